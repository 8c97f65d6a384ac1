/*
 * A settings screen that shows the bound account, a Wifi/4G checkbox stored through App, the
 * version code, and a cache-size label, and handles clicks on its rows. onCreate binds the
 * annotated fields and the onClick handler with ButterKnife. initData reads the stored Wifi/4G
 * flag, creates the SettingController around the cache label, and fills in the version and the
 * account. The cache-clear and logout rows both use that controller, so they depend on initData
 * having run.
 */
package lantetro.book.com.book.activites;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.bugly.beta.Beta;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.controller.SettingController;
import lantetro.book.com.book.db.BookDB;
import lantetro.book.com.book.db.UserInfoEntity;
import lantetro.book.com.book.utils.AppUtils;

import org.xutils.ex.DbException;

public class SetingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_binding_num)
    TextView tvBindingNum;
    @BindView(R.id.rl_BinDing_ZhangHao)
    RelativeLayout rlBinDingZhangHao;
    @BindView(R.id.rl_Wifi_4g)
    RelativeLayout rlWifi4g;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.tv_current_version)
    TextView tvCurrentVersion;
    @BindView(R.id.rl_Current_Version)
    RelativeLayout rlCurrentVersion;
    @BindView(R.id.tv_qingchuhuancun)
    TextView tvQingchuhuancun;
    @BindView(R.id.rl_QingChuHuanCun)
    RelativeLayout rlQingChuHuanCun;
    @BindView(R.id.rl_YiJian_FanKui)
    RelativeLayout rlYiJianFanKui;
    @BindView(R.id.cb_Wifior4g)
    CheckBox cbWifior4g;
    @BindView(R.id.rl_TuiChu)
    RelativeLayout rlTuiChu;
    /**
     * A copy of App's Wifi/4G flag. Each row click changes it together with the checkbox and App's
     * stored value, so all three stay equal.
     */
    private boolean isOpen;
    private SettingController controller;

    @Override
    protected int initContentView() {
        return R.layout.activity_my_seting;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        isOpen = App.getWifiOr4G();
        if (isOpen) {
            cbWifior4g.setChecked(true);
        } else {
            cbWifior4g.setChecked(false);
        }
        // The controller receives the cache label that onClick reads later to decide whether
        // clearing is needed.
        controller = new SettingController(this, tvQingchuhuancun);
        controller.getGlideCache();
        // Shows the version code followed by " v"; a code of 12 shows as "12 v".
        tvCurrentVersion.setText(AppUtils.getVersionCode(this) + " v");
        initInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * A single handler serves eight ids and picks the action by matching view.getId().
     */
    @OnClick({R.id.iv_back, R.id.rl_BinDing_ZhangHao, R.id.rl_about_us, R.id.rl_Current_Version, R.id.rl_QingChuHuanCun, R.id.rl_YiJian_FanKui, R.id.rl_TuiChu, R.id.rl_Wifi_4g})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_Wifi_4g:
                // Flips the state: when isOpen is true, the checkbox is unchecked, App stores
                // false and isOpen becomes false, and the reverse happens otherwise.
                if (isOpen) {
                    cbWifior4g.setChecked(false);
                    App.setWifiOr4G(false);
                    isOpen = false;
                } else {
                    cbWifior4g.setChecked(true);
                    App.setWifiOr4G(true);
                    isOpen = true;
                }
                break;
            case R.id.rl_about_us:
                goActivity(GongSiJianJieActivity.class);
                break;
            case R.id.rl_Current_Version:
                Beta.checkUpgrade();
                break;
            case R.id.rl_QingChuHuanCun:
                // Only the exact label text "0.00 B" skips clearing. Any other text, such as "0
                // B", still calls clearCache.
                if ("0.00 B".equals(tvQingchuhuancun.getText().toString())) {
                    showToast(TAG, "已经很干净了，不需要清理啦！");
                } else {
                    controller.clearCache();
                }
                break;
            case R.id.rl_YiJian_FanKui:
                goActivity(YiJianFanKuiActivity.class);
                break;
            case R.id.rl_TuiChu:
                controller.logout();
                break;
        }
    }

    private void initInfo() {//绑定账号信息
        try {
            // Looks the user up by App.getUid(). If no row matches, the label keeps its layout
            // text, and a DbException is only printed.
            UserInfoEntity entity = BookDB.db.findById(UserInfoEntity.class, App.getUid());
            if (entity != null) {
                tvBindingNum.setText(entity.getAccount());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
