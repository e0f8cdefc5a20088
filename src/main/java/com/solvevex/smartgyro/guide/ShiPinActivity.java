/*
 * Shows a web page chosen by the shiping number from the launching intent and by the device
 * language. With language zh it loads one of the YOUKU_n addresses from ShiPinUrl, and otherwise
 * the matching YOUTOBE_n address; a number outside 1 to 5 loads nothing. The WebView is set up
 * before loading and follows the activity's resume, pause and destroy calls.
 */
package com.solvevex.smartgyro.guide;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvevex.smartgyro.R;

public class ShiPinActivity extends AppCompatActivity {

    @BindView(R.id.web_view)
    WebView webView;
    /**
     * Stays 0 if there is no intent, which loads nothing either.
     */
    private int shiping;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_pin);
        ButterKnife.bind(this);


        // 判断本机语言
        String languStr= getResources().getConfiguration().locale.getLanguage();

        intent = getIntent();
        if (intent!=null){
            // Example: launched from the third guide row, this is 3; without the extra it is 7,
            // which matches no branch, so the view stays blank.
            shiping = intent.getIntExtra("shiping", 7);
        }

        WebSettings webSettings = webView.getSettings();
        setSettings(webSettings);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());


        // Compares only the bare language code, so zh covers every Chinese region variant.
        if (languStr.equals("zh")) {
            // 加载播放视频的网页
            Log.i("zzzzzzzzzzzzzz","zzzzzzzzzzz");
            if(shiping==1){
                webView.loadUrl(ShiPinUrl.YOUKU_1);
            }else if(shiping==2){
                webView.loadUrl(ShiPinUrl.YOUKU_2);
            }else if(shiping==3){
                webView.loadUrl(ShiPinUrl.YOUKU_3);
            }else if(shiping==4){
                webView.loadUrl(ShiPinUrl.YOUKU_4);
            }else if(shiping==5){
                webView.loadUrl(ShiPinUrl.YOUKU_5);
            }

        }else {
            if(shiping==1){
                webView.loadUrl(ShiPinUrl.YOUTOBE_1);
            }else if(shiping==2){
                webView.loadUrl(ShiPinUrl.YOUTOBE_2);
            }else if(shiping==3){
                webView.loadUrl(ShiPinUrl.YOUTOBE_3);
            }else if(shiping==4){
                webView.loadUrl(ShiPinUrl.YOUTOBE_4);
            }else if(shiping==5){
                webView.loadUrl(ShiPinUrl.YOUTOBE_5);
            }
        }
    }

    /**
     * 获取当前手机系统版本号
     *
     *
     * @return android系统版本号
     */
    public static int getPhoneAndroidSDK() {
        // Returns 0 when the SDK string does not parse as an integer.
        int version = 0;
        try {
            version = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;

    }

    private void setSettings(WebSettings webSettings){

        // 打开js支持
        webSettings.setJavaScriptEnabled(true);

        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true); // 支持缩放
        //启用插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //开启DOM storage
        webSettings.setDomStorageEnabled(true);
        //开启 database storage
        webSettings.setDatabaseEnabled(true);

        //设置可加载页面宽度，适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // Together with overview mode, pages are laid out at their declared width and scaled down
        // to fit the screen.
        webSettings.setUseWideViewPort(true);



    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the page along with the activity; onResume resumes it.
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources; the view must not be used after this.
        webView.destroy();
    }
}
