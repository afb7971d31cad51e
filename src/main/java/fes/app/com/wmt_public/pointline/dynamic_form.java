/*
 * Runs a questionnaire screen whose questions come from a server, are cached in SQLite and are
 * turned into widgets at run time. Two seconds after start, downloadForms posts to the server and
 * keeps a good response in shared preferences. insertQuestion then copies its languages, forms and
 * questions into tables, and getarray fills the form spinner. Picking a form makes uigeneration
 * call ui once per stored question. Listeners and getFields write answers into the hm map and set
 * validation flags, and the next button saves one form_ans1 row plus one geometry row. Photo and
 * signature rows wait under marker formids until that save relinks them.
 */
package fes.app.com.wmt_public.pointline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.github.gcacace.signaturepad.views.SignaturePad;

import fes.app.com.wmt_public.DATA.GetDateTime;
import fes.app.com.wmt_public.DATA.GetValueFromDatabase;
import fes.app.com.wmt_public.DATA.ImageAdapter;
import fes.app.com.wmt_public.DATA.MyImage;
import fes.app.com.wmt_public.Map.Config;
import fes.app.com.wmt_public.Map.User_Registration;
import fes.app.com.wmt_public.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity keeps its working state in fields that many listeners share: the answer map, one
 * validation flag per widget kind, parallel lists filled from the forms table, and the question
 * and widgets targeted by the current photo request. Android runs onCreate and then onResume
 * before the delayed runnable posted in onCreate downloads and builds the form list. Code run from
 * the first onResume therefore sees only what earlier visits left in the tables, not the freshly
 * downloaded languages or forms.
 */
@SuppressWarnings("deprecation")
public class dynamic_form extends AppCompatActivity implements DialogInterface.OnClickListener {
    /**
     * Name of the folder that getOutputMediaFile creates under the shared Pictures directory.
     * Camera captures land there before savefile copies them into the photos folder and
     * onActivityResult deletes the original.
     */
    private static final String IMAGE_DIRECTORY_NAME = "FES";
    /**
     * Request code of the camera captures started by both captureImage overloads. onActivityResult
     * matches it to copy the file and record a photo_description row for the pending question.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    public static final int MEDIA_TYPE_IMAGE = 1;
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Request code used only by the top camera button. Its result is read back through
     * mCapturedImageURI and shown in imgView, and no photo_description row is written for it.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    /**
     * Request code of the gallery picks started by both activeGallery overloads; onActivityResult
     * matches it to copy the picked file and record a row for the pending question.
     */
    private static final int RESULT_LOAD_IMAGE = 1;
    /**
     * Path received in the imagePath extra. onCreate decodes it into imgView, and the save stores
     * it as photo_uri in both the record row and the geometry row.
     */
    private String image_path;
    /**
     * Area or distance text stored with the record: the polygon_area extra for category 2, the
     * polyline_distance extra for category 3, and the empty text of txtArea for the point
     * categories 1, 4, 5 and 6.
     */
    private String Area_dist;
    /**
     * Category text stored with the record. At save, a value equal to GeoPoint sends the geometry
     * row to the geopoint table, and any other value sends it to the polygon table.
     */
    private String Label;
    private String description;
    /**
     * Coordinate text copied from geoTrace once onCreate has filled it; the save writes it as
     * geopoint into both the record row and the geometry row.
     */
    private String Points;
    private String device_id;
    /**
     * Value of the form_id extra. When it is a non-empty string, the save adds it to the answers
     * under the key ref_id, so the stored JSON carries the form id the screen was opened with.
     */
    private String ref_id;
    /**
     * Language id used by uigeneration to filter dynamic_ui rows. It starts as 1, onResume sets it
     * to the first row of the languages table, and a language menu entry sets it to the matching
     * entry of lang_id.
     */
    private String id_lang_select;
    Menu menu;
    SQLiteDatabase SQLITEDATABASE1;
    SubMenu sMenu;
    ArrayList panchayat = new ArrayList();
    /**
     * Answers as strings keyed by question id. Listeners write into it while the user answers,
     * getFields overwrites entries at save, and its JSON form becomes the values_form column. It
     * is never cleared, so answers from an earlier build stay until overwritten.
     */
    HashMap<String, String> hm = new HashMap<String, String>();
    HashMap<String, String> conditionmap = new HashMap<String, String>();
    Spinner choose_landtype;
    Button b_image;
    /**
     * Question ids of the photo rows read in onResume, appended in the same order as images and
     * handed with it to ImageAdapter.
     */
    ArrayList delete_array = new ArrayList();
    /**
     * Parallel lists read from the languages table in onResume. Entry i of lang_name is the title
     * of the menu entry whose selection picks entry i of lang_id.
     */
    ArrayList lang_id = new ArrayList();
    ArrayList lang_name = new ArrayList();
    /**
     * Thumbnails shown in gridView; onResume clears the list and refills it from the rows matched
     * by query_for_photos.
     */
    private ArrayList<MyImage> images;
    /**
     * Grid of the multi-image question whose photo was requested last. The GridView overloads of
     * captureImage and activeGallery set it, and onResume gives it a fresh adapter.
     */
    GridView gridView;
    ImageAdapter imageAdapter;
    ProgressBar pb;
    RadioGroup rg;
    RadioButton r1, r2;
    boolean dialogAnswer;
    EditText edtPanchayat;
    final Context context = this;
    private LocationManager locManager;
    boolean Radioret, editret, spinnerret;
    /**
     * sign_boolean turns false when a mandatory signature is cleared, declined or fails to save,
     * and true when one is saved. image_boolean is recomputed by getImageArray on each tap of the
     * next button.
     */
    boolean sign_boolean, image_boolean;
    /**
     * Value of the Flag extra, 0 when absent. Values 1 to 6 choose how onCreate shows the
     * geometry; 4 also makes uigeneration and ui prefill answers from a stored record.
     */
    private int flag_category;
    TextView txtArea, txtLabel, geoTrace;
    private String mydate;
    String signature_p;
    /**
     * multi_image_boolean is recomputed by getmultiImageArray on each tap of the next button;
     * getImage is set when the top camera button returns a picture.
     */
    boolean getImage, multi_image_boolean;
    ArrayList taluka = new ArrayList();
    Set<String> hs = new HashSet<String>();
    ArrayAdapter adapter5;
    LinearLayout ll;
    /**
     * Response text of the form list request, and the line buffer used while reading it.
     */
    String result1 = null, line = null;
    /**
     * Response body stream handed from the request step of downloadForms to its reading step; it
     * stays null when the request throws.
     */
    InputStream is = null;
    String result = null;
    ArrayList q = new ArrayList();
    ArrayList type1 = new ArrayList();
    ArrayList val = new ArrayList();
    LayoutInflater inflater;
    /**
     * Parsed form list response, read for its status and form-date members.
     */
    JSONObject jsonobject;
    /**
     * Validation flags shared by all questions of a kind: flag by edittext and date fields,
     * flag_number by number and decimal fields, checked4 by multi-select dialogs, date_boolean by
     * date fields. Whichever question of a kind changed last decides its flag, and the next button
     * saves only when every one of them is true.
     */
    boolean flag, flag_number, checked4, date_boolean;
    /**
     * One mandatory marker per child of viewProductLayout, in the same order, so validateFields
     * reads child i's marker at index i. uigeneration trims the list whenever ui adds no child.
     */
    ArrayList mandatory_list = new ArrayList();
    /**
     * Ids of mandatory single-image questions; getImageArray requires a pending photo row with
     * marker 9999 for each before the save.
     */
    private ArrayList image_array = new ArrayList();
    /**
     * Ids of mandatory multi-image questions; getmultiImageArray requires at least one pending
     * photo row with marker 999 for each before the save.
     */
    private ArrayList mi_array = new ArrayList();
    String photo_question_id;
    private String uiresult = "";
    /**
     * Database handle field shared by several methods; each method that uses it first assigns the
     * database it needs, so the value left by another method is not relied on.
     */
    SQLiteDatabase SQLITEDATABASE;
    /**
     * Container holding one vertical LinearLayout per built question, each carrying the question
     * id as its view id. Visibility rules, validateFields and getFields all walk this layout, and
     * rebuilding starts by removing all its children.
     */
    LinearLayout viewProductLayout, viewSection;
    Cursor cursor;
    private boolean gps_enabled = false;
    private boolean network_enabled = false;
    SharedPreferences keyUSERdetails;
    /**
     * Form name of the stored record to prefill, taken from the user_id extra when the category is
     * 4; getValue looks form_ans1 rows up by it.
     */
    private String saved_form_name;
    private String form_id;
    boolean flag1;
    private int userid;
    Button next, btn_cam;
    /**
     * Display name of the chosen form until the next button turns it into the saved record name,
     * with spaces changed to underscores and the creation time appended.
     */
    private String form_name;
    /**
     * Display text of the chosen data collection type, saved as data_type.
     */
    private String form_type;
    String picturePath, image_location;
    EditText editTextShowLocation;
    /**
     * Parallel lists filled by getarray from the forms table: name, id and survey name of each
     * form at the same index. The form spinner puts a placeholder row at position 0, so spinner
     * position p maps to list index p - 1.
     */
    ArrayList land_type_des = new ArrayList();
    ArrayList land_type_id = new ArrayList();
    ArrayList survey_name_id = new ArrayList();
    /**
     * Id of the chosen form; uigeneration filters dynamic_ui rows by it and the save stores it as
     * form_type.
     */
    private String land_type;
    /**
     * Survey name of the chosen form, read from the forms table at the same index as its id.
     */
    private String surveyname;
    private String state;
    private String st_id_str;
    private String district;
    private String dis_id_str;
    private String block;
    private String block_id_str;
    private String village;
    private String village_id_str;
    private String villagename;
    private String villageID;
    private String blockname;
    private String blockID;
    private String disname;
    /**
     * SQL that onResume uses to reload thumbnails. The multi-image add button sets it to that
     * question's marker 999 rows when another photo is allowed; until then it is null and the
     * reload fails inside its try.
     */
    private String query_for_photos;
    Spinner spDataCollectionType;
    /**
     * Id paired with the chosen data collection type, saved as data_type_id.
     */
    private String form_type_id_str;
    ArrayList state_arr = new ArrayList();
    ArrayList state_id = new ArrayList();
    ArrayList dis_arr = new ArrayList();
    ArrayList dis_id = new ArrayList();
    ArrayList block_arr = new ArrayList();
    ArrayList block_id = new ArrayList();
    ArrayList village_arr = new ArrayList();
    ArrayList village_id = new ArrayList();
    /**
     * Labels of the data collection spinner and their ids, paired by index; spinner position p
     * maps to index p - 1 because of the placeholder row.
     */
    ArrayList form_type_arr = new ArrayList();
    ArrayList form_type_id = new ArrayList();

    ImageButton btnCamera;
    ImageView imgView;
    ImageView imag_p;
    /**
     * Question id and type of the pending photo request, set before the camera or gallery opens.
     * onActivityResult reads them because the returned intent carries nothing about the question.
     */
    private String question_temp_id, question_temp_type;
    /**
     * File URI handed to the camera as its output; onActivityResult copies that file and deletes
     * it once the copy succeeds.
     */
    private Uri fileUri;
    private Uri pick_fle;
    /**
     * URI stored for the latest camera photo: savefile sets it to the copy in the photos folder,
     * or to the source URI when copying fails.
     */
    private Uri common_uri_for_captured;
    /**
     * MediaStore entry created by the top camera button as the capture target and read back under
     * REQUEST_IMAGE_CAPTURE.
     */
    private Uri mCapturedImageURI;

