package lantetro.book.com.book.eventbus;

/**
 * Asks MainActivity to switch tabs (code 3 resources, 4 textbooks).
 */
public class MyEvent {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
