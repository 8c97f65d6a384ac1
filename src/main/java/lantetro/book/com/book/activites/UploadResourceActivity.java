/*
 * Places one MyResourceTPFragment in fl_upload_resource. It relays the two photo request codes
 * from onActivityResult to whatever fragment sits in that container.
 */
package lantetro.book.com.book.activites;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.fragment.MyResourceTPFragment;

import org.xutils.view.annotation.Event;

/**
 * Host of the picture-resource upload form (MyResourceTPFragment). The form starts the photo picker
 * from this activity, so the picker's results arrive here and are handed on to it.
 */
public class UploadResourceActivity extends BaseActivity {

    @Override
    protected int initContentView() {
        return R.layout.activity_upload_resource;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Adds the form only when the container is empty. After the activity is recreated the
        // restored fragment is already there, and adding again would stack a second form.
        if (FM.findFragmentById(R.id.fl_upload_resource) == null) {
            FM.beginTransaction().add(R.id.fl_upload_resource, MyResourceTPFragment.newInstance()).commit();
        }
    }

    @Event(R.id.iv_back)
    private void getEvent(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first. The fragment then receives only the two picker request codes, and
        // nothing is passed on when the container holds no fragment.
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = FM.findFragmentById(R.id.fl_upload_resource);
        if (fragment != null && (requestCode == MyResourceTPFragment.START_PHOTO_CODE
                || requestCode == MyResourceTPFragment.START_FM_PHOTOO_CODE)) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
