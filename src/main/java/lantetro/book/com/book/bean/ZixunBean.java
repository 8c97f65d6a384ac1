/*
 * Holds one news item as plain strings: uuid, name, an HTML detail body, a picture and a creation
 * date, all kept as given.
 */
package lantetro.book.com.book.bean;

/**
 * A news item (detail is HTML).
 */
public class ZixunBean {

    private String uuid;
    private String name;
    /**
     * This is HTML markup, not plain text, so putting it in a plain text view shows the tags
     * unless the markup is rendered.
     */
    private String detail;
    private String picture;
    private String createdate;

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

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }
}
