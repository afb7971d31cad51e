package fes.app.com.wmt_public.Map;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import fes.app.com.wmt_public.DATA.Validation;
import fes.app.com.wmt_public.R;
import fes.app.com.wmt_public.pointline.GeoTrace;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class User_Registration extends AppCompatActivity {
    EditText et_name, et_lname, et_mobile;
    Button btn_register;
    String successStatus = "success";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_registration);

        et_name = findViewById(R.id.et_name);
        et_lname = findViewById(R.id.et_lname);
        et_mobile = findViewById(R.id.et_mobile);
        btn_register = findViewById(R.id.btn_register);
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkValidation()) {
                    if (isOnline()) {
                        insert();
                    } else {
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    private boolean checkValidation() {
        boolean ret = true;
        if (!Validation.istext(et_name, true)) ret = false;
        if (!Validation.istext(et_lname, true)) ret = false;
        if (!Validation.isPhoneNumber(et_mobile, true)) ret = false;
        return ret;
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    public void insert() {
        final String name = et_name.getText().toString().trim();
        final String lname = et_lname.getText().toString().trim();
        final String mobile = et_mobile.getText().toString().trim();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://wmt.example/1.0/user/register.json", new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject json_data = new JSONObject(result);
                    String status = json_data.getString("status");
                    if (status.equals(successStatus)) {
                        SharedPreferences keyUSERdetails = getSharedPreferences("Registration", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = keyUSERdetails.edit();
                        editor.putInt("user_flag", 2);
                        editor.putInt("user_id", json_data.getInt("user_id"));
                        editor.putString("name", name);
                        editor.putString("lname", lname);
                        editor.commit();
                        Toast.makeText(getBaseContext(), "Registered Successfully", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getApplicationContext(), GeoTrace.class));
                        finish();
                    } else {
                        String msg = json_data.getString("msg");
                        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getBaseContext(), "Sorry, Try Again", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Invalid IP Address", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("name", name);
                params.put("lname", lname);
                params.put("mobile", mobile);
                return params;
            }
        };
        VolleySingleton.getInstance(User_Registration.this).addToRequestQueue(stringRequest);
    }
}
