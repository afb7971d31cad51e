package fes.app.com.wmt_public.pointline;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import fes.app.com.wmt_public.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class dynamic_form_main extends AppCompatActivity implements DialogInterface.OnClickListener {
    SQLiteDatabase SQLITEDATABASE;
    boolean a;
    String photo_question_id;

    ImageView imag_p;
    Button btn_cam;
    LinearLayout ll;
    HashMap<String, String> hm = new HashMap<>();
    final Context context = this;
    private ArrayList image_array = new ArrayList();
    private ArrayList mi_array = new ArrayList();
    private String question_temp_id;
    private String question_temp_type;
    private String query_for_photos;
    boolean date_boolean;
    boolean checked4;
    boolean flag;
    boolean flag1;
    boolean flag_number;

    /**
     * Builds the view for one form question of the given type and adds it to viewProductLayout.
     * The condition string names the questions whose visibility depends on the answer.
     */
    public void ui(final String type, final String value, String question, final String que_id, String dependency, final LinearLayout viewProductLayout, final LinearLayout.LayoutParams layoutParams, String dependency_flag, String condition, String value_r, String hint,final String mandatory) {


        ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setId(Integer.parseInt(que_id));
        final LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, 10, 0, 10);

        switch (type) {

            case "formname":

                break;
            case "spinner":
                ll.setId(Integer.parseInt(que_id));
                if (hint.equals("")) {

                    TextView customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    ll.addView(customOptionsName);


                } else {
                    LinearLayout parent = new LinearLayout(context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    parent.setLayoutParams(param);


                    final TextView customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
                    customOptionsName.setLayoutParams(param1);


                    final ImageView iv = new ImageView(context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, .9f);
                    iv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showInternetDialog(hint);
                        }
                    });
                    parent.addView(customOptionsName);
                    parent.addView(iv);

                    ll.addView(parent);

                }

                String str = value;
                ArrayList aList = new ArrayList(Arrays.asList(str.split("#")));
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.dropdown, aList);
                spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_dropdown_item_1line);
                final Spinner spinner = new Spinner(this);
                spinner.setId(Integer.parseInt(que_id));
                spinner.setBackgroundResource(R.drawable.border_for_spinner);
                spinner.setAdapter(
                        new NothingSelectedSpinnerAdapter(
                                spinnerArrayAdapter,
                                R.layout.nothing_selected,
                                this));

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(final AdapterView<?> parentView, View selectedItemView, int position, final long id) {
                        try {
                            if (mandatory.equals("1")) {
                                if (spinner == null || spinner.getSelectedItem() == null) {
                                    flag1 = false;
                                } else {
                                    String variant_name = spinner.getSelectedItem().toString();

                                    if (!variant_name.equals("")) {
                                        flag1= true;
                                        variant_name=variant_name.replaceAll("'","\\_");
                                        hm.put(que_id, variant_name);
                                    }
                                }
                            } else {
                                flag1 = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            String variant_name = spinner.getSelectedItem().toString();

                            if (condition.contains(",")) {
                                String fields, value;

                                String[] a = condition.split("#");
                                fields = a[0];
                                value = a[1];
                                List<String> items = Arrays.asList(fields.split(","));
                                ArrayList<String> ID_ArrayList = new ArrayList<>();

                                ID_ArrayList.addAll(items);
                                for (int i = 0; i < ID_ArrayList.size(); i++) {
                                    if (variant_name.equals(value)) {

                                        for (int j = 0; j < ID_ArrayList.size(); j++) {
                                            String b = ID_ArrayList.get(j);

                                            viewProductLayout.findViewById(Integer.parseInt(b)).findViewById(Integer.parseInt(b)).setVisibility(View.VISIBLE);

                                        }

                                    } else {
                                        for (int j = 0; j < ID_ArrayList.size(); j++) {
                                            String b = ID_ArrayList.get(j);
                                            viewProductLayout.findViewById(Integer.parseInt(b)).findViewById(Integer.parseInt(b)).setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else {
                                if (condition.contains(" delimit ")) {
                                    ArrayList conditions = new ArrayList(Arrays.asList(condition.split(" delimit ")));

                                    for (int i = 0; i < conditions.size(); i++) {
                                        String c = String.valueOf(conditions.get(i));

                                        String[] a = c.split("#");

                                        String check_id = a[0];
                                        String checkvalue = a[1];
                                        ArrayList<String> dependentQuestions = new ArrayList<>(Arrays.asList(check_id.split("delimit")));


                                        if (variant_name.equals(checkvalue)) {
                                            viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.VISIBLE);
                                        } else {
                                            viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.GONE);

                                        }
                                    }
                                } else {
                                    String[] a = condition.split("#");

                                    String check_id = a[0];
                                    String checkvalue = a[1];
                                    ArrayList<String> dependentQuestions = new ArrayList<>(Arrays.asList(check_id.split("delimit")));


                                    if (variant_name.equals(checkvalue)) {
                                        viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.VISIBLE);
                                    } else {
                                        viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.GONE);

                                    }
                                }


                            }


                        } catch (Exception e) {


                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                        flag1 = false;
                    }

                });

                ll.addView(spinner, layoutParams1);
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);
                break;
            case "signature":
                ll.setId(Integer.parseInt(que_id));


                if (hint.equals("")) {

                    TextView customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    ll.addView(customOptionsName);


                } else {
                    LinearLayout parent = new LinearLayout(context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    parent.setLayoutParams(param);


                    final TextView customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
                    customOptionsName.setLayoutParams(param1);


                    final ImageView iv = new ImageView(context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, .9f);
                    iv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showInternetDialog(hint);
                        }
                    });
                    parent.addView(customOptionsName);
                    parent.addView(iv);

                    ll.addView(parent);

                }
                final Button b = new Button(this);
                b.setId(Integer.parseInt(que_id));

                b.setText("Attach signature");
                if (!b.getText().equals("Attach signature")) {
                    b.setEnabled(false);
                }
                if (b.getText().equals("Attach signature")) {
                    b.setEnabled(true);
                }


                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getsignature(b, que_id, mandatory);
                    }
                });


                ll.addView(b, layoutParams1);
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);
                break;
            case "text":

                ll.setId(Integer.parseInt(que_id));
                ll.setId(Integer.parseInt(que_id));


                if (hint.equals("")) {

                    TextView customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    ll.addView(customOptionsName);


                } else {
                    LinearLayout parent = new LinearLayout(context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    parent.setLayoutParams(param);


                    final TextView customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
                    customOptionsName.setLayoutParams(param1);


                    final ImageView iv = new ImageView(context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, .9f);
                    iv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showInternetDialog(hint);
                        }
                    });
                    parent.addView(customOptionsName);
                    parent.addView(iv);

                    ll.addView(parent);

                }


                final EditText et = new EditText(this);
                et.setTextSize(25);
                et.setId(Integer.parseInt(que_id));
                et.setInputType(InputType.TYPE_CLASS_TEXT);
                ll.addView(et);

                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);
                break;
            case "decimal":
                ll.setId(Integer.parseInt(que_id));


                if (hint.equals("")) {

                    TextView customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    ll.addView(customOptionsName);


                } else {
                    LinearLayout parent = new LinearLayout(context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    parent.setLayoutParams(param);


                    final TextView customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
                    customOptionsName.setLayoutParams(param1);


                    final ImageView iv = new ImageView(context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, .9f);
                    iv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showInternetDialog(hint);
                        }
                    });
                    parent.addView(customOptionsName);
                    parent.addView(iv);

                    ll.addView(parent);

                }


                final EditText et_number1 = new EditText(this);
                et_number1.setTextSize(25);
                et_number1.setId(Integer.parseInt(que_id));

                et_number1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                ll.addView(et_number1, layoutParams1);

                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);
                et_number1.addTextChangedListener(new TextWatcher() {
                    boolean ret = true;

                    @Override
                    public void afterTextChanged(Editable s) {

                        String edi = et_number1.getText().toString();
                        if (mandatory.equals("1")) {
                            if (!edi.equals("")) {
                                et_number1.setError(null);
                                flag_number = true;
                            } else {
                                et_number1.setError("Value required");
                                flag_number = false;
                            }
                        } else {
                            flag_number = true;
                        }


                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {


                    }
                });
                break;
            case "number":
                ll.setId(Integer.parseInt(que_id));


                if (hint.equals("")) {

                    TextView customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    ll.addView(customOptionsName);


                } else {
                    LinearLayout parent = new LinearLayout(context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    parent.setLayoutParams(param);


                    final TextView customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
                    customOptionsName.setLayoutParams(param1);


                    final ImageView iv = new ImageView(context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, .9f);
                    iv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showInternetDialog(hint);
                        }
                    });
                    parent.addView(customOptionsName);
                    parent.addView(iv);

                    ll.addView(parent);

                }


                final EditText et_number = new EditText(this);
                et_number.setTextSize(25);
                et_number.setId(Integer.parseInt(que_id));
                et_number.setInputType(InputType.TYPE_CLASS_NUMBER);
                ll.addView(et_number, layoutParams1);


                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);

                et_number.addTextChangedListener(new TextWatcher() {
                    boolean ret = true;

                    @Override
                    public void afterTextChanged(Editable s) {

                        String edi = et_number.getText().toString();
                        if (mandatory.equals("1")) {
                            if (!edi.equals("")) {
                                et_number.setError(null);
                                flag_number = true;
                            } else {
                                et_number.setError("Value required");
                                flag_number = false;
                            }
                        } else {
                            flag_number = true;
                        }


                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {


                    }
                });
                break;
            case "mobile":
                ll.setId(Integer.parseInt(que_id));


                if (hint.equals("")) {

                    TextView customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    ll.addView(customOptionsName);


                } else {
                    LinearLayout parent = new LinearLayout(context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    parent.setLayoutParams(param);


                    final TextView customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
                    customOptionsName.setLayoutParams(param1);


                    final ImageView iv = new ImageView(context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, .9f);
                    iv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showInternetDialog(hint);
                        }
                    });
                    parent.addView(customOptionsName);
                    parent.addView(iv);

                    ll.addView(parent);

                }


                final EditText et_mobile = new EditText(this);
                et_mobile.setTextSize(25);
                et_mobile.setId(Integer.parseInt(que_id));
                et_mobile.setInputType(InputType.TYPE_CLASS_PHONE);
                ll.addView(et_mobile, layoutParams1);


                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);

                viewProductLayout.addView(ll, layoutParams);

                et_mobile.addTextChangedListener(new TextWatcher() {


                    public void afterTextChanged(Editable s) {
                        if (type.equals("mobile")) {

                            //validation for mobile number
                            Boolean numberValidation = et_mobile.getText().toString().matches("^[2-9]{1}[0-9]{1}[0-9]{8}$");
                            if (!numberValidation) {
                                et_mobile.setError("Enter Valid Number");
                                et_mobile.requestFocus();

                            }
                        }

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {


                    }
                });
                break;
            case "edittext":
                ll.setId(Integer.parseInt(que_id));


                if (hint.equals("")) {

                    TextView customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    ll.addView(customOptionsName);


                } else {
                    LinearLayout parent = new LinearLayout(context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    parent.setLayoutParams(param);


                    final TextView customOptionsName = new TextView(this);
                    customOptionsName.setTextSize(25);
                    customOptionsName.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName.setId(Integer.parseInt(que_id));
                    customOptionsName.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName.setText(question + " *");
                    } else {
                        customOptionsName.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
                    customOptionsName.setLayoutParams(param1);


                    final ImageView iv = new ImageView(context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, .9f);
                    iv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showInternetDialog(hint);
                        }
                    });
                    parent.addView(customOptionsName);
                    parent.addView(iv);

                    ll.addView(parent);

                }


                final EditText et1 = new EditText(this);
                et1.setTextSize(23);
                et1.setId(Integer.parseInt(que_id));

                switch (value) {
                    case "text":
                        et1.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;
                    case "mobile":
                        et1.setInputType(InputType.TYPE_CLASS_PHONE);
                        break;
                    case "number":
                        et1.setInputType(InputType.TYPE_CLASS_NUMBER);
                        break;
                    case "number_decimal":
                        et1.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        break;


                }

                ll.addView(et1, layoutParams1);

                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);

                et1.addTextChangedListener(new TextWatcher() {
                    boolean ret = true;

                    @Override
                    public void afterTextChanged(Editable s) {

                        String edi = et1.getText().toString();
                        if (mandatory.equals("1")) {
                            if (!edi.equals("")) {
                                et1.setError(null);
                                flag = true;
                            } else {
                                et1.setError("Value required");
                                flag = false;
                            }
                        } else {
                            flag = true;
                        }

                        String abcd = et1.getText().toString().replaceAll("'", "\\_");
                        hm.put(que_id, abcd);
                        try {


                            ArrayList<String> ID_ArrayList1 = new ArrayList<>();
                            List<String> items = Arrays.asList(dependency.split("delimit"));
                            ID_ArrayList1.addAll(items);


                            int count = ID_ArrayList1.size();
                            for (int i = 0; i < count; i++) {
                                String a = ID_ArrayList1.get(i);

                                viewProductLayout.findViewById(Integer.parseInt(a)).findViewById(Integer.parseInt(a)).setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {


                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {


                    }
                });
                break;


            case "date":


                ll.setId(Integer.parseInt(que_id));


                final TextView customOptionsName = new TextView(this);
                customOptionsName.setTextSize(25);
                customOptionsName.setTextColor(Color.parseColor("#d35400"));
                customOptionsName.setId(Integer.parseInt(que_id));

                customOptionsName.setBackgroundColor(Color.WHITE);
                if (mandatory.equals("1")) {
                    customOptionsName.setText(question + " *");
                } else {
                    customOptionsName.setText(question);
                }
                ll.addView(customOptionsName);

                LinearLayout ly = new LinearLayout(context);
                ly.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ly.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout.LayoutParams lyParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                ly.setLayoutParams(lyParam);


                final TextView customOptionsName1 = new TextView(this);
                customOptionsName1.setTextSize(25);
                customOptionsName1.setTextColor(Color.parseColor("#FFFFFF"));
                customOptionsName1.setId(Integer.parseInt(que_id));

                customOptionsName1.setBackgroundColor(Color.parseColor("#d35400"));
                customOptionsName1.setText("Select date");
                LinearLayout.LayoutParams lyParam1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
                customOptionsName1.setLayoutParams(lyParam1);


                new ImageView(context);
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, .9f);


                setMargins(ly, 0, 10, 0, 0);

                ly.addView(customOptionsName1);
                if (!customOptionsName1.getText().toString().equals("Select date")) {

                    date_boolean = true;

                } else {


                    if (mandatory.equals("1")) {
                        date_boolean = false;
                    } else {
                        date_boolean = true;
                    }

                }


                final Calendar myCalendar = Calendar.getInstance();


                final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        customOptionsName1.setText("Select date");

                    }
                };
                final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String myFormat = "dd/MM/yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                        customOptionsName1.setText(sdf.format(myCalendar.getTime()));

                        date_boolean = true;


                    }


                };
                customOptionsName1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new DatePickerDialog(dynamic_form_main.this, date,
                                myCalendar.get(Calendar.YEAR), myCalendar
                                .get(Calendar.MONTH), myCalendar
                                .get(Calendar.DAY_OF_MONTH)).show();

                    }
                });


                ll.addView(ly);
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);
                customOptionsName1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (mandatory.equals("1")) {

                            if (!customOptionsName1.getText().toString().equals("Select date")) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                        } else {
                            flag = true;
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (mandatory.equals("1")) {
                            if (!customOptionsName1.getText().toString().equals("Select date")) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                        } else {
                            flag = true;
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        customOptionsName1.getText().toString();

                        if (mandatory.equals("1")) {

                            if (!customOptionsName1.getText().toString().equals("Select date")) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                        } else {
                            flag = true;
                        }
                    }
                });


                break;
            case "checkbox":


                final TextView customOptionsName11 = new TextView(this);
                customOptionsName11.setTextSize(25);

                customOptionsName11.setId(Integer.parseInt(que_id));

                customOptionsName11.setBackgroundColor(Color.WHITE);
                if (mandatory.equals("1")) {
                    customOptionsName11.setText(question + " *");
                } else {
                    customOptionsName11.setText(question);
                }
                ll.addView(customOptionsName11);


                List<String> items = Arrays.asList(value.split("#"));

                ArrayList<String> ID_ArrayList = new ArrayList<>();

                ID_ArrayList.addAll(
                        items);


                int size = ID_ArrayList.size();
                for (int ii = 0; ii < size; ii++) {
                    CheckBox cb = new CheckBox(this);
                    String s = String.valueOf(ID_ArrayList.get(ii));
                    cb.setText(s);
                    cb.setTextSize(25);
                    ll.addView(cb);

                }
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);
                break;

            case "radio":

                ll.setId(Integer.parseInt(que_id));


                if (hint.equals("")) {

                    TextView customOptionsName2 = new TextView(this);
                    customOptionsName2.setTextSize(25);
                    customOptionsName2.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName2.setId(Integer.parseInt(que_id));
                    customOptionsName2.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName2.setText(question + " *");
                    } else {
                        customOptionsName2.setText(question);
                    }
                    ll.addView(customOptionsName2);

                } else {

                    LinearLayout parent = new LinearLayout(context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    parent.setLayoutParams(param);


                    final TextView customOptionsName2 = new TextView(this);
                    customOptionsName2.setTextSize(25);
                    customOptionsName2.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName2.setId(Integer.parseInt(que_id));
                    customOptionsName2.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName2.setText(question + " *");
                    } else {
                        customOptionsName2.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
                    customOptionsName2.setLayoutParams(param1);


                    final ImageView iv = new ImageView(context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, .9f);
                    iv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showInternetDialog(hint);
                        }
                    });
                    parent.addView(customOptionsName2);
                    parent.addView(iv);

                    ll.addView(parent);

                }


                final RadioGroup radioGroup = new RadioGroup(this);
                radioGroup.setId(Integer.parseInt(que_id));

                if (value.toString().length() != 0) {

                    List<String> items1 = Arrays.asList(value.split("#"));


                    ArrayList<String> ID_ArrayList1 = new ArrayList<>();

                    ID_ArrayList1.addAll(
                            items1);


                    int count = ID_ArrayList1.size();
                    for (int i = 0; i < count; i++) {
                        RadioButton radioBtn = new RadioButton(this);
                        final String v = ID_ArrayList1.get(i);
                        radioBtn.setText(v);
                        radioBtn.setTextSize(25);

                        radioGroup.addView(radioBtn, layoutParams1);


                    }

                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            int radioButtonID = group.getCheckedRadioButtonId();

                            RadioButton radioButton = (RadioButton) group.findViewById(radioButtonID);

                            String direction = radioButton.getText().toString();
                            try {

                                if (condition.contains("delimit")) {
                                    ArrayList<String> ID_ArrayList1 = new ArrayList<>();
                                    List<String> items = Arrays.asList(dependency.split("/"));

                                    ID_ArrayList1.addAll(items);

                                    for (int i = 0; i < ID_ArrayList1.size(); i++) {
                                        String[] a = ID_ArrayList1.get(i).split(",");
                                        String checkvalue = a[0];

                                        ArrayList<String> ID_ArrayList11 = new ArrayList<>();

                                        if (a[1].contains("delimit")) {
                                            List<String> items1 = Arrays.asList(a[1].split("delimit"));
                                            ID_ArrayList11.addAll(items1);
//Only If this check value/condition is true

                                            if (direction.equals(checkvalue)) {

                                                for (int j = 0; j < ID_ArrayList11.size(); j++) {
                                                    String b = ID_ArrayList11.get(j);

                                                    viewProductLayout.findViewById(Integer.parseInt(b)).findViewById(Integer.parseInt(b)).setVisibility(View.VISIBLE);

                                                }
                                            }
//Dependent questions should be hide if condition is false
                                            else {

                                                for (int j = 0; j < ID_ArrayList11.size(); j++) {
                                                    String b = ID_ArrayList11.get(j);
                                                    viewProductLayout.findViewById(Integer.parseInt(b)).findViewById(Integer.parseInt(b)).setVisibility(View.GONE);
                                                }
                                            }


                                        } else {
                                            String b = a[1];

                                            if (direction.equals(checkvalue)) {
                                                viewProductLayout.findViewById(Integer.parseInt(b)).findViewById(Integer.parseInt(b)).setVisibility(View.VISIBLE);

                                            } else {

                                                viewProductLayout.findViewById(Integer.parseInt(b)).findViewById(Integer.parseInt(b)).setVisibility(View.GONE);

                                            }
                                        }

                                    }

                                } else {
                                    String[] a = condition.split("#");

                                    String check_id = a[0];
                                    String checkvalue = a[1];


                                    if (direction.equals(checkvalue)) {
                                        viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.VISIBLE);
                                    } else {
                                        viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.GONE);
                                    }

                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                            String direction1 = direction.replaceAll("'", "\\_");
                            hm.put(que_id, direction1);
                        }
                    });
                }

                ll.setBackgroundResource(R.drawable.border_for_forms);
                ll.addView(radioGroup, layoutParams1);
                setMargins(radioGroup, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);
                break;
            case "yesno":


                ll.setId(Integer.parseInt(que_id));

                ll.setId(Integer.parseInt(que_id));


                if (hint.equals("")) {

                    TextView customOptionsName2 = new TextView(this);
                    customOptionsName2.setTextSize(25);
                    customOptionsName2.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName2.setId(Integer.parseInt(que_id));
                    customOptionsName2.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName2.setText(question + " *");
                    } else {
                        customOptionsName2.setText(question);
                    }
                    ll.addView(customOptionsName2);

                } else {
                    LinearLayout parent = new LinearLayout(context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    parent.setLayoutParams(param);


                    final TextView customOptionsName2 = new TextView(this);
                    customOptionsName2.setTextSize(25);
                    customOptionsName2.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName2.setId(Integer.parseInt(que_id));
                    customOptionsName2.setBackgroundColor(Color.WHITE);
                    customOptionsName2.setText(question);
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
                    customOptionsName2.setLayoutParams(param1);


                    final ImageView iv = new ImageView(context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, .9f);
                    iv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showInternetDialog(hint);
                        }
                    });
                    parent.addView(customOptionsName2);
                    parent.addView(iv);

                    ll.addView(parent);

                }

                final RadioGroup radioGroup1 = new RadioGroup(this);
                radioGroup1.setId(Integer.parseInt(que_id));

                String value1 = "Yes#No";
                if (value1.toString().length() != 0) {

                    List<String> items1 = Arrays.asList(value1.split("#"));


                    ArrayList<String> ID_ArrayList1 = new ArrayList<>();

                    ID_ArrayList1.addAll(
                            items1);


                    int count = ID_ArrayList1.size();
                    for (int i = 0; i < count; i++) {
                        RadioButton radioBtn = new RadioButton(this);
                        final String v = ID_ArrayList1.get(i);
                        radioBtn.setText(v);
                        radioBtn.setTextSize(25);

                        radioGroup1.addView(radioBtn, layoutParams1);


                    }

                    radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            int radioButtonID = group.getCheckedRadioButtonId();

                            RadioButton radioButton = (RadioButton) group.findViewById(radioButtonID);

                            String direction = radioButton.getText().toString();
                            String[] a = {};
                            try {

                                if (condition.contains(",")) {
                                    String fields, value;

                                    a = condition.split("#");
                                    fields = a[0];
                                    value = a[1];
                                    List<String> items = Arrays.asList(fields.split(","));
                                    ArrayList<String> ID_ArrayList = new ArrayList<>();

                                    ID_ArrayList.addAll(items);
                                    for (int i = 0; i < ID_ArrayList.size(); i++) {
                                        if (direction.equals(value)) {

                                            for (int j = 0; j < ID_ArrayList.size(); j++) {
                                                String b = ID_ArrayList.get(j);

                                                viewProductLayout.findViewById(Integer.parseInt(b)).findViewById(Integer.parseInt(b)).setVisibility(View.VISIBLE);

                                            }

                                        } else {
                                            for (int j = 0; j < ID_ArrayList.size(); j++) {
                                                String b = ID_ArrayList.get(j);
                                                viewProductLayout.findViewById(Integer.parseInt(b)).findViewById(Integer.parseInt(b)).setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                    a = condition.split("#");

                                    String check_id = a[0];
                                    String checkvalue = a[1];

                                    if (direction.equals(checkvalue)) {
                                        viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.VISIBLE);
                                    } else {
                                        viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.GONE);
                                    }

                                }


                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                            String direction1 = direction.replaceAll("'", "\\_");
                            hm.put(que_id, direction1);
                        }
                    });
                }

                setMargins(radioGroup1, 0, 0, 0, 10);
                ll.addView(radioGroup1, layoutParams1);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);
                break;
            case "multi-select":

                ll.setId(Integer.parseInt(que_id));


                if (hint.equals("")) {

                    TextView customOptionsName2 = new TextView(this);
                    customOptionsName2.setTextSize(25);
                    customOptionsName2.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName2.setId(Integer.parseInt(que_id));
                    customOptionsName2.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName2.setText(question + " *");
                    } else {
                        customOptionsName2.setText(question);
                    }
                    ll.addView(customOptionsName2);
                } else {

                    LinearLayout parent = new LinearLayout(context);
                    parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    parent.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    parent.setLayoutParams(param);


                    final TextView customOptionsName2 = new TextView(this);
                    customOptionsName2.setTextSize(25);
                    customOptionsName2.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName2.setId(Integer.parseInt(que_id));
                    customOptionsName2.setBackgroundColor(Color.WHITE);
                    if (mandatory.equals("1")) {
                        customOptionsName2.setText(question + " *");
                    } else {
                        customOptionsName2.setText(question);
                    }
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
                    customOptionsName2.setLayoutParams(param1);


                    final ImageView iv = new ImageView(context);
                    iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, .9f);
                    iv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showInternetDialog(hint);
                        }
                    });
                    parent.addView(customOptionsName2);
                    parent.addView(iv);

                    ll.addView(parent);

                }

                String str1 = value;
                RelativeLayout rl = new RelativeLayout(this);
                final TextView tv = new TextView(this);
                tv.setTop(10);
                tv.setText("Select Answer");
                tv.setTextSize(25);

                rl.addView(tv, layoutParams1);




                final String[] array = str1.split("#");
                rl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builderDialog = new AlertDialog.Builder(dynamic_form_main.this);
                        builderDialog.setTitle(question);
                        int count = array.length;
                        boolean[] is_checked = new boolean[count];
                        // Creating multiple selection by using setMutliChoiceItem method
                        builderDialog.setMultiChoiceItems(array, is_checked, new DialogInterface.OnMultiChoiceClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton, boolean isChecked) {
                            }
                        });

                        builderDialog.setNegativeButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ListView list = ((AlertDialog) dialog).getListView();
                                        // make selected item in the comma seprated string
                                        StringBuilder stringBuilder = new StringBuilder();
                                        int size = list.getCount();
                                        if (!list.isItemChecked(size - 1)) {
                                            for (int i = 0; i < list.getCount(); i++) {

                                                boolean checked = list.isItemChecked(i);

                                                if (checked) {
                                                    if (stringBuilder.length() > 0) stringBuilder.append(",");
                                                    stringBuilder.append(list.getItemAtPosition(i));
                                                }
                                            }
                                        } else {
                                            for (int i = 0; i < list.getCount(); i++) {

                                                boolean checked = list.isItemChecked(i);

                                                if (checked) {
                                                    if (stringBuilder.length() > 0) stringBuilder.append(",");
                                                    stringBuilder.append(list.getItemAtPosition(i));
                                                }
                                            }
                                        }

                                        if (mandatory.equals("1")) {
                                            if (stringBuilder.toString().trim().equals("")) {
                                                tv.setText("Select Answer");
                                                stringBuilder.setLength(0);
                                                checked4 = false;
                                            } else {
                                                tv.setText(stringBuilder);
                                                tv.setTextColor(Color.BLACK);
                                                String ss = stringBuilder.toString();
                                                ss.replaceAll("'", "\\_");
                                                hm.put(que_id, stringBuilder.toString());
                                                checked4 = true;
                                                String ss2 = String.valueOf(stringBuilder);
                                                try {

                                                    if (condition.contains("#")) {

                                                        String[] a = condition.split("#");

                                                        String check_id = a[0];
                                                        String checkvalue = a[1];

                                                        if (ss2.contains(checkvalue)) {
                                                            viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.VISIBLE);
                                                        } else {
                                                            viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.GONE);
                                                        }

                                                    }

                                                } catch (Exception e) {

                                                    e.printStackTrace();
                                                }
                                            }

                                        } else {
                                            if (stringBuilder.toString().trim().equals("")) {
                                                tv.setText("Select Answer");
                                                stringBuilder.setLength(0);
                                                checked4 = true;
                                            } else {
                                                tv.setText(stringBuilder);
                                                tv.setTextColor(Color.BLACK);
                                                String ss = stringBuilder.toString();
                                                String ss2 = ss.replaceAll("'", "\\_");
                                                hm.put(que_id, ss2.toString());
                                                checked4 = true;

                                                String ss1 = String.valueOf(stringBuilder);
                                                try {

                                                    if (condition.contains("#")) {

                                                        String[] a = condition.split("#");

                                                        String check_id = a[0];
                                                        String checkvalue = a[1];

                                                        if (ss1.contains(checkvalue)) {
                                                            viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.VISIBLE);
                                                        } else {
                                                            viewProductLayout.findViewById(Integer.parseInt(check_id)).findViewById(Integer.parseInt(check_id)).setVisibility(View.GONE);
                                                        }

                                                    }

                                                } catch (Exception e) {

                                                    e.printStackTrace();
                                                }
                                            }

                                            checked4 = true;
                                        }
                                    }
                                });
                        builderDialog.setPositiveButton(
                                "Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        tv.setText("Select Answer");

                                    }
                                });
                        AlertDialog alert = builderDialog.create();
                        alert.show();
                    }
                });
                ll.addView(rl, layoutParams1);

                LinearLayout parent = new LinearLayout(context);
                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
                parent.setLayoutParams(lp);
                parent.setBackgroundColor(getResources().getColor(R.color.grey));
                ll.addView(parent);
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);
                break;
            case "label":
                ll.setId(Integer.parseInt(que_id));

                final TextView tv1 = new TextView(this);
                tv1.setTextSize(25);

                tv1.setId(Integer.parseInt(que_id));

                tv1.setTextColor(Color.WHITE);
                tv1.setBackgroundColor(Color.parseColor("#899191"));
                tv1.setGravity(4);
                if (mandatory.equals("1")) {
                    tv1.setText(question + " *");
                } else {
                    tv1.setText(question);
                }
                ll.setBackgroundResource(R.drawable.border_for_forms);
                ll.addView(tv1);

                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);
                break;

            case "section":
                ll.setId(Integer.parseInt(que_id));

                final TextView tv2 = new TextView(this);
                tv2.setTextSize(25);

                tv2.setId(Integer.parseInt(que_id));

                tv2.setTextColor(Color.WHITE);
                tv2.setBackgroundColor(Color.parseColor("#899191"));
                tv2.setGravity(4);

                if (mandatory.equals("1")) {
                    tv2.setText(question + " *");
                } else {
                    tv2.setText(question);
                }

                ll.setBackgroundResource(R.drawable.border_for_forms);
                ll.addView(tv2);

                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);
                break;
            case "image":

                ll.setId(Integer.parseInt(que_id));

                final TextView customOptionsName3 = new TextView(this);
                customOptionsName3.setTextSize(25);
                customOptionsName3.setTextColor(Color.parseColor("#d35400"));
                customOptionsName3.setId(Integer.parseInt(que_id));

                customOptionsName3.setBackgroundColor(Color.WHITE);
                if (mandatory.equals("1")) {
                    customOptionsName3.setText(question + " *");
                } else {
                    customOptionsName3.setText(question);
                }
                ll.addView(customOptionsName3);
                final ImageView imag_p = new ImageView(getApplicationContext());
                LinearLayout.LayoutParams layoutParams_IM = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150);
                imag_p.setLayoutParams(layoutParams_IM);
                ll.addView(imag_p);
                photo_question_id = que_id;
                if (mandatory.equals("1")) {
                    image_array.add(que_id);
                }

                final Button btn_cam = new Button(this);
                ll.addView(btn_cam);
                btn_cam.setText("Add photo");
                btn_cam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        question_temp_id = que_id;
                        question_temp_type = type;
                        showInternetDialog1("From where you want to add image?", que_id, imag_p, type, btn_cam);
                    }
                });
                setMargins(btn_cam, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);


                break;
            case "multi-image":
                final GridView gv = new GridView(getApplicationContext());
                ll.setId(Integer.parseInt(que_id));

                final TextView customOptionsName4 = new TextView(this);
                customOptionsName4.setTextSize(25);

                customOptionsName4.setTextColor(Color.parseColor("#d35400"));
                customOptionsName4.setId(Integer.parseInt(que_id));
                customOptionsName4.setBackgroundColor(Color.WHITE);

                if (mandatory.equals("1")) {
                    customOptionsName4.setText(question + " *");
                    mi_array.add(que_id);
                    System.out.println(mi_array.toString() + "added to multiarray");
                } else {
                    customOptionsName4.setText(question);
                }
                ll.addView(customOptionsName4);

                LinearLayout.LayoutParams layoutParams_IM1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                gv.setLayoutParams(layoutParams_IM1);
                gv.setNumColumns(2);
                try {
                    ll.addView(gv);


                } catch (Exception e) {
                    e.printStackTrace();
                }


                photo_question_id = que_id;

                ImageView imag_p1 = new ImageView(getApplicationContext());
                LinearLayout.LayoutParams layoutParams_IM2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150);
                imag_p1.setLayoutParams(layoutParams_IM2);


                ll.addView(imag_p1);


                final Button btn_cam1 = new Button(this);
                ll.addView(btn_cam1);
                btn_cam1.setText("Add photo");
                btn_cam1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        question_temp_id = que_id;
                        SQLiteDatabase SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
                        String query_1 = "SELECT * FROM photo_description WHERE  formid='" + "999" + "' AND question_id='" + que_id + "'";
                        Cursor c = SQLITEDATABASE.rawQuery(query_1, null);

                        // At most two photos may be attached to a multi-image question
                        if (c.getCount() < 2) {
                            query_for_photos = query_1;
                            showInternetDialog1("From where you want to add image?", que_id, gv, type, btn_cam1);
                        } else {
                            Toast.makeText(dynamic_form_main.this, "You can add two images only!!", Toast.LENGTH_SHORT).show();
                        }


                    }
                });
                setMargins(btn_cam1, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, layoutParams);

                break;
        }

    }

}
