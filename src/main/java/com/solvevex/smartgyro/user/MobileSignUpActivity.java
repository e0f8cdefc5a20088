/*
 * Runs the sign-up flow with a phone-number account field, and through loginScreen sends the user
 * on to the phone login screen afterwards.
 */
package com.solvevex.smartgyro.user;

import android.os.Bundle;

/**
 * The sign-up screen with a phone number as the account.
 */
public class MobileSignUpActivity extends EmailSignUpActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        usePhoneAccount(accountEt);
    }

    @Override
    protected Class<? extends EmailLoginActivity> loginScreen() {
        return MobileLoginActivity.class;
    }
}
