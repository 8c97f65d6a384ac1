/*
 * Carries one banner's picture URL and link as two strings with plain getters and setters.
 */
package lantetro.book.com.book.bean;

/**
 * A home banner: picture URL and link.
 */
public class HomeBannerBean {

    private String picture;
    private String link;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
