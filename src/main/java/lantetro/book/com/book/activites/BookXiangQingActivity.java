/*
 * Shows the detail screen for one book, identified by the bookId and bookName intent extras, and
 * lets the user open the book or send sample and order requests. initData reads the extras, then
 * starts the detail request and the isShenHe request and loads the local user record. The detail
 * request fills the views, and the isShenHe request sets the state that the two order buttons
 * branch on. The stored user record (entity) decides whether ordering goes ahead or the user is
 * sent to EditUserinfoActivity first. onResume reloads that record, and onDestroy cancels the
 * tagged requests.
 */
package lantetro.book.com.book.activites;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.HashMap;
import java.util.Map;

import lantetro.book.com.book.App;
import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.bean.BookXiangQingBean;
import lantetro.book.com.book.bean.ResBean;
import lantetro.book.com.book.bean.TeacherUserBean;
import lantetro.book.com.book.db.BookDB;
import lantetro.book.com.book.db.UserInfoEntity;
import lantetro.book.com.book.dialog.AlertOneBtnDialog;
import lantetro.book.com.book.http.HttpVolley;
import lantetro.book.com.book.http.VolleyListener;
import lantetro.book.com.book.utils.FastJsonUtils;
import lantetro.book.com.book.utils.ToastUtils;
import lantetro.book.com.book.views.ClickTextView;
import lantetro.book.com.book.views.SlideUpDialog;

import org.xutils.ex.DbException;