    /**
     * Rebuilds the thumbnail grid and reloads the language list each time the activity comes to
     * the front. Android delivers onActivityResult before onResume, so a photo row inserted there
     * is already in the table when this query runs. The grid block and the language block each sit
     * in their own try, so a missing query, an empty table or a grid not yet chosen skips only
     * that block.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The lists are emptied first so repeated resumes do not duplicate thumbnails or language
        // menu entries.
        images.clear();
        lang_name.clear();
        lang_id.clear();
        try {
            gridView.invalidateViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            SQLiteDatabase SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
            Cursor cursor = SQLITEDATABASE.rawQuery(query_for_photos, null);
            // The do-while reads the first row without checking that one exists. With no matching
            // rows getString throws, and the catch leaves the grid without a new adapter.
            cursor.moveToFirst();
            do {
                Uri photo_coming = (Uri.parse(cursor.getString(cursor.getColumnIndex("uri"))));
                File f1 = new File(photo_coming.getPath());
                String path = f1.getAbsolutePath();
                MyImage obj = new MyImage();
                String description = cursor.getString(cursor.getColumnIndex("description"));
                obj.setDescription(description);
                delete_array.add(cursor.getString(cursor.getColumnIndex("question_id")));
                obj.setPath(path);
                images.add(obj);
            } while (cursor.moveToNext());
            cursor.close();
            // A new adapter is built over the refilled lists on each resume and set on the grid
            // chosen by the latest photo request.
            imageAdapter = new ImageAdapter(this, images, delete_array);
            imageAdapter.notifyDataSetChanged();
            gridView.setAdapter(imageAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The language list feeds onCreateOptionsMenu, which builds one menu entry per name.
        try {
            Cursor cur1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null).rawQuery("SELECT * FROM languages", null);
            cur1.moveToFirst();
            do {
                String l_id, l_name;
                l_id = (cur1.getString(cur1.getColumnIndex("id")));
                l_name = (cur1.getString(cur1.getColumnIndex("language_name")));
                lang_id.add(l_id);
                lang_name.add(l_name);
            }
            while (cur1.moveToNext());
            cur1.close();
            // On each resume that finds language rows, the first one becomes the selection,
            // replacing any earlier menu choice. With an empty table the read throws before this
            // line and the previous value stays.
            id_lang_select = String.valueOf(lang_id.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Sets up tables, widgets and listeners, then schedules the form download. Order matters here:
     * create_photo_gallery must run before the marker deletes, the forms and dynamic_ui tables are
     * dropped and recreated before the delayed download refills them, and images is created before
     * onResume first clears it.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar myActionBar = getSupportActionBar();
        myActionBar.show();
        myActionBar.setTitle("Questionnaire");

        // Default language until onResume or the menu changes it.
        id_lang_select = "1";
        setContentView(R.layout.result_1);
        // Labels and ids are paired by index; the save reads form_type_id at the spinner position
        // minus one, because position 0 of the spinner is the placeholder row added by the
        // wrapping adapter.
        form_type_arr.add("Testing");
        form_type_arr.add("Training");
        form_type_arr.add("Actual");

        form_type_id.add("1");
        form_type_id.add("0");
        form_type_id.add("2");

        spDataCollectionType = (Spinner) findViewById(R.id.select_form_data_type);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.dropdown, form_type_arr);

        adapter.setDropDownViewResource(R.layout.dropdown);
        spDataCollectionType.setAdapter(new NothingSelectedSpinnerAdapter(adapter, R.layout.nothing_selected, this));
        // permitAll turns off StrictMode detection for the main thread once it is set below. That
        // lets the delayed runnable run the HTTP request of downloadForms on the main thread
        // without the platform's network-on-main-thread error.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        image_array.clear();
        mi_array.clear();
        // Creates photo_description if needed, so the two marker deletes below have a table to
        // work on.
        create_photo_gallery();
        StrictMode.setThreadPolicy(policy);

        // Validation flags start true; widgets built later may turn them false, and a mandatory
        // date question does so as soon as it is built.
        checked4 = true;
        flag = true;
        flag_number = true;
        flag1 = true;
        date_boolean = true;

        // Photo rows from an earlier visit that was never saved still carry the marker 999 or
        // 9999. Deleting them here keeps them from being relinked to the next record, since the
        // save renames every row that carries a marker.
        try {
            SQLiteDatabase SQLITEDATABASE = dynamic_form.this.openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
            String query = ("DELETE FROM photo_description WHERE  formid='999';");
            SQLITEDATABASE.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            SQLiteDatabase SQLITEDATABASE = dynamic_form.this.openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
            String query = ("DELETE FROM photo_description WHERE  formid='9999';");
            SQLITEDATABASE.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created before onResume runs, because onResume clears this list without a null check
        // outside its try.
        images = new ArrayList<>();
        choose_landtype = (Spinner) findViewById(R.id.chooseLandtype);
        pb = (ProgressBar) findViewById(R.id.progressBar_cyclic);
        viewProductLayout = (LinearLayout) findViewById(R.id.seachll);
        geoTrace = (TextView) findViewById(R.id.txtPoints);
        txtLabel = (TextView) findViewById(R.id.txtLabel);
        txtArea = (TextView) findViewById(R.id.txtArea);
        btnCamera = (ImageButton) findViewById(R.id.btn_camera);
        imgView = (ImageView) findViewById(R.id.img_camera);
        rg = (RadioGroup) findViewById(R.id.radio_grp);

        dis_id.clear();
        dis_arr.clear();

        block_id.clear();
        block_arr.clear();
        village_arr.clear();
        village_id.clear();


        // 0 when the extra is missing; then no case of the switch below runs and the geometry
        // views keep their layout text.
        flag_category = getIntent().getIntExtra("Flag", 0);

        try {
            ref_id = getIntent().getStringExtra("form_id");
        } catch (Exception e) {
            ref_id = "";
            e.printStackTrace();
        }

        keyUSERdetails = getSharedPreferences("Registration", Context.MODE_PRIVATE);

        userid = keyUSERdetails.getInt("user_id", 0);

        // A user id of 0 means no registration is stored. Registration is started on top, but this
        // activity still finishes its own setup.
        if (userid == 0) {
            Intent registerIntent = new Intent(getApplicationContext(), User_Registration.class);
            startActivity(registerIntent);
            Toast.makeText(getApplicationContext(), "User Registration Required", Toast.LENGTH_LONG)
                    .show();
        }
        // One row per saved questionnaire. The next button fills the type, name, answer JSON,
        // geometry and sync fields, and get_json reads rows back by name.
        String table = ("CREATE TABLE IF NOT EXISTS form_ans1(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,form_type VARCHAR,date VARCHAR,formname VARCHAR,values_form TEXT,photo_uri VARCHAR,geopoint TEXT,category VARCHAR,area TEXT,state TEXT,state_id TEXT,district TEXT,district_id TEXT,block TEXT,block_id TEXT,village TEXT,village_id TEXT,sync_flag VARCHAR,data_type VARCHAR,data_type_id VARCHAR);");

        // WM_TOOL holds form definitions, saved records and geometry rows; photo rows live
        // separately in dynamic_question_fra_tool.
        SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        SQLITEDATABASE1.execSQL(table);
        editTextShowLocation = new EditText(this);

        pb.setVisibility(View.VISIBLE);

        String create_table_form = ("CREATE TABLE IF NOT EXISTS forms(id INTEGER,name VARCHAR,position VARCHAR,survey_name VARCHAR);");
        String create_table_lang = ("CREATE TABLE IF NOT EXISTS languages(id INTEGER,language_name VARCHAR);");

        String create_table = ("CREATE TABLE IF NOT EXISTS dynamic_ui(id INTEGER,position INTEGER,question VARCHAR,type VARCHAR,value VARCHAR,dependency VARCHAR,value_required VARCHAR,dependency_flag VARCHAR,condition_123 VARCHAR,hint VARCHAR,form_id VARCHAR,mandatory VARCHAR,language VARCHAR);");


        // dynamic_ui and forms are dropped so that insertQuestion refills them from the latest
        // stored form list. Both drops share one try, so if dynamic_ui does not exist the forms
        // drop is skipped as well.
        SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        try {
            SQLITEDATABASE1.execSQL("drop table dynamic_ui");
            SQLITEDATABASE1.execSQL("drop table forms");
        } catch (Exception e) {

        }

        // languages is only created when absent; insertQuestion drops and recreates it itself.
        SQLITEDATABASE1.execSQL(create_table_form);
        SQLITEDATABASE1.execSQL(create_table);
        SQLITEDATABASE1.execSQL(create_table_lang);

        // Date returned by the last successful download, empty before the first one; downloadForms
        // posts it back to the server with the next request.
        final SharedPreferences pref = getSharedPreferences("questiondata", Context.MODE_PRIVATE);
        final String date = pref.getString("date", "");


        // The progress dialog cannot be cancelled, and it stays up until the delayed runnable
        // below has run downloadForms.
        final ProgressDialog myPd_ring = ProgressDialog.show(this, "Please wait", "Preparing questions...", true);
        myPd_ring.setCancelable(false);
        myPd_ring.show();

        // load the form list after a short delay so the progress dialog is shown first
        new Handler().postDelayed(new Runnable() {
            public void run() {
                final String form_type;
                // Category 4 reads its form_type extra. Both branches call downloadForms on the
                // main thread, and the dialog is dismissed only after it returns, by which time
                // the form spinner has been filled.
                if (flag_category == 4) {
                    form_type = getIntent().getStringExtra("form_type");
                    downloadForms("https://survey-host.example/1.0/form/list-forms.json", date, form_type);
                } else {
                    form_type = "";
                    downloadForms("https://survey-host.example/1.0/form/list-forms.json", date, form_type);
                }
                myPd_ring.dismiss();
            }
        }, 2000);

        inflater = LayoutInflater.from(this);
        next = (Button) findViewById(R.id.next);

        Radioret = true;
        editret = true;
        spinnerret = true;
        sign_boolean = true;


        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        device_id = tm.getDeviceId();
        mydate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());

        Log.i("DATE & ID", mydate + "  " + device_id);


        // Geometry text arrives as extras: GeoTrace for polygons and polylines, GeoPoint for the
        // point categories.
        final String sgeoTrace = getIntent().getStringExtra("GeoTrace");
        final String sgeoPoint = getIntent().getStringExtra("GeoPoint");

        image_path = getIntent().getStringExtra("imagePath");
        System.out.println("imasge" + image_path);

        // decodeFile returns null for a missing or unreadable path, which leaves imgView without
        // an image.
        imgView.setImageBitmap(BitmapFactory.decodeFile(image_path));


        final String polygon_area = getIntent().getStringExtra("polygon_area");
        final String polyline_distance = getIntent().getStringExtra("polyline_distance");

        // Each category fills the label, coordinate and area views and copies their text into
        // Points, Label and Area_dist for the save. Example: category 3 with a polyline_distance
        // of 120.5 shows Approx. Distance : 120.5 (m) and stores 120.5 as Area_dist.
        switch (flag_category) {
            case 1:
                txtLabel.setText("GeoPoint : ");
                geoTrace.setText(sgeoPoint);
                Points = (String) geoTrace.getText();
                Label = "GeoPoint";
                txtArea.setText("");
                Area_dist = (String) txtArea.getText();
                break;

            case 2:
                txtLabel.setText("Polygon Points : ");
                geoTrace.setText(sgeoTrace);
                txtArea.setText("Approx. Polygon Area : " + polygon_area + " (ha)");
                Label = " Polygon";
                Area_dist = polygon_area;
                Points = (String) geoTrace.getText();
                break;

            case 3:
                txtLabel.setText("Polyline Points: ");
                geoTrace.setText(sgeoTrace);
                txtArea.setText("Approx. Distance : " + polyline_distance + " (m)");
                Label = "Polyline";
                Area_dist = polyline_distance;
                Points = (String) geoTrace.getText();
                break;

            // Category 4 reopens a stored record: saved_form_name and form_id come from the
            // intent, and uigeneration later prefills answers from that record's values_form.
            case 4:
                txtLabel.setText("GeoPoint : ");
                geoTrace.setText(sgeoPoint);
                Points = (String) geoTrace.getText();

                saved_form_name = getIntent().getStringExtra("user_id");
                form_id = getIntent().getStringExtra("form_id");

                getValue(saved_form_name, "state");
                getValue(saved_form_name, "state_id");
                getValue(saved_form_name, "district");
                getValue(saved_form_name, "district_id");
                getValue(saved_form_name, "block");
                getValue(saved_form_name, "block_id");
                getValue(saved_form_name, "village");
                getValue(saved_form_name, "form_type");
                String values = getValue(saved_form_name, "values_form");
                System.out.println("values" + values);
                Label = "GeoPoint";

                txtArea.setText("");
                Area_dist = (String) txtArea.getText();

                break;

            // Category 5 receives state, district, block and village ids and looks their names up
            // in the village database through getNameFromid.
            case 5:
                txtLabel.setText("GeoPoint : ");
                geoTrace.setText(sgeoPoint);
                Points = (String) geoTrace.getText();

                String state_id = getIntent().getStringExtra("state_id");
                String district_id = getIntent().getStringExtra("district_id");
                String block_id = getIntent().getStringExtra("block_id");
                String vill_id = getIntent().getStringExtra("village_id");

                getNameFromid("SELECT * FROM mst_states WHERE id=? ORDER BY strState ASC;", new String[]{String.valueOf(state_id)}, "strState");
                getNameFromid("SELECT * FROM rel_state_districts WHERE id=? ORDER BY strDistrict ASC;", new String[]{String.valueOf(district_id)}, "strDistrict");
                getNameFromid("SELECT * FROM rel_district_blocks WHERE id=? ORDER BY strBlock ASC;", new String[]{String.valueOf(block_id)}, "strBlock");
                getNameFromid("SELECT * FROM rel_block_villages WHERE id=? ORDER BY strVillage ASC;", new String[]{String.valueOf(vill_id)}, "strVillage");

                Label = "GeoPoint";

                txtArea.setText("");
                Area_dist = (String) txtArea.getText();
                break;

            case 6:
                txtLabel.setText("GeoPoint : ");
                geoTrace.setText(sgeoPoint);
                Points = (String) geoTrace.getText();
                Label = "GeoPoint";

                txtArea.setText("");
                Area_dist = (String) txtArea.getText();
                break;
        }


        viewProductLayout.removeAllViews();

        // Picking a form clears pending photo rows and the mandatory image lists, then rebuilds
        // the questions for the chosen form.
        choose_landtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The image requirement lists belong to the previous form's questions, so they are
                // emptied before ui registers the new form's mandatory image questions.
                image_array.clear();
                mi_array.clear();

                try {
                    SQLiteDatabase SQLITEDATABASE = dynamic_form.this.openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
                    String query = ("DELETE FROM photo_description WHERE  formid='999';");
                    SQLITEDATABASE.execSQL(query);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    SQLiteDatabase SQLITEDATABASE = dynamic_form.this.openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
                    String query = ("DELETE FROM photo_description WHERE  formid='9999';");
                    SQLITEDATABASE.execSQL(query);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    // The views are removed before the index lookup, so choosing the placeholder
                    // at position 0 leaves the form empty: get(-1) throws and the outer catch ends
                    // the handler.
                    viewProductLayout.removeAllViews();
                    String temp_str = String.valueOf(land_type_des.get(position - 1));

                    try {
                        // Example: the second listed form sits at spinner position 2 and at index
                        // 1 of the three parallel lists.
                        position = choose_landtype.getSelectedItemPosition();
                        land_type = String.valueOf(land_type_id.get(position - 1));

                        surveyname = String.valueOf(survey_name_id.get(position - 1));
                        form_name = String.valueOf(land_type_des.get(position - 1));
                        uigeneration();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception ee) {
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button is disabled while the save runs so a second tap cannot start another
                // save; each exit path below enables it again.
                next.setEnabled(false);

                // These calls recompute image_boolean and multi_image_boolean from
                // photo_description, so photos added since the last tap count.
                getImageArray();
                getmultiImageArray();
                System.out.println(checked4);
                System.out.println(flag);
                System.out.println(flag1);
                System.out.println(flag_number);
                System.out.println(sign_boolean);
                System.out.println(image_boolean);
                System.out.println(multi_image_boolean);


                // validateFields checks the visible mandatory widgets and allspinnerValidation the
                // two top spinners. The flags on the next line add the checks kept by the widget
                // listeners and the image lookups; any false value shows the mandatory-field toast
                // and re-enables the button.
                if (validateFields() && allspinnerValidation()) {
                    if (checked4 && flag && flag1 && flag_number && sign_boolean && multi_image_boolean && image_boolean&&date_boolean) {

                        try {
                            // Position 0 is the placeholder, so get(pos - 1) throws there and the
                            // catch leaves the previous type values in place.
                            int pos = spDataCollectionType.getSelectedItemPosition();
                            form_type_id_str = String.valueOf(form_type_id.get(pos - 1));
                            form_type = spDataCollectionType.getSelectedItem().toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // getFields runs after validation and overwrites map entries with the
                        // current values of the visible edit fields, radio groups and spinners.
                        getFields();
                        ArrayList<String> ID_ArrayList = new ArrayList<>();
                        List<String> items = Arrays.asList(surveyname.split(","));
                        ID_ArrayList.addAll(items);

                        // Example: the form name Well Survey becomes Well_Survey_, removeLastChar
                        // strips that trailing underscore, and the creation time from GetDateTime
                        // is appended after a new underscore, giving Well_Survey_ followed by that
                        // time.
                        form_name = form_name.replace(" ", "_");
                        form_name = form_name + "_";


                        GetDateTime gt = new GetDateTime();
                        String datecreated = gt.datetime();
                        form_name = removeLastChar(form_name);
                        form_name = form_name + "_" + datecreated;


                        ContentValues cv = new ContentValues();

                        // ref_id links this record to the form id it was opened with. A null extra
                        // makes equals throw; the catch absorbs it and the answers go without
                        // ref_id.
                        try {
                            if (!ref_id.equals("") && !ref_id.equals(null)) {
                                hm.put("ref_id", ref_id);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // The answer map becomes one JSON object whose keys are question ids, for
                        // example {"12":"Yes","15":"3"}.
                        JSONObject json = new JSONObject(hm);


                        String tablename;
                        next.setEnabled(false);

                        // The record keeps a full yyyy-MM-dd HH:mm:ss timestamp, while the
                        // geometry row gets only the day in dd-MM-yyyy form.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String currentDateandTime = sdf.format(new Date());

                        SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyyy");
                        String date_of_geopoint = sdf_date.format(new Date());


                        // Apostrophes become underscores. The replacement text \_ is an escaped
                        // underscore in regex replacement syntax, so don't becomes don_t.
                        land_type = land_type.replaceAll("'", "\\_");
                        cv.put("form_type", land_type);
                        form_name = form_name.replaceAll("'", "\\_");
                        Label = Label.replaceAll("'", "\\_");
                        form_name = form_name.replaceAll("'", "_");
                        cv.put("formname", form_name);
                        cv.put("values_form", json.toString());
                        cv.put("date", currentDateandTime);
                        cv.put("category", Label);
                        cv.put("area", Area_dist);
                        System.out.println("image path==" + image_path);
                        cv.put("photo_uri", image_path);
                        cv.put("geopoint", Points);
                        cv.put("sync_flag", "0");
                        cv.put("data_type", form_type);
                        cv.put("data_type_id", form_type_id_str);


                        SharedPreferences keyUSERdetails = getSharedPreferences("Registration", Context.MODE_PRIVATE);
                        int userid = keyUSERdetails.getInt("user_id", 0);
                        final String user_id1 = String.valueOf(userid);
                        String name = keyUSERdetails.getString("name", "");
                        String lname = keyUSERdetails.getString("lname", "");

                        // The geometry row repeats the name, coordinates and photo path and adds
                        // the user's display name, the day, and the database and table of the
                        // record; formid is added once the record insert returns an id.
                        ContentValues cv_geolocation = new ContentValues();
                        cv_geolocation.put("form_name", form_name);
                        cv_geolocation.put("geopoint", Points);
                        cv_geolocation.put("username", name + " " + lname);
                        cv_geolocation.put("date", date_of_geopoint);
                        cv_geolocation.put("photo_uri", image_path);
                        cv_geolocation.put("user_id", user_id1);
                        cv_geolocation.put("dbname","FRA_TOOL");
                        cv_geolocation.put("tablename","form_ans1");

                        try {

                            SQLITEDATABASE = dynamic_form.this.openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);

                            tablename = "form_ans1";
                            // insert returns the new row id, or -1 when it fails; that id is what
                            // links the geometry row to the record.
                            Long id_1 = SQLITEDATABASE.insert(tablename, null, cv);
                            cv_geolocation.put("formid",String.valueOf(id_1));
                            // Only the exact text GeoPoint goes to the geopoint table; polygons,
                            // polylines and any other label land in the polygon table.
                            if (Label.equals("GeoPoint")) {
                                SQLITEDATABASE.insert("geopoint", null, cv_geolocation);
                            } else if (Label.equals("Polygon")) {
                                Long log = SQLITEDATABASE.insert("polygon", null, cv_geolocation);
                                System.out.println("polygon entry inserted" + log);
                            } else {
                                Long log = SQLITEDATABASE.insert("polygon", null, cv_geolocation);
                                System.out.println("polygon entry inserted" + log);
                            }
                            // Pending photo and signature rows are renamed from the markers to the
                            // record name. This ties them to this record and stops the next
                            // onCreate from deleting them.
                            ContentValues cv1 = new ContentValues();
                            cv1.put("formid", form_name);


                            SQLITEDATABASE = dynamic_form.this.openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
                            try {
                                SQLITEDATABASE.update("photo_description", cv1, "formid='999'", null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                SQLITEDATABASE.update("photo_description", cv1, "formid='9999'", null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            Config.saveToCounter(getApplicationContext(), "survey_counter", "1", "commonDB");
                            JSONArray j = get_json(form_name);

                            GetValueFromDatabase g = new GetValueFromDatabase();
                            String photo = "SELECT * FROM photo_description WHERE formid='" + form_name + "'";
                            JSONArray p = g.getimages(getApplicationContext(), photo);


                            SharedPreferences keyUSERdetails1 = getSharedPreferences("Registration", Context.MODE_PRIVATE);
                            userid = keyUSERdetails1.getInt("user_id", 0);
                            String user_id = String.valueOf(userid);


                            String GetPhoneId = Settings.Secure.getString(
                                    getApplicationContext().getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("user_id", user_id);
                            jsonObject.put("device_id", GetPhoneId);
                            jsonObject.put("form_type",land_type);
                            System.out.println("user_id" + user_id);


                            j.put(jsonObject);
                            j.put(p);


                            // A dialog that cannot be cancelled shows the saved name; its button
                            // is the way on, opening GeoTrace and finishing this activity.
                            final Dialog dialog = new Dialog(dynamic_form.this);

                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.dialog_box);
                            TextView text_formName = (TextView) dialog.findViewById(R.id.text_formname);
                            text_formName.setText("Form name saved as :");
                            TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
                            text.setText(form_name);

                            Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);

                            // The button also enables next again, although the activity is
                            // finishing at that point.
                            dialogButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    startActivity(new Intent(dynamic_form.this, GeoTrace.class));
                                    finish();
                                    dialog.dismiss();
                                    next.setEnabled(true);
                                }
                            });

                            dialog.show();

                        } catch (Exception ex) {
                            // Any failure during the inserts or the dialog setup enables the
                            // button again so the user can retry.
                            next.setEnabled(true);
                            ex.printStackTrace();
                        }

                    } else {
                        next.setEnabled(true);
                        Toast.makeText(context, "All * marked fields are mandatory", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    next.setEnabled(true);
                    Toast.makeText(context, "All * marked fields are mandatory", Toast.LENGTH_SHORT).show();
                }

                // The button is enabled again when the handler returns, whichever path it took.
                next.setEnabled(true);
            }
        });
        // The top camera button asks MediaStore for a new image entry titled temp.jpg and passes
        // it to the camera as output, so onActivityResult can read the file path back through
        // mCapturedImageURI.
        btnCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Ensure that there's a camera activity to handle the intent
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

                    String fileName = "temp.jpg";
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, fileName);
                    mCapturedImageURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);

                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            }
        });

    }

    private String getNameFromid(String query, String columnname) {
        return getNameFromid(query, null, columnname);
    }

    /**
     * Opens the village database in the app's external files Download folder and returns the named
     * column of the first row matched by the query, or null when no row matches.
     */
    private String getNameFromid(String query, String[] selectionArgs, String columnname) {

        String out_name = null;
        SQLiteDatabase SQLITEDATABASE = SQLiteDatabase.openOrCreateDatabase(new File(
                        getApplicationContext().getExternalFilesDir("") + "/Download/FES/data/com.fes.data/village_data.db"),
                null);

        Cursor cursor = SQLITEDATABASE.rawQuery(query, selectionArgs);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            out_name = cursor.getString(cursor.getColumnIndex(columnname));
        }
        return out_name;
    }

    /**
     * Sets image_boolean true only when each mandatory single-image question has a pending photo
     * row. Example: image_array [12, 15] with a row for 12 alone yields [true, false] and so
     * false; an empty image_array yields true without a query.
     */
    private void getImageArray() {

        if (image_array.size() > 0) {
            ArrayList<Boolean> list = new ArrayList<>();
            for (int i = 0; i < image_array.size(); i++) {
                boolean status = getImageStatus(String.valueOf(image_array.get(i)), "image");

                list.add(status);
            }
            System.out.println(image_array.toString());

            boolean bArray[] = new boolean[list.size()];

            for (int j = 0; j < list.size(); j++) {

                bArray[j] = list.get(j);
            }
            image_boolean = areAllTrue(bArray);
        } else {
            image_boolean = true;
        }
    }

    /**
     * Same check as getImageArray for mandatory multi-image questions, looking for rows with
     * marker 999. Signature rows share that marker but are written without a question id, so they
     * do not satisfy this check.
     */
    private void getmultiImageArray() {
        System.out.println("multiarray size" + mi_array.size());
        if (mi_array.size() > 0) {
            ArrayList<Boolean> list = new ArrayList<>();
            for (int i = 0; i < mi_array.size(); i++) {
                boolean status = getImageStatus(String.valueOf(mi_array.get(i)), "multi");
                list.add(status);
            }

            boolean bArray[] = new boolean[list.size()];

            for (int j = 0; j < list.size(); j++) {

                bArray[j] = list.get(j);
            }
            multi_image_boolean = areAllTrue(bArray);
        } else {
            multi_image_boolean = true;
        }
    }

    /**
     * Returns false at the first false element and true otherwise; an empty array gives true.
     */
    public static boolean areAllTrue(boolean[] array) {
        for (boolean b : array) if (!b) return false;
        return true;
    }

    /**
     * Reports whether photo_description holds at least one pending row for the question: type
     * image looks for marker 9999, and any other type for marker 999.
     */
    private boolean getImageStatus(String id, String type) {
        Cursor c;
        SQLiteDatabase SQLITEDATABASE = dynamic_form.this.openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
        if (type.equals("image")) {
            String query = "SELECT * FROM photo_description WHERE  formid='9999'" + " AND question_id=?";
            c = SQLITEDATABASE.rawQuery(query, new String[]{id});
            int sizeofcursor = c.getCount();
            System.out.println("image id" + id);
            System.out.println("cursorof image==" + sizeofcursor);
            if (c != null && c.getCount() > 0) {
                if (c.moveToFirst()) {
                    c.close();
                    return true;
                }
            }
            c.close();
            return false;

        } else {
            String query = "SELECT * FROM photo_description WHERE  formid='999'" + " AND question_id=?";
            c = SQLITEDATABASE.rawQuery(query, new String[]{id});
            int sizeofcursor = c.getCount();
            c.moveToFirst();
            System.out.println("image id" + id);
            System.out.println("cursorof multiimage==" + sizeofcursor);
            if (c != null && c.getCount() > 0) {
                c.close();
                return true;
            } else {
                c.close();
                return false;
            }
        }

    }

    /**
     * Fills the three parallel form lists from the forms table in stored order, puts them behind
     * the placeholder adapter, and tries to preselect the form named by the argument. A row whose
     * id equals the argument replaces it with that row's name, so either an id or a name can be
     * passed.
     */
    private void getarray(String form_id) {

        SQLiteDatabase SQLITEDATABASE = dynamic_form.this.openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        Cursor cursor2;
        String query;
        System.out.println("form_id" + form_id);
        query = "SELECT * FROM forms";
        cursor2 = SQLITEDATABASE.rawQuery(query, null);
        try {
            land_type_des.clear();
            land_type_id.clear();
            if (cursor2.getCount() > 0) {

                cursor2.moveToFirst();
                do {
                    String id = cursor2.getString(cursor2.getColumnIndex("id"));
                    System.out.println("id is" + id);
                    if (id.equals(form_id)) {
                        form_id = cursor2.getString(cursor2.getColumnIndex("name"));
                    }
                    land_type_des.add(cursor2.getString(cursor2.getColumnIndex("name")));
                    land_type_id.add(cursor2.getString(cursor2.getColumnIndex("id")));
                    survey_name_id.add(cursor2.getString(cursor2.getColumnIndex("survey_name")));

                }
                while (cursor2.moveToNext());
            }
            cursor2.close();
        } catch (Exception ex) {
        }
        // The placeholder wrapper adds an extra row at position 0 while the lists stay zero-based,
        // which is why the code below adds and subtracts one.
        adapter5 = new ArrayAdapter(getApplicationContext(), R.layout.dropdown, land_type_des);
        adapter5.setDropDownViewResource(R.layout.dropdown);
        choose_landtype.setAdapter(new NothingSelectedSpinnerAdapter(adapter5, R.layout.nothing_selected, this));
        choose_landtype.setBackgroundResource(R.drawable.border_for_spinner);
        // Example: with names [A, B] and argument B, getPosition gives 1, the spinner selects 2
        // and list index 1 is used. A name not in the list gives -1, the placeholder is selected,
        // the lookup at index -1 throws and is caught, and the questions wait for the user's own
        // pick.
        if (!form_id.equals("")) {
            System.out.println("calls" + form_id);
            int spinnerPosition = adapter5.getPosition(form_id);

            choose_landtype.setSelection(spinnerPosition + 1);

            try {

                viewProductLayout.removeAllViews();
                String temp_str = String.valueOf(land_type_des.get(spinnerPosition));

                try {
                    spinnerPosition = choose_landtype.getSelectedItemPosition() - 1;
                    land_type = String.valueOf(land_type_id.get(spinnerPosition));
                    surveyname = String.valueOf(survey_name_id.get(spinnerPosition));
                    form_name = String.valueOf(land_type_des.get(spinnerPosition));

                    uigeneration();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception ee) {
                ee.printStackTrace();
            }

        }

        // The progress bar shown since onCreate is hidden once the list is ready, whether or not a
        // form was preselected.
        pb.setVisibility(View.GONE);
    }

    /**
     * Builds the widgets of the chosen form in position order from dynamic_ui rows matching
     * land_type and the selected language, appending one container per question to
     * viewProductLayout. Callers empty that layout first. The answer map is not cleared, so
     * answers from an earlier build of the same form stay in it.
     */
    void uigeneration() {
        System.out.println(id_lang_select);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Margins of each question container inside viewProductLayout, handed to ui with every
        // row.
        params1.setMargins(10, 20, 10, 20);
        String GetSQliteQuery, question, dependency, type, dependency_flag, condition_id, values_table, value_required, hint;
        SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        GetSQliteQuery = "SELECT * FROM dynamic_ui where form_id = ?" + " AND language=?" + " ORDER BY position ASC";

        // position is an INTEGER column filled with parsed numbers, so ORDER BY sorts numerically
        // and position 10 comes after 9.
        cursor = SQLITEDATABASE1.rawQuery(GetSQliteQuery, new String[]{String.valueOf(land_type), String.valueOf(id_lang_select)});

        q.clear();
        val.clear();
        type1.clear();
        mandatory_list.clear();
        date_boolean = true; // until a mandatory date question of this form is built
        cursor.moveToFirst();
        // any failure while reading a row stops building the remaining questions
        try {
            do {

                question = (cursor.getString(cursor.getColumnIndex("question")));
                type = (cursor.getString(cursor.getColumnIndex("type")));
                value_required = (cursor.getString(cursor.getColumnIndex("value_required")));
                condition_id = (cursor.getString(cursor.getColumnIndex("condition_123")));
                dependency_flag = (cursor.getString(cursor.getColumnIndex("dependency_flag")));
                values_table = (cursor.getString(cursor.getColumnIndex("value")));
                dependency = (cursor.getString(cursor.getColumnIndex("dependency")));
                String que_id = (cursor.getString(cursor.getColumnIndex("id")));
                String value_holder;
                // For category 4 each question re-reads values_form of the stored record and takes
                // the answer under its own id; a question without an entry gets an empty answer.
                // If no stored record matches, getValue gives an empty string, the JSON parse
                // throws and the outer catch stops the whole build.
                if (flag_category == 4) {
                    String values_form = getValue(saved_form_name, "values_form");
                    JSONObject json_data = new JSONObject(values_form);
                    try {
                        // The stored answers are keyed by question id, the same keys the save
                        // writes into the answer map.
                        value_holder = json_data.getString(que_id);
                        System.out.println("value is" + value_holder);
                    } catch (Exception e) {
                        value_holder = "";
                    }
                } else {
                    value_holder = "";
                }

                hint = (cursor.getString(cursor.getColumnIndex("hint")));
                String mandatory = (cursor.getString(cursor.getColumnIndex("mandatory")));
                mandatory_list.add(mandatory);
                System.out.println("type==" + type);
                ui(type, values_table, question, que_id, dependency, viewProductLayout, params1, dependency_flag, condition_id, value_required, hint, mandatory, value_holder, flag_category);
                if (viewProductLayout.getChildCount() < mandatory_list.size()) {
                    mandatory_list.remove(mandatory_list.size() - 1); // a question that adds no view has no flag
                }

                // dependency_flag 1 marks a question that starts hidden. findViewById returns the
                // first view in the tree with that id, which is the question's container, so the
                // whole question disappears until a visibility rule shows it. A null flag makes
                // the switch throw and ends the build.
                switch (dependency_flag) {
                    case "1":
                        viewProductLayout.findViewById(Integer.parseInt(que_id)).setVisibility(View.GONE);
                        break;
                }

            } while (cursor.moveToNext());
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Builds the widgets of one question inside a new vertical container whose id is the question
     * id, then adds it to viewProductLayout; formname and unknown types add nothing. Title, input
     * and container share the question id, so viewProductLayout.findViewById(id) reaches the
     * container, and a second findViewById(id) on it returns the container itself. A que_id that
     * is not a number makes parseInt throw out of ui.
     */
    public void ui(String type, String value, String question, String que_id, String dependency, LinearLayout viewProductLayout, LinearLayout.LayoutParams params1, final String dependency_flag, String condition_id, String value_r, final String hint, String mandatory, String answer, int flag_type) {
        // ll is a field reassigned for each question; the listeners created below capture their
        // own local widgets rather than ll, so later reassignments do not change what they touch.
        ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setId(Integer.parseInt(que_id));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 10, 0, 10);
        // The type column selects the widget kind; unlisted types fall through to the default and
        // add nothing, which uigeneration then notices through the child count.
        switch (type) {
//==========================================================================================/
            case "yesno": {
//==========================================================================================/
                ll.setId(Integer.parseInt(que_id));

                // With no hint the title is a plain label, with an asterisk for mandatory
                // questions. Otherwise it shares a horizontal row with an info icon whose tap
                // shows the hint text. The same header pattern repeats for most of the types
                // below.
                if (hint.equals("")) {
                    final TextView customOptionsName;
                    customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    ll.addView(customOptionsName);
                } else {
                    final LinearLayout parent = new LinearLayout(dynamic_form.this.context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                    parent.setLayoutParams(param);

                    final TextView customOptionsName;
                    customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    customOptionsName.setText(question);

                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f);

                    customOptionsName.setLayoutParams(param1);

                    ImageView iv = new ImageView(dynamic_form.this.context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.9f);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            showHintDialog(hint);
                        }
                    });
                    parent.addView(customOptionsName);
                    parent.addView(iv);

                    ll.addView(parent);
                }

                final RadioGroup radioGroup = new RadioGroup(this);
                radioGroup.setId(Integer.parseInt(que_id));


                // The options are fixed to Yes and No rather than read from the value column.
                String str = "Yes#No";
                if (str.toString().length() != 0) {
                    List<String> items = Arrays.asList(str.split("#"));

                    ArrayList<String> ID_ArrayList = new ArrayList<>();

                    ID_ArrayList.addAll(items);

                    int size = (ID_ArrayList.size());

                    for (int ii = 0; ii < size; ii++) {
                        RadioButton radioBtn = new RadioButton(this);

                        String v = ID_ArrayList.get(ii);

                        radioBtn.setText(v);
                        radioBtn.setTextSize(25);
                        radioGroup.addView(radioBtn, params);
                    }
                    // On each change the chosen text drives the visibility rule in condition_123
                    // and is then stored in the answer map. A failing rule is caught before the
                    // store, so the answer is still recorded.
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            int radioButtonID = group.getCheckedRadioButtonId();
                            // the radio button in the group that is checked
                            RadioButton radioButton = (RadioButton) group.findViewById(radioButtonID);

                            String direction = radioButton.getText().toString();

                            String[] items = {};

                            String change_string, mainquessnid;
                            try {
                                // Two rule forms are read: ids#answer with comma-separated ids,
                                // where 21,22#Yes shows questions 21 and 22 when Yes is chosen and
                                // hides them otherwise, or a single id#answer such as 21#No. A
                                // null rule throws at contains and is caught.
                                if (condition_id.contains(",")) {

                                    items = condition_id.split("#");
                                    mainquessnid = items[0];
                                    change_string = items[1];

                                    List<String> items1 = Arrays.asList(mainquessnid.split(","));

                                    ArrayList<String> ID_ArrayList = new ArrayList<>();

                                    ID_ArrayList.addAll(items1);


                                    for (int ii = 0; ii < ID_ArrayList.size(); ii++) {

                                        if (direction.equals(change_string)) {
                                            for (int i = 0; i < ID_ArrayList.size(); i++) {
                                                String b = ID_ArrayList.get(i);

                                                // The double lookup reaches the container of the
                                                // target question, so its title and input are shown
                                                // or hidden together.
                                                viewProductLayout.findViewById(Integer.parseInt(b)).findViewById(Integer.parseInt(b)).setVisibility(View.VISIBLE);
                                            }

                                        } else {
                                            for (int i = 0; i < ID_ArrayList.size(); i++) {
                                                String b = ID_ArrayList.get(i);
                                                viewProductLayout.findViewById(Integer.parseInt(b)).findViewById(Integer.parseInt(b)).setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                    items = condition_id.split("#");
                                    mainquessnid = items[0];
                                    change_string = items[1];
                                    if (direction.equals(change_string))
                                        viewProductLayout.findViewById(Integer.parseInt(mainquessnid)).findViewById(Integer.parseInt(mainquessnid)).setVisibility(View.VISIBLE);
                                    else {
                                        viewProductLayout.findViewById(Integer.parseInt(mainquessnid)).findViewById(Integer.parseInt(mainquessnid)).setVisibility(View.GONE);

                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            direction = direction.replaceAll("'", "\\_");
                            hm.put(que_id, direction);
                        }
                    });

                }
                setMargins(radioGroup, 0, 0, 0, 10);
                ll.addView(radioGroup, params);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params1);
                break;
            }
//==========================================================================================/
            case "radio": {
//==========================================================================================/
                ll.setId(Integer.parseInt(que_id));

                if (hint.equals("")) {
                    final TextView customOptionsName;
                    customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    ll.addView(customOptionsName);
                } else {
                    final LinearLayout parent = new LinearLayout(dynamic_form.this.context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                    parent.setLayoutParams(param);

                    final TextView customOptionsName;
                    customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f);

                    customOptionsName.setLayoutParams(param1);

                    ImageView iv = new ImageView(dynamic_form.this.context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.9f);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            showHintDialog(hint);
                        }
                    });
                    parent.addView(customOptionsName);
                    parent.addView(iv);

                    ll.addView(parent);
                }
                final RadioGroup rg = new RadioGroup(this);
                rg.setId(Integer.parseInt(que_id));

                // Options come from the value column separated by #; an empty value builds a group
                // with no buttons and attaches no listener.
                String str = value;
                if (str.toString().length() != 0) {
                    List<String> items = Arrays.asList(str.split("#"));

                    ArrayList<String> ID_ArrayList = new ArrayList<>();

                    ID_ArrayList.addAll(items);

                    int size = (ID_ArrayList.size());

                    for (int ii = 0; ii < size; ii++) {
                        RadioButton radioBtn = new RadioButton(this);

                        String v = ID_ArrayList.get(ii);

                        radioBtn.setText(v);
                        radioBtn.setTextSize(25);
                        rg.addView(radioBtn, params);
                    }
                    rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            int radioButtonID = group.getCheckedRadioButtonId();
                            // the radio button in the group that is checked
                            RadioButton radioButton = (RadioButton) group.findViewById(radioButtonID);

                            String direction = radioButton.getText().toString();
                            String[] items = {};
                            String change_string, mainquessnid;
                            try {
                                // When condition_123 contains the word delimit, the rules come
                                // from the dependency column instead. Example: dependency
                                // Yes,12delimit13/No,14 shows 12 and 13 and hides 14 when Yes is
                                // picked, and hides 12 and 13 and shows 14 when No is picked.
                                if (condition_id.contains("delimit")) {

                                    // dependency holds "value,id" pairs separated by "/"; ids may be joined by "delimit"
                                    List<String> items1 = Arrays.asList(dependency.split("/"));

                                    ArrayList<String> ID_ArrayList = new ArrayList<>();

                                    ID_ArrayList.addAll(items1);

                                    for (int ii = 0; ii < ID_ArrayList.size(); ii++) {
                                        items = ID_ArrayList.get(ii).split(",");
                                        change_string = items[0];
                                        ArrayList<String> ID_ArrayList1 = new ArrayList<>();
                                        if (items[1].contains("delimit")) {
                                            ID_ArrayList1.addAll(Arrays.asList(items[1].split("delimit")));
                                            if (direction.equals(change_string)) {
                                                for (int m = 0; m < ID_ArrayList1.size(); m++) {
                                                    String b = ID_ArrayList1.get(m);
                                                    viewProductLayout.findViewById(Integer.parseInt(b)).findViewById(Integer.parseInt(b)).setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                for (int m = 0; m < ID_ArrayList1.size(); m++) {
                                                    String b = ID_ArrayList1.get(m);
                                                    viewProductLayout.findViewById(Integer.parseInt(b)).findViewById(Integer.parseInt(b)).setVisibility(View.GONE);
                                                }
                                            }
                                        } else {
                                            mainquessnid = items[1];
                                            if (direction.equals(change_string))
                                                viewProductLayout.findViewById(Integer.parseInt(mainquessnid)).findViewById(Integer.parseInt(mainquessnid)).setVisibility(View.VISIBLE);
                                            else
                                                viewProductLayout.findViewById(Integer.parseInt(mainquessnid)).findViewById(Integer.parseInt(mainquessnid)).setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    // Otherwise condition_123 holds one id#answer rule; 30#Other
                                    // shows question 30 only while Other is chosen.
                                    items = condition_id.split("#");
                                    mainquessnid = items[0];
                                    change_string = items[1];
                                    if (direction.equals(change_string))
                                        viewProductLayout.findViewById(Integer.parseInt(mainquessnid)).findViewById(Integer.parseInt(mainquessnid)).setVisibility(View.VISIBLE);
                                    else
                                        viewProductLayout.findViewById(Integer.parseInt(mainquessnid)).findViewById(Integer.parseInt(mainquessnid)).setVisibility(View.GONE);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            direction = direction.replaceAll("'", "\\_");
                            hm.put(que_id, direction);
                        }
                    });

                }
                ll.setBackgroundResource(R.drawable.border_for_forms);
                ll.addView(rg, params);
                setMargins(rg, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params1);
                break;
            }
//==========================================================================================/
            case "checkbox": {
//==========================================================================================/

                TextView customOptionsName;
                customOptionsName = new TextView(this);
                customOptionsName.setTextSize(25);
                customOptionsName.setId(Integer.parseInt(que_id));
                customOptionsName.setBackgroundColor(Color.WHITE);
                if (mandatory.equals("1")) {
                    customOptionsName.setText(question + " *");
                } else {
                    customOptionsName.setText(question);
                }
                ll.addView(customOptionsName);

                // Each option becomes a CheckBox placed directly in ll, so the parent of any box
                // is the container holding all of this question's boxes.
                List<String> items = Arrays.asList(value.split("#"));

                ArrayList<String> ID_ArrayList = new ArrayList<>();
                ID_ArrayList.addAll(items);
                CheckBox cb;
                int size = (ID_ArrayList.size());


                for (int ii = 0; ii < size; ii++) {
                    cb = new CheckBox(this);
                    String s = String.valueOf(ID_ArrayList.get(ii));
                    cb.setText(s);
                    cb.setTextSize(25);
                    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // On every tick or untick, the stored answer for this question becomes
                            // whatever dynamic_form_main.ticked returns for that container.
                            hm.put(que_id, dynamic_form_main.ticked((ViewGroup) buttonView.getParent()));
                        }
                    });
                    ll.addView(cb);
                }
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);

                viewProductLayout.addView(ll, params1);      break;
            }
