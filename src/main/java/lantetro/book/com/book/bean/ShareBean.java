/*
 * Holds five Strings, fxcreatedate, fxcontent, fxpicture, fxtitle and uuid, through plain
 * accessors. Each reads null until set, and none is checked or parsed.
 */
package lantetro.book.com.book.bean;

public class ShareBean {

    /**
     * Kept as a String, not a date type, so comparing or ordering by it is textual unless the
     * caller parses it first.
     */
    private String fxcreatedate;
    private String fxcontent;
    private String fxpicture;
    private String fxtitle;
    private String uuid;

    public String getFxcreatedate() {
        return fxcreatedate;
    }

    public void setFxcreatedate(String fxcreatedate) {
        this.fxcreatedate = fxcreatedate;
    }

    public String getFxcontent() {
        return fxcontent;
    }

    public void setFxcontent(String fxcontent) {
        this.fxcontent = fxcontent;
    }

    public String getFxpicture() {
        return fxpicture;
    }

    public void setFxpicture(String fxpicture) {
        this.fxpicture = fxpicture;
    }

    public String getFxtitle() {
        return fxtitle;
    }

    public void setFxtitle(String fxtitle) {
        this.fxtitle = fxtitle;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
