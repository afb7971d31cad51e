package fes.app.com.wmt_public.pointline;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import fes.app.com.wmt_public.DATA.GetDateTime;
import fes.app.com.wmt_public.DATA.GetValueFromDatabase;
import fes.app.com.wmt_public.DATA.MyImage;
import fes.app.com.wmt_public.Map.Config;
import fes.app.com.wmt_public.Map.User_Registration;
import fes.app.com.wmt_public.R;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class dynamic_form_main extends AppCompatActivity implements DialogInterface.OnClickListener {
    Button next;
    EditText editTextShowLocation;
    Spinner choose_landtype;
    TextView geoTrace, txtLabel, txtArea;
    ImageButton btnCamera;
    ImageView imgView;
    RadioGroup rg;
    LinearLayout viewProductLayout;
    private Uri mCapturedImageURI;
    private String land_type, form_name, Label, Area_dist, Points;
    boolean Radioret, editret, spinnerret;
    boolean flag;
    boolean flag1;
    boolean flag_number;
    boolean image_boolean;
    boolean multi_image_boolean;
    boolean sign_boolean;
    boolean checked4;
    boolean date_boolean;
    SharedPreferences keyUSERdetails;
    private String getdevice_id, surveyname;
    private String mydate;
    HashMap<String, String> hm = new HashMap<>();
    final Context context = this;
    private String image_path;
    private ArrayList<MyImage> images;
    SQLiteDatabase SQLITEDATABASE;
    SQLiteDatabase SQLITEDATABASE1;
    private ArrayList image_array = new ArrayList();
    private ArrayList mi_array = new ArrayList();
    LayoutInflater inflater;
    ArrayList land_type_des = new ArrayList();
    ArrayList land_type_id = new ArrayList();
    ArrayList survey_name_id = new ArrayList();
    ArrayList state_id = new ArrayList();
    ArrayList dis_arr = new ArrayList();
    ArrayList dis_id = new ArrayList();
    ArrayList block_arr = new ArrayList();
    ArrayList block_id = new ArrayList();
    ArrayList village_arr = new ArrayList();
    ArrayList village_id = new ArrayList();
    Spinner spState, spDistrict, spBlock, spVillage;
    EditText edtState, edtDistrict, edtBlock, edtVillage;
    ProgressBar pb;
    private String id_lang_select;
    private int userid;
    private String st_id_str, dis_id_str, block_id_str, village_id_str;
    private String state, district, block, village;
    private String disname, blockID, blockname, villageID, villagename;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ActionBar myActionBar = getSupportActionBar();
        myActionBar.show();
        myActionBar.setTitle("Questionnaire");
        id_lang_select = "1";
        setContentView(R.layout.result_1);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        image_array.clear();
        mi_array.clear();
        create_photo_gallery();
        StrictMode.setThreadPolicy(policy);
        checked4 = true;
        flag = true;
        flag_number = true;
        flag1 = true;
        date_boolean = true;
        try {
            final SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("dynamic_question_fra_tool", MODE_PRIVATE, null);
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

        setState();

        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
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

                    String staID = String.valueOf(state_id.get(position - 1));
                    st_id_str = staID;
                    try {

                        state = spState.getSelectedItem().toString();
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
        userid = keyUSERdetails.getInt("user_id", 0);

        if (userid == 0) {

            Intent i = new Intent(getApplicationContext(), User_Registration.class);
            startActivity(i);
            Toast.makeText(getApplicationContext(), "User Registration Required", Toast.LENGTH_LONG).show();
        }

        String table = "CREATE TABLE IF NOT EXISTS form_ans1(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,form_type VARCHAR,date VARCHAR,formname VARCHAR,values_form TEXT,photo_uri VARCHAR,geopoint TEXT,category VARCHAR,area TEXT,state TEXT,state_id TEXT,district TEXT,district_id TEXT,block TEXT,block_id TEXT,village TEXT,village_id TEXT,sync_flag VARCHAR);";
        SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", MODE_PRIVATE, null);
        SQLITEDATABASE1.execSQL(table);

        editTextShowLocation = new EditText(this);


        pb.setVisibility(View.VISIBLE);


        String form = "CREATE TABLE IF NOT EXISTS forms(id INTEGER,name VARCHAR,position VARCHAR,survey_name VARCHAR);";
        String language = "CREATE TABLE IF NOT EXISTS languages(id INTEGER,language_name VARCHAR);";
        String table_ui = "CREATE TABLE IF NOT EXISTS dynamic_ui(id INTEGER,position INTEGER,question VARCHAR,type VARCHAR,value VARCHAR,dependency VARCHAR,value_required VARCHAR,dependency_flag VARCHAR,condition_123 VARCHAR,hint VARCHAR,form_id VARCHAR,mandatory VARCHAR,language VARCHAR);";
        SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", MODE_PRIVATE, null);
        try{
            SQLITEDATABASE1.execSQL("drop table dynamic_ui");
            SQLITEDATABASE1.execSQL("drop table forms");
        }catch (Exception e){

        }
        SQLITEDATABASE1.execSQL(form);
        SQLITEDATABASE1.execSQL(table_ui);
        SQLITEDATABASE1.execSQL(language);
        final String date = getSharedPreferences("questiondata", MODE_PRIVATE).getString("date", "");
        final ProgressDialog myPd_ring=ProgressDialog.show(dynamic_form_main.this, "Please wait", "Preparing questions...", true);
        myPd_ring.setCancelable(false);
        myPd_ring.show();

        new Handler().postDelayed(
                new Runnable() {
                    public void run() {

                        select12("https://forms-api.example/1.0/form/list-forms.json", date);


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
        getdevice_id = tm.getDeviceId();
        mydate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
        Log.i("DATE & ID", mydate + "  " + getdevice_id);


        String sgeoTrace = getIntent().getStringExtra("GeoTrace");
        String sgeoPoint = getIntent().getStringExtra("GeoPoint");
        image_path = getIntent().getStringExtra("imagePath");
        Bitmap myBitmap = BitmapFactory.decodeFile(image_path);
        imgView.setImageBitmap(myBitmap);
        String polygonArea = getIntent().getStringExtra("polygon_area");
        String polylineDistance = getIntent().getStringExtra("polyline_distance");
        int flag_category = getIntent().getIntExtra("Flag", 0);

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
                txtArea.setText("Approx. Polygon Area : " + polygonArea + " (ha)");
                Label = " Polygon";
                Area_dist = polygonArea;
                Points = (String) geoTrace.getText();
                break;

            case 3:
                txtLabel.setText("Polyline Points: ");
                geoTrace.setText(sgeoTrace);
                txtArea.setText("Approx. Distance : " + polylineDistance + " (m)");
                Label = "Polyline";
                Area_dist = polylineDistance;
                Points = (String) geoTrace.getText();
                break;
        }


        viewProductLayout.removeAllViews();

        choose_landtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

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

                getImageArray();


                getmultiImageArray();


                System.out.println(checked4);
                System.out.println(flag);
                System.out.println(flag1);
                System.out.println(flag_number);
                System.out.println(sign_boolean);
                System.out.println(image_boolean);
                System.out.println(multi_image_boolean);


                if (validateFields() && allspinnerValidation()) {

                    if (checked4 && flag && flag1 && flag_number && sign_boolean && multi_image_boolean && image_boolean && date_boolean) {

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
                        form_name = form_name.replace(" ", "_");
                        form_name = form_name + "_";
                        GetDateTime gt = new GetDateTime();
                        String datecreated = gt.datetime();

                        form_name = method(form_name);
                        form_name = form_name + "_" + datecreated;


                        ContentValues cv = new ContentValues();

                        hm.toString();

                        JSONObject json = new JSONObject(hm);

                        next.setEnabled(false);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String currentDateandTime = sdf.format(new Date());

                        SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyyy");
                        String date_of_geopoint = sdf_date.format(new Date());


                        land_type = land_type.replaceAll("'", "\\_");
                        form_name = form_name.replaceAll("'", "\\_");
                        state = state.replaceAll("'", "\\_");
                        district  = district.replaceAll("'", "\\_");
                        block = block.replaceAll("'", "\\_");
                        village = village.replaceAll("'", "\\_");
                        Label = Label.replaceAll("'","\\_");
                        block = block.replaceAll("'","\\_");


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


                        SharedPreferences keyUSERdetails = getSharedPreferences("Registration", MODE_PRIVATE);
                        int userid = keyUSERdetails.getInt("user_id", 0);
                        String user_id1 = String.valueOf(userid);
                        String name = keyUSERdetails.getString("name", "");
                        String lname = keyUSERdetails.getString("lname", "");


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
                            Long id = SQLITEDATABASE.insert("form_ans1", null,
                                    cv);
                            cv_geolocation.put("formid", String.valueOf(id));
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


                            JSONArray j = get_json(form_name);
                            GetValueFromDatabase g = new GetValueFromDatabase();
                            String photo = "SELECT * FROM photo_description WHERE formid='" + form_name + "'";
                            JSONArray jsonArray = new JSONArray();
                            jsonArray = g.getimages(getApplicationContext(), photo);
                            SharedPreferences keyUSERdetails1 = getSharedPreferences("Registration", MODE_PRIVATE);

                            userid = keyUSERdetails1.getInt("user_id", 0);
                            String user_id = String.valueOf(userid);
                            String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("user_id", user_id);
                            jsonObject.put("device_id", android_id);
                            jsonObject.put("form_type", land_type);
                            System.out.println("user_id" + user_id);

                            j.put(jsonObject);
                            j.put(jsonArray);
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
                        next.setEnabled(true);
                }


            }

        });

        btnCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    String fileName = "temp.jpg";
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, fileName);
                    mCapturedImageURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                    startActivityForResult(takePictureIntent, 2);
                }
            }


        });



    }


}
