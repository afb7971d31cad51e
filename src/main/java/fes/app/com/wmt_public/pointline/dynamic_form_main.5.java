package fes.app.com.wmt_public.pointline;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import fes.app.com.wmt_public.DATA.Validation;
import fes.app.com.wmt_public.R;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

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
    RadioGroup rg;
    LinearLayout ll ,viewProductLayout;
    Spinner spDistrict, spBlock, spVillage,spState;
    String result1 = null;
    String line = null;
    JSONObject jsonobject ;
    InputStream is = null;
    ArrayList state_id =new ArrayList();
    ArrayList block_id =new ArrayList();
    ArrayList village_id =new ArrayList();
    ArrayList mandatory_list = new ArrayList();
    HashMap<String,String> hm=new HashMap<>();
    SQLiteDatabase SQLITEDATABASE;
    Cursor cursor, cursor1;
    boolean a;
    final Context context = this;
    private   String state;
    private String district;
    private String block;
    private String village;
    EditText  edtState;
    EditText  edtDistrict;
    EditText  edtBlock;
    EditText  edtVillage;
    SQLiteDatabase SQLITEDATABASE1;
    boolean flag;

    // Shows the dialog and returns at once, before the user has answered.
    public boolean dialog() {
        a=false;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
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

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        return a;

    }

    public void showInternetDialog(String msg) {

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
    public void select12(String newurl, String date) {
        if(isNetworkAvailable()){
            String url = "https://forms.example/1.0/";
            String data="";
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            data = url + "form/list-forms.json";
            nameValuePairs.add(new BasicNameValuePair("date",date));

            try {
                if (url.contains("https")) {
                    HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

                    DefaultHttpClient client = new DefaultHttpClient();

                    SchemeRegistry registry = new SchemeRegistry();
                    SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
                    socketFactory.setHostnameVerifier((X509HostnameVerifier) hostnameVerifier);
                    registry.register(new Scheme("https", socketFactory, 443));
                    SingleClientConnManager mgr = new SingleClientConnManager(client.getParams(), registry);
                    DefaultHttpClient httpClient = new DefaultHttpClient(mgr, client.getParams());

                    // Set verifier
                    HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
                    HttpPost httppost = null;
                    httppost = new HttpPost(data);
                    httppost.addHeader("Content-type", "application/x-www-form-urlencoded");
                    httppost.addHeader("Accept", "application/json");
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
                            HTTP.UTF_8));
                    HttpResponse response = httpClient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    is = entity.getContent();
                    Log.e("pass 1", "connection success ");

                } else {
                    HttpClient httpClient = null;
                    httpClient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(data);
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
                Log.e("Fail 1", e.toString());
                Toast.makeText(getApplicationContext(), "Invalid IP Address",
                        Toast.LENGTH_LONG).show();
            }
            try {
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
getarray();
    }

    public void insertQuestion() {
        SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL"
                , Context.MODE_PRIVATE, null);
        SQLITEDATABASE1.execSQL("drop table languages");
        final String create_lang = "CREATE TABLE IF NOT EXISTS languages"
                + "(id INTEGER,language_name VARCHAR);";

        SQLITEDATABASE1.execSQL(create_lang);

        SharedPreferences prefs = getSharedPreferences("questiondata", MODE_PRIVATE);
        String data = prefs.getString("form","");
        Log.d("form",data);
        String forms;
        try {
            JSONObject obj = new JSONObject(data);
            String output=obj.getString("data");
            JSONObject obj1 = new JSONObject(output);
            try {
                obj1.getString("language");
            } catch (Exception e) {
                e.printStackTrace();
            }
            forms = obj1.getString("forms");
            String languages=obj1.getString("languages");
            String questions = obj1.getString("questions");
            try {
                JSONArray m_jArry = new JSONArray(languages);
                for (int i = 0; i < m_jArry.length(); i++) {
                    JSONObject jo_inside = m_jArry.getJSONObject(i);
                    ContentValues cv=new ContentValues();

                    String id = jo_inside.getString("id");
                     cv.put("id", id);
                    String language_name = jo_inside.getString("language_name");
                    cv.put("language_name", language_name);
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
        String id, form_id, position, question, type, value, value_required, dependency_flag, condition_123, hint, language,mandatary;
        id = jo_inside.getString("que_id");
        form_id = jo_inside.getString("form_id");
        position = jo_inside.getString("position");
        int pos_int=Integer.parseInt(position);
        question = jo_inside.getString("question");
        type = jo_inside.getString("type");
        value = jo_inside.getString("value");
        value_required = jo_inside.getString("value_required");
        dependency_flag = jo_inside.getString("dependency_flag");
        condition_123 = jo_inside.getString("condition_123");
        hint = jo_inside.getString("hint");
        mandatary = jo_inside.getString("mandatory");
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
        cv.put("mandatory", mandatary);
        cv.put("language", language);
        SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL"
                , Context.MODE_PRIVATE, null);

// Insert it into the database

        SQLITEDATABASE1.insert("dynamic_ui", null, cv);
        SharedPreferences prefs1 = getSharedPreferences("questiondata", MODE_PRIVATE);
        String contenttt = prefs1.getString("date", "");
        cv.put("formdate", contenttt);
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
            activity.invalidateOptionsMenu();
    }
    public void generateNoteOnSD(Context context, String sFileName, String sBody) {
        try {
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
            if ((((spState != null && spState.getSelectedItem().toString().equals("OTHER")) && Validation.istext(edtState, true)) || ((spState != null && spState.getSelectedItem() !=null) && ! spState.getSelectedItem().toString().equals("OTHER"))) && ((spDistrict != null && spDistrict.getSelectedItem() != null) || (Validation.istext(edtDistrict, true))) && ((spBlock != null && spBlock.getSelectedItem() != null)||Validation.istext(edtBlock, true)) && ((spVillage != null && spVillage.getSelectedItem() != null)||Validation.istext(edtVillage,true))) {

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
        boolean valiadte = true;
        for (int j = 0; j < viewProductLayout.getChildCount(); j++) {
            int count = viewProductLayout.getChildCount();
            ll = (LinearLayout) viewProductLayout.getChildAt(j);
            int cnt = ll.getChildCount();
            for (int k = 0; k < cnt; k++) {
                View v = ll.getChildAt(k);
                String Ismandatory = String.valueOf(mandatory_list.get(j));
                if (viewProductLayout.getChildAt(j).getVisibility() == View.VISIBLE && Ismandatory.equals("1")) {
                    if (v instanceof EditText) {
                        EditText et = (EditText) v;
                        if (et.getText().toString().equals("")) {
                            et.setError("Value Required");

                            valiadte = false;
                        } else {

                            et.setError(null);
                        }
                    }
                    else if (v instanceof RadioGroup){
                        RadioGroup et = (RadioGroup) v;
                        int selectedId = et.getCheckedRadioButtonId();
                        RadioButton radioButton = (RadioButton) et.findViewById(selectedId);
                        try{
                            String Value = radioButton.getText().toString();

                        }catch (Exception e){
                            valiadte = false;
                            e.printStackTrace();
                        }
                    }
                    else if (v instanceof TextView) {
                        TextView et = (TextView) v;
                        String ab1 = et.getText().toString();



                    } else if (v instanceof Spinner){
                        Spinner et = (Spinner) v;
                        try {
                            String ab = et.getSelectedItem().toString();
                        }

                        catch (Exception e){
                            valiadte = false;
                        }

                    }
                }
            }
        }

        return valiadte;
    }
    public void getFields () {
        flag=true;
        for (int j = 0; j < viewProductLayout.getChildCount(); j++) {
            int count = viewProductLayout.getChildCount();
            ll = (LinearLayout) viewProductLayout.getChildAt(j);
            int cnt = ll.getChildCount();
            for (int k = 0; k < cnt; k++) {
                View v = ll.getChildAt(k);
                if  (viewProductLayout.getChildAt(j).getVisibility() == View.VISIBLE) {
                    if (v instanceof EditText) {
                        EditText et = (EditText) v;
                        int id = et.getId();
                        String ab = et.getText().toString();
                        String ab1 = ab.replaceAll("'", "\\_");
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
    public String method(String str) {
        return str.substring(0, str.length() - 1);
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    @Override
    public void onBackPressed() {

        startActivity(new Intent(dynamic_form_main.this, GeoTrace.class));
        finish();
    }
    public JSONArray get_json(String userID)   {

        JSONArray LivestockDamage = new JSONArray();
        String GetSQliteQuery = "SELECT * FROM form_ans1 WHERE formname LIKE ?";
        SQLITEDATABASE = openOrCreateDatabase("WM_TOOL"
                , Context.MODE_PRIVATE, null);
        try {
            Cursor cursor = this.cursor = SQLITEDATABASE.rawQuery(GetSQliteQuery, new String[]{String.valueOf(userID)});
            if (cursor.getCount() == 0) {
                return LivestockDamage;
            }
            cursor.moveToFirst();
            do {
                JSONObject LivestockDamagerow = new JSONObject();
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
                    LivestockDamagerow.put("id", id);
                    LivestockDamagerow.put("formname", formname);
                    LivestockDamagerow.put("values_form", values_form);
                    LivestockDamagerow.put("date", date);
                    LivestockDamagerow.put("photo_uri", photo_uri);
                    LivestockDamagerow.put("geopoint", geopoint);
                    LivestockDamagerow.put("area", area);
                    LivestockDamagerow.put("category", category);
                    LivestockDamagerow.put("state", state);
                    LivestockDamagerow.put("state_id", state_id);
                    LivestockDamagerow.put("district", district);
                    LivestockDamagerow.put("district_id", district_id);
                    LivestockDamagerow.put("block", block);
                    LivestockDamagerow.put("block_id", block_id);
                    LivestockDamagerow.put("village", village);
                    LivestockDamagerow.put("village_id", village_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LivestockDamage.put(LivestockDamagerow);
            }
            while (cursor.moveToNext());
            cursor.close();

    } catch(
    Exception e)

    {
        e.printStackTrace();
    }

            return LivestockDamage;
}

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    private String readFile(String path, Context context) {

        BufferedReader input = null;
        InputStream fIn = null;
        InputStreamReader isr = null;

        StringBuilder returnString = new StringBuilder();

        try {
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

}
