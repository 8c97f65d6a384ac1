/*
 * Holds one user's profile as a flat set of fields with plain getters and setters and no logic.
 * Fields come in three kinds: String for text, int for numbers that read 0 when unset, and Object
 * for values of no fixed type, which read null when unset and must be cast by the caller.
 * sortLetters and userId are declared apart from the rest, beside their own accessors. Nothing
 * here derives either of them from name or uuid.
 */
package lantetro.book.com.book.bean;

public class ClassStudentBean {

    /**
     * Both account and name are kept. Nothing here copies one into the other, so setting one
     * leaves the other null.
     */
    private String account;
    /**
     * Object-typed fields accept any value, such as an Integer 20 or a String "20". getAge returns
     * whichever was stored, so a cast to the wrong type fails only at the caller, with
     * ClassCastException.
     */
    private Object age;
    private Object autograph;
    private Object background;
    private Object contactnumber;
    private String createdate;
    private Object cutoffdate;
    private Object email;
    private String grade;
    private String headportrait;
    private Object idcard;
    private Object idcardback;
    private Object idcardfront;
    private int isleaguer;
    /**
     * The date fields are mixed: createdate and lastupdatedate are Strings, while cutoffdate and
     * submittime are Object. Comparing the two pairs needs conversion first.
     */
    private String lastupdatedate;
    private String major;
    private Object microblogid;
    private String name;
    /**
     * Held and returned exactly as set, with no transformation. syspassword is a separate Object
     * field with no link to this one.
     */
    private String password;
    private Object postaddress;
    private Object qqid;
    private Object  realname;
    /**
     * realnameexamine, role and isleaguer are ints, so an unset value reads 0 and cannot be told
     * apart from an explicit 0.
     */
    private int realnameexamine;
    private int role;
    private String school;
    private String sex;
    private Object submittime;
    private Object syspassword;
    private Object sysusername;
    private Object teachcourse;
    private String uuid;
    private Object wechatid;
    private Object zipcode;
    /**
     * Nothing in this class fills sortLetters. It stays null until setSortLetters is called, so
     * any sort that reads it must handle null.
     */
    private String sortLetters;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * Declared as Object, unlike the String uuid. A value set here has no tie to getUuid and must
     * be cast by the caller.
     */
    private Object userId;


    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the raw int. setRole limits it to no set of values, so any number, negative ones
     * included, is accepted.
     */
    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public Object getAutograph() {
        return autograph;
    }

    public void setAutograph(Object autograph) {
        this.autograph = autograph;
    }

    public Object getBackground() {
        return background;
    }

    public void setBackground(Object background) {
        this.background = background;
    }

    public Object getWechatid() {
        return wechatid;
    }

    public void setWechatid(Object wechatid) {
        this.wechatid = wechatid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public Object getIdcard() {
        return idcard;
    }

    public void setIdcard(Object idcard) {
        this.idcard = idcard;
    }

    public Object getSubmittime() {
        return submittime;
    }

    public void setSubmittime(Object submittime) {
        this.submittime = submittime;
    }

    public Object getRealname() {
        return realname;
    }

    public void setRealname(Object realname) {
        this.realname = realname;
    }

    public Object getCutoffdate() {
        return cutoffdate;
    }

    public void setCutoffdate(Object cutoffdate) {
        this.cutoffdate = cutoffdate;
    }

    public Object getAge() {
        return age;
    }

    public void setAge(Object age) {
        this.age = age;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public Object getQqid() {
        return qqid;
    }

    public void setQqid(Object qqid) {
        this.qqid = qqid;
    }

    public int getIsleaguer() {
        return isleaguer;
    }

    public void setIsleaguer(int isleaguer) {
        this.isleaguer = isleaguer;
    }

    public Object getIdcardback() {
        return idcardback;
    }

    public void setIdcardback(Object idcardback) {
        this.idcardback = idcardback;
    }

    public String getLastupdatedate() {
        return lastupdatedate;
    }

    public void setLastupdatedate(String lastupdatedate) {
        this.lastupdatedate = lastupdatedate;
    }

    public Object getPostaddress() {
        return postaddress;
    }

    public void setPostaddress(Object postaddress) {
        this.postaddress = postaddress;
    }

    public Object getContactnumber() {
        return contactnumber;
    }

    public void setContactnumber(Object contactnumber) {
        this.contactnumber = contactnumber;
    }

    public Object getMicroblogid() {
        return microblogid;
    }

    public void setMicroblogid(Object microblogid) {
        this.microblogid = microblogid;
    }

    public Object getIdcardfront() {
        return idcardfront;
    }

    public void setIdcardfront(Object idcardfront) {
        this.idcardfront = idcardfront;
    }

    public String getHeadportrait() {
        return headportrait;
    }

    public void setHeadportrait(String headportrait) {
        this.headportrait = headportrait;
    }

    public Object getSysusername() {
        return sysusername;
    }

    public void setSysusername(Object sysusername) {
        this.sysusername = sysusername;
    }

    public Object getTeachcourse() {
        return teachcourse;
    }

    public void setTeachcourse(Object teachcourse) {
        this.teachcourse = teachcourse;
    }

    public Object getSyspassword() {
        return syspassword;
    }

    public void setSyspassword(Object syspassword) {
        this.syspassword = syspassword;
    }

    public Object getZipcode() {
        return zipcode;
    }

    public void setZipcode(Object zipcode) {
        this.zipcode = zipcode;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Object getEmail() {
        return email;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public int getRealnameexamine() {
        return realnameexamine;
    }

    public void setRealnameexamine(int realnameexamine) {
        this.realnameexamine = realnameexamine;
    }
}
