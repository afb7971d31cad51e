/*
 * Tests the saved-form list screen: view, edit, delete, send and send-all on checked rows, and the
 * move of sent forms to the synced list. saveForm seeds the WM_TOOL and dynamic_question_fra_tool
 * databases the screen reads with a form record, its geopoint row, question definitions from
 * stubs/form.json and a photo. open starts the screen with a "type" extra and checks rows by
 * clicking them. Upload tests start StubServer, register a user through User_Registration and read
 * back what the stub stored in surveys.jsonl. Sends finish off the main thread, so tests wait with
 * StubServer.await, while list loading and dialogs only need the main looper advanced with idle.
 */
package fes.app.com.wmt_public.pointline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fes.app.com.wmt_public.Map.Config;
import fes.app.com.wmt_public.Map.User_Registration;
import fes.app.com.wmt_public.R;
import fes.app.com.wmt_public.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Savedform_mappingTest {

    // a form saved as dynamic_form_main saves it: its record, its geopoint row, its photo; dynamic_ui from the stub's form
    public static long saveForm(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Mode 0 is Context.MODE_PRIVATE; the same database name is reopened by the screen under
        // test.
        SQLiteDatabase db = app.openOrCreateDatabase("WM_TOOL", 0, null);
        // IF NOT EXISTS lets several saveForm calls in one test share the tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS form_ans1(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,form_type VARCHAR,date VARCHAR,formname VARCHAR,values_form TEXT,photo_uri VARCHAR,geopoint TEXT,category VARCHAR,area TEXT,state TEXT,state_id TEXT,district TEXT,district_id TEXT,block TEXT,block_id TEXT,village TEXT,village_id TEXT,sync_flag VARCHAR,data_type VARCHAR,data_type_id VARCHAR);");
        db.execSQL("CREATE TABLE IF NOT EXISTS geopoint(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,formid VARCHAR,form_name VARCHAR,geopoint TEXT,username VARCHAR,date VARCHAR,photo_uri VARCHAR,user_id VARCHAR,dbname VARCHAR,tablename VARCHAR);");
        db.execSQL("CREATE TABLE IF NOT EXISTS dynamic_ui(id INTEGER,position INTEGER,question VARCHAR,type VARCHAR,value VARCHAR,dependency VARCHAR,value_required VARCHAR,dependency_flag VARCHAR,condition_123 VARCHAR,hint VARCHAR,form_id VARCHAR,mandatory VARCHAR,language VARCHAR);");
        // sync_flag '0' marks the form as unsent; after a successful upload the tests expect '1'.
        // values_form maps question ids to answers, and "182" is read back from the upload.
        db.execSQL("INSERT INTO form_ans1(form_type,date,formname,values_form,geopoint,category,area,state,state_id,district,district_id,block,block_id,village,village_id,sync_flag)"
                + " VALUES('19','2021-06-01 10:00:00',?,'{\"182\":\"Ram\",\"180\":\"Bore Well\",\"178\":\"Yes\",\"183\":\"12.5\"}','24.58,73.71','GeoPoint','',"
                + "'Rajasthan','1','Udaipur','2','Girwa','3','Kaya','4','0')", new Object[]{name});
        // With AUTOINCREMENT, max(id) is the row just inserted; it is returned so tests can
        // compare it with the formid extra.
        long id = DatabaseUtils.longForQuery(db, "SELECT max(id) FROM form_ans1", null);
        // The geopoint row is linked by both formid and form_name, and the delete test checks it
        // is gone by name.
        db.execSQL("INSERT INTO geopoint(formid,form_name,geopoint,dbname,tablename) VALUES(?,?,'24.58,73.71','WM_TOOL','form_ans1')", new Object[]{id, name});
        JSONArray qs = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/form.json")), StandardCharsets.UTF_8)).getJSONArray("questions");
        // The loop stops as soon as dynamic_ui holds as many rows as there are questions, so only
        // the first saveForm in a database inserts them.
        for (int i = 0; i < qs.length() && DatabaseUtils.queryNumEntries(db, "dynamic_ui") < qs.length(); i++) {
            ContentValues cv = new ContentValues();
            // Only these keys are copied. "dependency" is left null, and que_id goes into the id
            // column below.
            for (String k : "form_id position question type value value_required dependency_flag condition_123 hint mandatory language".split(" ")) {
                cv.put(k, qs.getJSONObject(i).getString(k));
            }
            cv.put("id", qs.getJSONObject(i).getString("que_id"));
            db.insert("dynamic_ui", null, cv);
        }
        // Each form gets its own 8×8 JPEG, named after the form, in the app's external files
        // directory.
        File photo = new File(app.getExternalFilesDir(null), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SQLiteDatabase pdb = app.openOrCreateDatabase("dynamic_question_fra_tool", 0, null);
        pdb.execSQL("CREATE TABLE IF NOT EXISTS photo_description(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,uri VARCHAR,description VARCHAR,time VARCHAR,syn_flag VARCHAR,formid VARCHAR,question_id VARCHAR);");
        // formid here holds the form name, not the row id. Delete and upload match photos to forms
        // by that name.
        pdb.execSQL("INSERT INTO photo_description(uri,time,syn_flag,formid,question_id) VALUES(?,'1 Jun 2021%%181','0',?,'181')", new Object[]{"file://" + photo, name});
        // survey_counter is set to 1, which the upload test expects back as survey_count.
        Config.saveToCounter(app, "survey_counter", "1", "commonDB");
        return id;
    }

    public static void idle(int seconds) {
        // idleFor runs every main-looper task due within that much simulated time; 0 runs only
        // tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static Savedform_mapping open(String type, int... checked) {
        Savedform_mapping a = Robolectric.buildActivity(Savedform_mapping.class, new Intent().putExtra("type", type)).setup().get();
        idle(1);
        ListView list = a.findViewById(R.id.listview);
        for (int i : checked) {
            // getChildAt only reaches rows that have been laid out, so positions below the first
            // screen need setItemChecked instead.
            list.performItemClick(list.getChildAt(i), i, i);
        }
        return a;
    }

    private void click(Activity a, int id, int seconds) {
        a.findViewById(id).performClick();
        idle(seconds);
    }

    // Send and Send All post off the screen's thread: the click returns before any answer, then "Syncing..." ends
    private void send(Activity a, int id) throws InterruptedException {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        // Seeing no toast right after the click shows the server's answer arrives later, off the
        // main thread.
        assertNull(ShadowToast.getTextOfLatestToast());
        Dialog syncing = ShadowDialog.getLatestDialog();
        // The assertion fails if the syncing dialog is still showing when await gives up.
        assertTrue(StubServer.await(() -> !syncing.isShowing()));
    }

    private List<String> shown(Savedform_mapping a) {
        ListView list = a.findViewById(R.id.listview);
        List<String> l = new ArrayList<>();
        // Each adapter item is turned into its row text, such as "Form name : B…".
        for (int i = 0; i < list.getCount(); i++) l.add(String.valueOf(list.getItemAtPosition(i)));
        return l;
    }

    private long count(String db, String table, String where) {
        return DatabaseUtils.queryNumEntries(RuntimeEnvironment.getApplication().openOrCreateDatabase(db, 0, null), table, where);
    }

    private static void register() throws InterruptedException {
        User_Registration r = Robolectric.buildActivity(User_Registration.class).setup().get();
        ((EditText) r.findViewById(R.id.et_name)).setText("Ram");
        ((EditText) r.findViewById(R.id.et_lname)).setText("Meena");
        ((EditText) r.findViewById(R.id.et_mobile)).setText("9876543210");
        r.findViewById(R.id.btn_register).performClick();
        // The registration request goes to the stub; this waits until the stored preferences hold
        // user_flag.
        StubServer.await(() -> r.getSharedPreferences("Registration", 0).contains("user_flag"));
    }

    @Test
    public void nothingCheckedAsksToSelect() throws Exception {
        saveForm("A");
        Savedform_mapping a = open("saved");
        for (int id : new int[]{R.id.btn_view, R.id.btn_edit, R.id.btn_delete, R.id.btn_send}) {
            ShadowToast.reset();
            // With nothing checked, each button must stop at the "Please Select" toast.
            click(a, id, 0);
            assertEquals("Please Select", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void deleteAsksThenRemovesRecordPhotosAndGeopointAndKeepsTheListsAligned() throws Exception {
        saveForm("A");
        long b = saveForm("B");
        Savedform_mapping a = open("saved", 0);
        click(a, R.id.btn_delete, 0);
        // btn_dialog2 declines the delete, so form A must remain.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog2).performClick();
        assertEquals(1, count("WM_TOOL", "form_ans1", "formname='A'"));
        ListView list = a.findViewById(R.id.listview);
        // Row 0 is clicked once more before the second delete, which is confirmed with btn_dialog.
        list.performItemClick(list.getChildAt(0), 0, 0);
        click(a, R.id.btn_delete, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        idle(0);
        assertEquals(0, count("WM_TOOL", "form_ans1", "formname='A'"));
        assertEquals(0, count("WM_TOOL", "geopoint", "form_name='A'"));
        assertEquals(0, count("dynamic_question_fra_tool", "photo_description", "formid='A'"));
        // B's photo row survives, so the delete removed photos by A's name only.
        assertEquals(1, count("dynamic_question_fra_tool", "photo_description", "formid='B'"));
        assertEquals(1, list.getChildCount());
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().startsWith("Form name : B"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        click(a, R.id.btn_view, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        // After A is gone, row 0 must carry B's own name and row id, so the shown rows and the
        // values behind them stay in step.
        assertEquals("B " + b, next.getStringExtra("formname") + " " + next.getStringExtra("formid"));
    }

    @Test
    public void deletingTwoCheckedFormsAnsweredTopFirstRemovesBoth() throws Exception {
        saveForm("A");
        saveForm("B");
        saveForm("C");
        Savedform_mapping a = open("saved", 0, 2);
        click(a, R.id.btn_delete, 0);
        // Rows 0 and 2 (A and C) are checked, and each gets a confirmation dialog.
        List<Dialog> asked = ShadowDialog.getShownDialogs();
        // Looping from the end answers the last-shown dialog, the one on top, first.
        for (int i = asked.size() - 1; i >= 0; i--) {
            asked.get(i).findViewById(R.id.btn_dialog).performClick();
        }
        idle(0);
        assertEquals("B", DatabaseUtils.stringForQuery(RuntimeEnvironment.getApplication().openOrCreateDatabase("WM_TOOL", 0, null),
                "SELECT group_concat(formname) FROM form_ans1", null));
        assertEquals(1, shown(a).size());
        assertTrue(shown(a).get(0).startsWith("Form name : B"));
    }

    private String syncFlag(String name) {
        return DatabaseUtils.stringForQuery(RuntimeEnvironment.getApplication().openOrCreateDatabase("WM_TOOL", 0, null),
                "SELECT sync_flag FROM form_ans1 WHERE formname=?", new String[]{name});
    }

    @Test
    public void sendUploadsTheCheckedFormsToTheStubAndMovesThemToSynced() throws Exception {
        // start returns the directory where the stub writes surveys.jsonl.
        File data = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        register();
        Config.saveToCounter(app, "counter", "3", "commonDB");
        Config.saveToCounter(app, "mbtile_counter", "2", "commonDB");
        // nanoTime keeps names unique, since the test reads only the last two lines of
        // surveys.jsonl, which may also hold lines from earlier tests.
        String name = "Well_" + System.nanoTime();
        saveForm(name);
        saveForm(name + "_2");
        // Only the second form gets a photo_uri, so its post carries a non-empty "photo" and the
        // first form's is "".
        app.openOrCreateDatabase("WM_TOOL", 0, null).execSQL("UPDATE form_ans1 SET photo_uri=? WHERE formname=?",
                new Object[]{new File(app.getExternalFilesDir(null), name + "_2.jpg").getPath(), name + "_2"});
        Savedform_mapping a = open("saved", 0, 1);
        send(a, R.id.btn_send);
        assertEquals("Data Uploaded Successfully", ShadowToast.getTextOfLatestToast());
        List<String> stored = Files.readAllLines(new File(data, "surveys.jsonl").toPath());
        JSONObject sent = new JSONObject(stored.get(stored.size() - 1));
        // The second form's line comes before the first form's, so it was stored first.
        assertEquals(name + "_2", new JSONObject(stored.get(stored.size() - 2)).getString("name"));
        assertEquals(name, sent.getString("name"));
        assertTrue(new JSONObject(stored.get(stored.size() - 2)).getString("photo").length() > 0);
        assertEquals("", sent.getString("photo"));
        assertEquals("Ram", new JSONObject(sent.getString("answers")).getString("182"));
        // The "images" entry is the Base64, NO_WRAP, of the photo file linked through
        // photo_description.
        assertEquals(Base64.encodeToString(Files.readAllBytes(new File(app.getExternalFilesDir(null), name + ".jpg").toPath()), Base64.NO_WRAP),
                new JSONArray(sent.getString("images")).getJSONObject(0).getString("image"));
        // 3 and 2 come from the counters set above, survey_count 1 comes from saveForm, and
        // sync_count in the last post is 1. The stored sync_counter ends at 2.
        assertEquals("3 2 1 2", sent.getString("app_count") + " " + sent.getString("survey_count") + " " + sent.getString("sync_count") + " " + sent.getString("mbtile_count"));
        assertEquals("1 1", syncFlag(name) + " " + syncFlag(name + "_2"));
        assertEquals("2", Config.getFromPreferences(app, "sync_counter", "commonDB"));
        // Sent forms leave the saved list and appear under "synced".
        assertTrue(shown(a).isEmpty());
        assertTrue(shown(open("synced")).get(0).contains(name));
    }

    @Test
    public void sendAllUploadsEveryForm() throws Exception {
        StubServer.start();
        register();
        saveForm("A");
        saveForm("B");
        Savedform_mapping a = open("saved");
        send(a, R.id.btn_sendall);
        assertEquals("1 1", syncFlag("A") + " " + syncFlag("B"));
        assertEquals("2", Config.getFromPreferences(a, "sync_counter", "commonDB"));
        assertEquals(2, shown(open("synced")).size());
    }

    @Test
    public void refusedUploadShowsTheMessageAndKeepsTheForm() throws Exception {
        StubServer.start();
        // Registration preferences are written directly with a user id the stub answers with
        // "Unknown user", skipping register().
        RuntimeEnvironment.getApplication().getSharedPreferences("Registration", 0).edit().putInt("user_flag", 2).putInt("user_id", 999999).commit();
        saveForm("A");
        Savedform_mapping a = open("saved", 0);
        send(a, R.id.btn_send);
        assertEquals("Unknown user", ShadowToast.getTextOfLatestToast());
        send(a, R.id.btn_sendall);
        assertEquals("Unknown user", ShadowToast.getTextOfLatestToast());
        // A refused upload leaves sync_flag at 0 and does not raise sync_counter.
        assertEquals("0", syncFlag("A"));
        assertEquals("0", Config.getFromPreferences(a, "sync_counter", "commonDB"));
        assertEquals(1, shown(open("saved")).size());
    }

    @Test
    public void formWhosePostFailsAfterASentOneIsKept() throws Exception {
        StubServer.start();
        register();
        saveForm("A");
        saveForm("B");
        // Form B, at row 1, is sent first while the stub is up.
        Savedform_mapping a = open("saved", 1);
        send(a, R.id.btn_send);
        StubServer.stop(); // the survey server is out of reach now
        try {
            ListView list = a.findViewById(R.id.listview);
            list.performItemClick(list.getChildAt(0), 0, 0);
            send(a, R.id.btn_send);
        } finally {
            // The stub is restarted even if the assertions inside fail, so later tests find it
            // running.
            StubServer.start();
        }
        assertEquals("Invalid IP Address", ShadowToast.getTextOfLatestToast());
        // B stays synced and A, whose post failed, stays unsent and listed.
        assertEquals("1 0", syncFlag("B") + " " + syncFlag("A"));
        assertEquals(1, shown(a).size());
    }

    @Test
    public void formCheckedBelowTheFirstScreenIsFound() throws Exception {
        for (int i = 0; i < 20; i++) saveForm("F" + i);
        Savedform_mapping a = open("saved");
        ListView list = a.findViewById(R.id.listview);
        // Only the rows on screen exist as child views. Position 19 is checked without a view, so
        // View must find checked rows through the list's checked positions.
        assertTrue(list.getChildCount() < 20);
        list.setItemChecked(19, true);
        click(a, R.id.btn_view, 0);
        assertEquals("F19", shadowOf(a).getNextStartedActivity().getStringExtra("formname"));
    }
}
