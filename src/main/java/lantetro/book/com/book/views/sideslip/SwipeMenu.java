package lantetro.book.com.book.views.sideslip;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu items of one row of a SwipeMenuListView, filled in by a SwipeMenuCreator.
 */
public class SwipeMenu {

    private List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
