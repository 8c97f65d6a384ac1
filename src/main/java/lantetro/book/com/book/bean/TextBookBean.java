package lantetro.book.com.book.bean;

/**
 * The same reply as CategoryBookBean (same endpoint): one page of books.
 */
public class TextBookBean extends CategoryBookBean {
}
