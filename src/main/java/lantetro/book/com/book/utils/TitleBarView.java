/*
 * Custom title bar built in code: a vertical LinearLayout holding an optional status bar strip
 * above a 48dp row split into left, center and right slots. The constructors build nothing.
 * initViewWeight must run before any other method, because all the others act on the slot layouts
 * it creates. Callers then fill the slots with text, images or views, adjust padding, gravity and
 * background, and receive taps on a whole slot through onTitleBarClickListener.
 */
package lantetro.book.com.book.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lantetro.book.com.book.R;

public class TitleBarView extends LinearLayout implements View.OnClickListener {
    private LinearLayout leftlayout;
    private LinearLayout rightlayout;
    private LinearLayout centerlayout;
    private LinearLayout layout;
    private LinearLayout statusbar;
    /**
     * Kept from construction; used to create every child view, and cast to Activity for the
     * translucent status bar.
     */
    private Context context;
    private onTitleBarClickListener ontitlebarclicklictener;

    /**
     * All three constructors only store the context; no children exist until initViewWeight runs.
     */
    public TitleBarView(Context context) {
        super(context);
        this.context = context;
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void initView(int left, int center, int right, boolean isStausbar, int statubarCcolor) {


        this.setOrientation(LinearLayout.VERTICAL);
        layout = new LinearLayout(context);
        statusbar = new LinearLayout(context);
        // The strip and translucent flag need API 19 or higher, but API 21 is skipped: there
        // neither the flag nor a height is set, and the empty strip takes no space.
        if (isStausbar) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) {
                    // The context must be an Activity here. The flag lets content draw under the
                    // status bar, so a 24dp strip in the given color fills that area.
                    Window window = ((Activity) context).getWindow();
                    window.setFlags(
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    statusbar.setLayoutParams(new LayoutParams(
                            LayoutParams.MATCH_PARENT, DensityUtils.dp2px(
                            context, 24)));
                    statusbar.setBackgroundColor(statubarCcolor);
                }
            } else {
                // Zero height here and in the else below keeps the strip in the hierarchy without
                // showing it.
                statusbar.setLayoutParams(new LayoutParams(
                        LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0)));
            }
        } else {
            statusbar.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0)));
        }
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, 48)));

        leftlayout = new LinearLayout(context);
        centerlayout = new LinearLayout(context);
        rightlayout = new LinearLayout(context);
        // onClick compares against these ids to tell the three slots apart.
        leftlayout.setId(R.id.left);
        centerlayout.setId(R.id.center);
        rightlayout.setId(R.id.right);
        // Width is WRAP_CONTENT with a weight, so width left over after the content is shared in
        // the ratio left:center:right; weights 1, 2, 1 give the center half of the spare width.
        leftlayout.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, left));
        centerlayout.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, center));
        rightlayout.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, right));

        layout.addView(leftlayout);
        layout.addView(centerlayout);
        layout.addView(rightlayout);
        // Fixed indexes put the strip on top and the bar row below it; calling initViewWeight a
        // second time adds another such pair.
        addView(statusbar, 0);
        addView(layout, 1);
        // Listeners sit on the slot containers, so a tap anywhere in a slot, including on added
        // children that do not handle clicks themselves, reports that slot.
        leftlayout.setOnClickListener(this);
        rightlayout.setOnClickListener(this);
        centerlayout.setOnClickListener(this);
    }

    /**
     * @参数1 left
     * @参数2 top
     * @参数3 right
     * @参数4 bottom is in dp
     */
    public void CenterPadding(int left, int top, int right, int bottom) {
        centerlayout.setPadding(DensityUtils.dp2px(context, left),
                DensityUtils.dp2px(context, top),
                DensityUtils.dp2px(context, right),
                DensityUtils.dp2px(context, bottom));
    }

    /**
     * Clears the slot before new content is added, since the add methods only append.
     */
    public void CenterRemoveAllViews() {
        centerlayout.removeAllViews();
    }

    /**
     * @参数1 left
     * @参数2 top
     * @参数3 right
     * @参数4 bottom is in dp
     */
    public void LeftPadding(int left, int top, int right, int bottom) {
        leftlayout.setPadding(DensityUtils.dp2px(context, left),
                DensityUtils.dp2px(context, top),
                DensityUtils.dp2px(context, right),
                DensityUtils.dp2px(context, bottom));
    }

    public void LeftRemoveAllViews() {
        leftlayout.removeAllViews();
    }

    /**
     * @参数1 left
     * @参数2 top
     * @参数3 right
     * @参数4 bottom is in dp
     */
    public void RightPadding(int left, int top, int right, int bottom) {
        rightlayout.setPadding(DensityUtils.dp2px(context, left),
                DensityUtils.dp2px(context, top),
                DensityUtils.dp2px(context, right),
                DensityUtils.dp2px(context, bottom));
    }

    public void RightRemoveAllViews() {
        rightlayout.removeAllViews();
    }

    /**
     * Appends an ImageView showing the drawable resource id after any existing content of the
     * slot.
     */
    public void addCenterTextImageViews(int id) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(id);
        centerlayout.addView(imageView);
    }

    /**
     * setTextSize reads size as sp; each call appends a new TextView rather than replacing
     * existing text.
     */
    public void addCenterTextViews(String text, int size, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(size);
        textView.setTextColor(color);
        centerlayout.addView(textView);
    }

    public void addCenterView(View view) {
        centerlayout.addView(view);
    }

    public void addLeftTextImageViews(int id) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(id);
        leftlayout.addView(imageView);
    }

    public void addLeftTextViews(String text, int size, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(size);
        textView.setTextColor(color);
        leftlayout.addView(textView);
    }

    public void addLeftView(View view) {
        leftlayout.addView(view);
    }

    public void addRightTextImageViews(int id) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(id);
        rightlayout.addView(imageView);
    }

    public void addRightTextViews(String text, int size, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(size);
        textView.setTextColor(color);
        rightlayout.addView(textView);
    }

    public void addRightView(View view) {
        rightlayout.addView(view);
    }

    /**
     * @param left  左边控件权重
     * @param center 中间控件权重
     * @param right  右边控件权重
     * @param isStausbar 是否使用透明状态栏
     * @param statubarCcolor 状态栏颜色
     */
    public void initViewWeight(int left, int center, int right, boolean isStausbar,
                               int statubarCcolor) {
        initView(left, center, right, isStausbar, statubarCcolor);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when no listener is set; otherwise the tapped view's id selects left,
        // center or right.
        if (ontitlebarclicklictener != null) {
            if (v != null && leftlayout.getId() == v.getId()) {
                ontitlebarclicklictener.left(v);
            } else if (v != null && centerlayout.getId() == v.getId()) {
                ontitlebarclicklictener.center(v);
            } else if (v != null && rightlayout.getId() == v.getId()) {
                ontitlebarclicklictener.right(v);
            }
        }
    }

    public void setOnTitleBarClickListener(
            onTitleBarClickListener ontitlebarclicklictener) {
        this.ontitlebarclicklictener = ontitlebarclicklictener;
    }

    public void setTitleBarAlpha(int alpha) {
        // A background must first be set with setTitleBarBackgroundColor or
        // setTitleBarBackgroundResource, because getBackground is null otherwise; values above 255
        // are ignored.
        if (alpha <= 255) {
            layout.getBackground().setAlpha(alpha);
        }
    }

    public void setTitleBarBackgroundColor(int color) {
        // Colors only the 48dp row; the status strip keeps the color given to initViewWeight.
        layout.setBackgroundColor(color);
    }

    public void setTitleBarBackgroundResource(int id) {
        layout.setBackgroundResource(id);
    }

    /**
     * Places the slot's children within its area, e.g. Gravity.CENTER for a centered title.
     */
    public void setTitleBarCenterLayoutGravity(int gravity) {
        centerlayout.setGravity(gravity);
    }

    public void setTitleBarLeftLayoutGravity(int gravity) {
        leftlayout.setGravity(gravity);
    }

    public void setTitleBarRightLayoutGravity(int gravity) {
        rightlayout.setGravity(gravity);
    }

    /**
     * Each callback receives the tapped slot container itself, not a child added to it.
     */
    public interface onTitleBarClickListener {
        void left(View view);

        void center(View view);

        void right(View view);
    }
}
