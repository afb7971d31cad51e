package fes.app.com.wmt_public.pointline;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.SubMenu;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import fes.app.com.wmt_public.DATA.ImageAdapter;
import fes.app.com.wmt_public.DATA.MyImage;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import org.json.JSONObject;

public class dynamic_form_main extends AppCompatActivity implements DialogInterface.OnClickListener {
    public static final int MEDIA_TYPE_IMAGE = 1;
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int CAMERA_REQUEST = 1888;
    private static final String IMAGE_DIRECTORY_NAME = "FES";
    boolean flag = false;

    boolean multi_image_boolean = false;
    boolean sign_boolean = false;
    boolean date_boolean = false;
    boolean image_boolean = false;
    private static final int RESULT_LOAD_IMAGE = 1;
    private LocationManager locManager;

    boolean  Radioret;
    boolean a;

    boolean editret ;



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

    boolean getImage=false;

    int k;

    boolean  spinnerret;
    Menu menu;
    SubMenu sMenu;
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

    ImageView imag_p;
    ImageView imgView;
    LayoutInflater inflater;

    String signature_p;
    String image_location;
    String photo_question_id;
    String picturePath;
    Button btn_cam;
    Button b_image;
    SharedPreferences keyUSERdetails;
    private int userid;
    private String form_name;
    private String getdevice_id;
    ImageAdapter imageAdapter;
    private ArrayList image_array = new ArrayList();
    private ArrayList mi_array = new ArrayList();

    private String uiresult = "";

    private boolean gps_enabled = false;
    private boolean network_enabled = false;

    private Uri fileUri;
    private Uri mCapturedImageURI;
    private Uri common_uri_for_captured;
    private Uri pick_fle;

    private String question_temp_id;
    private String question_temp_type;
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
    private String Label;
    private String Points;

    final Context context = this;


    String result1 = null;
    String line = null;
    InputStream is = null;
    String result = null;
    JSONObject jsonobject;

    ArrayList q = new ArrayList();
    ArrayList type1 = new ArrayList();
    ArrayList val = new ArrayList();
    ArrayList mandatory_list = new ArrayList();
    ArrayList delete_array = new ArrayList();

    ArrayList lang_id = new ArrayList();
    ArrayList lang_name = new ArrayList();
    private String id_lang_select;

    private String block_id_str;
    private String st_id_str;
    private String dis_id_str;
    private String village_id_str;
    boolean checked4;
    boolean flag1,flag_number;
    HashMap<String, String> hm = new HashMap<String, String>();
    HashMap<String, String> conditionmap = new HashMap<String, String>();
    Set<String> hs = new HashSet<>();
    Spinner choose_landtype;

    private String land_type;
    ArrayList land_type_des = new ArrayList();
    ArrayList land_type_id = new ArrayList();
    private String Area_dist;
    ArrayAdapter adapter5;
    ArrayList survey_name_id = new ArrayList();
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
    LinearLayout ll;


    EditText editTextShowLocation;

    private String mydate;

    private String image_path;

        @Override
    public void onResume()
    {
        super.onResume();

        images.clear();
        lang_id.clear();
        lang_name.clear();


        try
        {

            gridView.invalidateViews();

        } catch(Exception e)
        {
            e.printStackTrace();
        }


        // Reload the saved photos into the grid
        try
        {

            String sqlite_query = query_for_photos;
            SQLiteDatabase SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
            Cursor cursor = SQLITEDATABASE.rawQuery(sqlite_query, null);
            cursor.moveToFirst();
            do {


                String uri_prev = cursor.getString(cursor.getColumnIndex("uri"));
                Uri mCapturedImageURI_prev = Uri.parse(uri_prev);
                File f = new File(mCapturedImageURI_prev.getPath());


                String path = f.getAbsolutePath().toString();

                MyImage imageItem = new MyImage();
                String des = cursor.getString(cursor.getColumnIndex("description"));

                imageItem.setDescription(des);
                String question_id = cursor.getString(cursor.getColumnIndex("question_id"));
                delete_array.add(question_id);
                imageItem.setPath(path);
                images.add(imageItem);


            } while (cursor.moveToNext());

            cursor.close();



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


            id_lang_select = String.valueOf(lang_id.get(0));






        } catch(Exception e)
        {
            e.printStackTrace();
        }



    }

}
