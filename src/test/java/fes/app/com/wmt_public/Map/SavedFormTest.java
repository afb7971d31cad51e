/*
 * Tests SavedForm, which lists records from the CLART database and uploads a checked one, removing
 * it from table and list once the server confirms it. setUp creates the clart_data table with
 * three rows whose ids start at a random number, each pointing at a small JPEG. send checks a row,
 * presses Send, waits for the button to be enabled again, and returns only the lines the server
 * appended to clart.jsonl meanwhile. The tests cover a confirmed upload, list positions after a
 * removal, a missing screenshot, and uploads that get no confirmation.
 */
package fes.app.com.wmt_public.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import fes.app.com.wmt_public.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SavedFormTest {
    /**
     * A random start in 100000..899999 keeps all three ids six digits long and sets them apart
     * from rows that earlier runs left in clart.jsonl, which StubServer keeps in target/stub-data;
     * sent lines are matched by these ids.
     */
    private final int first = 100000 + new Random().nextInt(800000);
    private File clart;
    private SQLiteDatabase db;

    // the CLART app's records, read by SavedForm by column index 0..19; the screenshot is an image file
    @Before
    public void setUp() throws Exception {
        clart = new File(StubServer.start(), "clart.jsonl");
        Application app = RuntimeEnvironment.getApplication();
        File shot = new File(app.getFilesDir(), "shot.jpg");
        // ImageIO writes an 8 by 8 black JPEG, and its path goes into the screenshot column of
        // every row.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        db = app.openOrCreateDatabase("CLART", 0, null);
        db.execSQL("CREATE TABLE clart_data(id INTEGER PRIMARY KEY, uid, date, name, phone, state, district, block, panchayat,"
                + " village, structure, recommendation, condition, use, comments, screenshot, mydate, device_id, latitude, longitude)");
        for (int id = first; id < first + 3; id++) {
            // The panchayat differs per row (Panch followed by the id), so each uploaded line can
            // be told apart by content as well as by id.
            db.execSQL("INSERT INTO clart_data VALUES(" + id + ", 'u7', '2021-05-01', 'Ramesh', '9876543210', 'Rajasthan', 'Bhilwara',"
                    + " 'Mandal', 'Panch" + id + "', 'Kherpura', 'Well', 'Deepen', 'Good', 'Drinking', 'none', '" + shot + "',"
                    + " '2021-05-02', 'dev1', '25.35', '74.63')");
        }
    }

    // checks the shown row at position, presses Send; returns the lines the CLART server stored meanwhile
    private List<String> send(SavedForm form, int position) throws Exception {
        // Lines present before the click are counted, 0 when the file doesn't exist yet, so only
        // the lines of this upload are returned.
        int before = clart.exists() ? Files.readAllLines(clart.toPath()).size() : 0;
        form.list.setItemChecked(position, true);
        long start = System.nanoTime();
        form.btnsend.performClick();
        assertTrue("the upload must not hold the screen", System.nanoTime() - start < 1_000_000_000L);
        // Send being enabled again marks the end of the upload; await gives up after 10 s, and the
        // assertion then fails.
        assertTrue(StubServer.await(form.btnsend::isEnabled));
        List<String> all = clart.exists() ? Files.readAllLines(clart.toPath()) : new ArrayList<>();
        return all.subList(before, all.size());
    }

    private List<String> shown(SavedForm form) {
        List<String> ids = new ArrayList<>();
        for (int p = 0; p < form.list.getCount(); p++) ids.add(String.valueOf(form.list.getItemAtPosition(p)));
        return ids;
    }

    private List<String> stored() {
        List<String> ids = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT id FROM clart_data", null);
        while (c.moveToNext()) ids.add(c.getString(0));
        c.close();
        return ids;
    }

    /**
     * Formats the ids like List.toString so they can be compared with shown and stored; for
     * example, ids(0, 2) with first 123456 gives [123456, 123458].
     */
    private String ids(int... offsets) {
        List<String> ids = new ArrayList<>();
        for (int o : offsets) ids.add(String.valueOf(first + o));
        return ids.toString();
    }

    @Test
    public void checkedRecordIsUploadedAndRemoved() throws Exception {
        SavedForm form = Robolectric.buildActivity(SavedForm.class).setup().get();
        // Rows are listed in table order, ids only.
        assertEquals(ids(0, 1, 2), shown(form).toString());
        List<String> sent = send(form, 0);
        assertEquals(1, sent.size());
        // The upload sends the columns as JSON in table order with string values, the id included
        // as a string.
        assertTrue(sent.get(0), sent.get(0).startsWith("{\"id\":\"" + first + "\",\"uid\":\"u7\",\"date\":\"2021-05-01\",\"name\":\"Ramesh\","
                + "\"phone\":\"9876543210\",\"state\":\"Rajasthan\",\"district\":\"Bhilwara\",\"block\":\"Mandal\",\"panchayat\":\"Panch" + first + "\""));
        assertTrue(sent.get(0).contains(",\"screenshot\":\"/9j/")); // the JPEG in Base64
        assertEquals("Data Uploaded Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(ids(1, 2), stored().toString());
        assertEquals(ids(1, 2), shown(form).toString());
    }

    @Test
    public void listStaysAlignedAfterAnUpload() throws Exception {
        SavedForm form = Robolectric.buildActivity(SavedForm.class).setup().get();
        // After first+1 leaves, position 1 holds first+2, so the second send of position 1 must
        // upload first+2; this shows the list and the checked row stay in step.
        assertTrue(send(form, 1).get(0).startsWith("{\"id\":\"" + (first + 1) + "\""));
        assertEquals(ids(0, 2), shown(form).toString());
        assertTrue(send(form, 1).get(0).startsWith("{\"id\":\"" + (first + 2) + "\""));
        assertEquals(ids(0), shown(form).toString());
        assertEquals(ids(0), stored().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the real file, as a phone does
    public void recordWhoseScreenshotIsGoneIsSentWithoutIt() throws Exception {
        SavedForm form = Robolectric.buildActivity(SavedForm.class).setup().get();
        // The file is deleted after the screen is built, so the record is still listed but its
        // screenshot can't be read when it is sent.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot.jpg").delete();
        List<String> sent = send(form, 0);
        assertTrue(sent.get(0), sent.get(0).startsWith("{\"id\":\"" + first + "\"") && sent.get(0).contains(",\"screenshot\":\"\","));
        assertEquals(ids(1, 2), stored().toString());
    }

    @Test
    public void recordNotConfirmedIsKept() throws Exception {
        SavedForm form = Robolectric.buildActivity(SavedForm.class).setup().get();
        // A normal upload first removes first+2, leaving two rows for the unconfirmed attempts.
        send(form, 2);
        // the server takes the upload, answers nothing for 2 s, then hangs up
        System.setProperty("clart.server", "http://127.0.0.1:" + StubServer.answerOnce("", 2000));
        try {
            assertEquals(0, send(form, 0).size());
        } finally {
            System.setProperty("clart.server", "http://127.0.0.1:8090");
        }
        // Without a confirmation, the toast reports the failure, and both remaining rows stay in
        // the table and in the list.
        assertEquals("Invalid IP Address", ShadowToast.getTextOfLatestToast());
        assertEquals(ids(0, 1), stored().toString());
        assertEquals(ids(0, 1), shown(form).toString());
        form.id = ""; // the server refuses a record without id
        // insert is called directly with the empty id; after the refusal, Flag must be false.
        form.insert();
        assertEquals("Sorry, Try Again", ShadowToast.getTextOfLatestToast());
        assertFalse(form.Flag);
    }
}
