/*
 * Carries one download update on the event bus: a code that tells progress from a state change,
 * the file it concerns, and the byte counts. Its fields are plain and mutable.
 */
package lantetro.book.com.book.eventbus;

/**
 * A download event: code 1 progress of fileId (bytes), code 2 a state change.
 */
public class ProgressEvent {
    private int code;
    /**
     * Bytes received so far, out of totalSize; both are longs, so sizes past 2 GB fit.
     */
    private long downloadProgress;
    private long totalSize;
    private String fileId;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(long downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
