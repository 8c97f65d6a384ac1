/*
 * Stand-in for the Sina video SDK's player view (not served): no video is decoded. It keeps the play list it
 * is opened with; play() makes an entry current (at the position given) and shows its title and URL.
 */
package com.sina.sinavideo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;

public class VDVideoView extends FrameLayout {
    private VDVideoListInfo listInfo = new VDVideoListInfo();
    private ViewGroup container;
    private boolean fullScreen;
    private TextView label;

    public VDVideoView(Context context) {
        super(context);
    }

    public VDVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVDVideoViewContainer(ViewGroup container) {
        this.container = container;
    }

    public void open(Context context, VDVideoListInfo info) {
        listInfo = info;
    }

    public VDVideoListInfo getListInfo() {
        return listInfo;
    }

    public void play(int index) {
        play(index, 0);
    }

    public void play(int index, long position) {
        listInfo.mIndex = index;
        VDVideoInfo info = listInfo.getCurrInfo();
        if (info == null) return;
        info.mVideoPosition = position;
        if (label == null) {
            label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        label.setText(info.mTitle + "\n" + info.mPlayUrl);
    }

    public void setIsFullScreen(boolean full) {
        fullScreen = full;
    }

    /** Back in full screen turns the screen back to portrait, as the SDK does; other keys are the activity's. */
    public boolean onVDKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && fullScreen && getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setIsFullScreen(false);
            return true;
        }
        return false;
    }

    /** Nothing is decoding, so there is nothing to pause or stop. */
    public void onPause() {
    }

    public void onStop() {
    }

    public void release(boolean isOnlySoundRelease) {
        if (label != null) removeView(label);
        label = null;
    }
}
