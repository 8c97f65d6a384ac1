/*
 * Small working replacement of PhotoPicker's preview screen (not served): shows the photo at the current index
 * (a tap on it shows the next one), "删除" removes it; the remaining paths are the result under
 * PhotoPicker.KEY_SELECTED_PHOTOS.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class PhotoPagerActivity extends Activity {
    private ArrayList<String> photos;
    private int current;
    private TextView counter;
    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = getIntent().getStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS);
        if (photos == null) photos = new ArrayList<>();
        current = getIntent().getIntExtra(PhotoPreview.EXTRA_CURRENT_ITEM, 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        counter = new TextView(this);
        counter.setGravity(Gravity.CENTER);
        root.addView(counter);
        image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A tap shows the next photo and wraps from the last photo back to the first.
        // PhotoPicker's own preview screen instead moves between photos by swiping through a
        // pager.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current = (current + 1) % photos.size();
                show();
            }
        });
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button delete = new Button(this);
        delete.setText("删除");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photos.remove(current);
                show();
            }
        });
        root.addView(delete);
        setContentView(root);
        show();
    }

    private void show() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos));
        if (photos.isEmpty()) {
            finish();
            return;
        }
        current = Math.max(0, Math.min(current, photos.size() - 1));
        counter.setText((current + 1) + "/" + photos.size());
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photos.get(current), o);
        o.inSampleSize = Math.max(1, Math.max(o.outWidth, o.outHeight) / 1280);
        o.inJustDecodeBounds = false;
        image.setImageBitmap(BitmapFactory.decodeFile(photos.get(current), o));
    }
}
