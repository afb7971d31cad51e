/*
 * Lists survey forms stored in the form_ans1 table of the WM_TOOL SQLite database, showing either
 * unsent rows (sync_flag '0') or sent rows (sync_flag '1') depending on the "type" extra, and lets
 * the user edit, view, delete or upload the checked entries. ShowSQLiteDBdata fills four parallel
 * lists that share list positions, and each button handler reads all four by the checked position.
 * To upload, a form's row is read into instance fields, and insert builds a form-encoded POST from
 * those fields. insert then parses the JSON reply's status, marks the row as sent when the status
 * matches and reports the outcome through Flag. Uploads run on a worker thread behind a
 * non-cancelable progress dialog, and list changes are posted back to the UI thread with
 * runOnUiThread.
 */
package fes.app.com.wmt_public.pointline;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import fes.app.com.wmt_public.DATA.GetValueFromDatabase;
import fes.app.com.wmt_public.Map.Config;
import fes.app.com.wmt_public.R;
import fes.app.com.wmt_public.view.view_forms;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity whose fields carry state between the list loader, the upload worker threads and insert,
 * so the order in which those fields are written and read matters.
 */
public class Savedform_mapping extends AppCompatActivity {
    SharedPreferences keyUSERdetails;
    ListView list;
    /**
     * Holds the bare formname of each row; position i here matches position i in VID_ArrayList,
     * date_arraylist and form_arrray_id, so the four lists must be added to and removed from
     * together or later positions point at the wrong form.
     */
    ArrayList ID_ArrayList = new ArrayList();
    /**
     * Backs the adapter directly, because ArrayAdapter keeps the list it is given, so
     * adapter.remove also shrinks this list; each entry is the two-line display text.
     */
    ArrayList VID_ArrayList = new ArrayList();
    ArrayList date_arraylist = new ArrayList();
    /**
     * Holds the id column of each row as a string, in the same order as the other three lists.
     */
    ArrayList form_arrray_id = new ArrayList();
    ArrayAdapter adapter;
    /**
     * Overwritten from each cursor row while sending; form_id takes the form_type column, not the
     * id column, and is posted under "form_id".
     */
    String id, form_id;
    /**
     * Filled from the current row by the send loops and then read by insert, which takes almost
     * all of its values from these fields rather than from its parameter.
     */
    String formname, values_form, date, photo_uri, area,category;
    String geopoint;
    String encodedScreenshot;
    /**
     * counter is the number of rows loaded at start; userid comes from the Registration
     * preferences and is 0 when no value is stored.
     */
    private int counter, userid;
    private String android_id, user_id;
    // Declare Variable
    Button btnsend,btnview, btnsend_all,btnedit,btndelete;
    /**
     * Column whose value is used as the form's name for display, lookups and deletes.
     */
    private String KEY_ID = "formname";
    SQLiteDatabase SQLITEDATABASE;
    Cursor cursor;
    /**
     * is, result and line hold the network reply while insert runs; insert resets is and result at
     * the start of each call.
     */
    InputStream is = null;
    String result = null;
    String line = null;
    /**
     * Parsed reply of the most recent upload; being static, it is shared by every instance of this
     * activity.
     */
    static JSONObject json_data = null;
    /**
     * Outcome of the most recent insert: true only when the reply's status equals successStatus,
     * false on any other reply or on any failure.
     */
    Boolean Flag;
    String status;
    private String encodedPhoto, type_form;
    String state, data_type,data_type_id,state_id, district, district_id, block, block_id, village, village_id;
    byte[] byteImage_photo;
    byte[] byteImage_photo1;

    /**
     * Value that the reply's "status" field must equal for a form to count as uploaded.
     */
    String successStatus = "success";


