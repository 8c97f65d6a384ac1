/*
 * Maps one row of the nlist table, a class message stored on the device with a flag for whether it
 * has been read. Its uuid key is set by the caller rather than generated, and the uid column lets
 * rows be selected per user.
 */
package lantetro.book.com.book.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A class message kept locally with its read flag (createdate in epoch ms).
 */
@Table(name = "nlist")
public class NlistEntity {

    @Column(name = "uuid", isId = true, autoGen = false)
    private String uuid;
    @Column(name = "uid")
    private String uid;
    @Column(name = "title")
    private String title;
    @Column(name = "content")
    private String content;
    /**
     * Epoch milliseconds kept as a String, so ordering on this column as text is only right while
     * all values have the same number of digits.
     */
    @Column(name = "createdate")
    private String createdate;
    @Column(name = "createtime")
    private String createtime;
    /**
     * False on a new entity, so a message counts as unread until setIsread(true) is saved.
     */
    @Column(name = "isread")
    private boolean isread;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public boolean getIsread() {
        return isread;
    }

    public void setIsread(boolean isread) {
        this.isread = isread;
    }
}
