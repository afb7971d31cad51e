package fes.app.com.wmt_public.DATA;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<MyImage> images;
    private ArrayList question_id;

    public ImageAdapter(Context context, ArrayList<MyImage> images, ArrayList question_id) {
        this.mContext = context;
        this.images = images;
        this.question_id = question_id;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout ll;
        ImageView imageView;
        TextView textView;
        if (convertView == null) {
            ll = new LinearLayout(mContext);
            ll.setOrientation(LinearLayout.VERTICAL);
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            textView = new TextView(mContext);
            ll.addView(imageView);
            ll.addView(textView);
        } else {
            ll = (LinearLayout) convertView;
            imageView = (ImageView) ll.getChildAt(0);
            textView = (TextView) ll.getChildAt(1);
        }

        MyImage image = images.get(position);
        imageView.setImageBitmap(thumbnail(image.getPath()));
        textView.setText(image.getDescription());
        return ll;
    }

    // small copy of the photo, read with inSampleSize
    private Bitmap thumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int scale = 1;
        while (options.outWidth / scale > 200 || options.outHeight / scale > 200) {
            scale *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, options);
    }
}
