/*
 * Small working replacement of PhotoPicker's preview (not served): start() opens PhotoPagerActivity, which shows
 * the photos one at a time, lets the user delete them and returns the remaining paths under
 * PhotoPicker.KEY_SELECTED_PHOTOS.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPreview {
    static final String EXTRA_PHOTOS = "photos";
    static final String EXTRA_CURRENT_ITEM = "current_item";

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {
        private final Intent intent = new Intent();

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) {
            intent.putStringArrayListExtra(EXTRA_PHOTOS, photos);
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int index) {
            intent.putExtra(EXTRA_CURRENT_ITEM, index);
            return this;
        }

        public void start(Activity activity, int requestCode) {
            intent.setClass(activity, PhotoPagerActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
