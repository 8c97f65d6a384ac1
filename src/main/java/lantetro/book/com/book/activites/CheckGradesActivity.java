/*
 * Screen for checking grades that only supplies its layout; its view, listener and data setup
 * hooks do nothing.
 */
package lantetro.book.com.book.activites;

import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;

/**
 * 查询成绩
 */
public class CheckGradesActivity extends BaseActivity{
    @Override
    protected int initContentView() {
        return R.layout.activity_check_grades;
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
