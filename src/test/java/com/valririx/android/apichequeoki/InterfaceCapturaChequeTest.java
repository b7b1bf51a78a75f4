/*
 * Exercises InterfaceCapturaCheque under Robolectric: initialisation, finalisation, and the
 * capture request with its broadcast reply. The API keeps static state between calls. finaliza
 * calls FinalizarAPI after every test, so each test starts uninitialised, and each test first
 * checks the R20 answer. The capture tests run end to end. capturaCheque registers a receiver,
 * writes cheque.properties and calls IdentificarCheque. It then runs CapturaChequeActivity from
 * the Intent that call started, and drains the main looper so the reply reaches the receiver.
 * Every result is checked by its code and message together.
 */
package com.valririx.android.apichequeoki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.valririx.android.apichequeoki.classes.ConfiguracaoCapturaCheque;
import com.valririx.android.apichequeoki.classes.ResultadoCapturaCheque;
import com.valririx.android.imagemcheque.CapturaChequeActivity;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

// Named in run order: the first test calls the API before anything has initialised it.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InterfaceCapturaChequeTest {

    /**
     * The single context given to the API. It is also used to read started activities, reach the
     * files folder and register the receiver.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by the receiver in capturaCheque. JUnit builds a fresh instance per test, so it
     * stays null if no result broadcast arrives.
     */
    private ResultadoCapturaCheque recebido;

    /**
     * Runs even after tests that never initialised the API. There FinalizarAPI just answers R20,
     * which is ignored.
     */
    @After
    public void finaliza() {
        InterfaceCapturaCheque.FinalizarAPI();
    }

    /**
     * Checks the code and the message as a pair, so a right code with a wrong message still fails.
     */
    private static void assertResultado(String codigo, String mensagem, ResultadoCapturaCheque resultado) {
        assertEquals(codigo, resultado.getCodigoErro());
        assertEquals(mensagem, resultado.getMensagemErro());
    }

    /**
     * The package list is left null; only the process name and pid are read when finding the
     * process to kill.
     */
    private static ActivityManager.RunningAppProcessInfo processo(String nome, int pid) {
        return new ActivityManager.RunningAppProcessInfo(nome, pid, null);
    }

    @Test
    public void finalizarApiMataOAppDeCaptura() {
        assertResultado("R20", "API não inicializada", InterfaceCapturaCheque.FinalizarAPI());

        InterfaceCapturaCheque.InicializarAPI(app);
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Two processes are listed: an unrelated one with pid 101 and the capture app with pid
        // 202.
        shadowOf(manager).setProcesses(Arrays.asList(
                processo("com.outro.app", 101), processo("com.valririx.android.imagemcheque", 202)));

        // Finalising kills only the process whose name is the capture app's package: 202 is killed
        // and 101 is left alone.
        assertResultado("R00", "Comando executado com sucesso", InterfaceCapturaCheque.FinalizarAPI());
        assertTrue(ShadowProcess.wasKilled(202));
        assertFalse(ShadowProcess.wasKilled(101));
        // Initialising succeeds again after finalisation, which shows that FinalizarAPI clears the
        // initialised state.
        assertEquals("R00", InterfaceCapturaCheque.InicializarAPI(app).getCodigoErro());
    }

    @Test
    public void identificarChequeAbreOAppDeCaptura() {
        ConfiguracaoCapturaCheque config = new ConfiguracaoCapturaCheque();
        // The uninitialised check comes first, even with a default config.
        assertResultado("R20", "API não inicializada", InterfaceCapturaCheque.IdentificarCheque(config));

        InterfaceCapturaCheque.InicializarAPI(app);
        config.setAtivaFlash(true);
        config.setAtivaCapturaVerso(false);
        config.setTimeoutCaptura(30);
        config.setFormatoImagem(2);
        config.setSalvarImagemOriginal(true);
        assertResultado("R00", "Comando executado com sucesso", InterfaceCapturaCheque.IdentificarCheque(config));

        // Pops the Intent the API started, which is null if no activity was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.valririx.android.imagemcheque.action.LAUNCH_IT", intent.getAction());
        // Masking checks that NEW_TASK is set whatever other flags are present. Starting an
        // activity from an Application context needs it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertTrue(intent.getBooleanExtra("ativaFlash", false));
        // The default is true, so a false result proves the extra was written.
        // setAtivaCapturaVerso is sent under the key ativaFrenteVerso.
        assertFalse(intent.getBooleanExtra("ativaFrenteVerso", true));
        assertEquals(30, intent.getIntExtra("timeoutCaptura", 0));
        assertEquals(2, intent.getIntExtra("formatoImagem", 0));
        // setSalvarImagemOriginal is sent under the key saveOriginalImage.
        assertTrue(intent.getBooleanExtra("saveOriginalImage", false));
    }

    @Test
    public void inicializarApiUmaVez() {
        // A null context answers R99 and does not count as initialised, since the next call still
        // gets R00.
        assertResultado("R99", "Erro genérico na aplicação de captura", InterfaceCapturaCheque.InicializarAPI(null));
        assertResultado("R00", "Comando executado com sucesso", InterfaceCapturaCheque.InicializarAPI(app));
        // A second initialisation is refused with R21 rather than redone.
        assertResultado("R21", "API já foi inicializada", InterfaceCapturaCheque.InicializarAPI(app));
    }

    // As an app: registers for the result, asks for a capture, and the stand-in answers it.
    private ResultadoCapturaCheque capturaCheque(String chequeProperties) throws IOException {
        // Registered before the capture so the reply cannot be missed. The capture Activity
        // broadcasts PICTURE_TAKEN, but the result arrives here as RESULTADO_CAPTURA carrying a
        // ResultadoCapturaCheque.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                recebido = (ResultadoCapturaCheque) intent.getSerializableExtra("ResultadoCapturaCheque");
            }
        }, new IntentFilter("com.valririx.android.RESULTADO_CAPTURA"));
        InterfaceCapturaCheque.InicializarAPI(app);
        // Written before IdentificarCheque because the Activity reads this file in onCreate.
        try (FileWriter arquivo = new FileWriter(new File(app.getFilesDir(), "cheque.properties"))) {
            arquivo.write(chequeProperties);
        }
        ConfiguracaoCapturaCheque config = new ConfiguracaoCapturaCheque();
        // The back image is asked for but originals are not. That is why the original URIs come
        // back null while the binarised back one is present.
        config.setAtivaCapturaVerso(true);
        config.setSalvarImagemOriginal(false);
        InterfaceCapturaCheque.IdentificarCheque(config);

        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup runs onCreate, which sends the reply broadcast and finishes at once.
        Robolectric.buildActivity(CapturaChequeActivity.class, intent).setup();
        // The broadcast is only queued on the main looper. Without idling, recebido would still be
        // null when returned.
        shadowOf(Looper.getMainLooper()).idle();
        return recebido;
    }

    @Test
    public void identificarChequeEntregaOChequeAoApp() throws IOException {
        // The score list "90, 85,99" has mixed spacing on purpose: each part is trimmed before
        // parsing.
        ResultadoCapturaCheque resultado = capturaCheque("CodigoCMC7=<23712345<0010012345>123456789012:\n"
                + "ScoreCaracteresCMC7=90, 85,99\nValorCheque=15075\nPresencaAssinatura=true\n"
                + "ImagemFrenteBinarizada=file:///frente.png\nImagemFrenteOriginal=file:///frente-original.png\n"
                + "ImagemVersoBinarizada=file:///verso.png\nImagemVersoOriginal=file:///verso-original.png\n");

        assertResultado("R00", "Comando executado com sucesso", resultado);
        assertEquals("<23712345<0010012345>123456789012:", resultado.getCodigoCMC7());
        // Per-character scores arrive as Long values in order: [90, 85, 99].
        assertEquals(Arrays.asList(90L, 85L, 99L), resultado.getScoreDigitosCMC7());
        assertEquals(15075L, resultado.getValorCheque());
        assertTrue(resultado.isPresencaAssinatura());
        assertEquals("file:///frente.png", resultado.getUriImagemFrenteBinarizada());
        assertEquals("file:///verso.png", resultado.getUriImagemVersoBinarizada());
        // Both original URIs are in the file but come back null, because saveOriginalImage was
        // false and they were never sent.
        assertNull(resultado.getUriImagemFrenteOriginal());
        assertNull(resultado.getUriImagemVersoOriginal());
    }

    @Test
    public void identificarChequeSemCmc7FalhaNaExtracao() throws IOException {
        // Without CodigoCMC7 the capture reply carries Result "41", reported as R41. A Result of
        // "0" gives R00.
        assertResultado("R41", "Não foi possível extrair dados do cheque", capturaCheque("ValorCheque=15075\n"));
    }
}