//==========================================================================================/
            case "multi-select": {
//==========================================================================================/

                ll.setId(Integer.parseInt(que_id));
                if (hint.equals("")) {
                    final TextView customOptionsName;
                    customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    ll.addView(customOptionsName);
                } else {
                    final LinearLayout parent = new LinearLayout(dynamic_form.this.context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                    parent.setLayoutParams(param);

                    final TextView customOptionsName;
                    customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f);

                    customOptionsName.setLayoutParams(param1);

                    ImageView iv = new ImageView(dynamic_form.this.context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.9f);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            showHintDialog(hint);
                        }
                    });
                    parent.addView(customOptionsName);
                    parent.addView(iv);

                    ll.addView(parent);
                }


                final String str1 = value;

                // The RelativeLayout holds the answer text as child 0; validateFields relies on
                // that text still reading Select Answer when nothing has been chosen.
                final RelativeLayout rl = new RelativeLayout(this);


                final TextView tv = new TextView(this);
                tv.setTop(10);
                tv.setText("Select Answer");
                tv.setTextSize(25);
                rl.addView(tv, params);

                // The options are split once when the widget is built, and the dialog lists them
                // in this order.
                final String[] array = str1.split("#");

                rl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builderDialog = new AlertDialog.Builder(dynamic_form.this);
                        builderDialog.setTitle(question);
                        int count = array.length;
                        // The checked array starts all false on each opening, so earlier choices
                        // are not ticked again and must be chosen anew.
                        final boolean[] is_checked = new boolean[count];

                        builderDialog.setMultiChoiceItems(array, is_checked, new DialogInterface.OnMultiChoiceClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int whichButton, boolean isChecked) {

                            }
                        });


                        // OK sits on the negative button and Cancel on the positive one; the OK
                        // handler reads the ticked items from the dialog's own list.
                        builderDialog.setNegativeButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ListView list = ((AlertDialog) dialog).getListView();
                                        // join the selected items into a comma separated string
                                        StringBuilder stringBuilder = new StringBuilder();
                                        // Example: options Open#Bore#Other with Open and Other
                                        // ticked join to Open,Other.
                                        int kk = list.getCount();
                                        if ((list.isItemChecked(kk - 1)) != true) {
                                            for (int i = 0; i < list.getCount(); i++) {

                                                boolean checked = list.isItemChecked(i);

                                                if (checked) {
                                                    if (stringBuilder.length() > 0)
                                                        stringBuilder.append(",");
                                                    stringBuilder.append(list.getItemAtPosition(i));
                                                }

                                            }
                                        } else {
                                            for (int i = 0; i < list.getCount(); i++) {

                                                boolean checked = list.isItemChecked(i);
                                                if (checked) {
                                                    if (stringBuilder.length() > 0)
                                                        stringBuilder.append(",");

                                                    stringBuilder.append(list.getItemAtPosition(i));
                                                }

                                            }
                                        }
                                            // A mandatory question with nothing ticked sets
                                            // checked4 false and resets the text. Otherwise the
                                            // text shows the joined choice in black, the map
                                            // stores it and checked4 becomes true.
                                            if (mandatory.equals("1")) {
                                                if (stringBuilder.toString().trim().equals("")) {
                                                    checked4 = false;
                                                    tv.setText("Select Answer");
                                                    stringBuilder.setLength(0);

                                                } else {
                                                    tv.setText(stringBuilder);
                                                    tv.setTextColor(Color.BLACK);
                                                    String a = stringBuilder.toString();
                                                    a.replaceAll("'", "\\_");
                                                    hm.put(que_id, stringBuilder.toString());
                                                    String check_con = String.valueOf(stringBuilder);
                                                    checked4 = true;
                                                    try {
                                                        // The rule id#value uses contains on the joined
                                                        // text, so it also matches inside longer choices:
                                                        // the value Bore is found in Open,Borewell.
                                                        if (condition_id.contains("#")) {
                                                            String[] items = {};
                                                            items = condition_id.split("#");
                                                            String mainquessnid = items[0];
                                                            String change_string = items[1];

                                                            if (check_con.contains(change_string))
                                                                viewProductLayout.findViewById(Integer.parseInt(mainquessnid)).findViewById(Integer.parseInt(mainquessnid)).setVisibility(View.VISIBLE);
                                                            else
                                                                viewProductLayout.findViewById(Integer.parseInt(mainquessnid)).findViewById(Integer.parseInt(mainquessnid)).setVisibility(View.GONE);

                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            } else {
                                                // For an optional question an empty choice resets
                                                // the text, leaves any earlier answer in the map and
                                                // keeps checked4 true.
                                                if (stringBuilder.toString().trim().equals("")) {
                                                    tv.setText("Select Answer");
                                                    stringBuilder.setLength(0);
                                                    checked4 = true;

                                                } else {
                                                    tv.setText(stringBuilder);
                                                    String a = stringBuilder.toString();
                                                    String b = a.replaceAll("'", "\\_");
                                                    hm.put(que_id, b.toString());
                                                    tv.setTextColor(Color.BLACK);
                                                    String check_con = String.valueOf(stringBuilder);
                                                    checked4 = true;
                                                    try {
                                                        if (condition_id.contains("#")) {
                                                            String[] items = {};
                                                            items = condition_id.split("#");
                                                            String mainquessnid = items[0];
                                                            String change_string = items[1];

                                                            if (check_con.contains(change_string))
                                                                viewProductLayout.findViewById(Integer.parseInt(mainquessnid)).findViewById(Integer.parseInt(mainquessnid)).setVisibility(View.VISIBLE);
                                                            else
                                                                viewProductLayout.findViewById(Integer.parseInt(mainquessnid)).findViewById(Integer.parseInt(mainquessnid)).setVisibility(View.GONE);

                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    checked4 = true;
                                                }


                                            }

                                    }
                                });
                        // Cancel only resets the shown text; the map keeps any earlier answer and
                        // checked4 keeps its value.
                        builderDialog.setPositiveButton(
                                "Cancel",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        tv.setText("Select Answer");
                                    }
                                });
                        AlertDialog alert = builderDialog.create();
                        alert.show();


                    }


                });

                ll.addView(rl, params);
                // A one pixel grey line drawn under the answer text.
                LinearLayout parent1 = new LinearLayout(dynamic_form.this.context);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1);
                parent1.setLayoutParams(lp);
                parent1.setBackgroundColor(getResources().getColor(R.color.grey));
                ll.addView(parent1);

                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params1);
                break;
            }
