package fes.app.com.wmt_public.Map;

import android.content.Context;
import android.content.SharedPreferences;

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
}
