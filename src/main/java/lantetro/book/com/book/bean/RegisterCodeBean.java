/*
 * Wraps one String, resobj, which stays null until setResobj stores it.
 */
package lantetro.book.com.book.bean;

public class RegisterCodeBean {

    private String resobj;

    public String getResobj() {
        return resobj;
    }

    public void setResobj(String resobj) {
        this.resobj = resobj;
    }
}