//==========================================================================================/
            case "label": {
//==========================================================================================/
                ll.setId(Integer.parseInt(que_id));
                // Labels and sections show only text on a grey band, yet they still add a
                // container, so mandatory_list stays aligned with the children of
                // viewProductLayout.
                TextView customOptionsName2 = new TextView(this);
                customOptionsName2.setTextSize(25);
                customOptionsName2.setId(Integer.parseInt(que_id));
                customOptionsName2.setTextColor(Color.WHITE);
                customOptionsName2.setBackgroundColor(Color.parseColor("#899191"));
                customOptionsName2.setGravity(4);

                if (mandatory.equals("1")) {
                    customOptionsName2.setText(question + " *");
                } else {
                    customOptionsName2.setText(question);
                }
                ll.setBackgroundResource(R.drawable.border_for_forms);
                ll.addView(customOptionsName2);
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params1);
                break;
            }
//==========================================================================================/
            case "section": {
//==========================================================================================/
                ll.setId(Integer.parseInt(que_id));
                TextView customOptionsName1 = new TextView(this);
                customOptionsName1.setTextSize(25);
                customOptionsName1.setId(Integer.parseInt(que_id));
                customOptionsName1.setTextColor(Color.WHITE);
                customOptionsName1.setBackgroundColor(Color.parseColor("#899191"));
                customOptionsName1.setGravity(4);
                if (mandatory.equals("1")) {
                    customOptionsName1.setText(question + " *");
                } else {
                    customOptionsName1.setText(question);
                }
                ll.setBackgroundResource(R.drawable.border_for_forms);
                ll.addView(customOptionsName1);
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params1);

                break;
            }

