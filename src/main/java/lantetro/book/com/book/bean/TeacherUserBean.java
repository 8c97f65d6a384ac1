package lantetro.book.com.book.bean;

/**
 * A user record as the teacher check reads it (realnameexamine "1" passed, "0" rejected, else pending).
 */
public class TeacherUserBean {

    private String realnameexamine;

    public String getRealnameexamine() {
        return realnameexamine;
    }

    public void setRealnameexamine(String realnameexamine) {
        this.realnameexamine = realnameexamine;
    }
}
