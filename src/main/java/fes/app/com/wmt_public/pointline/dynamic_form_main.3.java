package fes.app.com.wmt_public.pointline;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import androidx.appcompat.app.AppCompatActivity;
import fes.app.com.wmt_public.R;
import java.io.File;
import java.util.ArrayList;

public class dynamic_form_main extends AppCompatActivity implements DialogInterface.OnClickListener {

    ArrayList q = new ArrayList();
    ArrayList type1 = new ArrayList();

    ArrayList val = new ArrayList();

    ArrayList mandatory_list = new ArrayList();


    LinearLayout viewProductLayout;

    boolean image_boolean,multi_image_boolean,a;

    private ArrayList image_array = new ArrayList();
    private ArrayList mi_array = new ArrayList();



    private String land_type,id_lang_select;
    Spinner choose_landtype,spState,spDistrict,spBlock,spVillage;
    ProgressBar pb;


    ArrayList land_type_des=new ArrayList();
    ArrayList land_type_id=new ArrayList();
    ArrayList survey_name_id=new ArrayList();


    ArrayList state_arr=new ArrayList();
    ArrayList state_id=new ArrayList();

    ArrayList dis_arr=new ArrayList();
    ArrayList dis_id=new ArrayList();

    ArrayList block_arr=new ArrayList();
    ArrayList block_id=new ArrayList();

    ArrayList village_arr=new ArrayList();
    ArrayList village_id=new ArrayList();

    SQLiteDatabase SQLITEDATABASE1;

    Cursor cursor;


    private void getImageArray() {

        if(image_array.size() > 0) {

            ArrayList<Boolean> list = new ArrayList<>();
            for (int i = 0; i < image_array.size(); i++) {
                boolean a=getImageStatus(String.valueOf(image_array.get(i)),"image");
                list.add(a);

            }


            System.out.println(image_array.toString());

            boolean[] array = new boolean[list.size()];

            // Populate the boolean array using the for loop
            for (int j = 0; j < list.size(); j++) {
                array[j] = list.get(j);
            }

            image_boolean = areAllTrue(array);
        }

        else {
           image_boolean=true;
        }
    }

    private void getmultiImageArray() {
        System.out.println("multiarray size"+mi_array.size());
        if(mi_array.size() > 0) {
            ArrayList<Boolean> list = new ArrayList<>();
            for (int i = 0; i < mi_array.size(); i++) {
                boolean a=getImageStatus(String.valueOf(mi_array.get(i)),"multi");
                list.add(a);
            }

            boolean[] array = new boolean[list.size()];

            // Populate the boolean array using the for loop
            for (int j = 0; j < list.size(); j++) {
                array[j] = list.get(j);
            }

            multi_image_boolean = areAllTrue(array);
        }


        else {
            multi_image_boolean=true;
        }
    }



    public static boolean areAllTrue(boolean[] array)
    {
        for(boolean b : array) if(!b) return false;
        return true;
    }



    //CHECK IF IMAGES OR MULTIIMAGES HAVE BEEN FILLED OR NOT

    private boolean getImageStatus(String id, String type) {
         if(type.equals("image"))
         {
             SQLiteDatabase SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);

             String sqlite = "SELECT * FROM photo_description WHERE  formid='9999' AND question_id=?";

             Cursor c = SQLITEDATABASE.rawQuery(sqlite, new String[]{String.valueOf(id)});
             int sizeofcursor = c.getCount();
             System.out.println("image id" + id);
             System.out.println("cursorof image==" + sizeofcursor);


             if (c != null && (c.getCount() > 0)) {
                 if (c.moveToFirst()) {
                     c.close();
                     return true;
                 }
             }
             c.close();
             return false;
         }

        else
         {
             SQLiteDatabase SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);

            Cursor c = SQLITEDATABASE.rawQuery("SELECT * FROM photo_description WHERE  formid='999' AND question_id=?", new String[]{String.valueOf(id)});
             int sizeofcursor = c.getCount();
             c.moveToFirst();
             System.out.println("image id" + id);
             System.out.println("cursorof multiimage==" + sizeofcursor);


