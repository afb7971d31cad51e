/*
 * Runs SplashScreen, lets 2 s of main looper time pass and checks where it goes next. On a first
 * start it stores the form in the questiondata preferences and a village database, then opens
 * User_Registration. A user whose Registration preferences hold user_flag 2 goes to GeoTrace
 * instead, and each such start adds one to the counter.
 */
package fes.app.com.wmt_public.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fes.app.com.wmt_public.pointline.GeoTrace;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private Intent startSplash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // 2000 ms of looper time runs the screen's delayed work, after which the screen must be
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartStoresFormAndVillagesThenAsksToRegister() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = startSplash();
        assertEquals(User_Registration.class.getName(), next.getComponent().getClassName());
        assertTrue(app.getSharedPreferences("questiondata", 0).getString("form", "").contains("\"que_id\": 183"));
        assertTrue(new File(app.getExternalFilesDir("") + "/Download/FES/data/com.fes.data/village_data.db").exists());
    }

    @Test
    public void registeredUserGoesToGeoTraceAndIsCounted() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("Registration", 0).edit().putInt("user_flag", 2).commit();
        Intent next = startSplash();
        assertEquals(GeoTrace.class.getName(), next.getComponent().getClassName());
        // Preferences are fresh for each test, so the first start counts 1 and the second start
        // within the same test counts 2.
        assertEquals("1", Config.getFromPreferences(app, "counter", "commonDB"));
        startSplash();
        assertEquals("2", Config.getFromPreferences(app, "counter", "commonDB"));
    }
}
