/*
 * Binds SortModel students to rows from item_class_student, each with a letter header, head
 * picture, name and one info line. getView asks getPositionForSection whether the current row is
 * the first one for its sort letter and shows the header only then. The list therefore needs to be
 * ordered by letter for each letter to head one group. Each lookup scans from the start of the
 * list, so binding n rows can cost up to n squared comparisons.
 */
package lantetro.book.com.book.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.List;

import lantetro.book.com.book.R;
import lantetro.book.com.book.bean.SortModel;
import lantetro.book.com.book.utils.GlideUtils;

/**
 * Students of a class sorted by the first letter of their name; the first student of each letter
 * carries the letter as a header, and getPositionForSection serves the side bar.
 */
public class ClassStudentAdapter extends BaseAdapter {
    private Context context;
    private List<SortModel> list;

    public ClassStudentAdapter(Context context, List<SortModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** First position whose sort letter is the given character, or -1 when no student has it. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String letters = list.get(i).getSortLetters();
            // Rows with a null or empty sort letter are skipped; the letter is upper-cased before
            // its first char is compared with the section code, so "b" matches section 'B'.
            if (!TextUtils.isEmpty(letters) && letters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_class_student, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SortModel bean = list.get(position);
        String letters = bean.getSortLetters();
        // A row with empty letters never shows a header. For letters A, A, B, headers show at
        // positions 0 and 2 only, because the lookup for position 1 finds position 0 first.
        boolean first = !TextUtils.isEmpty(letters) && position == getPositionForSection(letters.toUpperCase().charAt(0));
        // Both visibilities are set, so a recycled row that had a header loses it when it shows a
        // later student of the same letter.
        holder.letter.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.letter.setText(letters);
        GlideUtils.show(context, bean.getHeadportrait(), holder.head, R.mipmap.head_zhuanye_morenpic);
        holder.name.setText(bean.getName());
        // Sex "1" gives 男 and "0" gives 女, and any other value starts the line empty. School,
        // major and grade follow, with empty ones skipped and two spaces only between pieces, so
        // sex "1", school S and grade G give "男  S  G".
        StringBuilder info = new StringBuilder("1".equals(bean.getSex()) ? "男" : "0".equals(bean.getSex()) ? "女" : "");
        for (String s : new String[]{bean.getSchool(), bean.getMajor(), bean.getGrade()}) {
            if (!TextUtils.isEmpty(s)) {
                info.append(info.length() > 0 ? "  " : "").append(s);
            }
        }
        holder.info.setText(info);
        return convertView;
    }

    private class ViewHolder {
        @ViewInject(R.id.tv_letter)
        private TextView letter;
        @ViewInject(R.id.iv_head)
        private ImageView head;
        @ViewInject(R.id.tv_name)
        private TextView name;
        @ViewInject(R.id.tv_info)
        private TextView info;
    }
}
