package fes.app.com.wmt_public.pointline;

import static fes.app.com.wmt_public.pointline.Savedform_mappingTest.idle;
import static fes.app.com.wmt_public.pointline.Savedform_mappingTest.open;
import static fes.app.com.wmt_public.pointline.Savedform_mappingTest.saveForm;
import static fes.app.com.wmt_public.pointline.DynamicFormMainTest.ENGLISH;
import static fes.app.com.wmt_public.pointline.DynamicFormMainTest.form;
import static fes.app.com.wmt_public.pointline.DynamicFormMainTest.question;
import static fes.app.com.wmt_public.pointline.DynamicFormMainTest.storedForms;
import static fes.app.com.wmt_public.pointline.DynamicFormMainTest.tickAndPickADate;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fes.app.com.wmt_public.R;
import fes.app.com.wmt_public.StubServer;

@RunWith(RobolectricTestRunner.class)
public class dynamic_formTest {

    // the answer view of a question: the last view of its row
    private View field(LinearLayout form, int question) {
        LinearLayout row = form.findViewById(question);
        return row.getChildAt(row.getChildCount() - 1);
    }

    // the edit screen as Savedform_mapping's Edit opens it for the saved form
    private dynamic_form edit(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        app.getSharedPreferences("Registration", 0).edit().putInt("user_flag", 2).putInt("user_id", 1).commit();
        saveForm(name);
        Savedform_mapping list = open("saved", 0);
        list.findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(4, edit.getIntExtra("Flag", 0));
        dynamic_form d = Robolectric.buildActivity(dynamic_form.class, edit).setup().get();
        idle(3);
        return d;
    }

    // picks the test's media file for the photo question
    private void pick(dynamic_form d, LinearLayout form) {
        field(form, 181).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_yes).performClick();
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
    }

    @Test
    public void editOpensTheAnswersAndSavesANewRecordWithRefIdAndDataType() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        dynamic_form d = edit("Well_Monitoring_Public_1");
        long id = DatabaseUtils.longForQuery(app.openOrCreateDatabase("WM_TOOL", 0, null), "SELECT max(id) FROM form_ans1", null);
        LinearLayout form = d.findViewById(R.id.seachll);
        assertEquals("Ram", ((EditText) field(form, 182)).getText().toString());
        assertEquals("Bore Well", ((Spinner) field(form, 180)).getSelectedItem());
        assertEquals("12.5", ((EditText) field(form, 183)).getText().toString());
        DynamicFormMainTest.Media.file = new File(app.getExternalFilesDir(null), "picked.jpg").getPath();
        Files.write(Paths.get(DynamicFormMainTest.Media.file), new byte[]{1, 2, 3});
        Robolectric.buildContentProvider(DynamicFormMainTest.Media.class).create("media");
        pick(d, form);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "FES/Photos/picked.jpg").toPath()));
        pick(d, form); // a change of the photo keeps the saved form's photo
        assertEquals(1, DatabaseUtils.queryNumEntries(app.openOrCreateDatabase("dynamic_question_fra_tool", 0, null), "photo_description",
                "formid='Well_Monitoring_Public_1'"));
        File photos = new File(Environment.getExternalStorageDirectory(), "FES/Photos");
        new File(photos, "picked.jpg").delete();
        assertTrue(photos.delete() && photos.createNewFile()); // now the photos folder can't be written
        field(form, 181).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_no).performClick();
        Intent camera = shadowOf(d).getNextStartedActivityForResult().intent;
        Files.write(Paths.get(DynamicFormMainTest.Media.file), new byte[]{4, 5, 6});
        shadowOf(d).receiveResult(camera, Activity.RESULT_OK, null);
        String shot = DatabaseUtils.stringForQuery(app.openOrCreateDatabase("dynamic_question_fra_tool", 0, null),
                "SELECT uri FROM photo_description WHERE formid='9999'", null);
        assertEquals(DynamicFormMainTest.Media.file, Uri.parse(shot).getPath());
        assertTrue(new File(DynamicFormMainTest.Media.file).exists());
        d.findViewById(R.id.next).performClick();
        assertEquals("All * marked fields are mandatory", ShadowToast.getTextOfLatestToast());
        ((Spinner) d.findViewById(R.id.select_form_data_type)).setSelection(3);
        d.findViewById(R.id.next).performClick();
        idle(1);

        Cursor c = app.openOrCreateDatabase("WM_TOOL", 0, null).rawQuery("SELECT * FROM form_ans1 WHERE id>?", new String[]{String.valueOf(id)});
        assertEquals(1, c.getCount());
        c.moveToFirst();
        JSONObject answers = new JSONObject(c.getString(c.getColumnIndex("values_form")));
        assertEquals(String.valueOf(id), answers.getString("ref_id"));
        assertEquals("Ram", answers.getString("182"));
        assertEquals("Actual 2", c.getString(c.getColumnIndex("data_type")) + " " + c.getString(c.getColumnIndex("data_type_id")));
    }

    @Test
    public void eachFormChosenOnTheEditScreenEnforcesItsOwnMandatoryQuestions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        storedForms(form(5, "Visit") + "," + form(6, "Depth") + "," + form(7, "Signed") + "," + form(8, "Kind"), ENGLISH,
                question(401, "date", 5, "1", 1, ""), question(406, "checkbox", 5, "0", 1, "Rope#Pump#Cover"), question(402, "formname", 6, "0", 1, ""), question(403, "edittext", 6, "1", 1, ""),
                question(404, "signature", 7, "1", 1, ""), question(405, "multi-select", 8, "1", 1, "Hand pump#Motor"));
        dynamic_form d = edit("Well_Monitoring_Public_1"); // saved with a form these don't hold: none is chosen
        Spinner forms = d.findViewById(R.id.chooseLandtype);
        ((Spinner) d.findViewById(R.id.select_form_data_type)).setSelection(3);
        d.findViewById(R.id.next).performClick();
        assertTrue(ShadowToast.showedToast("All Fields Are Mandatory"));
        for (int f = 1; f <= 4; f++) {
            forms.setSelection(f);
            idle(1);
            ShadowToast.reset();
            d.findViewById(R.id.next).performClick();
            assertEquals("All * marked fields are mandatory", ShadowToast.getTextOfLatestToast());
        }
        forms.setSelection(2);
        idle(1);
        ((EditText) field(d.findViewById(R.id.seachll), 403)).setText("7");
        d.findViewById(R.id.next).performClick();
        idle(1);
        assertEquals(2, DatabaseUtils.queryNumEntries(app.openOrCreateDatabase("WM_TOOL", 0, null), "form_ans1"));

        forms.setSelection(1); // the date picked and the options ticked are the answers
        idle(1);
        tickAndPickADate(d, 406, 401);
        d.findViewById(R.id.next).performClick();
        idle(1);
        JSONObject a = new JSONObject(DatabaseUtils.stringForQuery(app.openOrCreateDatabase("WM_TOOL", 0, null),
                "SELECT values_form FROM form_ans1 ORDER BY id DESC LIMIT 1", null));
        assertEquals("15/01/2024 Rope,Cover", a.getString("401") + " " + a.getString("406"));
    }
}
