/*
 * Builds a questionnaire at run time from downloaded question rows kept in SQLite. It saves the
 * answers together with a location, photos, signatures and the point, polygon or polyline passed
 * in by the previous screen. After a 2000 ms delay, downloadForms caches the server response,
 * insertQuestion fills the question tables and getarray fills the form spinner; picking a form
 * runs uigeneration, which calls ui once per question. Listeners store answers in hm and set
 * shared validity flags, while photos wait in photo_description under the placeholder formids
 * '9999' and '999'. On Next, those flags and validateFields gate the writing of one form_ans1 row
 * and one geometry row.
 */
package fes.app.com.wmt_public.pointline;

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
import fes.app.com.wmt_public.DATA.Validation;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class dynamic_form_main extends AppCompatActivity implements DialogInterface.OnClickListener {
    /**
     * The only media type getOutputMediaFile accepts; any other value makes it return null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Request code for the header camera button. onActivityResult answers it by reading the file
     * path of mCapturedImageURI from MediaStore and drawing that file into imgView.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    /**
     * Request code for photos taken for an image or multi-image question. The result is copied by
     * savefile and then recorded in photo_description.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Folder under the public Pictures directory that receives camera output; it is also the log
     * tag used when that folder cannot be created.
     */
    private static final String IMAGE_DIRECTORY_NAME = "FES";
    /**
     * Validity flag written by every edittext watcher and every date selector watcher. It is one
     * shared value, so it holds whatever the most recently fired watcher decided. The Next handler
     * requires it to be true, and getFields sets it back to true.
     */
    boolean flag = false;

    /**
     * Recomputed by getmultiImageArray on each Next press from the '999' rows of
     * photo_description.
     */
    boolean multi_image_boolean = false;
    /**
     * Set by the signature dialog. It becomes true once a signature is confirmed or when the
     * question is optional, and false when a mandatory signature is cleared or refused.
     */
    boolean sign_boolean = false;
    /**
     * Reset to true by uigeneration, lowered while a mandatory date question is built, and raised
     * again when a date is picked.
     */
    boolean date_boolean = false;
    /**
     * Recomputed by getImageArray on each Next press from the '9999' rows of photo_description.
     */
    boolean image_boolean = false;
    /**
     * Request code for the gallery picker. It equals MEDIA_TYPE_IMAGE in value, but request codes
     * and media types are compared in separate places.
     */
    private static final int RESULT_LOAD_IMAGE = 1;
    private LocationManager locManager;

    boolean  Radioret;
    /**
     * Written by the two buttons of dialog(); dialog() returns this value before either button can
     * run.
     */
    boolean a;

    boolean editret ;



    /**
     * Grid items rebuilt in onResume from the rows of query_for_photos. The list is created in
     * onCreate, before the first onResume needs it.
     */
    private ArrayList<MyImage> images;
    ImageButton btnCamera;
    ArrayList panchayat = new ArrayList();
    SQLiteDatabase SQLITEDATABASE;
    SQLiteDatabase SQLITEDATABASE1;
    Cursor cursor;
    Cursor cursor1;


    TextView txtLabel;
    TextView txtArea;

    LinearLayout viewProductLayout;
    LinearLayout viewSection;

    /**
     * Set once the header camera result has been decoded into imgView.
     */
    boolean getImage=false;

    int k;

    boolean  spinnerret;
    Menu menu;
    /**
     * Language submenu, cleared and rebuilt in onCreateOptionsMenu whenever the options menu is
     * invalidated.
     */
    SubMenu sMenu;
    /**
     * Grid of the multi-image question whose photo request is pending. captureImage and
     * activeGallery set it; onResume refreshes and refills it.
     */
    GridView gridView;

    ProgressBar pb;


    Button next;

    TextView geoTrace;
    EditText edtState;
    EditText edtDistrict;
    EditText edtBlock;
    EditText edtPanchayat;
    EditText edtVillage;

    Spinner spState;
    Spinner spDistrict;
    Spinner spBlock;
    Spinner spPanchayat;
    Spinner spVillage;
    ArrayList taluka = new ArrayList();

    RadioButton r1;
    RadioButton r2;
    RadioGroup rg;

    /**
     * Preview of the single-image question whose photo request is pending. captureImage and
     * activeGallery set it, and onActivityResult draws the returned bitmap into it.
     */
    ImageView imag_p;
    ImageView imgView;
    LayoutInflater inflater;

    /**
     * Current text of the signature button: "Attach signature" until a saved signature replaces it
     * with the file path.
     */
    String signature_p;
    String image_location;
    String photo_question_id;
    String picturePath;
    Button btn_cam;
    /**
     * Button of the pending photo question. While its text is "Add photo" the result is a first
     * photo; otherwise the earlier '9999' row is deleted before the new one is stored.
     */
    Button b_image;
    SharedPreferences keyUSERdetails;
    /**
     * Registration id from the "Registration" preferences. 0 means no registered user, and
     * onCreate then opens User_Registration.
     */
    private int userid;
    private String form_name;
    private String device_id;
    ImageAdapter imageAdapter;
    /**
     * Ids of the mandatory image questions of the current form. ui fills the list, a new form
     * choice clears it, and getImageArray checks each id.
     */
    private ArrayList image_array = new ArrayList();
    /**
     * Ids of the mandatory multi-image questions, checked by getmultiImageArray in the same way
     * against '999' rows.
     */
    private ArrayList mi_array = new ArrayList();

    private String uiresult = "";

    private boolean gps_enabled = false;
    private boolean network_enabled = false;

    /**
     * File URI handed to the camera as EXTRA_OUTPUT. onActivityResult copies that file and deletes
     * it once the copy succeeds.
     */
    private Uri fileUri;
    private Uri mCapturedImageURI;
    /**
     * Location of the latest copied photo. savefile sets it to the copy, or to the source when
     * copying failed, and the camera branch stores it in photo_description.
     */
    private Uri common_uri_for_captured;
    /**
     * Original location of the last picked gallery image, as a file URI built from the MediaStore
     * DATA path.
     */
    private Uri pick_fle;

    /**
     * Question that the pending camera or gallery request belongs to. It is set before launching
     * because onActivityResult only receives a request code.
     */
    private String question_temp_id;
    /**
     * "image" or "multi-image" for the pending request; it decides whether the photo row gets
     * formid '9999' or '999'.
     */
    private String question_temp_type;
    /**
     * Query for the photos of the last multi-image question whose button was pressed; onResume
     * reruns it to refill the grid.
     */
    private String query_for_photos;


    private String surveyname;
    private String state;
    private String district;
    private String block;
    private String village;
    private String blockname;
    private String disname;
    private String villagename;
    private String description;
    /**
     * Geometry category taken from the intent Flag. The Next handler stores it as category and
     * uses it to pick the geometry table.
     */
    private String Label;
    /**
     * Point or trace text as shown on screen. It is stored as geopoint both in form_ans1 and in
     * the geometry row.
     */
    private String Points;

    final Context context = this;


    String result1 = null;
    String line = null;
    InputStream is = null;
    String result = null;
    /**
     * Parsed server response of downloadForms; it stays null when the body cannot be parsed.
     */
    JSONObject jsonobject;

    ArrayList q = new ArrayList();
    ArrayList type1 = new ArrayList();
    ArrayList val = new ArrayList();
    /**
     * Holds one flag per child of viewProductLayout, in the same order. validateFields reads entry
     * j for child j, so uigeneration keeps the two lengths equal.
     */
    ArrayList mandatory_list = new ArrayList();
    /**
     * Question id of each entry in images, in the same order. It is handed to ImageAdapter
     * together with images.
     */
    ArrayList delete_array = new ArrayList();

    /**
     * Language ids and names from the languages table, kept index-aligned. The menu shows the
     * names, and the item handler picks the id at the same index.
     */
    ArrayList lang_id = new ArrayList();
    ArrayList lang_name = new ArrayList();
    /**
     * Language of the questions that uigeneration loads, compared with the language column of
     * dynamic_ui.
     */
    private String id_lang_select;

    /**
     * Location ids stored with the answer. Each becomes "OTHER" when that level, or a level above
     * it, was typed instead of picked.
     */
    private String block_id_str;
    private String st_id_str;
    private String dis_id_str;
    private String village_id_str;
    /**
     * Validity flag of multi-select questions, set by the OK button of their dialog and required
     * by the Next handler.
     */
    boolean checked4;
    /**
     * flag1 is set by spinner questions and flag_number by number and decimal questions; each is
     * shared by all questions of its kind.
     */
    boolean flag1,flag_number;
    /**
     * Answers keyed by question id. Listeners write into it as the user answers, getFields
     * overwrites the visible ones on Next, and the map becomes the values_form JSON.
     */
    HashMap<String, String> hm = new HashMap<String, String>();
    HashMap<String, String> conditionmap = new HashMap<String, String>();
    Set<String> hs = new HashSet<>();
    Spinner choose_landtype;

    private String land_type;
    /**
     * Form names, ids and survey names from the forms table, in the same order. getarray fills
     * them, and the form spinner listener reads entry position - 1 because position 0 is the
     * prompt.
     */
    ArrayList land_type_des = new ArrayList();
    ArrayList land_type_id = new ArrayList();
    private String Area_dist;
    ArrayAdapter adapter5;
    ArrayList survey_name_id = new ArrayList();
    /**
     * State, district, block and village names with their ids, held in parallel lists. Each pair
     * ends with "OTHER", so the last spinner entry maps to the id "OTHER".
     */
    ArrayList state_arr = new ArrayList();
    ArrayList state_id = new ArrayList();
    ArrayList dis_arr = new ArrayList();
    ArrayList dis_id = new ArrayList();
    ArrayList block_arr = new ArrayList();
    ArrayList block_id = new ArrayList();
    ArrayList village_arr = new ArrayList();
    ArrayList village_id = new ArrayList();
    private String blockID;
    private String villageID;
    /**
     * Container of the question being built by ui; validateFields and getFields reuse this field
     * as their loop variable.
     */
    LinearLayout ll;


    EditText editTextShowLocation;

    /**
     * Device date and time at creation, logged together with the device id.
     */
    private String mydate;

    /**
     * Path of the photo passed in by the previous screen. It is shown in imgView and stored as
     * photo_uri with the answer.
     */
    private String image_path;

        @Override
    public void onResume()
    {
        super.onResume();

        // The lists are emptied first so that rows read again below are not added twice after each
        // return from the camera or gallery.
        images.clear();
        delete_array.clear();
        lang_id.clear();
        lang_name.clear();


        try
        {

            // gridView is only set once a multi-image photo has been requested, so before that
            // this call throws and the exception is only logged.
            gridView.invalidateViews();

        } catch(Exception e)
        {
            e.printStackTrace();
        }


        // Reload the saved photos into the grid
        try
        {

            SQLiteDatabase SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
            // Any failure in this block leaves the grid as it was. That includes a query returning
            // no row, because the do-while reads the first row without checking moveToFirst.
            Cursor cursor = SQLITEDATABASE.rawQuery(query_for_photos, null);
            cursor.moveToFirst();
            do {


                // Each row's uri is turned back into a file path, which is what ImageAdapter
                // receives as the image path.
                String uri_prev = cursor.getString(cursor.getColumnIndex("uri"));
                Uri mCapturedImageURI_prev = Uri.parse(uri_prev);
                File f = new File(mCapturedImageURI_prev.getPath());


                String path = f.getAbsolutePath();

                MyImage imageItem = new MyImage();
                String des = cursor.getString(cursor.getColumnIndex("description"));

                imageItem.setDescription(des);
                String question_id = cursor.getString(cursor.getColumnIndex("question_id"));
                delete_array.add(question_id);
                imageItem.setPath(path);
                images.add(imageItem);


            } while (cursor.moveToNext());

            cursor.close();



            // A new adapter is built each time, over the refilled images and the matching question
            // ids in delete_array.
            imageAdapter = new ImageAdapter(this, images, delete_array);
            imageAdapter.notifyDataSetChanged();
            gridView.setAdapter(imageAdapter);

        } catch(Exception e)
        {
            e.printStackTrace();
        }



        // Load the available languages; the first one is selected
        try
        {



            String query_lang = "SELECT * FROM languages";
            // languages lives in WM_TOOL and is refilled by insertQuestion from the download.
            // onResume runs before that delayed download, so it may read the previous session's
            // rows or none at all.
            SQLiteDatabase SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
            Cursor cursor1 = SQLITEDATABASE1.rawQuery(query_lang, null);
            cursor1.moveToFirst();



            do {

                String id_lang = cursor1.getString(cursor1.getColumnIndex("id"));
                String lang_name_str = cursor1.getString(cursor1.getColumnIndex("language_name"));

                lang_id.add(id_lang);
                lang_name.add(lang_name_str);

            } while (cursor1.moveToNext());



            cursor1.close();


            // The first language row becomes the active language each time the activity resumes,
            // although the views already built are not regenerated here.
            id_lang_select = String.valueOf(lang_id.get(0));






        } catch(Exception e)
        {
            e.printStackTrace();
        }



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ActionBar myActionBar = getSupportActionBar();
        myActionBar.show();
        myActionBar.setTitle("Questionnaire");
        id_lang_select = "1";
        setContentView(R.layout.result_1);
        // permitAll lifts the main-thread network and disk checks. downloadForms later runs on the
        // UI thread through a Handler, so this policy must be installed before that runnable
        // fires.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        image_array.clear();
        mi_array.clear();
        // photo_description must exist before the DELETE statements below run.
        create_photo_gallery();
        StrictMode.setThreadPolicy(policy);
        checked4 = true;
        flag = true;
        flag_number = true;
        flag1 = true;
        date_boolean = true;
        try {
            final SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("dynamic_question_fra_tool", MODE_PRIVATE, null);
            // Rows with the placeholder formids '999' and '9999' belong to a form that was never
            // submitted; they are dropped so a new session starts with no photos or signatures.
            // Each delete has its own try, so a failure of one does not skip the other.
            sqLiteDatabase.execSQL("DELETE FROM photo_description WHERE  formid='999';");

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            final SQLiteDatabase sqLiteDatabase1 = openOrCreateDatabase("dynamic_question_fra_tool", MODE_PRIVATE, null);
            sqLiteDatabase1.execSQL("DELETE FROM photo_description WHERE  formid='9999';");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created here, after the setup steps above, yet before onResume first reads it.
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
        spState = (Spinner) findViewById(R.id.select_state);
        spDistrict = (Spinner) findViewById(R.id.select_district);
        spBlock = (Spinner) findViewById(R.id.select_block);
        spVillage = (Spinner) findViewById(R.id.select_village);
        edtState = (EditText) findViewById(R.id.edt_State);
        edtDistrict = (EditText) findViewById(R.id.edt_District);
        edtBlock = (EditText) findViewById(R.id.edt_Block);
        edtVillage = (EditText) findViewById(R.id.edt_Village);

        // Fills the state spinner before the listeners are attached; the cascade below fills the
        // lower levels as each choice is made.
        setState();

        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Every lower list and adapter is cleared first, so a new state never leaves the
                // districts, blocks or villages of the previous one on screen.
                dis_id.clear();
                dis_arr.clear();
                block_id.clear();
                block_arr.clear();
                village_arr.clear();
                village_id.clear();
                spDistrict.setAdapter(null);
                spBlock.setAdapter(null);
                spVillage.setAdapter(null);
                try {

                    // Entry 0 of the spinner is the prompt, so the id index is position - 1.
                    // Choosing the prompt calls get(-1), which throws; the outer catch swallows it
                    // and the lower spinners stay empty.
                    String staID = String.valueOf(state_id.get(position - 1));
                    st_id_str = staID;
                    try {

                        state = spState.getSelectedItem().toString();
                        // "OTHER" switches this level and every level below it to free-text
                        // fields. Any other choice brings the spinners back and loads that state's
                        // districts through setDistrict.
                        if (state.equals("OTHER")) {
                            edtState.setVisibility(View.VISIBLE);
                            edtDistrict.setVisibility(View.VISIBLE);
                            edtBlock.setVisibility(View.VISIBLE);
                            edtVillage.setVisibility(View.VISIBLE);
                            spDistrict.setVisibility(View.GONE);
                            spBlock.setVisibility(View.GONE);
                            spVillage.setVisibility(View.GONE);
                        } else {
                            edtState.setVisibility(View.GONE);
                            edtDistrict.setVisibility(View.GONE);
                            edtBlock.setVisibility(View.GONE);
                            edtVillage.setVisibility(View.GONE);
                            spDistrict.setVisibility(View.VISIBLE);
                            spBlock.setVisibility(View.VISIBLE);
                            spVillage.setVisibility(View.VISIBLE);


                            setDistrict(staID);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        spDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Same pattern one level down: clear blocks and villages, map position - 1 to the
                // district id, then either switch to text fields for "OTHER" or load the blocks.
                block_id.clear();
                block_arr.clear();
                village_arr.clear();
                village_id.clear();

                spBlock.setAdapter(null);
                spVillage.setAdapter(null);


                try {

                    String disID = String.valueOf(dis_id.get(position - 1));
                    dis_id_str = disID;
                    try {

                        disname = spDistrict.getSelectedItem().toString();
                        if (disname.equals("OTHER")) {
                            edtDistrict.setVisibility(View.VISIBLE);
                            edtBlock.setVisibility(View.VISIBLE);
                            edtVillage.setVisibility(View.VISIBLE);
                            spBlock.setVisibility(View.GONE);
                            spVillage.setVisibility(View.GONE);
                        } else {
                            edtDistrict.setVisibility(View.GONE);
                            edtBlock.setVisibility(View.GONE);
                            edtVillage.setVisibility(View.GONE);
                            spBlock.setVisibility(View.VISIBLE);
                            spVillage.setVisibility(View.VISIBLE);


                            setBlock(disID);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        spBlock.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                village_arr.clear();
                village_id.clear();

                spVillage.setAdapter(null);


                try {
                    // blockID keeps the chosen id for setVillage, while block_id_str is the value
                    // the Next handler stores.
                    blockID = (String.valueOf(block_id.get(position - 1)));
                    block_id_str=blockID;
                    try {

                        blockname = spBlock.getSelectedItem().toString();
                        if (blockname.equals("OTHER")) {
                            edtBlock.setVisibility(View.VISIBLE);
                            edtVillage.setVisibility(View.VISIBLE);
                            spVillage.setVisibility(View.GONE);
                        } else {
                            edtBlock.setVisibility(View.GONE);
                            edtVillage.setVisibility(View.GONE);
                            spVillage.setVisibility(View.VISIBLE);


                            setVillage(blockID);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                try {
                    // Last level, so only the village text field toggles; nothing lies below it.
                    villageID = (String.valueOf(village_id.get(position - 1)));
                    village_id_str = villageID;
                    try {

                        villagename = spVillage.getSelectedItem().toString();
                        if (villagename.equals("OTHER")) {
                            edtVillage.setVisibility(View.VISIBLE);
                        } else {
                            edtVillage.setVisibility(View.GONE);


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


        keyUSERdetails = getSharedPreferences("Registration", MODE_PRIVATE);
        // 0 is the default returned when no registration has been stored.
        userid = keyUSERdetails.getInt("user_id", 0);

        if (userid == 0) {

            // The registration screen is started, but this activity continues its setup and stays
            // in the back stack.
            Intent i = new Intent(getApplicationContext(), User_Registration.class);
            startActivity(i);
            Toast.makeText(getApplicationContext(), "User Registration Required", Toast.LENGTH_LONG).show();
        }

        // One row per submitted form. values_form holds the answers as JSON, and sync_flag starts
        // at "0".
        String table = "CREATE TABLE IF NOT EXISTS form_ans1(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,form_type VARCHAR,date VARCHAR,formname VARCHAR,values_form TEXT,photo_uri VARCHAR,geopoint TEXT,category VARCHAR,area TEXT,state TEXT,state_id TEXT,district TEXT,district_id TEXT,block TEXT,block_id TEXT,village TEXT,village_id TEXT,sync_flag VARCHAR,data_type VARCHAR,data_type_id VARCHAR);";
        SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", MODE_PRIVATE, null);
        SQLITEDATABASE1.execSQL(table);

        editTextShowLocation = new EditText(this);


        pb.setVisibility(View.VISIBLE);


        String form = "CREATE TABLE IF NOT EXISTS forms(id INTEGER,name VARCHAR,position VARCHAR,survey_name VARCHAR);";
        String language = "CREATE TABLE IF NOT EXISTS languages(id INTEGER,language_name VARCHAR);";
        String table_ui = "CREATE TABLE IF NOT EXISTS dynamic_ui(id INTEGER,position INTEGER,question VARCHAR,type VARCHAR,value VARCHAR,dependency VARCHAR,value_required VARCHAR,dependency_flag VARCHAR,condition_123 VARCHAR,hint VARCHAR,form_id VARCHAR,mandatory VARCHAR,language VARCHAR);";
        SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", MODE_PRIVATE, null);
        try{
            // dynamic_ui and forms are dropped on every launch and recreated empty just below, so
            // their rows always come from the insertQuestion run that follows. On a first launch
            // the drop fails and the catch ignores it.
            SQLITEDATABASE1.execSQL("drop table dynamic_ui");
            SQLITEDATABASE1.execSQL("drop table forms");
        }catch (Exception e){

        }
        SQLITEDATABASE1.execSQL(form);
        SQLITEDATABASE1.execSQL(table_ui);
        SQLITEDATABASE1.execSQL(language);
        // form-date saved by the last successful download, or empty before the first one;
        // downloadForms posts it as the date parameter.
        final String date = getSharedPreferences("questiondata", MODE_PRIVATE).getString("date", "");
        // The dialog is not cancelable, so the user cannot reach the form spinner before the
        // questions are in place.
        final ProgressDialog myPd_ring=ProgressDialog.show(dynamic_form_main.this, "Please wait", "Preparing questions...", true);
        myPd_ring.setCancelable(false);
        myPd_ring.show();

        // The download runs 2000 ms later on the main thread. When it returns, insertQuestion and
        // getarray have filled the tables and the form spinner, and only then is the progress
        // dialog dismissed.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {

                        downloadForms("https://forms-api.example/1.0/form/list-forms.json", date);


                        myPd_ring.dismiss();

                    }
                }, 2000);

        inflater = LayoutInflater.from(this);
        next = (Button) findViewById(R.id.next);

        /*
        General declaration to check if all the fields are validated by user or not
         */
        Radioret = true;

        editret = true;

        spinnerret = true;

        sign_boolean = true;


        TelephonyManager tm = (TelephonyManager) dynamic_form_main.this.getSystemService(TELEPHONY_SERVICE);
        device_id = tm.getDeviceId();
        mydate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
        Log.i("DATE & ID", mydate + "  " + device_id);


        // Extras from the previous screen: a trace or a single point, the photo path, and the
        // measured area or length. Flag values 1, 2 and 3 select point, polygon and polyline.
        String sgeoTrace = getIntent().getStringExtra("GeoTrace");
        String sgeoPoint = getIntent().getStringExtra("GeoPoint");
        image_path = getIntent().getStringExtra("imagePath");
        // decodeFile gives null when the path is null or unreadable, and imgView then shows no
        // image.
        Bitmap myBitmap = BitmapFactory.decodeFile(image_path);
        imgView.setImageBitmap(myBitmap);
        String polygonArea = getIntent().getStringExtra("polygon_area");
        String polylineDistance = getIntent().getStringExtra("polyline_distance");
        int flag_category = getIntent().getIntExtra("Flag", 0);

        // A Flag other than 1, 2 or 3 leaves Label, Points and Area_dist unset.
        switch (flag_category) {
            case 1:
                // A point has no area, so Area_dist becomes the empty text just set on txtArea.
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
                txtArea.setText("Approx. Polygon Area : " + polygonArea + " (ha)");
                // The text shown carries a "(ha)" suffix, but Area_dist keeps the bare extra
                // value, which is what gets stored.
                Label = " Polygon";
                Area_dist = polygonArea;
                Points = (String) geoTrace.getText();
                break;

            case 3:
                txtLabel.setText("Polyline Points: ");
                geoTrace.setText(sgeoTrace);
                txtArea.setText("Approx. Distance : " + polylineDistance + " (m)");
                Label = "Polyline";
                // For a polyline, the distance (in metres, per the label) is stored in the area
                // column.
                Area_dist = polylineDistance;
                Points = (String) geoTrace.getText();
                break;
        }


        viewProductLayout.removeAllViews();

        choose_landtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // Picking a form starts over: the mandatory photo lists and the placeholder photo
                // and signature rows of the previous form are discarded before the new questions
                // are built.
                image_array.clear();
                mi_array.clear();
                SQLiteDatabase db;
                try {
                    db = openOrCreateDatabase("dynamic_question_fra_tool", MODE_PRIVATE, null);
                    db.execSQL("DELETE FROM photo_description WHERE  formid='999';");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    db = openOrCreateDatabase("dynamic_question_fra_tool", MODE_PRIVATE, null);
                    db.execSQL("DELETE FROM photo_description WHERE  formid='9999';");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    viewProductLayout.removeAllViews();


                    // Position 0 is the prompt entry; this lookup throws for it
                    String.valueOf(land_type_des.get(position - 1));

                    try {
                        // The three values come from the parallel lists at the same index, so they
                        // always describe one form; uigeneration then uses land_type as the
                        // form_id of dynamic_ui.
                        int selectedPosition = choose_landtype.getSelectedItemPosition();

                        land_type = String.valueOf(land_type_id.get(selectedPosition - 1));
                        surveyname = String.valueOf(survey_name_id.get(selectedPosition - 1));
                        form_name = String.valueOf(land_type_des.get(selectedPosition - 1));
                        uigeneration();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

/*
Validate when User Clicks a NEXT Button
 */
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // No listener maintains the image flags. They are recomputed from
                // photo_description here, right before the check that needs them.
                getImageArray();


                getmultiImageArray();


                System.out.println(checked4);
                System.out.println(flag);
                System.out.println(flag1);
                System.out.println(flag_number);
                System.out.println(sign_boolean);
                System.out.println(image_boolean);
                System.out.println(multi_image_boolean);


                // validateFields runs first. allspinnerValidation, which shows its own toast, is
                // reached only when every visible mandatory question passed.
                if (validateFields() && allspinnerValidation()) {

                    // Every per-kind flag must also be true. Each was last set by a listener, by
                    // the signature dialog or by the two image checks above.
                    if (checked4 && flag && flag1 && flag_number && sign_boolean && multi_image_boolean && image_boolean && date_boolean) {

                        // Location names are resolved from the top down. An "OTHER" level takes
                        // all names below it from the text fields and marks their ids "OTHER".
                        state = spState.getSelectedItem().toString();
                        if(state.equals("OTHER")){
                            state = edtState.getText().toString();
                            district = edtDistrict.getText().toString();
                            block = edtBlock.getText().toString();
                            village = edtVillage.getText().toString();
                            st_id_str = "OTHER";
                            dis_id_str = "OTHER";
                            block_id_str = "OTHER";
                            village_id_str = "OTHER";
                        }
                        else{
                            state = spState.getSelectedItem().toString();
                        }

                        // When a level above was "OTHER", this spinner has no adapter,
                        // getSelectedItem returns null and toString throws. The catch is therefore
                        // the normal route for typed names, not only an error path.
                        try {
                            district = spDistrict.getSelectedItem().toString();
                            if(district.equals("OTHER")){
                                district = edtDistrict.getText().toString();
                                block = edtBlock.getText().toString();
                                village = edtVillage.getText().toString();
                                dis_id_str = "OTHER";
                                block_id_str = "OTHER";
                                village_id_str = "OTHER";
                            }
                            else{
                                district = spDistrict.getSelectedItem().toString();
                            }
                        }catch (Exception e){
                            district = edtDistrict.getText().toString();
                            block = edtBlock.getText().toString();
                            village = edtVillage.getText().toString();
                            dis_id_str = "OTHER";
                            block_id_str = "OTHER";
                            village_id_str = "OTHER";
                            e.printStackTrace();
                        }
                        try{
                            block = spBlock.getSelectedItem().toString();
                            if(block.equals("OTHER")){
                                block = edtBlock.getText().toString();
                                village = edtVillage.getText().toString();
                                block_id_str = "OTHER";
                                village_id_str = "OTHER";
                            }
                            else{
                                block = spBlock.getSelectedItem().toString();
                            }
                        }catch (Exception e){
                            block = edtBlock.getText().toString();
                            village = edtVillage.getText().toString();
                            block_id_str = "OTHER";
                            village_id_str = "OTHER";
                            e.printStackTrace();
                        }

                        try{
                            village = spVillage.getSelectedItem().toString();
                            if(village.equals("OTHER")){
                                village = edtVillage.getText().toString();
                                village_id_str = "OTHER";
                            }
                            else{
                                village = spVillage.getSelectedItem().toString();
                            }
                        }
                        catch (Exception e){
                            village_id_str = "OTHER";
                            village = edtVillage.getText().toString();

                            e.printStackTrace();
                        }
/*
    Storing data of the form in a DATABASE  in JSONObject format
*/

                        getFields();
                        List<String> ID_ArrayList = new ArrayList<>();
                        List<String> items1 = Arrays.asList(surveyname.split(","));
                        ID_ArrayList.addAll(items1);
                        // Example: form "Land Use" becomes "Land_Use_"; removeLastChar then takes
                        // the "_" back off and "_" plus the GetDateTime text is appended.
                        form_name = form_name.replace(" ", "_");
                        form_name = form_name + "_";
                        GetDateTime gt = new GetDateTime();
                        String datecreated = gt.datetime();

                        form_name = removeLastChar(form_name);
                        form_name = form_name + "_" + datecreated;


                        ContentValues cv = new ContentValues();

                        // JSONObject copies the answer map: keys are question ids and values are
                        // the answer text.
                        JSONObject json = new JSONObject(hm);

                        // Disabled until the saved-dialog button or a failure re-enables it, so a
                        // second tap cannot insert the same form twice.
                        next.setEnabled(false);
                        // The date column in form_ans1 gets the full timestamp; the geometry row
                        // only needs the day, in dd-MM-yyyy.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String currentDateandTime = sdf.format(new Date());

                        SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyyy");
                        String date_of_geopoint = sdf_date.format(new Date());


                        // In a replacement string a backslash escapes the next character, so "\\_"
                        // inserts a plain underscore: "O'Brien" becomes "O_Brien". form_name is
                        // later concatenated into a SQL literal, where a quote would end the
                        // string.
                        land_type = land_type.replaceAll("'", "\\_");
                        form_name = form_name.replaceAll("'", "\\_");
                        state = state.replaceAll("'", "\\_");
                        district  = district.replaceAll("'", "\\_");
                        block = block.replaceAll("'", "\\_");
                        village = village.replaceAll("'", "\\_");
                        Label = Label.replaceAll("'","\\_");


                        //Values entered in TABLE
                        cv.put("form_type", land_type);
                        form_name = form_name.replaceAll("'", "_");
                        cv.put("formname", form_name);
                        cv.put("state", state);
                        cv.put("state_id",st_id_str);
                        cv.put("district", district);
                        cv.put("district_id",dis_id_str);
                        cv.put("block",block);
                        cv.put("block_id",block_id_str);
                        cv.put("village",village);
                        cv.put("village_id",village_id_str);
                        cv.put("values_form", json.toString());
                        cv.put("date", currentDateandTime);
                        cv.put("category", Label);
                        cv.put("area", Area_dist);
                        System.out.println("image path==" + image_path);
                        cv.put("photo_uri", image_path);
                        cv.put("geopoint", Points);
                        cv.put("sync_flag", "0");


                        // The user's name from registration is stored with the geometry row as one
                        // "name lname" string.
                        SharedPreferences keyUSERdetails = getSharedPreferences("Registration", MODE_PRIVATE);
                        int userid = keyUSERdetails.getInt("user_id", 0);
                        String user_id1 = String.valueOf(userid);
                        String name = keyUSERdetails.getString("name", "");
                        String lname = keyUSERdetails.getString("lname", "");


                        // dbname and tablename tell the geometry row which table holds the answer.
                        // formid, added after the insert, is that answer's row id.
                        ContentValues cv_geolocation = new ContentValues();
                        cv_geolocation.put("form_name", form_name);
                        cv_geolocation.put("geopoint", Points);
                        cv_geolocation.put("username", name + " " + lname);
                        cv_geolocation.put("date", date_of_geopoint);
                        cv_geolocation.put("photo_uri", image_path);
                        cv_geolocation.put("user_id", user_id1);
                        cv_geolocation.put("dbname", "WM_TOOL");
                        cv_geolocation.put("tablename", "form_ans1");


                        try {
                            SQLITEDATABASE = openOrCreateDatabase("WM_TOOL", MODE_PRIVATE, null);
                            // insert returns the new row id, or -1 when the insert fails, and that
                            // number becomes the geometry row's formid.
                            Long id = SQLITEDATABASE.insert("form_ans1", null,
                                    cv);
                            cv_geolocation.put("formid", String.valueOf(id));
                            // GeoPoint rows go to the geopoint table; every other Label, in both
                            // remaining branches, goes to the polygon table.
                            if (Label.equals("GeoPoint")) {
                                SQLITEDATABASE.insert("geopoint", null,
                                        cv_geolocation);

                            } else if (Label.equals("Polygon")) {
                                Long polygon_id = SQLITEDATABASE.insert("polygon", null,
                                        cv_geolocation);
                                System.out.println("polygon entry inserted" + polygon_id);
                            } else {
                                Long polyline_id = SQLITEDATABASE.insert("polygon", null,
                                        cv_geolocation);
                                System.out.println("polygon entry inserted" + polyline_id);
                            }
                            // The placeholder formids of this form's photo and signature rows are
                            // replaced with the saved form name, tying them to this submission.
                            // Updates that match no row change nothing.
                            ContentValues cv1 = new ContentValues();
                            cv1.put("formid", form_name);
                            SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", MODE_PRIVATE, null);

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


                            // get_json returns the form_ans1 rows matching the new name; the user
                            // and device object and the photo rows are then appended to that
                            // array.
                            JSONArray j = get_json(form_name);
                            GetValueFromDatabase g = new GetValueFromDatabase();
                            String photo = "SELECT * FROM photo_description WHERE formid='" + form_name + "'";
                            JSONArray jsonArray = g.getimages(getApplicationContext(), photo);
                            SharedPreferences keyUSERdetails1 = getSharedPreferences("Registration", MODE_PRIVATE);

                            userid = keyUSERdetails1.getInt("user_id", 0);
                            String user_id = String.valueOf(userid);
                            // ANDROID_ID is the platform's per-device identifier from
                            // Settings.Secure.
                            String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("user_id", user_id);
                            jsonObject.put("device_id", android_id);
                            jsonObject.put("form_type", land_type);
                            System.out.println("user_id" + user_id);

                            j.put(jsonObject);
                            j.put(jsonArray);
                            // The dialog cannot be cancelled, so its button is the only way on; it
                            // opens GeoTrace and finishes this activity.
                            final Dialog dialog = new Dialog(dynamic_form_main.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.dialog_box);

                            TextView text_view = (TextView) dialog.findViewById(R.id.text_formname);
                            text_view.setText("Form name saved as :");
                            TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
                            text.setText(form_name);
                            Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
                            dialogButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(dynamic_form_main.this, GeoTrace.class));
                                    finish();
                                    dialog.dismiss();
                                    next.setEnabled(true);

                                }
                            });
                            dialog.show();


                        } catch (Exception e) {
                            // A failure after the insert leaves whatever rows were already written
                            // and re-enables Next.
                            next.setEnabled(true);
                            e.printStackTrace();
                        }

                    }
                    else {
                        next.setEnabled(true);
                        Toast.makeText(context, "All * marked fields are mandatory", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                        next.setEnabled(true);
                        Toast.makeText(context, "All * marked fields are mandatory", Toast.LENGTH_SHORT).show();
                }


            }

        });

        btnCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // resolveActivity returns null when no camera app can handle the intent, and the
                // tap then does nothing.
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    String fileName = "temp.jpg";
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, fileName);
                    // An empty MediaStore entry is created first and passed as EXTRA_OUTPUT, so
                    // the camera writes the full-size photo into it. The REQUEST_IMAGE_CAPTURE
                    // branch later reads that entry's file path.
                    mCapturedImageURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            }


        });



    }


    private void getImageArray() {

        // Example: mandatory image questions 12 and 15, with a photo only for 12, give [true,
        // false] and image_boolean false. With no mandatory image question the flag is simply
        // true.
        if(image_array.size() > 0) {

            ArrayList<Boolean> list = new ArrayList<>();
            for (int i = 0; i < image_array.size(); i++) {
                // Each id is checked against the '9999' rows, the placeholder formid of
                // single-image photos.
                boolean status=getImageStatus(String.valueOf(image_array.get(i)),"image");
                list.add(status);

            }


            System.out.println(image_array.toString());

            boolean[] array = new boolean[list.size()];

            // Populate the boolean array using the for loop
            for (int j = 0; j < list.size(); j++) {
                array[j] = list.get(j);
            }

            image_boolean = areAllTrue(array);
        }

        else {
           image_boolean=true;
        }
    }

    private void getmultiImageArray() {
        System.out.println("multiarray size"+mi_array.size());
        // Same scheme for multi-image questions, checked against the '999' rows; one photo per
        // mandatory question is enough.
        if(mi_array.size() > 0) {
            ArrayList<Boolean> list = new ArrayList<>();
            for (int i = 0; i < mi_array.size(); i++) {
                boolean status=getImageStatus(String.valueOf(mi_array.get(i)),"multi");
                list.add(status);
            }

            boolean[] array = new boolean[list.size()];

            // Populate the boolean array using the for loop
            for (int j = 0; j < list.size(); j++) {
                array[j] = list.get(j);
            }

            multi_image_boolean = areAllTrue(array);
        }


        else {
            multi_image_boolean=true;
        }
    }



    public static boolean areAllTrue(boolean[] array)
    {
        // An empty array has nothing false in it, so the result is true.
        for(boolean b : array) if(!b) return false;
        return true;
    }



    //CHECK IF IMAGES OR MULTIIMAGES HAVE BEEN FILLED OR NOT

    private boolean getImageStatus(String id, String type) {
         // "image" checks the single-image placeholder '9999'; any other type checks '999'. The
         // question id is bound as an argument, and any matching row counts as answered. Signature
         // rows carry no question_id, so they never match here.
         if(type.equals("image"))
         {
             SQLiteDatabase SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);

             String sqlite = "SELECT * FROM photo_description WHERE  formid='9999' AND question_id=?";

             Cursor c = SQLITEDATABASE.rawQuery(sqlite, new String[]{String.valueOf(id)});
             int sizeofcursor = c.getCount();
             System.out.println("image id" + id);
             System.out.println("cursorof image==" + sizeofcursor);


             if (c != null && (c.getCount() > 0)) {
                 if (c.moveToFirst()) {
                     c.close();
                     return true;
                 }
             }
             c.close();
             return false;
         }

        else
         {
             SQLiteDatabase SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);

            Cursor c = SQLITEDATABASE.rawQuery("SELECT * FROM photo_description WHERE  formid='999' AND question_id=?", new String[]{String.valueOf(id)});
             int sizeofcursor = c.getCount();
             c.moveToFirst();
             System.out.println("image id" + id);
             System.out.println("cursorof multiimage==" + sizeofcursor);


             if (c != null && (c.getCount() > 0)) {
                 c.close();
                 return true;
             }
             c.close();
             return false;
         }
    }






    //SPINNER CALLING



    public void setState() {

        Cursor cu;
        // The village database is a file under the app's external files directory.
        // openOrCreateDatabase opens it, creating an empty file if none exists; mst_states lists
        // the states.
        File databasePath = new File(getApplicationContext().getExternalFilesDir("") + "/Download/FES/data/com.fes.data/village_data.db");
        //OPEN YOUR DATABSE
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
        //RETRIEVE DATA FROM TABLE
        String query = "SELECT * FROM mst_states ORDER BY strstate ASC;";
        cu = database.rawQuery(query, null);


        try {
            state_id.clear();
            state_arr.clear();

                if (cu.getCount() > 0) {
                    if (cu.moveToFirst()) {
                        do {
                            state_id.add(cu.getString(cu.getColumnIndex("id")));
                            state_arr.add(cu.getString(cu.getColumnIndex("strState")));


                        } while (cu.moveToNext());
                    }
                }


                cu.close();

        } catch (Exception e) {
        }
        // "OTHER" is added after the try, so it is present even when no state could be read, and
        // names and ids stay index-aligned. Example: states A and B give entries prompt, A, B,
        // OTHER; choosing OTHER at position 3 reads state_id.get(2), which is "OTHER".
        state_id.add("OTHER");
        state_arr.add("OTHER");

        ArrayAdapter adapter1 = new ArrayAdapter<>(getApplicationContext(), R.layout.dropdown, state_arr);
        adapter1.setDropDownViewResource(R.layout.dropdown);
        // The adapter is wrapped so that position 0 shows the nothing_selected prompt, which is
        // why every listener subtracts one.
        spState.setAdapter(new NothingSelectedSpinnerAdapter(adapter1, R.layout.nothing_selected, dynamic_form_main.this));
        spState.setBackgroundResource(R.drawable.border_for_spinner);

    }



    public void setDistrict(String stateID) {
        SQLiteDatabase SQLITEDATABASE;
        File databasePath = new File(getApplicationContext().getExternalFilesDir("") + "/Download/FES/data/com.fes.data/village_data.db");
        //OPEN YOUR DATABSE
        SQLITEDATABASE = SQLiteDatabase.openOrCreateDatabase(databasePath, null);


        // Districts of one state, with the id bound as an argument and the rows sorted by name.
        Cursor cursor = SQLITEDATABASE.rawQuery("SELECT * FROM rel_state_districts WHERE intStateId=? ORDER BY strDistrict ASC;", new String[]{String.valueOf(stateID)});





        try {
            dis_id.clear();
            dis_arr.clear();

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        dis_id.add(cursor.getString(cursor.getColumnIndex("id")));
                        dis_arr.add(cursor.getString(cursor.getColumnIndex("strDistrict")));
                    } while (cursor.moveToNext());
                }
            }

            cursor.close();
            SQLITEDATABASE.close();

        } catch (Exception e) {
        }
        // As with states, "OTHER" closes the list whatever the query returned.
        dis_id.add("OTHER");
        dis_arr.add("OTHER");


        ArrayAdapter adapter1 = new ArrayAdapter<>(getApplicationContext(), R.layout.dropdown, dis_arr);
        adapter1.setDropDownViewResource(R.layout.dropdown);
        spDistrict.setAdapter(new NothingSelectedSpinnerAdapter(adapter1, R.layout.nothing_selected, dynamic_form_main.this));
        spDistrict.setBackgroundResource(R.drawable.border_for_spinner);

    }


    public void setBlock(String disID) {

        SQLiteDatabase SQLITEDATABASE;
        File databasePath = new File(getApplicationContext().getExternalFilesDir("") + "/Download/FES/data/com.fes.data/village_data.db");
        //OPEN YOUR DATABSE
        SQLITEDATABASE = SQLiteDatabase.openOrCreateDatabase(databasePath, null);

        // Blocks of the chosen district, in the same shape as setDistrict, including the trailing
        // "OTHER".
        Cursor cursor = SQLITEDATABASE.rawQuery("SELECT * FROM rel_district_blocks WHERE intDistrictId=? ORDER BY strBlock ASC;", new String[]{String.valueOf(disID)});



        try {
            block_id.clear();
            block_arr.clear();

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        block_id.add(cursor.getString(cursor.getColumnIndex("id")));
                        block_arr.add(cursor.getString(cursor.getColumnIndex("strBlock")));
                    } while (cursor.moveToNext());
                }
            }

            cursor.close();
            SQLITEDATABASE.close();

        } catch (Exception e) {
        }
        block_id.add("OTHER");
        block_arr.add("OTHER");


        ArrayAdapter adapter2 = new ArrayAdapter<>(getApplicationContext(), R.layout.dropdown, block_arr);
        adapter2.setDropDownViewResource(R.layout.dropdown);
        spBlock.setAdapter(new NothingSelectedSpinnerAdapter(adapter2, R.layout.nothing_selected, dynamic_form_main.this));
        spBlock.setBackgroundResource(R.drawable.border_for_spinner);


    }



    public void setVillage(String blkId) {
        SQLiteDatabase SQLITEDATABASE;
        File databasePath = new File(getApplicationContext().getExternalFilesDir("") + "/Download/FES/data/com.fes.data/village_data.db");
        //OPEN YOUR DATABSE
        SQLITEDATABASE = SQLiteDatabase.openOrCreateDatabase(databasePath, null);

        // Villages of the chosen block; the trailing "OTHER" lets the village be typed instead.
        Cursor cursor = SQLITEDATABASE.rawQuery("SELECT * FROM rel_block_villages WHERE intBlockId=? ORDER BY strVillage ASC;", new String[]{String.valueOf(blkId)});



        try {
            village_id.clear();
            village_arr.clear();

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        village_id.add(cursor.getString(cursor.getColumnIndex("id")));
                        village_arr.add(cursor.getString(cursor.getColumnIndex("strVillage")));
                    } while (cursor.moveToNext());
                }
            }

            cursor.close();
            SQLITEDATABASE.close();

        } catch (Exception e) {
        }
        village_id.add("OTHER");
        village_arr.add("OTHER");
        ArrayAdapter adapter3 = new ArrayAdapter<String>(getApplicationContext(), R.layout.dropdown, village_arr);
        adapter3.setDropDownViewResource(R.layout.dropdown);
        spVillage.setAdapter(new NothingSelectedSpinnerAdapter(adapter3, R.layout.nothing_selected, getApplicationContext()));
        spVillage.setBackgroundResource(R.drawable.border_for_spinner);


    }

    //SPINNER CALL ENDS



    private void getarray() {


        String getquery = "SELECT * FROM forms";
        // forms was recreated at start-up and refilled by insertQuestion, so this reads the rows
        // of the latest download or of the cached response.
        Cursor  cursor1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null).rawQuery(getquery, null);
        try{
            land_type_des.clear();
            land_type_id.clear();

            if (cursor1.getCount() > 0)
            {
                if (cursor1.moveToFirst()) {

                    do {

                        land_type_des.add(cursor1.getString(cursor1.getColumnIndex("name")));
                        land_type_id.add(cursor1.getString(cursor1.getColumnIndex("id")));
                        survey_name_id.add(cursor1.getString(cursor1.getColumnIndex("survey_name")));
                    } while (cursor1.moveToNext());
                }
            }
  cursor1.close();

        }
        catch (Exception e)
        {
        }


        ArrayAdapter adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.dropdown, land_type_des);
        adapter.setDropDownViewResource(R.layout.dropdown);
        // Entry 0 of the form spinner is the prompt; the listener in onCreate maps position p to
        // entry p - 1 of these lists.
        choose_landtype.setAdapter(new NothingSelectedSpinnerAdapter(adapter,R.layout.nothing_selected,dynamic_form_main.this));
        choose_landtype.setBackgroundResource(R.drawable.border_for_spinner);
        // The progress bar shown in onCreate is hidden once the form list is in place.
        pb.setVisibility(View.GONE);
    }

    void uigeneration() {

        System.out.println(id_lang_select);


         LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 20, 10, 20);

        String GetSQliteQuery;

        // Loads the questions of the chosen form in the selected language, in ascending position.
        // insertQuestion stores position as an integer, so 9 sorts before 10.
        GetSQliteQuery = "SELECT * FROM dynamic_ui where form_id = ? AND language=? ORDER BY position ASC";

        SQLITEDATABASE1=openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);

        cursor=SQLITEDATABASE1.rawQuery(GetSQliteQuery,new String[]{String.valueOf(land_type), String.valueOf(id_lang_select)});

            q.clear();
            val.clear();
            type1.clear();
            mandatory_list.clear();
            date_boolean = true; // until a mandatory date question of this form is built

       // With no rows, the first getString throws, the catch ends the loop and the screen stays
       // empty.
       cursor.moveToFirst();
            do {
                try {

                    String question_text = (cursor.getString(cursor.getColumnIndex("question")));
                    String question_type = (cursor.getString(cursor.getColumnIndex("type")));
                    String value_required = (cursor.getString(cursor.getColumnIndex("value_required")));
                    String condition_value = (cursor.getString(cursor.getColumnIndex("condition_123")));
                    String dependency_flag = (cursor.getString(cursor.getColumnIndex("dependency_flag")));
                    String question_options = (cursor.getString(cursor.getColumnIndex("value")));

                    String dependency = (cursor.getString(cursor.getColumnIndex("dependency")));

                    String question_id = (cursor.getString(cursor.getColumnIndex("id")));


                    String hint = (cursor.getString(cursor.getColumnIndex("hint")));
                    String mandatory = (cursor.getString(cursor.getColumnIndex("mandatory")));
                    // The flag is added before ui runs, and removed again below if ui added no
                    // view.
                    mandatory_list.add(mandatory);




                        ui(question_type, question_options, question_text,question_id,dependency,viewProductLayout,layoutParams,dependency_flag,condition_value,value_required,hint,mandatory);
                    // Example: rows text (mandatory "1"), formname ("0"), radio ("1"). After the
                    // formname row there is one child but two flags, so the "0" is removed,
                    // leaving ["1", "1"] for the two containers.
                    if (viewProductLayout.getChildCount() < mandatory_list.size()) {
                        mandatory_list.remove(mandatory_list.size() - 1); // a question that adds no view has no flag
                    }


        // Questions that depend on another answer start hidden
        switch (dependency_flag)
        {
            case "1":

                // The container carries the question id, so this lookup finds it and hides the
                // whole question, label included; a dependency condition can show it later.
                viewProductLayout.findViewById(Integer.parseInt(question_id)).setVisibility(View.GONE);
                break;

        }


                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure in one row stops the loop, so questions after it are not built.
                    break;
                }
            } while (cursor.moveToNext());
        cursor.close();


    }




    /**
     * Builds the view for one form question of the given type and adds it to viewProductLayout.
     * The condition string names the questions whose visibility depends on the answer.
     */
    public void ui(final String type, final String value, String question, final String que_id, String dependency, final LinearLayout viewProductLayout, final LinearLayout.LayoutParams layoutParams, String dependency_flag, String condition, String value_r, String hint,final String mandatory) {


        // Each question gets one vertical container whose id is the numeric question id; the label
        // and input reuse that id. viewProductLayout.findViewById reaches the container before its
        // children, and a view's findViewById matches the view itself, so the chained lookups
        // below both return the container. A non-numeric id throws from parseInt.
        ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setId(Integer.parseInt(que_id));
        final LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, 10, 0, 10);

        switch (type) {

            // A formname question adds no view; uigeneration then drops its mandatory flag.
            case "formname":

                break;
            case "spinner":
                ll.setId(Integer.parseInt(que_id));
                // Without a hint only the label is shown. With a hint, the label shares a row with
                // an info icon that opens the text in showHintDialog. A mandatory "1" appends "
                // *"; most types below repeat this same label block.
                if (hint.equals("")) {

                    TextView customOptionsName = new TextView(this);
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
                    LinearLayout parent = new LinearLayout(context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    parent.setLayoutParams(param);


                    final TextView customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
                    customOptionsName.setLayoutParams(param1);


                    final ImageView iv = new ImageView(context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, .9f);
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

                String str = value;
                // Options come "#"-separated: "Yes#No#Maybe" becomes three entries shown below the
                // nothing_selected prompt.
                ArrayList aList = new ArrayList(Arrays.asList(str.split("#")));
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.dropdown, aList);
                spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_dropdown_item_1line);
                final Spinner spinner = new Spinner(this);
                spinner.setId(Integer.parseInt(que_id));
                spinner.setBackgroundResource(R.drawable.border_for_spinner);
                spinner.setAdapter(
                        new NothingSelectedSpinnerAdapter(
                                spinnerArrayAdapter,
                                R.layout.nothing_selected,
                                this));

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(final AdapterView<?> parentView, View selectedItemView, int position, final long id) {
                        try {
                            // A mandatory spinner with a non-empty choice sets flag1 and stores
                            // the answer, with apostrophes turned into underscores. An optional
                            // spinner only sets flag1; getFields collects its answer.
                            if (mandatory.equals("1")) {
                                if (spinner == null || spinner.getSelectedItem() == null) {
                                    flag1 = false;
                                } else {
                                    String variant_name = spinner.getSelectedItem().toString();

                                    if (!variant_name.equals("")) {
                                        flag1= true;
                                        variant_name=variant_name.replaceAll("'","\\_");
                                        hm.put(que_id, variant_name);
                                    }
                                }
                            } else {
                                flag1 = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            String variant_name = spinner.getSelectedItem().toString();

                            // Three condition formats are read. "21,22#Yes" (ids joined by commas)
                            // shows questions 21 and 22 when Yes is chosen and hides them
                            // otherwise.
                            if (condition.contains(",")) {
                                String fields, value;

                                String[] a = condition.split("#");
                                fields = a[0];
                                value = a[1];
                                List<String> items = Arrays.asList(fields.split(","));
                                ArrayList<String> ID_ArrayList = new ArrayList<>();

                                ID_ArrayList.addAll(items);
                                for (int i = 0; i < ID_ArrayList.size(); i++) {
                                    if (variant_name.equals(value)) {

                                        for (int j = 0; j < ID_ArrayList.size(); j++) {
                                            String b = ID_ArrayList.get(j);

                                            viewProductLayout.findViewById(Integer.parseInt(b)).findViewById(Integer.parseInt(b)).setVisibility(View.VISIBLE);

                                        }

                                    } else {
                                        for (int j = 0; j < ID_ArrayList.size(); j++) {
                                            String b = ID_ArrayList.get(j);
                                            viewProductLayout.findViewById(Integer.parseInt(b)).findViewById(Integer.parseInt(b)).setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else {
                                // "21#Yes delimit 22#No" holds separate clauses: 21 shows only for
                                // Yes and 22 only for No, each hidden for any other choice.
                                if (condition.contains(" delimit ")) {
                                    ArrayList conditions = new ArrayList(Arrays.asList(condition.split(" delimit ")));

                                    for (int i = 0; i < conditions.size(); i++) {
                                        String c = String.valueOf(conditions.get(i));

                                        String[] a = c.split("#");

                                        String check_id = a[0];
                                        String checkvalue = a[1];
                                        ArrayList<String> dependentQuestions = new ArrayList<>(Arrays.asList(check_id.split("delimit")));


                                        if (variant_name.equals(checkvalue)) {
                                            viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.VISIBLE);
                                        } else {
                                            viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.GONE);

                                        }
                                    }
                                } else {
                                    // A single "21#Yes" shows or hides question 21 alone. A
                                    // condition without "#", or with an unknown id, throws, and
                                    // the empty catch below ignores it.
                                    String[] a = condition.split("#");

                                    String check_id = a[0];
                                    String checkvalue = a[1];
                                    ArrayList<String> dependentQuestions = new ArrayList<>(Arrays.asList(check_id.split("delimit")));


                                    if (variant_name.equals(checkvalue)) {
                                        viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.VISIBLE);
                                    } else {
                                        viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.GONE);

                                    }
                                }


                            }


                        } catch (Exception e) {


                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                        // flag1 is lowered when the spinner reports no selection at all.
                        flag1 = false;
                    }

                });

                // layoutParams1 gives the input 10 px of margin above and below inside the
                // container.
                ll.addView(spinner, layoutParams1);
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);
                break;
            case "signature":
                ll.setId(Integer.parseInt(que_id));


                if (hint.equals("")) {

                    TextView customOptionsName = new TextView(this);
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
                    LinearLayout parent = new LinearLayout(context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    parent.setLayoutParams(param);


                    final TextView customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
                    customOptionsName.setLayoutParams(param1);


                    final ImageView iv = new ImageView(context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, .9f);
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
                // The button's text carries the answer state. validateFields fails a mandatory
                // question while a child still reads "Attach signature", and getsignature replaces
                // that text with the saved file path.
                final Button b = new Button(this);
                b.setId(Integer.parseInt(que_id));

                b.setText("Attach signature");
                if (!b.getText().equals("Attach signature")) {
                    b.setEnabled(false);
                }
                if (b.getText().equals("Attach signature")) {
                    b.setEnabled(true);
                }


                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getsignature(b, que_id, mandatory);
                    }
                });


                ll.addView(b, layoutParams1);
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);
                break;
            case "text":

                ll.setId(Integer.parseInt(que_id));


                if (hint.equals("")) {

                    TextView customOptionsName = new TextView(this);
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
                    LinearLayout parent = new LinearLayout(context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    parent.setLayoutParams(param);


                    final TextView customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
                    customOptionsName.setLayoutParams(param1);


                    final ImageView iv = new ImageView(context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, .9f);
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


                // A plain text question has no watcher; getFields reads it on Next, and
                // validateFields checks it when mandatory.
                final EditText et = new EditText(this);
                et.setTextSize(25);
                et.setId(Integer.parseInt(que_id));
                et.setInputType(InputType.TYPE_CLASS_TEXT);
                ll.addView(et);

                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);
                break;
            case "decimal":
                ll.setId(Integer.parseInt(que_id));


                if (hint.equals("")) {

                    TextView customOptionsName = new TextView(this);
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
                    LinearLayout parent = new LinearLayout(context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    parent.setLayoutParams(param);


                    final TextView customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
                    customOptionsName.setLayoutParams(param1);


                    final ImageView iv = new ImageView(context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, .9f);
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
                et_number1.setId(Integer.parseInt(que_id));

                // The signed decimal keypad allows a sign and a point, so "-12.5" can be typed.
                et_number1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                ll.addView(et_number1, layoutParams1);

                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);
                et_number1.addTextChangedListener(new TextWatcher() {
                    boolean ret = true;

                    @Override
                    public void afterTextChanged(Editable s) {

                        // On each change, a mandatory field sets flag_number from whether it is
                        // empty and shows or clears the error; an optional field sets the flag to
                        // true. All number and decimal questions share this flag.
                        String edi = et_number1.getText().toString();
                        if (mandatory.equals("1")) {
                            if (!edi.equals("")) {
                                et_number1.setError(null);
                                flag_number = true;
                            } else {
                                et_number1.setError("Value required");
                                flag_number = false;
                            }
                        } else {
                            flag_number = true;
                        }


                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {


                    }
                });
                break;
            case "number":
                ll.setId(Integer.parseInt(que_id));


                if (hint.equals("")) {

                    TextView customOptionsName = new TextView(this);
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
                    LinearLayout parent = new LinearLayout(context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    parent.setLayoutParams(param);


                    final TextView customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
                    customOptionsName.setLayoutParams(param1);


                    final ImageView iv = new ImageView(context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, .9f);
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


                final EditText et_number = new EditText(this);
                et_number.setTextSize(25);
                et_number.setId(Integer.parseInt(que_id));
                // Digits only, with no sign or decimal point.
                et_number.setInputType(InputType.TYPE_CLASS_NUMBER);
                ll.addView(et_number, layoutParams1);


                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);

                et_number.addTextChangedListener(new TextWatcher() {
                    boolean ret = true;

                    @Override
                    public void afterTextChanged(Editable s) {

                        String edi = et_number.getText().toString();
                        if (mandatory.equals("1")) {
                            if (!edi.equals("")) {
                                et_number.setError(null);
                                flag_number = true;
                            } else {
                                et_number.setError("Value required");
                                flag_number = false;
                            }
                        } else {
                            flag_number = true;
                        }


                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {


                    }
                });
                break;
            case "mobile":
                ll.setId(Integer.parseInt(que_id));


                if (hint.equals("")) {

                    TextView customOptionsName = new TextView(this);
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
                    LinearLayout parent = new LinearLayout(context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    parent.setLayoutParams(param);


                    final TextView customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
                    customOptionsName.setLayoutParams(param1);


                    final ImageView iv = new ImageView(context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, .9f);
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


                final EditText et_mobile = new EditText(this);
                et_mobile.setTextSize(25);
                et_mobile.setId(Integer.parseInt(que_id));
                et_mobile.setInputType(InputType.TYPE_CLASS_PHONE);
                ll.addView(et_mobile, layoutParams1);


                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);

                viewProductLayout.addView(ll, layoutParams);

                et_mobile.addTextChangedListener(new TextWatcher() {


                    public void afterTextChanged(Editable s) {
                        if (type.equals("mobile")) {

                            //validation for mobile number
                            Boolean numberValidation = et_mobile.getText().toString().matches("^[2-9]{1}[0-9]{1}[0-9]{8}$");
                            // The pattern takes exactly ten digits with a first digit from 2 to 9:
                            // "9876543210" passes, while "1234567890" and "98765" fail. A failure
                            // marks the field and takes focus; no validity flag changes.
                            if (!numberValidation) {
                                et_mobile.setError("Enter Valid Number");
                                et_mobile.requestFocus();

                            }
                        }

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {


                    }
                });
                break;
            case "edittext":
                ll.setId(Integer.parseInt(que_id));


                if (hint.equals("")) {

                    TextView customOptionsName = new TextView(this);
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
                    LinearLayout parent = new LinearLayout(context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    parent.setLayoutParams(param);


                    final TextView customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
                    customOptionsName.setLayoutParams(param1);


                    final ImageView iv = new ImageView(context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, .9f);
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


                final EditText et1 = new EditText(this);
                et1.setTextSize(23);
                et1.setId(Integer.parseInt(que_id));

                // The value column picks the keyboard; any other value keeps the EditText default.
                switch (value) {
                    case "text":
                        et1.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;
                    case "mobile":
                        et1.setInputType(InputType.TYPE_CLASS_PHONE);
                        break;
                    case "number":
                        et1.setInputType(InputType.TYPE_CLASS_NUMBER);
                        break;
                    case "number_decimal":
                        et1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        break;


                }

                ll.addView(et1, layoutParams1);

                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);

                et1.addTextChangedListener(new TextWatcher() {
                    boolean ret = true;

                    @Override
                    public void afterTextChanged(Editable s) {

                        String edi = et1.getText().toString();
                        // flag follows emptiness as in the number fields. The answer is stored on
                        // every change, so hm holds the latest text even before getFields runs.
                        if (mandatory.equals("1")) {
                            if (!edi.equals("")) {
                                et1.setError(null);
                                flag = true;
                            } else {
                                et1.setError("Value required");
                                flag = false;
                            }
                        } else {
                            flag = true;
                        }

                        String answer = et1.getText().toString().replaceAll("'", "\\_");
                        hm.put(que_id, answer);
                        try {


                            ArrayList<String> ID_ArrayList1 = new ArrayList<>();
                            // dependency lists question ids joined by "delimit". "31delimit32"
                            // makes 31 and 32 visible as soon as this field changes, even when it
                            // is cleared. An empty dependency fails parseInt and is only logged.
                            List<String> items = Arrays.asList(dependency.split("delimit"));
                            ID_ArrayList1.addAll(items);


                            int count = ID_ArrayList1.size();
                            for (int i = 0; i < count; i++) {
                                String a = ID_ArrayList1.get(i);

                                viewProductLayout.findViewById(Integer.parseInt(a)).findViewById(Integer.parseInt(a)).setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {


                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {


                    }
                });
                break;


            case "date":


                ll.setId(Integer.parseInt(que_id));


                // A date question always shows a plain label, with no hint icon.
                final TextView customOptionsName = new TextView(this);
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

                LinearLayout ly = new LinearLayout(context);
                ly.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ly.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout.LayoutParams lyParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                ly.setLayoutParams(lyParam);


                // The coloured "Select date" text acts as the button, and its text is the answer,
                // so "Select date" means no date has been chosen.
                final TextView customOptionsName1 = new TextView(this);
                customOptionsName1.setTextSize(25);
                customOptionsName1.setTextColor(Color.parseColor("#FFFFFF"));
                customOptionsName1.setId(Integer.parseInt(que_id));

                customOptionsName1.setBackgroundColor(Color.parseColor("#d35400"));
                customOptionsName1.setText("Select date");
                LinearLayout.LayoutParams lyParam1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
                customOptionsName1.setLayoutParams(lyParam1);




                setMargins(ly, 0, 10, 0, 0);

                ly.addView(customOptionsName1);
                // The text was just set to "Select date", so the else path runs: a mandatory date
                // question lowers date_boolean until a date is picked.
                if (!customOptionsName1.getText().toString().equals("Select date")) {

                    date_boolean = true;

                } else {


                    if (mandatory.equals("1")) {
                        date_boolean = false;
                    } else {
                        date_boolean = true;
                    }

                }


                // One Calendar per question keeps the last chosen date, so the picker reopens on
                // it; before any choice it opens on today.
                final Calendar myCalendar = Calendar.getInstance();


                final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        customOptionsName1.setText("Select date");

                    }
                };
                final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // The picker's month is zero-based, like Calendar.MONTH, so it is copied
                        // as is. Locale.US keeps the digits ASCII in the dd/MM/yyyy text stored in
                        // hm.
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
                customOptionsName1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new DatePickerDialog(dynamic_form_main.this, date,
                                myCalendar.get(Calendar.YEAR), myCalendar
                                .get(Calendar.MONTH), myCalendar
                                .get(Calendar.DAY_OF_MONTH)).show();

                    }
                });


                ll.addView(ly);
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);
                // All three callbacks set flag from whether the text still reads "Select date".
                // beforeTextChanged sees the old text; afterTextChanged runs last, so flag ends up
                // matching the new text.
                customOptionsName1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (mandatory.equals("1")) {

                            if (!customOptionsName1.getText().toString().equals("Select date")) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                        } else {
                            flag = true;
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (mandatory.equals("1")) {
                            if (!customOptionsName1.getText().toString().equals("Select date")) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                        } else {
                            flag = true;
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                        if (mandatory.equals("1")) {

                            if (!customOptionsName1.getText().toString().equals("Select date")) {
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
            case "checkbox":


                // Checkbox questions get a label in the default text colour, with no hint icon.
                final TextView customOptionsName11 = new TextView(this);
                customOptionsName11.setTextSize(25);

                customOptionsName11.setId(Integer.parseInt(que_id));

                customOptionsName11.setBackgroundColor(Color.WHITE);
                if (mandatory.equals("1")) {
                    customOptionsName11.setText(question + " *");
                } else {
                    customOptionsName11.setText(question);
                }
                ll.addView(customOptionsName11);


                // One CheckBox is created per "#"-separated option.
                List<String> items = Arrays.asList(value.split("#"));

                ArrayList<String> ID_ArrayList = new ArrayList<>();

                ID_ArrayList.addAll(
                        items);


                int size = ID_ArrayList.size();
                for (int ii = 0; ii < size; ii++) {
                    CheckBox cb = new CheckBox(this);
                    String s = String.valueOf(ID_ArrayList.get(ii));
                    cb.setText(s);
                    cb.setTextSize(25);
                    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The parent is the question container, and ticked collects every
                            // checked option in it, so the answer is rebuilt on each tick. For
                            // "A#B#C", ticking A and C gives "A,C"; unticking all gives "".
                            hm.put(que_id, ticked((ViewGroup) buttonView.getParent()));
                        }
                    });
                    ll.addView(cb);

                }
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);
                break;

            case "radio":

                ll.setId(Integer.parseInt(que_id));


                if (hint.equals("")) {

                    TextView customOptionsName2 = new TextView(this);
                    customOptionsName2.setTextSize(25);
                    customOptionsName2.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName2.setId(Integer.parseInt(que_id));
                    customOptionsName2.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName2.setText(question + " *");
                    } else {
                        customOptionsName2.setText(question);
                    }
                    ll.addView(customOptionsName2);

                } else {

                    LinearLayout parent = new LinearLayout(context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    parent.setLayoutParams(param);


                    final TextView customOptionsName2 = new TextView(this);
                    customOptionsName2.setTextSize(25);
                    customOptionsName2.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName2.setId(Integer.parseInt(que_id));
                    customOptionsName2.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName2.setText(question + " *");
                    } else {
                        customOptionsName2.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
                    customOptionsName2.setLayoutParams(param1);


                    final ImageView iv = new ImageView(context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, .9f);
                    iv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showHintDialog(hint);
                        }
                    });
                    parent.addView(customOptionsName2);
                    parent.addView(iv);

                    ll.addView(parent);

                }


                final RadioGroup radioGroup = new RadioGroup(this);
                radioGroup.setId(Integer.parseInt(que_id));

                // An empty option string gives an empty group with no listener.
                if (value.toString().length() != 0) {

                    List<String> items1 = Arrays.asList(value.split("#"));


                    ArrayList<String> ID_ArrayList1 = new ArrayList<>();

                    ID_ArrayList1.addAll(
                            items1);


                    int count = ID_ArrayList1.size();
                    for (int i = 0; i < count; i++) {
                        RadioButton radioBtn = new RadioButton(this);
                        final String v = ID_ArrayList1.get(i);
                        radioBtn.setText(v);
                        radioBtn.setTextSize(25);

                        radioGroup.addView(radioBtn, layoutParams1);


                    }

                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            int radioButtonID = group.getCheckedRadioButtonId();

                            RadioButton radioButton = (RadioButton) group.findViewById(radioButtonID);

                            String direction = radioButton.getText().toString();
                            try {

                                // With "delimit" in the condition, the rules come from dependency
                                // as "/"-separated "value,ids" entries, with ids joined by
                                // "delimit". Example "Yes,21delimit22/No,23": Yes shows 21 and 22
                                // and hides 23; No hides 21 and 22 and shows 23.
                                if (condition.contains("delimit")) {
                                    ArrayList<String> ID_ArrayList1 = new ArrayList<>();
                                    List<String> items = Arrays.asList(dependency.split("/"));

                                    ID_ArrayList1.addAll(items);

                                    for (int i = 0; i < ID_ArrayList1.size(); i++) {
                                        String[] a = ID_ArrayList1.get(i).split(",");
                                        String checkvalue = a[0];

                                        ArrayList<String> ID_ArrayList11 = new ArrayList<>();

                                        if (a[1].contains("delimit")) {
                                            List<String> items1 = Arrays.asList(a[1].split("delimit"));
                                            ID_ArrayList11.addAll(items1);
//Only If this check value/condition is true

                                            if (direction.equals(checkvalue)) {

                                                for (int j = 0; j < ID_ArrayList11.size(); j++) {
                                                    String b = ID_ArrayList11.get(j);

                                                    viewProductLayout.findViewById(Integer.parseInt(b)).findViewById(Integer.parseInt(b)).setVisibility(View.VISIBLE);

                                                }
                                            }
//Dependent questions should be hide if condition is false
                                            else {

                                                for (int j = 0; j < ID_ArrayList11.size(); j++) {
                                                    String b = ID_ArrayList11.get(j);
                                                    viewProductLayout.findViewById(Integer.parseInt(b)).findViewById(Integer.parseInt(b)).setVisibility(View.GONE);
                                                }
                                            }


                                        } else {
                                            String b = a[1];

                                            if (direction.equals(checkvalue)) {
                                                viewProductLayout.findViewById(Integer.parseInt(b)).findViewById(Integer.parseInt(b)).setVisibility(View.VISIBLE);

                                            } else {

                                                viewProductLayout.findViewById(Integer.parseInt(b)).findViewById(Integer.parseInt(b)).setVisibility(View.GONE);

                                            }
                                        }

                                    }

                                } else {
                                    // Otherwise the condition is a single "id#value"; a missing
                                    // "#" throws and is logged.
                                    String[] a = condition.split("#");

                                    String check_id = a[0];
                                    String checkvalue = a[1];


                                    if (direction.equals(checkvalue)) {
                                        viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.VISIBLE);
                                    } else {
                                        viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.GONE);
                                    }

                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                            // The answer is stored after visibility has been updated, with
                            // apostrophes turned into underscores.
                            String direction1 = direction.replaceAll("'", "\\_");
                            hm.put(que_id, direction1);
                        }
                    });
                }

                ll.setBackgroundResource(R.drawable.border_for_forms);
                ll.addView(radioGroup, layoutParams1);
                setMargins(radioGroup, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);
                break;
            case "yesno":


                ll.setId(Integer.parseInt(que_id));



                if (hint.equals("")) {

                    TextView customOptionsName2 = new TextView(this);
                    customOptionsName2.setTextSize(25);
                    customOptionsName2.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName2.setId(Integer.parseInt(que_id));
                    customOptionsName2.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName2.setText(question + " *");
                    } else {
                        customOptionsName2.setText(question);
                    }
                    ll.addView(customOptionsName2);

                } else {
                    LinearLayout parent = new LinearLayout(context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    parent.setLayoutParams(param);


                    final TextView customOptionsName2 = new TextView(this);
                    customOptionsName2.setTextSize(25);
                    customOptionsName2.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName2.setId(Integer.parseInt(que_id));
                    customOptionsName2.setBackgroundColor(Color.WHITE);
                    customOptionsName2.setText(question);
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
                    customOptionsName2.setLayoutParams(param1);


                    final ImageView iv = new ImageView(context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, .9f);
                    iv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showHintDialog(hint);
                        }
                    });
                    parent.addView(customOptionsName2);
                    parent.addView(iv);

                    ll.addView(parent);

                }

                final RadioGroup radioGroup1 = new RadioGroup(this);
                radioGroup1.setId(Integer.parseInt(que_id));

                // Yes/no questions use these fixed options instead of the value column.
                String value1 = "Yes#No";
                if (value1.toString().length() != 0) {

                    List<String> items1 = Arrays.asList(value1.split("#"));


                    ArrayList<String> ID_ArrayList1 = new ArrayList<>();

                    ID_ArrayList1.addAll(
                            items1);


                    int count = ID_ArrayList1.size();
                    for (int i = 0; i < count; i++) {
                        RadioButton radioBtn = new RadioButton(this);
                        final String v = ID_ArrayList1.get(i);
                        radioBtn.setText(v);
                        radioBtn.setTextSize(25);

                        radioGroup1.addView(radioBtn, layoutParams1);


                    }

                    radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            int radioButtonID = group.getCheckedRadioButtonId();

                            RadioButton radioButton = (RadioButton) group.findViewById(radioButtonID);

                            String direction = radioButton.getText().toString();
                            String[] a = {};
                            try {

                                // "41,42#No" shows 41 and 42 when No is picked and hides them on
                                // Yes; without a comma, "41#No" controls question 41 alone.
                                if (condition.contains(",")) {
                                    String fields, value;

                                    a = condition.split("#");
                                    fields = a[0];
                                    value = a[1];
                                    List<String> items = Arrays.asList(fields.split(","));
                                    ArrayList<String> ID_ArrayList = new ArrayList<>();

                                    ID_ArrayList.addAll(items);
                                    for (int i = 0; i < ID_ArrayList.size(); i++) {
                                        if (direction.equals(value)) {

                                            for (int j = 0; j < ID_ArrayList.size(); j++) {
                                                String b = ID_ArrayList.get(j);

                                                viewProductLayout.findViewById(Integer.parseInt(b)).findViewById(Integer.parseInt(b)).setVisibility(View.VISIBLE);

                                            }

                                        } else {
                                            for (int j = 0; j < ID_ArrayList.size(); j++) {
                                                String b = ID_ArrayList.get(j);
                                                viewProductLayout.findViewById(Integer.parseInt(b)).findViewById(Integer.parseInt(b)).setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                    a = condition.split("#");

                                    String check_id = a[0];
                                    String checkvalue = a[1];

                                    if (direction.equals(checkvalue)) {
                                        viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.VISIBLE);
                                    } else {
                                        viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.GONE);
                                    }

                                }


                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                            String direction1 = direction.replaceAll("'", "\\_");
                            hm.put(que_id, direction1);
                        }
                    });
                }

                setMargins(radioGroup1, 0, 0, 0, 10);
                ll.addView(radioGroup1, layoutParams1);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);
                break;
            case "multi-select":

                ll.setId(Integer.parseInt(que_id));


                if (hint.equals("")) {

                    TextView customOptionsName2 = new TextView(this);
                    customOptionsName2.setTextSize(25);
                    customOptionsName2.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName2.setId(Integer.parseInt(que_id));
                    customOptionsName2.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName2.setText(question + " *");
                    } else {
                        customOptionsName2.setText(question);
                    }
                    ll.addView(customOptionsName2);
                } else {

                    LinearLayout parent = new LinearLayout(context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    parent.setLayoutParams(param);


                    final TextView customOptionsName2 = new TextView(this);
                    customOptionsName2.setTextSize(25);
                    customOptionsName2.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName2.setId(Integer.parseInt(que_id));
                    customOptionsName2.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName2.setText(question + " *");
                    } else {
                        customOptionsName2.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
                    customOptionsName2.setLayoutParams(param1);


                    final ImageView iv = new ImageView(context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, .9f);
                    iv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showHintDialog(hint);
                        }
                    });
                    parent.addView(customOptionsName2);
                    parent.addView(iv);

                    ll.addView(parent);

                }

                String str1 = value;
                RelativeLayout rl = new RelativeLayout(this);
                // "Select Answer" doubles as the empty state: validateFields fails a mandatory
                // multi-select while the first child of its RelativeLayout still shows this text.
                final TextView tv = new TextView(this);
                tv.setTop(10);
                tv.setText("Select Answer");
                tv.setTextSize(25);

                rl.addView(tv, layoutParams1);




                final String[] array = str1.split("#");
                rl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builderDialog = new AlertDialog.Builder(dynamic_form_main.this);
                        builderDialog.setTitle(question);
                        int count = array.length;
                        // A fresh all-false array is passed each time, so the dialog opens with
                        // nothing ticked even after an earlier answer.
                        boolean[] is_checked = new boolean[count];
                        // Creating multiple selection by using setMutliChoiceItem method
                        builderDialog.setMultiChoiceItems(array, is_checked, new DialogInterface.OnMultiChoiceClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton, boolean isChecked) {
                            }
                        });

                        // "OK" is the negative button and "Cancel" the positive one; only the
                        // labels say which is which.
                        builderDialog.setNegativeButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ListView list = ((AlertDialog) dialog).getListView();
                                        // make selected item in the comma seprated string
                                        StringBuilder stringBuilder = new StringBuilder();
                                        int size = list.getCount();
                                        if (!list.isItemChecked(size - 1)) {
                                            // Checked items are joined with commas in list order:
                                            // ticking the first and third of "A#B#C" gives "A,C".
                                            for (int i = 0; i < list.getCount(); i++) {

                                                boolean checked = list.isItemChecked(i);

                                                if (checked) {
                                                    if (stringBuilder.length() > 0) stringBuilder.append(",");
                                                    stringBuilder.append(list.getItemAtPosition(i));
                                                }
                                            }
                                        } else {
                                            for (int i = 0; i < list.getCount(); i++) {

                                                boolean checked = list.isItemChecked(i);

                                                if (checked) {
                                                    if (stringBuilder.length() > 0) stringBuilder.append(",");
                                                    stringBuilder.append(list.getItemAtPosition(i));
                                                }
                                            }
                                        }

                                        if (mandatory.equals("1")) {
                                            // A mandatory question left empty resets the text and
                                            // lowers checked4. Any choice raises checked4 and
                                            // stores the joined text.
                                            if (stringBuilder.toString().trim().equals("")) {
                                                tv.setText("Select Answer");
                                                stringBuilder.setLength(0);
                                                checked4 = false;
                                            } else {
                                                tv.setText(stringBuilder);
                                                tv.setTextColor(Color.BLACK);
                                                String ss = stringBuilder.toString();
                                                ss.replaceAll("'", "\\_");
                                                hm.put(que_id, stringBuilder.toString());
                                                checked4 = true;
                                                String ss2 = String.valueOf(stringBuilder);
                                                try {

                                                    // The condition is "id#value", and the question is
                                                    // shown when the joined answer contains the value
                                                    // anywhere, so "No" also matches "None".
                                                    if (condition.contains("#")) {

                                                        String[] a = condition.split("#");

                                                        String check_id = a[0];
                                                        String checkvalue = a[1];

                                                        if (ss2.contains(checkvalue)) {
                                                            viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.VISIBLE);
                                                        } else {
                                                            viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.GONE);
                                                        }

                                                    }

                                                } catch (Exception e) {

                                                    e.printStackTrace();
                                                }
                                            }

                                        } else {
                                            // For an optional question, checked4 ends true
                                            // whatever was chosen.
                                            if (stringBuilder.toString().trim().equals("")) {
                                                tv.setText("Select Answer");
                                                stringBuilder.setLength(0);
                                                checked4 = true;
                                            } else {
                                                tv.setText(stringBuilder);
                                                tv.setTextColor(Color.BLACK);
                                                String ss = stringBuilder.toString();
                                                String ss2 = ss.replaceAll("'", "\\_");
                                                hm.put(que_id, ss2.toString());
                                                checked4 = true;

                                                String ss1 = String.valueOf(stringBuilder);
                                                try {

                                                    if (condition.contains("#")) {

                                                        String[] a = condition.split("#");

                                                        String check_id = a[0];
                                                        String checkvalue = a[1];

                                                        if (ss1.contains(checkvalue)) {
                                                            viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.VISIBLE);
                                                        } else {
                                                            viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.GONE);
                                                        }

                                                    }

                                                } catch (Exception e) {

                                                    e.printStackTrace();
                                                }
                                            }

                                            checked4 = true;
                                        }
                                    }
                                });
                        builderDialog.setPositiveButton(
                                "Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel only resets the visible text; hm and checked4
                                        // keep what the last OK stored.
                                        tv.setText("Select Answer");

                                    }
                                });
                        AlertDialog alert = builderDialog.create();
                        alert.show();
                    }
                });
                ll.addView(rl, layoutParams1);

                LinearLayout parent = new LinearLayout(context);
                // A one-pixel grey line is drawn under the answer.
                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
                parent.setLayoutParams(lp);
                parent.setBackgroundColor(getResources().getColor(R.color.grey));
                ll.addView(parent);
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);
                break;
            case "label":
                ll.setId(Integer.parseInt(que_id));

                // A label is display only. validateFields passes it even when it is marked
                // mandatory, because its text is not "Attach signature".
                final TextView tv1 = new TextView(this);
                tv1.setTextSize(25);

                tv1.setId(Integer.parseInt(que_id));

                tv1.setTextColor(Color.WHITE);
                tv1.setBackgroundColor(Color.parseColor("#899191"));
                tv1.setGravity(4);
                if (mandatory.equals("1")) {
                    tv1.setText(question + " *");
                } else {
                    tv1.setText(question);
                }
                ll.setBackgroundResource(R.drawable.border_for_forms);
                ll.addView(tv1);

                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);
                break;

            case "section":
                ll.setId(Integer.parseInt(que_id));

                // A section header is built like a label and passes validation the same way.
                final TextView tv2 = new TextView(this);
                tv2.setTextSize(25);

                tv2.setId(Integer.parseInt(que_id));

                tv2.setTextColor(Color.WHITE);
                tv2.setBackgroundColor(Color.parseColor("#899191"));
                tv2.setGravity(4);

                if (mandatory.equals("1")) {
                    tv2.setText(question + " *");
                } else {
                    tv2.setText(question);
                }

                ll.setBackgroundResource(R.drawable.border_for_forms);
                ll.addView(tv2);

                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);
                break;
            case "image":

                ll.setId(Integer.parseInt(que_id));

                final TextView customOptionsName3 = new TextView(this);
                customOptionsName3.setTextSize(25);
                customOptionsName3.setTextColor(Color.parseColor("#d35400"));
                customOptionsName3.setId(Integer.parseInt(que_id));

                customOptionsName3.setBackgroundColor(Color.WHITE);
                if (mandatory.equals("1")) {
                    customOptionsName3.setText(question + " *");
                } else {
                    customOptionsName3.setText(question);
                }
                ll.addView(customOptionsName3);
                // The preview is 150 px high and stays empty until onActivityResult draws into it.
                final ImageView imag_p = new ImageView(getApplicationContext());
                LinearLayout.LayoutParams layoutParams_IM = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150);
                imag_p.setLayoutParams(layoutParams_IM);
                ll.addView(imag_p);
                photo_question_id = que_id;
                // Only mandatory image questions are listed for getImageArray.
                if (mandatory.equals("1")) {
                    image_array.add(que_id);
                }

                final Button btn_cam = new Button(this);
                ll.addView(btn_cam);
                btn_cam.setText("Add photo");
                btn_cam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The pending question is recorded before the source dialog opens, since
                        // the photo arrives later in onActivityResult.
                        question_temp_id = que_id;
                        question_temp_type = type;
                        showImageSourceDialog("From where you want to add image?", que_id, imag_p, type, btn_cam);
                    }
                });
                setMargins(btn_cam, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);


                break;
            case "multi-image":
                final GridView gv = new GridView(getApplicationContext());
                ll.setId(Integer.parseInt(que_id));

                final TextView customOptionsName4 = new TextView(this);
                customOptionsName4.setTextSize(25);

                customOptionsName4.setTextColor(Color.parseColor("#d35400"));
                customOptionsName4.setId(Integer.parseInt(que_id));
                customOptionsName4.setBackgroundColor(Color.WHITE);

                if (mandatory.equals("1")) {
                    customOptionsName4.setText(question + " *");
                    mi_array.add(que_id);
                    System.out.println(mi_array.toString() + "added to multiarray");
                } else {
                    customOptionsName4.setText(question);
                }
                ll.addView(customOptionsName4);

                LinearLayout.LayoutParams layoutParams_IM1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                gv.setLayoutParams(layoutParams_IM1);
                // The question's photos are shown two per row.
                gv.setNumColumns(2);
                try {
                    ll.addView(gv);


                } catch (Exception e) {
                    e.printStackTrace();
                }


                photo_question_id = que_id;

                ImageView imag_p1 = new ImageView(getApplicationContext());
                LinearLayout.LayoutParams layoutParams_IM2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150);
                imag_p1.setLayoutParams(layoutParams_IM2);


                ll.addView(imag_p1);


                final Button btn_cam1 = new Button(this);
                ll.addView(btn_cam1);
                btn_cam1.setText("Add photo");
                btn_cam1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        question_temp_id = que_id;
                        SQLiteDatabase SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
                        // Counts the photos already stored for this question under the '999'
                        // placeholder. Signature rows share that formid but carry no question_id,
                        // so they are not counted.
                        String query_1 = "SELECT * FROM photo_description WHERE  formid='" + "999" + "' AND question_id='" + que_id + "'";
                        Cursor c = SQLITEDATABASE.rawQuery(query_1, null);

                        // At most two photos may be attached to a multi-image question
                        if (c.getCount() < 2) {
                            // query_for_photos is kept so that onResume, which runs after the
                            // picker or camera returns, reloads this question's grid.
                            query_for_photos = query_1;
                            showImageSourceDialog("From where you want to add image?", que_id, gv, type, btn_cam1);
                        } else {
                            Toast.makeText(dynamic_form_main.this, "You can add two images only!!", Toast.LENGTH_SHORT).show();
                        }
                        c.close();


                    }
                });
                setMargins(btn_cam1, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);

                break;
        }

    }

    // Shows the dialog and returns at once, before the user has answered.
    public boolean dialog() {
        a=false;
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Add New Group?");
        alertDialogBuilder
                .setCancelable(false)
                .setNegativeButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                a=true;
                            }

                        })
                .setPositiveButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                a=false;
                                dialog.cancel();

                            }
                        });

        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        return a;

    }

    public void showHintDialog(String msg) {

        // The dialog is not cancelable; only its button closes it.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_box_info);


        ImageView imageView = (ImageView) dialog.findViewById(R.id.a);
        imageView.setImageResource(R.drawable.i_ic);

        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        text.setText(msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    public void downloadForms(String newurl, String date) {
        // Offline, the questions come from the cached response through insertQuestion; online, the
        // saved form date is posted first. Both paths end in getarray.
        if(isNetworkAvailable()){
            String url = "https://forms.example/1.0/";
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("date",date));

            try {
                // The branch is chosen from the local constant url, which contains "https"; the
                // request itself goes to newurl.
                if (url.contains("https")) {
                    // BROWSER_COMPATIBLE_HOSTNAME_VERIFIER matches host names the way browsers do,
                    // wildcards included. The same verifier is also installed as the process-wide
                    // default for HttpsURLConnection.
                    HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

                    DefaultHttpClient client = new DefaultHttpClient();

                    SchemeRegistry registry = new SchemeRegistry();
                    SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
                    socketFactory.setHostnameVerifier((X509HostnameVerifier) hostnameVerifier);
                    registry.register(new Scheme("https", socketFactory, 443));
                    // A single-connection manager bound to a registry that knows only https on
                    // port 443.
                    SingleClientConnManager mgr = new SingleClientConnManager(client.getParams(), registry);
                    DefaultHttpClient httpClient = new DefaultHttpClient(mgr, client.getParams());

                    // Set verifier
                    HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
                    HttpPost httppost = new HttpPost(newurl);
                    httppost.addHeader("Content-type", "application/x-www-form-urlencoded");
                    httppost.addHeader("Accept", "application/json");
                    // The date is sent as a form-encoded UTF-8 body, and the response is requested
                    // as JSON.
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
                            HTTP.UTF_8));
                    HttpResponse response = httpClient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    is = entity.getContent();
                    Log.e("pass 1", "connection success ");

                } else {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(newurl);
                    httppost.addHeader("Content-type", "application/x-www-form-urlencoded");
                    httppost.addHeader("Accept", "application/json");
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
                            HTTP.UTF_8));
                    HttpResponse response = httpClient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    is = entity.getContent();
                    Log.e("pass 1", "connection success ");
                }
            } catch (Exception e) {
                // A failed request leaves is unset, so the read below throws and is logged, and
                // parsing then falls back to the cache.
                Log.e("Fail 1", e.toString());
                Toast.makeText(getApplicationContext(), "Invalid IP Address",
                        Toast.LENGTH_LONG).show();
            }
            try {
                // The body is read line by line as ISO-8859-1, each line followed by "\n"; 8 is
                // the reader's buffer size in characters.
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
                // A missing or unparsable body sends insertQuestion to the cached response.
                // jsonobject stays null, so the status read below throws and is logged as "Fail
                // 3".
                jsonobject = new JSONObject(result1);
            } catch (Exception e) {
                insertQuestion();
                e.printStackTrace();
            }
            try {
                String message, msg;

                message = jsonobject.getString("status");
                msg = jsonobject.getString("msg");
                switch (message) {
                    // Only status "true" replaces the cache. The whole body, the new form-date for
                    // the next request and a downloaded marker are committed before insertQuestion
                    // reads them back.
                    case "true":
                        String form_date = jsonobject.getString("form-date");
                        SharedPreferences pref = getSharedPreferences("questiondata", MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("form", result1.toString());
                        editor.putString("date", form_date);
                        editor.putBoolean("isdatadownloaded", true);
                        editor.commit();
                        insertQuestion();

                        break;

                    // Any other status keeps the previous cache and rebuilds the tables from it.
                    default:
                        insertQuestion();
                }
                Log.d("typerie", result1);
            } catch (Exception e) {

                Log.e("Fail 3", e.toString());
            }
        }
        else {
            insertQuestion();
        }
