/*
 * Declares a single callback that is handed a SwipeMenu to work on.
 */
package lantetro.book.com.book.views.sideslip;

/**
 * sideslip 侧滑菜单创建者
 */
public interface SwipeMenuCreator {

    /**
     * Returns nothing, so any result must be written into the given menu.
     */
    void create(SwipeMenu menu);

}
