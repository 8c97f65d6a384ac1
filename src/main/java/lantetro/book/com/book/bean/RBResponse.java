package lantetro.book.com.book.bean;

/**
 * Base of the server replies.
 */
public class RBResponse {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
