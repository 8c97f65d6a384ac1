/*
 * Maps one row of the tlist table, a notice stored locally with a read flag. It is keyed by a
 * caller-set uuid and tied to a user through uid. Its title, content and date columns carry the fx
 * prefix, and queries must use those exact names.
 */
package lantetro.book.com.book.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A notice kept locally with its read flag.
 */
@Table(name = "tlist")
public class TlistEntity {

    @Column(name = "uuid", isId = true, autoGen = false)
    private String uuid;
    @Column(name = "uid")
    private String uid;
    @Column(name = "fxtitle")
    private String fxtitle;
    @Column(name = "fxcontent")
    private String fxcontent;
    /**
     * The date is kept as an unparsed string.
     */
    @Column(name = "fxcreatedate")
    private String fxcreatedate;
    /**
     * False on a new entity, so a notice stays unread until the flag is set and saved.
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

    public String getFxtitle() {
        return fxtitle;
    }

    public void setFxtitle(String fxtitle) {
        this.fxtitle = fxtitle;
    }

    public String getFxcontent() {
        return fxcontent;
    }

    public void setFxcontent(String fxcontent) {
        this.fxcontent = fxcontent;
    }

    public String getFxcreatedate() {
        return fxcreatedate;
    }

    public void setFxcreatedate(String fxcreatedate) {
        this.fxcreatedate = fxcreatedate;
    }

    public boolean getIsread() {
        return isread;
    }

    public void setIsread(boolean isread) {
        this.isread = isread;
    }
}
