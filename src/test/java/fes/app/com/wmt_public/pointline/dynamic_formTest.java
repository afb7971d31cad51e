package fes.app.com.wmt_public.pointline;

import static fes.app.com.wmt_public.pointline.Savedform_mappingTest.idle;
import static fes.app.com.wmt_public.pointline.Savedform_mappingTest.open;
import static fes.app.com.wmt_public.pointline.Savedform_mappingTest.saveForm;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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

    @Test
    public void editOpensTheAnswersAndSavesANewRecordWithRefIdAndDataType() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        app.getSharedPreferences("Registration", 0).edit().putInt("user_flag", 2).putInt("user_id", 1).commit();
        long id = saveForm("Well_Monitoring_Public_1");
        Savedform_mapping list = open("saved", 0);
        list.findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(4, edit.getIntExtra("Flag", 0));

        dynamic_form d = Robolectric.buildActivity(dynamic_form.class, edit).setup().get();
        idle(3);
        LinearLayout form = d.findViewById(R.id.seachll);
        assertEquals("Ram", ((EditText) field(form, 182)).getText().toString());
        assertEquals("Bore Well", ((Spinner) field(form, 180)).getSelectedItem());
        assertEquals("12.5", ((EditText) field(form, 183)).getText().toString());
        field(form, 181).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_yes).performClick();
        DynamicFormMainTest.Media.file = new File(app.getExternalFilesDir(null), "picked.jpg").getPath();
        Files.write(Paths.get(DynamicFormMainTest.Media.file), new byte[]{1, 2, 3});
        Robolectric.buildContentProvider(DynamicFormMainTest.Media.class).create("media");
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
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
}
