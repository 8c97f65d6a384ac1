/*
 * Holds one class record: its uuid and class name, the school, department and course it belongs
 * to, an icon string and a field named spare1. It carries no logic, and each getter hands back the
 * last value set, or null.
 */
package lantetro.book.com.book.bean;

/**
 * A class record.
 */
public class TheClass {

    private String uuid;
    private String classname;
    private String school;
    private String department;
    private String course;
    /**
     * This value is carried through unchanged; nothing in this class reads or interprets it.
     */
    private String spare1;
    private String classicon;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getSpare1() {
        return spare1;
    }

    public void setSpare1(String spare1) {
        this.spare1 = spare1;
    }

    public String getClassicon() {
        return classicon;
    }

    public void setClassicon(String classicon) {
        this.classicon = classicon;
    }
}
