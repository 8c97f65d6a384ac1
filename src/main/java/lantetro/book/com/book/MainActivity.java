/*
 * Home screen with four bottom tabs, each backed by a fragment created on first use and placed in
 * R.id.fragment_main, plus a scan button that opens SaoActivity. A tab click or an EventBus
 * MyEvent hides every existing fragment, adds or shows the target, then moves the selected label
 * from currentIndex to index in textViews. Pressing back once shows a toast; a second press within
 * 2 seconds finishes the activity. The activity registers with EventBus in initView and
 * unregisters in onDestroy.
 */
package lantetro.book.com.book;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import lantetro.book.com.book.activites.SaoActivity;
import lantetro.book.com.book.afinal.Constants;
import lantetro.book.com.book.db.UserInfoEntity;
import lantetro.book.com.book.eventbus.MyEvent;
import lantetro.book.com.book.fragment.HomeFragment;
import lantetro.book.com.book.fragment.MineFragment;
import lantetro.book.com.book.fragment.ResourceFragment;
import lantetro.book.com.book.fragment.TextBookFragment;

public class MainActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_saoyisao;    //扫一扫

    private TextView tv_home_page;    //湘湘驿站
    private TextView tv_textbook;     //教科书
    private TextView tv_resource;     //教学资源
    private TextView tv_mine;         //我的

    private HomeFragment homeFragment;
    private TextBookFragment textBookFragment;
    private ResourceFragment resourceFragment;
    private MineFragment mineFragment;

    /**
     * Position in this array is the tab index: 0 home, 1 textbook, 2 resource, 3 mine.
     */
    private TextView textViews[];

    /**
     * Tab chosen by the latest click or event, while currentIndex is the tab whose label is
     * currently selected.
     */
    private int index;

    private int currentIndex = 0;


    private UserInfoEntity bean;

    @Override
    protected int initContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {

        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);


        iv_saoyisao = (ImageView) findViewById(R.id.iv_saoma);
        tv_home_page = (TextView) findViewById(R.id.tv_home_page);
        tv_textbook = (TextView) findViewById(R.id.tv_textbook);
        tv_resource = (TextView) findViewById(R.id.tv_resource);
        tv_mine = (TextView) findViewById(R.id.tv_mine);

    }

    @Override
    protected void initListener() {


        tv_home_page.setOnClickListener(this);
        tv_textbook.setOnClickListener(this);
        tv_resource.setOnClickListener(this);
        tv_mine.setOnClickListener(this);
        iv_saoyisao.setOnClickListener(this);

    }



    @Override
    protected void initData() {

        // Built in initData, after initView has found the views; the array order fixes the index
        // of each tab.
        textViews = new TextView[] {tv_home_page, tv_textbook, tv_resource, tv_mine};

        textViews[0].setSelected(true);

        // Only the home fragment is added at start; the other three are created on their first
        // selection.
        homeFragment = new HomeFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_main, homeFragment).commit();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //首页
            case R.id.tv_home_page:
                index = 0;






                // Hiding everything first leaves only the chosen fragment visible; each hide
                // commits as a separate transaction.
                hideFragments();

                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_main, homeFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(homeFragment).commit();
                }
                break;

            //教科书
            case R.id.tv_textbook:

                index = 1;
                hideFragments();
                if (textBookFragment == null) {
                    textBookFragment = new TextBookFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_main, textBookFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(textBookFragment).commit();
                }
                break;

            //扫一扫
            case R.id.iv_saoma:
                // The scan button does not set index, and index already equals currentIndex after
                // any earlier switch, so the selection check below changes nothing.
                Intent intent = new Intent( MainActivity.this, SaoActivity.class);
                startActivity(intent);
                break;

            //教学资源
            case R.id.tv_resource:

                index = 2;
                hideFragments();
                if (resourceFragment == null) {
                    resourceFragment = new ResourceFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_main, resourceFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(resourceFragment).commit();
                }
                break;

                //我的
            case R.id.tv_mine:

                index = 3;
                hideFragments();
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_main, mineFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(mineFragment).commit();
                }
                break;

            default:
                break;


        }
        // For example, from home (0) tapping resource sets index to 2, clears label 0, selects
        // label 2 and sets currentIndex to 2; tapping the current tab again leaves the labels as
        // they are.
        if (currentIndex != index) {

            textViews[currentIndex].setSelected(false);

            textViews[index].setSelected(true);

            currentIndex = index;
        }

    }


    private void hideFragments() {
        if (homeFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(homeFragment).commit();
        }
        if (textBookFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(textBookFragment).commit();
        }
        if (resourceFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(resourceFragment).commit();
        }
        if (mineFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mineFragment).commit();
        }
    }


    /**
     * Static, so the flag is shared by all MainActivity instances in the process.
     */
    private static Boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
            // Returning true consumes the back key, so the default back behaviour never runs here.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 双击退出函数
     */
    private void exitBy2Click() {
        if (!isExit) {

            isExit = true;

            showToast(TAG, "再按一次退出应用");


            // The Timer runs the reset on its own background thread after 2000 ms, which closes
            // the window for the second press.
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {

                    isExit = false;
                }
            }, 2000);
        } else {
            // Finishes only this activity; other screens in App's list stay open.
            finish();
        }
    }



    /**
     * Called by EventBus on the main thread. HOME_TO_RESOURCE_CODE (3) switches to the resource tab
     * (index 2) and HOME_TO_TEACHING_CODE (4) to the textbook tab (index 1); other codes change
     * nothing.
     */
    public void onEventMainThread(MyEvent event){

        switch (event.getCode()){

            case Constants.HOME_TO_RESOURCE_CODE:

                // Label 2 is selected here as well as in the check below; when currentIndex is
                // already 2, that check does nothing.
                textViews[2].setSelected(true);
                index = 2;
                hideFragments();
                if (resourceFragment == null) {
                    resourceFragment = new ResourceFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_main, resourceFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(resourceFragment).commit();
                }
                break;


            case Constants.HOME_TO_TEACHING_CODE:

                textViews[1].setSelected(true);
                index = 1;
                hideFragments();
                if (textBookFragment == null) {
                    textBookFragment = new TextBookFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_main, textBookFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(textBookFragment).commit();
                }
                break;

        }

        if (currentIndex != index) {

            textViews[currentIndex].setSelected(false);

            textViews[index].setSelected(true);

            currentIndex = index;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