//==========================================================================================/
            case "mobile": {
//==========================================================================================/

                ll.setId(Integer.parseInt(que_id));
                if (hint.equals("")) {
                    final TextView customOptionsName;
                    customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    ll.addView(customOptionsName);
                } else {
                    final LinearLayout parent = new LinearLayout(dynamic_form.this.context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                    parent.setLayoutParams(param);

                    final TextView customOptionsName;
                    customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f);

                    customOptionsName.setLayoutParams(param1);

                    ImageView iv = new ImageView(dynamic_form.this.context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.9f);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            showHintDialog(hint);
                        }
                    });
                    parent.addView(customOptionsName);
                    parent.addView(iv);

                    ll.addView(parent);
                }

                // The phone field's listener checks only the format; an empty mandatory phone
                // field is caught by validateFields, and getFields stores the text at save.
                final EditText et_mobile = new EditText(this);
                et_mobile.setTextSize(25);
                et_mobile.setId(Integer.parseInt(que_id));
                et_mobile.setInputType(InputType.TYPE_CLASS_PHONE);

                ll.addView(et_mobile, params);
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params1);
                et_mobile.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        String ph = et_mobile.getText().toString();
                        // The pattern wants exactly ten digits with the first between 2 and 9:
                        // 2345678901 passes, while 12345 and 1234567890 fail. A failure shows an
                        // error and takes focus but sets no flag, so it does not stop the save.
                        boolean ispno = ph.matches("^[2-9]{1}[0-9]{1}[0-9]{8}$");
                        if (!ispno) {
                            et_mobile.setError("Enter Valid Number");
                            et_mobile.requestFocus();
                        }

                    }
                });

                break;
            }
//==========================================================================================/
            case "number": {
//==========================================================================================/

                ll.setId(Integer.parseInt(que_id));
                if (hint.equals("")) {
                    final TextView customOptionsName;
                    customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    ll.addView(customOptionsName);
                } else {
                    final LinearLayout parent = new LinearLayout(dynamic_form.this.context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                    parent.setLayoutParams(param);

                    final TextView customOptionsName;
                    customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f);

                    customOptionsName.setLayoutParams(param1);

                    ImageView iv = new ImageView(dynamic_form.this.context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.9f);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            showHintDialog(hint);
                        }
                    });
                    parent.addView(customOptionsName);
                    parent.addView(iv);

                    ll.addView(parent);
                }

                // A number question has no prefill; its text reaches the map through getFields at
                // save.
                final EditText et_number = new EditText(this);
                et_number.setTextSize(25);
                et_number.setId(Integer.parseInt(que_id));
                et_number.setInputType(InputType.TYPE_CLASS_NUMBER);

                ll.addView(et_number, params);
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params1);


                et_number.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    // ret is never changed, so the mandatory check depends on the text alone:
                    // empty sets flag_number false, any other text sets it true.
                    boolean ret = true;

                    @Override
                    public void afterTextChanged(Editable s) {

                        String edi = et_number.getText().toString();
                        if (mandatory.equals("1")) {
                            if (!edi.equals(("")) && ret) {
                                et_number.setError(null);
                                flag_number = ret;
                            } else {
                                et_number.setError("Value required");
                                flag_number = false;
                            }

                        } else {
                            flag_number = true;
                        }
                    }
                });

                break;
            }
            case "decimal": {

                ll.setId(Integer.parseInt(que_id));
                if (hint.equals("")) {
                    final TextView customOptionsName;
                    customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    ll.addView(customOptionsName);
                } else {
                    final LinearLayout parent = new LinearLayout(dynamic_form.this.context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                    parent.setLayoutParams(param);

                    final TextView customOptionsName;
                    customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f);

                    customOptionsName.setLayoutParams(param1);

                    ImageView iv = new ImageView(dynamic_form.this.context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.9f);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            showHintDialog(hint);
                        }
                    });
                    parent.addView(customOptionsName);
                    parent.addView(iv);

                    ll.addView(parent);
                }

                final EditText et_number1 = new EditText(this);
                et_number1.setTextSize(25);

                // Only decimal, edittext and spinner questions prefill a category 4 answer, taken
                // from values_form under this question's id.
                if (flag_type == 4) {
                    if (!answer.equals("")) {
                        et_number1.setText(answer);
                    }
                }

                et_number1.setId(Integer.parseInt(que_id));
                // Signed decimal input, so values such as -3.75 can be typed.
                et_number1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                ll.addView(et_number1, params);
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params1);
                et_number1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    boolean ret = true;

                    @Override
                    public void afterTextChanged(Editable s) {

                        String edi = et_number1.getText().toString();

                        if (mandatory.equals("1")) {
                            if (!edi.equals(("")) && ret) {
                                et_number1.setError(null);
                                flag_number = ret;
                            } else {
                                et_number1.setError("Value required");
                                flag_number = false;
                            }

                        } else {
                            flag_number = true;
                        }

                    }
                });

                break;
            }

            case "edittext": {
                ll.setId(Integer.parseInt(que_id));
                if (hint.equals("")) {
                    final TextView customOptionsName;
                    customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    ll.addView(customOptionsName);
                } else {
                    final LinearLayout parent = new LinearLayout(dynamic_form.this.context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                    parent.setLayoutParams(param);

                    final TextView customOptionsName;
                    customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f);

                    customOptionsName.setLayoutParams(param1);

                    ImageView iv = new ImageView(dynamic_form.this.context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.9f);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            showHintDialog(hint);
                        }
                    });
                    parent.addView(customOptionsName);
                    parent.addView(iv);

                    ll.addView(parent);
                }

                // The free text field uses size 23 text, unlike the size 25 used by the other
                // inputs.
                final EditText et = new EditText(this);

                et.setTextSize(23);

                if (flag_type == 4) {
                    if (!answer.equals("")) {
                        et.setText(answer);
                    }
                }
                et.setId(Integer.parseInt(que_id));
                // The value column chooses the keyboard: number, text, mobile or number_decimal;
                // any other value keeps the EditText default input type.
                int result;
                String st = value;
                switch (st) {
                    case "number":
                        result = 1;
                        break;
                    case "text":
                        result = 2;
                        break;
                    case "mobile":
                        result = 3;
                        break;
                    case "number_decimal":
                        result = 4;
                        break;
                    default:
                        result = -1;
                        break;
                }
                switch (result) {
                    case 1:
                        et.setInputType(InputType.TYPE_CLASS_NUMBER);
                        break;
                    case 2:
                        et.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;
                    case 3:
                        et.setInputType(InputType.TYPE_CLASS_PHONE);
                        break;
                    case 4:
                        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        break;
                }
                ll.addView(et, params);
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params1);

                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    boolean ret = true;

                    @Override
                    public void afterTextChanged(Editable s) {

                        String edi = et.getText().toString();


                        // Mandatory fields set flag from emptiness on each edit, optional ones set
                        // it true. The text, apostrophes replaced, is stored at once, so the map
                        // also keeps answers of questions that are hidden later.
                        if (mandatory.equals("1")) {
                            if (!edi.equals(("")) && ret) {
                                et.setError(null);
                                flag = ret;
                            } else {
                                et.setError("Value required");
                                flag = false;
                            }

                        } else {
                            flag = true;
                        }
                        String a = et.getText().toString();
                        String a1 = a.replaceAll("'", "\\_");
                        hm.put(que_id, a1.toString());
                        // Any edit shows the questions listed in the dependency column joined by
                        // delimit, such as 31delimit32; nothing here hides them again. An empty or
                        // non-numeric list throws at parseInt and is caught.
                        try {
                            ArrayList<String> ID_ArrayList1 = new ArrayList<>();
                            List<String> items = Arrays.asList(dependency.split("delimit"));
                            ID_ArrayList1.addAll(items);

                            int size = (ID_ArrayList1.size());
                            for (int ii = 0; ii < size; ii++) {
                                String a2 = ID_ArrayList1.get(ii);
                                viewProductLayout.findViewById(Integer.parseInt(a2)).findViewById(Integer.parseInt(a2)).setVisibility(View.VISIBLE);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            }
//==========================================================================================/
            case "text": {
//==========================================================================================/

                ll.setId(Integer.parseInt(que_id));
                if (hint.equals("")) {
                    final TextView customOptionsName;
                    customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    ll.addView(customOptionsName);
                } else {
                    final LinearLayout parent = new LinearLayout(dynamic_form.this.context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                    parent.setLayoutParams(param);

                    final TextView customOptionsName;
                    customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f);

                    customOptionsName.setLayoutParams(param1);

                    ImageView iv = new ImageView(dynamic_form.this.context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.9f);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            showHintDialog(hint);
                        }
                    });
                    parent.addView(customOptionsName);
                    parent.addView(iv);

                    ll.addView(parent);
                }


                // Plain text question with no listener: its answer reaches the map only through
                // getFields at save.
                final EditText et1 = new EditText(this);

                et1.setTextSize(25);

                et1.setId(Integer.parseInt(que_id));
                et1.setInputType(InputType.TYPE_CLASS_TEXT);
                ll.addView(et1);
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);

                viewProductLayout.addView(ll, params1);
                break;
            }
//==========================================================================================/
            case "image": {
//==========================================================================================/

                ll.setId(Integer.parseInt(que_id));

                final TextView customOptionsName6;
                customOptionsName6 = new TextView(this);
                customOptionsName6.setTextSize(25);
                customOptionsName6.setTextColor(Color.parseColor("#d35400"));
                customOptionsName6.setId(Integer.parseInt(que_id));
                customOptionsName6.setBackgroundColor(Color.WHITE);
                if (mandatory.equals("1")) {
                    customOptionsName6.setText(question + " *");

                } else {
                    customOptionsName6.setText(question);
                }
                ll.addView(customOptionsName6);
                // The preview is 150 px tall and shows the bitmap that onActivityResult loads for
                // this question.
                final ImageView imag_p;
                imag_p = new ImageView(getApplicationContext());
                LinearLayout.LayoutParams layoutParams_IM = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150);
                imag_p.setLayoutParams(layoutParams_IM);
                ll.addView(imag_p);
                photo_question_id = que_id;
                if (mandatory.equals("1")) {
                    image_array.add(que_id);
                }

                final Button btn_cam;
                btn_cam = new Button(this);
                ll.addView(btn_cam);
                btn_cam.setText("Add photo");

                final Button btn_cam2 = btn_cam;
                // The button records this question as the photo target and opens the source dialog
                // with this question's preview and button. onActivityResult reads the button text
                // to tell a first photo from a replacement.
                btn_cam2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        question_temp_id = que_id;
                        question_temp_type = type;
                        showImageSourceDialog("From where you want to add image?", que_id, imag_p, type, btn_cam2);

                    }
                });
                setMargins(btn_cam2, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params1);
                break;
            }
//==========================================================================================/
            case "multi-image": {
//==========================================================================================/


                GridView gv;
                // Photos of this question are shown in a two-column grid that onResume fills from
                // query_for_photos.
                gv = new GridView(getApplicationContext());
                ll.setId(Integer.parseInt(que_id));

                final TextView multi_name;
                multi_name = new TextView(this);
                multi_name.setTextSize(25);
                multi_name.setTextColor(Color.parseColor("#d35400"));
                multi_name.setId(Integer.parseInt(que_id));
                multi_name.setBackgroundColor(Color.WHITE);
                if (mandatory.equals("1")) {
                    multi_name.setText(question + " *");
                    mi_array.add(que_id);
                    System.out.println(mi_array.toString() + "added to multiarray");
                } else {
                    multi_name.setText(question);
                }
                ll.addView(multi_name);
                LinearLayout.LayoutParams layoutParams_IM_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                gv.setLayoutParams(layoutParams_IM_1);
                gv.setNumColumns(2);

                try {
                    ll.addView(gv);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                photo_question_id = que_id;

                final ImageView imag_p1;
                imag_p1 = new ImageView(getApplicationContext());
                LinearLayout.LayoutParams layoutParams_IM1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150);
                imag_p1.setLayoutParams(layoutParams_IM1);
                ll.addView(imag_p1);
                final Button btn_cam1;
                btn_cam1 = new Button(this);
                ll.addView(btn_cam1);
                btn_cam1.setText("Add photo");
                final Button btn_cam11 = btn_cam1;
                btn_cam11.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        question_temp_id = que_id;
                        SQLiteDatabase SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
                        // Counts this question's pending rows. query_for_photos is set only when
                        // another photo is allowed, so the next onResume shows this question's
                        // photos in the grid handed to the dialog.
                        String query_1 = "SELECT * FROM photo_description WHERE  formid='999'" + " AND question_id='" + que_id + "'";
                        Cursor c1 = SQLITEDATABASE.rawQuery(query_1, null);
                        // at most two photos per question
                        if (c1.getCount() < 2) {
                            query_for_photos = query_1;
                            showImageSourceDialog("From where you want to add image?", que_id, gv, type, btn_cam11);
                        } else {
                            Toast.makeText(dynamic_form.this, "You can add two images only!!", Toast.LENGTH_SHORT).show();
                        }
                        c1.close();
                    }
                });
                setMargins(btn_cam11, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);


                viewProductLayout.addView(ll, params1);


                break;
            }
