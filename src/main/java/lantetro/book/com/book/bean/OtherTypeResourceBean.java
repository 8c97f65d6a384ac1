/*
 * Holds one page of a category's other resources: a total, the page number and that page's rows,
 * each a RowsBean. It has no logic, so each getter returns what its setter last stored, and an
 * unset list stays null.
 */
package lantetro.book.com.book.bean;

import java.util.List;

/**
 * One page of other resources of a category.
 */
public class OtherTypeResourceBean {

    /**
     * This value is not derived from rows, and nothing here checks that it matches rows.size().
     */
    private int total;
    private int page;
    private List<RowsBean> rows;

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

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One resource as uuid, display name, file and picture strings, each stored as given without
     * checks.
     */
    public static class RowsBean {

        private String uuid;
        private String name;
        private String file;
        private String picture;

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

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
