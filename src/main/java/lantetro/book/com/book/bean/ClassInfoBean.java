/*
 * Pairs a TheClass value with a student count that is kept as a string, not as a number.
 */
package lantetro.book.com.book.bean;

/**
 * A class with its number of students.
 */
public class ClassInfoBean {

    private TheClass classs;
    private String num;

    public TheClass getClasss() {
        return classs;
    }

    public void setClasss(TheClass classs) {
        this.classs = classs;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
