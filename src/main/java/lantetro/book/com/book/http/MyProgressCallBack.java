/*
 * Implements xUtils' ProgressCallback with every method empty, so a subclass overrides only the
 * events it cares about and the rest are ignored.
 */
package lantetro.book.com.book.http;

import org.xutils.common.Callback;

/**
 * Download callback with empty defaults, so callers override only what they need.
 */
public class MyProgressCallBack<ResultType> implements Callback.ProgressCallback<ResultType> {

    @Override
    public void onSuccess(ResultType result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    /**
     * Progress is dropped here; a caller sees it only by overriding this method.
     */
    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }
}