             if (c != null && (c.getCount() > 0)) {
                 c.close();
                 return true;
             }
             c.close();
             return false;
         }
    }






    //SPINNER CALLING



    public void setState() {

        Cursor cu;
        File databasePath = new File(getApplicationContext().getExternalFilesDir("") + "/Download/FES/data/com.fes.data/village_data.db");
        //OPEN YOUR DATABSE
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
        //RETRIEVE DATA FROM TABLE
        String query = "SELECT * FROM mst_states ORDER BY strstate ASC;";
        cu = database.rawQuery(query, null);


        try {
            state_id.clear();
            state_arr.clear();

                if (cu.getCount() > 0) {
                    if (cu.moveToFirst()) {
                        do {
                            state_id.add(cu.getString(cu.getColumnIndex("id")));
                            state_arr.add(cu.getString(cu.getColumnIndex("strState")));


                        } while (cu.moveToNext());
                    }
                }


                cu.close();

        } catch (Exception e) {
        }
        state_id.add("OTHER");
        state_arr.add("OTHER");

        ArrayAdapter adapter1 = new ArrayAdapter<>(getApplicationContext(), R.layout.dropdown, state_arr);
        adapter1.setDropDownViewResource(R.layout.dropdown);
        spState.setAdapter(new NothingSelectedSpinnerAdapter(adapter1, R.layout.nothing_selected, dynamic_form_main.this));
        spState.setBackgroundResource(R.drawable.border_for_spinner);

    }



    public void setDistrict(String stateID) {
        SQLiteDatabase SQLITEDATABASE;
        File databasePath = new File(getApplicationContext().getExternalFilesDir("") + "/Download/FES/data/com.fes.data/village_data.db");
        //OPEN YOUR DATABSE
        SQLITEDATABASE = SQLiteDatabase.openOrCreateDatabase(databasePath, null);


        Cursor cursor = SQLITEDATABASE.rawQuery("SELECT * FROM rel_state_districts WHERE intStateId=? ORDER BY strDistrict ASC;", new String[]{String.valueOf(stateID)});





        try {
            dis_id.clear();
            dis_arr.clear();

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        dis_id.add(cursor.getString(cursor.getColumnIndex("id")));
                        dis_arr.add(cursor.getString(cursor.getColumnIndex("strDistrict")));
                    } while (cursor.moveToNext());
                }
            }

            cursor.close();

        } catch (Exception e) {
        }
        dis_id.add("OTHER");
        dis_arr.add("OTHER");


        ArrayAdapter adapter1 = new ArrayAdapter<>(getApplicationContext(), R.layout.dropdown, dis_arr);
        adapter1.setDropDownViewResource(R.layout.dropdown);
        spDistrict.setAdapter(new NothingSelectedSpinnerAdapter(adapter1, R.layout.nothing_selected, dynamic_form_main.this));
        spDistrict.setBackgroundResource(R.drawable.border_for_spinner);

    }


    public void setBlock(String disID) {

        SQLiteDatabase SQLITEDATABASE;
        File databasePath = new File(getApplicationContext().getExternalFilesDir("") + "/Download/FES/data/com.fes.data/village_data.db");
        //OPEN YOUR DATABSE
        SQLITEDATABASE = SQLiteDatabase.openOrCreateDatabase(databasePath, null);

        Cursor cursor = SQLITEDATABASE.rawQuery("SELECT * FROM rel_district_blocks WHERE intDistrictId=? ORDER BY strBlock ASC;", new String[]{String.valueOf(disID)});



        try {
            block_id.clear();
            block_arr.clear();

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        block_id.add(cursor.getString(cursor.getColumnIndex("id")));
                        block_arr.add(cursor.getString(cursor.getColumnIndex("strBlock")));
                    } while (cursor.moveToNext());
                }
            }

            cursor.close();

        } catch (Exception e) {
        }
        block_id.add("OTHER");
        block_arr.add("OTHER");


        ArrayAdapter adapter2 = new ArrayAdapter<>(getApplicationContext(), R.layout.dropdown, block_arr);
        adapter2.setDropDownViewResource(R.layout.dropdown);
        spBlock.setAdapter(new NothingSelectedSpinnerAdapter(adapter2, R.layout.nothing_selected, dynamic_form_main.this));
        spBlock.setBackgroundResource(R.drawable.border_for_spinner);


    }



    public void setVillage(String blkId) {
        SQLiteDatabase SQLITEDATABASE;
        File databasePath = new File(getApplicationContext().getExternalFilesDir("") + "/Download/FES/data/com.fes.data/village_data.db");
        //OPEN YOUR DATABSE
        SQLITEDATABASE = SQLiteDatabase.openOrCreateDatabase(databasePath, null);

        Cursor cursor = SQLITEDATABASE.rawQuery("SELECT * FROM rel_block_villages WHERE intBlockId=? ORDER BY strVillage ASC;", new String[]{String.valueOf(blkId)});



        try {
            village_id.clear();
            village_arr.clear();

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        village_id.add(cursor.getString(cursor.getColumnIndex("id")));
                        village_arr.add(cursor.getString(cursor.getColumnIndex("strVillage")));
                    } while (cursor.moveToNext());
                }
            }

            cursor.close();

        } catch (Exception e) {
        }
        village_id.add("OTHER");
        village_arr.add("OTHER");
        ArrayAdapter adapter3 = new ArrayAdapter<String>(getApplicationContext(), R.layout.dropdown, village_arr);
        adapter3.setDropDownViewResource(R.layout.dropdown);
        spVillage.setAdapter(new NothingSelectedSpinnerAdapter(adapter3, R.layout.nothing_selected, getApplicationContext()));
        spVillage.setBackgroundResource(R.drawable.border_for_spinner);


    }

    //SPINNER CALL ENDS



    private void getarray() {


        String getquery = "SELECT * FROM forms";
        Cursor  cursor1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null).rawQuery(getquery, null);
        try{
            land_type_des.clear();
            land_type_id.clear();

            if (cursor1.getCount() > 0)
            {
                if (cursor1.moveToFirst()) {

                    do {

                        land_type_des.add(cursor1.getString(cursor1.getColumnIndex("name")));
                        land_type_id.add(cursor1.getString(cursor1.getColumnIndex("id")));
                        survey_name_id.add(cursor1.getString(cursor1.getColumnIndex("survey_name")));
                    } while (cursor1.moveToNext());
                }
            }
  cursor1.close();

        }
        catch (Exception e)
        {
        }


        ArrayAdapter adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.dropdown, land_type_des);
        adapter.setDropDownViewResource(R.layout.dropdown);
        choose_landtype.setAdapter(new NothingSelectedSpinnerAdapter(adapter,R.layout.nothing_selected,dynamic_form_main.this));
        choose_landtype.setBackgroundResource(R.drawable.border_for_spinner);
        pb.setVisibility(View.GONE);
    }

    void uigeneration() {

        System.out.println(id_lang_select);


         LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 20, 10, 20);

        String GetSQliteQuery;

        SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);

        GetSQliteQuery = "SELECT * FROM dynamic_ui where form_id = ? AND language=? ORDER BY position ASC";

        SQLITEDATABASE1=openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);

        cursor=SQLITEDATABASE1.rawQuery(GetSQliteQuery,new String[]{String.valueOf(land_type), String.valueOf(id_lang_select)});
        cursor.getCount();

            q.clear();
            val.clear();
            type1.clear();

       cursor.moveToFirst();
            do {
                try {

                    String question_text = (cursor.getString(cursor.getColumnIndex("question")));
                    String question_type = (cursor.getString(cursor.getColumnIndex("type")));
                    cursor.getString(cursor.getColumnIndex("value"));
                    String value_mask = (cursor.getString(cursor.getColumnIndex("value_required")));
                    String condition_value = (cursor.getString(cursor.getColumnIndex("condition_123")));
                    String dependency_flag = (cursor.getString(cursor.getColumnIndex("dependency_flag")));
                    String question_options = (cursor.getString(cursor.getColumnIndex("value")));

                    String dependency_von = (cursor.getString(cursor.getColumnIndex("dependency")));

                    cursor.getString(cursor.getColumnIndex("position"));
                    String question_id = (cursor.getString(cursor.getColumnIndex("id")));


                    String hint = (cursor.getString(cursor.getColumnIndex("hint")));
                    cursor.getString(cursor.getColumnIndex("value_required"));
                    String mandatory = (cursor.getString(cursor.getColumnIndex("mandatory")));
                    mandatory_list.add(mandatory);




                        ui(question_type, question_options, question_text,question_id,dependency_von,viewProductLayout,layoutParams,dependency_flag,condition_value,value_mask,hint,mandatory);


        // Questions that depend on another answer start hidden
        switch (dependency_flag)
        {
            case "1":

                viewProductLayout.findViewById(Integer.parseInt(question_id)).setVisibility(View.GONE);
                break;

        }


                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            } while (cursor.moveToNext());


    }




}
