/*
 * Lists the ids of records stored in the local clart_data table and uploads the ones the user
 * ticks to a web endpoint. Each local row is deleted once the server answers with a true status.
 * ShowSQLiteDBdata fills two parallel lists from the table: one backs the adapter, and the other
 * looks up the record id by list position. On Send, a background thread walks the checked
 * positions from last to first. For each one it loads the row into the shared string fields,
 * encodes its screenshot and calls insert, which posts those fields and sets Flag from the reply.
 * The loop then reads Flag to decide whether to delete the row and drop it from both lists on the
 * UI thread.
 */
package fes.app.com.wmt_public.Map;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import fes.app.com.wmt_public.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SavedForm extends AppCompatActivity {

    /**
     * Base64 JPEG text of the current record's screenshot, or empty when the image file cannot be
     * decoded; insert sends it as the screenshot parameter.
     */
    String encodedScreenshot;
    SQLiteDatabase SQLITEDATABASE;
    Cursor cursor;
    ListView list;
    /**
     * Record ids in list order; index i matches list position i, so every removal must happen at
     * the same index here and in VID_ArrayList.
     */
    ArrayList ID_ArrayList = new ArrayList();
    ArrayAdapter adapter;
     /**
      * Values of the record being uploaded, filled column by column from the cursor and read by
      * insert; because they are shared fields, one record is loaded and posted at a time.
      */
     String id, uid, date, name, block, panchayat, phone,mydate,
            state, district, village, structure, condition, use, comments, recomm, screenshot, deviceid,lat,lng;
    Button btnsend;
     /**
      * Set by insert: true only when the reply's status text equals s1, false otherwise.
      */
     Boolean Flag;
    ArrayList VID_ArrayList = new ArrayList();
    private  String KEY_ID = "id";

    InputStream is = null;
    String result = null;
    String line = null;
    /**
     * s1 is the status text that counts as a successful upload; status holds the last text
     * received.
     */
    String s1 = "true", status;
    byte[] byteImage_photo1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.savedform);

        list = (ListView) findViewById(R.id.listview);
        btnsend = (Button) findViewById(R.id.btn_send);

        // The adapter is built over VID_ArrayList before it is filled; ShowSQLiteDBdata then adds
        // to that same list, so its rows show without separate adds on the adapter.
        this.adapter = new ArrayAdapter(SavedForm.this, R.layout.custom_checklist, VID_ArrayList);
        list.setAdapter(adapter);
        ShowSQLiteDBdata();

        View empty = findViewById(R.id.txt);
        list.setEmptyView(empty);

        // Lifts the thread policy so network and disk calls made from this thread are not rejected
        // by StrictMode.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isOnline()) {
                    // The checked positions and item count are captured on the UI thread before
                    // the worker starts; the same array is cleared on the UI thread when the
                    // worker ends.
                    final SparseBooleanArray checkedItemPositions =
                            list.getCheckedItemPositions();
                    final int itemCount = list.getCount();
                    // the upload runs off the screen's thread; the list and Send wait until it is done
                    list.setEnabled(false);
                    btnsend.setEnabled(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Walks from the last position to the first so that a removal at
                            // position i never shifts the positions still to visit. For example,
                            // with 1 and 3 checked, removing 3 first leaves the entry at 1 where
                            // it was.
                            for (int i = itemCount - 1; i >= 0; i--) {
                                if (checkedItemPositions.get(i)) {
                                    final boolean checked = checkedItemPositions.get(i);
                                    // The record id comes from ID_ArrayList at the same position,
                                    // not from the row's displayed text.
                                    int record_id = Integer.parseInt((String) ID_ArrayList.get(i));
                                    String sendToServer = "SELECT * FROM clart_data WHERE ID=" + record_id + ";";
                                    String DeleteQuery = "DELETE FROM clart_data WHERE id=" + record_id + ";";

                                    // The database is opened per record and closed after that
                                    // record's delete step.
                                    SQLITEDATABASE = openOrCreateDatabase("CLART", Context.MODE_PRIVATE, null);
                                    cursor = SQLITEDATABASE.rawQuery(sendToServer, null);
                                    cursor.moveToFirst();

                                    do {
                                        // Columns are read by index 0 to 19, so the table's column
                                        // order must match this sequence. insert sends the values
                                        // under its own parameter names; for example, column 11
                                        // goes out as recommendation.
                                        id = cursor.getString(0);
                                        uid = cursor.getString(1);
                                        date = cursor.getString(2);
                                        name = cursor.getString(3);
                                        phone = cursor.getString(4);
                                        state = cursor.getString(5);
                                        district = cursor.getString(6);
                                        block = cursor.getString(7);
                                        panchayat = cursor.getString(8);
                                        village = cursor.getString(9);
                                        structure = cursor.getString(10);
                                        recomm = cursor.getString(11);
                                        condition = cursor.getString(12);
                                        use = cursor.getString(13);
                                        comments = cursor.getString(14);
                                        screenshot = cursor.getString(15);
                                        mydate = cursor.getString(16);
                                        deviceid = cursor.getString(17);
                                        lat = cursor.getString(18);
                                        lng = cursor.getString(19);

                                        Log.i("id :", id);
                                        Log.i("uid :", uid);
                                        Log.i("date :", date);
                                        Log.i("name :", name);
                                        Log.i("phone :", phone);
                                        Log.i("state :", state);
                                        Log.i("district :", district);
                                        Log.i("block :", block);
                                        Log.i("panchayat :", panchayat);
                                        Log.i("village :", village);
                                        Log.i("structure :", structure);
                                        Log.i("recomm :", recomm);
                                        Log.i("condition :", condition);
                                        Log.i("use :", use);
                                        Log.i("comments :", comments);
                                        Log.i("screenshot :", screenshot);
                                        Log.i("date :", mydate);
                                        Log.i("deviceid :", deviceid);
                                        Log.i("lat :", lat);
                                        Log.i("lng :", lng);
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inPurgeable = true;
                                        // decodeFile returns null when the path is missing or is
                                        // not a decodable image, which the null check below
                                        // handles.
                                        Bitmap bm = BitmapFactory.decodeFile(screenshot, options);

                                        encodedScreenshot = ""; // the screenshot file may be gone: the record goes without it
                                        if (bm != null) {
                                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                            // The bitmap is re-encoded as JPEG at quality 75, then
                                            // Base64 DEFAULT adds line breaks every 76 characters;
                                            // the form encoding in insert carries them as-is.
                                            bm.compress(Bitmap.CompressFormat.JPEG, 75, baos); //bm is the bitmap object
                                            byteImage_photo1 = baos.toByteArray();

                                            encodedScreenshot = Base64.encodeToString(byteImage_photo1, Base64.DEFAULT);
                                        }

                                        // insert runs on this worker thread and sets Flag before
                                        // it returns, so the check after the loop sees this
                                        // record's outcome.
                                        insert();
                                    } while (cursor.moveToNext());
                                    cursor.close();
                                    // The row is deleted only when the server reported success;
                                    // otherwise it stays in the table and in the list for a later
                                    // Send.
                                    if (Flag) {
                                        SQLITEDATABASE.execSQL(DeleteQuery);
                                        // Copies i into a final local so the UI runnable removes
                                        // the position this iteration handled.
                                        final int position = i;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // adapter.remove drops the first entry equal to that
                                                // id text and refreshes the list; ID_ArrayList is
                                                // trimmed by index so the two lists stay aligned.
                                                adapter.remove(VID_ArrayList.get(position));
                                                ID_ArrayList.remove(position);
                                            }
                                        });
                                        Log.i("delete id", String.valueOf(record_id));
                                    }
                                    SQLITEDATABASE.close();
                                }
                            }
                            // After every checked position has been handled, the checks are
                            // cleared and the controls re-enabled on the UI thread. This stops old
                            // check marks from landing on rows that shifted after removals.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    checkedItemPositions.clear();
                                    adapter.notifyDataSetChanged();
                                    list.setEnabled(true);
                                    btnsend.setEnabled(true);
                                }
                            });
                        }
                    }).start();
                }else
                {
                    Toast.makeText(getApplicationContext(),"No Internet Connection",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * getActiveNetworkInfo returns null when there is no network, so the && stops the second call
     * in that case. A connecting network also counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }
    /**
     * Reloads both lists from every row of clart_data, putting the id column in each: one copy is
     * the lookup key and the other the displayed text. If the query throws, for example because
     * the table does not exist yet, the catch ignores it and the lists keep what they held.
     */
    public void ShowSQLiteDBdata() {

        SQLITEDATABASE = openOrCreateDatabase("CLART", Context.MODE_PRIVATE, null);

        try {
            cursor = SQLITEDATABASE.rawQuery("SELECT * FROM clart_data", null);
            ID_ArrayList.clear();
            VID_ArrayList.clear();

            // moveToFirst is false on an empty table, so nothing is added and the empty view set
            // in onCreate shows.
            if (cursor.moveToFirst()) {
                do {
                    this.ID_ArrayList.add(cursor.getString(cursor.getColumnIndex(this.KEY_ID)));
                    this.VID_ArrayList.add(cursor.getString(cursor.getColumnIndex(this.KEY_ID)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        catch (Exception exception) {
        }
        SQLITEDATABASE.close();
    }
    /**
     * Posts the current record's fields as a URL-encoded form to /api/save-form, then reads the
     * reply body and parses it as JSON. Each of the three steps has its own catch, so a connection
     * failure, an unreadable body or a non-JSON reply only logs and leaves Flag false.
     */
    public void  insert() {

        // only a confirmed upload may mark the record for deletion
        Flag = false;
        // Clears the previous reply so that a failed read cannot be parsed as this record's
        // answer.
        result = null;

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("id", id));
        nameValuePairs.add(new BasicNameValuePair("uid", uid));
        nameValuePairs.add(new BasicNameValuePair("date", date));
        nameValuePairs.add(new BasicNameValuePair("name", name));
        nameValuePairs.add(new BasicNameValuePair("phone", phone));
        nameValuePairs.add(new BasicNameValuePair("state", state));
        nameValuePairs.add(new BasicNameValuePair("district", district));
        nameValuePairs.add(new BasicNameValuePair("block", block));
        nameValuePairs.add(new BasicNameValuePair("panchayat", panchayat));
        nameValuePairs.add(new BasicNameValuePair("village", village));
        nameValuePairs.add(new BasicNameValuePair("structure", structure));
        nameValuePairs.add(new BasicNameValuePair("recommendation", recomm));
        nameValuePairs.add(new BasicNameValuePair("condition", condition));
        nameValuePairs.add(new BasicNameValuePair("use", use));
        nameValuePairs.add(new BasicNameValuePair("comments", comments));
        nameValuePairs.add(new BasicNameValuePair("screenshot", encodedScreenshot));
        nameValuePairs.add(new BasicNameValuePair("mydate", mydate));
        nameValuePairs.add(new BasicNameValuePair("device_id", deviceid));
        // The parameter v is always sent as "1".
        nameValuePairs.add(new BasicNameValuePair("v", "1"));
        nameValuePairs.add(new BasicNameValuePair("latitude",lat));
        nameValuePairs.add(new BasicNameValuePair("longitude",lng));

        try {
            HostnameVerifier hostnameVerifier;

        hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

            DefaultHttpClient client = new DefaultHttpClient();

            // The registry maps https to port 443 and http to port 80; the single-connection
            // manager keeps one open connection for this client.
            SchemeRegistry registry = new SchemeRegistry();
            SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
            socketFactory.setHostnameVerifier((X509HostnameVerifier) hostnameVerifier);
            registry.register(new Scheme("https", socketFactory, 443));
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            SingleClientConnManager mgr = new SingleClientConnManager(client.getParams(), registry);
            DefaultHttpClient httpClient1 = new DefaultHttpClient(mgr, client.getParams());

            HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);


            // The server base comes from the clart.server system property, falling back to the
            // built-in default when it is unset.
            HttpPost httppost = new HttpPost(System.getProperty("clart.server", "http://192.168.12.15:90") + "/api/save-form");

             httppost.addHeader("Content-type", "application/x-www-form-urlencoded");
            httppost.addHeader("Accept", "application/json");

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpClient1.execute(httppost);
            HttpEntity entity = response.getEntity();
            is = entity.getContent();
            Log.e("pass 1", "connection success ");


        } catch (Exception e) {
            Log.e("Fail 1", e.toString());
            Config.showToast(SavedForm.this, "Invalid IP Address", Toast.LENGTH_LONG);
        }
        try
        {

            // Reads the body as ISO-8859-1 line by line, re-adding a newline after each line; 8 is
            // the reader's buffer size in characters.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            is.close();
            result = sb.toString();
            Log.e("pass 2", "connection success ");
        } catch (Exception e) {
            Log.e("Fail 2", e.toString());
        }
        try
        {
            // Expects a JSON object with a status string: {"status":"true"} sets Flag true, while
            // {"status":"false"} shows the retry message and keeps it false.
            json_data = new JSONObject(result);
            status = json_data.getString("status");
            if (status.equals(s1)) {
                Config.showToast(SavedForm.this, "Data Uploaded Successfully", Toast.LENGTH_SHORT);
                Flag = true;
            } else {
                Config.showToast(SavedForm.this, "Sorry, Try Again", Toast.LENGTH_LONG);
                Flag = false;
            }
        } catch (Exception e) {
            Log.e("Fail 3", e.toString());
        }
    }
    /**
     * Static, so the last parsed reply is shared by every instance of this screen.
     */
    static JSONObject json_data=null;
}
