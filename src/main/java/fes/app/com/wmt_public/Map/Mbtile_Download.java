/*
 * Lets the user pick a state, district and block from linked spinners filled from server JSON,
 * then asks the server for that block's MBTile link, hands it to DownloadService and shows the
 * download progress. onCreate resets the local region tables and loads the state list through
 * select. Each spinner listener clears every lower level, records the chosen code and name, and
 * calls select for the next level; select fills the parallel code and name lists and installs a
 * new adapter. The download button needs all three names before downloadMbtile runs, and
 * DownloadReceiver closes the shared progress dialog and shows the outcome. Lost connectivity
 * leads to a dialog that restarts the activity.
 */
package fes.app.com.wmt_public.Map;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import fes.app.com.wmt_public.R;
import fes.app.com.wmt_public.pointline.GeoTrace;
import fes.app.com.wmt_public.pointline.NothingSelectedSpinnerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mbtile_Download extends AppCompatActivity {
    /**
     * One selector per administrative level. Each listener reads its own code list and empties the
     * levels below it.
     */
    Spinner state, district, block, panchayat, village;
    /**
     * Raw body of the latest server reply, stored before parsing. select parses it again for each
     * level, and both error listeners set it to an empty string.
     */
    String result1 = null;
    /**
     * Codes of the current selections, read from the code lists. When no entry matches, the catch
     * blocks set the state, block, panchayat and village codes to an empty string but the district
     * code to null.
     */
    private String stateID, disID, blockID, panchayatID, villageID;
    /**
     * Selected names, with spaces replaced by %20 for use in query strings. blockname is the
     * exception and keeps its spaces. The download button treats null as "not selected".
     */
    private String statename, disname, blockname, panchayatname, villagename;
    Button btnDownload;

    /**
     * Each level keeps two parallel lists: the _id list holds codes and the _arr list holds
     * display names at the same index. The _arr list backs that spinner's adapter, so both lists
     * must be cleared and refilled together.
     */
    ArrayList state_id = new ArrayList();
    ArrayList state_arr = new ArrayList();
    ArrayList district_id = new ArrayList();
    ArrayList district_arr = new ArrayList();
    ArrayList block_id = new ArrayList();
    ArrayList block_arr = new ArrayList();
    ArrayList panchayat_id = new ArrayList();
    ArrayList panchayat_arr = new ArrayList();
    ArrayList village_id = new ArrayList();
    ArrayList village_arr = new ArrayList();
    /**
     * Horizontal progress dialog shown while DownloadService runs. downloadMbtile creates it
     * before starting the service, and DownloadReceiver closes it.
     */
    ProgressDialog mProgressDialog;

    /**
     * Sets up the views and listeners. When online, it also rebuilds the local tables and requests
     * the state list; when offline, only the restart dialog appears and no spinner gets data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbtile_download);
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new
                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        state = this.findViewById(R.id.spinner_state);
        district = this.findViewById(R.id.spinner_district);
        block = this.findViewById(R.id.spinner_block);
        panchayat = this.findViewById(R.id.spinner_panchayat);
        village = this.findViewById(R.id.spinner_village);
        btnDownload = this.findViewById(R.id.btn_download);
        // A download needs connectivity plus a chosen state, district and block. The else-if chain
        // reports the first missing level from the top; for example, with state and district set
        // but block null, it shows the block prompt.
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    if ((statename != null && disname != null && blockname != null)) {

                        // The link lookup uses only the block code. The names are passed
                        // separately and only form the saved file name.
                        String downloadurl = "https://geo-portal.example/clart/getDownloadLink.php?code=" + blockID;
                        downloadMbtile(downloadurl, statename, disname, blockname);
                    } else if (statename != null && disname != null && blockname == null) {
                        Toast.makeText(Mbtile_Download.this, "Please select block", Toast.LENGTH_LONG).show();
                    } else if (statename != null && disname == null && blockname == null) {
                        Toast.makeText(Mbtile_Download.this, "Please select district and block", Toast.LENGTH_LONG).show();
                    } else if (statename == null && disname == null && blockname == null) {
                        Toast.makeText(Mbtile_Download.this, "Please select state,district and block", Toast.LENGTH_LONG).show();
                    }
                } else {
                    showInternetDialog("Internet Required");
                }
            }
        });
        // Initial load: the table reset and the state request happen only when a network is
        // available.
        if (!(isNetworkAvailable())) {
            showInternetDialog("Internet Connection Required");
        } else {
            create_tables();
            String url = "https://geo-portal.example/explore/php/getStateList.php";
            String responseIdentify = "responseTypegetStateList";
            select(url, responseIdentify, "stateonly");
        }
        // Choosing a state makes everything below it stale. The district and block lists and all
        // lower adapters are cleared before the district request goes out.
        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                district_id.clear();
                district_arr.clear();
                block_id.clear();
                block_arr.clear();
                district.setAdapter(null);
                block.setAdapter(null);
                panchayat.setAdapter(null);
                village.setAdapter(null);
                stateID = null;
                try {
                    // Spinner positions run one ahead of the code list, so position 3 reads
                    // state_id index 2. Position 0 gives index -1, which throws and leaves stateID
                    // empty.
                    stateID = String.valueOf(state_id.get(position - 1));
                } catch (Exception e) {
                    stateID = "";
                    e.printStackTrace();
                }
                statename = null;
                try {
                    // When nothing is selected, getSelectedItem returns null and toString throws.
                    // The catch leaves statename null, so no district request is made.
                    statename = state.getSelectedItem().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    statename = null;
                }
                if ((statename != null)) {
                    // Spaces are encoded by hand for the query string, so "Uttar Pradesh" becomes
                    // "Uttar%20Pradesh". This encoded form is also what later goes into the file
                    // name.
                    statename = statename.replace(" ", "%20");
                    String url = "https://geo-portal.example/explore/php/getPAList.php?sc=" + stateID + "&sn=" + statename;
                    // The district and block replies use the same success-flag key. The third
                    // argument tells select which arrays to read.
                    String responseIdentify = "responseTypegetgnPAList";
                    if (isNetworkAvailable()) {
                        select(url, responseIdentify, "district");
                    } else {
                        showInternetDialog("Internet Connection Required");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
        // Clears only the block level and the spinners below it, keeping the state choice. It then
        // requests blocks for the chosen state and district.
        district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                block_id.clear();
                block_arr.clear();
                block.setAdapter(null);
                panchayat.setAdapter(null);
                village.setAdapter(null);
                disID = null;
                try {
                    // Uses the same one-position offset as the state spinner. When no entry
                    // matches, disID stays null rather than empty.
                    disID = String.valueOf(district_id.get(position - 1));
                } catch (Exception e) {
                    disID = null;
                    e.printStackTrace();
                }
                disname = null;
                try {
                    disname = district.getSelectedItem().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    disname = null;
                }

                if (disname != null) {
                    disname = disname.replace(" ", "%20");
                    // The block query sends both the encoded names and the codes of the state and
                    // the district.
                    String url = "https://geo-portal.example/explore/php/getPAList.php?stateName=" + statename + "&stateCode=" + stateID + "&distName=" + disname + "&distCode=" + disID;
                    String responseIdentify = "responseTypegetgnPAList";
                    if (isNetworkAvailable()) {
                        select(url, responseIdentify, "block");
                    } else {
                        showInternetDialog("Internet Connection Required");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Choosing a block sends no request. It only records the code and name the download button
        // uses, and resets the panchayat and village spinners and their lists.
        block.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                panchayat_id.clear();
                panchayat_arr.clear();
                village_id.clear();
                village_arr.clear();
                panchayat.setAdapter(null);
                village.setAdapter(null);
                blockID = null;
                try {
                    blockID = String.valueOf(block_id.get(position - 1));
                } catch (Exception e) {
                    blockID = "";
                    e.printStackTrace();
                }
                blockname = null;
                try {
                    // blockname keeps its spaces, unlike the state and district names, so a
                    // multi-word block name goes into the file name as shown.
                    blockname = block.getSelectedItem().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    blockname = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Records the panchayat code and encoded name using the same offset rule as the other
        // spinners. No request follows.
        panchayat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                panchayatID = null;
                try {
                    panchayatID = String.valueOf(panchayat_id.get(position - 1));
                } catch (Exception e) {
                    panchayatID = "";
                    e.printStackTrace();
                }
                panchayatname = null;
                try {
                    panchayatname = panchayat.getSelectedItem().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    panchayatname = null;
                }


                if (panchayatname != null) {
                    panchayatname = panchayatname.replace(" ", "%20");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Records the village code and encoded name using the same offset rule. No request
        // follows.
        village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                villageID = null;
                try {
                    villageID = String.valueOf(village_id.get(position - 1));
                } catch (Exception e) {
                    villageID = "";
                    e.printStackTrace();
                }
                villagename = null;
                try {
                    villagename = village.getSelectedItem().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    villagename = null;
                }

                if (villagename != null) {
                    villagename = villagename.replace(" ", "%20");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * First asks the server for a link, then starts DownloadService with it. The file name joins
     * the three names with underscores, so names A, B and C give A_B_C. The loading dialog covers
     * only the link lookup, not the file transfer.
     */
    private void downloadMbtile(String downloadurl, String statename, String disname, String blockname) {
        ProgressDialog pDialog = new ProgressDialog(Mbtile_Download.this);
        pDialog.setMessage("Loading...PLease wait");
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, downloadurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                result1 = response;
                pDialog.hide();
                try {
                    JSONObject obj = new JSONObject(response);
                    // getString converts its value to text, so both the string "true" and a JSON
                    // boolean true pass this check.
                    if (obj.getString("status").equals("true")) {
                        String link = obj.getString("link");
                        mProgressDialog = new ProgressDialog(Mbtile_Download.this);
                        mProgressDialog.setMessage("Downloading");
                        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        // Cannot be cancelled, so it stays up until DownloadReceiver dismisses it
                        // on progress 100, 999 or -1.
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                        Intent intent = new Intent(Mbtile_Download.this, DownloadService.class);
                        intent.putExtra("url", link);
                        intent.putExtra("filename", statename + "_" + disname + "_" + blockname);
                        // The Handler binds to the looper of the thread running this callback, and
                        // the receiver's results are posted there. That lets onReceiveResult
                        // update mProgressDialog.
                        intent.putExtra("receiver", new DownloadReceiver(new Handler()));
                        startService(intent);
                    } else {
                        Toast.makeText(Mbtile_Download.this, "Sorry \n Selected block's MBTile is not available.", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures hide the loading dialog, show Volley's error message
                // and clear result1.
                pDialog.hide();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                result1 = "";
            }
        }) {
            // Returns no parameters, because the request is a GET and everything it needs is in
            // the URL.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        // The request goes onto the shared queue, and its listeners run after this method has
        // returned.
        VolleySingleton.getInstance(Mbtile_Download.this).addToRequestQueue(stringRequest);
    }

    /**
     * Drops and recreates the five region tables in the private villageProfile database. All the
     * drops share one try, so if one fails (for example because that table does not exist yet),
     * the drops after it are skipped. The CREATE TABLE IF NOT EXISTS statements then keep any
     * table that survived. district has a parent_id column; block, panchayat and village also
     * store the parent name.
     */
    void create_tables() {
        String state = "CREATE TABLE IF NOT EXISTS state(id VARCHAR,name VARCHAR);";
        String district = "CREATE TABLE IF NOT EXISTS district(id VARCHAR,name VARCHAR,parent_id VARCHAR);";
        String block = "CREATE TABLE IF NOT EXISTS block(id VARCHAR,name VARCHAR,parent_id VARCHAR,parent_name VARCHAR);";
        String panchayat = "CREATE TABLE IF NOT EXISTS panchayat(id VARCHAR,name VARCHAR,parent_id VARCHAR,parent_name VARCHAR);";
        String village = "CREATE TABLE IF NOT EXISTS village(id VARCHAR,name VARCHAR,parent_id VARCHAR,parent_name VARCHAR);";
        SQLiteDatabase database = openOrCreateDatabase("villageProfile", Context.MODE_PRIVATE, null);
        try {
            database.execSQL("drop table state");
            database.execSQL("drop table district");
            database.execSQL("drop table block");
            database.execSQL("drop table panchayat");
            database.execSQL("drop table village");
        } catch (Exception e) {
            e.printStackTrace();
        }
        database.execSQL(state);
        database.execSQL(district);
        database.execSQL(block);
        database.execSQL(panchayat);
        database.execSQL(village);
        // The handle is closed before returning, so it is not held while the activity runs.
        database.close();
    }

    /**
     * Sends a GET request. If the reply's responseIdentify key equals the string "1", it fills the
     * lists for the level named by jsonparsing and installs a new adapter, wrapped in
     * NothingSelectedSpinnerAdapter with that level's prompt layout. Any other value shows the
     * reply's message field. The names and codes arrive as JSON text holding arrays, so each is
     * read as a string and parsed a second time.
     */
    public void select(String url, String responseIdentify, String jsonparsing) {
        ProgressDialog pDialog = new ProgressDialog(Mbtile_Download.this);
        pDialog.setMessage("Loading...PLease wait");
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                result1 = response;
                pDialog.hide();
                try {
                    JSONObject obj = new JSONObject(response);
                    {
                        // This compares against the String "1". A numeric 1 in the JSON comes back
                        // as an Integer and does not match, so that reply takes the message
                        // branch.
                        if (obj.get(responseIdentify).equals("1")) {

                            try {

                                switch (jsonparsing) {
                                    case "stateonly": {
                                        JSONObject objState = new JSONObject(result1);
                                        // Both values are strings containing JSON arrays and are
                                        // parsed in the next step. Entries pair by index, so code
                                        // j belongs to name j.
                                        String state_name = objState.getString("getgnStateNameList");
                                        String state_code = objState.getString("getgnStateCodeList");

                                        JSONArray newarrayName = new JSONArray(state_name);
                                        JSONArray newarrayCode = new JSONArray(state_code);

                                        // The loop runs over the name array. If the code array is
                                        // shorter, get throws, and the JSONException handler below
                                        // ends the parse before any adapter is set.
                                        for (int j = 0; j < newarrayName.length(); j++) {
                                            ContentValues cv = new ContentValues();
                                            cv.put("name", String.valueOf(newarrayName.get(j)));
                                            cv.put("id", String.valueOf(newarrayCode.get(j)));

                                            // The lists are appended to, not replaced. The state
                                            // lists are filled once per activity instance, while
                                            // the listeners clear the district and block lists
                                            // before each request.
                                            state_id.add(String.valueOf(newarrayCode.get(j)));
                                            state_arr.add(String.valueOf(newarrayName.get(j)));
                                        }


                                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                                                R.layout.dropdown, state_arr);
                                        adapter.setDropDownViewResource(R.layout.dropdown);
                                        // Wrapped in NothingSelectedSpinnerAdapter with the state
                                        // prompt layout, as every level below is too.
                                        state.setAdapter(new NothingSelectedSpinnerAdapter(adapter, R.layout.nothing_selected_state, getApplicationContext()));

                                        break;
                                    }
                                    // Same steps as the state case, using the district keys and
                                    // lists.
                                    case "district": {
                                        JSONObject objState = new JSONObject(result1);
                                        String district_name = objState.getString("getgnDistNameList");
                                        String district_code = objState.getString("getgnDistCodeList");

                                        JSONArray newarrayName = new JSONArray(district_name);
                                        JSONArray newarrayCode = new JSONArray(district_code);

                                        for (int j = 0; j < newarrayName.length(); j++) {
                                            ContentValues cv = new ContentValues();
                                            cv.put("name", String.valueOf(newarrayName.get(j)));
                                            cv.put("id", String.valueOf(newarrayCode.get(j)));
                                            district_id.add(String.valueOf(newarrayCode.get(j)));
                                            district_arr.add(String.valueOf(newarrayName.get(j)));
                                        }


                                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                                                R.layout.dropdown, district_arr);
                                        adapter.setDropDownViewResource(R.layout.dropdown);
                                        district.setAdapter(new NothingSelectedSpinnerAdapter(adapter, R.layout.nothing_selected_district, getApplicationContext()));
                                        break;
                                    }
                                    // Same steps again for blocks. The block listener sends no
                                    // request, so this is the last list the download button
                                    // depends on.
                                    case "block": {
                                        JSONObject objState = new JSONObject(result1);
                                        String block_name = objState.getString("getgnBlockNameList");
                                        String block_code = objState.getString("getgnBlockCodeList");

                                        JSONArray newarrayName = new JSONArray(block_name);
                                        JSONArray newarrayCode = new JSONArray(block_code);
                                        for (int j = 0; j < newarrayName.length(); j++) {
                                            ContentValues cv = new ContentValues();
                                            cv.put("name", String.valueOf(newarrayName.get(j)));
                                            cv.put("id", String.valueOf(newarrayCode.get(j)));
                                            block_id.add(String.valueOf(newarrayCode.get(j)));
                                            block_arr.add(String.valueOf(newarrayName.get(j)));
                                        }

                                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                                                R.layout.dropdown, block_arr);
                                        adapter.setDropDownViewResource(R.layout.dropdown);
                                        block.setAdapter(new NothingSelectedSpinnerAdapter(adapter, R.layout.nothing_selected_block, getApplicationContext()));
                                        break;
                                    }
                                    // Reads the panchayat and village arrays from one reply and
                                    // fills both spinners in a single pass.
                                    case "panchayat/village": {
                                        JSONObject objState = new JSONObject(result1);

                                        String panchayat_name = objState.getString("getgnPanNameList");
                                        String panchayat_code = objState.getString("getgnPanCodeList");
                                        String village_name = objState.getString("getgnVillNameList");
                                        String village_code = objState.getString("getgnVillCodeList");

                                        JSONArray panNewarrayName = new JSONArray(panchayat_name);
                                        JSONArray panNewarrayCode = new JSONArray(panchayat_code);
                                        JSONArray villNewarrayName = new JSONArray(village_name);
                                        JSONArray villNewarrayCode = new JSONArray(village_code);

                                        int length = panNewarrayName.length();

                                        // Without panchayats, iterate over the village list instead
                                        if (length > 0) {

                                            // Each list is added in its own try, so an index past
                                            // the end of one array only skips that list's entry
                                            // and the loop continues. With three panchayats and
                                            // five villages, three of each are added.
                                            for (int j = 0; j < panNewarrayName.length(); j++) {

                                                try {
                                                    panchayat_id.add(String.valueOf(panNewarrayCode.get(j)));
                                                    panchayat_arr.add(String.valueOf(panNewarrayName.get(j)));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    village_id.add(String.valueOf(villNewarrayCode.get(j)));
                                                    village_arr.add(String.valueOf(villNewarrayName.get(j)));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } else {
                                            // Here the panchayat array is empty, so every
                                            // panchayat get throws and is caught. Only villages
                                            // are added, one for each entry of the village array.
                                            for (int j = 0; j < villNewarrayName.length(); j++) {

                                                try {
                                                    panchayat_id.add(String.valueOf(panNewarrayCode.get(j)));
                                                    panchayat_arr.add(String.valueOf(panNewarrayName.get(j)));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    village_id.add(String.valueOf(villNewarrayCode.get(j)));
                                                    village_arr.add(String.valueOf(villNewarrayName.get(j)));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }


                                        // Both spinners get new adapters even if one of the lists
                                        // stayed empty.
                                        ArrayAdapter<String> adapterPan = new ArrayAdapter<String>(getApplicationContext(),
                                                R.layout.dropdown, panchayat_arr);
                                        adapterPan.setDropDownViewResource(R.layout.dropdown);
                                        panchayat.setAdapter(new NothingSelectedSpinnerAdapter(adapterPan, R.layout.nothing_selected_panchayat, getApplicationContext()));

                                        ArrayAdapter<String> adapterVill = new ArrayAdapter<String>(getApplicationContext(),
                                                R.layout.dropdown, village_arr);
                                        adapterVill.setDropDownViewResource(R.layout.dropdown);
                                        village.setAdapter(new NothingSelectedSpinnerAdapter(adapterVill, R.layout.nothing_selected_village, getApplicationContext()));
                                        break;
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // getString throws if the reply has no message key, and the outer
                            // catch only logs it.
                            Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.hide();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                result1 = "";
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        VolleySingleton.getInstance(Mbtile_Download.this).addToRequestQueue(stringRequest);
    }

    /**
     * Shows an error dialog that cannot be cancelled. Its only button restarts this activity from
     * its original intent, which runs onCreate again: the network check, the table reset and the
     * state request. All selections are lost.
     */
    public void showInternetDialog(String message) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_box);
        ImageView img = dialog.findViewById(R.id.a);
        img.setImageResource(R.drawable.ic_error);
        TextView text = dialog.findViewById(R.id.text_dialog);
        text.setText(message);
        Button dialogButton = dialog.findViewById(R.id.btn_dialog);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish is called before startActivity, so the old instance closes while a fresh
                // one starts with the same intent.
                finish();
                startActivity(getIntent());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Success dialog with the ok icon. Its button leads to the scheduled restart below instead of
     * a plain relaunch.
     */
    public void showInternetDialogDownload(String message) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_box);
        ImageView img = dialog.findViewById(R.id.a);
        img.setImageResource(R.drawable.ic_ok);
        TextView text = dialog.findViewById(R.id.text_dialog);
        text.setText(message);
        Button dialogButton = dialog.findViewById(R.id.btn_dialog);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Schedule a restart into GeoTrace, then kill the process
                Intent mStartActivity = new Intent(Mbtile_Download.this, GeoTrace.class);
                int mPendingIntentId = 123456;
                PendingIntent mPendingIntent = PendingIntent.getActivity(Mbtile_Download.this, mPendingIntentId, mStartActivity,
                        PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager mgr = (AlarmManager) Mbtile_Download.this.getSystemService(Context.ALARM_SERVICE);
                // The alarm fires about 100 ms from now on the wall clock. With the same request
                // id and FLAG_CANCEL_CURRENT, any earlier pending intent with that id is replaced.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                // Stores "1" under mbtile_counter in the commonDB store before the process ends.
                Config.saveToCounter(getApplicationContext(), "mbtile_counter", "1", "commonDB");
                System.exit(0);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Repeats the connectivity check each time the activity comes back to the foreground, and
     * shows the same restart dialog when offline.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!(isNetworkAvailable())) {
            showInternetDialog("Internet Connection Required");
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected. With no active
     * network the info is null, so the result is false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Receives progress from DownloadService through the intent extra. Only UPDATE_PROGRESS
     * results are handled, and the progress value also acts as a status code.
     */
    private class DownloadReceiver extends ResultReceiver {

        public DownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Progress 100 ends with the success dialog, while 999 and -1 end with the restart
            // dialog. Values in between only move the bar.
            if (resultCode == DownloadService.UPDATE_PROGRESS) {
                int progress = resultData.getInt("progress"); //get the progress
                // setProgress runs before the checks below, so 999 and -1 also reach the bar just
                // before it closes.
                mProgressDialog.setProgress(progress);
                if (progress == 100) {
                    mProgressDialog.dismiss();
                    showInternetDialogDownload("MBTile file downloaded successfully");
                }
                // 999 signals that the file was missing on the server
                if (progress == 999) {
                    mProgressDialog.dismiss();
                    showInternetDialog("MBTile was not found on server.");
                }
                // -1 signals that the download failed
                if (progress == -1) {
                    mProgressDialog.dismiss();
                    showInternetDialog("MBTile download failed, please try again.");
                }
            }
        }
    }
}
