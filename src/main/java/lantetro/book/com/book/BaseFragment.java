/*
 * Base for fragments whose layout is inflated through xUtils injection. The inflated root is
 * cached in a field, so the first onCreateView inflates it and calls initData, and later calls
 * return the same view without reloading. It repeats BaseActivity's Wi-Fi and download helpers,
 * and its progress methods cast the host to BaseActivity, so it must be hosted by a BaseActivity.
 */
package lantetro.book.com.book;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.util.List;

import lantetro.book.com.book.db.BookDB;
import lantetro.book.com.book.db.DownloadEntity;
import lantetro.book.com.book.dialog.LoadingDialog;
import lantetro.book.com.book.utils.NetworkUtils;

import org.xutils.ex.DbException;
import org.xutils.x;

public abstract  class BaseFragment extends Fragment {
    /**
     * Cached root view; while it is non-null, onCreateView neither inflates nor reloads data.
     */
    public View view;
    protected String TAG;
    private LoadingDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 软键盘弹出时平移所在Activity的窗口
        getActivity().getWindow().setSoftInputMode( WindowManager.LayoutParams. SOFT_INPUT_ADJUST_PAN);

        if (view == null) {
            // Inflates the layout declared for this class and binds its annotated fields and
            // events in one step.
            view = x.view().inject(this, inflater, container);
            TAG = getClass().getSimpleName();
            initData();
        }
        return view;
    }




    /*放大动画*/
    protected void ScalerAn(View view) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0f, 1f,
                0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(200);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillAfter(false);
        view.setAnimation(scaleAnimation);
    }


    //-------判断wifi或4G开关----------

    protected boolean wifiOr4G(){
        return App.getWifiOr4G();
    }

    protected boolean isWifi(){
        return "wifi".equals(NetworkUtils.getNetworkTypeName(getActivity()));
    }


    /**
     * Same query as in BaseActivity: true when any download has state "1", and also true on a
     * DbException.
     */
    protected boolean selectDownList(){

        try {
            List<DownloadEntity> list = BookDB.db.selector(DownloadEntity.class)
                    .where("downloadState", "=", "1")
                    .findAll();
            if (list==null||list.size()==0){
                return false;
            }else {
                return true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return true;

    }




    /**
     * 关闭等待
     */
    public void dismissProgress(){
        ((BaseActivity)getActivity()).dismissProgress();
    }

    /**
     * 显示等待
     */
    public void showProgress(){
        ((BaseActivity)getActivity()).showProgress();
    }





    //初始化数据
    protected abstract void initData();
}
