/*
 * Two-button alert dialog, with a title, a message, OK and cancel, built from a layout when it is
 * constructed and sized to 95% of the screen width. Cancel is wired to cancel the dialog by
 * default; OK has no listener until the caller adds one through getButtonOk.
 */
package lantetro.book.com.book.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import lantetro.book.com.book.R;
import lantetro.book.com.book.utils.ScreenUtils;

public class AlertTwoBtnBookDialog extends Dialog {

    private Button btn_ok;
    private Button btn_cannel;
    private TextView title;
    private TextView info;
    /**
     * Kept for inflating the layout and reading the screen width.
     */
    private Context context;

    public AlertTwoBtnBookDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;

        // Views are found here, so the setters and getters work right after construction.
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // 找到dialog的布局文件
        View view = View.inflate(context, R.layout.dialog_alert_two_btn_book,
                null);

        title = (TextView) view.findViewById(R.id.tv_title);
        info = (TextView) view.findViewById(R.id.tv_info);
        btn_ok = (Button) view.findViewById(R.id.btn_ok);
        btn_cannel = (Button) view.findViewById(R.id.btn_canel);

        // 弹出Dialog的展示窗体，把布局设置成弹出框的布局
        int width = (int) (ScreenUtils.getScreenWidth(context) * 0.95);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        setContentView(view, params);

        // A View holds one click listener, so setting one through getButtonCannel replaces this
        // default cancel.
        btn_cannel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AlertTwoBtnBookDialog.this.cancel();
            }
        });
    }

    /**
     * 设置提示框标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // Takes a String, so a String argument picks this overload over
        // Dialog.setTitle(CharSequence) and fills the layout's title view, not the window title.
        this.title.setText(title);
    }

    /**
     * 设置提示内容
     *
     * @param info
     */
    public void setInfo(String info) {
        this.info.setText(info);
    }

    /**
     * 得到ＯＫ按钮
     *
     * @return
     */
    public Button getButtonOk() {
        // OK does nothing until a listener is set, and that listener must dismiss the dialog
        // itself.
        return btn_ok;
    }

    /**
     * 设置ＯＫ按钮显示内容
     *
     * @param text
     */
    public void setOkBtnText(String text) {
        btn_ok.setText(text);
    }

    /**
     * 得到取消按钮
     *
     * @return
     */
    public Button getButtonCannel() {
        return btn_cannel;
    }

    /**
     * 设置取消按钮显示内容
     *
     * @param text
     */
    public void setCancelBtnText(String text) {
        btn_cannel.setText(text);
    }
}
