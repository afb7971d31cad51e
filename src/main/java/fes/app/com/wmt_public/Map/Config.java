package fes.app.com.wmt_public.Map;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class Config {

    public static void saveToCounter(Context context, String key, String amount, String prefsName) {
        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        long count = Long.parseLong(pref.getString(key, "0")) + Long.parseLong(amount);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, String.valueOf(count));
        editor.commit();
    }

    public static String getFromPreferences(Context context, String key, String prefsName) {
        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return pref.getString(key, "0");
    }

    // a message from work that runs off the screen's thread is shown on it
    public static void showToast(final Activity activity, final String message, final int length) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity.getApplicationContext(), message, length).show();
            }
        });
    }
}
