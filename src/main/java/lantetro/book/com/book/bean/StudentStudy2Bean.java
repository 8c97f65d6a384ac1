/*
 * Holds one study item as a flat set of fields with plain accessors and no logic. Its field names
 * match StudentStudyBean.RowsBean, but iscollection, pxxh, isrecommend and ispraise are int here
 * where RowsBean uses Object. Copying between the two therefore needs a cast, and a choice for
 * null, which an int cannot hold. The int fields read 0 when unset, the Strings read null, and the
 * Object fields hold whatever was assigned, without a type check.
 */
package lantetro.book.com.book.bean;

public class StudentStudy2Bean {

    private String filepath;
    private String cover;
    private String type;
    /**
     * createdate is a String but lastupdatedate is an Object, so the two need different handling
     * before any comparison.
     */
    private String createdate;
    /**
     * issee is an Object while qrsee is an int. They are separate fields, and nothing here keeps
     * them in step.
     */
    private Object issee;
    private String degree;
    private String typename;
    private String qrcode;
    private Object detail;
    /**
     * As an int, an item never given a value reads 0, the same as one explicitly set to 0. The
     * Object version in RowsBean reads null instead.
     */
    private int iscollection;
    /**
     * Kept as text; the bean neither parses nor validates its format.
     */
    private String videolength;
    private String name;
    /**
     * pxxh defaults to 0, so every unset item shares that value and they group together when
     * sorted by it. Any int, negative ones included, is accepted.
     */
    private int pxxh;
    private Object isshare;
    private String listid;
    private String major;
    private String mname;
    /**
     * isdownload, isrecommend, isdelete and ispraise are ints with no range check, so their
     * setters accept any int value.
     */
    private int isdownload;
    private int isrecommend;
    private int isdelete;
    private Object teacheruuid;
    private Object shareclassuuid;
    private int ispraise;
    /**
     * viewcount is a String, not a number. It must be parsed before arithmetic, and ordering it as
     * text puts "10" before "9".
     */
    private String viewcount;
    private int sharedscope;
    private String format;
    private Object lastupdatedate;
    private int qrsee;
    private String uuid;

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public Object getDetail() {
        return detail;
    }

    public void setDetail(Object detail) {
        this.detail = detail;
    }

    public int getIscollection() {
        return iscollection;
    }

    public void setIscollection(int iscollection) {
        this.iscollection = iscollection;
    }

    public int getSharedscope() {
        return sharedscope;
    }

    public void setSharedscope(int sharedscope) {
        this.sharedscope = sharedscope;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public Object getIssee() {
        return issee;
    }

    public void setIssee(Object issee) {
        this.issee = issee;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Object getTeacheruuid() {
        return teacheruuid;
    }

    public void setTeacheruuid(Object teacheruuid) {
        this.teacheruuid = teacheruuid;
    }

    public Object getShareclassuuid() {
        return shareclassuuid;
    }

    public void setShareclassuuid(Object shareclassuuid) {
        this.shareclassuuid = shareclassuuid;
    }

    public String getVideolength() {
        return videolength;
    }

    public void setVideolength(String videolength) {
        this.videolength = videolength;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPxxh() {
        return pxxh;
    }

    public void setPxxh(int pxxh) {
        this.pxxh = pxxh;
    }

    public Object getIsshare() {
        return isshare;
    }

    public void setIsshare(Object isshare) {
        this.isshare = isshare;
    }

    public String getListid() {
        return listid;
    }

    public void setListid(String listid) {
        this.listid = listid;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public int getIsdownload() {
        return isdownload;
    }

    public void setIsdownload(int isdownload) {
        this.isdownload = isdownload;
    }

    public int getIsrecommend() {
        return isrecommend;
    }

    public void setIsrecommend(int isrecommend) {
        this.isrecommend = isrecommend;
    }

    public int getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(int isdelete) {
        this.isdelete = isdelete;
    }

    public int getIspraise() {
        return ispraise;
    }

    public void setIspraise(int ispraise) {
        this.ispraise = ispraise;
    }

    public String getViewcount() {
        return viewcount;
    }

    public void setViewcount(String viewcount) {
        this.viewcount = viewcount;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public Object getLastupdatedate() {
        return lastupdatedate;
    }

    public void setLastupdatedate(Object lastupdatedate) {
        this.lastupdatedate = lastupdatedate;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public int getQrsee() {
        return qrsee;
    }

    public void setQrsee(int qrsee) {
        this.qrsee = qrsee;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
