/*
 * Tests User_Registration. fill types a name, last name and mobile number into a fresh screen, and
 * register also presses Register and idles. A valid entry must reach the server's users.jsonl, set
 * user_flag 2 and the names in the Registration preferences, and open GeoTrace. Invalid fields, a
 * server refusal or a missing network must leave nothing stored and open no screen.
 */
package fes.app.com.wmt_public.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import fes.app.com.wmt_public.StubServer;
import fes.app.com.wmt_public.pointline.GeoTrace;

@RunWith(RobolectricTestRunner.class)
public class User_RegistrationTest {
    /**
     * A 9 followed by nine zero-padded digits, so 42 gives 9000000042: always ten digits, and
     * random so that stored() finds this run's line among the lines earlier runs left.
     */
    private final String mobile = String.format("9%09d", new Random().nextInt(1000000000));
    private File users;

    @Before
    public void setUp() {
        users = new File(StubServer.start(), "users.jsonl");
    }

    private User_Registration fill(String name, String lname, String mobile) {
        User_Registration reg = Robolectric.buildActivity(User_Registration.class).setup().get();
        reg.et_name.setText(name);
        reg.et_lname.setText(lname);
        reg.et_mobile.setText(mobile);
        return reg;
    }

    private User_Registration register(String name, String lname, String mobile) {
        User_Registration reg = fill(name, lname, mobile);
        reg.btn_register.performClick();
        // Idling runs work that is already posted; the server's answer may arrive later, so tests
        // that need it also await a toast.
        shadowOf(Looper.getMainLooper()).idle();
        return reg;
    }

    // the stub's users.jsonl line of this test's mobile number, or null
    private String stored() throws Exception {
        if (!users.exists()) return null;
        // users.jsonl may hold many lines; the first one carrying this mobile number is taken, and
        // null is returned when there is none.
        return Files.readAllLines(users.toPath()).stream().filter(l -> l.contains("\"mobile\":\"" + mobile + "\"")).findFirst().orElse(null);
    }

    private void assertNothingStored(User_Registration reg) throws Exception {
        assertNull(stored());
        // There must be no user_flag key at all, not merely a value other than 2.
        assertFalse(reg.getSharedPreferences("Registration", 0).contains("user_flag"));
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void validUserIsRegisteredAndGoesToGeoTrace() throws Exception {
        User_Registration reg = register("Ramesh", "Kumar", mobile);
        // The result of await is not checked, because the assertions below fail anyway if no
        // answer came.
        StubServer.await(() -> ShadowToast.shownToastCount() > 0);
        SharedPreferences prefs = reg.getSharedPreferences("Registration", Context.MODE_PRIVATE);
        assertEquals(2, prefs.getInt("user_flag", 0));
        // The user_id saved locally must be the one at the start of the stored line.
        assertTrue(stored().startsWith("{\"user_id\":" + prefs.getInt("user_id", 0) + ","));
        assertTrue(stored().contains("\"name\":\"Ramesh\"") && stored().contains("\"lname\":\"Kumar\""));
        assertEquals("Ramesh", prefs.getString("name", null));
        assertEquals("Kumar", prefs.getString("lname", null));
        assertEquals(GeoTrace.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        assertTrue(reg.isFinishing());
    }

    @Test
    public void emptyOrInvalidFieldShowsItsErrorAndSendsNothing() throws Exception {
        User_Registration reg = register("Ramesh", "Kumar2", mobile);
        // Only the failing field gets an error; the valid name keeps none.
        assertEquals("only letters allowed", reg.et_lname.getError().toString());
        assertNull(reg.et_name.getError());
        assertNothingStored(reg);
        // A name of a single space counts as empty, and five digits fail the mobile check; both
        // errors show at the same time.
        reg = register(" ", "Kumar", "98765");
        assertEquals("required", reg.et_name.getError().toString());
        assertEquals("enter a 10 digit number", reg.et_mobile.getError().toString());
        assertNothingStored(reg);
    }

    @Test
    public void refusalOrNoNetworkIsSaidAndNothingStored() throws Exception {
        User_Registration reg = fill("Ramesh", "Kumar", "12345");
        reg.insert(); // what the server answers to a number the form would have stopped
        StubServer.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Name, last name and a 10 digit mobile number are required", ShadowToast.getTextOfLatestToast());
        assertNothingStored(reg);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null network info means there is no active network; the toast is checked right after
        // register's idle, with no wait.
        shadowOf(cm).setActiveNetworkInfo(null);
        reg = register("Ramesh", "Kumar", mobile);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNothingStored(reg);
    }
}
