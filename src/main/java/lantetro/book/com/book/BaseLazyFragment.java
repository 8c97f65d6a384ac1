package lantetro.book.com.book;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment base for ButterKnife pages: the first onCreateView inflates through initView, binds the
 * views and runs initData, so the data a page sets there is ready before its first onResume. Later
 * calls return the same view.
 */
public abstract class BaseLazyFragment extends Fragment {
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = initView(inflater, container, savedInstanceState);
            ButterKnife.bind(this, rootView);
            initData();
        }
        return rootView;
    }

    /**
     * 关闭等待
     */
    public void dismissProgress() {
        ((BaseActivity) getActivity()).dismissProgress();
    }

    /**
     * 显示等待
     */
    public void showProgress() {
        ((BaseActivity) getActivity()).showProgress();
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();
}
