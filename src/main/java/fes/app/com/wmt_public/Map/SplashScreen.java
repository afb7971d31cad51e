/*
 * Start-up screen that prepares local storage and first-run data, then after two seconds opens the
 * next screen based on a stored registration flag. On the first start it writes a built-in form
 * definition into the questiondata preferences and marks it as stored. It also copies a bundled
 * village database from the assets into app-specific external storage when that file is absent.
 * isStoragePermissionGranted creates the working folders when write permission is held, or asks
 * for it otherwise. The delayed runnable opens GeoTrace when user_flag is 2 and User_Registration
 * for any other value, then finishes the splash so Back does not return to it.
 */
package fes.app.com.wmt_public.Map;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import fes.app.com.wmt_public.R;
import fes.app.com.wmt_public.pointline.GeoTrace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SplashScreen extends AppCompatActivity {

    /**
     * Read from the Registration preferences; only the value 2 leads straight to GeoTrace, and the
     * default 0 leads to registration.
     */
    private int user_flag;
    SharedPreferences keyUSERdetails;
    private static final String TAG = "WMT";
    /**
     * Delay in milliseconds before the next screen opens: 2000 ms is two seconds.
     */
    private static int SPLASH_TIME_OUT = 2000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ActionBar myActionBar = getSupportActionBar();
        myActionBar.hide();
        // The result is ignored. When permission has to be asked, the request dialog appears while
        // the rest of onCreate keeps running, and the folders are not created in this call.
        isStoragePermissionGranted();

        SharedPreferences pref = getSharedPreferences("questiondata", Context.MODE_PRIVATE); //getting Shared Preferences for question data
        SharedPreferences.Editor editor = pref.edit();
        // Absent on a first start, so the default false makes the block below write the form once.
        boolean isdatadownloaded = pref.getBoolean("isdatadownloaded", false); //check if data is downloaded
        if (isdatadownloaded == false) {
            // Form definition with one form and its questions. Each question has a type such as
            // edittext, spinner, decimal or image, and spinner choices are split by '#'. The
            // condition_123 of question 178 names questions 183 and 179, the two entries marked
            // with dependency_flag 1.
            String my_form="{\n" +
                    "    \"form-date\": \"2021-04-16\",\n" +
                    "    \"status\": \"true\",\n" +
                    "    \"msg\": \"Data has been successfully retrieved\",\n" +
                    "    \"data\": {\n" +
                    "        \"forms\": [\n" +
                    "            {\n" +
                    "                \"id\": 19,\n" +
                    "                \"name\": \"Well Monitoring Public\",\n" +
                    "                \"position\": null,\n" +
                    "                \"survey_name\": \"\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"questions\": [\n" +
                    "            {\n" +
                    "                \"que_id\": 182,\n" +
                    "                \"form_id\": 19,\n" +
                    "                \"position\": 1,\n" +
                    "                \"question\": \"Name of the well owner\",\n" +
                    "                \"type\": \"edittext\",\n" +
                    "                \"value\": \"\",\n" +
                    "                \"hint\": \"\",\n" +
                    "                \"value_required\": \"\",\n" +
                    "                \"dependency_flag\": \"0\",\n" +
                    "                \"condition_123\": \"\",\n" +
                    "                \"mandatory\": \"1\",\n" +
                    "                \"language\": 1\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"que_id\": 180,\n" +
                    "                \"form_id\": 19,\n" +
                    "                \"position\": 2,\n" +
                    "                \"question\": \"Type of Well\",\n" +
                    "                \"type\": \"spinner\",\n" +
                    "                \"value\": \"Bore Well#Open Well\",\n" +
                    "                \"hint\": \"\",\n" +
                    "                \"value_required\": \"\",\n" +
                    "                \"dependency_flag\": \"0\",\n" +
                    "                \"condition_123\": \"\",\n" +
                    "                \"mandatory\": \"1\",\n" +
                    "                \"language\": 1\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"que_id\": 178,\n" +
                    "                \"form_id\": 19,\n" +
                    "                \"position\": 3,\n" +
                    "                \"question\": \"Is there water in the well?\",\n" +
                    "                \"type\": \"spinner\",\n" +
                    "                \"value\": \"Yes#No\",\n" +
                    "                \"hint\": \"\",\n" +
                    "                \"value_required\": \"\",\n" +
                    "                \"dependency_flag\": \"0\",\n" +
                    "                \"condition_123\": \"183#Yes delimit 179#No\",\n" +
                    "                \"mandatory\": \"1\",\n" +
                    "                \"language\": 1\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"que_id\": 183,\n" +
                    "                \"form_id\": 19,\n" +
                    "                \"position\": 4,\n" +
                    "                \"question\": \"if yes - Depth to water level from ground (m)\",\n" +
                    "                \"type\": \"decimal\",\n" +
                    "                \"value\": \"\",\n" +
                    "                \"hint\": \"\",\n" +
                    "                \"value_required\": \"\",\n" +
                    "                \"dependency_flag\": \"1\",\n" +
                    "                \"condition_123\": \"\",\n" +
                    "                \"mandatory\": \"1\",\n" +
                    "                \"language\": 1\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"que_id\": 179,\n" +
                    "                \"form_id\": 19,\n" +
                    "                \"position\": 5,\n" +
                    "                \"question\": \"if no - Depth of the well (m)\",\n" +
                    "                \"type\": \"decimal\",\n" +
                    "                \"value\": \"\",\n" +
                    "                \"hint\": \"\",\n" +
                    "                \"value_required\": \"\",\n" +
                    "                \"dependency_flag\": \"1\",\n" +
                    "                \"condition_123\": \"\",\n" +
                    "                \"mandatory\": \"1\",\n" +
                    "                \"language\": 1\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"que_id\": 181,\n" +
                    "                \"form_id\": 19,\n" +
                    "                \"position\": 6,\n" +
                    "                \"question\": \"Photograph of Well\",\n" +
                    "                \"type\": \"image\",\n" +
                    "                \"value\": \"\",\n" +
                    "                \"hint\": \"\",\n" +
                    "                \"value_required\": \"\",\n" +
                    "                \"dependency_flag\": \"0\",\n" +
                    "                \"condition_123\": \"\",\n" +
                    "                \"mandatory\": \"1\",\n" +
                    "                \"language\": 1\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"languages\": [\n" +
                    "            {\n" +
                    "                \"id\": 1,\n" +
                    "                \"language_name\": \"English\"\n" +
                    "            }\n" +
                    "        ]\n" +
                    "    }\n" +
                    "}";
            // The form text and a separate date value are stored beside the flag that stops this
            // block from running again.
            editor.putString("form", my_form);
            editor.putString("date", "2019-01-20");
            editor.putBoolean("isdatadownloaded",true);
            // commit writes synchronously, so the flag is on disk before the rest of start-up
            // continues.
            editor.commit(); //commit change
        }

        // The database lives under the app-specific external files folder, the same com.fes.data
        // folder that isStoragePermissionGranted creates.
        File village_db = new File(getApplicationContext().getExternalFilesDir("") + "/Download/FES/data/com.fes.data", "village_data.db");
        if (!village_db.exists()) { //copy the shipped village data on first start
            // Creates any missing parent folders, because FileOutputStream fails when its
            // directory does not exist.
            village_db.getParentFile().mkdirs();
            try {
                InputStream in = getAssets().open("village_data.db");
                OutputStream out = new FileOutputStream(village_db);
                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1 KB chunks until read returns -1 at the end of the asset; only the
                // length actually read is written each time.
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
                out.close();
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                village_db.delete(); // a part copy would be taken as whole at the next start
            }
        }


        // Registration preferences hold the flag that chooses the next screen.
        keyUSERdetails = getSharedPreferences("Registration", Context.MODE_PRIVATE);
        user_flag = keyUSERdetails.getInt("user_flag", 0);

        // The Handler is created on the main thread, so the runnable runs there after
        // SPLASH_TIME_OUT and may start activities.
        new Handler().postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */
            @Override
            public void run() {
                // This method will be executed once the timer is over

                if (user_flag == 2) {
                    // Stores "1" under "counter" via Config.saveToCounter before GeoTrace opens.
                    Config.saveToCounter(getApplicationContext(), "counter", "1", "commonDB");
                    startActivity(new Intent(getApplicationContext(), GeoTrace.class));
                } else {
                    Intent i = new Intent(SplashScreen.this,
                            User_Registration.class);
                    startActivity(i);
                }
                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
    /**
     * On API 23 and above, the folders are created only while WRITE_EXTERNAL_STORAGE is granted.
     * Otherwise it requests that permission with request code 1 and returns false. Below API 23
     * the permission is given at install, so it creates the folders and returns true.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG,"Permission is granted");

                File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "FES_CLART");

                if (!mediaStorageDir.exists())
                    if (!mediaStorageDir.mkdirs())
                        Log.d("App", "failed to create directory");

                // OfflineLayers is under shared external storage, while f3 to f5 sit under the
                // app-specific external files folder.
                File f2 = new File(Environment.getExternalStorageDirectory() + "/FES_CLART", "OfflineLayers");
                if (!f2.exists()) {
                    f2.mkdirs();
                }
                // This folder is the parent of the village database path used in onCreate.
                File f3 = new File(getApplicationContext().getExternalFilesDir("") + "/Download/FES/data", "com.fes.data");
                if (!f3.exists()) {
                    f3.mkdirs();
                }
                File f4 = new File(getApplicationContext().getExternalFilesDir("") + "/", "Pictures/");
                if (!f4.exists()) {
                    f4.mkdirs();
                }
                File f5 = new File(getApplicationContext().getExternalFilesDir("") + "/", "FES_CLART/OfflineLayers/");
                if (!f5.exists()) {
                    f5.mkdirs();
                }

                return true;
            } else {

                Log.v(TAG,"Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG,"Permission is granted");
            // This branch does not create FES_CLART by itself, but mkdirs makes missing parents,
            // so creating OfflineLayers also creates it.
            File f2 = new File(Environment.getExternalStorageDirectory() + "/FES_CLART", "OfflineLayers");
            if (!f2.exists()) {
                f2.mkdirs();
            }
            File f3 = new File(getApplicationContext().getExternalFilesDir("") + "/Download/FES/data", "com.fes.data");
            if (!f3.exists()) {
                f3.mkdirs();
            }
            File f4 = new File(getApplicationContext().getExternalFilesDir("") + "/", "Pictures/");
            if (!f4.exists()) {
                f4.mkdirs();
            }
            File f5 = new File(getApplicationContext().getExternalFilesDir("") + "/", "FES_CLART/OfflineLayers/");
            if (!f5.exists()) {
                f5.mkdirs();
            }
            return true;
        }
    }

}
