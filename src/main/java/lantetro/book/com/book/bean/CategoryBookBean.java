/*
 * Models a paged reply: a code string and a Resobj holding the total, the page number and that
 * page's rows. Each row is a MyBookBean with no fields of its own.
 */
package lantetro.book.com.book.bean;

import java.util.List;

/**
 * A whole reply holding one page of books.
 */
public class CategoryBookBean {

    /**
     * Kept as a string, so any check on it is a text comparison.
     */
    private String code;
    private Resobj resobj;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Resobj getResobj() {
        return resobj;
    }

    public void setResobj(Resobj resobj) {
        this.resobj = resobj;
    }

    public static class Resobj {

        /**
         * total and page are ints, so a value that is never set reads as 0.
         */
        private int total;
        private int page;
        private List<Rows> rows;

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

        public List<Rows> getRows() {
            return rows;
        }

        public void setRows(List<Rows> rows) {
            this.rows = rows;
        }

        /**
         * Adds nothing to MyBookBean; it only gives the rows a type nested in this reply.
         */
        public static class Rows extends MyBookBean {
        }
    }
}
