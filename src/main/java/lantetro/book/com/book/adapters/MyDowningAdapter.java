/*
 * Shows the in-progress downloads held as DownloadEntity rows, each with cover, name, size,
 * progress bar and a state label and icon. getView binds a whole row from the list. updateView
 * patches a single row in place as progress arrives and always stores the new entity in the list,
 * so the next full bind shows it too. itemListener turns a tap into a pause or start intent for
 * the download service, based on the entity's state code.
 */
package lantetro.book.com.book.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.List;

import lantetro.book.com.book.R;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.db.DownloadEntity;
import lantetro.book.com.book.service.NumberUtils;

public class MyDowningAdapter extends BaseAdapter {

    private Context context;
    private List<DownloadEntity> list;

    public MyDowningAdapter(Context context, List<DownloadEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<DownloadEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<DownloadEntity> getList() {
        return list;
    }

    @Override
    public int getCount() {
        if (list == null || list.size() == 0)
            return 0;
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_downing_listview, null);
            holder.pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.size = (TextView) convertView.findViewById(R.id.tv_size);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.play = (ImageView) convertView.findViewById(R.id.btn_play);
            holder.downloadstate = (TextView) convertView.findViewById(R.id.tv_downing_state);
            holder.rlitem = (PercentRelativeLayout) convertView.findViewById(R.id.rl_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DownloadEntity entity = list.get(position);
        Glide.with(context).load(entity.getCover()).crossFade().into(holder.pic);
        holder.name.setText(entity.getName());
        // Sizes are divided by 1048576 (2^20) to give megabytes; for example, 5242880 bytes of
        // progress gives 5.0 before NumberUtils formats it.
        String progress = NumberUtils.formatNumber(entity.getDownloadProgress() / 1048576.0);
        String total = NumberUtils.formatNumber(entity.getVideoSize() / 1048576.0);
        holder.size.setText(progress + "M/" + total + "M");
        // The cast applies before the division, and the integer division truncates, so the bar
        // moves in whole megabytes; for example, 3145727 bytes gives 2.
        holder.progressBar.setProgress((int) entity.getDownloadProgress() / 1048576);
        holder.progressBar.setMax((int) entity.getVideoSize() / 1048576);

        // Codes "2", "3" and "5" show the play icon with a paused, waiting or failed label, and
        // "1" shows the pause icon with a downloading label. Code "4" and any unlisted code leave
        // the icon and label as the recycled row last had them.
        switch (entity.getDownloadState()) {
            case "2":
                holder.play.setImageResource(R.mipmap.downing_play);
                holder.downloadstate.setText("暂停下载");
                break;
            case "3":
                holder.play.setImageResource(R.mipmap.downing_play);
                holder.downloadstate.setText("等待下载");
                break;
            case "5":
                holder.play.setImageResource(R.mipmap.downing_play);
                holder.downloadstate.setText("下载失败");
                break;
            case "1":
                holder.play.setImageResource(R.mipmap.downing_pause);
                holder.downloadstate.setText("正在下载");
                break;
            case "4":

                break;
        }
        return convertView;
    }

    /**
     * Maps the adapter position to a child of the ListView by subtracting the first visible
     * position; for example, with rows 3 to 8 on screen, position 5 is child 2. Positions off
     * screen are only stored in the list.
     */
    public void updateView(int posi, ListView listView, DownloadEntity entity) {
        // 得到第一个可显示控件的位置,所以visiblePosition是刚显示出来的Item number
        int visibleFirstPosi = listView.getFirstVisiblePosition();
        // 得到最后一个可显示控件的位置
        int visibleLastPosi = listView.getLastVisiblePosition();

        if (posi >= visibleFirstPosi && posi <= visibleLastPosi) {
            // 得到要更新的item的view
            View view = listView.getChildAt(posi - visibleFirstPosi);
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.pic = (ImageView) view.findViewById(R.id.iv_pic);
            holder.name = (TextView) view.findViewById(R.id.tv_name);
            holder.size = (TextView) view.findViewById(R.id.tv_size);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            holder.play = (ImageView) view.findViewById(R.id.btn_play);
            holder.downloadstate = (TextView) view.findViewById(R.id.tv_downing_state);
            holder.rlitem = (PercentRelativeLayout) view.findViewById(R.id.rl_item);

            // Only the cover, name, size text and progress bar are redrawn here; the state icon
            // and label change on the next full getView.
            Glide.with(context).load(entity.getCover()).crossFade().into(holder.pic);
            holder.name.setText(entity.getName());
            String progress = NumberUtils.formatNumber(entity.getDownloadProgress() / 1048576.0);
            String total = NumberUtils.formatNumber(entity.getVideoSize() / 1048576.0);
            holder.size.setText(progress + "M/" + total + "M");
            holder.progressBar.setProgress((int) entity.getDownloadProgress() / 1048576);
            holder.progressBar.setMax((int) entity.getVideoSize() / 1048576);
            // The list is updated in both branches, so scrolling a row back into view binds the
            // latest entity.
            list.set(posi, entity);
        } else {
            list.set(posi, entity);
        }

    }

    /**
     * State "1" (downloading) sends a pause action, and states "2", "3" and "5" send a start
     * action. For any other state the intent still goes out, carrying the package and videoId but
     * no action.
     */
    public void itemListener(int position) {
        DownloadEntity entity = (DownloadEntity) getItem(position);
        Intent intent = new Intent();
        if ("1".equals(entity.getDownloadState())) {
            intent.setAction(Constants.downloadPause);
        } else if ("2".equals(entity.getDownloadState())) {
            intent.setAction(Constants.downloadStart);
        } else if ("3".equals(entity.getDownloadState())) {
            intent.setAction(Constants.downloadStart);
        } else if ("5".equals(entity.getDownloadState())) {
            intent.setAction(Constants.downloadStart);
        }
        intent.setPackage(context.getPackageName());
        intent.putExtra("videoId", entity.getVideoId());
        context.startService(intent);
    }

    public class ViewHolder {
        public ImageView pic, play;
        public TextView name, size;
        public TextView downloadstate;
        public ProgressBar progressBar;
        public PercentRelativeLayout rlitem;
    }

}
