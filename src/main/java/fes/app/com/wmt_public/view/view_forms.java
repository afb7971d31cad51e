package fes.app.com.wmt_public.view;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fes.app.com.wmt_public.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class view_forms extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    SQLiteDatabase SQLITEDATABASE;
    Cursor cursor;
    String formid, formname, dbname, tables;

    // parallel lists handed to ViewData_adapter
    List<String> names = new ArrayList<>();           // column name / question
    List<String> values = new ArrayList<>();          // value
    List<String> sections = new ArrayList<>();        // section text ("" for a field row)
    List<String> editables = new ArrayList<>();       // editable mark
    List<String> ids = new ArrayList<>();             // row id
    List<String> row_tables = new ArrayList<>();      // table

    String[] columns = {"date", "geopoint", "category", "area", "state", "district", "block", "village"};
    String[] editable_columns = {"state", "district", "block", "village"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_forms);

        ActionBar myActionBar = getSupportActionBar();
        myActionBar.show();
        myActionBar.setTitle("View Form");

        Bundle extras = getIntent().getExtras();
        formid = extras.getString("formid");
        formname = extras.getString("formname");
        dbname = extras.getString("dbname");
        tables = extras.getString("tables");

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // section row with the form name
        addRow("", "", formname, "", formid, tables);
        showRecord();
        showPhotos();

        mAdapter = new ViewData_adapter(view_forms.this, getApplicationContext(), names, values, sections, editables, ids, row_tables, formid);
        recyclerView.setAdapter(mAdapter);
    }

    private void addRow(String name, String value, String section, String editable, String id, String table) {
        names.add(name);
        values.add(value == null ? "" : value);
        sections.add(section);
        editables.add(editable);
        ids.add(id);
        row_tables.add(table);
    }

    // answers of the questions and the record's own columns
    public void showRecord() {
        try {
            SQLITEDATABASE = openOrCreateDatabase(dbname, Context.MODE_PRIVATE, null);
            cursor = SQLITEDATABASE.rawQuery("SELECT * FROM " + tables + " WHERE id=?", new String[]{formid});
            if (cursor.moveToFirst()) {
                try {
                    JSONObject json = new JSONObject(cursor.getString(cursor.getColumnIndex("values_form")));
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String que_id = keys.next();
                        String answer = json.getString(que_id);
                        if (!answer.equals("")) {
                            addRow(getQuestion(que_id), answer, "", "", formid, tables);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                for (String column : columns) {
                    String editable = "";
                    for (String e_column : editable_columns) {
                        if (e_column.equals(column)) {
                            editable = "##^text^" + dbname + "^" + tables;
                        }
                    }
                    addRow(column, cursor.getString(cursor.getColumnIndex(column)), "", editable, formid, tables);
                }
            }
            cursor.close();
            SQLITEDATABASE.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // one photo row per photo of the form
    public void showPhotos() {
        try {
            SQLiteDatabase SQLITEDATABASE1 = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
            Cursor c = SQLITEDATABASE1.rawQuery("SELECT * FROM photo_description WHERE formid=?", new String[]{formname});
            if (c.moveToFirst()) {
                do {
                    String question_id = c.getString(c.getColumnIndex("question_id"));
                    String name = "photo";
                    if (question_id != null) {
                        name = getQuestion(question_id);
                    }
                    addRow(name, c.getString(c.getColumnIndex("uri")), "", "***", c.getString(c.getColumnIndex("id")), "photo_description");
                } while (c.moveToNext());
            }
            c.close();
            SQLITEDATABASE1.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // question text from dynamic_ui, the id itself when it is not there
    public String getQuestion(String que_id) {
        String question = que_id;
        try {
            SQLiteDatabase SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
            Cursor c = SQLITEDATABASE1.rawQuery("SELECT * FROM dynamic_ui WHERE id=? ORDER BY language ASC", new String[]{que_id});
            if (c.moveToFirst()) {
                question = c.getString(c.getColumnIndex("question"));
            }
            c.close();
            SQLITEDATABASE1.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return question;
    }
}