// Runs on every path, so the form spinner is rebuilt from whatever forms holds.
getarray();
    }

    public void insertQuestion() {
        SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL"
                , Context.MODE_PRIVATE, null);
        // languages is dropped and recreated here, while forms and dynamic_ui were recreated empty
        // in onCreate, so all three tables are filled from one cached response.
        SQLITEDATABASE1.execSQL("drop table languages");
        final String create_lang = "CREATE TABLE IF NOT EXISTS languages"
                + "(id INTEGER,language_name VARCHAR);";

        SQLITEDATABASE1.execSQL(create_lang);
        lang_id.clear();
        lang_name.clear();

        SharedPreferences prefs = getSharedPreferences("questiondata", MODE_PRIVATE);
        // The cache holds the last successful response. With nothing cached, parsing "" throws and
        // the outer catch leaves the tables empty.
        String data = prefs.getString("form","");
        Log.d("form",data);
        String forms;
        try {
            JSONObject obj = new JSONObject(data);
            String output=obj.getString("data");
            // data holds an object whose forms, languages and questions fields are each read as
            // text and parsed again as arrays.
            JSONObject obj1 = new JSONObject(output);
            try {
                obj1.getString("language");
            } catch (Exception e) {
                e.printStackTrace();
            }
            forms = obj1.getString("forms");
            String languages=obj1.getString("languages");
            String questions = obj1.getString("questions");
            // Each array has its own try, so a bad languages array does not stop forms or
            // questions; within an array, a failing entry stops the entries after it.
            try {
                JSONArray m_jArry = new JSONArray(languages);
                for (int i = 0; i < m_jArry.length(); i++) {
                    JSONObject jo_inside = m_jArry.getJSONObject(i);
                    ContentValues cv=new ContentValues();

                    String id = jo_inside.getString("id");
                     cv.put("id", id);
                    String language_name = jo_inside.getString("language_name");
                    cv.put("language_name", language_name);
                    // lang_id and lang_name are refilled in row order, for the language menu.
                    lang_id.add(id);
                    lang_name.add(language_name);
                    String tablename_language = "languages";
                    SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL"
                            , Context.MODE_PRIVATE, null);
                    SQLITEDATABASE1.insert(tablename_language, null, cv);

                }

            } catch (Exception e1) {
                e1.printStackTrace();
            }
