/*
 * Maps the signed-in user's profile to the userinfo table, and per the class comment it is also
 * the target when the user JSON is parsed. The row is looked up by uuid, which the caller
 * supplies. MineFragment reads it with findById on App.getUid(), so the stored uuid must equal
 * that id for the profile to show. Role is a code string; every other field is free text stored as
 * given, with no format checks.
 */
package lantetro.book.com.book.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The signed-in user (role "0" teacher, "1" student); also parsed from the user JSON.
 */
@Table(name = "userinfo")
public class UserInfoEntity {

    /**
     * Not generated by the database; as the id, one uuid maps to at most one row.
     */
    @Column(name = "uuid", isId = true, autoGen = false)
    private String uuid;
    @Column(name = "account")
    private String account;
    /**
     * Compared as a string: MineFragment treats only "0" as teacher, so any other value, null
     * included, shows as a student.
     */
    @Column(name = "role")
    private String role;
    @Column(name = "name")
    private String name;
    /**
     * Kept apart from name; MineFragment displays name, not realname.
     */
    @Column(name = "realname")
    private String realname;
    @Column(name = "sex")
    private String sex;
    @Column(name = "school")
    private String school;
    @Column(name = "grade")
    private String grade;
    @Column(name = "major")
    private String major;
    /**
     * MineFragment passes this string to Glide as the avatar to load, with a default picture shown
     * while loading and on error.
     */
    @Column(name = "headportrait")
    private String headportrait;
    @Column(name = "autograph")
    private String autograph;
    /**
     * Contact number, email, post address and zip code are plain strings, with no format checks.
     */
    @Column(name = "contactnumber")
    private String contactnumber;
    @Column(name = "email")
    private String email;
    @Column(name = "postaddress")
    private String postaddress;
    @Column(name = "zipcode")
    private String zipcode;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getHeadportrait() {
        return headportrait;
    }

    public void setHeadportrait(String headportrait) {
        this.headportrait = headportrait;
    }

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public String getContactnumber() {
        return contactnumber;
    }

    public void setContactnumber(String contactnumber) {
        this.contactnumber = contactnumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPostaddress() {
        return postaddress;
    }

    public void setPostaddress(String postaddress) {
        this.postaddress = postaddress;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
