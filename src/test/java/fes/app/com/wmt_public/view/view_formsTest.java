package fes.app.com.wmt_public.view;

import static fes.app.com.wmt_public.pointline.Savedform_mappingTest.idle;
import static fes.app.com.wmt_public.pointline.Savedform_mappingTest.open;
import static fes.app.com.wmt_public.pointline.Savedform_mappingTest.saveForm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fes.app.com.wmt_public.R;
import fes.app.com.wmt_public.pointline.Savedform_mapping;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class view_formsTest {

    // view_forms as Savedform_mapping's View opens it for the second saved form; its rows by first line
    private Map<String, View> viewSecondForm() throws Exception {
        saveForm("A");
        saveForm("B");
        Savedform_mapping list = open("saved", 1);
        list.findViewById(R.id.btn_view).performClick();
        view_forms v = Robolectric.buildActivity(view_forms.class, shadowOf(list).getNextStartedActivity()).setup().get();
        idle(1);
        RecyclerView r = v.findViewById(R.id.my_recycler_view);
        Map<String, View> rows = new LinkedHashMap<>();
        for (int i = 0; i < r.getChildCount(); i++) {
            View row = r.getChildAt(i);
            TextView section = row.findViewById(R.id.section);
            rows.put(section.getVisibility() == View.VISIBLE ? "section " + section.getText() : ((TextView) row.findViewById(R.id.firstLine)).getText().toString(), row);
        }
        return rows;
    }

    private String text(View row) {
        return ((TextView) row.findViewById(R.id.secondLine)).getText().toString();
    }

    private String states() {
        return DatabaseUtils.stringForQuery(RuntimeEnvironment.getApplication().openOrCreateDatabase("WM_TOOL", 0, null),
                "SELECT group_concat(state, ' ') FROM (SELECT state FROM form_ans1 ORDER BY id)", null);
    }

    @Test
    public void viewShowsAnswersColumnsAndPhotoOfTheRecord() throws Exception {
        Map<String, View> rows = viewSecondForm();
        assertEquals(14, rows.size());
        assertNotNull(rows.get("section B"));
        assertEquals("Ram", text(rows.get("NAME OF THE WELL OWNER")));
        assertEquals("12.5", text(rows.get("IF YES - DEPTH TO WATER LEVEL FROM GROUND (M)")));
        assertEquals("24.58,73.71", text(rows.get("GEOPOINT")));
        assertEquals("Girwa", text(rows.get("BLOCK")));
        ImageView photo = rows.get("PHOTOGRAPH OF WELL").findViewById(R.id.image);
        assertEquals(View.VISIBLE, photo.getVisibility());
        assertEquals(8, photo.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void editingAColumnUpdatesTheRecordAndAnEmptyValueIsRefused() throws Exception {
        View state = viewSecondForm().get("STATE");
        state.findViewById(R.id.secondLine).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText et = d.findViewById(R.id.et_dialog);
        assertEquals("Rajasthan", et.getText().toString());
        et.setText("");
        d.findViewById(R.id.btn_dialog).performClick();
        assertEquals("Value required", ShadowToast.getTextOfLatestToast());
        assertEquals("Rajasthan Rajasthan", states());
        et.setText("Gujarat");
        d.findViewById(R.id.btn_dialog).performClick();
        assertEquals("Record updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Gujarat", text(state));
        assertEquals("Rajasthan Gujarat", states());
    }
}
