/*
 * Opens the PDF named by the "path" extra with PdfRenderer and shows it in a ListView. A page is
 * drawn into a new bitmap each time its row is bound. The file descriptor and renderer are opened
 * once in initData, read by the adapter and closed in onDestroy. If opening fails, the screen
 * shows a toast and finishes.
 */
package lantetro.book.com.book.activites;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Shows the pages of the local PDF file at the "path" extra, one image per page, rendered at the
 * screen's width.
 */
public class PDFActivity extends BaseActivity {
    @ViewInject(R.id.tv_titleName)
    private TextView mTitleName;
    @ViewInject(R.id.lv_pdf)
    private ListView mListView;

    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer renderer;

    @Override
    protected int initContentView() {
        return R.layout.activity_pdf;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // String.valueOf turns a missing extra into the path "null", so the open below fails and
        // is caught rather than new File throwing on null.
        File file = new File(String.valueOf(getIntent().getStringExtra("path")));
        mTitleName.setText(file.getName());
        try {
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fileDescriptor);
        } catch (IOException | RuntimeException | LinkageError e) {
            ToastUtils.show(this, "文件打开失败");
            finish();
            return;
        }
        mListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return renderer.getPageCount();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(PDFActivity.this);
                imageView.setAdjustViewBounds(true);
                PdfRenderer.Page page = renderer.openPage(position);
                int width = getResources().getDisplayMetrics().widthPixels;
                // Keeps the page's aspect ratio at screen width: a 612x792 page on a 1080-pixel
                // screen gives 1080*792/612 = 1397. Both Math.max(1, ...) calls guard against zero
                // sizes.
                int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Filled white first, because render draws onto the bitmap as it is and
                // transparent areas would otherwise show through.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows only one page open at a time, so the page is closed before
                // the row is returned.
                page.close();
                imageView.setImageBitmap(bitmap);
                return imageView;
            }
        });
    }

    @Event(R.id.iv_back)
    private void getEvent(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The renderer is closed before its descriptor; both stay null when initData failed to
        // open them.
        if (renderer != null) {
            renderer.close();
        }
        try {
            if (fileDescriptor != null) {
                fileDescriptor.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
