// Stand-in for the capture app (com.valririx.android.imagemcheque), a separate program that drives a
// device's camera and OCR. It is not rebuilt: this Activity reads the cheque "before the camera" from
// cheque.properties in the files folder and answers with the PICTURE_TAKEN broadcast the library reads.
package com.valririx.android.imagemcheque;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

public class CapturaChequeActivity extends Activity {

    private final Properties cheque = new Properties();
    private final Intent resultado = new Intent("com.valririx.android.PICTURE_TAKEN");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (InputStream arquivo = new FileInputStream(new File(getFilesDir(), "cheque.properties"))) {
            cheque.load(arquivo);
        } catch (IOException semArquivo) {
            // nothing read: no data extracted
        }
        boolean verso = getIntent().getBooleanExtra("ativaFrenteVerso", false);
        boolean originais = getIntent().getBooleanExtra("saveOriginalImage", false);

        resultado.putExtra("Result", cheque.containsKey("CodigoCMC7") ? "0" : "41");
        resultado.putExtra("CodigoCMC7", cheque.getProperty("CodigoCMC7"));
        for (String chave : new String[] {"RecognitionScore", "ValorCheque", "ScoreValorCheque", "ScorePresencaAssinatura"}) {
            if (cheque.containsKey(chave)) {
                resultado.putExtra(chave, Long.parseLong(cheque.getProperty(chave).trim()));
            }
        }
        resultado.putExtra("PresencaAssinatura", Boolean.parseBoolean(cheque.getProperty("PresencaAssinatura")));
        if (cheque.containsKey("ScoreCaracteresCMC7")) {
            ArrayList<Long> scores = new ArrayList<Long>();
            for (String score : cheque.getProperty("ScoreCaracteresCMC7").split(",")) {
                scores.add(Long.parseLong(score.trim()));
            }
            resultado.putExtra("ScoreCaracteresCMC7", scores);
        }
        imagem("ImagemFrenteBinarizada", true);
        imagem("ImagemFrenteOriginal", originais);
        imagem("ImagemVersoBinarizada", verso);
        imagem("ImagemVersoOriginal", verso && originais);

        sendBroadcast(resultado);
        finish();
    }

    private void imagem(String chave, boolean envia) {
        if (envia) {
            resultado.putExtra(chave, cheque.getProperty(chave));
        }
    }
}
