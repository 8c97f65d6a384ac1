/*
 * Holds two String values, an identifier and a count, stored and returned through plain accessors
 * with no checks or conversion.
 */
package lantetro.book.com.book.bean;

//做完题点击完成后的题
public class AnswerBean {
    private String uuidCoe04  ;
    private String num  ;

    public String getUuidCoe04() {
        return uuidCoe04;
    }

    public void setUuidCoe04(String uuidCoe04) {
        this.uuidCoe04 = uuidCoe04;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
