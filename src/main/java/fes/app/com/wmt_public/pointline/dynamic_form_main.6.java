package fes.app.com.wmt_public.pointline;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.github.gcacace.signaturepad.views.SignaturePad;

import fes.app.com.wmt_public.DATA.GetDateTime;
import fes.app.com.wmt_public.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class dynamic_form_main extends AppCompatActivity implements DialogInterface.OnClickListener {


    //for select images
    String picturePath;
    private Uri pick_fle, fileUri, common_uri_for_captured;
    GridView gridView;
    ImageView imgView, imag_p;
    Button b_image;
    String image_location;
    private String question_temp_id, question_temp_type;
    Cursor cursor;
    boolean getImage;
    private Uri mCapturedImageURI;
    String signature_p;
    boolean sign_boolean;



    boolean a;
    SQLiteDatabase SQLITEDATABASE;


    final Context context = this;
    SubMenu sMenu;
    ArrayList lang_id = new ArrayList();
    ArrayList lang_name = new ArrayList();
    private String id_lang_select;

    LinearLayout viewProductLayout;

    public void showInternetDialog1(String msg, final String question_id1, final GridView grid, final String question_type, final Button button) {
        question_temp_id = question_id1;
        question_temp_type = question_type;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_box_yes_no);

        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        text.setText(msg);

        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog_yes);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeGallery(grid, question_type, button);
                dialog.dismiss();
            }
        });

        Button dialogButton1 = (Button) dialog.findViewById(R.id.btn_dialog_no);
        dialogButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage(grid, question_type, button);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void showInternetDialog1(String msg, final String question_id1, final ImageView img_grid, final String question_type, final Button button) {
        question_temp_id = question_id1;
        question_temp_type = question_type;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_box_yes_no);

        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        text.setText(msg);

        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog_yes);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeGallery(img_grid, question_type, button);
                dialog.dismiss();
            }
        });

        Button dialogButton1 = (Button) dialog.findViewById(R.id.btn_dialog_no);
        dialogButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage(img_grid, question_type, button);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void captureImage(GridView grid, final String question_type, Button button) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputMediaFileUri(1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        question_temp_type = question_type;
        gridView = grid;
        b_image = button;
        startActivityForResult(intent, 100);

    }

    private void captureImage(ImageView imageView, final String question_type, Button button) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputMediaFileUri(1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        question_temp_type = question_type;
        imag_p = imageView;
        b_image = button;
        startActivityForResult(intent, 100);

    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    private static File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "FES");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("FES", "Oops! Failed create "
                        + "FES" + " directory");
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }
        return mediaFile;
    }

    private void setMargins(final View v, int left, int top, int right, int bottom) {

        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            v.requestLayout();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        create_photo_gallery();
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {

                String f_name = fileUri.toString().substring(fileUri.toString().lastIndexOf("/") + 1);
                boolean val = savefile(fileUri, f_name);
                if (val == true) {

                    File fdelete = new File(fileUri.getPath());
                    fdelete.delete();
                }
                Bitmap b1 = null;
                try {
                    b1 = MediaStore.Images.Media.getBitmap(getContentResolver(), common_uri_for_captured);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                ContentValues cv = new ContentValues();
                if (question_temp_type.equals("image")) {
                    if (b_image.getText().toString().equals("Add photo")) {
                        imag_p.setImageBitmap(b1);
                        b_image.setText("Change Photo");

                        cv.put("formid", "9999");
                    } else {
                        System.out.println("image is deleted===" + deleteTitle(question_temp_id));
                        imag_p.setImageBitmap(b1);
                        b_image.setText("Change Photo");
                        cv.put("formid", "9999");
                    }
                } else {
                    cv.put("formid", "999");
                }
                String datecreated = DateFormat.getDateTimeInstance()
                        .format(new Date());
                String imag = datecreated + "%%" + question_temp_id;
                cv.put("time", imag);
                cv.put("uri", String.valueOf(common_uri_for_captured));
                cv.put("syn_flag", "0");
                cv.put("question_id", question_temp_id);

                String tablename = "photo_description";
                SQLiteDatabase SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
                SQLITEDATABASE.insert(tablename, null, cv);
                image_location = String.valueOf(common_uri_for_captured);
                Toast.makeText(getApplicationContext(), "Photo Stored",
                        Toast.LENGTH_LONG).show();


            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getApplicationContext(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }
        }
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {

                // Get the Image from data
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = managedQuery(mCapturedImageURI, projection, null, null, null);
                int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                picturePath = cursor.getString(column_index_data);
                Toast.makeText(getApplicationContext(), picturePath, Toast.LENGTH_LONG).show();
                getImage = true;
                imgView.setImageBitmap(BitmapFactory.decodeFile(picturePath));

            }
        }
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Uri selectedImage = data.getData();
                Bitmap b = null;
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Get the cursor
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                // Move to first row
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String imgDecodableString = cursor.getString(columnIndex);
                System.out.println(imgDecodableString + " picturePath");
                pick_fle = Uri.fromFile(new File(imgDecodableString));
                String fname = pick_fle.toString().substring(pick_fle.toString().lastIndexOf("/") + 1);
                savefile(pick_fle, fname);
                try {
                    b = MediaStore.Images.Media.getBitmap(getContentResolver(), pick_fle);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                ContentValues cv = new ContentValues();
                if (question_temp_type.equals("image")) {
                    if (b_image.getText().toString().equals("Add photo")) {
                        imag_p.setImageBitmap(b);
                        b_image.setText("Change Photo");
                        cv.put("formid", "9999");
                    } else {
                        System.out.println("image is deleted===" + deleteTitle(question_temp_id));

                        imag_p.setImageBitmap(b);
                        b_image.setText("Change Photo");
                        cv.put("formid", "9999");
                    }
                } else {
                    cv.put("formid", "999");
                }
                String datecreated = DateFormat.getDateTimeInstance()
                        .format(new Date());
                String imag = datecreated + "%%" + question_temp_id;
                cv.put("time", imag);
                cv.put("uri", String.valueOf(pick_fle));
                cv.put("syn_flag", "0");
                cv.put("question_id", question_temp_id);

                String tablename = "photo_description";
                SQLiteDatabase SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
                SQLITEDATABASE.insert(tablename, null, cv);
                image_location = String.valueOf(pick_fle);


            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getApplicationContext(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }
        }

    }


    public boolean deleteTitle(String q_id) {

        String KEY_NAME = "question_id";
        String tablename = "photo_description";

        SQLiteDatabase SQLitee = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
        return SQLitee.delete(tablename, KEY_NAME + "=?", new String[]{q_id}) > 0;

    }

    private void activeGallery(ImageView img_grid, final String question_type, Button button) {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        question_temp_type = question_type;
        imag_p = img_grid;
        b_image = button;
        startActivityForResult(intent, 1);
    }

    private void activeGallery(GridView grid, final String question_type, Button button) {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        question_temp_type = question_type;
        gridView = grid;
        b_image = button;
        startActivityForResult(intent, 1);
    }

    boolean savefile(Uri sourceuri, String file_name) {
        String sourceFilename = sourceuri.getPath();
        File myDirectory = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), "FES/Photos/");
        if (!myDirectory.exists()) {
            myDirectory.mkdirs();
        }

        String F_name = file_name.replace(" ", "_");
        file_name = F_name;

        String destinationFilename =
                Environment.getExternalStorageDirectory().getPath() + File.separatorChar + "FES/Photos/" + file_name;

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            bis = new BufferedInputStream(new FileInputStream(sourceFilename));
            bos = new BufferedOutputStream(new FileOutputStream(destinationFilename, false));
            byte[] buf = new byte[1024];
            int len = bis.read(buf);
            do {
                // write only the bytes read in this pass
                if (len > 0) {
                    bos.write(buf, 0, len);
                }
                common_uri_for_captured = Uri.fromFile(new File(destinationFilename));
            } while ((len = bis.read(buf)) != -1);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bis != null) bis.close();
                if (bos != null) bos.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    void create_photo_gallery()
    {
        SQLiteDatabase SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
        String create_table = "CREATE TABLE IF NOT EXISTS " + "photo_description" + "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,uri VARCHAR,description VARCHAR,time VARCHAR,syn_flag VARCHAR,formid VARCHAR,question_id VARCHAR);";

        SQLITEDATABASE.execSQL(create_table);
    }

    public String getvalues_from_table(String q_id, String lang)
    {

        String id_values = q_id;
        String temp_val1 = "", temp_val2 = "", value = "";
        String GetSQliteQuery = "SELECT * FROM " + "values_item" + " where val_id like ?";
        SQLiteDatabase SQLITEDATABASE1 = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
        Cursor cursor = SQLITEDATABASE1.rawQuery(GetSQliteQuery, new String[]{"%" + id_values + "%"});
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            do {
                temp_val1 = cursor.getString(cursor
                        .getColumnIndex("lan_1"));
                temp_val2 = cursor.getString(cursor
                        .getColumnIndex("lan_2"));
                value = value+temp_val2+"#";
                System.out.println("value is "+value);
            } while (cursor
                    .moveToNext());
            cursor.close();
            value = removeLastChar(value);
            System.out.println("val after "+value);
        }
        return  value;
    }

    private static String removeLastChar(String s)
    {
        return (s.substring(0, s.length() - 1));
    }

    public void getsignature(final Button but_sig, final String que_id, final String mandatory) {

        signature_p = "Attach signature";
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Please add claimant's signature here");
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(R.layout.signaturepad);

        final SignaturePad sp = (SignaturePad) dialog.findViewById(R.id.signature_pad);
        Button save = (Button) dialog.findViewById(R.id.save);
        Button clear = (Button) dialog.findViewById(R.id.clear);


        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                signature_p = "Attach signature";

                but_sig.setText(signature_p);

                if(mandatory.equals("1"))
                {
                    sign_boolean = false;
                }
                else {
                    sign_boolean = true;
                }

                sp.clear();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap signatureBitmap = sp.getSignatureBitmap();

                GetDateTime gt = new GetDateTime();
                String datecreated = gt.datetime();
                final String[] nameSignature = {"Signature_" + datecreated};
                if (addJpgSignatureToGallery(signatureBitmap, nameSignature[0])) {
                    LayoutInflater li = LayoutInflater.from(context);
                    View promptsView = li.inflate(R.layout.prompt_save, null);
                    androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    alertDialogBuilder.setView(promptsView);
                    alertDialogBuilder
                            .setCancelable(false)
                            .setNegativeButton(R.string.yes,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            nameSignature[0] = Environment.getExternalStorageDirectory() + "/Mapping/Signature/" + nameSignature[0] + ".jpg";

                                            signature_p = nameSignature[0];

                                            but_sig.setText(signature_p);
                                            but_sig.setEnabled(false);

                                            Toast.makeText(dynamic_form_main.this, "Signature saved into the Gallery", Toast.LENGTH_SHORT).show();

                                            try {

                                                ContentValues cv = new ContentValues();

                                                cv.put("formid", "999");
                                                String datecreated = DateFormat.getDateTimeInstance()
                                                        .format(new Date());
                                                String imag = datecreated + "%%" + que_id;
                                                cv.put("time", imag);
                                                cv.put("uri", String.valueOf(Uri.fromFile(new File(nameSignature[0]))));
                                                cv.put("syn_flag", "0");

                                                String tablename = "photo_description";
                                                SQLiteDatabase SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
                                                SQLITEDATABASE.insert(tablename, null, cv);

                                                Toast.makeText(dynamic_form_main.this, "Signature saved into the Gallery", Toast.LENGTH_SHORT).show();

                                                if (mandatory.equals("1")) {
                                                    sign_boolean = true;
                                                } else {
                                                    sign_boolean = true;
                                                }


                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    })
                            .setPositiveButton(R.string.no,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            sp.clear();
                                            signature_p = "Attach signature";
                                            but_sig.setText(signature_p);
                                            if (mandatory.equals("1")) {
                                                sign_boolean = false;
                                            } else {
                                                sign_boolean = true;
                                            }
                                        }
                                    });
                    androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.setCancelable(true);
                    alertDialog.show();

                } else {
                    signature_p = "Attach signature";
                    but_sig.setText(signature_p);
                    if (mandatory.equals("1")) {
                        sign_boolean = false;
                    } else {
                        sign_boolean = true;
                    }
                    Toast.makeText(dynamic_form_main.this, "Signature not saved into the Gallery", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        dialog.show();

        dialog.getWindow().setAttributes(lp);
    }

    public File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    public boolean addJpgSignatureToGallery(Bitmap signature, String nameSignature) {
        boolean result = false;
        try {
            File photo = new File(Environment.getExternalStorageDirectory(), "/Mapping/Signature/");

            if (!photo.exists()) {
                photo.mkdirs();
            }

            photo = new File(Environment.getExternalStorageDirectory(), "/Mapping/Signature/" + nameSignature + ".jpg");
            saveBitmapToJPG(signature, photo);
            scanMediaFile(photo);
            result = true;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        dynamic_form_main.this.sendBroadcast(mediaScanIntent);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.clear();
        try {
            sMenu.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("name sixe" + lang_name.size());
        if (lang_name.size() > 0) {

            sMenu = menu.addSubMenu(0, 3, 0, "Select languages");

            for (int j = 0; j < lang_name.size(); j++) {
                String test = String.valueOf(lang_name.get(j));
                sMenu.add(j, j + 1, 0, test);
            }

        }


        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;

            case 1:
                Toast.makeText(context, item.getTitle().toString(), Toast.LENGTH_SHORT).show();
                id_lang_select = String.valueOf(lang_id.get(0));
                viewProductLayout.removeAllViews();
                uigeneration();
                return true;

            case 2:
                id_lang_select = String.valueOf(lang_id.get(1));
                viewProductLayout.removeAllViews();
                uigeneration();
                return true;
            default:
                id_lang_select = String.valueOf(lang_id.get(0));
                viewProductLayout.removeAllViews();
                uigeneration();
                return true;
        }

    }
}
