/*
 * Shows a guide screen with five selectable images and a skip control. Tapping an image highlights
 * it and clears the other four through one shared array. Skipping reads no preferences again: it
 * uses the login flag read in onCreate to open either the main screen or the sign-in screen, then
 * closes this screen.
 */
package com.solvevex.smartgyro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvevex.smartgyro.user.SignLoginActivity;
import com.solvevex.smartgyro.utils.Constants;
import com.solvevex.smartgyro.utils.MyApplication;

public class GuideActivity extends Activity {
    @ViewInject(R.id.k2pro)
    ImageView k2pro;
    @ViewInject(R.id.k2)
    ImageView k2;
    @ViewInject(R.id.xtremecity)
    ImageView xtremecity;
    @ViewInject(R.id.baggio8)
    ImageView baggio8;
    @ViewInject(R.id.hoverboards)
    ImageView hoverboards;
    /**
     * Index order here is what onClick relies on: 0 is k2pro, and the indices run in array order
     * up to 4 for hoverboards.
     */
    ImageView[] imgs;
    private SharedPreferences preferences;
    private boolean isLogin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        MyApplication.addActivity(this);
        ViewUtils.inject(this);
        preferences = MyApplication.preferences;
        // Built after ViewUtils.inject so that the array holds the injected views rather than the
        // null fields they start as.
        imgs = new ImageView[]{k2pro,k2,xtremecity,baggio8,hoverboards};
        isLogin = preferences.getBoolean(Constants.PREFERENCES_ISLOGIN, false);
    }

    /**
     * For example, selectImg(2) gives xtremecity the selection background and sets the background
     * of the other four to null; a number outside 0..4 clears all five.
     */
    private void selectImg(int num){
        for (int i = 0; i < imgs.length; i++) {
            if (num == i){
                imgs[i].setBackgroundResource(R.drawable.btn_select_img);
            }else{
                imgs[i].setBackground(null);
            }
        }
    }

    @OnClick({R.id.k2pro, R.id.k2,R.id.xtremecity,R.id.skipped,R.id.baggio8,R.id.hoverboards})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.k2pro:
                selectImg(0);
                break;
            case R.id.k2:
                selectImg(1);
                break;
            case R.id.xtremecity:
                selectImg(2);
                break;
            case R.id.baggio8:
                selectImg(3);
                break;
            case R.id.hoverboards:
                selectImg(4);
                break;
            case R.id.skipped:
                goHome();
                break;
            default:
                break;
        }
    }
    /**
     * finish() on both paths keeps Back from returning to the guide.
     */
    private void goHome() {
        if (isLogin) {
            startActivity(new Intent(GuideActivity.this, MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(GuideActivity.this, SignLoginActivity.class));
            finish();
        }
    }


}
