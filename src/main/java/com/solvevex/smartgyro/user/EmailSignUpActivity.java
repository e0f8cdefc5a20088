/*
 * Reuses the login form and request, with the register method and its own title and messages. On
 * success it ignores the reply body and opens the screen that loginScreen names. It carries over
 * this screen's extras, so the back and skip choices stay the same there.
 */
package com.solvevex.smartgyro.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.solvevex.smartgyro.R;

import org.json.JSONObject;

/**
 * Registers an email and a password, then opens the login screen.
 */
public class EmailSignUpActivity extends EmailLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTv.setText(R.string.user_sign_up);
        submitBtn.setText(R.string.user_sign_up);
    }

    @Override
    protected String method() {
        return "register";
    }

    /** The login screen opened after signing up. */
    protected Class<? extends EmailLoginActivity> loginScreen() {
        return EmailLoginActivity.class;
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        Toast.makeText(this, R.string.user_sign_up_success, Toast.LENGTH_SHORT).show();
        // putExtras copies the opener's extras, including showBackBtn and showSkipBtn.
        startActivity(new Intent(this, loginScreen()).putExtras(getIntent()));
        finish();
    }

    @Override
    protected void onRefused() {
        Toast.makeText(this, R.string.user_sign_up_failed, Toast.LENGTH_SHORT).show();
    }
}
