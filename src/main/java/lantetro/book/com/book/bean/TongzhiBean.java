/*
 * Plain data holder whose private fields are read and written only through matching getters and
 * setters, with no checks or conversion. The text values (uuid, fxtitle, fxpicture, fxcreatedate,
 * fxcontent) are Strings, so the creation date is kept as unparsed text. isdelete, isshow and type
 * are ints that stay 0 until set. Nothing in the class ties one field to another.
 */
package lantetro.book.com.book.bean;

public class TongzhiBean {
    private String uuid;
    private int isdelete;
    private String fxtitle;
    private String fxpicture;
    private String fxcreatedate;
    private int isshow;
    private String fxcontent;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFxcreatedate() {
        return fxcreatedate;
    }

    public void setFxcreatedate(String fxcreatedate) {
        this.fxcreatedate = fxcreatedate;
    }



    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }



    public int getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(int isdelete) {
        this.isdelete = isdelete;
    }



    public String getFxtitle() {
        return fxtitle;
    }

    public void setFxtitle(String fxtitle) {
        this.fxtitle = fxtitle;
    }

    public String getFxpicture() {
        return fxpicture;
    }

    public void setFxpicture(String fxpicture) {
        this.fxpicture = fxpicture;
    }

    public int getIsshow() {
        return isshow;
    }

    public void setIsshow(int isshow) {
        this.isshow = isshow;
    }

    public String getFxcontent() {
        return fxcontent;
    }

    public void setFxcontent(String fxcontent) {
        this.fxcontent = fxcontent;
    }


}
