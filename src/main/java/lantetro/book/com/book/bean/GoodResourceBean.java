/*
 * Holds one teaching resource's uuid, name, format code, cover URL, view count and video length,
 * all as strings with plain getters and setters.
 */
package lantetro.book.com.book.bean;

/**
 * A teaching resource record (format "0" PDF, "1" video, "2" pictures, "3" rich text).
 */
public class GoodResourceBean {

    private String uuid;
    private String name;
    /**
     * A string code. StudentStudy2Adapter.showFormat compares such codes with "0".equals, so null
     * simply matches no format.
     */
    private String format;
    private String cover;
    /**
     * Text, not a number; the resource adapters show "0" when a view count is empty or null.
     */
    private String viewcount;
    /**
     * Text shown as given, with no parsing into seconds.
     */
    private String videolength;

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

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getViewcount() {
        return viewcount;
    }

    public void setViewcount(String viewcount) {
        this.viewcount = viewcount;
    }

    public String getVideolength() {
        return videolength;
    }

    public void setVideolength(String videolength) {
        this.videolength = videolength;
    }
}