//==========================================================================================/
            case "date": {
//==========================================================================================/

                ll.setId(Integer.parseInt(que_id));
                final TextView customOptionsName8;
                customOptionsName8 = new TextView(this);
                customOptionsName8.setTextSize(25);
                customOptionsName8.setTextColor(Color.parseColor("#d35400"));
                customOptionsName8.setId(Integer.parseInt(que_id));
                customOptionsName8.setBackgroundColor(Color.WHITE);
                if (mandatory.equals("1")) {
                    customOptionsName8.setText(question + " *");
                } else {
                    customOptionsName8.setText(question);
                }
                ll.addView(customOptionsName8);
                final LinearLayout parent = new LinearLayout(dynamic_form.this.context);
                parent.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                parent.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                parent.setLayoutParams(param);

                final TextView customOptionsName1;
                customOptionsName1 = new TextView(this);
                customOptionsName1.setTextSize(25);
                customOptionsName1.setTextColor(Color.parseColor("#FFFFFF"));
                customOptionsName1.setId(Integer.parseInt(que_id));
                customOptionsName1.setBackgroundColor(Color.parseColor("#d35400"));

                customOptionsName1.setText("Select date");
                LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f);

                customOptionsName1.setLayoutParams(param1);

                ImageView iv = new ImageView(dynamic_form.this.context);

                LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0.9f);
                setMargins(parent, 0, 10, 0, 0);
                parent.addView(customOptionsName1);
                // A mandatory date starts unanswered, so building it sets date_boolean false, and
                // only picking a date sets it true again. An optional date question built later
                // takes the else branch and sets it true.
                if (customOptionsName1.getText().toString().equals("Select date") && mandatory.equals("1")) {
                    date_boolean = false;
                } else {
                    date_boolean = true;
                }

                // The calendar outlives the dialog, so reopening the picker starts at the day
                // picked last.
                final Calendar myCalendar = Calendar.getInstance();
                DialogInterface.OnCancelListener listener = new DialogInterface.OnCancelListener() {

                    public void onCancel(DialogInterface arg0) {

                        customOptionsName1.setText("Select date");
                    }
                };

                // Calendar months and the picker's monthOfYear are both zero-based, so they pass
                // straight through. Example: day 5 with monthOfYear 2 formats as 05/03 followed by
                // the year. The text goes into the map and date_boolean becomes true.
                final DatePickerDialog.OnDateSetListener datePicker = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String myFormat = "dd/MM/yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                        customOptionsName1.setText(sdf.format(myCalendar.getTime()));
                        hm.put(que_id, customOptionsName1.getText().toString());

                        date_boolean = true;
                    }

                };
                // Tapping the date text opens a picker set to the calendar's current day.
                customOptionsName1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new DatePickerDialog(dynamic_form.this, datePicker, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH)).show();

                    }
                });
                ll.addView(parent);
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params1);

                // All three callbacks set flag from whether the text still reads Select date;
                // beforeTextChanged sees the old text, the other two the new text.
                customOptionsName1.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                        String s1 = customOptionsName1.getText().toString();
                        if (mandatory.equals("1")) {

                            if (!((customOptionsName1.getText().toString()).equals("Select date"))) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                        } else {
                            flag = true;
                        }


                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                        if (mandatory.equals("1")) {

                            if (!((customOptionsName1.getText().toString()).equals("Select date"))) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                        } else {
                            flag = true;
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                        if (mandatory.equals("1")) {

                            if (!((customOptionsName1.getText().toString()).equals("Select date"))) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                        } else {
                            flag = true;
                        }
                    }

                });
                break;
            }
//==========================================================================================/
            case "signature": {
//==========================================================================================/
                ll.setId(Integer.parseInt(que_id));
                if (hint.equals("")) {
                    final TextView customOptionsName;
                    customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    ll.addView(customOptionsName);
                } else {
                    final LinearLayout parent = new LinearLayout(dynamic_form.this.context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                    parent.setLayoutParams(param);

                    final TextView customOptionsName;
                    customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f);

                    customOptionsName.setLayoutParams(param1);

                    ImageView iv = new ImageView(dynamic_form.this.context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.9f);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            showHintDialog(hint);
                        }
                    });
                    parent.addView(customOptionsName);
                    parent.addView(iv);

                    ll.addView(parent);
                }

                // The button text carries the state: Attach signature means none saved, which
                // validateFields treats as missing for a mandatory question; once saved it holds
                // the file path and the button is disabled.
                final Button b = new Button(this);
                b.setId(Integer.parseInt(que_id));
                b.setText("Attach signature");
                if (!(b.getText().equals("Attach signature"))) {
                    b.setEnabled(false);
                }
                if ((b.getText().equals("Attach signature"))) {
                    b.setEnabled(true);
                }


                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        getsignature(b, que_id, mandatory);


                    }

                });
                ll.addView(b, params);
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params1);

                break;
            }

