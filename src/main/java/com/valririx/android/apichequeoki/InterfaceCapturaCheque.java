/*
 * Exposes a static facade that lets a host app drive a separate check-capture application.
 * InicializarAPI stores the context and registers a receiver for the capture app's result
 * broadcast. IdentificarCheque launches the capture screen with the settings from a
 * ConfiguracaoCapturaCheque. The receiver repackages the returned extras into a
 * ResultadoCapturaCheque and rebroadcasts it to the host package, and FinalizarAPI unregisters the
 * receiver and ends the capture process. All state is static and shared, and isApiInicializada
 * gates each call, so they must run in the order initialize, capture, finalize.
 */
package com.valririx.android.apichequeoki;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.valririx.android.apichequeoki.classes.ConfiguracaoCapturaCheque;
import com.valririx.android.apichequeoki.classes.ResultadoCapturaCheque;

import java.util.ArrayList;
import java.util.List;

public class InterfaceCapturaCheque {

    private static Context interfaceContext;
    /**
     * True only between a successful InicializarAPI and the next FinalizarAPI; while it is false,
     * the capture and finalize calls return R20.
     */
    private static boolean isApiInicializada = false;
    private static ApiReceiver apiReceiver;
    private static SemaphoreApi semaphore;
    /**
     * Action the capture app broadcasts its results on; the receiver is registered for this action
     * only.
     */
    private static String stringApiReceiver = "com.valririx.android.PICTURE_TAKEN";
    private static String stringAppReceiver = "com.valririx.android.RESULTADO_CAPTURA";


    /**
     * Returns R00 on the first call, R21 if already initialized, and R99 if registration throws.
     * On R99 the flag stays false, so the call can be retried.
     */
    public static ResultadoCapturaCheque InicializarAPI(Context appContext) {
        ResultadoCapturaCheque dadosCheque;
        if (!isApiInicializada) {
            try{
                interfaceContext = appContext;
                semaphore = new SemaphoreApi();
                apiReceiver = new ApiReceiver();

                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(stringApiReceiver);

                interfaceContext.registerReceiver(apiReceiver, intentFilter);
                // Set only after registerReceiver succeeds, so a failure leaves the API
                // uninitialized.
                isApiInicializada = true;

            }catch (Exception ex){
                isApiInicializada = false;
                dadosCheque = CreateMensagemErro.RetornaResultado(EnumResultado.ERRO_GENERICO.getStatusCode());
                return dadosCheque;
            }

            dadosCheque = CreateMensagemErro.RetornaResultado(EnumResultado.SUCESSO.getStatusCode());
            return dadosCheque;
        }
        else {
            dadosCheque = CreateMensagemErro.RetornaResultado(EnumResultado.API_JA_INICIALIZADA.getStatusCode());
            return dadosCheque;
        }
    }

    /**
     * Starts the capture app by implicit action and returns R00 as soon as the activity is
     * launched. The capture data arrives later through ApiReceiver, not in this return value.
     */
    public static ResultadoCapturaCheque IdentificarCheque(ConfiguracaoCapturaCheque config){
        ResultadoCapturaCheque dadosCheque;
        if(isApiInicializada){
            Intent intent = new Intent();
            intent.setAction("com.valririx.android.imagemcheque.action.LAUNCH_IT");
            // Required because interfaceContext may be a non-activity context, and startActivity
            // from such a context needs a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // config must not be null, because each of its getters is called directly.
            bundle.putBoolean("ativaFlash", config.isAtivaFlash());
            bundle.putBoolean("ativaFrenteVerso", config.isAtivaCapturaVerso());
            bundle.putInt("timeoutCaptura", config.getTimeoutCaptura());
            bundle.putInt("formatoImagem", config.getFormatoImagem());
            bundle.putBoolean("saveOriginalImage", config.isSalvarImagemOriginal());
            intent.putExtras(bundle);
            interfaceContext.startActivity(intent);
            dadosCheque = CreateMensagemErro.RetornaResultado(EnumResultado.SUCESSO.getStatusCode());
            return dadosCheque;
        }
        else{
            dadosCheque = CreateMensagemErro.RetornaResultado(EnumResultado.API_NAO_INICIALIZADA.getStatusCode());
            return dadosCheque;
        }
    }

