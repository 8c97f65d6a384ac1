package lantetro.book.com.book.bean;

/**
 * A textbook category with its picture.
 */
public class TeachingAllListBean extends MajorBean {

    private String picture;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
