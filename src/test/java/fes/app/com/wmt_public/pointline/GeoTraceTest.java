/*
 * Drives the GeoTrace activity under Robolectric with simulated GPS fixes and button clicks, then
 * checks the Intent it starts for a polygon, a polyline or a refusal. The trace helper grants the
 * permissions and builds the activity. It delivers each lat,lng pair as a location fix and taps
 * add-point after each one. Then it taps the chosen shape button and hands back whatever activity
 * was started, so each test only reads extras or a toast.
 */
package fes.app.com.wmt_public.pointline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import fes.app.com.wmt_public.R;

@RunWith(RobolectricTestRunner.class)
public class GeoTraceTest {
    Application app = RuntimeEnvironment.getApplication();

    /* GeoTrace that adds a point at each of the given lat,lng pairs, then taps the button */
    Intent trace(int button, double... latlng) {
        // Permissions are granted before the activity is built, so its setup runs with access
        // already allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GeoTrace geo = Robolectric.buildActivity(GeoTrace.class).setup().get();
        // The varargs are read in pairs, latitude then longitude; an odd count would throw on
        // latlng[i + 1].
        for (int i = 0; i < latlng.length; i += 2) {
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(latlng[i]);
            l.setLongitude(latlng[i + 1]);
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
            // Running the main looper delivers the simulated fix to the activity's listener before
            // add-point is clicked, so the point is taken at this fix.
            shadowOf(Looper.getMainLooper()).idle();
            geo.findViewById(R.id.btn_add_point).performClick();
        }
        geo.findViewById(button).performClick();
        // This returns null when the activity refused to open a form, which the last test relies
        // on.
        return shadowOf(geo).getNextStartedActivity();
    }

    @Test
    public void polygonGivesAreaInHectares() {
        // a square of 0.01 degree at the equator: 1113.2 m a side
        Intent intent = trace(R.id.btn_polygon, 0, 0, 0, 0.01, 0.01, 0.01, 0.01, 0);
        // The Flag extra tells the started form which shape it got: 2 for a polygon here, 3 for a
        // polyline below.
        assertEquals(2, intent.getIntExtra("Flag", 0));
        // Points are written as "lat,lng" and joined with ";" in the order they were added.
        assertEquals("0.0,0.0;0.0,0.01;0.01,0.01;0.01,0.0", intent.getStringExtra("GeoTrace"));
        assertEquals("123.92", intent.getStringExtra("polygon_area"));
    }

    @Test
    public void polylineGivesDistanceInMetres() {
        // 1113.19 m along the equator, then 1105.74 m north
        Intent intent = trace(R.id.btn_polyline, 0, 0, 0, 0.01, 0.01, 0.01);
        assertEquals(3, intent.getIntExtra("Flag", 0));
        // The legs are summed before rounding, so the total 2218.94 is one hundredth above the sum
        // of the rounded legs in the comment.
        assertEquals("2218.94", intent.getStringExtra("polyline_distance"));
    }

    @Test
    public void tooFewPointsOrNoLocationGiveAMessageAndNoForm() {
        // No fix was ever simulated, so the geopoint button has no location to use and only shows
        // a toast.
        assertNull(trace(R.id.btn_geopoint));
        assertEquals("Location not found yet, please wait", ShadowToast.getTextOfLatestToast());
        // Two points are one short for a polygon, and one point is one short for a polyline.
        assertNull(trace(R.id.btn_polygon, 0, 0, 0, 0.01));
        assertEquals("Add at least 3 points for a polygon", ShadowToast.getTextOfLatestToast());
        assertNull(trace(R.id.btn_polyline, 0, 0));
        assertEquals("Add at least 2 points for a polyline", ShadowToast.getTextOfLatestToast());
    }
}
