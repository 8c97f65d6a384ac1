/*
 * Wraps a single String, publishcompany, with a getter and setter. It reads null until set.
 */
package lantetro.book.com.book.bean;

public class PublisherBean {

    private String publishcompany;

    public String getPublishcompany() {
        return publishcompany;
    }

    public void setPublishcompany(String publishcompany) {
        this.publishcompany = publishcompany;
    }
}
