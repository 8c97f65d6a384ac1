/*
 * Scans QR codes with a QRCodeView. When a result starts with one of two accepted address
 * prefixes, it opens VideoOnLineActivity with the text after the first '=' as uuid and vibrates
 * for 200 ms. Scanning starts in initView, the camera runs from onStart to onStop, and onDestroy
 * releases the view. Each scan result ends the activity, whether it is accepted or not.
 */
package lantetro.book.com.book.activites;

import android.content.Intent;
import android.os.Vibrator;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.orhanobut.logger.Logger;

import lantetro.book.com.book.BaseActivity;
import lantetro.book.com.book.R;
import lantetro.book.com.book.utils.ToastUtils;

/**
 * 扫一扫
 */
public class SaoActivity extends BaseActivity implements QRCodeView.Delegate {


    private QRCodeView mQRCodeView;

    @Override
    protected int initContentView() {
        return R.layout.activity_sao;
    }

    @Override
    protected void initView() {
        mQRCodeView = (QRCodeView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
        mQRCodeView.startSpot();

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        mQRCodeView.startCamera();
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    /**
     * 震动
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Takes the first 21 characters, the length of each accepted prefix; a shorter result is
        // compared whole and so can never match.
        String urlHead = result.length() >= 21 ? result.substring(0, 21) : result;
        if (!urlHead.equals("http://www.qr.example") && !urlHead.equals("http://www.bk.example")) {
            ToastUtils.show(SaoActivity.this, "请扫描与本软件有关的二维码");
        } else {
            // If the result has no '=', indexOf gives -1 and uuid becomes the whole result; for
            // text ending in ?id=42, uuid is 42.
            String uuid = result.substring(result.indexOf("=") + 1, result.length());
            Logger.e("result:" + result);
            Logger.e("uuid:" + uuid);
            Logger.e("urlHead:" + urlHead);
            if (result != null && uuid != null) {
                ToastUtils.show(SaoActivity.this, "扫码成功");
                Intent intent = new Intent(SaoActivity.this, VideoOnLineActivity.class);
                intent.putExtra("uuid", uuid);
                startActivity(intent);
                vibrate();
            } else {
                ToastUtils.show(SaoActivity.this, "扫码失败");
            }
        }
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }


}
