/*
 * Shows a form record as a RecyclerView list of section headers, sub-section markers, name/value
 * rows and image rows, and lets the user edit marked values in place. onBindViewHolder picks each
 * row's look from the parallel sections, editables and values lists. For rows marked editable it
 * attaches a click handler that splits the caret-separated descriptor and passes the parts to
 * show. show builds a dialog for a text, mobile, number, spinner or multiselect field, filling
 * choices through gettablevaluespinner or get_array into shared list fields. Its save button
 * writes the new value to a local SQLite table by row id and puts the displayed part back into the
 * row.
 */
package fes.app.com.wmt_public.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import fes.app.com.wmt_public.DATA.Validation;
import fes.app.com.wmt_public.R;
import fes.app.com.wmt_public.pointline.NothingSelectedSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class ViewData_adapter extends RecyclerView.Adapter< ViewData_adapter.ViewHolder>{
    private String activitytitle;
    /**
     * names, values, sections, editables, ids and tables are parallel lists read at the same
     * adapter position; getItemCount counts names only, so the other lists need at least as many
     * entries.
     */
    private  List<String> names;
    private  List<String> values;
    private  List<String> sections;
    private  List<String> editables;
    private List<String> ids;
    private List<String> tables;
    private Context mcon;
    private String addable,editable;
    private String dataset1,habitation1;
    /**
     * value_return carries the pending multiselect answer between the picker callbacks in dialog
     * and the save button in show; it is either empty or in the form "ids" + "delimit" + "labels".
     */
    private String dataset_name,val_mul,value_return;
    private String formId;
    private List<String> ROW_ID;
    private String activitytype;
    /**
     * Each method that touches a database assigns this field from openOrCreateDatabase and closes
     * it after its query or update, so no connection stays open between calls.
     */
    SQLiteDatabase SQLITEDATABASE;

    Activity activity;
    /**
     * slope_array holds spinner labels and slope_array_id the matching ids at the same index;
     * gettablevaluespinner fills both and show reads them back with the spinner position shifted
     * by one.
     */
    ArrayList slope_array = new ArrayList();
    ArrayList slope_array_id = new ArrayList();
    /**
     * multi_array and multi_id are the label and id lists for the multiselect picker, filled
     * together by get_array so index i in one matches index i in the other.
     */
    ArrayList multi_array = new ArrayList();
    ArrayList multi_id = new ArrayList();

    /**
     * The lists are kept as the references passed in; activity is used for dialogs, toasts and the
     * locale check, while cn opens the databases when a value is saved.
     */
    public ViewData_adapter(Activity activity, Context cn, List<String> names,List<String> values,
                            List<String> sections, List<String> editables, List<String> ids, List<String> tables,String formID){
        mcon=cn;
        this.activity = activity;
        this.names=names;
        this.values = values;
        this.sections=sections;
        this.editables=editables;
        this.ids=ids;
        this.tables=tables;
        formId=formID;
    }

    /**
     * Only names changes here; onBindViewHolder reads every parallel list at the same position, so
     * the others need matching entries at that index.
     */
    public void add(int position, String item) {
        names.add(position, item);

        notifyItemInserted(position);
    }

    public void remove(int position) {
        names.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflate the layout
        View v = inflater.inflate(R.layout.row_layout_view, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String section = sections.get(position);
        String editable = editables.get(position);
        final String id = ids.get(position);
        String table= tables.get(position);
        String name=names.get(position);
        String fname=values.get(position);
        // The label is shown upper-cased with underscores turned into spaces, e.g. "plot_area"
        // becomes "PLOT AREA"; the click handler uses the raw name instead.
        name=name.toUpperCase();
        name= name.replace("_", " ");

        // A non-empty section value makes the row a header or sub-section marker, so the field and
        // image views are hidden.
        if (!(section.equals(""))) {
            switch (section) {
                // "1" marks a sub-section row, any other value is a section header
                case "1":
                    holder.section.setVisibility(View.GONE);
                    holder.sub_section.setVisibility(View.VISIBLE);
                    holder.txtfirst.setVisibility(View.GONE);
                    holder.txtsecond.setVisibility(View.GONE);
                    holder.iv.setVisibility(View.GONE);
                    break;
                default:
                    // The section text itself becomes the header title.
                    holder.section.setText(section);
                    holder.section.setVisibility(View.VISIBLE);
                    holder.sub_section.setVisibility(View.GONE);
                    holder.txtfirst.setVisibility(View.GONE);
                    holder.txtsecond.setVisibility(View.GONE);
                    holder.iv.setVisibility(View.GONE);
                    break;
            }
        } else { // field name and value row

            // Every branch sets the visibility of all five views because holders are recycled; a
            // view hidden for an earlier row would otherwise stay hidden.
            holder.section.setVisibility(View.GONE);
            holder.sub_section.setVisibility(View.GONE);
            holder.txtfirst.setVisibility(View.VISIBLE);
            holder.txtsecond.setVisibility(View.VISIBLE);
            holder.iv.setVisibility(View.GONE);
            holder.txtfirst.setText(name);
            holder.txtsecond.setText(fname);
            // A descriptor containing "##" marks the value as editable, shown in blue with a bold
            // value.
            if (editable.contains("##")) {
                // make edit textview text color
                holder.txtfirst.setTextColor(Color.BLUE);
                holder.txtsecond.setTextColor(Color.BLUE);
                holder.txtsecond.setTypeface(holder.txtsecond.getTypeface(), Typeface.BOLD);
            } else if(editable.equals("***")){
                holder.txtfirst.setVisibility(View.VISIBLE);
                holder.txtsecond.setVisibility(View.GONE);
                holder.iv.setVisibility(View.VISIBLE);
                holder.iv.setImageURI(Uri.parse(fname));
            }else {
                // Plain rows reset colour and weight, since a recycled holder may still carry the
                // blue bold style of an editable row.
                holder.txtfirst.setTextColor(Color.BLACK);
                holder.txtsecond.setTextColor(Color.BLACK);
                holder.txtsecond.setTypeface(holder.txtsecond.getTypeface(), Typeface.NORMAL);
            }
        }
        // The raw name with colons removed becomes the database column to update, e.g.
        // "plot_area:" gives "plot_area".
        final String finalName = names.get(position).replace(":", "");
        final String s1 = values.get(position);
        // The listener is set on every row's value text but only acts when the descriptor contains
        // "##".
        holder.txtsecond.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (editable.contains("##")) {
                    // The dialog starts from the text currently on screen, so a value saved
                    // earlier in this session is the one shown for editing.
                    String val = holder.txtsecond.getText().toString();
                    if (editable.contains("text") || editable.contains("mobile") || editable.contains("number")) {
                        System.out.println("editable is "+editable);
                        // The descriptor is split on a literal "^" (quoted because "^" is a regex
                        // anchor); for text, mobile and number fields the parts after the marker
                        // are type, database and table, e.g. "##^number^mydb^mytable" gives type
                        // "number", db "mydb", table "mytable".
                        String[] array = editable.split(Pattern.quote("^"));
                        String type = array[1];
                        String db = array[2];
                        String table = array[3];
                        show(activity, finalName, val, id, db, table, "", "", "", type,holder);
                    } else if (editable.contains("spinner") || editable.contains("multiselect")) {
                        String[] array = editable.split(Pattern.quote("^"));
                        String type = array[1];
                        String val_id = array[2];
                        String val_db = array[3];
                        String val_table = array[4];
                        String db = array[5];
                        String table = array[6];
                        show(activity, finalName, val, id, db, table, val_id, val_db, val_table, type,holder);
                    }

                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // The row count comes from names alone.
        return names.size();
    }

    /**
     * Opens a non-cancelable edit dialog for one column of one record; only the save button can
     * dismiss it, after a successful save or an unchanged multiselect answer.
     */
    public void show(Activity activity, final String column, final String value, final String id, final String databasename, final String db_table, final String val_id, final String val_db, final String val_table, final String type, final ViewHolder holder ){

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_box_edit);

        ImageView imageView = (ImageView) dialog.findViewById(R.id.a);
        imageView.setImageResource(R.drawable.ic_update);
        final TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        final EditText et = (EditText) dialog.findViewById(R.id.et_dialog);
        final Spinner sp = (Spinner) dialog.findViewById(R.id.spinner);
        RelativeLayout rl= (RelativeLayout) dialog.findViewById(R.id.multi);
        TextView t_rl= (TextView) dialog.findViewById(R.id.chkmul);

        text.setText(column);
        // The type decides which input stays visible: the text field, the spinner or the
        // multiselect label.
        if(type.equals("text") || type.equals("mobile")|| type.equals("number")){
            et.setText(value);
            sp.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
        }else if(type.equals("spinner")){
            // The spinner is filled from val_table filtered by val_id and preselected on the
            // current value.
            gettablevaluespinner(activity, val_db, val_table,val_id, sp, value);
            et.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
            t_rl.setVisibility(View.GONE);
        }else if(type.equals("multiselect")) {
            // For multiselect, value_return starts as the current value so that saving without
            // picking anything just closes the dialog.
            get_array(activity, val_db, val_table,val_id, value);
            t_rl.setText(value);
            et.setVisibility(View.GONE);
            sp.setVisibility(View.GONE);
            value_return=value;
            // dialog wires the picker to the multiselect area and returns value_return as it is
            // now, still the current value; the user's picks arrive later through value_return
            // itself.
            val_mul=dialog(activity,multi_array,multi_id,t_rl,rl,val_id);
        }
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
        final Dialog finalDialog = dialog;
        dialogButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String et_txt = et.getText().toString();

                if(type.equals("text") || type.equals("mobile")|| type.equals("number")){
                    sp.setVisibility(View.GONE);
                    // allFieldValidation checks the input by type; when it fails the dialog stays
                    // open with a toast.
                    if (allFieldValidation(type,et)){
                        ContentValues cv = new ContentValues();
                        cv.put(column, et_txt);

                        // The database is opened by the name from the descriptor and only the row
                        // whose id matches is updated, in the column named after the field.
                        SQLITEDATABASE = mcon.openOrCreateDatabase(databasename, Context.MODE_PRIVATE, null);
                        SQLITEDATABASE.update(db_table, cv, "id=" +id, null);
                        SQLITEDATABASE.close();
                        System.out.println(column + "updated id=" + id + " and table name is " + db_table);
                        // Only the on-screen text changes here; the values list keeps its old
                        // entry.
                        holder.txtsecond.setText(et_txt);
                        Toast.makeText(activity, "Record updated", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }else{
                        Toast.makeText(activity, "Value required", Toast.LENGTH_LONG).show();
                    }

                }
                else if(type.equals("spinner")){
                    int position = sp.getSelectedItemPosition();
                    // position 0 is the "nothing selected" entry
                    if (position < 1) {
                        Toast.makeText(activity, "Please select the value", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Spinner position is one past the list index because of the leading
                    // nothing-selected row, e.g. position 3 reads index 2.
                    System.out.println("slope " +slope_array.get(position - 1));
                    // The stored value joins id and label with "delimit", e.g. id "7" and label
                    // "Steep" give "7delimitSteep".
                    String slope=String.valueOf(slope_array_id.get(position - 1) + "delimit"+slope_array.get(position - 1));
                    System.out.println("selected val is=" + slope );
                    ContentValues cv = new ContentValues();
                    cv.put(column, slope);

                    SQLITEDATABASE = mcon.openOrCreateDatabase(databasename, Context.MODE_PRIVATE, null);
                    SQLITEDATABASE.update(db_table, cv, "id=" +id, null);
                    SQLITEDATABASE.close();
                    System.out.println(column + "updated id=" + id + " and table name is " + db_table);
                    // Splitting on "delimit" recovers the label at index 1 for display.
                    final String[] array = slope.split("delimit");
                    String slope_val = array[1];
                    holder.txtsecond.setText(slope_val);
                    Toast.makeText(activity, "Record updated", Toast.LENGTH_LONG).show();
                    dialog.dismiss();

                }
                else if(type.equals("multiselect")){
                    // A save happens only when the picker produced a non-empty answer that is not
                    // the placeholder and differs from the value the dialog opened with.
                    if((!value_return.equals(""))&& (!value_return.equals("Select Answer")) && (!value_return.equals(value)))
                    {

                        System.out.println("val"+value_return);
                        ContentValues cv = new ContentValues();
                        cv.put(column, value_return);
                        SQLITEDATABASE = mcon.openOrCreateDatabase(databasename, Context.MODE_PRIVATE, null);
                        SQLITEDATABASE.update(db_table, cv, "id=" +id, null);
                        SQLITEDATABASE.close();
                        System.out.println(column + "updated id=" + id + " and table name is " + db_table);
                        // The full "ids delimit labels" string is stored, then value_return is cut
                        // to its labels part for display, e.g. "3,9delimitA,C" shows "A,C".
                        final String[] array = value_return.split("delimit");
                        value_return = array[1];
                        holder.txtsecond.setText(value_return);
                        Toast.makeText(activity, "Record updated", Toast.LENGTH_LONG).show();
                        dialog.dismiss();

                    }
                    else if(value_return.equals(value))
                    {
                        Toast.makeText(activity, "Record updated", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }else {
                        Toast.makeText(activity, "Please select the value", Toast.LENGTH_LONG).show();
                    }
                }


            }
        });
        finalDialog.show();
    }

    /**
     * Loads the multiselect choices: rows of table whose habit column equals selection, taking
     * name and id from each; both locale branches read the same columns.
     */
    public void get_array( Activity activity,String db, String table, String selection, String compareValue) {
        Cursor c=null;
        try {
            SQLITEDATABASE = activity.openOrCreateDatabase(db, Context.MODE_PRIVATE, null);
            c = SQLITEDATABASE.rawQuery("SELECT * FROM " + table + " WHERE habit = ?", new String[]{selection});

            // The lists are cleared before refilling so a second dialog does not append to the
            // first one's choices.
            multi_array.clear();
            multi_id.clear();
            if (c.getCount() > 0) {
                c.moveToFirst();

                do {
                    if (getLocaleBoolean()) {
                        multi_array.add(c.getString(c.getColumnIndex("name")));
                        multi_id.add(c.getString(c.getColumnIndex("id")));

                    } else {
                        multi_array.add(c.getString(c.getColumnIndex("name")));
                        multi_id.add(c.getString(c.getColumnIndex("id")));
                    }

                } while (c.moveToNext());
            }
            c.close();
            SQLITEDATABASE.close();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Fills the spinner's choices: possible_values rows are filtered by attr_id and species rows
     * by habit; for any other table the lists keep their previous contents.
     */
    public void gettablevaluespinner(Activity activity, String db, String table,String selection, Spinner spinner, String compareValue) {
        Cursor c = null;

        if(table.equals("possible_values"))
        {
            SQLITEDATABASE = activity.openOrCreateDatabase(db, Context.MODE_PRIVATE, null);
            c = SQLITEDATABASE.rawQuery("SELECT * FROM " + table + " WHERE attr_id = ?", new String[]{selection});
            try {
                slope_array.clear();
                slope_array_id.clear();
                if (c.getCount() > 0) {
                    c.moveToFirst();

                    do {
                        if (getLocaleBoolean()) {
                            System.out.println(c.getString(c.getColumnIndex("value")));
                            slope_array.add(c.getString(c.getColumnIndex("value")));
                            slope_array_id.add(c.getString(c.getColumnIndex("id")));

                        } else {
                            // Outside the English locales accepted by getLocaleBoolean the
                            // regional_value column supplies the label.
                            slope_array.add(c.getString(c.getColumnIndex("regional_value")));
                            slope_array_id.add(c.getString(c.getColumnIndex("id")));
                        }

                    } while (c.moveToNext());
                }
                c.close();
                SQLITEDATABASE.close();
            } catch (Exception e) {

            }
        }else if(table.equals("species"))
        {

            try {
                SQLITEDATABASE = activity.openOrCreateDatabase(db, Context.MODE_PRIVATE, null);
                c = SQLITEDATABASE.rawQuery("SELECT * FROM " + table + " WHERE habit = ?", new String[]{selection});
                slope_array.clear();
                slope_array_id.clear();
                if (c.getCount() > 0) {
                    c.moveToFirst();

                    do {
                        if (getLocaleBoolean()) {
                            slope_array.add(c.getString(c.getColumnIndex("name")));
                            slope_array_id.add(c.getString(c.getColumnIndex("id")));

                        } else {
                            slope_array.add(c.getString(c.getColumnIndex("name")));
                            slope_array_id.add(c.getString(c.getColumnIndex("id")));
                        }

                    } while (c.moveToNext());
                }
                c.close();
                SQLITEDATABASE.close();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }


        // The same dropdown layout is used for the closed spinner and its list; the wrapping
        // adapter adds the leading row that show treats as nothing selected at position 0.
        ArrayAdapter adapter6 = new ArrayAdapter<String>(activity.getApplicationContext(), R.layout.dropdown, slope_array);
        adapter6.setDropDownViewResource(R.layout.dropdown);
        spinner.setAdapter(new NothingSelectedSpinnerAdapter(adapter6, R.layout.nothing_selected, activity));
        System.out.println("comparevalue is"+compareValue);
        if(!(compareValue.equals(null))) {
            // ArrayAdapter.getPosition returns -1 when the value is not found, so the selection
            // becomes 0, the nothing-selected row; a match at index 2 selects position 3.
            int spinnerPosition = adapter6.getPosition(compareValue);

            spinner.setSelection(spinnerPosition + 1);
        }
    }



    /**
     * A text-only editor that writes to the "plotapproachForm" database; for the "spinner" type
     * nothing is loaded and the button only hides the text field.
     */
    public void showeDialog(Activity activity, final String column, final String value, final String id, final String table, final ViewHolder holder, final String expected_value,final String value_table,final String value_id){

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_box_edit);

        ImageView imageView = (ImageView) dialog.findViewById(R.id.a);
        imageView.setImageResource(R.drawable.ic_update);
        final TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        final EditText et = (EditText) dialog.findViewById(R.id.et_dialog);
        final Spinner sp = (Spinner) dialog.findViewById(R.id.spinner);
        text.setText(column);
        if(expected_value.equals("spinner"))
        {
        }
        else {
            et.setText(value);
        }
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String et_txt = et.getText().toString();
                if (!(expected_value.equals("spinner"))) {
                    sp.setVisibility(View.GONE);
                    if (allFieldValidation(expected_value, et)){
                        ContentValues cv = new ContentValues();
                        cv.put(column, et_txt);

                        SQLITEDATABASE = mcon.openOrCreateDatabase("plotapproachForm", Context.MODE_PRIVATE, null);
                        SQLITEDATABASE.update(table, cv, "id=" + id, null);
                        SQLITEDATABASE.close();
                        System.out.println(column + "updated id=" + id + " and table name is " + table);
                        Toast.makeText(activity, "Record updated", Toast.LENGTH_LONG).show();
                        holder.txtsecond.setText(et_txt);
                        dialog.dismiss();
                    }else{
                        Toast.makeText(activity, "Value required", Toast.LENGTH_LONG).show();
                    }

                } else if (expected_value.equals("spinner")) {
                    et.setVisibility(View.GONE);


                }
            }
        });
        dialog.show();

    }

    /**
     * Runs the Validation check matching the type; any type other than text, number or mobile
     * passes without a check.
     */
    private boolean allFieldValidation(String ex,EditText et) {

        switch(ex) {
            case "text":
                if (!Validation.istext(et, true)) {

                    return false;
                }
                break;
            case "number":
                if (!Validation.isnumber(et, true)) {
                    return false;
                }
                break;
            case "mobile":
                if (!Validation.isPhoneNumber(et, true)) {
                    return false;
                }
                break;
            default:

        }
        return true;
    }

    /**
     * Returns true when Locale.toString() is "en", "en_US", "en_GB" or the literal "English
     * (United Kingdom)", and false for "en_IN" and every other locale; true selects the plain
     * value column in gettablevaluespinner.
     */
    public boolean getLocaleBoolean() {
        // get current language
        boolean answer=false;
        Locale locale =  activity.getResources().getConfiguration().locale;
        System.out.println("selected language is"+locale);
        switch(String.valueOf(locale)) {
            case"en":
                answer=true;
                break;
            case "en_US":
                answer=true;
                break;
            case "en_IN":
                answer=false;
                break;
            case "en_GB":
                answer=true;
                break;
            case "English (United Kingdom)":
                answer=true;
                break;
            default:
                answer=false;
                break;
        }
        return answer;
    }

    /**
     * Makes a click on rl open a multi-choice list of locationList labels; OK stores the checked
     * ids and labels in value_return and the label view, and Cancel resets both to the
     * placeholder.
     */
    private String dialog(Activity activity, ArrayList locationList,ArrayList locationList_id ,TextView t_rl, View rl,String val_id) {

        final ArrayAdapter adapter3 = new ArrayAdapter<String>(activity.getApplicationContext(), R.layout.dropdown, locationList);
        String[] listItems = (String[]) locationList.toArray(new String[locationList.size()]);
        final String[] array = listItems;


        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builderDialog = new AlertDialog.Builder(activity);
                builderDialog.setTitle(R.string.select);
                int count = array.length;
                // A fresh all-false array means earlier picks are not pre-checked when the list
                // reopens.
                boolean[] is_checked = new boolean[count];
                // Creating multiple selection by using setMutliChoiceItem method
                builderDialog.setMultiChoiceItems(array, is_checked,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton, boolean isChecked) {

                            }
                        });

                // The button labelled OK is registered as the negative button, and Cancel as the
                // positive one.
                builderDialog.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ListView list = ((AlertDialog) dialog).getListView();
                        StringBuilder stringBuilder = new StringBuilder();
                        StringBuilder stringBuilder_id = new StringBuilder();

                        // The same index i reads the label and locationList_id, so ids and labels
                        // must share an order; checking A and C from A,B,C with ids 3,4,9 gives
                        // "3,9delimitA,C".
                        for (int i = 0; i < list.getCount(); i++) {
                            boolean checked = list.isItemChecked(i);

                            if (checked) {
                                if (stringBuilder.length() > 0) stringBuilder.append(",");
                                if (stringBuilder_id.length() > 0) stringBuilder_id.append(",");
                                stringBuilder.append(list.getItemAtPosition(i));
                                stringBuilder_id.append(locationList_id.get(i));
                            }
                        }

                        // With nothing checked the label returns to the placeholder and
                        // value_return is emptied, which makes the save button refuse.
                        if (stringBuilder.toString().trim().equals("")) {
                            t_rl.setText("Select Answer");
                            stringBuilder.setLength(0);
                            stringBuilder_id.setLength(0);
                            value_return="";
                        } else {
                            t_rl.setText(stringBuilder);
                            value_return=stringBuilder_id.toString()+"delimit"+stringBuilder;
                            System.out.println("value of mammals"+ value_return );
                        }

                    }
                });

                builderDialog.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        t_rl.setText("Select Answer");
                        value_return="";

                    }

                });

                AlertDialog alert = builderDialog.create();
                alert.show();

            }
        });
        return value_return;
    }


    // Provide a reference to the views for each data item
// Complex data items may need more than one view per item, and
// you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        public TextView txtfirst,txtsecond;
        public LinearLayout ll1;
        ImageView bpl,widow,migration,gender,disability,oldage,edit;
        ImageView ll;
        public TextView section,sub_section;
        public ImageView iv;
        ExpandableListView expandableListView;


        /**
         * Only the root view and the five views used by onBindViewHolder are looked up here.
         */
        public ViewHolder(View v) {
            super(v);
            layout = v;
            section = (TextView) v.findViewById(R.id.section);
            sub_section = (TextView) v.findViewById(R.id.sub_section);
            txtfirst = (TextView) v.findViewById(R.id.firstLine);
            txtsecond = (TextView) v.findViewById(R.id.secondLine);
            iv = (ImageView) v.findViewById(R.id.image);
        }
    }


}
