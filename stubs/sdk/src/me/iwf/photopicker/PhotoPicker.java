/*
 * Small working replacement of PhotoPicker (not served): start() opens PhotoPickerActivity, which hands the
 * picking to the system's image picker and returns file paths under KEY_SELECTED_PHOTOS. The grid column count
 * and camera tile belong to the library's own grid, which the system picker replaces.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPicker {
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_ORIGINAL_PHOTOS = "ORIGINAL_PHOTOS";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private final Intent intent = new Intent();

        public PhotoPickerBuilder setPhotoCount(int count) {
            intent.putExtra(EXTRA_MAX_COUNT, count);
            return this;
        }

        public PhotoPickerBuilder setGridColumnCount(int count) {
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean show) {
            return this;
        }

        public PhotoPickerBuilder setSelected(ArrayList<String> selected) {
            intent.putStringArrayListExtra(EXTRA_ORIGINAL_PHOTOS, selected);
            return this;
        }

        public void start(Activity activity, int requestCode) {
            intent.setClass(activity, PhotoPickerActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
