/*
 * Multi-select list dialog that slides up at the bottom of the screen at full width. It extends
 * Dialog but builds a separate inner Dialog that holds the layout and is the one shown, dismissed
 * and canceled. On OK it walks the adapter's list in order and joins the uuids and class names of
 * checked items with commas. It passes both strings to the listener and closes. setAdapter and
 * setListener are meant to be called before the user taps OK.
 */
package lantetro.book.com.book.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lantetro.book.com.book.R;
import lantetro.book.com.book.adapters.ListMultiSelectDoalogAdapter;
import lantetro.book.com.book.utils.ScreenUtils;

/**
 *  多选弹框类
 */

public class ListMultiSelectDoalog extends Dialog{

    private Context context;//上下文
    private ListView listView;//列表控件

    private List<String> arrayList = new ArrayList<>();//数据源
    /**
     * The inner Dialog that holds the layout; super(context) never gets content.
     */
    public Dialog dialog;//dialog实例
    private ListMultiSelectDoalogAdapter adapter;//适配器
    /**
     * Used as a raw type; the OK handler passes it two Strings.
     */
    private ItemclickListener listener; //接口

    public ListMultiSelectDoalog(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    //初始化控件
    private void initView() {
        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        View view = View.inflate(context, R.layout.dialog_list_multi_select,
                null);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);//确定按钮
        TextView tv_canel = (TextView) view.findViewById(R.id.tv_canel);//取消按钮
        listView = (ListView) view.findViewById(R.id.lv_dialog_list);

        //点击取消关闭选择框
        tv_canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        //点击确定选择
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer buffer = new StringBuffer();
                StringBuffer nameBuffer = new StringBuffer();
                // With no adapter or an empty check map, no callback fires and the dialog just
                // closes.
                if (adapter != null) {
                    if (adapter.getInCheckedMap() != null && adapter.getInCheckedMap().size() != 0) {
                        // Walks the list in adapter order, so ids and names line up position by
                        // position. Example: checked classes A and B give "A's uuid,B's uuid" and
                        // "A,B".
                        for (int i = 0; i < adapter.getList().size(); i++) {
                            Boolean isChecked = adapter.getInCheckedMap().get(adapter.getList().get(i));
                            // The map is keyed by the list's item objects; a missing key gives
                            // null, which counts as unchecked and is checked before unboxing.
                            if (isChecked != null && isChecked) {
                                buffer.append(adapter.getList().get(i).getUuid() + ",");
                                nameBuffer.append(adapter.getList().get(i).getClassname() + ",");
                            }
                        }
                        // substring drops the trailing comma, so "id1,id2," becomes "id1,id2".
                        listener.itemClick(buffer.toString().substring(0, buffer.toString().length() - 1),
                                nameBuffer.toString().substring(0, nameBuffer.toString().length() - 1));
                    }
                }

                dismissDialog();
            }
        });

        dialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // 获取窗口对象及参数对象
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        // 设置对话框的位置
        wl.x = 0; // 新位置X坐标
        // With x at 0 and y at the full screen height, the window is pushed to the bottom edge.
        wl.y = ScreenUtils.getScreenHeight(context); // 新位置Y坐标

        // 设置对话框的大小
        wl.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度

        // Applies the edited window attributes to the inner dialog's window.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true); // 点击外部,关闭对话框
    }

    /**
     * 设置适配器
     */
    public void setAdapter(ListMultiSelectDoalogAdapter adapter) {
        // Stored as well as set on the list, so the OK handler can read its list and check map.
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    /**
     * 设置点击确定监听事件
     */
    public void setListener(ItemclickListener listener) {
        this.listener = listener;
    }

    /**
     * 展示选择框
     */
    public void showDialog() {
        dialog.show();
    }

    /**
     * 关闭选择框
     */
    public void dismissDialog() {
        // Guarded so that calling it after the dialog has closed does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 取消选择框
     */
    public void cancelDialog(){
        // Unlike dismissDialog, cancel runs any cancel listener on the inner dialog before it
        // closes.
        dialog.cancel();
    }

    //选择框按钮点击事件监听接口
    public interface ItemclickListener<T> {

        /**
         * Called with the comma-joined uuids first and the names second.
         */
        void itemClick(T uuids, T names);
    }

}
