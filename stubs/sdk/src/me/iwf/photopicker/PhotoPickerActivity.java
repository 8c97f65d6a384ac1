/*
 * Small working replacement of PhotoPicker's picker screen (not served): asks the system's image picker
 * (ACTION_GET_CONTENT, image/*), copies each picked picture into the app's cache dir and finishes with the
 * earlier selection plus the new paths (the oldest dropped beyond the allowed count) under KEY_SELECTED_PHOTOS.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

public class PhotoPickerActivity extends Activity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        if (getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9) > 1) pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        try {
            startActivityForResult(pick, PICK);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<String> picked = new ArrayList<>();
        File dir = new File(getCacheDir(), "photopicker");
        dir.mkdirs();
        for (int i = 0; i < uris.size(); i++) {
            File out = new File(dir, "IMG_" + UUID.randomUUID() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uris.get(i));
                 OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
                picked.add(out.getPath());
            } catch (IOException | NullPointerException e) {
                out.delete();
            }
        }
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            ArrayList<String> paths = new ArrayList<>();
            ArrayList<String> earlier = getIntent().getStringArrayListExtra(PhotoPicker.EXTRA_ORIGINAL_PHOTOS);
            if (earlier != null) paths.addAll(earlier);
            paths.addAll(picked);
            // The library's own picker refuses any pick past the maximum and shows a toast, so it
            // never returns more than max paths; this stub accepts every picked image and trims
            // the list only here.
            int max = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
            while (paths.size() > max) paths.remove(0);
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths));
        }
        finish();
    }
}
