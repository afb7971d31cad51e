/*
 * Tests dynamic_form_main, the survey screen GeoTrace opens for a point or a polygon. setUp
 * registers a user, runs SplashScreen so a form and village data are stored, builds GeoTrace and
 * installs Media to answer the screen's camera and gallery requests. Static helpers open the
 * screen with a form chosen, find a question's widget inside the view whose id is its que_id, add
 * photos through a real activity result, pick places, and build stored forms as JSON for offline
 * use. Tests read back the WM_TOOL and dynamic_question_fra_tool databases to check answers,
 * geometry, photos and signatures, along with mandatory and dependent questions, place lists and
 * the language menu.
 */
package fes.app.com.wmt_public.pointline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static fes.app.com.wmt_public.pointline.Savedform_mappingTest.idle;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import fes.app.com.wmt_public.Map.Config;
import fes.app.com.wmt_public.Map.SplashScreen;
import fes.app.com.wmt_public.R;
import fes.app.com.wmt_public.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DynamicFormMainTest {
    Application app;
    GeoTrace geo;

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so that location, camera, phone state and storage are all available to
        // the screens without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // user_flag 2 marks the user as registered; name and lname later appear together as the
        // username Asha Devi in the geopoint table.
        app.getSharedPreferences("Registration", 0).edit().putInt("user_flag", 2).putInt("user_id", 7)
                .putString("name", "Asha").putString("lname", "Devi").commit();
        // SplashScreen runs first, as in the app, storing the form and the village database that
        // the form screen reads.
        Robolectric.buildActivity(SplashScreen.class).setup();
        idle(2);
        geo = Robolectric.buildActivity(GeoTrace.class).setup().get();
        Robolectric.buildContentProvider(Media.class).create("media");
    }

    /* the phone's media store: scans the camera's output file; answers a gallery pick with that file */
    public static class Media extends ContentProvider {
        /**
         * Set by call for a camera shot or by photo() for a gallery pick, and read by query; being
         * static, it is shared between the provider instance and the test helpers.
         */
        static String file;

        /**
         * Records arg as the photo file and answers with a content URI in EXTRA_STREAM; the path
         * stays in file for the next query.
         */
        public Bundle call(String method, String arg, Bundle extras) {
            file = arg;
            Bundle b = new Bundle();
            b.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return b;
        }

        public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            // One row holding file, under whatever projection is asked for: MatrixCursor.addRow
            // throws when the row length differs from the column count, so only a one-column
            // projection works.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{file});
            return c;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /* the screen with its first form chosen */
    ActivityController<dynamic_form_main> open(Intent intent) {
        ActivityController<dynamic_form_main> c = Robolectric.buildActivity(dynamic_form_main.class, intent).setup();
        // Position 0 of chooseLandtype leaves no form chosen, as
        // eachFormChosenEnforcesItsOwnMandatoryQuestions shows, so position 1 picks the first
        // form.
        idle(3);
        choose(c.get().findViewById(R.id.chooseLandtype), 1);
        return c;
    }

    static void choose(View spinner, int position) {
        ((Spinner) spinner).setSelection(position);
        // Idling after setSelection delivers the selection callback, so dependent questions and
        // lists are updated before the next step.
        idle(1);
    }

    /* the view of the given class inside question que_id */
    static <T extends View> T field(Activity a, int que_id, Class<T> type) {
        // Question containers use the que_id as view id; the first child of the requested class is
        // returned, null when there is none, and an unknown que_id fails with a
        // NullPointerException.
        ViewGroup ll = a.findViewById(que_id);
        for (int i = 0; i < ll.getChildCount(); i++) {
            if (type.isInstance(ll.getChildAt(i))) {
                return type.cast(ll.getChildAt(i));
            }
        }
        return null;
    }

    /* adds a photo to the question: a camera shot, or a gallery pick of a file under getExternalFilesDir */
    static void photo(ActivityController<dynamic_form_main> c, int que_id, boolean gallery) throws Exception {
        dynamic_form_main f = c.get();
        field(f, que_id, Button.class).performClick();
        // The latest dialog asks for the photo source: yes picks from the gallery, no takes a
        // camera shot.
        ShadowDialog.getLatestDialog().findViewById(gallery ? R.id.btn_dialog_yes : R.id.btn_dialog_no).performClick();
        // The request is captured so that the result can be sent back for it.
        Intent request = shadowOf(f).getNextStartedActivityForResult().intent;
        // For a camera shot, Media.file already holds the path the screen handed to Media.call; a
        // gallery pick uses a file under getExternalFilesDir instead.
        if (gallery) {
            Media.file = new File(f.getExternalFilesDir(null), "picked.jpg").getPath();
        }
        FileOutputStream os = new FileOutputStream(Media.file);
        // A real 40 by 30 JPEG is written so the screen has an actual image to decode and copy.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        os.close();
        // Pausing and resuming around the result mirrors the screen returning from another
        // activity.
        c.pause();
        shadowOf(f).receiveResult(request, Activity.RESULT_OK,
                gallery ? new Intent().setData(Uri.parse("content://media/external/images/media/2")) : null);
        c.resume();
        idle(1);
    }

    /* answers the built-in form and chooses Rajasthan / Alwar / Thanagazi / Gopalpura */
    static void fill(ActivityController<dynamic_form_main> c) throws Exception {
        dynamic_form_main f = c.get();
        // The answers, as stored in form_ans1, are: 182 Ramesh, 180 at position 1 Bore Well, 178
        // at position 1 Yes (which shows 183), 183 as 4.5, and a camera photo for 181.
        places(f);
        field(f, 182, EditText.class).setText("Ramesh");
        choose(field(f, 180, Spinner.class), 1);
        choose(field(f, 178, Spinner.class), 1);
        field(f, 183, EditText.class).setText("4.5");
        photo(c, 181, false);
    }

    static void places(Activity f) {
        // State position 4 is Rajasthan (id 1), district 1 is Alwar, block 1 is Thanagazi and
        // village 2 is Gopalpura (id 2); each choice idles so the next list can be filled from it.
        choose(f.findViewById(R.id.select_state), 4);
        choose(f.findViewById(R.id.select_district), 1);
        choose(f.findViewById(R.id.select_block), 1);
        choose(f.findViewById(R.id.select_village), 2);
    }

    Cursor query(String db, String sql) {
        // The cursor is moved to its first row so that getString(0) reads it directly; it is left
        // open.
        Cursor c = app.openOrCreateDatabase(db, Context.MODE_PRIVATE, null).rawQuery(sql, null);
        c.moveToFirst();
        return c;
    }

    @Test
    public void surveyAtPointIsSavedAndBackAtGeoTrace() throws Exception {
        // A simulated GPS fix gives GeoTrace a position, which becomes the GeoPoint 24.58,73.71
        // passed to the form.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(24.58);
        l.setLongitude(73.71);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        idle(1);
        geo.findViewById(R.id.btn_geopoint).performClick();
        Intent intent = shadowOf(geo).getNextStartedActivity();
        // Flag 1 asks for a point survey; 2, used further down, asks for a polygon.
        assertEquals(1, intent.getIntExtra("Flag", 0));
        ActivityController<dynamic_form_main> c = open(intent);
        fill(c);
        dynamic_form_main f = c.get();
        f.findViewById(R.id.next).performClick();
        Dialog saved = ShadowDialog.getLatestDialog();
        assertEquals("Form name saved as :", ((TextView) saved.findViewById(R.id.text_formname)).getText().toString());
        String name = ((TextView) saved.findViewById(R.id.text_dialog)).getText().toString();
        assertTrue(name.startsWith("Well_Monitoring_Public_"));
        // OK on the saved dialog returns to GeoTrace.
        saved.findViewById(R.id.btn_dialog).performClick();
        assertEquals(GeoTrace.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());

        Cursor row = query("WM_TOOL", "SELECT values_form FROM form_ans1");
        assertEquals(1, row.getCount());
        JSONObject a = new JSONObject(row.getString(0));
        // values_form holds the answers as JSON keyed by que_id, with spinner answers stored as
        // their option text.
        assertEquals("Ramesh|Bore Well|Yes|4.5", a.get("182") + "|" + a.get("180") + "|" + a.get("178") + "|" + a.get("183"));
        // Places are stored with their ids, the point as lat,lng, the category as GeoPoint and
        // sync_flag as 0.
        assertEquals("Rajasthan|1|Alwar|1|Thanagazi|1|Gopalpura|2|24.58,73.71|GeoPoint|0", query("WM_TOOL", "SELECT state||'|'||"
                + "state_id||'|'||district||'|'||district_id||'|'||block||'|'||block_id||'|'||village||'|'||village_id||'|'||"
                + "geopoint||'|'||category||'|'||sync_flag FROM form_ans1").getString(0));
        // The geopoint table links the saved form name to the user's full name and the point.
        assertEquals(name + "|Asha Devi|24.58,73.71", query("WM_TOOL", "SELECT form_name||'|'||username||'|'||geopoint FROM geopoint").getString(0));
        // The photo from fill is kept per form name and question 181.
        assertEquals(1, query("dynamic_question_fra_tool", "SELECT * FROM photo_description WHERE formid='" + name + "' AND question_id='181'").getCount());
        // Preferences are fresh per test, so one saved survey counts 1.
        assertEquals("1", Config.getFromPreferences(app, "survey_counter", "commonDB"));
    }

    Intent point() {
        // Opens the screen as GeoTrace would for a point, with no location fix needed.
        return new Intent(app, dynamic_form_main.class).putExtra("Flag", 1).putExtra("GeoPoint", "24.58,73.71");
    }

    void assertNothingSaved() {
        // Nothing saved means this toast and an empty form_ans1 table.
        assertEquals("All * marked fields are mandatory", ShadowToast.getTextOfLatestToast());
        assertEquals(0, query("WM_TOOL", "SELECT * FROM form_ans1").getCount());
    }

    @Test
    public void conditionShowsAndHidesDependentQuestions() {
        dynamic_form_main f = open(point()).get();
        // Questions 183 and 179 depend on 178: both are hidden at first, option 1 shows 183, and
        // option 2 hides 183 and shows 179.
        assertEquals(View.GONE, f.findViewById(183).getVisibility());
        assertEquals(View.GONE, f.findViewById(179).getVisibility());
        choose(field(f, 178, Spinner.class), 1);
        assertEquals(View.VISIBLE, f.findViewById(183).getVisibility());
        assertEquals(View.GONE, f.findViewById(179).getVisibility());
        choose(field(f, 178, Spinner.class), 2);
        assertEquals(View.GONE, f.findViewById(183).getVisibility());
        assertEquals(View.VISIBLE, f.findViewById(179).getVisibility());
    }

    @Test
    public void mandatoryAnswerMissingSavesNothing() throws Exception {
        ActivityController<dynamic_form_main> c = open(point());
        dynamic_form_main f = c.get();
        // Pressing Next on an empty form saves nothing.
        f.findViewById(R.id.next).performClick();
        assertNothingSaved();
        fill(c);
        // A filled form with the state set back to position 0 is still refused.
        choose(f.findViewById(R.id.select_state), 0);
        f.findViewById(R.id.next).performClick();
        assertNothingSaved();
        choose(f.findViewById(R.id.select_state), 4);
        choose(f.findViewById(R.id.select_district), 1);
        choose(f.findViewById(R.id.select_block), 1);
        choose(f.findViewById(R.id.select_village), 2);
        // With 178 at option 2, question 179 is visible and mandatory, and the typed answer for
        // 183 no longer counts; typing 179 then lets the save go through.
        choose(field(f, 178, Spinner.class), 2);
        f.findViewById(R.id.next).performClick();
        assertNothingSaved();
        field(f, 179, EditText.class).setText("12");
        f.findViewById(R.id.next).performClick();
        assertEquals(1, query("WM_TOOL", "SELECT * FROM form_ans1").getCount());
    }

    @Test
    public void placesCascadeAndOtherTakesTypedNames() throws Exception {
        ActivityController<dynamic_form_main> c = open(point());
        dynamic_form_main f = c.get();
        Spinner state = f.findViewById(R.id.select_state);
        // Six entries; position 5 is OTHER, as the choice further down shows.
        assertEquals(6, state.getCount());
        fill(c);
        Spinner village = f.findViewById(R.id.select_village);
        // After fill's places, the village list has five entries, with OTHER last at position 4.
        assertEquals("5 Bhaonta Kolyala OTHER", village.getCount() + " " + village.getItemAtPosition(1) + " "
                + village.getItemAtPosition(3) + " " + village.getItemAtPosition(4));
        // Choosing OTHER for the state replaces the lists with typed fields; the typed names are
        // saved, with OTHER as the state id and the village id.
        choose(state, 5);
        assertEquals(View.VISIBLE, f.findViewById(R.id.edt_State).getVisibility());
        assertEquals(View.GONE, f.findViewById(R.id.select_district).getVisibility());
        ((EditText) f.findViewById(R.id.edt_State)).setText("Bihar");
        ((EditText) f.findViewById(R.id.edt_District)).setText("Gaya");
        ((EditText) f.findViewById(R.id.edt_Block)).setText("Bodh Gaya");
        ((EditText) f.findViewById(R.id.edt_Village)).setText("Bakraur");
        f.findViewById(R.id.next).performClick();
        assertEquals("Bihar|OTHER|Gaya|Bodh Gaya|Bakraur|OTHER", query("WM_TOOL", "SELECT state||'|'||state_id||'|'||"
                + "district||'|'||block||'|'||village||'|'||village_id FROM form_ans1").getString(0));
    }

    @Test
    public void polygonSurveyGoesToPolygonTableWithArea() throws Exception {
        // Flag 2 is a polygon: GeoTrace holds the corners as lat,lng pairs separated by
        // semicolons, and polygon_area holds the area text, which is shown unchanged in hectares.
        ActivityController<dynamic_form_main> c = open(new Intent(app, dynamic_form_main.class).putExtra("Flag", 2)
                .putExtra("GeoTrace", "0.0,0.0;0.0,0.01;0.01,0.01").putExtra("polygon_area", "61.96"));
        dynamic_form_main f = c.get();
        assertEquals("Approx. Polygon Area : 61.96 (ha)", ((TextView) f.findViewById(R.id.txtArea)).getText().toString());
        fill(c);
        f.findViewById(R.id.next).performClick();
        // A polygon survey stores its area and trace in form_ans1 and a row in polygon, but none
        // in geopoint.
        assertEquals("61.96|0.0,0.0;0.0,0.01;0.01,0.01", query("WM_TOOL", "SELECT area||'|'||geopoint FROM form_ans1").getString(0));
        assertEquals(1, query("WM_TOOL", "SELECT * FROM polygon WHERE geopoint='0.0,0.0;0.0,0.01;0.01,0.01'").getCount());
        assertEquals(0, query("WM_TOOL", "SELECT * FROM geopoint").getCount());
    }

    /* the options menu the screen builds */
    static Menu menu(Activity a) {
        // A PopupMenu supplies an empty Menu for onCreateOptionsMenu to fill; its anchor view is
        // never shown.
        Menu menu = new PopupMenu(a, a.findViewById(R.id.next)).getMenu();
        a.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void formComesFromServerAndMenuSwitchesItsLanguage() {
        dynamic_form_main f = open(point()).get();
        // Online, the form is taken from the server, whose form date 2021-05-01 replaces the one
        // SplashScreen stored.
        assertEquals("2021-05-01", app.getSharedPreferences("questiondata", 0).getString("date", ""));
        // Item id 3 carries the language submenu, with one entry per language of the form.
        SubMenu languages = menu(f).findItem(3).getSubMenu();
        assertEquals("English|Hindi", languages.getItem(0).getTitle() + "|" + languages.getItem(1).getTitle());
        // Choosing the second language relabels question 182, and the dependency of 183 on 178
        // still works on the rebuilt form.
        f.onOptionsItemSelected(languages.getItem(1));
        assertEquals("\u0915\u0941\u090f\u0901 \u0915\u0947 \u092e\u093e\u0932\u093f\u0915 \u0915\u093e \u0928\u093e\u092e *",
                field(f, 182, TextView.class).getText().toString());
        choose(field(f, 178, Spinner.class), 1);
        assertEquals(View.VISIBLE, f.findViewById(183).getVisibility());
    }

    @Test
    public void storedFormIsUsedOfflineAndWhenServerIsNotNewer() {
        // Offline, the screen uses the form SplashScreen stored, dated 2019-01-20, with English
        // labels.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        dynamic_form_main f = open(point()).get();
        assertEquals("2019-01-20", app.getSharedPreferences("questiondata", 0).getString("date", ""));
        assertEquals("Name of the well owner *", field(f, 182, TextView.class).getText().toString());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Once the stored date equals the server's, the server form is not newer and the stored
        // one is kept: its menu has one language, and the stored JSON still has no Hindi.
        app.getSharedPreferences("questiondata", 0).edit().putString("date", "2021-05-01").commit();
        f = open(point()).get();
        assertEquals(1, menu(f).findItem(3).getSubMenu().size());
        assertFalse(app.getSharedPreferences("questiondata", 0).getString("form", "").contains("Hindi"));
    }

    static String question(int id, String type) {
        // Defaults: form 5, mandatory, language 1, no options.
        return question(id, type, 5, "1", 1, "");
    }

    static String question(int id, String type, int form, String mandatory, int language, String options) {
        // position equals the id, so questions are ordered by id. The label is the type and the
        // language, so question(401, "edittext", 5, "1", 3, "") shows as edittext 3 with a
        // mandatory star. Options are separated by #.
        return "{\"que_id\":" + id + ",\"form_id\":" + form + ",\"position\":" + id + ",\"question\":\"" + type + " " + language
                + "\",\"type\":\"" + type + "\",\"value\":\"" + options + "\",\"hint\":\"\",\"value_required\":\"\",\"dependency_flag\":\"0\","
                + "\"condition_123\":\"\",\"mandatory\":\"" + mandatory + "\",\"language\":" + language + "}";
    }

    /* the forms the screen offers, as stored from an earlier download, used offline */
    static void storedForms(String forms, String languages, String... questions) {
        Application app = RuntimeEnvironment.getApplication();
        // Network off makes the screen use this stored form instead of downloading one; commit
        // writes it before the screen is built.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.getSharedPreferences("questiondata", 0).edit().putString("form", "{\"data\":{\"forms\":[" + forms + "],\"languages\":["
                + languages + "],\"questions\":[" + String.join(",", questions) + "]}}").commit();
    }

    static String form(int id, String name) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"position\":null,\"survey_name\":\"\"}";
    }

    /**
     * A single language with id 1, matching the default language of question().
     */
    static final String ENGLISH = "{\"id\":1,\"language_name\":\"English\"}";

    @Test
    public void photosAreStoredPerQuestion() throws Exception {
        ActivityController<dynamic_form_main> c = open(point());
        photo(c, 181, false);
        // A photo button that already has a photo is relabelled Change Photo.
        assertEquals("Change Photo", field(c.get(), 181, Button.class).getText().toString());
        photo(c, 181, true);
        // The gallery pick replaced the camera photo: a single row remains under formid 9999,
        // pointing at picked.jpg, which must exist.
        Cursor p = query("dynamic_question_fra_tool", "SELECT uri FROM photo_description WHERE formid='9999' AND question_id='181'");
        assertEquals(1, p.getCount());
        assertTrue(p.getString(0).endsWith("/picked.jpg") && new File(Uri.parse(p.getString(0)).getPath()).exists());

        // a stored form with a multi-image and a signature question, used offline
        storedForms(form(5, "Well Photos"), ENGLISH, question(301, "multi-image"), question(302, "signature"));
        c = open(point());
        dynamic_form_main f = c.get();
        photo(c, 301, false);
        photo(c, 301, true);
        // A multi-image question keeps both pictures in its grid. A third attempt is refused with
        // a toast and starts no activity, which is checked after clearing earlier starts so they
        // can't answer for it.
        assertEquals(2, field(f, 301, GridView.class).getAdapter().getCount());
        shadowOf(f).clearNextStartedActivities();
        field(f, 301, Button.class).performClick();
        assertEquals("You can add two images only!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(f).getNextStartedActivityForResult());

        field(f, 302, Button.class).performClick();
        idle(1);
        Dialog pad = ShadowDialog.getLatestDialog();
        View sp = pad.findViewById(R.id.signature_pad);
        // One stroke from (10,10) through (60,40) to (90,80), so the pad has something to save.
        sp.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sp.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        sp.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 90, 80, 0));
        // Save brings up a further dialog, which is answered with its negative button.
        pad.findViewById(R.id.save).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(1);
        // The signature button then shows the saved file's path; the file must hold data and be
        // recorded under formid 999.
        String signature = field(f, 302, Button.class).getText().toString();
        assertTrue(new File(signature).length() > 0);
        assertEquals(1, query("dynamic_question_fra_tool", "SELECT * FROM photo_description WHERE formid='999' AND uri='"
                + Uri.fromFile(new File(signature)) + "'").getCount());
    }

    @Test
    public void photoThatCannotBeCopiedStaysWhereItWasTaken() throws Exception {
        ActivityController<dynamic_form_main> c = open(point());
        // A plain file named Photos sits where the photos folder would go, so the folder can't be
        // created; the photo must still be recorded, pointing at a file with content.
        File photos = new File(Environment.getExternalStorageDirectory(), "FES/Photos");
        photos.getParentFile().mkdirs();
        assertTrue(photos.createNewFile()); // the photos folder can't be made
        photo(c, 181, false);
        Cursor p = query("dynamic_question_fra_tool", "SELECT uri FROM photo_description WHERE question_id='181'");
        assertTrue(new File(Uri.parse(p.getString(0)).getPath()).length() > 0);
    }

    @Test
    public void eachFormChosenEnforcesItsOwnMandatoryQuestions() throws Exception {
        // Four forms: 5 has one optional text question, 6 a formname question and a mandatory text
        // question, 7 a mandatory signature, and 8 a mandatory multi-select of Hand pump and
        // Motor.
        storedForms(form(5, "Owner") + "," + form(6, "Depth") + "," + form(7, "Signed") + "," + form(8, "Kind"), ENGLISH,
                question(401, "edittext", 5, "0", 1, ""), question(402, "formname", 6, "0", 1, ""), question(403, "edittext", 6, "1", 1, ""),
                question(404, "signature", 7, "1", 1, ""), question(405, "multi-select", 8, "1", 1, "Hand pump#Motor"));
        // Built without open, so no form is chosen yet.
        dynamic_form_main f = Robolectric.buildActivity(dynamic_form_main.class, point()).setup().get();
        idle(3);
        places(f);
        f.findViewById(R.id.next).performClick(); // no form chosen yet
        assertTrue(ShadowToast.showedToast("All Fields Are Mandatory"));
        assertNothingSaved();
        choose(f.findViewById(R.id.chooseLandtype), 1);
        // Positions 2 to 4 are forms 6, 7 and 8, each with a mandatory question left empty, so
        // each Next is refused; the loop ends with form 8 chosen.
        for (int form = 2; form <= 4; form++) {
            choose(f.findViewById(R.id.chooseLandtype), form);
            f.findViewById(R.id.next).performClick();
            assertNothingSaved();
        }
        // Clicking the multi-select opens its choices; option 1, Motor, is checked, and the
        // negative button takes the choice, which is saved as its text.
        field(f, 405, RelativeLayout.class).performClick();
        android.app.AlertDialog choices = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        choices.getListView().setItemChecked(1, true);
        choices.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        f.findViewById(R.id.next).performClick();
        assertEquals("Motor", new JSONObject(query("WM_TOOL", "SELECT values_form FROM form_ans1").getString(0)).getString("405"));
    }

    /* ticks the first and third options of a checkbox question and picks 15/01/2024 in a date question */
    static void tickAndPickADate(Activity f, int checkbox, int date) {
        // Per the helper's own rule, child 1 and child 3 are the first and third options, Rope and
        // Cover for Rope#Pump#Cover; the date question's button is the first child of its second
        // child.
        ViewGroup ticks = f.findViewById(checkbox);
        ((CheckBox) ticks.getChildAt(1)).setChecked(true);
        ((CheckBox) ticks.getChildAt(3)).setChecked(true);
        ((ViewGroup) ((ViewGroup) f.findViewById(date)).getChildAt(1)).getChildAt(0).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, so 0 is January and the date is saved as 15/01/2024.
        picker.updateDate(2024, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    @Test
    public void dateAndTickedOptionsAreSavedAsAnswers() throws Exception {
        storedForms(form(5, "Visit"), ENGLISH, question(406, "date", 5, "1", 1, ""), question(407, "checkbox", 5, "0", 1, "Rope#Pump#Cover"));
        dynamic_form_main f = open(point()).get();
        places(f);
        // The date question is mandatory, so Next before it is answered saves nothing.
        f.findViewById(R.id.next).performClick();
        assertNothingSaved();
        tickAndPickADate(f, 407, 406);
        f.findViewById(R.id.next).performClick();
        JSONObject a = new JSONObject(query("WM_TOOL", "SELECT values_form FROM form_ans1").getString(0));
        // Ticked options are saved as their texts joined by a comma, in option order.
        assertEquals("15/01/2024 Rope,Cover", a.getString("406") + " " + a.getString("407"));
    }

    @Test
    public void anyLanguageOfTheMenuBuildsTheForm() {
        String[] names = {"English", "Hindi", "Marathi"};
        String languages = "";
        String[] questions = new String[3];
        // Three languages, each with question 401 in that language, labelled edittext 1 to
        // edittext 3.
        for (int l = 1; l <= 3; l++) {
            languages += (l > 1 ? "," : "") + "{\"id\":" + l + ",\"language_name\":\"" + names[l - 1] + "\"}";
            questions[l - 1] = question(401, "edittext", 5, "1", l, "");
        }
        storedForms(form(5, "Owner"), languages, questions);
        dynamic_form_main f = open(point()).get();
        Menu menu = menu(f);
        // Item 2 of the submenu is the third language, so question 401 shows edittext 3.
        f.onOptionsItemSelected(menu.findItem(3).getSubMenu().getItem(2));
        assertEquals("edittext 3 *", field(f, 401, TextView.class).getText().toString());
        f.onOptionsItemSelected(menu.findItem(3)); // the entry that opens the language list
        // Selecting the submenu's own entry leaves the form as it was built for the third
        // language.
        assertEquals("edittext 3 *", field(f, 401, TextView.class).getText().toString());
    }
}
