/*
 * Maps one row of the download table through xUtils annotations, each field bound to a column of
 * the same name. The row is keyed by _id, which the database does not generate, so the caller sets
 * it before saving. It records the user, the item, its link, cover and format, plus the state code
 * and the byte counts that track progress.
 */
package lantetro.book.com.book.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.util.Date;

/**
 * A local download (downloadState "1" running, "2" paused, "3" waiting, "4" done, "5" failed);
 * the file is FileUtils.SD_PATH + name.
 */
@Table(name = "download")
public class DownloadEntity {

    /**
     * With autoGen false, the key comes from the caller, and as the id, one _id maps to at most
     * one row.
     */
    @Column(name = "_id", isId = true, autoGen = false)
    private String _id;
    @Column(name = "videoId")
    private String videoId;
    @Column(name = "uid")
    private String uid;
    @Column(name = "name")
    private String name;
    @Column(name = "createtime")
    private Date createtime;
    @Column(name = "fileLink")
    private String fileLink;
    @Column(name = "cover")
    private String cover;
    @Column(name = "format")
    private String format;
    /**
     * The state is a code string rather than an enum, so values outside "1" to "5" pass unchecked.
     */
    @Column(name = "downloadState")
    private String downloadState;
    /**
     * Bytes received so far. Divided by videoSize it gives the share done, for example 512 of 2048
     * is a quarter; while videoSize is 0 that ratio has no value.
     */
    @Column(name = "downloadProgress")
    private long downloadProgress;
    /**
     * The total size in bytes, held as a long so that sizes past 2 GB fit.
     */
    @Column(name = "videoSize")
    private long videoSize;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public String getFileLink() {
        return fileLink;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(String downloadState) {
        this.downloadState = downloadState;
    }

    public long getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(long downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }
}