public class BookXiangQingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_book_pic)
    ImageView ivBookPic;
    @BindView(R.id.iv_isNew)
    ImageView ivIsNew;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_book_editor)
    TextView tvBookEditor;
    @BindView(R.id.tv_book_money)
    TextView tvBookMoney;
    @BindView(R.id.tv_book_num)
    TextView tvBookNum;
    @BindView(R.id.tv_book_chubanshe)
    TextView tvBookChubanshe;
    @BindView(R.id.web_content_jianjie)
    WebView webview;
    @BindView(R.id.tv_into_book)
    TextView tvIntoBook;
    @BindView(R.id.rl_dingshu)
    PercentLinearLayout rl_dingshu;
    @BindView(R.id.tv_yangshu)
    TextView tv_yangshu;
    @BindView(R.id.tv_dingshu)
    TextView tv_dingshu;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;

    /**
     * bookId is sent as uuid for the detail request, passed on to BookDataActivity, and sent as
     * teachinguuid in every order. bookName is used only as the title and as an extra.
     */
    private String bookId,bookName;
    /**
     * Local user row loaded by initInfo. It stays null if no row matches App.getUid() or the first
     * lookup throws. The two order buttons treat null as incomplete contact info.
     */
    UserInfoEntity entity;

    /**
     * Set only by getIsTongguo after a reply whose code is "40000". Until then it is null, no
     * branch for the two order buttons matches, and tapping them does nothing.
     */
    private String isShenHe;


    @Override
    protected int initContentView() {

        return R.layout.activity_book_xiangqing;
    }

    @Override
    protected void initView() {

        initWebView();
    }

    /**
     * Sets up the WebView that shows the book introduction HTML from getDetail.
     */
    private void initWebView() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps links opened from the introduction
                // inside this WebView.
                view.loadUrl(url);
                return true;
            }

        });
        //访问网页 本地图片地址 file://sdcard/icon.png
        webSettings.setAllowFileAccess(true);
        //是否使用缩放
        webSettings.setBuiltInZoomControls(false);
        // Transparent, so the layout's own background shows behind the introduction text.
        webview.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The title stays disabled until getDetail succeeds and re-enables it.
        tvTitleName.setEnabled(false);
        bookId = getIntent().getStringExtra("bookId");
        bookName = getIntent().getStringExtra("bookName");
        tvTitleName.setText(bookName);
        // getDetail and getIsTongguo are asynchronous and independent, so they can finish in any
        // order. initInfo runs synchronously before either replies.
        getDetail(bookId);
        initInfo();
        getIsTongguo();
    }
    /**
     * A role of "0" shows the order row and "1" hides it. Any other role, a missing row or a
     * database error leaves the row as it was.
     */
    private void initInfo(){
        try {
            // The lookup key is the current user's id from App, the same id sent as uuid and
            // useruuid in the requests.
            entity = BookDB.db.findById(UserInfoEntity.class, App.getUid());
            if (null != entity) {
                String role = entity.getRole();
                if ("0".equals(role)) {// 0是老师，1是学生
                    rl_dingshu.setVisibility(View.VISIBLE);
                } else if ("1".equals(role)) {
                    rl_dingshu.setVisibility(View.GONE);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields marked with BindView stay null and the OnClick handler stays unwired until this
        // call.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.iv_back, R.id.tv_into_book, R.id.tv_yangshu, R.id.tv_dingshu})
    public void onClick(View view) {
        // Every click, including back, disables both order buttons for 200 ms, so a quick second
        // tap on either one is ignored. The re-enable runs through tv_yangshu's handler.
        tv_yangshu.setEnabled(false);
        tv_dingshu.setEnabled(false);
        tv_yangshu.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_yangshu.setEnabled(true);
                tv_dingshu.setEnabled(true);
            }
        }, 200);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_into_book:
                // A missing or empty bookId skips navigation silently.
                if(!TextUtils.isEmpty(bookId)){
                    Intent intent = new Intent(this,BookDataActivity.class);
                    intent.putExtra("bookId",bookId);
                    intent.putExtra("bookName",bookName);
                    startActivity(intent);
                }

                break;
            case R.id.tv_yangshu://索取样书
                // Only "1" lets the request go ahead. Even then, all four contact fields (phone,
                // email, postal address, zip code) must be non-empty, otherwise the user is sent
                // to complete their profile.
                if ("1".equals(isShenHe)) {
                    if (entity == null || TextUtils.isEmpty(entity.getContactnumber())|| TextUtils.isEmpty(entity.getEmail())
                            ||TextUtils.isEmpty(entity.getPostaddress())||TextUtils.isEmpty(entity.getZipcode())) {
                        goSetUserInfoDialog();
                    } else {
                        stylebookDialog();
                    }
                }else  if("0".equals(isShenHe)){
                    //未通过
                    WeiTongGuoDialog();
                }else if("2".equals(isShenHe)){
                    //审核中
                    showToast(TAG, "身份审核中，请耐心等待");
                }
                break;
            case R.id.tv_dingshu://在线订书
                // Same checks as the sample button, but a complete profile opens the quantity
                // dialog instead of the fixed single-copy confirmation.
                if ("1".equals(isShenHe)) {
                    if (entity == null || TextUtils.isEmpty(entity.getContactnumber())|| TextUtils.isEmpty(entity.getEmail())
                            ||TextUtils.isEmpty(entity.getPostaddress())||TextUtils.isEmpty(entity.getZipcode())) {
                        goSetUserInfoDialog();
                    } else {
                        orderebookDialog();
                    }
                }else  if("0".equals(isShenHe)){
                    //未通过
                    WeiTongGuoDialog();
                }else if("2".equals(isShenHe)){
                    //审核中
                    showToast(TAG, "身份审核中，请耐心等待");
                }
                break;

            default:
                break;
        }
    }



    /**
     * One-button dialog whose button opens EditUserinfoActivity and then dismisses the dialog.
     */
    private void WeiTongGuoDialog() {
        final AlertOneBtnDialog dialog = new AlertOneBtnDialog(this, R.style.centerDialog_style);
        dialog.setTitle("提示");
        dialog.setTextInfo("您的身份审核未通过，暂不能订书，请在个人中心完善身份信息");
        dialog.getButtonOk().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goActivity(EditUserinfoActivity.class);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Slide-up dialog built on the two-button book layout. SlideUpDialog gets its content from
     * initView, so the inflated view is captured by the anonymous subclass and its children are
     * configured after construction. "OK" opens EditUserinfoActivity, and when the user returns,
     * onResume reloads entity.
     */
    private void goSetUserInfoDialog() {
                final View view = LayoutInflater.from(this).inflate(R.layout.dialog_alert_two_btn_book, null);
                SlideUpDialog dialog = new SlideUpDialog(this) {
                    @Override
                    public View initView() {
                        return view;
                    }
                };
                TextView title = (TextView) view.findViewById(R.id.tv_title);
                TextView info = (TextView) view.findViewById(R.id.tv_info);
                ClickTextView cannel = (ClickTextView) view.findViewById(R.id.tv_canel);
                ClickTextView ok = (ClickTextView) view.findViewById(R.id.tv_ok);
                ok.setText("完善个人信息");
                title.setText("用户信息不完善");
                info.setText("此操作将把您的个人信息作为数据的基准，请点击下方的“完善个人信息”按钮，去完善信息，再进行此操作。");
                final SlideUpDialog finalDialog = dialog;
                cannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalDialog.dismissDialog();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goActivity(EditUserinfoActivity.class);
                        finalDialog.dismissDialog();
                    }
                });
                dialog.showDialog();
    }


    /**
     * Confirmation for a sample copy. Confirming always orders quantity "1" with type "0", so the
     * user never enters a number here.
     */
    private void stylebookDialog() {
                final View view = LayoutInflater.from(this).inflate(R.layout.dialog_alert_two_btn_book, null);
                SlideUpDialog dialog = new SlideUpDialog(this) {
                    @Override
                    public View initView() {
                        return view;
                    }

                };
                TextView title = (TextView) view.findViewById(R.id.tv_title);
                TextView info = (TextView) view.findViewById(R.id.tv_info);
                ClickTextView cannel = (ClickTextView) view.findViewById(R.id.tv_canel);
                ClickTextView ok = (ClickTextView) view.findViewById(R.id.tv_ok);
                title.setText("样书索取");
                info.setText("将把您的个人信息作为数据的基准，按照上面的地址进行邮寄。请您确认个人信息真实有效");
                final SlideUpDialog finalDialog = dialog;
                cannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalDialog.dismissDialog();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goDingshu(bookId, "1", "0");
                        finalDialog.dismissDialog();
                    }
                });
                dialog.showDialog();
    }

    /**
     * Quantity dialog for an online order. Resize mode keeps the on-screen keyboard from covering
     * the quantity field, which takes focus when the dialog is built.
     */
    private void orderebookDialog() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                final View view = LayoutInflater.from(this).inflate(R.layout.dialog_alert_two_btn_edit, null);
                SlideUpDialog dialog = new SlideUpDialog(this) {
                    @Override
                    public View initView() {
                        return view;
                    }

                };
                TextView title = (TextView) view.findViewById(R.id.tv_title);
                TextView info = (TextView) view.findViewById(R.id.tv_info);
                final EditText booknum=(EditText) view.findViewById(R.id.edt_booknum);
                booknum.setFocusable(true);
                booknum.setFocusableInTouchMode(true);
                booknum.requestFocus();
                booknum .findFocus();

                ClickTextView cannel = (ClickTextView) view.findViewById(R.id.tv_canel);
                ClickTextView ok = (ClickTextView) view.findViewById(R.id.tv_ok);
                title.setText("在线征订");
                info.setText("将把您的个人信息作为数据的基准，按照上面的地址进行邮寄。请您确认个人信息真实有效");
                final SlideUpDialog finalDialog = dialog;
                cannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalDialog.dismissDialog();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Trace of the checks: blank input shows a toast. "abc" or an int overflow
                        // such as "99999999999" throws, is counted as 0 and shows the same toast.
                        // "12" parses to 12 and is sent.
                        if(TextUtils.isEmpty(booknum.getText().toString().trim())){
                            ToastUtils.show(BookXiangQingActivity.this,"请输入有效数量");
                        }else {
                                String num=    booknum.getText().toString().trim();
                                int number;
                                try {
                                    number= Integer.valueOf(num);
                                } catch (NumberFormatException e) {
                                    number = 0;//过大或非数字，按无效数量处理
                                }
                                if(number==0){
                                    ToastUtils.show(BookXiangQingActivity.this,"请输入有效数量");
                                }else {
                                    // The trimmed text, not the parsed int, is sent, so "007"
                                    // passes as 7 but goes out as "007". Type "1" marks an order,
                                    // where the sample path uses "0". The dialog closes only when
                                    // the input passes these checks.
                                    goDingshu(bookId, num, "1");
                                    finalDialog.dismissDialog();
                                }

                        }

                    }
                });
                dialog.showDialog();
    }


    /**
     * Shows a progress indicator, posts the user id under tag "laoshishenfen" and, on code
     * "40000", copies realnameexamine into isShenHe. Any other code leaves isShenHe unchanged.
     * Both callbacks dismiss the progress indicator.
     */
    private void getIsTongguo() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("uuid", App.getUid());
        HttpVolley.RequestPost(this, "http://www.bookservice.example/appTZhihuishujiUserheader/selectBeanById.ph?", "laoshishenfen", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    TeacherUserBean bean = FastJsonUtils.getPerson(res.getResobj(), TeacherUserBean.class);
                    isShenHe = bean.getRealnameexamine();
                }
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                showToast(TAG, "网络不给力");
            }
        });
    }


    /**
     * Shared by both order paths: number is a quantity string and type tells sample from order.
     * Only code "40000" gives the success toast. Any other code just dismisses progress with no
     * message.
     */
    private void goDingshu(final String bookId, String number, String type) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("teachinguuid", bookId);
        params.put("useruuid", App.getUid());
        params.put("number", number);
        params.put("type", type);
        HttpVolley.RequestPost(this, "http://www.bookservice.example/appTZhihuishujiOrder/insertBean.ph?", "dingshu_yangshu", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {

                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    ToastUtils.show(BookXiangQingActivity.this, "订书成功");
                }
                dismissProgress();
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                showToast(TAG, "网络不给力");
            }
        });
    }

    /**
     * No progress indicator is shown for this request. On code "40000" it fills every detail view
     * and loads the introduction; any other code shows a failure toast, and a network error shows
     * the generic one.
     */
    private void getDetail(String bookId) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", bookId);

        HttpVolley.RequestPost(this, "http://www.bookservice.example/appTZhihuishujiTeachingmaterial/selectBeanById.ph?", "xiangqing", params, new VolleyListener() {
            @Override
            public void onSuccess(String result) {
                ResBean res = FastJsonUtils.getPerson(result, ResBean.class);
                if ("40000".equals(res.getCode())) {
                    BookXiangQingBean bean = FastJsonUtils.getPerson(res.getResobj(), BookXiangQingBean.class);
                    // The default image appears both while the cover loads and if it fails to
                    // load.
                    Glide.with(BookXiangQingActivity.this).load(bean.getCover()).placeholder(R.mipmap.default_img)
                            .error(R.mipmap.default_img).centerCrop().crossFade().into(ivBookPic);
                    tvBookName.setText(bean.getName());
                    tvBookEditor.setText(bean.getEditor());
                    tvBookMoney.setText(bean.getPrice());
                    tvBookNum.setText(bean.getBooknumber());
                    tvBookChubanshe.setText(bean.getPublishcompany());

                    //获取简介的数据
                    String introHtml = bean.getBookintroduce();
                    // A null, empty or literal "null" introduction all show the same placeholder
                    // text.
                    if(introHtml==null||TextUtils.isEmpty(introHtml)||"null".equals(introHtml)){
                        webview.loadData("暂无简介","text/html; charset=UTF-8",null);//这种写法可以正确解码
                    }else {
                        webview.loadData(introHtml, "text/html; charset=UTF-8", null);//这种写法可以正确解码
                    }
                    // Re-enabled only here, so the title stays disabled after a failed or errored
                    // detail request.
                    tvTitleName.setEnabled(true);
                }else {
                    ToastUtils.show(BookXiangQingActivity.this,"查询书籍详情失败");
                }
            }

            @Override
            public void onError(VolleyError error) {
                showToast(TAG, "网络不给力");
            }
        });
    }

    /**
     * Cancels by the same three tags this class passes to HttpVolley.RequestPost, covering every
     * request it can start.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getHttpQueue().cancelAll("xiangqing");
        App.getHttpQueue().cancelAll("laoshishenfen");
        App.getHttpQueue().cancelAll("dingshu_yangshu");
    }

    @Override
    protected void onResume() {
        // Reloading the user record here means profile edits made in EditUserinfoActivity are seen
        // by the contact checks on the next order click.
        super.onResume();
        initInfo();
    }

}
