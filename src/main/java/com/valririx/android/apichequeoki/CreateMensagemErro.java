/*
 * Translates the status codes of EnumResultado into the result object handed back to the calling
 * app. A static initializer fills two lookup tables keyed by the same status code. One table gives
 * the R-prefixed error code and the other the Portuguese message. RetornaResultado builds a fresh
 * ResultadoCapturaCheque holding both, and InterfaceCapturaCheque calls it for every return value
 * and for every capture broadcast it receives.
 */
package com.valririx.android.apichequeoki;

import com.valririx.android.apichequeoki.classes.ResultadoCapturaCheque;

import java.util.HashMap;
import java.util.Map;

class CreateMensagemErro {
    /**
     * Both maps are keyed by the EnumResultado status strings, so a new status must be added to
     * both tables together or one of its fields will come back null.
     */
    static Map<String, String> mapCodigoErro;
    static Map<String, String> mapMensagemErro;

    static {
        InicializaTabelaErro();
    }

    /**
     * Builds both tables from scratch; calling it again replaces the maps rather than adding
     * entries to them.
     */
    public static void InicializaTabelaErro(){
        mapCodigoErro = new HashMap<String, String>();
        mapCodigoErro.put(EnumResultado.SUCESSO.getStatusCode(), "R00");
        mapCodigoErro.put(EnumResultado.OPERACAO_CANCELADA.getStatusCode(), "R01");
        mapCodigoErro.put(EnumResultado.API_NAO_INICIALIZADA.getStatusCode(), "R20");
        mapCodigoErro.put(EnumResultado.API_JA_INICIALIZADA.getStatusCode(), "R21");
        mapCodigoErro.put(EnumResultado.FALHA_PROCESSAR_IMAGEM.getStatusCode(), "R40");
        mapCodigoErro.put(EnumResultado.FALHA_EXTRACAO_DADOS.getStatusCode(), "R41");
        mapCodigoErro.put(EnumResultado.FALHA_LICENCA_INVALIDA.getStatusCode(), "R42");
        mapCodigoErro.put(EnumResultado.FALHA_CONFIG_CAMERA.getStatusCode(), "R60");
        mapCodigoErro.put(EnumResultado.ERRO_GENERICO.getStatusCode(), "R99");

        mapMensagemErro = new HashMap<String, String>();
        mapMensagemErro.put(EnumResultado.SUCESSO.getStatusCode(), "Comando executado com sucesso");
        mapMensagemErro.put(EnumResultado.OPERACAO_CANCELADA.getStatusCode(), "Operação cancelada pelo usuário");
        mapMensagemErro.put(EnumResultado.API_NAO_INICIALIZADA.getStatusCode(), "API não inicializada");
        mapMensagemErro.put(EnumResultado.API_JA_INICIALIZADA.getStatusCode(), "API já foi inicializada");
        mapMensagemErro.put(EnumResultado.FALHA_PROCESSAR_IMAGEM.getStatusCode(), "Falha ao processar imagem");
        mapMensagemErro.put(EnumResultado.FALHA_EXTRACAO_DADOS.getStatusCode(), "Não foi possível extrair dados do cheque");
        mapMensagemErro.put(EnumResultado.FALHA_LICENCA_INVALIDA.getStatusCode(), "Licença de OCR inválida");
        mapMensagemErro.put(EnumResultado.FALHA_CONFIG_CAMERA.getStatusCode(), "Falha ao configurar a câmera");
        mapMensagemErro.put(EnumResultado.ERRO_GENERICO.getStatusCode(), "Erro genérico na aplicação de captura");
    }

    /**
     * Looks up erroApi in both tables, so "41" yields code R41 with the data-extraction message. A
     * code that is not in the tables, or null, leaves both fields null because HashMap.get returns
     * null for a missing key.
     */
    public static ResultadoCapturaCheque RetornaResultado(String erroApi){
        ResultadoCapturaCheque result = new ResultadoCapturaCheque();

        result.setCodigoErro(mapCodigoErro.get(erroApi));
        result.setMensagemErro(mapMensagemErro.get(erroApi));

        return result;
    }
}
