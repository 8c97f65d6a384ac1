/*
 * Displays and grades one quiz question passed in as an AnswerInfoBean. newInstance stores the
 * bean in the arguments, initData reads it back and prepares the views, and showData renders the
 * HTML title and options, using the choice list for types "0" and "1" and the true/false radio
 * group for "2". Click and radio listeners record the pick in shared fields; the submit handler
 * grades it, shows the analysis, locks the inputs and lets the hosting OnlineAnswerActivity page
 * onward. isAnswered keeps that outcome so onResume can lock or unlock paging each time the page
 * returns.
 */
package lantetro.book.com.book.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lantetro.book.com.book.BaseFragment;
import lantetro.book.com.book.R;
import lantetro.book.com.book.activites.OnlineAnswerActivity;
import lantetro.book.com.book.bean.AnswerInfoBean;
import lantetro.book.com.book.utils.ToastUtils;
import lantetro.book.com.book.views.FullWebView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description :在线答题
 */
@ContentView(R.layout.fragment_answer)
public class AnswerFragment extends BaseFragment {

    /**
     * Views from fragment_answer, filled by xUtils injection; each declared type must match the
     * view class in the layout or the injection fails.
     */
    @ViewInject(R.id.btn_submit)
    private Button btnSubmit;
    @ViewInject(R.id.web_title)
    private FullWebView webTitle;
    @ViewInject(R.id.web_option_a)
    private FullWebView webOptionA;
    @ViewInject(R.id.web_option_b)
    private FullWebView webOptionB;
    @ViewInject(R.id.web_option_c)
    private FullWebView webOptionC;
    @ViewInject(R.id.web_option_d)
    private FullWebView webOptionD;
    @ViewInject(R.id.web_option_e)
    private FullWebView webOptionE;
    @ViewInject(R.id.web_jiexi)
    private FullWebView webParser;
    @ViewInject(R.id.tv_answer_num)
    private TextView tvTotalQuestionNum;
    @ViewInject(R.id.tv_now_answer_num)
    private TextView tvCurQuestionNum;
    @ViewInject(R.id.lin_choice)
    private LinearLayout linChoice;
    @ViewInject(R.id.radioGroup_trueOrFalse)
    private RadioGroup radioGroupTrueOrFalse;
    @ViewInject(R.id.rl_options_a)
    private LinearLayout rlOptionsA;
    @ViewInject(R.id.rl_options_b)
    private RelativeLayout rlOptionsB;
    @ViewInject(R.id.rl_options_c)
    private RelativeLayout rlOptionsC;
    @ViewInject(R.id.rl_options_d)
    private RelativeLayout rlOptionsD;
    @ViewInject(R.id.rl_options_e)
    private RelativeLayout rlOptionsE;
    @ViewInject(R.id.checkBox_a)
    private CheckBox cbA;
    @ViewInject(R.id.checkBox_b)
    private CheckBox cbB;
    @ViewInject(R.id.checkBox_c)
    private CheckBox cbC;
    @ViewInject(R.id.checkBox_d)
    private CheckBox cbD;
    @ViewInject(R.id.checkBox_e)
    private CheckBox cbE;
    @ViewInject(R.id.lin_parserView)
    private LinearLayout linParser;
    @ViewInject(R.id.tv_isRight)
    private TextView tvIsRight;
    @ViewInject(R.id.radioBtn_right)
    private RadioButton radioBtnRight;
    @ViewInject(R.id.radioBtn_error)
    private RadioButton radioBtnError;
    /**
     * Question read from the arguments in initData; the submit path also reads the option list
     * from it directly.
     */
    private AnswerInfoBean answerBean;
    /**
     * Question type code: "0" single choice, "1" multiple choice, "2" true/false; any other value
     * leaves both answer areas as the layout defines them.
     */
    private String questionType;
    private String answerId;
    /**
     * Boxes in A to E order, so index i matches option i of optionsBean; setSelect walks this
     * list.
     */
    private List<CheckBox> checkBoxList = new ArrayList<>();
    private List<AnswerInfoBean.ListOptionBean> optionsBean;
    /**
     * Set after a completed submit and never cleared, so the page stays unlocked for paging on
     * later resumes.
     */
    private boolean isAnswered;
    /**
     * True/false pick as the string the option's is_true field is compared with: "1" for
     * radioBtnRight, "0" for radioBtnError, null until a button is checked.
     */
    private String selectPos;
    /**
     * Becomes true on the first radio change and is never reset; submit for type "2" refuses to
     * grade while it is false.
     */
    private boolean trueOrFalseFlag;

