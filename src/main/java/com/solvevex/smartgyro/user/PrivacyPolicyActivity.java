/*
 * Shows the privacy policy screen and keeps the agree button locked behind a countdown of about
 * ten seconds, driven by a Handler message (what 1001) that reposts itself. onResume sends the
 * first message. Each message updates the button label and posts the next one a second later, and
 * onDestroy drops any pending message. Agreeing records that the first launch is over and moves on
 * to GuideActivity; disagreeing ends the process.
 */
package com.solvevex.smartgyro.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvevex.smartgyro.GuideActivity;
import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.utils.Constants;
import com.solvevex.smartgyro.utils.DensityUtils;
import com.solvevex.smartgyro.utils.MyApplication;

public class PrivacyPolicyActivity extends AppCompatActivity {
    @ViewInject(R.id.disagree_tv)
    TextView disagree_tv;
    @ViewInject(R.id.agree_btn)
    Button agree_btn;

    private SharedPreferences preferences;
    private SharedPreferences.Editor mEditor;
    /**
     * Seconds left on the agree button; the handler counts it down and sets it back to 10 once the
     * button is enabled.
     */
    int countDown = 10;
    /**
     * Trace from 10: the first message shows "(10s)", drops to 9 and reposts. The message that
     * finds 1 shows "(0s)" and reposts. The next one finds 0, enables the button, sets the plain
     * label and background, and stops reposting, so the button is enabled about ten seconds after
     * the first message.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                agree_btn.setText(getString(R.string.agree)+"("+countDown+"s)");
                if (countDown == 0) {
                    agree_btn.setEnabled(true);
                    mHandler.removeMessages(1001);
                    countDown = 10;
                    agree_btn.setText(getString(R.string.agree));
                    agree_btn.setBackgroundResource(R.drawable.shape_login_bg);
                } else {
                    countDown--;
                    agree_btn.setText(getString(R.string.agree)+"("+countDown+"s)");
                    mHandler.sendEmptyMessageDelayed(1001, 1000);
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        MyApplication.addActivity(this);
        DensityUtils.changeStatusBar(this);
        ViewUtils.inject(this);
        preferences = MyApplication.preferences;
        mEditor = preferences.edit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One countdown runs until the agree button is enabled; returning to the screen neither
        // starts a second one nor restarts a finished one.
        if (!agree_btn.isEnabled() && !mHandler.hasMessages(1001)) {
            mHandler.sendEmptyMessage(1001);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so that a queued message cannot reach agree_btn after the
        // activity is gone.
        mHandler.removeMessages(1001);
    }

    @OnClick({R.id.agree_btn, R.id.disagree_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agree_btn:
                // commit writes synchronously, so the flag is stored before the next screen starts
                // and this one finishes.
                mEditor.putBoolean(Constants.PREFERENCES_FIRST_IN, false).commit();
                startActivity(new Intent(this, GuideActivity.class));
                finish();
                break;
            case R.id.disagree_tv:
                // Terminates the whole process instead of just finishing this screen.
                System.exit(0);
                break;
        }
    }
}
