/*
 * Models a reply whose resobj is an unpaged list of resources, each a GoodResourceBean with
 * nothing added. Like ShouCangBookBean, it carries no total or page.
 */
package lantetro.book.com.book.bean;

import java.util.List;

/**
 * A whole reply holding the collected resources.
 */
public class ShouCangResourceBean {

    private String code;
    private List<ResobjBean> resobj;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ResobjBean> getResobj() {
        return resobj;
    }

    public void setResobj(List<ResobjBean> resobj) {
        this.resobj = resobj;
    }

    public static class ResobjBean extends GoodResourceBean {
    }
}
