/*
 * Runs the email login flow unchanged, except that onCreate turns the account field into a
 * phone-number field.
 */
package com.solvevex.smartgyro.user;

import android.os.Bundle;

/**
 * The login screen with a phone number as the account.
 */
public class MobileLoginActivity extends EmailLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        usePhoneAccount(accountEt);
    }
}
