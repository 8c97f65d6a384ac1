/*
 * Shows three guide images in a pager and moves on to LoginActivity when the user tries to swipe
 * past the last one. misScrolled records whether the last scroll settled: dragging clears it and
 * settling sets it. Reaching idle on the last page while it is still clear means a drag ended
 * without changing pages, which stores isFirstInto as false and finishes.
 */
package lantetro.book.com.book.activites;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.adapters.GuideViewpagerAdapter;

import org.xutils.view.annotation.ViewInject;

/**
 * Description:引导页
 */
public class GuideActivity extends BaseActivity {
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    private GuideViewpagerAdapter adapter;
    private List<Integer> imgList = new ArrayList<>();
    private boolean misScrolled;

    @Override
    protected int initContentView() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        imgList.add(R.mipmap.guide_1);
        imgList.add(R.mipmap.guide_2);
        imgList.add(R.mipmap.guide_3);
        adapter = new GuideViewpagerAdapter(this,imgList);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Example: swiping from page 2 to 3 goes dragging, settling, idle, so
                        // misScrolled is true and nothing happens; dragging again on page 3 goes
                        // straight to idle with it false, so the jump fires.
                        if (viewpager.getCurrentItem() == viewpager.getAdapter().getCount() - 1 && !misScrolled) {
                            //更改sharedpreferences中的 标识
                            App.sp.edit().putBoolean("isFirstInto", false).commit();
                            startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                            finish();
                        }
                        misScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        misScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        misScrolled = true;
                        break;
                }
            }
        });
    }
}
