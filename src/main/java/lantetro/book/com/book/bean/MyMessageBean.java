/*
 * Groups two message lists. tlist entries are ShareBean records with nothing added. nlist entries
 * carry uuid, title, content and creation date as strings.
 */
package lantetro.book.com.book.bean;

import java.util.List;

/**
 * Messages: notices (tlist) and class messages (nlist, createdate in epoch ms).
 */
public class MyMessageBean {

    private List<TlistBean> tlist;
    /**
     * Both lists stay null until set, so a reader may get null as well as an empty list.
     */
    private List<NlistBean> nlist;

    public List<TlistBean> getTlist() {
        return tlist;
    }

    public void setTlist(List<TlistBean> tlist) {
        this.tlist = tlist;
    }

    public List<NlistBean> getNlist() {
        return nlist;
    }

    public void setNlist(List<NlistBean> nlist) {
        this.nlist = nlist;
    }

    /**
     * Adds nothing to ShareBean; it gives tlist its own element type.
     */
    public static class TlistBean extends ShareBean {
    }

    public static class NlistBean {

        private String uuid;
        private String title;
        private String content;
        /**
         * Epoch milliseconds as text. PinglunAdapter.date formats such a string, because a
         * 13-digit value passes its nine-digit check.
         */
        private String createdate;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }
    }
}
