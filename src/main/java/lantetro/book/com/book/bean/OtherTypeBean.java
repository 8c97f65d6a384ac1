/*
 * Holds a named record with String identifiers, an int delete flag and a long creation value, read
 * and written through plain accessors with no checks.
 */
package lantetro.book.com.book.bean;

public class OtherTypeBean {

    private String name;
    /**
     * Reads 0 until set, and setIsdelete enforces no range.
     */
    private int isdelete;
    /**
     * A long here, unlike the String createdate in other beans of this package. It reads 0 when
     * unset, and any date meaning is left to callers.
     */
    private long createdate;
    private String serialno;
    private String teachinguuid;
    private String uuid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(int isdelete) {
        this.isdelete = isdelete;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getTeachinguuid() {
        return teachinguuid;
    }

    public void setTeachinguuid(String teachinguuid) {
        this.teachinguuid = teachinguuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