    /**
     * Unregisters the receiver before clearing the flag, so no further results are forwarded.
     * Returns R00 even if the process lookup fails, because exceptions there are swallowed.
     */
    public static ResultadoCapturaCheque FinalizarAPI() {
        ResultadoCapturaCheque dadosCheque;
        if (isApiInicializada) {
            interfaceContext.unregisterReceiver(apiReceiver);
            try
            {
                ActivityManager manager = (ActivityManager) interfaceContext.getSystemService(Context.ACTIVITY_SERVICE);
                List< ActivityManager.RunningAppProcessInfo > listOfProcesses = manager.getRunningAppProcesses();

                // Terminates the first process of the capture application
                for (ActivityManager.RunningAppProcessInfo process : listOfProcesses) {
                    if (process.processName.contains("com.valririx.android.imagemcheque")) {
                        android.os.Process.killProcess( process.pid );
                        android.os.Process.sendSignal( process.pid , android.os.Process.SIGNAL_KILL );
                        break;
                    }
                }
            }
            catch ( Exception e ) { }
            isApiInicializada = false;
            dadosCheque = CreateMensagemErro.RetornaResultado(EnumResultado.SUCESSO.getStatusCode());
            return dadosCheque;
        } else {
            dadosCheque = CreateMensagemErro.RetornaResultado(EnumResultado.API_NAO_INICIALIZADA.getStatusCode());
            return dadosCheque;
        }
    }

    /**
     * Converts the capture app's extras into a ResultadoCapturaCheque whose error fields come from
     * the Result status code.
     */
    private static class ApiReceiver extends BroadcastReceiver {

        public ApiReceiver() {
        }

        @Override
        public void onReceive(Context contextReceiver, Intent intentReceiver) {
            if (intentReceiver.getAction().equals(stringApiReceiver)) {
                // Result is looked up in the message tables first, so an unknown status gives null
                // error fields while the capture data below is still copied.
                String resultApi = intentReceiver.getExtras().getString("Result");
                ResultadoCapturaCheque result = CreateMensagemErro.RetornaResultado(resultApi);
                    result.setCodigoCMC7(intentReceiver.getExtras().getString("CodigoCMC7"));
                    result.setScoreReconhecimento(intentReceiver.getExtras().getLong("RecognitionScore"));
                    // The per-digit scores arrive as a Serializable and are cast to
                    // ArrayList<Long>.
                    result.setScoreDigitosCMC7((ArrayList<Long>) intentReceiver.getExtras().getSerializable("ScoreCaracteresCMC7"));
                    result.setUriImagemFrenteBinarizada(intentReceiver.getExtras().getString("ImagemFrenteBinarizada"));
                    result.setUriImagemFrenteOriginal(intentReceiver.getExtras().getString("ImagemFrenteOriginal"));
                    result.setUriImagemVersoBinarizada(intentReceiver.getExtras().getString("ImagemVersoBinarizada"));
                    result.setUriImagemVersoOriginal(intentReceiver.getExtras().getString("ImagemVersoOriginal"));
                    result.setValorCheque(intentReceiver.getExtras().getLong("ValorCheque"));
                    result.setScoreValorCheque(intentReceiver.getExtras().getLong("ScoreValorCheque"));
                    result.setPresencaAssinatura(intentReceiver.getExtras().getBoolean("PresencaAssinatura"));
                    result.setScorePresencaAssinatura(intentReceiver.getExtras().getLong("ScorePresencaAssinatura"));

                Intent intentResultado = new Intent();
                intentResultado.putExtra("ResultadoCapturaCheque", result);
                intentResultado.setAction(stringAppReceiver);
                // Limits the broadcast to the host's own package; the whole result travels as one
                // Serializable extra.
                intentResultado.setPackage(interfaceContext.getPackageName());
                interfaceContext.sendBroadcast(intentResultado);
            }
        }
    }
}
