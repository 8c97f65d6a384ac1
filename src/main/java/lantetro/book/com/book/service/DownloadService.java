/*
 * Runs file downloads one after another on start or pause intents, storing each DownloadEntity's
 * state in BookDB and posting a ProgressEvent through EventBus after each change. onStartCommand
 * finds the entity by videoId, and startDownload passes it to XUtils.DownLoadFile and keeps the
 * returned handle in cancelable. The callbacks write state strings back. After a success, an
 * error, or a cancel of the current transfer, queryWaitList starts the first entity stored with
 * state "3", so the queue moves on without another intent. Event code 1 carries byte progress;
 * code 2 marks any other change.
 */
package lantetro.book.com.book.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.umeng.socialize.utils.Log;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.db.BookDB;
import lantetro.book.com.book.db.DownloadEntity;
import lantetro.book.com.book.eventbus.ProgressEvent;
import lantetro.book.com.book.http.MyProgressCallBack;
import lantetro.book.com.book.utils.FileUtils;
import lantetro.book.com.book.utils.XUtils;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;

public class DownloadService extends Service {
    private String action;
    private String videoId;
    /**
     * Handle of the latest transfer; null until the first start, and kept after that transfer
     * ends.
     */
    private Callback.Cancelable cancelable;
    /**
     * Entity of the transfer that cancelable refers to; the pause branch compares its videoId with
     * the requested one.
     */
    private DownloadEntity downloading;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Android can pass a null intent when it restarts the service; such a call does nothing.
        if (intent != null) {
            Logger.e(intent.toString());
            videoId = intent.getStringExtra("videoId");
            action = intent.getAction();
            if (videoId!=null){
                try {
                    // The result goes into the shared entity field that both branches below act
                    // on.
                    entity = BookDB.db.selector(DownloadEntity.class).where("videoId", "=", videoId).findFirst();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            if (Constants.downloadStart.equals(action)) {
                // A start request always stops whatever is running, even when the same videoId is
                // requested again.
                if (cancelable != null) {//将当前任务停止 开始下一个
                    if (!cancelable.isCancelled()) {
                        cancelable.cancel();
                    }
                }
                startDownload(entity);
            } else if (Constants.downloadPause.equals(action)) {//正在下载的暂停 或者等待中的暂停
                // The entity's own live transfer is cancelled and its onCancelled writes the state.
                // Otherwise the entity is marked "2" here directly, and the queue moves on only
                // when nothing is running.
                if (cancelable != null && !cancelable.isCancelled() && downloading.getVideoId().equals(videoId)) {
                    cancelable.cancel();
                } else {
                    if (entity!=null){
                        entity.setDownloadState("2");
                        try {
                            BookDB.db.saveOrUpdate(entity);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        if (cancelable == null || cancelable.isCancelled()) queryWaitList();
                        event.setCode(2);
                        EventBus.getDefault().post(event);
                    }
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Entity found by the latest intent; read by both branches of onStartCommand.
     */
    DownloadEntity entity;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A null entity starts nothing. Otherwise cancelable is replaced by the new handle, and
     * downloading by the entity it transfers.
     */
    private void startDownload(final DownloadEntity entity) {
        if (entity != null) {
            downloading = entity;
            // Target is SD_PATH plus the entity name, e.g. name "a.mp4" gives the video folder's
            // a.mp4. The callbacks capture the argument, not the field, so a later intent cannot
            // redirect them.
            cancelable = XUtils.DownLoadFile(entity.getFileLink(), FileUtils.SD_PATH + entity.getName(), new MyProgressCallBack<File>() {
                public void onSuccess(File result) {
                    super.onSuccess(result);
                    // Success and error each write their final state ("4" or "5") and then pull
                    // the next queued entity.
                    entity.setDownloadState("4");
                    try {
                        BookDB.db.saveOrUpdate(entity);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    queryWaitList();
                    Log.e("DownloadService", result.getPath());
                    event.setCode(2);
                    EventBus.getDefault().post(event);
                }

                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    event.setCode(2);
                    EventBus.getDefault().post(event);
                    entity.setDownloadState("5");
                    try {
                        BookDB.db.saveOrUpdate(entity);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    queryWaitList();
                }

                public void onCancelled(Callback.CancelledException cex) {
                    super.onCancelled(cex);
                    entity.setDownloadState("2");
                    try {
                        BookDB.db.saveOrUpdate(entity);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // A transfer replaced by a newer one leaves the queue to that one.
                    if (entity == downloading) queryWaitList();
                    event.setCode(2);
                    EventBus.getDefault().post(event);
                }

                public void onFinished() {
                    super.onFinished();
                    try {
                        // Saves again so that the progress and size set in onLoading, which are
                        // only held in memory, reach the database.
                        BookDB.db.saveOrUpdate(entity);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    event.setCode(2);
                    EventBus.getDefault().post(event);
                }

                public void onWaiting() {
                    super.onWaiting();
                    event.setCode(2);
                    EventBus.getDefault().post(event);
                }

                public void onStarted() {
                    super.onStarted();
                    entity.setDownloadState("1");
                    try {
                        BookDB.db.saveOrUpdate(entity);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    event.setCode(2);
                    EventBus.getDefault().post(event);
                }

                // Code 1 events carry bytes so far, total and videoId, so listeners can tell which
                // file moved; e.g. 512000 of 2048000 bytes is 25%.
                public void onLoading(long total, long current, boolean isDownloading) {
                    super.onLoading(total, current, isDownloading);
                    event.setCode(1);
                    event.setDownloadProgress(current);
                    event.setTotalSize(total);
                    event.setFileId(entity.getVideoId());
                    entity.setDownloadProgress(current);
                    entity.setVideoSize(total);
                    EventBus.getDefault().post(event);
                }
            });
        }
    }

    /**
     * This one object is reused for every post from the callbacks, so a subscriber that keeps it
     * sees it change; queryWaitList posts its own.
     */
    ProgressEvent event = new ProgressEvent();

    private void queryWaitList() {
        List<DownloadEntity> list;
        try {
            // Only the first entry findAll returns is started; nothing happens when no entity has
            // state "3".
            list = BookDB.db.selector(DownloadEntity.class).where("downloadState", "=", "3").findAll();
            if (list != null && list.size() != 0) {
                try {
                    // The entry is saved unchanged and a code 2 event is posted before
                    // startDownload, whose onStarted later writes state "1".
                    BookDB.db.saveOrUpdate(list.get(0));
                    ProgressEvent event = new ProgressEvent();
                    event.setCode(2);
                    EventBus.getDefault().post(event);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                startDownload(list.get(0));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
