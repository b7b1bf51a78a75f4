/*
 * Lists the statuses the API reports, each tied to the string code that keys the message tables
 * and that arrives in the capture app's Result extra.
 */
package com.valririx.android.apichequeoki;

enum EnumResultado {
    SUCESSO("0"),
    OPERACAO_CANCELADA("1"),
    API_NAO_INICIALIZADA("20"),
    API_JA_INICIALIZADA("21"),
    FALHA_PROCESSAR_IMAGEM("40"),
    FALHA_EXTRACAO_DADOS("41"),
    FALHA_LICENCA_INVALIDA("42"),
    FALHA_CONFIG_CAMERA("60"),
    ERRO_GENERICO("99");

    private String statusCode ;

    EnumResultado(String statusCode) {
        this.statusCode = statusCode ;
    }

    public String getStatusCode() {
        return statusCode ;
    }

}
