/*
 * Holds one record of String fields plus a list of ListOptionBean records, both Serializable so
 * the whole graph can go through Java serialization. Every value is a String, even those whose
 * names suggest dates, scores, flags or types, so callers must parse them. The option list is kept
 * and handed back by reference. Each option carries its own uuid_coe04, and nothing here checks it
 * against the parent's uuidCoe04.
 */
package lantetro.book.com.book.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this object also writes listOption, so the List implementation and every element in
 * it must be serializable, or ObjectOutputStream throws NotSerializableException.
 */
public class AnswerInfoBean implements Serializable {

    /**
     * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
     * removing or retyping a field makes copies serialized under the old shape fail to load with
     * InvalidClassException.
     */
    private String create_date_coe04;
    private String isDeleteCoe04;
    private String score_coe04;
    private String serialNumberCoe04;
    private String spareuuidCoe04;
    private String titleCoe04;
    private String uuidCoe03;
    private String uuidCoe04;
    private String typeCoe04;
    /**
     * Stays null until setListOption is called. No empty list is created, so callers must
     * null-check before iterating.
     */
    private List<ListOptionBean> listOption;

    public String getCreate_date_coe04() {
        return create_date_coe04;
    }

    public void setCreate_date_coe04(String create_date_coe04) {
        this.create_date_coe04 = create_date_coe04;
    }

    public String getIsDeleteCoe04() {
        return isDeleteCoe04;
    }

    public void setIsDeleteCoe04(String isDeleteCoe04) {
        this.isDeleteCoe04 = isDeleteCoe04;
    }

    public String getScore_coe04() {
        return score_coe04;
    }

    public void setScore_coe04(String score_coe04) {
        this.score_coe04 = score_coe04;
    }

    public String getSerialNumberCoe04() {
        return serialNumberCoe04;
    }

    public void setSerialNumberCoe04(String serialNumberCoe04) {
        this.serialNumberCoe04 = serialNumberCoe04;
    }

    public String getSpareuuidCoe04() {
        return spareuuidCoe04;
    }

    public void setSpareuuidCoe04(String spareuuidCoe04) {
        this.spareuuidCoe04 = spareuuidCoe04;
    }

    public String getTitleCoe04() {
        return titleCoe04;
    }

    public void setTitleCoe04(String titleCoe04) {
        this.titleCoe04 = titleCoe04;
    }

    public String getUuidCoe03() {
        return uuidCoe03;
    }

    public void setUuidCoe03(String uuidCoe03) {
        this.uuidCoe03 = uuidCoe03;
    }

    public String getUuidCoe04() {
        return uuidCoe04;
    }

    public void setUuidCoe04(String uuidCoe04) {
        this.uuidCoe04 = uuidCoe04;
    }

    public String getTypeCoe04() {
        return typeCoe04;
    }

    public void setTypeCoe04(String typeCoe04) {
        this.typeCoe04 = typeCoe04;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing options through it changes
     * this bean.
     */
    public List<ListOptionBean> getListOption() {
        return listOption;
    }

    /**
     * Keeps the caller's reference, so later changes to that list show up here; passing null
     * clears the options.
     */
    public void setListOption(List<ListOptionBean> listOption) {
        this.listOption = listOption;
    }

    /**
     * A static nested class, Serializable like the AnswerInfoBean that carries it in a fragment's
     * arguments.
     */
    public static class ListOptionBean implements Serializable {

        /**
         * Every option field is a plain String with no parsing. Field names here use the
         * underscore style, unlike some camel-case names in the parent, and any name-based mapping
         * sees them exactly as written.
         */
        private String create_date_coe05;
        private String option_coe05;
        private String analyze_coe05;
        private String uuid_coe05;
        private String pxxh_coe05;
        private String is_true_coe05;
        private String uuid_coe04;

        public String getCreate_date_coe05() {
            return create_date_coe05;
        }

        public void setCreate_date_coe05(String create_date_coe05) {
            this.create_date_coe05 = create_date_coe05;
        }

        public String getOption_coe05() {
            return option_coe05;
        }

        public void setOption_coe05(String option_coe05) {
            this.option_coe05 = option_coe05;
        }

        public String getAnalyze_coe05() {
            return analyze_coe05;
        }

        public void setAnalyze_coe05(String analyze_coe05) {
            this.analyze_coe05 = analyze_coe05;
        }

        public String getUuid_coe05() {
            return uuid_coe05;
        }

        public void setUuid_coe05(String uuid_coe05) {
            this.uuid_coe05 = uuid_coe05;
        }

        public String getPxxh_coe05() {
            return pxxh_coe05;
        }

        public void setPxxh_coe05(String pxxh_coe05) {
            this.pxxh_coe05 = pxxh_coe05;
        }

        public String getIs_true_coe05() {
            return is_true_coe05;
        }

        public void setIs_true_coe05(String is_true_coe05) {
            this.is_true_coe05 = is_true_coe05;
        }

        public String getUuid_coe04() {
            return uuid_coe04;
        }

        public void setUuid_coe04(String uuid_coe04) {
            this.uuid_coe04 = uuid_coe04;
        }
    }
}
