/*
 * Shows a bottom sheet with a list and a cancel control. setAdapter must be called before any row
 * is tapped, because the click handler reads the item from that adapter; setListener is optional.
 * Tapping a row passes adapter.getItem(position) and the position to the listener, then closes the
 * sheet. Cancel only closes it.
 */
package lantetro.book.com.book.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import lantetro.book.com.book.R;
import lantetro.book.com.book.commonadapter.CommonAdapter;
import lantetro.book.com.book.views.SlideUpDialog;

/**
 * Bottom single-choice list: a tap on a row hands that row's item to the listener and closes.
 */
public class SelectResourcesDialog extends SlideUpDialog {

    private ListView listView;
    private CommonAdapter adapter;
    private ItemListener listener;

    public SelectResourcesDialog(Context context) {
        super(context);
        listView = (ListView) findViewById(R.id.lv_dialog_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.itemClick(adapter.getItem(position), position);
                }
                // Runs whether or not a listener is set, so a row tap always closes the sheet.
                dismissDialog();
            }
        });
        findViewById(R.id.tv_canel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.dialog_select_resources, null);
    }

    public void setAdapter(CommonAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Generic only on the listener side: setListener and setAdapter take raw types, so T must
     * match the adapter's items for the listener to receive the type it expects.
     */
    public interface ItemListener<T> {
        void itemClick(T item, int position);
    }
}