    /**
     * Sets up the screen, picks saved or synced mode from the "type" extra, loads the rows, stores
     * the row count and attaches the five button handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.savedform_mapping);

        ActionBar myActionBar = getSupportActionBar();
        myActionBar.show();
        // Locate ListView in savedform_mapping.xml
        list = (ListView) findViewById(R.id.listview);
        // Locate Buttons in savedform_mapping.xml
        btnsend_all = (Button) findViewById(R.id.btn_sendall);
        btnsend = (Button) findViewById(R.id.btn_send);
        btnedit=(Button)findViewById(R.id.btn_edit);
        btnview=(Button)findViewById(R.id.btn_view);
        btndelete = (Button) findViewById(R.id.btn_delete);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The launching intent must carry extras with a "type" string, or this line throws; any
        // value other than "saved" selects synced mode.
        type_form = extras.getString("type");
        // Saved mode shows delete and send; send-all keeps whatever visibility the layout gives
        // it.
        if (type_form.equals("saved")) {
            myActionBar.setTitle("Saved Forms");
            btndelete.setVisibility(View.VISIBLE);
            btnsend.setVisibility(View.VISIBLE);

        } else {
            // Synced rows are already on the server, so both send buttons are hidden and only
            // edit, view and delete remain usable.
            myActionBar.setTitle("Synced Forms");
            btnsend_all.setVisibility(View.GONE);
            btndelete.setVisibility(View.VISIBLE);
            btnsend.setVisibility(View.GONE);
        }
        // The user id is read once here and sent with every upload as "user_id".
        keyUSERdetails = getSharedPreferences("Registration", Context.MODE_PRIVATE);
        userid = keyUSERdetails.getInt("user_id", 0);
        user_id = String.valueOf(userid);
        Log.i("USER ID", user_id);

        // Runs before the count below is read, so the stored count reflects the rows just loaded.
        ShowSQLiteDBdata();
         adapter = new ArrayAdapter(Savedform_mapping.this, R.layout.custom_checklist, VID_ArrayList);
        // Set the ArrayAdapter (String Array) into ListView
        list.setAdapter(adapter);
        // Set a message to be shown when the list is empty (no items)
        View empty = findViewById(R.id.txt);
        // The view with id txt is shown in place of the list when no rows match the current mode.
        list.setEmptyView(empty);



        // Equals the number of loaded rows; for example, three unsent forms store 3 under "count"
        // in the Listview_count preferences.
        counter = list.getAdapter().getCount();

        // keyUSERdetails is reused here for a different preferences file; the Registration values
        // were already copied into userid and user_id above.
        keyUSERdetails = getApplicationContext().getSharedPreferences("Listview_count", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefeditor = keyUSERdetails.edit();
        prefeditor.putInt("count", counter);
        prefeditor.apply();

        // Lifts StrictMode's checks on this thread, so disk or network work done here does not
        // trigger a policy violation.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The device's ANDROID_ID is posted as "device_id" with each form.
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // For each checked row, reads the row's geopoint, photo path and form type from the
        // database and opens dynamic_form with them.
        btnedit.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(listview_checked(list))
                {// custom listview check or not?
                    SparseBooleanArray checked = list.getCheckedItemPositions();
                    int listSize = list.getCount();

                    for(int i = listSize-1; i>=0; i--){

                        if (checked.get(i)){

                            // ID_ArrayList already holds bare names, so the replace changes a name
                            // only if it contains that prefix text itself.
                            String form_name = ((String) ID_ArrayList.get(i)).replace("Form name : ", "");
                            String form_id = (String) form_arrray_id.get(i);

                            // getValue returns "" when no row has this name or the lookup fails,
                            // so the extras may be empty strings.
                            String GeoPoint = getValue(form_name,"geopoint");
                            String imagePath = getValue(form_name,"photo_uri");
                            String form_type = getValue(form_name,"form_type");
                            System.out.println("geopoint"+GeoPoint);
                            int flag=4;
                            Intent im1 = new Intent(getApplicationContext(), dynamic_form.class);
                            im1.putExtra("GeoPoint", GeoPoint);
                            im1.putExtra("Flag", flag);
                            im1.putExtra("imagePath", imagePath);
                            im1.putExtra("form_id", form_id);
                            im1.putExtra("form_type", form_type);
                            // The form name travels under the "user_id" extra key, and the row id
                            // under "form_id".
                            im1.putExtra("user_id", form_name);
                            // NEW_TASK with CLEAR_TASK starts dynamic_form in a task cleared of
                            // its existing activities.
                            im1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(im1);
                        }
                    }

                }else{
                    Toast.makeText(getApplicationContext(), "Please Select", Toast.LENGTH_LONG).show();
                }
            }

        });
        // Shows one confirmation dialog for each checked row; each dialog keeps its own row
        // position in finalI.
        btndelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(listview_checked(list))
                {// custom listview check or not?
                    final SparseBooleanArray checked = list.getCheckedItemPositions();
                    int listSize = list.getCount();

                    // dialog.show does not block, so this loop shows every dialog and then clears
                    // the checks before the user answers any of them.
                    for(int i = 0; i < listSize; i++){

                        if (checked.get(i)){
                            deleteConfirmed = false;
                            final int finalI = i;
                            final Dialog dialog = new Dialog(Savedform_mapping.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            // A non-cancelable dialog can only be closed with one of its two
                            // buttons.
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.dialog_main_menu);
                            ImageView a= (ImageView) dialog.findViewById(R.id.a);
                            a.setImageResource(R.drawable.ic_del);
                            TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
                            text.setText("Are you sure do you want to delete selected form?");
                            Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
                            Button dialogButton2 = (Button) dialog.findViewById(R.id.btn_dialog2);
                            dialogButton.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirming deletes the form's rows by name from form_ans1,
                                    // then its photo rows, geopoints and polygons, and finally
                                    // drops the entry from all four lists.
                                    deleteConfirmed = true;
                                    Boolean checkedItem = checked.get(finalI);
                                    String form_name = ((String) ID_ArrayList.get(finalI)).replace("Form name : ", "");
                                    String savedDate = (String) date_arraylist.get(finalI);
                                    String formId = (String) form_arrray_id.get(finalI);
                                    String selectQuery = "SELECT * FROM form_ans1 WHERE formname=?;";
                                    String DeleteQuery = "DELETE FROM form_ans1 WHERE formname=?;";
                                    String DeleteQuery_photo = "DELETE FROM photo_description WHERE formid=?;";
                                    String geopoint_query = "DELETE FROM geopoint WHERE form_name=?;";
                                    String polygon_query = "DELETE FROM polygon WHERE form_name=?;";
                                    SQLITEDATABASE = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
                                    // Runs outside any try, so if it throws, the follow-up deletes
                                    // and the list removal do not happen.
                                    SQLITEDATABASE.execSQL(DeleteQuery, new Object[]{form_name});

                                    try {
                                        // Photo rows are kept in the separate
                                        // dynamic_question_fra_tool database, where formid holds
                                        // the form name; the failure is caught so the remaining
                                        // deletes still run.
                                        openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null).execSQL(DeleteQuery_photo, new Object[]{form_name});
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The geopoint and polygon deletes each sit in their own try,
                                    // so a missing table in one does not stop the other.
                                    try {
                                        SQLITEDATABASE.execSQL(geopoint_query, new Object[]{form_name});
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        SQLITEDATABASE.execSQL(polygon_query, new Object[]{form_name});
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Removes the same position from all four lists to keep them
                                    // aligned; adapter.remove updates VID_ArrayList through the
                                    // adapter.
                                    adapter.remove(VID_ArrayList.get(finalI));
                                    ID_ArrayList.remove(finalI);
                                    date_arraylist.remove(finalI);
                                    form_arrray_id.remove(finalI);


                                    dialog.dismiss();

                                }
                            });

                            // Cancel closes the dialog and leaves the stored form untouched.
                            dialogButton2.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteConfirmed = false;
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                            if(deleteConfirmed == true) {


                            }
                        }

                    }
                    // Runs as soon as the dialogs are shown, so checks are cleared and the list is
                    // refreshed before any deletion happens.
                    checked.clear();
                    adapter.notifyDataSetChanged();



                }else{

                    Toast.makeText(getApplicationContext(), "Please Select", Toast.LENGTH_LONG).show();
                }
            }	});

        // Opens view_forms once for each checked row, passing the row id, the name, and the
        // database and table to read from.
        btnview.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if(listview_checked(list))
                {// custom listview check or not?
                    SparseBooleanArray checked = list.getCheckedItemPositions();
                    int listSize = list.getCount();

                    for(int i = listSize-1; i>=0; i--){

                        if (checked.get(i)){
                            Boolean checkedItem = checked.get(i);

                            String form_name = ((String) ID_ArrayList.get(i)).replace("Form name : ", "");
                            String form_id = (String) form_arrray_id.get(i);
                            Intent I = new Intent(Savedform_mapping.this, view_forms.class);
                            I.putExtra("formid",form_id);
                            I.putExtra("formname",form_name);
                            I.putExtra("dbname","WM_TOOL");
                            I.putExtra("tables","form_ans1");
                            startActivity(I);

                        }
                    }

                }else{
                    Toast.makeText(getApplicationContext(), "Please Select", Toast.LENGTH_LONG).show();
                }
            }

        });

        // Uploads the checked rows one by one on a worker thread and removes each one the server
        // accepts from the list.
        btnsend.setOnClickListener( new OnClickListener() {
            @Override

            public void onClick(View arg0) {

                if(listview_checked(list))
                {
                    // Uploads start only when a network is active, otherwise a toast is shown and
                    // nothing is read.
                    if (isOnline()) {

                        // custom listview check or not?
                        final SparseBooleanArray checked = list.getCheckedItemPositions();
                        // The size is captured before the thread starts; the checked array is read
                        // by the worker and cleared only in the final UI runnable.
                        final int listSize = list.getCount();

                        // the posts run off the screen's thread; "Syncing..." keeps the screen waiting until they are done
                        final ProgressDialog myPd_ring = ProgressDialog.show(Savedform_mapping.this, "Please wait", "Syncing...", true);
                        // Non-cancelable, so the user cannot use the list while the worker is
                        // still reading positions from it.
                        myPd_ring.setCancelable(false);
                        myPd_ring.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Walks from the highest position down, so removing position i on
                                // the UI thread leaves every lower position still unprocessed in
                                // place; for example, with rows 1 and 3 checked, row 3 goes first
                                // and removing it does not move row 1.
                                for(int i = listSize-1; i>=0; i--) {

                                    if (checked.get(i)) {// particular check box check or not?
                                        Boolean checkedItem = checked.get(i);

                                        String form_name = ((String) ID_ArrayList.get(i)).replace("Form name : ", "");
                                        String savedDate = (String) date_arraylist.get(i);
                                        String formId = (String) form_arrray_id.get(i);
                                        String selectQuery = "SELECT * FROM form_ans1 WHERE formname=?;";
                                        System.out.println(selectQuery);
                                        String DeleteQuery = "DELETE FROM form_ans1 WHERE formname='" + form_name + "';";
                                        SQLITEDATABASE = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);

                                        // If several rows share the name, each one overwrites the
                                        // fields and the last row's values are the ones sent, in a
                                        // single upload.
                                        cursor = SQLITEDATABASE.rawQuery(selectQuery, new String[]{form_name});
                                        if (cursor != null) {
                                            if (cursor.moveToFirst()) {
                                                do {
                                                    System.out.println("cursor" + cursor.toString());
                                                    id = cursor.getString(cursor.getColumnIndex("id"));
                                                    form_id = cursor.getString(cursor.getColumnIndex("form_type"));

                                                    formname = cursor.getString(cursor.getColumnIndex("formname"));
                                                    values_form = cursor.getString(cursor.getColumnIndex("values_form"));
                                                    date = cursor.getString(cursor.getColumnIndex("date"));
                                                    photo_uri = cursor.getString(cursor.getColumnIndex("photo_uri"));
                                                    geopoint = cursor.getString(cursor.getColumnIndex("geopoint"));
                                                    area = cursor.getString(cursor.getColumnIndex("area"));
                                                    category =cursor.getString(cursor.getColumnIndex("category"));
                                                    // The location columns get their own try: a missing
                                                    // column gives getColumnIndex -1, getString can then
                                                    // throw, and the remaining assignments in this block
                                                    // are skipped.
                                                    try {
                                                        state = cursor.getString(cursor.getColumnIndex("state"));
                                                        state_id = cursor.getString(cursor.getColumnIndex("state_id"));
                                                        district = cursor.getString(cursor.getColumnIndex("district"));
                                                        district_id = cursor.getString(cursor.getColumnIndex("district_id"));
                                                        block = cursor.getString(cursor.getColumnIndex("block"));
                                                        block_id = cursor.getString(cursor.getColumnIndex("block_id"));
                                                        village = cursor.getString(cursor.getColumnIndex("village"));
                                                        village_id = cursor.getString(cursor.getColumnIndex("village_id"));
                                                        data_type = cursor.getString(cursor.getColumnIndex("data_type"));
                                                        data_type_id = cursor.getString(cursor.getColumnIndex("data_type_id"));
                                                    } catch (Exception e) {
                                                    }
                                                    encodedPhoto = null; // a form without a photo must not send the last form's
                                                    try {
                                                        // A null photo_uri makes the File constructor throw;
                                                        // the catch leaves encodedPhoto null, so the form is
                                                        // sent without a photo.
                                                        File f = new File(photo_uri);
                                                        if (f.exists()) {

                                                            // The stored image is loaded as a bitmap,
                                                            // re-compressed to JPEG at quality 70 and Base64
                                                            // encoded with NO_WRAP, so the posted value has no
                                                            // line breaks.
                                                            Bitmap bitmap1 = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(f));

                                                            // encoding image to base64 format
                                                            encodedPhoto = Base64.encodeToString(getBytesFromBitmap(bitmap1), Base64.NO_WRAP);

                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }


                                                } while (cursor.moveToNext());
                                                cursor.close();
                                            }
                                        }
                                        // Set to false first because if insert throws before it
                                        // reaches its reply handling, Flag is never set and must
                                        // read as a failure.
                                        Flag = false;


                                        final int finalI = i;
                                        // insert reads this.id and the other fields filled above
                                        // rather than its argument.
                                        insert(id);
                                        // Copies the result into a final local because the next
                                        // iteration resets Flag before this runnable may run.
                                        final Boolean sent = Flag;
                                        runOnUiThread(new Runnable() {

                                            public void run() {

                                                // Only accepted forms leave the list; rejected or
                                                // failed ones stay visible so they can be sent
                                                // again.
                                                if (sent == true) {
                                                    adapter.remove(VID_ArrayList.get(finalI));
                                                    ID_ArrayList.remove(finalI);
                                                    date_arraylist.remove(finalI);
                                                    form_arrray_id.remove(finalI);
                                                }

                                            }

                                        });
                                    }

                                }
                                // Posted after every per-row runnable, and UI-thread runnables run
                                // in the order they are posted, so the checks are cleared and the
                                // dialog closed only after all removals.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        checked.clear();
                                        adapter.notifyDataSetChanged();
                                        myPd_ring.dismiss();
                                    }
                                });
                            }
                        }).start();


                    } else {

                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }
                else{
                    Toast.makeText(getApplicationContext(), "Please Select", Toast.LENGTH_LONG).show();
                }
            }});

        // Uploads every listed row in order, then reloads the list from the database so that rows
        // now marked as sent drop out.
        btnsend_all.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isOnline()) {
                    // the posts run off the screen's thread; "Syncing..." keeps the screen waiting until they are done
                    final ProgressDialog myPd_ring = ProgressDialog.show(Savedform_mapping.this, "Please wait", "Syncing...", true);
                    myPd_ring.setCancelable(false);
                    myPd_ring.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                int size=ID_ArrayList.size();
                                System.out.println("size is "+size);
                                // Neither this thread nor the UI thread changes the lists until
                                // the final runnable, so the size stays fixed during the loop.
                                for (int i=0; i<ID_ArrayList.size(); i++){

                                    String form_name = ((String) ID_ArrayList.get(i)).replace("Form name : ", "");
                                    System.out.println("USERID"+form_name+" of i= "+i);
                                    String savedDate = (String) date_arraylist.get(i);
                                    String formId = (String) form_arrray_id.get(i);
                                    String selectQuery = "SELECT * FROM form_ans1 WHERE formname=?;";
                                    System.out.println(selectQuery);
                                    String DeleteQuery = "DELETE FROM form_ans1 WHERE formname='" + form_name + "';";
                                    // Each row is read and posted exactly as in the send-selected
                                    // handler, so edits to that row handling belong in both
                                    // places.
                                    SQLITEDATABASE = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);

                                    cursor = SQLITEDATABASE.rawQuery(selectQuery, new String[]{form_name});
                                    if (cursor != null) {
                                        if (cursor.moveToFirst()) {
                                            do {
                                                System.out.println("cursor" + cursor.toString());
                                                id = cursor.getString(cursor.getColumnIndex("id"));
                                                form_id = cursor.getString(cursor.getColumnIndex("form_type"));

                                                formname = cursor.getString(cursor.getColumnIndex("formname"));
                                                values_form = cursor.getString(cursor.getColumnIndex("values_form"));
                                                date = cursor.getString(cursor.getColumnIndex("date"));
                                                photo_uri = cursor.getString(cursor.getColumnIndex("photo_uri"));
                                                geopoint = cursor.getString(cursor.getColumnIndex("geopoint"));
                                                area = cursor.getString(cursor.getColumnIndex("area"));
                                                category = cursor.getString(cursor.getColumnIndex("category"));
                                                try {
                                                    state = cursor.getString(cursor.getColumnIndex("state"));
                                                    state_id = cursor.getString(cursor.getColumnIndex("state_id"));
                                                    district = cursor.getString(cursor.getColumnIndex("district"));
                                                    district_id = cursor.getString(cursor.getColumnIndex("district_id"));
                                                    block = cursor.getString(cursor.getColumnIndex("block"));
                                                    block_id = cursor.getString(cursor.getColumnIndex("block_id"));
                                                    village = cursor.getString(cursor.getColumnIndex("village"));
                                                    village_id = cursor.getString(cursor.getColumnIndex("village_id"));
                                                    data_type = cursor.getString(cursor.getColumnIndex("data_type"));
                                                    data_type_id = cursor.getString(cursor.getColumnIndex("data_type_id"));
                                                } catch (Exception e) {
                                                }
                                                // Reset for each row, so a form whose photo cannot
                                                // be loaded sends a null photo.
                                                encodedPhoto = null; // a form without a photo must not send the last form's
                                                try {
                                                    File f = new File(photo_uri);
                                                    if (f.exists()) {

                                                        Bitmap bitmap1 = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(f));

                                                        // encoding image to base64 format
                                                        encodedPhoto = Base64.encodeToString(getBytesFromBitmap(bitmap1), Base64.NO_WRAP);

                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                            } while (cursor.moveToNext());
                                            cursor.close();
                                        }
                                    }
                                    Flag = false;


                                    // Flag is not checked here; the reload afterwards decides
                                    // which rows remain, based on the sync_flag that insert
                                    // updates.
                                    insert(id);


                                }

                            } catch (Exception e) {

                                e.printStackTrace();
                                Config.showToast(Savedform_mapping.this, e.toString(), Toast.LENGTH_LONG);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // the forms that were not sent stay in the list
                                    date_arraylist.clear();
                                    // ShowSQLiteDBdata clears only ID_ArrayList and VID_ArrayList,
                                    // so the other two parallel lists are cleared here; otherwise
                                    // the reload would append to them and positions would no
                                    // longer match.
                                    form_arrray_id.clear();
                                    ShowSQLiteDBdata();
                                    adapter.notifyDataSetChanged();
                                    myPd_ring.dismiss();
                                }
                            });
                        }
                    }).start();
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Returns true when an active network exists and is connected or still connecting, so a post
     * can still fail after this check passes.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }
    /**
     * Reloads the rows for the current mode into the parallel lists; any failure, such as a
     * missing table, is swallowed and leaves whatever was added before it.
     */
    public void ShowSQLiteDBdata() {

        SQLITEDATABASE = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);

