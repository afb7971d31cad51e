package fes.app.com.wmt_public.DATA;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class GetValueFromDatabase {

    // photos of photo_description selected by the query, each with its file in Base64
    public JSONArray getimages(Context context, String query) {
        JSONArray images = new JSONArray();
        try {
            SQLiteDatabase SQLITEDATABASE = context.openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
            Cursor cursor = SQLITEDATABASE.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    JSONObject image = new JSONObject();
                    image.put("question_id", cursor.getString(cursor.getColumnIndex("question_id")));
                    image.put("time", cursor.getString(cursor.getColumnIndex("time")));

                    String encoded = "";
                    try {
                        Uri uri = Uri.parse(cursor.getString(cursor.getColumnIndex("uri")));
                        File f = new File(uri.getPath());
                        FileInputStream fis = new FileInputStream(f);
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = fis.read(buf)) != -1) {
                            bos.write(buf, 0, len);
                        }
                        fis.close();
                        encoded = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    image.put("image", encoded);
                    images.put(image);
                } while (cursor.moveToNext());
            }
            cursor.close();
            SQLITEDATABASE.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return images;
    }
}
