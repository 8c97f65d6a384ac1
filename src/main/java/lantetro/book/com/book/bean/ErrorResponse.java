package lantetro.book.com.book.bean;

/**
 * 服务器返回的异常
 */
public class ErrorResponse extends RBResponse {

}
