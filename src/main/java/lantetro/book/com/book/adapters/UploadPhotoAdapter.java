/*
 * Shows a grid or list of photos chosen for upload on top of CommonAdapter, whose convert callback
 * binds one item per row. Each item is either the sentinel string "default_add", drawn as the add
 * tile, or a local file path loaded through Glide. The adapter also keeps its own reference to the
 * data list for getList and setList.
 */
package lantetro.book.com.book.adapters;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.List;

import lantetro.book.com.book.R;
import lantetro.book.com.book.commonadapter.CommonAdapter;
import lantetro.book.com.book.commonadapter.ViewHolder;

public class UploadPhotoAdapter extends CommonAdapter<String> {
    /**
     * A separate reference from any list passed to the superclass; setList replaces only this
     * field and does not request a redraw.
     */
    private List<String> mDatas;
    private Context context;

    public List<String> getList() {
        return mDatas;
    }

    public void setList(List<String> list) {
        this.mDatas = list;
    }


    public UploadPhotoAdapter(Context mContext, int layoutId) {
        super(mContext, layoutId);
        this.context = mContext;
    }

    public UploadPhotoAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.context = context;
        this.mDatas = datas;
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        // The exact string "default_add" is the add-photo placeholder; every other item is treated
        // as a file path.
        if (item.equals("default_add")) {
            holder.setImageResource(R.id.iv_photo, R.drawable.xukuang);
        } else {
            Uri uri = Uri.fromFile(new File(item));
            // Loads a thumbnail at 20% of the full size first, and uses the default picture while
            // loading and on error.
            Glide.with(context).load(uri).thumbnail(0.2f).crossFade().placeholder(R.mipmap.ziyuan_morenpic)
                    .error(R.mipmap.ziyuan_morenpic)
                    .into((ImageView) holder.getView(R.id.iv_photo));
        }
        // Applies AutoLayout scaling to the row view on every bind.
        AutoUtils.auto(holder.getConvertView());
    }

}
