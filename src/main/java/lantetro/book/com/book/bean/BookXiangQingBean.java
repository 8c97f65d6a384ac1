package lantetro.book.com.book.bean;

/**
 * A book record as the detail screen reads it (its introduction under "bookintroduce").
 */
public class BookXiangQingBean extends MyBookBean {

    private String bookintroduce;

    public String getBookintroduce() {
        return bookintroduce;
    }

    public void setBookintroduce(String bookintroduce) {
        this.bookintroduce = bookintroduce;
    }
}
