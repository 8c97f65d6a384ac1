/*
 * Backs a settings screen, built with an Activity that is a BaseActivity and a TextView for the
 * cache size. getGlideCache measures Glide's disk cache folder through GlideCacheUtils. clearCache
 * and logout each first ask in a two-button dialog. Clearing wipes Glide's disk cache on a
 * background task and its memory cache on the calling thread, then posts a message to the handler,
 * which measures the cache again and shows a toast. Logout deletes the local user row, resets
 * App's login values, closes every Activity and opens LoginActivity.
 */
package lantetro.book.com.book.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.activites.LoginActivity;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.db.BookDB;
import lantetro.book.com.book.db.UserInfoEntity;
import lantetro.book.com.book.dialog.AlertTwoBtnDialog;
import lantetro.book.com.book.utils.GlideCacheUtils;
import lantetro.book.com.book.utils.ToastUtils;

import org.xutils.ex.DbException;

public class SettingController {

    protected static final String TAG = "SettingController";

    /**
     * Handed to each new GlideCacheUtils, which receives the view when the cache is measured.
     */
    private TextView totalCache;
    /**
     * Must be a BaseActivity, since the handler casts it to show toasts; it also supplies the
     * cache dir and starts LoginActivity.
     */
    private Context context;

    public SettingController(Context context, TextView totalCache) {
        this.context = context;
        this.totalCache = totalCache;
    }

    public void getGlideCache() {
        GlideCacheUtils glideCacheUtils = new GlideCacheUtils(totalCache);
        // image_manager_disk_cache under getCacheDir() is the folder Glide's default internal disk
        // cache uses, so only Glide's images are measured.
        glideCacheUtils.execute(new File(context.getCacheDir(), "image_manager_disk_cache"));

    }

    /**
     * Glide requires clearDiskCache off the main thread and clearMemory on it, so the two are
     * split, and the method returns before the disk clear finishes.
     */
    private void clearGlideCache() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                Glide.get(context).clearDiskCache();
                return null;
            }
        }.execute();
        Glide.get(context).clearMemory();
    }

    public void clearCache() {
        final AlertTwoBtnDialog dialog = new AlertTwoBtnDialog(context,
                R.style.centerDialog_style);
        dialog.setInfo("您确定清理缓存吗？");
        dialog.getButtonOk().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Glide is cleared before the message is posted, so the handler's new measurement
                // comes after the clear has started.
                clearGlideCache();
                clearGetCache();
                dialog.dismiss();
            }
        });
        dialog.getButtonCannel().setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
        dialog.show();
    }

    /**
     * 清除缓存
     */
    private void clearGetCache() {
        // The message CLEAR_CACHE_SUCCESS reports success and CLEAR_CACHE_FAIL reports failure. The
        // handler handles both on the main thread.
        final Message msg = Message.obtain();
        try {
            msg.what = Constants.CLEAR_CACHE_SUCCESS;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            // The failure path sends a fresh empty message rather than reusing msg.
            handler.sendEmptyMessage(Constants.CLEAR_CACHE_FAIL);
        }
    }

    // 处理缓存清理结果消息
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Both outcomes call getGlideCache so totalCache shows the new size; only the toast text
        // differs.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constants.CLEAR_CACHE_SUCCESS:
                    getGlideCache();
                    ((BaseActivity) context).showToast(TAG, "缓存清理成功");
                    break;
                case Constants.CLEAR_CACHE_FAIL:
                    getGlideCache();
                    ((BaseActivity) context).showToast(TAG, "缓存清理失败");
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 退出登录
     */
    public void logout() {

        final AlertTwoBtnDialog dialog = new AlertTwoBtnDialog(context,
                R.style.centerDialog_style);
        dialog.setInfo("您确定退出登录吗？");
        dialog.getButtonOk().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 删除本地用户信息
                try {
                    // Deletes the stored user row whose id is App's current uid; a DbException is
                    // only printed, so logout still goes on.
                    BookDB.db.deleteById(UserInfoEntity.class, App.getUid());
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // The stored login values are set to null and the login flag to false.
                App.setActAndPwd(null, null, null);
                App.SetLoginState(false);

                // 关闭所有Activity
                App.removeAllActivity();

                // 进入登录界面
                Intent intent = new Intent(context, LoginActivity.class);
                // LoginActivity is started after all other activities are closed.
                context.startActivity(intent);
                ToastUtils.show(context,"退出登录成功");
                dialog.dismiss();
            }
        });
        dialog.getButtonCannel().setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
        dialog.show();
    }
}