//==========================================================================================/
            case "spinner": {
//==========================================================================================/
                ll.setId(Integer.parseInt(que_id));

                if (hint.equals("")) {
                    final TextView customOptionsName;
                    customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    ll.addView(customOptionsName);
                } else {
                    final LinearLayout parent = new LinearLayout(dynamic_form.this.context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                    parent.setLayoutParams(param);

                    final TextView customOptionsName;
                    customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f);

                    customOptionsName.setLayoutParams(param1);

                    ImageView iv = new ImageView(dynamic_form.this.context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.9f);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            showHintDialog(hint);
                        }
                    });
                    parent.addView(customOptionsName);
                    parent.addView(iv);

                    ll.addView(parent);
                }
                // Options come from the value column split on #, and the spinner shows them behind
                // the placeholder row.
                String spinner_str = value;
                ArrayList aList = new ArrayList<String>(Arrays.asList(spinner_str.split("#")));
                final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                        this, R.layout.dropdown, aList);
                spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_dropdown_item_1line);
                final Spinner spinner = new Spinner(this);
                spinner.setId(Integer.parseInt(que_id));
                spinner.setBackgroundResource(R.drawable.border_for_spinner);
                spinner.setAdapter(new NothingSelectedSpinnerAdapter(spinnerArrayAdapter, R.layout.nothing_selected, this));

                // Example: options A#B#C and stored answer B give getPosition 1 and select row 2;
                // an answer not among the options gives -1 and selects the placeholder.
                if (flag_type == 4) {
                    if (!(answer.equals(""))) {
                        if (!(answer.equals(null))) {
                            int spinnerPosition = spinnerArrayAdapter.getPosition(answer);
                            // position 0 is the "nothing selected" row
                            spinner.setSelection(spinnerPosition + 1);
                        }
                    }

                }

                AdapterView.OnItemSelectedListener itemListener = new AdapterView.OnItemSelectedListener() {


                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                        String variant_name;
                        try {
                            System.out.println("spinner selected");
                            // For a mandatory spinner a non-empty selection sets flag1 true and
                            // stores the answer, and a null selection sets it false. Optional
                            // spinners only set flag1 true here; getFields stores their answer at
                            // save.
                            if (mandatory.equals("1")) {
                                if (spinner != null && spinner.getSelectedItem() != null) {
                                    variant_name = spinner.getSelectedItem().toString();
                                    if (!(variant_name.equals(""))) {
                                        flag1 = true;
                                        variant_name = variant_name.replaceAll("'", "\\_");
                                        hm.put(que_id, variant_name);

                                    }

                                } else {
                                    flag1 = false;
                                }
                            } else {
                                flag1 = true;

                            }
                            System.out.println("check 1");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            System.out.println("check 2");
                            String[] items;
                            String check_id, checkvalue;
                            // If getSelectedItem returns null, toString throws and the empty catch
                            // below skips the visibility rules.
                            variant_name = spinner.getSelectedItem().toString();

                            // Three rule forms are tried in turn: ids#value with comma-separated
                            // ids, several id#value rules joined by delimit with a space on each
                            // side, or one id#value rule.
                            if (condition_id.contains(",")) {
                                System.out.println("check 3 ,");
                                items = condition_id.split("#");
                                String mainquessnid = items[0];
                                String change_string = items[1];

                                List<String> items1 = Arrays.asList(mainquessnid.split(","));

                                ArrayList<String> ID_ArrayList = new ArrayList<>();

                                ID_ArrayList.addAll(items1);


                                for (int ii = 0; ii < ID_ArrayList.size(); ii++) {

                                    if (variant_name.equals(change_string)) {
                                        for (int i = 0; i < ID_ArrayList.size(); i++) {
                                            String b = ID_ArrayList.get(i);

                                            viewProductLayout.findViewById(Integer.parseInt(b)).findViewById(Integer.parseInt(b)).setVisibility(View.VISIBLE);
                                        }

                                    } else {
                                        for (int i = 0; i < ID_ArrayList.size(); i++) {
                                            String b = ID_ArrayList.get(i);
                                            viewProductLayout.findViewById(Integer.parseInt(b)).findViewById(Integer.parseInt(b)).setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else {
                                System.out.println("check 3 delimit" + condition_id);

                                if (condition_id.contains(" delimit ")) {

                                    // Example: 40#Yes delimit 41#No hides 40 and shows 41 when No
                                    // is chosen. Each rule is applied on its own, so several
                                    // questions can be shown at once.
                                    ArrayList<String> conditions = new ArrayList<>(Arrays.asList(condition_id.split(" delimit ")));
                                    for (int i = 0; i < conditions.size(); i++) {
                                        String c = String.valueOf(conditions.get(i));
                                        String[] items4 = c.split("#");
                                        check_id = items4[0];
                                        checkvalue = items4[1];
                                        System.out.println("check id" + check_id);
                                        System.out.println("check value" + checkvalue);
                                        System.out.println("variant name" + variant_name);

                                        if (variant_name.equals(checkvalue)) {
                                            System.out.println("check 3 delimit inside" + variant_name + "==" + checkvalue);

                                            viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.VISIBLE);


                                        } else {
                                            System.out.println(checkvalue + "check else value" + check_id);

                                            viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.GONE);


                                        }
                                    }

                                } else {

                                    System.out.println("check 3 #");

                                    items = condition_id.split("#");
                                    check_id = items[0];
                                    checkvalue = items[1];

                                    if (variant_name.equals(checkvalue)) {
                                        System.out.println(checkvalue + "check if value" + check_id);

                                        viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.VISIBLE);

                                    } else {
                                        viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.GONE);
                                    }
                                }
                            }
                        } catch (Exception ee) {
                        }

                    }


                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                        // onNothingSelected marks the spinner unanswered whether or not it is
                        // mandatory.
                        flag1 = false;

                    }
                };
                spinner.setOnItemSelectedListener(itemListener);

                ll.addView(spinner, params);

                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params1);
                break;
            }
            // formname rows and unknown types add no view; uigeneration then drops their mandatory
            // entry.
            case "formname":
            default:
                break;
        }
    }

    public boolean dialog() {

        dialogAnswer = false;
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(
                context);
        // set title
        alertDialogBuilder.setTitle("Add New Group?");

        // set dialog buttons
        alertDialogBuilder
                .setCancelable(false)
                .setNegativeButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialogAnswer = true;
                            }
                        })
                .setPositiveButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialogAnswer = false;
                        dialog.cancel();
                    }
                });

        // create alert dialog
        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        // show it
        alertDialog.show();
        return dialogAnswer;
    }


    /**
     * Shows hint text in a dialog that cannot be cancelled; only its button closes it.
     */
    public void showHintDialog(String message) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_box_info);
        ImageView i_icon = (ImageView) dialog.findViewById(R.id.a);
        i_icon.setImageResource(R.drawable.i_ic);

        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        text.setText(message);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Endpoint of the form list request; downloadForms posts to this address and chooses the HTTPS
     * setup when it contains https.
     */
    private static final String JsonURL = "https://survey-host.example/1.0/form/list-forms.json";


    //==============================================================================================/
    public void downloadForms(String url, String date, String s) {


        // Fetches the form list when a network is up, stores a successful response in the
        // questiondata preferences, fills the local tables through insertQuestion from whatever is
        // stored, then calls getarray to fill the form spinner. Failures in the request, reading
        // and parsing steps are caught and logged, so offline or with a bad response the spinner
        // is built from the previously stored list.
        if (isNetworkAvailable()) {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // The request body carries the last stored form-date and the fixed category app-public
            // as URL-encoded form fields.
            nameValuePairs.add(new BasicNameValuePair("date", date));
            nameValuePairs.add(new BasicNameValuePair("category", "app-public"));

            try {
                //checking if its https or http
                if (JsonURL.contains("https")) {
                    // For HTTPS the client gets a scheme registry with the library's socket
                    // factory on port 443 and the strict hostname verifier, which is also set as
                    // the default verifier for HttpsURLConnection.
                    final HostnameVerifier hostnameVerifier =
                            SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
                    HttpClient modified_Client = new DefaultHttpClient();
                    SchemeRegistry registry = new SchemeRegistry();
                    SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
                    socketFactory.setHostnameVerifier((X509HostnameVerifier) hostnameVerifier);
                    registry.register(new Scheme("https", socketFactory, 443));
                    SingleClientConnManager mgr = new SingleClientConnManager(modified_Client.getParams(), registry);
                    DefaultHttpClient httpClient = new DefaultHttpClient(mgr, modified_Client.getParams());
                    // Set verifier
                    HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);

                    HttpPost httppost = new HttpPost(JsonURL);
                    // for header
                    httppost.addHeader("Content-type", "application/x-www-form-urlencoded");
                    httppost.addHeader("Accept", "application/json");


                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
                            "UTF-8"));
                    HttpResponse response = httpClient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    is = entity.getContent();


                    Log.e("pass 1", "connection success ");
                } else {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(JsonURL);
                    // for header
                    httppost.addHeader("Content-type", "application/x-www-form-urlencoded");
                    httppost.addHeader("Accept", "application/json");
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
                            "UTF-8"));
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    is = entity.getContent();


                    Log.e("pass 1", "connection success ");
                }


            } catch (Exception e) {
                // A failed request leaves is null; the reading step below then throws and logs,
                // result1 stays null, and the parse step falls back to insertQuestion.
                Log.e("Fail 1", e.toString());
                Toast.makeText(getApplicationContext(), "Invalid IP Address",
                        Toast.LENGTH_LONG).show();
            }

            try {
                // The body is read as ISO-8859-1 line by line, with a newline after each line.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();

                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }

                is.close();
                result1 = sb.toString();
                System.out.println("forms" + result1);
                Log.e("pass 2", "connection success ");
            } catch (Exception e) {
                Log.e("Fail 2", e.toString());

            }

            try {
                System.out.println("json" + result1.toString());
                jsonobject = new JSONObject(result1);
            } catch (Exception e1) {
                // An unparsable or missing body still loads questions from the stored list.
                // jsonobject then stays null, so the status step below throws and is logged
                // without a second insertQuestion.
                insertQuestion();


                e1.printStackTrace();
            }

            try {
                // Only status true replaces the stored list; any other status reloads the tables
                // from the copy kept after an earlier success.
                String status = jsonobject.getString("status");
                String msg = jsonobject.getString("msg");
                switch (status) {

                    case "true":

                        String date1 = jsonobject.getString("form-date");
                        final SharedPreferences pref = getSharedPreferences("questiondata", Context.MODE_PRIVATE);
                        final SharedPreferences.Editor editor = pref.edit();

                        // The whole response is stored, and its form-date is kept for the next
                        // request.
                        editor.putString("form", result1.toString());

                        editor.putString("date", date1);
                        editor.putBoolean("isdatadownloaded", true);

                        editor.commit();
                        insertQuestion();
                        break;

                    default:
                        insertQuestion();
                        break;
                }

                Log.d("typerie", result1);
            } catch (Exception e2) {
                Log.e("Fail 3", e2.toString());

            }
        } else {
            insertQuestion();
        }

        // The form spinner is filled after the tables, so it lists the forms just inserted.
        String Survey_name = "Well Monitoring Public";
        getarray(Survey_name);
    }


    /**
     * Refills the languages, forms and dynamic_ui tables from the form list kept in preferences.
     * The stored text must hold a data member whose forms, languages and questions members are
     * JSON arrays. An empty preference or a missing member makes the parse throw, leaving
     * languages empty and the other two tables as onCreate left them.
     */
    public void insertQuestion() {
        String lang_arr, form_arr, question_arr, question_id, form_id, question, type, enter_format, value_required, dependency_flag, condition,
                hint, mandatory, language, position, id;
        int position_int;
        SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        // This statement is outside any try, so the languages table must already exist; onCreate
        // creates it before the download runs.
        SQLITEDATABASE1.execSQL("drop table " + "languages");
        String create_table_lang = ("CREATE TABLE IF NOT EXISTS languages(id INTEGER,language_name VARCHAR);");
        SQLITEDATABASE1.execSQL(create_table_lang);


        final SharedPreferences pref = getSharedPreferences("questiondata", Context.MODE_PRIVATE);

        String a = pref.getString("form", "");
        Log.d("form", a);
        try {
            JSONObject jobj = new JSONObject(a);

            // getString returns a nested object as its JSON text, so data may arrive either as an
            // object or as a string that holds one.
            String Jdata = jobj.getString("data");

            JSONObject jobj2 = new JSONObject(Jdata);


            try {
                String grid_array = jobj2.getString("language");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            form_arr = jobj2.getString("forms");
            lang_arr = jobj2.getString("languages");
            question_arr = jobj2.getString("questions");


            // Each array is inserted in its own try, so a bad entry stops only the rest of that
            // array. Example: if question 5 lacks hint, questions 1 to 4 are stored and the forms
            // and languages are unaffected.
            try {

                JSONArray jarray_lang = new JSONArray(lang_arr);
                for (int i = 0; i < jarray_lang.length(); i++) {
                    JSONObject json_1 = jarray_lang.getJSONObject(i);
                    ContentValues cv = new ContentValues();
                    id = (json_1.getString("id"));
                    cv.put("id", id);
                    String language_name = (json_1.getString("language_name"));
                    cv.put("language_name", language_name);

                    String tablename = "languages";

                    SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
                    SQLITEDATABASE1.insert(tablename, null, cv);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            try {
                JSONArray jarray = new JSONArray(form_arr);
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject json = jarray.getJSONObject(i);
                    ContentValues cv = new ContentValues();
                    id = (json.getString("id"));
                    cv.put("id", id);
                    String name = (json.getString("name"));
                    cv.put("name", name);
                    String position_1 = (json.getString("position"));
                    cv.put("position", position_1);
                    String survey_name = (json.getString("survey_name"));
                    cv.put("survey_name", survey_name);

                    String tablename = "forms";

                    SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
                    SQLITEDATABASE1.insert(tablename, null, cv);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {

                JSONArray jarray1 = new JSONArray(question_arr);
                for (int i = 0; i < jarray1.length(); i++) {
                    JSONObject json_1 = jarray1.getJSONObject(i);
                    question_id = (json_1.getString("que_id"));
                    form_id = (json_1.getString("form_id"));
                    position = (json_1.getString("position"));
                    // position is parsed to an int so uigeneration's ORDER BY sorts numerically; a
                    // non-numeric position throws and stops the remaining questions.
                    position_int = Integer.parseInt(position);
                    question = (json_1.getString("question"));
                    type = (json_1.getString("type"));
                    enter_format = (json_1.getString("value"));
                    value_required = (json_1.getString("value_required"));
                    dependency_flag = (json_1.getString("dependency_flag"));
                    condition = (json_1.getString("condition_123"));
                    hint = (json_1.getString("hint"));
                    mandatory = (json_1.getString("mandatory"));
                    language = (json_1.getString("language"));

                    ContentValues cv = new ContentValues();
                    cv.put("id", question_id);
                    cv.put("form_id", form_id);
                    cv.put("position", position_int);
                    cv.put("question", question);
                    cv.put("type", type);
                    cv.put("value", enter_format);
                    cv.put("value_required", value_required);
                    cv.put("dependency_flag", dependency_flag);
                    cv.put("condition_123", condition);

                    cv.put("hint", hint);
                    cv.put("mandatory", mandatory);
                    cv.put("language", language);

                    String tablename = "dynamic_ui";

                    SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
                    SQLITEDATABASE1.insert(tablename, null, cv);

                    final SharedPreferences pref1 = getSharedPreferences("questiondata", Context.MODE_PRIVATE);
                    final String date = pref1.getString("date", "");
                    cv.put("formdate", date);


                    // Asks for the options menu to be rebuilt, once per inserted question, so
                    // onCreateOptionsMenu runs again.
                    refreshMenu(this);

                }
            } catch (Exception ev) {
                ev.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Invalidates the activity's options menu so Android calls onCreateOptionsMenu again.
     */
    public static void refreshMenu(Activity activity) {
        activity.invalidateOptionsMenu();
    }

    // writes the given text to a file in the Mapping folder on external storage
    public void generateNoteOnSD(Context context, String sFileName, String sBody) {
        try {
            File root = new File(Environment.getExternalStorageDirectory(),
                    "Mapping");

            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(root, sFileName);
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(sBody);

            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when both top spinners report a selected item; otherwise, or on any exception, it
     * shows a toast and returns false.
     */
    public boolean allspinnerValidation() {
        try{
            if(spDataCollectionType != null && spDataCollectionType.getSelectedItem()!=null && choose_landtype.getSelectedItem() != null){
                return true;
            }else{
                Toast.makeText(getApplicationContext(), "All Fields Are Mandatory", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception e){
            Toast.makeText(getApplicationContext(), "All Fields Are Mandatory", Toast.LENGTH_SHORT).show();
            return false;

        }
    }

    /**
     * Checks the direct children of each visible container whose mandatory marker is 1, sets
     * errors on empty edit fields, and returns false if any check fails. The walk does not stop
     * early, so every empty field gets its error. Hidden questions are skipped even when
     * mandatory.
     */
    public boolean validateFields() {
        boolean t_bool = true;
        for (int i = 0; i < viewProductLayout.getChildCount(); i++) {
            int count = viewProductLayout.getChildCount();

            ll = (LinearLayout) viewProductLayout.getChildAt(i);
            int count1 = ll.getChildCount();
            for (int j = 0; j < ll.getChildCount(); j++) {
                View view = ll.getChildAt(j);
                // Index i of mandatory_list matches child i because uigeneration trims the list
                // whenever ui adds no container.
                String Ismandatory = String.valueOf(mandatory_list.get(i));
                // Date questions keep their picker text inside a nested row, so this walk does not
                // see it; date_boolean and flag cover them instead.
                if (viewProductLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                    if(Ismandatory.equals("1")) {
                        // EditText is tested before TextView because it is a TextView subclass;
                        // the order of these instanceof tests decides which check a view receives.
                        if (view instanceof EditText) {
                            EditText et = (EditText) view;

                            if (et.getText().toString().equals("")) {
                                et.setError("Value Required");
                                t_bool = false;
                            } else {
                                et.setError(null);

                            }

                        } else {
                            // An unchecked group has no checked id, findViewById finds nothing,
                            // and the exception on the null button marks the question unanswered.
                            if (view instanceof RadioGroup) {
                                RadioGroup rg = (RadioGroup) view;

                                // get selected radio button from radioGroup
                                int selectedId = rg.getCheckedRadioButtonId();

                                // find the radiobutton by returned id
                                RadioButton radioButton = (RadioButton) rg.findViewById(selectedId);
                                try {
                                    String ab = radioButton.getText().toString();
                                } catch (Exception ex) {
                                    t_bool = false;
                                    ex.printStackTrace();
                                }
                            } else {
                                // Buttons and checkboxes are TextViews, so this branch catches a
                                // signature button still reading Attach signature; titles, photo
                                // buttons and checkboxes pass unless their text equals it.
                                if (view instanceof TextView) {
                                    TextView t = (TextView) view;
                                    String ab = t.getText().toString();
                                    if (ab.equals("Attach signature")) {
                                        t_bool = false;
                                    }
                                } else if (view instanceof RelativeLayout) {
                                    // a multi-select: its answer shows in its first view
                                    if (((TextView) ((RelativeLayout) view).getChildAt(0)).getText().toString().equals("Select Answer")) {
                                        t_bool = false;
                                    }
                                } else {

                                    // A spinner fails when getSelectedItem returns null and
                                    // toString throws.
                                    if (view instanceof Spinner) {

                                        Spinner t = (Spinner) view;
                                        try {
                                            String ab = t.getSelectedItem().toString();
                                        } catch (Exception ex) {
                                            t_bool = false;
                                        }

                                    }
                                }
                            }
                        }


                    }
                }
            }

        }
        return t_bool;
    }

    /**
     * Copies the current answers of visible edit fields, checked radio groups and selected
     * spinners into the map under their view ids, which are the question ids. Hidden containers
     * are skipped, but answers that listeners stored for them earlier remain in the map.
     */
    public void getFields()  {
        // flag is set true here, after the next button has already checked it for this save.
        flag = true;
        for (int i = 0; i < viewProductLayout.getChildCount(); i++) {
            int count = viewProductLayout.getChildCount();

            ll = (LinearLayout) viewProductLayout.getChildAt(i);
            int count1 = ll.getChildCount();
            for (int j = 0; j < ll.getChildCount(); j++) {
                View view = ll.getChildAt(j);

                if (viewProductLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                    if (view instanceof EditText) {
                        EditText et = (EditText) view;
                        int id = et.getId();
                        String ab = et.getText().toString();

                        String ab1 = ab.replaceAll("'", "\\_");
                        hm.put(String.valueOf(et.getId()), ab1.toString());
                    } else {

                        if (view instanceof RadioGroup) {
                            RadioGroup rg = (RadioGroup) view;

                            // get selected radio button from radioGroup
                            int selectedId = rg.getCheckedRadioButtonId();

                            // find the radiobutton by returned id
                            RadioButton radioButton = (RadioButton) rg.findViewById(selectedId);
                            // An unchecked group throws on the null button and adds no entry.
                            try {
                                String ab = radioButton.getText().toString();
                                String a = ab.replaceAll("'", "\\_");
                                hm.put(String.valueOf(rg.getId()), a.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {

                            if (view instanceof Spinner) {

                                Spinner et = (Spinner) view;
                                int id = et.getId();
                                // A null selection throws in toString and is ignored, so no entry
                                // is written for that spinner.
                                try {
                                    String ab = et.getSelectedItem().toString();
                                    String ab1 = ab.replaceAll("'", "\\_");
                                    hm.put(String.valueOf(et.getId()), ab1.toString());
                                } catch (Exception ex) {

                                }

                            }
                        }
                    }
                }
            }
        }
    }

    public void onClick(DialogInterface dialog, int which) {

    }

    /**
     * Returns one JSON object per form_ans1 row whose formname matches the argument, with the
     * form_type column under the key id; no match gives an empty array.
     */
    public JSONArray get_json(String form_name) {
        String GetSQliteQuery;
        // LIKE treats _ as a one-character wildcard and ignores ASCII case, so a name such as
        // Well_Survey_x also matches Well-Survey-x; saved names contain underscores from the space
        // replacement.
        GetSQliteQuery = "SELECT * FROM form_ans1 WHERE formname LIKE ?";
        SQLITEDATABASE = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        JSONArray rows = new JSONArray();
        try {
            cursor = SQLITEDATABASE.rawQuery(GetSQliteQuery, new String[]{form_name});
            if (cursor.getCount() == 0) {

            } else {
                cursor.moveToFirst();

                do {
                    JSONObject row = new JSONObject();
                    try {
                        String id = cursor.getString(cursor.getColumnIndex("form_type"));
                        String formname = cursor.getString(cursor.getColumnIndex("formname"));
                        String values_form = cursor.getString(cursor.getColumnIndex("values_form"));
                        String date = cursor.getString(cursor.getColumnIndex("date"));
                        String photo_uri = cursor.getString(cursor.getColumnIndex("photo_uri"));
                        String geopoint = cursor.getString(cursor.getColumnIndex("geopoint"));
                        String area = cursor.getString(cursor.getColumnIndex("area"));
                        String category = cursor.getString(cursor.getColumnIndex("category"));
                        String state = cursor.getString(cursor.getColumnIndex("state"));
                        String state_id = cursor.getString(cursor.getColumnIndex("state_id"));
                        String district = cursor.getString(cursor.getColumnIndex("district"));
                        String district_id = cursor.getString(cursor.getColumnIndex("district_id"));
                        String block = cursor.getString(cursor.getColumnIndex("block"));
                        String block_id = cursor.getString(cursor.getColumnIndex("block_id"));
                        String village = cursor.getString(cursor.getColumnIndex("village"));
                        String village_id = cursor.getString(cursor.getColumnIndex("village_id"));


                        row.put("id", id);
                        row.put("formname", formname);
                        row.put("values_form", values_form);
                        row.put("date", date);
                        row.put("photo_uri", photo_uri);
                        row.put("geopoint", geopoint);
                        row.put("area", area);
                        row.put("category", category);
                        row.put("state", state);
                        row.put("state_id", state_id);
                        row.put("district", district);
                        row.put("district_id", district_id);
                        row.put("block", block);
                        row.put("block_id", block_id);
                        row.put("village", village);
                        row.put("village_id", village_id);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A row that fails partway is still added, holding the fields written before
                    // the failure.
                    rows.put(row);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return rows;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rows;
    }

    /**
     * Back opens GeoTrace and finishes this screen, dropping the in-memory answers; pending photo
     * rows stay until the next onCreate deletes them.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, GeoTrace.class);
        startActivity(intent);
        finish();
    }

    /* Checking whether internet is available or not */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /* Reading a text file from the app assets */
    private String readFile(String filename, Context context) {
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try {
            fIn = context.getResources().getAssets()
                    .open(filename);
            isr = new InputStreamReader(fIn);
            input = new BufferedReader(isr);
            String line = "";
            while ((line = input.readLine()) != null) {
                returnString.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                if (isr != null)
                    isr.close();
                if (fIn != null)
                    fIn.close();
                if (input != null)
                    input.close();
            } catch (Exception e2) {
                e2.getMessage();
            }
        }
        return returnString.toString();
    }

    /**
     * Asks where a multi-image photo should come from: the yes button opens the gallery and the no
     * button the camera, each aimed at this question's grid and button. The question id and type
     * are stored first because the result arrives later in onActivityResult.
     */
    public void showImageSourceDialog(String message, String question_id, GridView gv, String question_type, Button b) {

        question_temp_id = question_id;
        question_temp_type = question_type;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_box_yes_no);

        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        text.setText(message);


        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog_yes);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activeGallery(gv, question_type, b);

                dialog.dismiss();
            }
        });
        Button dialogButton1 = (Button) dialog.findViewById(R.id.btn_dialog_no);

        dialogButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage(gv, question_type, b);

                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Same dialog for a single-image question, aimed at its preview ImageView. Java picks this
     * overload when ui passes an ImageView and the other one when it passes a GridView.
     */
    public void showImageSourceDialog(String message, String question_id, ImageView iv, String question_type, Button b) {
        question_temp_id = question_id;
        question_temp_type = question_type;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_box_yes_no);
        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        text.setText(message);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog_yes);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activeGallery(iv, question_type, b);


                dialog.dismiss();
            }
        });
        Button dialogButton1 = (Button) dialog.findViewById(R.id.btn_dialog_no);

        dialogButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage(iv, question_type, b);

                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Starts the camera with a new timestamped file as output and records the grid and button that
     * onActivityResult and onResume should update.
     */
    private void captureImage(GridView gv, String question_type, Button b) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // file url to store image
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        // start the image capture Intent
        question_temp_type = question_type;
        gridView = gv;
        b_image = b;
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    /**
     * ImageView variant; it also grants the camera app read access to the output URI.
     */
    private void captureImage(ImageView iv, String question_type, Button b) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // file url to store image
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // start the image capture Intent
        question_temp_type = question_type;
        imag_p = iv;
        b_image = b;
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    /**
     * Returns a file URI for a new media file of the given type.
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Returns a file named IMG_ plus a yyyyMMdd_HHmmss timestamp and .jpg under the shared
     * Pictures folder, creating the folder on first use. A capture at 09:30:00 gets a name ending
     * _093000.jpg, so two captures in the same second share a name. Returns null if the folder
     * cannot be made or the type is not MEDIA_TYPE_IMAGE.
     */
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }


    /**
     * Changes margins only when the view already has margin-capable layout params, which it gets
     * once added to a LinearLayout or given params; otherwise the call does nothing.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Handles three request codes: camera photos for questions, the top camera button, and gallery
     * picks. For question photos it records a photo_description row with marker 9999 for
     * single-image questions or 999 for multi-image ones, using the question and widgets
     * remembered before the request.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // The photo table is ensured first because rows are inserted below.
        create_photo_gallery();
        // if the result is capturing Image
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // copy the captured image into the photos folder and remove the original
                String filename = fileUri.toString().substring((fileUri.toString().lastIndexOf("/")) + 1);
                // After a successful copy the camera's original file is deleted, leaving only the
                // copy. Example: a fileUri ending /IMG_x.jpg is copied into the photos folder as
                // IMG_x.jpg.
                boolean b = savefile(fileUri, filename);
                if (b) {
                    File f = new File(fileUri.getPath());
                    f.delete();
                }

                Bitmap bitmap = null;
                try {
                    // The preview bitmap comes from the copy, or from the original when copying
                    // failed.
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), common_uri_for_captured);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ContentValues cv = new ContentValues();

                // A button still reading Add photo means a first photo. Otherwise the earlier 9999
                // row for this question is deleted first, so a single-image question keeps one
                // pending row.
                if (question_temp_type.equals("image")) {
                    if ((b_image.getText().toString()).equals("Add photo")) {
                        imag_p.setImageBitmap(bitmap);
                        b_image.setText("Change Photo");
                        cv.put("formid", "9999");
                    } else {
                        System.out.println("image is deleted===" + deletePhoto(question_temp_id));
                        imag_p.setImageBitmap(bitmap);
                        b_image.setText("Change Photo");
                        cv.put("formid", "9999");
                    }
                } else {
                    cv.put("formid", "999");
                }

                String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
                // time joins the formatted date and time, %% and the question id, giving text such
                // as <date time>%%12.
                String time = currentDateTimeString + "%%" + question_temp_id;

                cv.put("time", time);
                cv.put("uri", String.valueOf(common_uri_for_captured));
                cv.put("syn_flag", "0");
                cv.put("question_id", question_temp_id);


                String tablename;
                SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);


                tablename = "photo_description";
                SQLITEDATABASE.insert(tablename, null, cv);

                image_location = String.valueOf(common_uri_for_captured);

                Toast.makeText(getApplicationContext(), "Photo Stored", Toast.LENGTH_LONG).show();


            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getApplicationContext(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }
        }

        // The top camera button's result: the file path is read from the MediaStore entry, shown
        // in a toast and decoded into imgView; no photo row is written.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(mCapturedImageURI, projection, null,
                    null, null);
            int column_index_data = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            picturePath = cursor.getString(column_index_data);
            Toast.makeText(getApplicationContext(), picturePath, Toast.LENGTH_LONG).show();
            getImage = true;
            imgView.setImageBitmap(BitmapFactory.decodeFile(picturePath));
        }
        // Gallery pick: the file path of the picked image is read from the DATA column of the
        // returned URI, and the file is then copied like a camera photo.
        if (requestCode == RESULT_LOAD_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                System.out.println(picturePath + " picturePath");

                File f_image = new File(picturePath);
                // Unlike the camera branch, the original file is kept, and the preview and the row
                // use the picked file's own URI rather than the copy.
                pick_fle = Uri.fromFile(f_image);

                String filename = pick_fle.toString().substring((pick_fle.toString().lastIndexOf("/")) + 1);
                boolean b = savefile(pick_fle, filename);

                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), pick_fle);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ContentValues cv = new ContentValues();

                if (question_temp_type.equals("image")) {
                    if ((b_image.getText().toString()).equals("Add photo")) {
                        imag_p.setImageBitmap(bitmap);
                        b_image.setText("Change Photo");
                        cv.put("formid", "9999");
                    } else {
                        System.out.println("image is deleted===" + deletePhoto(question_temp_id));
                        imag_p.setImageBitmap(bitmap);
                        b_image.setText("Change Photo");
                        cv.put("formid", "9999");
                    }
                } else {
                    cv.put("formid", "999");
                }

                String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
                String time = currentDateTimeString + "%%" + question_temp_id;

                cv.put("time", time);
                cv.put("uri", String.valueOf(pick_fle));
                cv.put("syn_flag", "0");
                cv.put("question_id", question_temp_id);


                String tablename;
                SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);


                tablename = "photo_description";
                SQLITEDATABASE.insert(tablename, null, cv);

                image_location = String.valueOf(pick_fle);


            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getApplicationContext(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }


    /**
     * Deletes the pending single-image rows of one question and reports whether any row was
     * removed.
     */
    public boolean deletePhoto(String question_id) {
        String tablename = "photo_description";
        String KEY_NAME = "question_id";
        SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);

        return SQLITEDATABASE.delete(tablename, KEY_NAME + "=? AND formid='9999'", new String[]{question_id}) > 0;
    }

    /**
     * Opens the system image picker and records the preview and button to update when the pick
     * returns.
     */
    private void activeGallery(ImageView iv, String question_type, Button b) {

        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        question_temp_type = question_type;
        imag_p = iv;
        b_image = b;
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Grid variant of the gallery request, used for multi-image questions.
     */
    private void activeGallery(GridView gv, String question_type, Button b) {

        Intent i = new Intent(
                Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        question_temp_type = question_type;
        gridView = gv;
        b_image = b;
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }


    /**
     * Copies the file behind a file URI into the photos folder on external storage, replacing
     * spaces in the name with underscores, and points common_uri_for_captured at the copy. An
     * existing file of the same name is overwritten. When opening, reading or writing fails it
     * returns false and leaves the URI on the source.
     */
    boolean savefile(Uri sourceuri, String filename) {
        String sourceFilename = sourceuri.getPath();

        File myDirectory = new File(Environment.getExternalStorageDirectory()
                .getAbsoluteFile(), "FES/Photos/");

        if (!myDirectory.exists()) {
            myDirectory.mkdirs();
        }
        filename = filename.replace(" ", "_");

        String destinationFilename = Environment.getExternalStorageDirectory().getPath() + File.separatorChar + "FES/Photos/" + filename;


        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            bis = new BufferedInputStream(new FileInputStream(sourceFilename));
            bos = new BufferedOutputStream(new FileOutputStream(destinationFilename, false));
            byte[] buf = new byte[1024];
            // The first read happens before the loop. An empty source gives -1, writes nothing and
            // still produces an empty copy with a true result. Example: 2500 bytes are written in
            // passes of 1024, 1024 and 452.
            int len = bis.read(buf);


            do {
                // write only the bytes read in this pass
                if (len > 0) {
                    bos.write(buf, 0, len);
                }

                common_uri_for_captured = Uri.fromFile(new File(destinationFilename));
            } while ((len = bis.read(buf)) != -1);
        } catch (IOException e) {
            e.printStackTrace();
            common_uri_for_captured = sourceuri; // the copy failed: the photo stays where it is
            return false;
        } finally {
            try {
                if (bis != null) bis.close();
                if (bos != null) bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Creates the photo table if absent. Rows hold the URI, description, time text, sync flag,
     * owning formid (a marker until the save) and question id.
     */
    void create_photo_gallery() {

        String create_photo_gallery_table = ("CREATE TABLE IF NOT EXISTS photo_description(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "uri VARCHAR,description VARCHAR,time VARCHAR,syn_flag VARCHAR,formid VARCHAR,question_id VARCHAR);");
        SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);


        SQLITEDATABASE.execSQL(create_photo_gallery_table);
    }

    public String getvalues_from_table(String value_id, String language) {
        String val = "";
        String GetSQliteQuery = "SELECT * FROM values_item where val_id like ?";
        SQLiteDatabase SQLITEDATABASE1 = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
        Cursor cursor = SQLITEDATABASE1.rawQuery(GetSQliteQuery, new String[]{"%" + value_id + "%"});


        if (cursor.getCount() == 0) {

        } else {
            cursor.moveToFirst();

            do {
                String temp_val1 = "";

                temp_val1 = cursor.getString(cursor.getColumnIndex("lan_1"));
                String temp_val2 = "";

                temp_val2 = cursor.getString(cursor.getColumnIndex("lan_2"));
                val = val + temp_val2 + "#";
                System.out.println("value is " + val);
            } while (cursor.moveToNext());
            cursor.close();
            val = removeLastChar(val);
            System.out.println("val after " + val);
        }
        return val;
    }

    /**
     * Drops the last character, so abc_ becomes abc; an empty string makes substring throw.
     */
    private static String removeLastChar(String str) {
        return str.substring(0, str.length() - 1);

    }

    /**
     * Opens a signature pad dialog for one question. Save writes a JPEG and asks for confirmation:
     * Yes puts the file path on the button, disables it, records a marker 999 row and sets
     * sign_boolean true. No, Clear or a failed write reset the button and set sign_boolean false
     * for a mandatory question.
     */
    public void getsignature(final Button b, final String que_id, final String mandatory) {
        signature_p = "Attach signature";
        final Dialog dialog1 = new Dialog(this);
        dialog1.setTitle("Please add claimant's signature here");
        dialog1.setCancelable(true);
        // The window is made to fill the screen width; these attributes are applied after show at
        // the end.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog1.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog1.setContentView(R.layout.signaturepad);
        final SignaturePad sp = (SignaturePad) dialog1.findViewById(R.id.signature_pad);
        final Button save = (Button) dialog1.findViewById(R.id.save);
        Button clear = (Button) dialog1.findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                signature_p = "Attach signature";
                b.setText(signature_p);

                if (mandatory.equals("1")) {
                    sign_boolean = false;
                } else {
                    sign_boolean = true;
                }

                sp.clear();

            }
        });
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Bitmap signatureBitmap = sp.getSignatureBitmap();
                GetDateTime gt = new GetDateTime();
                String datecreated = gt.datetime();
                // Signature_ plus the GetDateTime text names the file; the one-element array lets
                // the Yes handler replace it with the full path.
                final String[] name = {"Signature_" + datecreated};

                if (addJpgSignatureToGallery(signatureBitmap,name[0])) {

                    LayoutInflater li = LayoutInflater.from(context);

                    View promptsView = li.inflate(R.layout.prompt_save, null);
                    androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(
                            context);
                    alertDialogBuilder.setView(promptsView);
                    alertDialogBuilder
                            .setCancelable(false)
                            .setNegativeButton(R.string.yes,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {

                                            // This path must match the one
                                            // addJpgSignatureToGallery wrote, since the button
                                            // text and the photo row point at it.
                                            name[0] = Environment.getExternalStorageDirectory()
                                                    + "/Mapping/Signature/"+name[0]+".jpg";
                                            signature_p = name[0];
                                            b.setText(signature_p);

                                            b.setEnabled(false);
                                            Toast.makeText(dynamic_form.this, "Signature saved into the Gallery", Toast.LENGTH_SHORT).show();
                                            try {
                                                ContentValues cv = new ContentValues();
                                                // Marker 999 makes the next save relink this row to
                                                // the record, like the multi-image photos.
                                                cv.put("formid", "999");

                                                String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());

                                                String time = currentDateTimeString + "%%" + que_id;

                                                cv.put("time", time);
                                                cv.put("uri", String.valueOf(Uri.fromFile(new File(name[0]))));
                                                cv.put("syn_flag", "0");

                                                String tablename;
                                                SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);


                                                tablename = "photo_description";
                                                SQLITEDATABASE.insert(tablename, null, cv);

                                                Toast.makeText(dynamic_form.this, "Signature saved into the Gallery", Toast.LENGTH_SHORT).show();
                                                if (mandatory.equals("1")) {
                                                    sign_boolean = true;
                                                } else {
                                                    sign_boolean = true;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .setPositiveButton(R.string.no,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int id) {

                                                    dialog.cancel();
                                                    sp.clear();
                                                    signature_p = "Attach signature";
                                                    b.setText(signature_p);

                                                    if (mandatory.equals("1")) {
                                                        sign_boolean = false;
                                                    } else {
                                                        sign_boolean = true;
                                                    }
                                                }
                                            });

                    androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.setCancelable(true);
                    alertDialog.show();


                } else {

                    signature_p = "Attach signature";
                    b.setText(signature_p);

                    if (mandatory.equals("1")) {
                        sign_boolean = false;
                    } else {
                        sign_boolean = true;
                    }
                    Toast.makeText(dynamic_form.this, "Signature not saved into the Gallery", Toast.LENGTH_SHORT).show();
                }
                // The pad dialog closes as soon as Save is handled; the confirmation prompt stays
                // up on its own.
                dialog1.dismiss();
            }
        });
        dialog1.show();
        dialog1.getWindow().setAttributes(lp);
    }

    public File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);

        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    /**
     * Writes the signature as name.jpg under Mapping/Signature on external storage, creating the
     * folder if needed, and asks the media scanner to index it. Returns true only when no
     * IOException occurred.
     */
    public boolean addJpgSignatureToGallery(Bitmap signature, String name) {
        boolean result = false;

        File root = new File(Environment.getExternalStorageDirectory(), "/Mapping/Signature/");
        if (!root.exists()) {
            root.mkdirs();
        }

        try {
            File photo = new File(Environment.getExternalStorageDirectory(), "/Mapping/Signature/"+ name+".jpg");
            saveBitmapToJPG(signature, photo);
            scanMediaFile(photo);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * JPEG has no alpha channel, so the signature is drawn over a white canvas of the same size
     * before compressing at quality 80; transparent pad pixels then come out white.
     */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    /**
     * Broadcasts a media scan request for the file so gallery apps can list it.
     */
    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        dynamic_form.this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Rebuilds the menu from lang_name: a Select languages submenu with id 3 whose entry i has
     * group i and id i + 1. With no languages loaded the menu stays empty. On the first call sMenu
     * is null, so its clear throws and is caught.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        menu.clear();
        try {
            sMenu.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("name sixe" + lang_name.size());
        if (lang_name.size() > 0) {
            sMenu = menu.addSubMenu(0, 3, 0, "Select languages");
            for (int i = 0; i < lang_name.size(); i++) {
                String test = String.valueOf(lang_name.get(i));
                sMenu.add(i, i + 1, 0, test);
            }
        }
        return true;
    }

    /**
     * A language entry sets id_lang_select and rebuilds the questions. Ids 1 and 2 pick lang_id
     * entries 0 and 1; later entries reach the default and use their group as the index. The third
     * language has id 3 and group 2, the same id as the submenu, hence the hasSubMenu test.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            case 1:
                Toast.makeText(context, item.getTitle().toString(), Toast.LENGTH_SHORT).show();
                id_lang_select = String.valueOf(lang_id.get(0));
                viewProductLayout.removeAllViews();
                uigeneration();
                break;
            case 2:
                id_lang_select = String.valueOf(lang_id.get(1));
                viewProductLayout.removeAllViews();
                uigeneration();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                if (item.hasSubMenu()) {
                    break; // the language list opens
                }
                id_lang_select = String.valueOf(lang_id.get(item.getGroupId()));
                viewProductLayout.removeAllViews();
                uigeneration();

        }
        return true;
    }

    /**
     * Returns the named column of the first form_ans1 row with that form name, or an empty string
     * when no row matches or the lookup fails, as it does for an unknown column.
     */
    public String getValue(String form_name, String Column_name) {
        String s = "";
        try {

            SQLiteDatabase SQLITEDATABASE = dynamic_form.this.openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);

            String sendToServer = "SELECT * FROM form_ans1 WHERE formname=?;";
            Cursor cursor = SQLITEDATABASE.rawQuery(sendToServer, new String[]{form_name});
            if ((cursor != null) && cursor.moveToFirst()) {
                s = cursor.getString(cursor.getColumnIndex(Column_name));
            }
            cursor.moveToNext();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            s = "";
        }
        return s;

    }

}
