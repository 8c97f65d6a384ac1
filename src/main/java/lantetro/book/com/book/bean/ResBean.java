/*
 * Holds three Strings, code, resobj and fileUrl, with accessors and a toString that prints all
 * three.
 */
package lantetro.book.com.book.bean;

public class ResBean {

    @Override
    public String toString() {
        // Wraps each value in single quotes. With code "200", resobj "ok" and fileUrl unset, the
        // result is ResBean{code='200', resobj='ok', fileUrl='null'}.
        return "ResBean{" +
                "code='" + code + '\'' +
                ", resobj='" + resobj + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                '}';
    }

    private String code;
    private String resobj;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    private String fileUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getResobj() {
        return resobj;
    }

    public void setResobj(String resobj) {
        this.resobj = resobj;
    }
}
