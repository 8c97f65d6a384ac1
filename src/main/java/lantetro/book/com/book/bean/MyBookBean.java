/*
 * Holds one book's uuid, name, cover URL, editor, price, book number, publishing company and
 * introduction as strings, with plain getters and setters. CategoryBookBean.Resobj.Rows and
 * BookXiangQingBean extend it.
 */
package lantetro.book.com.book.bean;

/**
 * A book (textbook) record.
 */
public class MyBookBean {

    private String uuid;
    private String name;
    private String cover;
    private String editor;
    /**
     * The price is text, so no rounding or currency formatting happens here.
     */
    private String price;
    private String booknumber;
    private String publishcompany;
    /**
     * BookXiangQingBean adds a separate bookintroduce field beside this one; the two are not
     * linked.
     */
    private String introduce;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBooknumber() {
        return booknumber;
    }

    public void setBooknumber(String booknumber) {
        this.booknumber = booknumber;
    }

    public String getPublishcompany() {
        return publishcompany;
    }

    public void setPublishcompany(String publishcompany) {
        this.publishcompany = publishcompany;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
