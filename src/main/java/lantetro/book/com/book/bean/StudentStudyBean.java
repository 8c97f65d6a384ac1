/*
 * Holds a list of RowsBean records alongside four int counters and two Object fields, all through
 * plain accessors. The outer bean only stores the list reference, so nothing keeps records or
 * currentPageSize equal to rows.size(). RowsBean mirrors StudentStudy2Bean field for field, but
 * types iscollection, pxxh, isrecommend and ispraise as Object, so those read null when unset
 * rather than 0.
 */
package lantetro.book.com.book.bean;

import java.util.List;

public class StudentStudyBean {

    /**
     * message and result are Object, so they hold whatever was assigned, a String or a nested map
     * alike. Callers must check the type before casting.
     */
    private Object message;
    private Object result;
    /**
     * total, page, currentPageSize and records are ints that read 0 when unset. No setter checks
     * sign or bounds, so page can even be set to -1.
     */
    private int total;
    private int page;
    private int currentPageSize;
    private int records;
    /**
     * Stays null until setRows runs, so an unset bean has no list at all rather than an empty one.
     * Callers must null-check before iterating.
     */
    private List<RowsBean> rows;

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCurrentPageSize() {
        return currentPageSize;
    }

    public void setCurrentPageSize(int currentPageSize) {
        this.currentPageSize = currentPageSize;
    }

    public int getRecords() {
        return records;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    /**
     * Returns the stored list itself. Adding or removing rows through it changes this bean and
     * anything else holding the same list.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Keeps the caller's reference as is, so later changes to that list show up here; passing null
     * clears it.
     */
    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static, so a RowsBean can be created and used without a StudentStudyBean instance. It holds
     * no link back to the bean whose list contains it.
     */
    public static class RowsBean {

        private String filepath;
        private String cover;
        private String type;
        private String createdate;
        private Object issee;
        private String degree;
        private String typename;
        private String qrcode;
        private Object detail;
        /**
         * Object here, where StudentStudy2Bean uses int. If a Double 1.0 was stored, equals
         * against Integer 1 returns false, so callers must normalise the numeric type before
         * comparing.
         */
        private Object iscollection;
        private String videolength;
        private String name;
        /**
         * As an Object, pxxh has no natural order. Sorting rows by it means converting each value,
         * and unset rows give null, which must be placed first or last explicitly.
         */
        private Object pxxh;
        private Object isshare;
        private String listid;
        private String major;
        private String mname;
        private int isdownload;
        private Object isrecommend;
        private int isdelete;
        private Object teacheruuid;
        private Object shareclassuuid;
        private Object ispraise;
        /**
         * viewcount is text, so "10" sorts before "9" unless parsed. Integer.parseInt throws
         * NumberFormatException on null or on non-digit values.
         */
        private String viewcount;
        /**
         * sharedscope, isdownload, isdelete and qrsee stay ints here, so they read 0 when unset,
         * just as in StudentStudy2Bean.
         */
        private int sharedscope;
        private String format;
        private Object lastupdatedate;
        private int qrsee;
        private String uuid;

        public String getViewcount() {
            return viewcount;
        }

        public void setViewcount(String viewcount) {
            this.viewcount = viewcount;
        }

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

        /**
         * Returns the raw stored object with no conversion. Callers wanting an int must cast or
         * parse it, and get null if nothing was set.
         */
        public Object getIscollection() {
            return iscollection;
        }

        public void setIscollection(Object iscollection) {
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

        public Object getPxxh() {
            return pxxh;
        }

        public void setPxxh(Object pxxh) {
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

        /**
         * Returns whatever object was stored, so unboxing a null into an int throws
         * NullPointerException.
         */
        public Object getIsrecommend() {
            return isrecommend;
        }

        public void setIsrecommend(Object isrecommend) {
            this.isrecommend = isrecommend;
        }

        public int getIsdelete() {
            return isdelete;
        }

        public void setIsdelete(int isdelete) {
            this.isdelete = isdelete;
        }

        public Object getIspraise() {
            return ispraise;
        }

        public void setIspraise(Object ispraise) {
            this.ispraise = ispraise;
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
}