try {
    JSONArray m_jArry = new JSONArray(forms);
    for (int i = 0; i <m_jArry.length(); i++) {
        JSONObject jo_inside = m_jArry.getJSONObject(i);
        ContentValues cv=new ContentValues();
        String id=jo_inside.getString("id");
        cv.put("id", id);
        String name=jo_inside.getString("name");
        cv.put("name", name);
        String position=jo_inside.getString("position");
        cv.put("position", position);
        String survey_name=jo_inside.getString("survey_name");
        cv.put("survey_name", survey_name);
        String tablename = "forms";
        SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL"
                , Context.MODE_PRIVATE, null);
        SQLITEDATABASE1.insert(tablename, null, cv);
    }
}
catch (Exception e1) {
    e1.printStackTrace();
}
try {
    JSONArray m_jArry = new JSONArray(questions);
    for (int i = 0; i < m_jArry.length(); i++) {
        JSONObject jo_inside = m_jArry.getJSONObject(i);
        String id, form_id, position, question, type, value, value_required, dependency_flag, condition_123, hint, language,mandatory;
        // The server's que_id becomes the id column, which ui uses as the view id.
        id = jo_inside.getString("que_id");
        form_id = jo_inside.getString("form_id");
        position = jo_inside.getString("position");
        // A non-numeric position throws and stops the remaining questions.
        int pos_int=Integer.parseInt(position);
        question = jo_inside.getString("question");
        type = jo_inside.getString("type");
        value = jo_inside.getString("value");
        value_required = jo_inside.getString("value_required");
        dependency_flag = jo_inside.getString("dependency_flag");
        condition_123 = jo_inside.getString("condition_123");
        hint = jo_inside.getString("hint");
        mandatory = jo_inside.getString("mandatory");
        language = jo_inside.getString("language");
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("form_id", form_id);
        cv.put("position", pos_int);
        cv.put("question", question);
        cv.put("type", type);
        cv.put("value", value);
        cv.put("value_required", value_required);
        cv.put("dependency_flag", dependency_flag);
        cv.put("condition_123", condition_123);
        cv.put("hint", hint);
        cv.put("mandatory", mandatory);
        cv.put("language", language);
        SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL"
                , Context.MODE_PRIVATE, null);

// Insert it into the database

        SQLITEDATABASE1.insert("dynamic_ui", null, cv);
        SharedPreferences prefs1 = getSharedPreferences("questiondata", MODE_PRIVATE);
        String form_date = prefs1.getString("date", "");
        cv.put("formdate", form_date);
        // Invalidating the options menu makes onCreateOptionsMenu rebuild the language submenu
        // from lang_name.
        refreshMenu(this);

    }
} catch (Exception e1) {
            e1.printStackTrace();
        }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void refreshMenu(Activity activity) {
            // Makes the platform call onCreateOptionsMenu again before the menu is next shown.
            activity.invalidateOptionsMenu();
    }
    public void generateNoteOnSD(Context context, String sFileName, String sBody) {
        try {
            // Writes the text to a file in the Mapping folder of external storage, creating the
            // folder on first use and replacing any file of the same name.
            File root = new File(Environment.getExternalStorageDirectory(), "Mapping");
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

    public boolean allspinnerValidation() {
        try {
            // Requires a chosen form and a state that is either "OTHER" with edtState accepted by
            // Validation.istext, or any other selected state. Each lower level passes when its
            // spinner has a selection or its text field is accepted. Any exception, such as a
            // state spinner with no selection, counts as failure with the same toast.
            if (choose_landtype.getSelectedItem() != null && (((spState != null && spState.getSelectedItem().toString().equals("OTHER")) && Validation.istext(edtState, true)) || ((spState != null && spState.getSelectedItem() !=null) && ! spState.getSelectedItem().toString().equals("OTHER"))) && ((spDistrict != null && spDistrict.getSelectedItem() != null) || (Validation.istext(edtDistrict, true))) && ((spBlock != null && spBlock.getSelectedItem() != null)||Validation.istext(edtBlock, true)) && ((spVillage != null && spVillage.getSelectedItem() != null)||Validation.istext(edtVillage,true))) {

                return true;
               } else {
                Toast.makeText(getApplicationContext(), "All Fields Are Mandatory", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "All Fields Are Mandatory", Toast.LENGTH_SHORT).show();

        }
        return false;

    }
    public boolean validateFields() {
        boolean valid = true;
        // Child j of viewProductLayout is question j, and mandatory_list.get(j) is its flag.
        // Hidden and optional questions are skipped, so hidden dependents are never required.
        for (int j = 0; j < viewProductLayout.getChildCount(); j++) {
            int count = viewProductLayout.getChildCount();
            // Every child is a LinearLayout built by ui, so the cast holds.
            ll = (LinearLayout) viewProductLayout.getChildAt(j);
            int cnt = ll.getChildCount();
            for (int k = 0; k < cnt; k++) {
                View v = ll.getChildAt(k);
                String Ismandatory = String.valueOf(mandatory_list.get(j));
                if (viewProductLayout.getChildAt(j).getVisibility() == View.VISIBLE && Ismandatory.equals("1")) {
                    // EditText comes before TextView because EditText is a TextView; in the
                    // reverse order, an empty input would reach the signature check and pass.
                    if (v instanceof EditText) {
                        EditText et = (EditText) v;
                        if (et.getText().toString().equals("")) {
                            et.setError("Value Required");

                            valid = false;
                        } else {

                            et.setError(null);
                        }
                    }
                    else if (v instanceof RadioGroup){
                        RadioGroup et = (RadioGroup) v;
                        // With nothing checked the id is -1, findViewById returns null, and
                        // reading its text throws, which marks the question invalid.
                        int selectedId = et.getCheckedRadioButtonId();
                        RadioButton radioButton = (RadioButton) et.findViewById(selectedId);
                        try{
                            String Value = radioButton.getText().toString();

                        }catch (Exception e){
                            valid = false;
                            e.printStackTrace();
                        }
                    }
                    else if (v instanceof TextView) {
                        // This branch also sees labels and buttons; only a signature button still
                        // reading "Attach signature" fails it.
                        TextView et = (TextView) v;
                        String ab1 = et.getText().toString();
                        if (ab1.equals("Attach signature")) {
                            valid = false;
                        }


                    } else if (v instanceof RelativeLayout) {
                        // a multi-select: its answer shows in its first view
                        if (((TextView) ((RelativeLayout) v).getChildAt(0)).getText().toString().equals("Select Answer")) {
                            valid = false;
                        }
                    } else if (v instanceof Spinner){
                        // A spinner with no selection returns null, so toString throws and marks
                        // the question invalid.
                        Spinner et = (Spinner) v;
                        try {
                            String ab = et.getSelectedItem().toString();
                        }

                        catch (Exception e){
                            valid = false;
                        }

                    }
                }
            }
        }

        return valid;
    }
    public void getFields () {
        flag=true;
        for (int j = 0; j < viewProductLayout.getChildCount(); j++) {
            int count = viewProductLayout.getChildCount();
            ll = (LinearLayout) viewProductLayout.getChildAt(j);
            int cnt = ll.getChildCount();
            for (int k = 0; k < cnt; k++) {
                View v = ll.getChildAt(k);
                // Only visible questions are read. Answers that listeners stored earlier for a
                // question now hidden stay in hm and are saved with the form.
                if  (viewProductLayout.getChildAt(j).getVisibility() == View.VISIBLE) {
                    if (v instanceof EditText) {
                        EditText et = (EditText) v;
                        int id = et.getId();
                        String ab = et.getText().toString();
                        String ab1 = ab.replaceAll("'", "\\_");
                        // The view id is the question id, so these writes overwrite the listener's
                        // value under the same key with the current one.
                        hm.put(String.valueOf(et.getId()), ab1);

                    }
                    else if (v instanceof RadioGroup){
                        RadioGroup et = (RadioGroup) v;
                        int selectedId = et.getCheckedRadioButtonId();
                        RadioButton radioButton = (RadioButton) et.findViewById(selectedId);
                        try{
                            String Value = radioButton.getText().toString();
                            String Value1 = Value.replaceAll("'", "\\_");
                            hm.put(String.valueOf(et.getId()), Value1);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    else if (v instanceof Spinner) {
                        Spinner et = (Spinner) v;
                        int id = et.getId();
                        try {
                        String ab = et.getSelectedItem().toString();
                        String ab1 = ab.replaceAll("'", "\\_");
                        hm.put(String.valueOf(et.getId()), ab1);
                    }

                        catch (Exception e){


                        }

                    }
                }else {
                        if (v instanceof Button) {
                            Button b = (Button) v;
                            int id = b.getId();

                            try {
                                String value = b.getText().toString();
                                String value1 = value.replaceAll("'", "\\_");

                            } catch (Exception e) {


                            }
                        }
                    }

            }
        }



    }
    /**
     * Required by the DialogInterface.OnClickListener the class implements; every dialog here uses
     * its own anonymous listener instead.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    @Override
    public void onBackPressed() {

        // Back goes to GeoTrace and finishes. The placeholder photo rows stay until the next start
        // or form change clears them.
        startActivity(new Intent(dynamic_form_main.this, GeoTrace.class));
        finish();
    }
    public JSONArray get_json(String form_name)   {

        JSONArray rows = new JSONArray();
        // With no % in the name, LIKE compares the whole string, ignores ASCII case, and treats
        // each "_" in the name as any single character.
        String GetSQliteQuery = "SELECT * FROM form_ans1 WHERE formname LIKE ?";
        SQLITEDATABASE = openOrCreateDatabase("WM_TOOL"
                , Context.MODE_PRIVATE, null);
        try {
            // The cursor is also kept in the cursor field.
            Cursor cursor = this.cursor = SQLITEDATABASE.rawQuery(GetSQliteQuery, new String[]{String.valueOf(form_name)});
            if (cursor.getCount() == 0) {
                return rows;
            }
            cursor.moveToFirst();
            do {
                JSONObject row = new JSONObject();
                // "id" in each row carries form_type, not the row id.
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
                try {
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
                rows.put(row);
            }
            while (cursor.moveToNext());
            cursor.close();

    } catch(
    Exception e)

    {
        e.printStackTrace();
    }

            return rows;
}

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true only when there is an active network and it reports connected.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    private String readFile(String path, Context context) {

        BufferedReader input = null;
        InputStream fIn = null;
        InputStreamReader isr = null;

        StringBuilder returnString = new StringBuilder();

        try {
            // Reads an asset text file and returns its lines joined with no separator; on an
            // error, the text read so far (possibly empty) is returned.
            fIn = context.getResources().getAssets()
                    .open(path);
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

    public void showImageSourceDialog(String msg, final String question_id1, final GridView grid, final String question_type, final Button button) {
        // The pending question is recorded here too, since both the gallery path and the camera
        // path end in onActivityResult. The yes button opens the gallery and the no button the
        // camera.
        question_temp_id = question_id1;
        question_temp_type = question_type;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_box_yes_no);

        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        text.setText(msg);

        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog_yes);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeGallery(grid, question_type, button);
                dialog.dismiss();
            }
        });

        Button dialogButton1 = (Button) dialog.findViewById(R.id.btn_dialog_no);
        dialogButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage(grid, question_type, button);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void showImageSourceDialog(String msg, final String question_id1, final ImageView img_grid, final String question_type, final Button button) {
        // Same dialog for single-image questions; this overload routes the result into the
        // ImageView through imag_p instead of the grid.
        question_temp_id = question_id1;
        question_temp_type = question_type;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_box_yes_no);

        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        text.setText(msg);

        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog_yes);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeGallery(img_grid, question_type, button);
                dialog.dismiss();
            }
        });

        Button dialogButton1 = (Button) dialog.findViewById(R.id.btn_dialog_no);
        dialogButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage(img_grid, question_type, button);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void captureImage(GridView grid, final String question_type, Button button) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        question_temp_type = question_type;
        // The grid is remembered so that onResume can refresh it with the new photo.
        gridView = grid;
        b_image = button;
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);

    }

    private void captureImage(ImageView imageView, final String question_type, Button button) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        question_temp_type = question_type;
        imag_p = imageView;
        b_image = button;
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);

    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    private static File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);
        // Returns null when the folder is missing and cannot be created.
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }
        // Names are IMG_ plus a timestamp to the second, so two shots in the same second share a
        // file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }
        return mediaFile;
    }

    private void setMargins(final View v, int left, int top, int right, int bottom) {

        // Margins change only when the view already has margin-capable layout params, which it
        // gets when added to a LinearLayout; otherwise nothing happens.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            v.requestLayout();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Recreates photo_description if needed before any insert below.
        create_photo_gallery();
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                // The file name is the last path segment of the camera URI. savefile copies the
                // file under that name to FES/Photos and points common_uri_for_captured at the
                // copy.
                String f_name = fileUri.toString().substring(fileUri.toString().lastIndexOf("/") + 1);
                boolean val = savefile(fileUri, f_name);
                // The camera original is deleted only when the copy succeeded; after a failed
                // copy, common_uri_for_captured still names it.
                if (val == true) {

                    File fdelete = new File(fileUri.getPath());
                    fdelete.delete();
                }
                Bitmap b1 = null;
                try {
                    b1 = MediaStore.Images.Media.getBitmap(getContentResolver(), common_uri_for_captured);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                ContentValues cv = new ContentValues();
                // A single-image question keeps one row: once its button reads "Change Photo",
                // deletePhoto removes the earlier '9999' row first. Multi-image photos add a new
                // '999' row each time.
                if (question_temp_type.equals("image")) {
                    if (b_image.getText().toString().equals("Add photo")) {
                        imag_p.setImageBitmap(b1);
                        b_image.setText("Change Photo");

                        cv.put("formid", "9999");
                    } else {
                        System.out.println("image is deleted===" + deletePhoto(question_temp_id));
                        imag_p.setImageBitmap(b1);
                        b_image.setText("Change Photo");
                        cv.put("formid", "9999");
                    }
                } else {
                    cv.put("formid", "999");
                }
                String datecreated = DateFormat.getDateTimeInstance()
                        .format(new Date());
                // time joins the formatted creation time and the question id with "%%".
                String time = datecreated + "%%" + question_temp_id;
                cv.put("time", time);
                cv.put("uri", String.valueOf(common_uri_for_captured));
                cv.put("syn_flag", "0");
                cv.put("question_id", question_temp_id);

                String tablename = "photo_description";
                SQLiteDatabase SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
                SQLITEDATABASE.insert(tablename, null, cv);
                image_location = String.valueOf(common_uri_for_captured);
                Toast.makeText(getApplicationContext(), "Photo Stored",
                        Toast.LENGTH_LONG).show();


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
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == RESULT_OK) {

                // Get the Image from data
                String[] projection = {MediaStore.Images.Media.DATA};
                // mCapturedImageURI is the MediaStore entry made by the header camera button; its
                // DATA column gives the file path.
                Cursor cursor = managedQuery(mCapturedImageURI, projection, null, null, null);
                int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                picturePath = cursor.getString(column_index_data);
                Toast.makeText(getApplicationContext(), picturePath, Toast.LENGTH_LONG).show();
                getImage = true;
                imgView.setImageBitmap(BitmapFactory.decodeFile(picturePath));

            }
        }
        if (requestCode == RESULT_LOAD_IMAGE) {
            if (resultCode == RESULT_OK) {
                // The gallery returns a content URI, whose DATA column gives a file path; that
                // file is copied to FES/Photos. Unlike the camera branch, the source stays, and
                // the row records pick_fle, the original path.
                Uri selectedImage = data.getData();
                Bitmap b = null;
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Get the cursor
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                // Move to first row
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String imgDecodableString = cursor.getString(columnIndex);
                cursor.close();
                System.out.println(imgDecodableString + " picturePath");
                pick_fle = Uri.fromFile(new File(imgDecodableString));
                String fname = pick_fle.toString().substring(pick_fle.toString().lastIndexOf("/") + 1);
                savefile(pick_fle, fname);
                try {
                    b = MediaStore.Images.Media.getBitmap(getContentResolver(), pick_fle);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                ContentValues cv = new ContentValues();
                if (question_temp_type.equals("image")) {
                    if (b_image.getText().toString().equals("Add photo")) {
                        imag_p.setImageBitmap(b);
                        b_image.setText("Change Photo");
                        cv.put("formid", "9999");
                    } else {
                        System.out.println("image is deleted===" + deletePhoto(question_temp_id));

                        imag_p.setImageBitmap(b);
                        b_image.setText("Change Photo");
                        cv.put("formid", "9999");
                    }
                } else {
                    cv.put("formid", "999");
                }
                String datecreated = DateFormat.getDateTimeInstance()
                        .format(new Date());
                String time = datecreated + "%%" + question_temp_id;
                cv.put("time", time);
                cv.put("uri", String.valueOf(pick_fle));
                cv.put("syn_flag", "0");
                cv.put("question_id", question_temp_id);

                String tablename = "photo_description";
                SQLiteDatabase SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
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


    // the answer of a checkbox question: its ticked options, comma separated as a multi-select's
    static String ticked(ViewGroup options) {
        StringBuilder ticked = new StringBuilder();
        for (int o = 0; o < options.getChildCount(); o++) {
            // Only CheckBox children count, so the question label in the same container is
            // skipped; the order follows the options.
            if (options.getChildAt(o) instanceof CheckBox && ((CheckBox) options.getChildAt(o)).isChecked()) {
                if (ticked.length() > 0) ticked.append(",");
                ticked.append(((CheckBox) options.getChildAt(o)).getText());
            }
        }
        return ticked.toString();
    }

    public boolean deletePhoto(String q_id) {

        String KEY_NAME = "question_id";
        String tablename = "photo_description";

        SQLiteDatabase SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
        // Only '9999' rows are touched, so multi-image photos and signatures are never removed
        // here. Returns true when at least one row was deleted.
        return SQLITEDATABASE.delete(tablename, KEY_NAME + "=? AND formid='9999'", new String[]{q_id}) > 0;

    }

    private void activeGallery(ImageView img_grid, final String question_type, Button button) {
        // ACTION_PICK on the external images collection; the result arrives under
        // RESULT_LOAD_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        question_temp_type = question_type;
        imag_p = img_grid;
        b_image = button;
        startActivityForResult(intent, RESULT_LOAD_IMAGE);
    }

    private void activeGallery(GridView grid, final String question_type, Button button) {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        question_temp_type = question_type;
        gridView = grid;
        b_image = button;
        startActivityForResult(intent, RESULT_LOAD_IMAGE);
    }

    boolean savefile(Uri sourceuri, String file_name) {
        String sourceFilename = sourceuri.getPath();
        File myDirectory = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), "FES/Photos/");
        if (!myDirectory.exists()) {
            myDirectory.mkdirs();
        }

        file_name = file_name.replace(" ", "_");

        // The copy goes to FES/Photos on external storage, with spaces in the name turned into
        // underscores, replacing any file of the same name.
        String destinationFilename =
                Environment.getExternalStorageDirectory().getPath() + File.separatorChar + "FES/Photos/" + file_name;

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            bis = new BufferedInputStream(new FileInputStream(sourceFilename));
            bos = new BufferedOutputStream(new FileOutputStream(destinationFilename, false));
            byte[] buf = new byte[1024];
            // Example: a 2500-byte file is read as 1024, 1024 and 452 bytes, then -1 ends the
            // loop. An empty file reads -1 at once, writes nothing and still counts as copied.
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

    void create_photo_gallery()
    {
        SQLiteDatabase SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
        // Holds the photo and signature rows of all forms. formid is '9999' or '999' while a form
        // is being filled, and the saved form name afterwards.
        String create_table = "CREATE TABLE IF NOT EXISTS " + "photo_description" + "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,uri VARCHAR,description VARCHAR,time VARCHAR,syn_flag VARCHAR,formid VARCHAR,question_id VARCHAR);";

        SQLITEDATABASE.execSQL(create_table);
    }

    public String getvalues_from_table(String q_id, String lang)
    {

        String id_values = q_id;
        String temp_val1 = "", temp_val2 = "", value = "";
        String GetSQliteQuery = "SELECT * FROM " + "values_item" + " where val_id like ?";
        SQLiteDatabase SQLITEDATABASE1 = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
        // The id is matched anywhere in val_id, so "1" also matches "12" and "21".
        Cursor cursor = SQLITEDATABASE1.rawQuery(GetSQliteQuery, new String[]{"%" + id_values + "%"});
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            do {
                temp_val1 = cursor.getString(cursor
                        .getColumnIndex("lan_1"));
                temp_val2 = cursor.getString(cursor
                        .getColumnIndex("lan_2"));
                // Example: lan_2 values "Yes" and "No" build "Yes#No#", which removeLastChar trims
                // to "Yes#No", the same "#" format that ui splits. With no rows the result is "".
                value = value+temp_val2+"#";
                System.out.println("value is "+value);
            } while (cursor
                    .moveToNext());
            cursor.close();
            value = removeLastChar(value);
            System.out.println("val after "+value);
        }
        return  value;
    }

    private static String removeLastChar(String s)
    {
        // An empty string makes substring(0, -1) throw; callers here pass text that ends in the
        // character to drop.
        return (s.substring(0, s.length() - 1));
    }

    public void getsignature(final Button but_sig, final String que_id, final String mandatory) {

        signature_p = "Attach signature";
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Please add claimant's signature here");
        dialog.setCancelable(true);
        // The window attributes are copied now and applied after show, widening the dialog to the
        // screen width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(R.layout.signaturepad);

        final SignaturePad sp = (SignaturePad) dialog.findViewById(R.id.signature_pad);
        Button save = (Button) dialog.findViewById(R.id.save);
        Button clear = (Button) dialog.findViewById(R.id.clear);


        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing returns the button to its unanswered text, so a mandatory question
                // fails the signature check again.
                signature_p = "Attach signature";

                but_sig.setText(signature_p);

                if(mandatory.equals("1"))
                {
                    sign_boolean = false;
                }
                else {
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
                final String[] nameSignature = {"Signature_" + datecreated};
                // The JPG is written before the user confirms; the yes/no prompt only decides
                // whether the question counts as answered.
                if (addJpgSignatureToGallery(signatureBitmap, nameSignature[0])) {
                    LayoutInflater li = LayoutInflater.from(context);
                    View promptsView = li.inflate(R.layout.prompt_save, null);
                    androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    alertDialogBuilder.setView(promptsView);
                    alertDialogBuilder
                            .setCancelable(false)
                            .setNegativeButton(R.string.yes,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            // The path rebuilt here is the one
                                            // addJpgSignatureToGallery wrote to.
                                            nameSignature[0] = Environment.getExternalStorageDirectory() + "/Mapping/Signature/" + nameSignature[0] + ".jpg";

                                            signature_p = nameSignature[0];

                                            but_sig.setText(signature_p);
                                            // Disabled after saving, so the signature cannot be
                                            // replaced for this form.
                                            but_sig.setEnabled(false);

                                            Toast.makeText(dynamic_form_main.this, "Signature saved into the Gallery", Toast.LENGTH_SHORT).show();

                                            try {

                                                ContentValues cv = new ContentValues();

                                                // Signature rows use the '999' placeholder and carry
                                                // no question_id; on Next they are renamed along
                                                // with the form's photos.
                                                cv.put("formid", "999");
                                                String datecreated = DateFormat.getDateTimeInstance()
                                                        .format(new Date());
                                                String time = datecreated + "%%" + que_id;
                                                cv.put("time", time);
                                                cv.put("uri", String.valueOf(Uri.fromFile(new File(nameSignature[0]))));
                                                cv.put("syn_flag", "0");

                                                String tablename = "photo_description";
                                                SQLiteDatabase SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
                                                SQLITEDATABASE.insert(tablename, null, cv);

                                                Toast.makeText(dynamic_form_main.this, "Signature saved into the Gallery", Toast.LENGTH_SHORT).show();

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
                                        // Refusing clears the pad and the button text; the JPG
                                        // already written stays on disk.
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            sp.clear();
                                            signature_p = "Attach signature";
                                            but_sig.setText(signature_p);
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
                    // When writing the JPG failed, the question is left unanswered.
                    signature_p = "Attach signature";
                    but_sig.setText(signature_p);
                    if (mandatory.equals("1")) {
                        sign_boolean = false;
                    } else {
                        sign_boolean = true;
                    }
                    Toast.makeText(dynamic_form_main.this, "Signature not saved into the Gallery", Toast.LENGTH_SHORT).show();
                }
                // The pad dialog closes at once, and the confirmation prompt stays on screen by
                // itself.
                dialog.dismiss();
            }
        });

        dialog.show();

        dialog.getWindow().setAttributes(lp);
    }

    public File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
        // mkdirs also returns false when the folder already exists, so the message is logged in
        // that case as well.
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    public boolean addJpgSignatureToGallery(Bitmap signature, String nameSignature) {
        boolean result = false;
        try {
            File photo = new File(Environment.getExternalStorageDirectory(), "/Mapping/Signature/");

            if (!photo.exists()) {
                photo.mkdirs();
            }

            // The file name is the given name plus ".jpg", inside Mapping/Signature on external
            // storage.
            photo = new File(Environment.getExternalStorageDirectory(), "/Mapping/Signature/" + nameSignature + ".jpg");
            saveBitmapToJPG(signature, photo);
            scanMediaFile(photo);
            result = true;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        // JPEG has no alpha channel, so the strokes are drawn onto an opaque white copy first; 80
        // is the compression quality.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    private void scanMediaFile(File photo) {
        // Asks the media scanner to index the new file so that it appears in the gallery.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        dynamic_form_main.this.sendBroadcast(mediaScanIntent);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.clear();
        try {
            // sMenu is null on the first call; the exception is only logged.
            sMenu.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("name sixe" + lang_name.size());
        // Without languages, no submenu appears.
        if (lang_name.size() > 0) {

            sMenu = menu.addSubMenu(0, 3, 0, "Select languages");

            for (int j = 0; j < lang_name.size(); j++) {
                String test = String.valueOf(lang_name.get(j));
                // Item j gets group j and id j + 1. Example with three languages: ids 1, 2, 3 in
                // groups 0, 1, 2. Ids 1 and 2 reach cases 1 and 2, and id 3 falls to default,
                // where group 2 selects lang_id.get(2).
                sMenu.add(j, j + 1, 0, test);
            }

        }


        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;

            case 1:
                Toast.makeText(context, item.getTitle().toString(), Toast.LENGTH_SHORT).show();
                id_lang_select = String.valueOf(lang_id.get(0));
                // Switching language rebuilds every question from dynamic_ui; answers already in
                // hm stay under their question ids.
                viewProductLayout.removeAllViews();
                uigeneration();
                return true;

            case 2:
                id_lang_select = String.valueOf(lang_id.get(1));
                viewProductLayout.removeAllViews();
                uigeneration();
                return true;
            default:
                // The submenu entry itself, id 3, also reaches default; selecting it only opens
                // the list.
                if (item.hasSubMenu()) {
                    return true; // the language list opens
                }
                id_lang_select = String.valueOf(lang_id.get(item.getGroupId()));
                viewProductLayout.removeAllViews();
                uigeneration();
                return true;
        }

    }
}
