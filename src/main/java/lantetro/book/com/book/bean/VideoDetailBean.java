/*
 * Mutable holder for one video's details, with every field a String behind a plain getter and
 * setter and no validation. Counts such as praisecount and viewcount, the video length, and the
 * flags ispraise, iscollection and isdownload are therefore stored as text. Callers must parse
 * them before doing arithmetic or boolean tests, and each is null until set.
 */
package lantetro.book.com.book.bean;

public class VideoDetailBean {
    private String uuid;
    private String filepath;
    private String format;       //文件类型
    private String praisecount;  //点赞数
    private String videolength;  //视频时长
    private String cover;        //封面
    private String name;
    private String qrcode;
    private String detail;       //简介
    private String viewcount;    //观看次数
    /**
     * The is- fields keep whatever text the setter received; this class defines no true or false
     * values, so their meaning lies with the code that sets and reads them.
     */
    private String ispraise;     //是否赞
    private String iscollection; //是否是收藏
    private String isdownload; //是否可下载

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getIsdownload() {
        return isdownload;
    }

    public void setIsdownload(String isdownload) {
        this.isdownload = isdownload;
    }


    public String getIspraise() {
        return ispraise;
    }

    public void setIspraise(String ispraise) {
        this.ispraise = ispraise;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getVideolength() {
        return videolength;
    }

    public void setVideolength(String videolength) {
        this.videolength = videolength;
    }

    public String getPraisecount() {
        return praisecount;
    }

    public void setPraisecount(String praisecount) {
        this.praisecount = praisecount;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getIscollection() {
        return iscollection;
    }

    public void setIscollection(String iscollection) {
        this.iscollection = iscollection;
    }
}
