/*
 * Wraps the adapter so every row is a MenuRow: the adapter's view at full width, with a menu from
 * the SwipeMenuCreator laid out just beyond one edge. dispatchTouchEvent decides once per gesture
 * whether a drag is sideways. If it is, the touched row scrolls within the menu's width and snaps
 * open or closed on release. openRow remembers the one open row, which a touch anywhere else
 * closes.
 */
package lantetro.book.com.book.views.sideslip;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView whose rows slide sideways to show the menu the SwipeMenuCreator gives each row (direction 1:
 * swipe left, menu on the right; -1: the other way). A tap on a menu item calls the
 * OnMenuItemClickListener with the row position, the menu and the item index, and closes the row.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Distance a finger must travel before a drag counts as sideways or vertical.
     */
    private final int slop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * A positive value lays the menu right of the content and scrolls from 0 to the menu width;
     * any other value lays it left and scrolls from minus the width to 0.
     */
    private int direction = 1;
    /**
     * downX is reset where a swipe starts, so the row does not jump by the slop.
     */
    private float downX, downY;
    /**
     * The row's scroll when the swipe began, so dragging an open row continues from where it
     * stands.
     */
    private int startScroll;
    /**
     * Each is decided at most once per gesture; once the gesture is vertical, the row is left
     * alone and the list scrolls.
     */
    private boolean swiping, vertical;
    private MenuRow touchRow, openRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Menus are built when a MenuRow is made, so rows made before this call keep their old menus.
     */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setSwipeDirection(int direction) {
        this.direction = direction;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = vertical = false;
                // pointToPosition gives -1 off any row, and getChildAt gives null for an index
                // outside its children. So a touch on no row, or on a view that is not a MenuRow,
                // leaves touchRow null.
                View row = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchRow = row instanceof MenuRow ? (MenuRow) row : null;
                // A touch on any other spot closes the open row; the down event still goes on to
                // the list.
                if (openRow != null && openRow != touchRow) {
                    openRow.scrollSmoothly(0);
                    openRow = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX), dy = Math.abs(ev.getY() - downY);
                if (!swiping && !vertical && touchRow != null) {
                    // Sideways wins only past the slop and only when the drag is more sideways
                    // than vertical.
                    if (dx > slop && dx > dy) {
                        swiping = true;
                        startScroll = touchRow.getScrollX();
                        downX = ev.getX();
                        // Keeps parents from taking the gesture while the row follows the finger.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        // A cancel copy makes the list drop the pressed row and any pending click
                        // or long press.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    } else if (dy > slop) {
                        vertical = true;
                    }
                }
                if (swiping) {
                    // With direction 1 and a 200 px menu, a start scroll of 0 and a 130 px drag
                    // leftward give 130, which is kept within 0 to 200.
                    int max = touchRow.menuView.getWidth(), low = direction > 0 ? 0 : -max;
                    int scroll = startScroll + (int) (downX - ev.getX());
                    touchRow.scrollTo(Math.max(low, Math.min(low + max, scroll)), 0);
                    // The event is consumed here, so the list itself does not scroll.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    int max = touchRow.menuView.getWidth();
                    // The row opens past half the menu width: the 130 px above exceeds 100, so the
                    // row animates to 200 and becomes openRow.
                    boolean open = Math.abs(touchRow.getScrollX()) > max / 2;
                    touchRow.scrollSmoothly(open ? direction * max : 0);
                    openRow = open ? touchRow : null;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnMenuItemClickListener {
        /**
         * Called with the row's adapter position, its menu and the index of the tapped item; the
         * row does not read the return value.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** Hands the wrapped adapter's rows out inside MenuRows. */
    private class MenuAdapter extends BaseAdapter {
        /**
         * Every call is delegated, observers included, so data changes in the wrapped adapter
         * reach the list directly.
         */
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : null;
            // A recycled row offers its content back as convertView, so the wrapped adapter can
            // reuse it.
            View content = inner.getView(position, row == null ? null : row.getChildAt(0), parent);
            // If the wrapped adapter made a new view, the row is rebuilt around it, menu included.
            if (row == null || row.getChildAt(0) != content) {
                row = new MenuRow(content);
            }
            // Bound again on every call, because the menu's click listener reads it when an item
            // is tapped.
            row.position = position;
            // Copies the content's tag onto the row, so code that reads tags off list children
            // finds the wrapped adapter's tag.
            row.setTag(content.getTag());
            // A recycled row may still be scrolled open.
            row.scrollTo(0, 0);
            return row;
        }
    }

    /** A row's content at full width with its menu beside it, out of sight until the row is scrolled. */
    private class MenuRow extends ViewGroup {
        final LinearLayout menuView;
        int position;

        MenuRow(View content) {
            super(SwipeMenuListView.this.getContext());
            addView(content);
            menuView = new LinearLayout(getContext());
            // Each row gets its own menu; the creator is not told which position the row holds.
            final SwipeMenu menu = new SwipeMenu();
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.getBackground());
                button.setText(item.getTitle());
                button.setTextSize(item.getTitleSize());
                button.setTextColor(item.getTitleColor());
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMenuItemClickListener != null) {
                            onMenuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                        scrollSmoothly(0);
                        openRow = null;
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
        }

        void scrollSmoothly(int x) {
            // Animates View.setScrollX through the scrollX property over 200 ms.
            ObjectAnimator.ofInt(this, "scrollX", x).setDuration(200).start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View content = getChildAt(0);
            content.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
            int h = content.getMeasuredHeight();
            // The menu is measured at its natural width, the sum of its item widths, and at the
            // content's height.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), h);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int w = r - l, menuWidth = menuView.getMeasuredWidth();
            getChildAt(0).layout(0, 0, w, b - t);
            // A 720 px row with a 200 px menu puts the menu at 720–920 for direction 1, shown at
            // scrollX 200, or at -200–0 otherwise, shown at scrollX -200.
            int x = direction > 0 ? w : -menuWidth;
            menuView.layout(x, 0, x + menuWidth, b - t);
        }
    }
}
