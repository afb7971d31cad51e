/*
 * Drives the Mbtile_Download screen under Robolectric. Each test picks a state, district and block
 * in three spinners that the screen fills from server answers, then presses download. It then runs
 * DownloadService by hand on the intent the screen started, and checks the saved file, the result
 * dialog, the download counter and the alarm scheduled on OK. StubServer is started before each
 * test and answers the list and file requests; answers reach the screen through the main looper,
 * so every wait idles that looper. Other tests cover missing choices, a block with no file, a
 * transfer cut short and an HTTPS portal that can't be reached.
 */
package fes.app.com.wmt_public.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fes.app.com.wmt_public.R;
import fes.app.com.wmt_public.StubServer;
import fes.app.com.wmt_public.pointline.GeoTrace;

@RunWith(RobolectricTestRunner.class)
public class Mbtile_DownloadTest {
    private Application app;
    private Mbtile_Download screen;

    @Before
    public void setUp() {
        // Started before the activity is built, because the screen fills its state list during
        // setup without any further action, so its first request needs a server to answer.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        screen = Robolectric.buildActivity(Mbtile_Download.class).setup().get();
    }

    /**
     * Turns a timed-out StubServer.await into a test failure, so a condition that never holds
     * fails after the time limit instead of passing silently.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        assertTrue(StubServer.await(done));
    }

    private void choose(Spinner spinner, String name) throws InterruptedException {
        // Position 0 is never chosen by the loop below, so a list counts as loaded only once it
        // has at least one entry past it.
        waitFor(() -> spinner.getAdapter() != null && spinner.getCount() > 1);
        // a list may be asked for twice, and each answer sets it anew: choose once it stays
        SpinnerAdapter shown;
        // The adapter is compared by reference: the loop ends only when the same adapter object
        // survived one round of 300 ms sleep and 100 ms of looper time, meaning no later answer
        // replaced it.
        do {
            shown = spinner.getAdapter();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } while (shown != spinner.getAdapter());
        // Selects each entry equal to name; when no entry matches, the selection is left as it
        // was, so a name absent from the list chooses nothing.
        for (int p = 1; p < spinner.getCount(); p++) {
            if (name.equals(spinner.getItemAtPosition(p))) spinner.setSelection(p);
        }
        // Idling delivers the spinner's selection callback before the next spinner is waited on,
        // so a level is chosen only after the one above it has been handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void chooseAndDownload(String... places) throws InterruptedException {
        // Places fill the spinners in this order; fewer than three leave the later ones untouched,
        // which the tests use to leave choices missing, and more than three would run past the
        // array.
        Spinner[] spinners = {screen.state, screen.district, screen.block};
        for (int i = 0; i < places.length; i++) choose(spinners[i], places[i]);
        screen.btnDownload.performClick();
    }

    @Test
    public void blockMbtilesIsDownloadedAndCounted() throws Exception {
        chooseAndDownload("Rajasthan", "Bhilwara", "Mandal");
        // The service starts asynchronously, so its start is awaited; peek leaves the intent
        // queued for the get on the next line.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent intent = shadowOf(app).getNextStartedService();
        // Robolectric records started services without running them, so the service is built from
        // the captured intent, and handleIntent runs its work on the test thread before returning.
        Robolectric.buildIntentService(DownloadService.class, intent).create().handleIntent();
        // Runs what the service posted to the main looper, such as the result dialog checked
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        // The saved file must match the served file byte for byte; its name joins the three chosen
        // places with underscores.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/mbtiles/0571.mbtiles")),
                Files.readAllBytes(Paths.get(app.getExternalFilesDir("") + "/FES_CLART/OfflineLayers/Rajasthan_Bhilwara_Mandal.mbtiles")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("MBTile file downloaded successfully", ((TextView) dialog.findViewById(R.id.text_dialog)).getText().toString());
        // OK counts the download, schedules GeoTrace and ends the process: keep this JVM alive
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        // If the click returns without calling exit, no exception is thrown and the checks below
        // still run; the finally block removes the manager so no later code runs under it.
        try {
            dialog.findViewById(R.id.btn_dialog).performClick();
        } catch (SecurityException e) {
            assertEquals("exit", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // Robolectric gives each test fresh preferences, so a single download counts as 1.
        assertEquals("1", Config.getFromPreferences(app, "mbtile_counter", "commonDB"));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The next alarm's PendingIntent is unwrapped to its saved intent, whose component must be
        // GeoTrace.
        assertEquals(GeoTrace.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void missingChoiceOrFileIsSaid() throws Exception {
        // No arguments presses download with nothing chosen; each later call chooses one more
        // level, and the toast names the levels still missing.
        chooseAndDownload();
        assertEquals("Please select state,district and block", ShadowToast.getTextOfLatestToast());
        chooseAndDownload("Rajasthan");
        assertEquals("Please select district and block", ShadowToast.getTextOfLatestToast());
        chooseAndDownload("Rajasthan", "Bhilwara");
        assertEquals("Please select block", ShadowToast.getTextOfLatestToast());
        chooseAndDownload("Rajasthan", "Bhilwara", "Asind");
        // Asind is a block the server has no file for; the toast follows a server answer, hence
        // the wait, and no service may have been started.
        waitFor(() -> "Sorry \n Selected block's MBTile is not available.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedService());
        // the service answers 999 when the link has no file
        List<Integer> progress = new ArrayList<>();
        // A ResultReceiver with a null handler runs onReceiveResult on the thread calling send, so
        // every progress value is already in the list when handleIntent returns.
        Intent intent = new Intent().putExtra("url", "https://geo-portal.example/clart/files/0566.mbtiles").putExtra("filename", "x")
                .putExtra("receiver", new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        progress.add(resultData.getInt("progress"));
                    }
                });
        Robolectric.buildIntentService(DownloadService.class, intent).create().handleIntent();
        // The sequence must be exactly 0 at the start and then 999, with no other progress value
        // in between.
        assertEquals(Arrays.asList(0, 999), progress);
    }

    @Test
    public void failedDownloadOrRequestEndsItsDialog() throws Exception {
        chooseAndDownload("Rajasthan", "Bhilwara", "Mandal");
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        // the file breaks off midway: no part of it is kept, and the user is told
        Intent intent = shadowOf(app).getNextStartedService().putExtra("url", "http://127.0.0.1:"
                + StubServer.answerOnce("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n1000\r\nSQLite format 3", 0) + "/0571.mbtiles");
        Robolectric.buildIntentService(DownloadService.class, intent).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(app.getExternalFilesDir("") + "/FES_CLART/OfflineLayers/Rajasthan_Bhilwara_Mandal.mbtiles").exists());
        assertEquals("MBTile download failed, please try again.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog)).getText().toString());
        // the map portal can't be reached (no certificate is trusted): each loading dialog goes when its request has failed
        SSLSocketFactory trusted = HttpsURLConnection.getDefaultSSLSocketFactory();
        KeyStore empty = KeyStore.getInstance(KeyStore.getDefaultType());
        // A KeyStore must be loaded before use, and loading from a null stream gives an empty one;
        // a trust manager built on it accepts no certificate, so every handshake that uses the
        // default factory fails.
        empty.load(null, null);
        TrustManagerFactory noCertificates = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        noCertificates.init(empty);
        SSLContext none = SSLContext.getInstance("TLS");
        none.init(null, noCertificates.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(none.getSocketFactory());
        try {
            // With the earlier choices still selected, the click and the new state choice each
            // lead to a portal request here; the wait needs both to end in a toast and no
            // ProgressDialog to be left showing.
            screen.btnDownload.performClick();
            choose(screen.state, "Odisha");
            waitFor(() -> ShadowToast.shownToastCount() >= 2 && ShadowDialog.getShownDialogs().stream()
                    .noneMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()));
        } finally {
            // Restored even when the wait fails, so the other tests in this JVM can reach the
            // portal.
            HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
        }
    }
}
