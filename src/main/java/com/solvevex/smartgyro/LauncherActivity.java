/*
 * Shows the splash logos with a short fade, then checks runtime permissions chosen by API level.
 * Once the request is settled, it reads the first-run and login flags from shared preferences to
 * pick the next screen. On the first run it opens the privacy policy screen and clears the flag.
 * On later runs it opens the main screen or the sign-in screen. The route runs animation end, then
 * checkPermission, then an optional permission callback, then startActivity(), and finally a
 * handler message that starts the chosen screen and finishes this one.
 */
package com.solvevex.smartgyro;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvevex.smartgyro.user.PrivacyPolicyActivity;
import com.solvevex.smartgyro.user.SignLoginActivity;
import com.solvevex.smartgyro.utils.Constants;
import com.solvevex.smartgyro.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class LauncherActivity extends Activity {
    private boolean isFirstIn = false;
    @ViewInject(R.id.launcher_logo)
    ImageView launcherLogo;
    @ViewInject(R.id.launcher_logo02)
    ImageView launcherLogo02;
    private SharedPreferences preferences;
    //判断是否登录过
    private boolean isLogin;

    /**
     * These are the message codes for mHandler; GO_GUIDE leads to the privacy policy screen, not
     * to GuideActivity.
     */
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    private String[] permission01;
    private String[] permissions02;
    /**
     * These lists are reused on each call to checkPermission, so each branch clears its list
     * before filling it.
     */
    List<String> permission01List = new ArrayList<>();
    List<String> permission02List = new ArrayList<>();
    /**
     * Navigation is posted through this handler instead of done inline, so the preference write in
     * startActivity() runs before the message is handled. Both cases finish this activity after
     * starting the next one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    goHome();
                    break;
                case GO_GUIDE:
                    Intent intent = new Intent(LauncherActivity.this, PrivacyPolicyActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        MyApplication.addActivity(this);
        ViewUtils.inject(this);
        preferences = MyApplication.preferences;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The logos fade from 0.8 to full opacity over 2000 ms. The end callback is what starts
        // the permission check, so nothing is asked until the fade finishes.
        AlphaAnimation animation = new AlphaAnimation(0.8f,1.0f);
        animation.setDuration(2000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                checkPermission();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        launcherLogo.setAnimation(animation);
        launcherLogo02.setAnimation(animation);
    }

    /**
     * This no-argument overload is separate from Activity.startActivity(Intent), which goHome
     * uses. The first-run flag defaults to true, so a fresh install takes the GO_GUIDE path, and
     * the flag is then stored as false so later starts go to GO_HOME. It also sets isLogin, which
     * goHome reads, so it must run before GO_HOME is handled.
     */
    private void startActivity() {
        isFirstIn = preferences.getBoolean(Constants.PREFERENCES_FIRST_IN, true);
        isLogin = preferences.getBoolean(Constants.PREFERENCES_ISLOGIN, false);
        if (isFirstIn) {
            mHandler.sendEmptyMessage(GO_GUIDE);
            MyApplication.preferences.edit().putBoolean(Constants.PREFERENCES_FIRST_IN, false).apply();
        } else {
            mHandler.sendEmptyMessage(GO_HOME);
        }
    }
    /**
     * Picks the permission set by API level. API 33 and up asks for media images instead of
     * storage; 31 and 32 ask for storage plus the newer Bluetooth scan and connect permissions; 23
     * to 30 use the legacy Bluetooth ones. Each branch gathers only the ungranted entries. For
     * example, on API 33 with only location granted, three are requested under code 101; with all
     * granted, routing starts directly.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions02 = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION};
            Log.i("hahahah002","33");
            //清空集合
            permission02List.clear();
            for (int i = 0; i < permissions02.length; i++) {
                //获取没有授权的权限
                int noPermission = ContextCompat.checkSelfPermission(this, permissions02[i]);
               
                //如果没有授权
                if (noPermission != PackageManager.PERMISSION_GRANTED) {
                    //添加没授权的权限
                    permission02List.add(permissions02[i]);
                    Log.i("hahahah002",">size=="+permission02List.size()+"leng=="+permissions02.length);
                }
            }
            if (permission02List.size() > 0) {
                //转换成数组
                String[] permission = permission02List.toArray(new String[permission02List.size()]);
                ActivityCompat.requestPermissions(this, permission, 101);
            } else {
                startActivity();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions02 = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION};
            Log.i("hahahah002",">31");
            //清空集合
            permission02List.clear();
            for (int i = 0; i < permissions02.length; i++) {
                //获取没有授权的权限
                int noPermission = ContextCompat.checkSelfPermission(this, permissions02[i]);
               
                //如果没有授权
                if (noPermission != PackageManager.PERMISSION_GRANTED) {
                    //添加没授权的权限
                    permission02List.add(permissions02[i]);
                    Log.i("hahahah002",">size=="+permission02List.size()+"leng=="+permissions02.length);
                }
            }
            if (permission02List.size() > 0) {
                //转换成数组
                String[] permission = permission02List.toArray(new String[permission02List.size()]);
                ActivityCompat.requestPermissions(this, permission, 101);
            } else {
                startActivity();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查权限
            //所需要的权限集
            permission01 = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_FINE_LOCATION};
            permission01List.clear();
            Log.i("hahahah002","<31");
            for (int i = 0; i < permission01.length; i++) {
                //获取没有授权的权限
                int noPermission = ContextCompat.checkSelfPermission(this, permission01[i]);
                //如果没有授权
                if (noPermission != PackageManager.PERMISSION_GRANTED) {
                    //添加没授权的权限
                    permission01List.add(permission01[i]);
                }
            }
            if (permission01List.size() > 0) {
                //转换成数组
                Log.i("hahahah002","<permission01List");
                String[] permission = permission01List.toArray(new String[permission01List.size()]);
                ActivityCompat.requestPermissions(this, permission, 101);
            } else {
                startActivity();
            }
        }
    }
    //授权回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判断是否上面授权申请
        if (requestCode == 101) {
            // A denied first permission is asked for again while the system still lets the app ask;
            // once it is denied for good the app goes on without it.
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                checkPermission();
            } else {
                startActivity();
            }
        }

    }
    /**
     * isLogin here is the value read in startActivity(). finish() keeps the launcher off the back
     * stack.
     */
    private void goHome() {
        if (isLogin) {
            startActivity(new Intent(LauncherActivity.this, MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(LauncherActivity.this, SignLoginActivity.class));
            finish();
        }
    }


}
