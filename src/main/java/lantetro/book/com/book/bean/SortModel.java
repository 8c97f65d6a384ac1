/*
 * Holds one student's uuid, name, head portrait, sex, major, school and grade, together with
 * sortLetters, the key a list is grouped and ordered by. Nothing here computes that key from the
 * name, so whoever builds the model must set it. All fields are stored as given.
 */
package lantetro.book.com.book.bean;

/**
 * A student row sorted by the first letter of the name (sortLetters "A".."Z" or "#").
 */
public class SortModel {

    private String uuid;
    private String name;
    private String headportrait;
    private String sex;
    private String major;
    private String school;
    private String grade;
    /**
     * Per the class comment, this is a single letter "A" to "Z" or "#". Nothing here guards
     * against null or any other value.
     */
    private String sortLetters;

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

    public String getHeadportrait() {
        return headportrait;
    }

    public void setHeadportrait(String headportrait) {
        this.headportrait = headportrait;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
