/*
 * Holds one order's uuid, the teachinguuid it refers to, name, cover, price, number, type and
 * creation date, all as strings with plain getters and setters.
 */
package lantetro.book.com.book.bean;

/**
 * An order of a book (type "0" sample copy, "1" order).
 */
public class MyOrdersBean {

    private String uuid;
    /**
     * A second id beside uuid; the two are separate fields and are not compared here.
     */
    private String teachinguuid;
    private String name;
    private String cover;
    private String price;
    /**
     * The number is text; nothing here checks that it is a count.
     */
    private String number;
    /**
     * A string code, so "0" and "1" are compared as text and any other value matches neither kind.
     */
    private String type;
    private String createdate;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTeachinguuid() {
        return teachinguuid;
    }

    public void setTeachinguuid(String teachinguuid) {
        this.teachinguuid = teachinguuid;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }
}
