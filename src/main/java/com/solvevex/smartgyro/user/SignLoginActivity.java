/*
 * Landing screen that offers log-in or sign-up and sends the user to a phone-number flow or an
 * email flow, chosen by the language of the device's first locale. Extras on the caller's intent
 * decide whether the back and skip controls show. The skip setting is passed on to the next screen
 * so it behaves the same way.
 */
package com.solvevex.smartgyro.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvevex.smartgyro.MainActivity;
import com.solvevex.smartgyro.R;

public class SignLoginActivity extends AppCompatActivity {
    @BindView(R.id.select_login)
    Button selectLogin;
    @BindView(R.id.select_sign)
    Button selectSign;
    @BindView(R.id.login_sign_back)
    ImageView loginSignBack;
    @BindView(R.id.login_skip_btn)
    TextView loginSkipBtn;
    boolean showSkipBtn;
    Intent intent;
    String languageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_login);
        ButterKnife.bind(this);
        // Language code of the first configured locale; only an exact "zh" picks the mobile
        // activities below, so every other language goes to the email ones.
        languageType = getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Kept in a field because onClick reads the showSkipBtn extra from it; onResume always
        // runs before any click can arrive. When an extra is missing, the back button is hidden
        // and the skip button is shown.
        intent = getIntent();
        if (intent!=null){
            if (intent.getBooleanExtra("showBackBtn",false)){
                loginSignBack.setVisibility(View.VISIBLE);
            }else{
                loginSignBack.setVisibility(View.GONE);
            }
            if (intent.getBooleanExtra("showSkipBtn",true)){
                loginSkipBtn.setVisibility(View.VISIBLE);
            }else{
                loginSkipBtn.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.select_login, R.id.select_sign, R.id.login_sign_back, R.id.login_skip_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_login:
                if (languageType.equals("zh")){
                    // The next screen always shows a back button and receives this screen's
                    // showSkipBtn value, which is true when the extra is absent.
                    startActivity(new Intent(this,MobileLoginActivity.class)
                            .putExtra("showBackBtn",true)
                            .putExtra("showSkipBtn",intent.getBooleanExtra("showSkipBtn",true)));
                }else{
                    startActivity(new Intent(this,EmailLoginActivity.class)
                            .putExtra("showBackBtn",true)
                            .putExtra("showSkipBtn",intent.getBooleanExtra("showSkipBtn",true)));
                }
                break;

            case R.id.select_sign:
                if (languageType.equals("zh")){
                    startActivity(new Intent(this,MobileSignUpActivity.class)
                            .putExtra("showBackBtn",true)
                            .putExtra("showSkipBtn",intent.getBooleanExtra("showSkipBtn",true)));
                }else{
                    startActivity(new Intent(this,EmailSignUpActivity.class)
                            .putExtra("showBackBtn",true)
                            .putExtra("showSkipBtn",intent.getBooleanExtra("showSkipBtn",true)));
                }
                break;

            case R.id.login_sign_back:
                finish();
                break;

            case R.id.login_skip_btn:
                // Skipping opens MainActivity and removes this screen from the back stack.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;

        }
    }
}