    /**
     * The bean must be Serializable for the Bundle; the key "AnswerInfoBean" must match the one
     * read in initData.
     */
    public static AnswerFragment newInstance(AnswerInfoBean answerBean) {
        AnswerFragment fragment = new AnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("AnswerInfoBean", answerBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // The list is filled before the click listeners are attached, because setSelect iterates
        // it on every click.
        checkBoxList.add(cbA);
        checkBoxList.add(cbB);
        checkBoxList.add(cbC);
        checkBoxList.add(cbD);
        checkBoxList.add(cbE);
        tvCurQuestionNum.setText("一");
        // Every WebView is configured before showData loads content into any of them, so the
        // client and settings apply to the first load.
        initWebView(webTitle);
        initWebView(webOptionA);
        initWebView(webOptionB);
        initWebView(webOptionC);
        initWebView(webOptionD);
        initWebView(webOptionE);
        initWebView(webParser);
        cbA.setOnClickListener(singleCheckBoxLis);
        cbB.setOnClickListener(singleCheckBoxLis);
        cbC.setOnClickListener(singleCheckBoxLis);
        cbD.setOnClickListener(singleCheckBoxLis);
        cbE.setOnClickListener(singleCheckBoxLis);
        answerBean = (AnswerInfoBean) getArguments().getSerializable("AnswerInfoBean");
        showData(answerBean);
    }

    /**
     * Makes the five check boxes act as one radio group by comparing identity. A CheckBox toggles
     * itself before its click listener runs, so tapping the already checked box A first unchecks
     * it and this loop then checks it again, leaving A as the only choice.
     */
    private void setSelect(CheckBox checkBox) {
        for (CheckBox box : checkBoxList) {
            if (box == checkBox) {
                box.setChecked(true);
            } else {
                box.setChecked(false);
            }
        }
    }

    /**
     * Fills the title and, for choice types, up to five option rows; options past the fifth are
     * ignored and rows for missing options are left untouched.
     */
    private void showData(AnswerInfoBean answerBean) {
        questionType = answerBean.getTypeCoe04();
        webViewLoadData(webTitle, answerBean.getTitleCoe04());
        optionsBean = answerBean.getListOption();
        if ("0".equals(questionType) || "1".equals(questionType)) {
            if (optionsBean != null && optionsBean.size() > 0) {
                if (optionsBean.size() > 0) {
                    rlOptionsA.setVisibility(View.VISIBLE);
                    webViewLoadData(webOptionA, optionsBean.get(0).getOption_coe05());
                }
                if (optionsBean.size() > 1) {
                    rlOptionsB.setVisibility(View.VISIBLE);
                    webViewLoadData(webOptionB, optionsBean.get(1).getOption_coe05());
                }
                if (optionsBean.size() > 2) {
                    rlOptionsC.setVisibility(View.VISIBLE);
                    webViewLoadData(webOptionC, optionsBean.get(2).getOption_coe05());
                }
                if (optionsBean.size() > 3) {
                    rlOptionsD.setVisibility(View.VISIBLE);
                    webViewLoadData(webOptionD, optionsBean.get(3).getOption_coe05());
                }
                if (optionsBean.size() > 4) {
                    rlOptionsE.setVisibility(View.VISIBLE);
                    webViewLoadData(webOptionE, optionsBean.get(4).getOption_coe05());
                }
            }
        } else if ("2".equals(questionType)) {
        }
        // 0 单选 1 多选 2 判断
        if ("0".equals(questionType)) {
            linChoice.setVisibility(View.VISIBLE);
            radioGroupTrueOrFalse.setVisibility(View.GONE);
        } else if ("1".equals(questionType)) {
            linChoice.setVisibility(View.VISIBLE);
            radioGroupTrueOrFalse.setVisibility(View.GONE);
        } else if ("2".equals(questionType)) {
            // The radio listener is attached only for true/false questions, so selectPos and
            // trueOrFalseFlag change only on that type.
            linChoice.setVisibility(View.GONE);
            radioGroupTrueOrFalse.setVisibility(View.VISIBLE);
            radioGroupTrueOrFalse.setOnCheckedChangeListener(radioGroupListener);
        }
    }

    /**
     * Rewrites every img so pictures fit the view width. Example: an img with src a.png and a
     * style of width 300px becomes an img with src a.png, width 100% and height auto. Jsoup.parse
     * wraps a fragment in a full html document before it is serialized.
     */
    private void webViewLoadData(WebView webView, String data) {
        Document doc_Dis = Jsoup.parse(data);
        Elements ele_Img = doc_Dis.getElementsByTag("img");
        if (ele_Img.size() != 0) {
            // Elements.hasAttr is true if any image has a style attribute, and removeAttr then
            // strips it from all of them, so fixed inline sizes cannot override the width set
            // below.
            if (ele_Img.hasAttr("style")) {
                ele_Img.removeAttr("style");
            }
            for (Element e_Img : ele_Img) {
                e_Img.attr("width", "100%");
                e_Img.attr("height", "auto");
            }
        }
        webView.loadData(doc_Dis.toString(), "text/html; charset=UTF-8", null);
    }

    private void initWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        // Returning true after loading the URL in the same view keeps followed links inside this
        // WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webSettings.setAllowFileAccess(true);   // 设置允许访问文件数据
        webSettings.setBuiltInZoomControls(false);
        // Transparent, so the layout background shows through.
        webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色，图片无边
        // Consuming the long click suppresses the WebView's default long-press handling, such as
        // text selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Bound to the submit button by xUtils. A true/false question with no pick only shows a toast
     * and stays open; every other path grades, shows the analysis and locks the question for good.
     */
    @Event(R.id.btn_submit)
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if ("0".equals(questionType)) {
                    singleSelect();
                } else if ("1".equals(questionType)) {
                    MultiSelect();
                } else if ("2".equals(questionType)) {
                    if (!trueOrFalseFlag) {
                        ToastUtils.show(getActivity(), "请选择答案");
                        break;
                    } else {
                        judge();
                    }
                }
                linParser.setVisibility(View.VISIBLE);
                // The analysis text is taken from the first option only, whatever the question
                // type; an empty value shows a placeholder message instead.
                String parser = answerBean.getListOption().get(0).getAnalyze_coe05();
                if (!TextUtils.isEmpty(parser)) {
                    webViewLoadData(webParser, parser);
                } else {
                    webViewLoadData(webParser, "该试题暂无分析");
                }
                // Inputs are disabled after grading so the shown verdict cannot change; the radio
                // buttons are made unclickable rather than disabled.
                cbA.setEnabled(false);
                cbB.setEnabled(false);
                cbC.setEnabled(false);
                cbD.setEnabled(false);
                cbE.setEnabled(false);
                radioBtnRight.setClickable(false);
                radioBtnError.setClickable(false);
                btnSubmit.setEnabled(false);
                ((OnlineAnswerActivity) getActivity()).openViewpager();
                isAnswered = true;
                break;
        }
    }

    /**
     * 单选题批改
     */
    private void singleSelect() {
        // Collects the is_true flag of each present option, leaving null for missing ones. Since
        // setSelect keeps at most one box checked, the first checked box in A to E order is the
        // only pick; if none is checked, no verdict is set.
        String resultA = null, resultB = null, resultC = null, resultD = null, resultE = null;
        if (optionsBean != null && optionsBean.size() > 0) {
            if (optionsBean.size() > 0) {
                resultA = answerBean.getListOption().get(0).getIs_true_coe05();
            }
            if (optionsBean.size() > 1) {
                resultB = answerBean.getListOption().get(1).getIs_true_coe05();
            }
            if (optionsBean.size() > 2) {
                resultC = answerBean.getListOption().get(2).getIs_true_coe05();
            }
            if (optionsBean.size() > 3) {
                resultD = answerBean.getListOption().get(3).getIs_true_coe05();
            }
            if (optionsBean.size() > 4) {
                resultE = answerBean.getListOption().get(4).getIs_true_coe05();
            }
        }
        if (cbA.isChecked()) {
            singleCheckBoxPic(cbA, resultA);
        } else if (cbB.isChecked()) {
            singleCheckBoxPic(cbB, resultB);
        } else if (cbC.isChecked()) {
            singleCheckBoxPic(cbC, resultC);
        } else if (cbD.isChecked()) {
            singleCheckBoxPic(cbD, resultD);
        } else if (cbE.isChecked()) {
            singleCheckBoxPic(cbE, resultE);
        }
    }

    /**
     * 单选题对错图片设置
     */
    private void singleCheckBoxPic(CheckBox checkBox, String result) {
        // "0" marks a wrong option and "1" a correct one; any other value, including null for a
        // missing option, sets neither text nor background.
        if ("0".equals(result)) {//错误
            tvIsRight.setText("选择错误");
            checkBox.setBackgroundResource(R.drawable.pd_cuowu);
        } else if ("1".equals(result)) {
            tvIsRight.setText("选择正确");
            checkBox.setBackgroundResource(R.drawable.pd_zhengque);
        }

    }

    /**
     * 多选题批改
     */
    private void MultiSelect() {

    }

    /**
     * Compares the pick with the first option's is_true flag and marks only the chosen button.
     * Example: flag "1" and the user checked radioBtnRight, so selectPos is "1", the text reads
     * correct and radioBtnRight gets the pd_zhengque icon. An empty flag shows no verdict.
     */
    private void judge() {
        String result = answerBean.getListOption().get(0).getIs_true_coe05();
        if (!TextUtils.isEmpty(result)) {
            if (result.equals(selectPos)) {//正确
                tvIsRight.setText("选择正确");
                if ("0".equals(selectPos)) {
                    radioBtnError.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pd_zhengque, 0, 0, 0);
                } else if ("1".equals(selectPos)) {
                    radioBtnRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pd_zhengque, 0, 0, 0);
                }
            } else {//错误
                tvIsRight.setText("选择错误");
                if ("0".equals(selectPos)) {
                    radioBtnError.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pd_cuowu, 0, 0, 0);
                } else if ("1".equals(selectPos)) {
                    radioBtnRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pd_cuowu, 0, 0, 0);
                }
            }
        }
    }

    private View.OnClickListener singleCheckBoxLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Check box clicks are handled only for single-choice questions; for other types the
            // box keeps its own toggled state.
            if ("0".equals(questionType)) {
                switch (v.getId()) {
                    case R.id.checkBox_a:
                        setSelect(cbA);
                        break;
                    case R.id.checkBox_b:
                        setSelect(cbB);
                        break;
                    case R.id.checkBox_c:
                        setSelect(cbC);
                        break;
                    case R.id.checkBox_d:
                        setSelect(cbD);
                        break;
                    case R.id.checkBox_e:
                        setSelect(cbE);
                        break;
                }
            } else if ("1".equals(questionType)) { //多选设置

            }
        }
    };

    private RadioGroup.OnCheckedChangeListener radioGroupListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // Only the two known button ids set selectPos, but the flag below is set for any
            // change, including other checked ids.
            switch (checkedId) {
                case R.id.radioBtn_right:
                    selectPos = "1";
                    break;
                case R.id.radioBtn_error:
                    selectPos = "0";
                    break;
            }
            trueOrFalseFlag = true;
        }
    };

    /**
     * The host must be an OnlineAnswerActivity; the casts here and in the submit handler throw
     * ClassCastException otherwise.
     */
    @Override
    public void onResume() {
        super.onResume();
        // isAnswered is set by any completed submit, right or wrong, so returning to an answered
        // question unlocks paging, while an unanswered one keeps it locked until submit.
        if (isAnswered) {
            ((OnlineAnswerActivity) getActivity()).openViewpager();
        } else {
            ((OnlineAnswerActivity) getActivity()).closeViewpager();
        }
    }
}
