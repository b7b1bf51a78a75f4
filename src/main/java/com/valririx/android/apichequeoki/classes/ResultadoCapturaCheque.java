/*
 * Holds the outcome of one API call or one capture: the R-code and message from
 * CreateMensagemErro, plus the recognition data ApiReceiver copies from the capture app's
 * broadcast. Being Serializable lets it travel to the host app as a single intent extra. For calls
 * that do not capture, such as InicializarAPI, only the error fields are set and the rest keep
 * their defaults of null, 0 and false.
 */
package com.valririx.android.apichequeoki.classes;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultadoCapturaCheque implements Serializable {

    /**
     * R-prefixed code such as R00 for success; null when the status was not found in the tables.
     */
    private String codigoErro;
    private String mensagemErro;
    private String codigoCMC7;
    private long scoreReconhecimento;
    /**
     * Image locations are kept as strings, one for each side of the check and for both its
     * binarized and original versions.
     */
    private String uriImagemFrenteBinarizada;
    private String uriImagemFrenteOriginal;
    private String uriImagemVersoOriginal;
    private String uriImagemVersoBinarizada;
    /**
     * Stored as the raw long sent in the ValorCheque extra.
     */
    private long valorCheque;
    private long scoreValorCheque;
    private boolean presencaAssinatura;
    private long scorePresencaAssinatura;
    /**
     * Per-character confidence values for the CMC7 line, stored as received; null if the extra was
     * absent.
     */
    private ArrayList<Long> scoreDigitosCMC7;

    public ArrayList<Long> getScoreDigitosCMC7() {
        return scoreDigitosCMC7;
    }
    public void setScoreDigitosCMC7(ArrayList<Long> scoreDigitosCMC7) {
        this.scoreDigitosCMC7 = scoreDigitosCMC7;
    }
    public long getScorePresencaAssinatura() {
        return scorePresencaAssinatura;
    }
    public void setScorePresencaAssinatura(long scorePresencaAssinatura) {
        this.scorePresencaAssinatura = scorePresencaAssinatura;
    }

    public boolean isPresencaAssinatura() {
        return presencaAssinatura;
    }
    public void setPresencaAssinatura(boolean presencaAssinatura) {
        this.presencaAssinatura = presencaAssinatura;
    }

    public long getValorCheque() {
        return valorCheque;
    }

    public void setValorCheque(long valorCheque) {
        this.valorCheque = valorCheque;
    }

    public long getScoreValorCheque() {
        return scoreValorCheque;
    }

    public void setScoreValorCheque(long scoreValorCheque) {
        this.scoreValorCheque = scoreValorCheque;
    }

    public String getCodigoErro() {
        return codigoErro;
    }

    public void setCodigoErro(String codigoErro) {
        this.codigoErro = codigoErro;
    }

    public String getMensagemErro() {
        return mensagemErro;
    }

    public void setMensagemErro(String mensagemErro) {
        this.mensagemErro = mensagemErro;
    }

    public String getCodigoCMC7() {
        return codigoCMC7;
    }

    public void setCodigoCMC7(String codigoCMC7) {
        this.codigoCMC7 = codigoCMC7;
    }

    /**
     * Returns the stored long widened to float, while the setter takes a long.
     */
    public float getScoreReconhecimento() {
        return scoreReconhecimento;
    }

    public void setScoreReconhecimento(long scoreReconhecimento) {
        this.scoreReconhecimento = scoreReconhecimento;
    }

    public String getUriImagemFrenteBinarizada() {
        return uriImagemFrenteBinarizada;
    }

    public void setUriImagemFrenteBinarizada(String uriImagemFrenteBinarizada) {
        this.uriImagemFrenteBinarizada = uriImagemFrenteBinarizada;
    }

    public String getUriImagemFrenteOriginal() {
        return uriImagemFrenteOriginal;
    }

    public void setUriImagemFrenteOriginal(String uriImagemOriginal) {
        this.uriImagemFrenteOriginal = uriImagemOriginal;
    }

    public String getUriImagemVersoOriginal() {
        return uriImagemVersoOriginal;
    }

    public void setUriImagemVersoOriginal(String uriImagemVersoOriginal) {
        this.uriImagemVersoOriginal = uriImagemVersoOriginal;
    }

    public String getUriImagemVersoBinarizada() {
        return uriImagemVersoBinarizada;
    }

    public void setUriImagemVersoBinarizada(String uriImagemVersoBinarizada) {
        this.uriImagemVersoBinarizada = uriImagemVersoBinarizada;
    }
}