        if (type_form.equals("saved")) {
            try {
                // sync_flag is compared as text, '0' for unsent rows here and '1' for sent rows in
                // the other branch.
                cursor = SQLITEDATABASE.rawQuery("SELECT * FROM form_ans1 WHERE sync_flag='0'", null);

                ID_ArrayList.clear();
                VID_ArrayList.clear();


                if (cursor.moveToFirst()) {
                    do {


                        // The display entry has two lines, for example "Form name : Farm1"
                        // followed by "Saved at : " and the stored date.
                        String formNameText = "Form name : " + cursor.getString(cursor.getColumnIndex(KEY_ID));
                        ID_ArrayList.add(cursor.getString(cursor.getColumnIndex(KEY_ID)));

                        String savedAtText = "Saved at : " + cursor.getString(cursor.getColumnIndex("date"));
                        VID_ArrayList.add(formNameText + "\n" + savedAtText);

                        date_arraylist.add(cursor.getString(cursor.getColumnIndex("date")));
                        form_arrray_id.add(cursor.getString(cursor.getColumnIndex("id")));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {

            }
        } else {
            try {

                // Same loading steps as the saved branch, but for rows already marked as sent.
                cursor = SQLITEDATABASE.rawQuery("SELECT * FROM form_ans1 WHERE sync_flag='1'", null);

                ID_ArrayList.clear();
                VID_ArrayList.clear();


                if (cursor.moveToFirst()) {
                    do {


                        String formNameText = "Form name : " + cursor.getString(cursor.getColumnIndex(KEY_ID));
                        ID_ArrayList.add(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                        String savedAtText = "Saved at : " + cursor.getString(cursor.getColumnIndex("date"));
                        VID_ArrayList.add(formNameText + "\n" + savedAtText);
                        date_arraylist.add(cursor.getString(cursor.getColumnIndex("date")));
                        form_arrray_id.add(cursor.getString(cursor.getColumnIndex("id")));
                    } while (cursor.moveToNext());
                }
                cursor.close();


            } catch (Exception e) {

            }
        }

    }
    /**
     * Writes sBody to a file in a "Mapping" folder under the app's internal files directory,
     * creating the folder if needed; write errors are only logged.
     */
    public void generateNoteOnSD(Context context, String sFileName, String sBody) {
        try {
            File root = new File(context.getFilesDir(), "Mapping");
            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(root, sFileName);
            // FileWriter without an append flag truncates the file, so each call replaces the
            // previous contents.
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(sBody);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends one form to the server and records the outcome: builds 27 name-value pairs from the
     * fields, posts them form-encoded, reads the JSON reply, marks the row as sent on success and
     * sets Flag.
     */
    public  void insert(String id){
        // Building Parameters

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        // Uses this.id, the field filled by the send loop, which the parameter of the same name
        // shadows.
        nameValuePairs.add(new BasicNameValuePair("id", this.id));
        nameValuePairs.add(new BasicNameValuePair("form_id", form_id));
        nameValuePairs.add(new BasicNameValuePair("name", formname));
        nameValuePairs.add(new BasicNameValuePair("answers", values_form));
        // this.date is the row's stored date; the local date declared below is a different value.
        nameValuePairs.add(new BasicNameValuePair("date", this.date));
        nameValuePairs.add(new BasicNameValuePair("photo", encodedPhoto));
        nameValuePairs.add(new BasicNameValuePair("geolocation", geopoint));
        nameValuePairs.add(new BasicNameValuePair("measure", area));
        nameValuePairs.add(new BasicNameValuePair("category", category));
        nameValuePairs.add(new BasicNameValuePair("device_id", android_id));
        nameValuePairs.add(new BasicNameValuePair("user_id", user_id));
        nameValuePairs.add(new BasicNameValuePair("state", state));
        nameValuePairs.add(new BasicNameValuePair("state_id", state_id));
        nameValuePairs.add(new BasicNameValuePair("district", district));
        nameValuePairs.add(new BasicNameValuePair("district_id", district_id));
        nameValuePairs.add(new BasicNameValuePair("block", block));
        nameValuePairs.add(new BasicNameValuePair("block_id", block_id));
        nameValuePairs.add(new BasicNameValuePair("village", village));
        nameValuePairs.add(new BasicNameValuePair("village_id", village_id));
        nameValuePairs.add(new BasicNameValuePair("data_type", data_type));
        nameValuePairs.add(new BasicNameValuePair("data_type_id", data_type_id));


        SharedPreferences keyquestiondata = getSharedPreferences("questiondata", Context.MODE_PRIVATE);
        // formdate comes from the questiondata preferences, not from the row, and is "" when
        // nothing is stored there.
        String date = keyquestiondata.getString("date","");

        GetValueFromDatabase g=new GetValueFromDatabase();
        // Single quotes in the name are doubled to keep the SQL literal valid, so a name like a'b
        // becomes a''b; a null formname turns into the text "null".
        String photo="SELECT * FROM photo_description WHERE formid='" + String.valueOf(formname).replace("'", "''") + "'";
        // The photo rows found by getimages are serialized as a JSON array string and posted under
        // "images".
        JSONArray jsonarray = g.getimages(getApplicationContext(), photo);

        nameValuePairs.add(new BasicNameValuePair("formdate", date));

        nameValuePairs.add(new BasicNameValuePair("images",
                jsonarray.toString()));

        // The four usage counters are read from the commonDB store through Config and posted with
        // the form.
        nameValuePairs.add(new BasicNameValuePair("app_count",
                Config.getFromPreferences(getApplicationContext(), "counter","commonDB")));
        nameValuePairs.add(new BasicNameValuePair("survey_count",
                Config.getFromPreferences(getApplicationContext(), "survey_counter","commonDB")));
        nameValuePairs.add(new BasicNameValuePair("sync_count",
                Config.getFromPreferences(getApplicationContext(), "sync_counter","commonDB")));
        nameValuePairs.add(new BasicNameValuePair("mbtile_count",
                Config.getFromPreferences(getApplicationContext(), "mbtile_counter","commonDB")));

        // Dumps the full parameter list as text to the test_sync file, replacing the previous
        // dump.
        generateNoteOnSD(getApplicationContext(), "test_sync", nameValuePairs.toString());
        is = null; // a failed post must not read the last form's answer
        // Cleared so that a failed post cannot reuse the previous form's reply text.
        result = null;

        try
        {
            // The condition tests a constant string that contains "https", so this first branch is
            // the one that runs.
            if("https://wmt.example/1.0/".contains("https")){
                HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

                DefaultHttpClient client = new DefaultHttpClient();

                SchemeRegistry registry = new SchemeRegistry();
                // Registers the stock SSL socket factory for https on port 443, behind a
                // connection manager that holds a single connection.
                SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
                socketFactory.setHostnameVerifier((X509HostnameVerifier) hostnameVerifier);
                registry.register(new Scheme("https", socketFactory, 443));
                SingleClientConnManager mgr = new SingleClientConnManager(client.getParams(), registry);
                DefaultHttpClient httpClient = new DefaultHttpClient(mgr, client.getParams());

                // Set verifier
                HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
                // Posts the pairs as UTF-8 form data and asks for a JSON reply; the response body
                // stream is kept in is for the next step.
                HttpPost httppost = new HttpPost("https://wmt.example/1.0/survey/create.json");
                httppost.addHeader("Content-type", "application/x-www-form-urlencoded");
                httppost.addHeader("Accept", "application/json");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                HttpResponse response = httpClient.execute(httppost);
                HttpEntity entity = response.getEntity();
                is = entity.getContent();


                Log.e("pass 1", "connection success ");
            }else{
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://wmt.example/1.0/survey/create.json");
                httppost.addHeader("Content-type", "application/x-www-form-urlencoded");
                httppost.addHeader("Accept", "application/json");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));


                HttpResponse response = httpClient.execute(httppost);
                HttpEntity entity = response.getEntity();
                is = entity.getContent();
                Log.e("pass 1", "connection success ");
            }


        }
        catch(Exception e)
        {
            // After a failure here, is stays null, the read below fails and leaves result null,
            // the JSONObject constructor then throws, and Flag ends up false.
            Log.e("Fail 1", e.toString());
            Config.showToast(Savedform_mapping.this, "Invalid IP Address", Toast.LENGTH_LONG);
        }

        try
        {
            // Reads the reply as ISO-8859-1, line by line, joining the lines with "\n"; the 8 is
            // the buffer size in characters.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            while ((line = reader.readLine()) != null)
            {
                sb.append(line + "\n");
            }
            is.close();
            result=sb.toString();
            System.out.println("RESULT"+result);
            Log.e("pass 2", "connection success ");

        }
        catch(Exception e)
        {
            Log.e("Fail 2", e.toString());
        }



        try
        {
            // The reply must be a JSON object with a "status" key; for example,
            // {"status":"success"} marks the row as sent, while any other status shows the reply's
            // "msg" instead.
            json_data = new JSONObject(result);
            System.out.println("result"+result);
            status=json_data.getString("status");
            System.out.println("RESULT"+json_data);


            if(status.equals(successStatus)){
                Config.showToast(Savedform_mapping.this, "Data Uploaded Successfully", Toast.LENGTH_SHORT); // display it on screen
                SQLITEDATABASE = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
                // Limiting the update to rows with sync_flag '0' means a row already marked as
                // sent is left unchanged; the id is placed directly into the SQL.
                String update_beat = "UPDATE form_ans1 SET sync_flag='1' WHERE sync_flag='0' AND id="+ this.id + ";";
                SQLITEDATABASE.execSQL(update_beat);
                System.out.println("sync falg updated in id"+this.id);

                // Records the successful sync in the sync_counter value of the commonDB store
                // through Config.
                Config.saveToCounter(getApplicationContext(), "sync_counter", "1","commonDB");
                Flag = true;

            }
            else{

                // A reply without a "msg" key throws here, and the catch below sets Flag to false.
                String  msg=json_data.getString("msg");
                Config.showToast(Savedform_mapping.this, msg, Toast.LENGTH_LONG);
                Flag = false;
            }



        }
        catch(Exception e)
        {
            Flag = false;
            Log.e("Fail 3", e.toString());
        }




    }
    /**
     * Back goes to GeoTrace and finishes this screen, so it is not kept on the back stack.
     */
    @Override
    public void onBackPressed() {

        Intent intent=new Intent(Savedform_mapping.this, GeoTrace.class);
        startActivity(intent);
        finish();
    }


    /**
     * Compresses the bitmap to JPEG at quality 70 and returns the bytes, which the send loops
     * Base64 encode.
     */
    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        return stream.toByteArray();
    }
    /**
     * Encodes s as UTF-8 bytes and decodes them as ISO-8859-1, so each byte becomes one character;
     * for example, "é" (two UTF-8 bytes) becomes two characters. Returns null if an encoding is
     * unsupported.
     */
    public static String convertStringToUTF8(String s) {
        String out = null;
        try {
            out = new String(s.getBytes("UTF-8"), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return out;
    }
    /**
     * Returns true when at least one list position is checked; it checks every position from 0 to
     * getCount minus 1, not only the visible rows, and the child count is only logged.
     */
    private boolean listview_checked(ListView listview){
        boolean chk_adapter = false;
        int count = 0;
        System.out.println("child count" + listview.getChildCount());
        for(int i = 0; i < listview.getCount(); i++)
        {
            boolean check = listview.isItemChecked(i);
            System.out.println("check is" + check);
            if(check==true) count++;
        }

        if(count >0)chk_adapter = true;

        return chk_adapter;
    }
    /**
     * Set to true by a delete dialog's confirm button and to false by its cancel button or when a
     * dialog is created.
     */
    boolean deleteConfirmed = false;
    /**
     * Builds the same non-cancelable confirmation dialog as the delete handler, using the given
     * message; the one-element array lets the anonymous click listeners write the user's choice.
     */
    public boolean showDeleteDialog(final String message, final String type){

        final Dialog dialog = new Dialog(Savedform_mapping.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_main_menu);
        ImageView a= (ImageView) dialog.findViewById(R.id.a);
        a.setImageResource(R.drawable.ic_del);
        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        text.setText(message);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
        Button dialogButton2 = (Button) dialog.findViewById(R.id.btn_dialog2);
        final boolean[] result = {false};
        dialogButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                result[0] = true;
                dialog.dismiss();
            }
        });

        dialogButton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                result[0] = false;
                dialog.dismiss();
            }
        });
        dialog.show();

        return result[0];
    }

    // get value from database
    public String getValue(String form_name,String Column_name) {
        // Returns the named column of the first row whose formname matches, or "" when there is no
        // such row or the lookup throws, for example on an unknown column.
        String value = "";
        try {
            SQLiteDatabase SQLITEDATABASE = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
            String selectQuery = "SELECT * FROM form_ans1 WHERE formname=?;";
            // The name is passed as a bound argument, so quotes in it need no escaping.
            Cursor cursor = SQLITEDATABASE.rawQuery(selectQuery, new String[]{form_name});
            if (cursor != null && cursor.moveToFirst()) {

                value = cursor.getString(cursor.getColumnIndex(Column_name));
            }
            cursor.moveToNext();
            cursor.close();
            // Closes the database handle opened in this method; the activity's SQLITEDATABASE
            // field is opened separately.
            SQLITEDATABASE.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }



}
