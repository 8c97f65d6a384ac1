/*
 * Holds the custom JPush message permission name as a string constant.
 */
package lantetro.book.com.book;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "lantetro.book.com.book.permission.JPUSH_MESSAGE";
  }
}
