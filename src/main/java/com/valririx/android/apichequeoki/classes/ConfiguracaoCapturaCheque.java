/*
 * Carries the capture options the host app sets before calling IdentificarCheque, which copies
 * each field into an intent extra for the capture app. Because it is Serializable, it can also be
 * passed between components.
 */
package com.valririx.android.apichequeoki.classes;

import java.io.Serializable;

public class ConfiguracaoCapturaCheque implements Serializable {

    private boolean ativaFlash;
    private boolean ativaCapturaVerso;
    /**
     * Sent unchanged as the timeoutCaptura int extra; no unit or range is checked here.
     */
    private int timeoutCaptura;
    private boolean salvarImagemOriginal;
    /**
     * Sent unchanged as the formatoImagem int extra.
     */
    private int formatoImagem;


    public boolean isAtivaFlash() {
        return ativaFlash;
    }

    public void setAtivaFlash(boolean ativaFlash) {
        this.ativaFlash = ativaFlash;
    }

    public boolean isAtivaCapturaVerso() {
        return ativaCapturaVerso;
    }

    public void setAtivaCapturaVerso(boolean ativaCapturaVerso) {
        this.ativaCapturaVerso = ativaCapturaVerso;
    }

    public int getTimeoutCaptura() {
        return timeoutCaptura;
    }

    public void setTimeoutCaptura(int timeoutCaptura) {
        this.timeoutCaptura = timeoutCaptura;
    }

    public boolean isSalvarImagemOriginal() {
        return salvarImagemOriginal;
    }

    public void setSalvarImagemOriginal(boolean salvarImagemOriginal) {
        this.salvarImagemOriginal = salvarImagemOriginal;
    }

    public int getFormatoImagem() {
        return formatoImagem;
    }

    public void setFormatoImagem(int formatoImagem) {
        this.formatoImagem = formatoImagem;
    }
}
