/*
 * Posts an account and a password to the user endpoint with Volley and turns the JSON answer into
 * success or refusal. Subclasses change behaviour through hooks instead of copying the flow.
 * method names the server call, onSuccess and onRefused handle the outcome, and usePhoneAccount
 * switches the account field to phone input. A successful login stores the token, user id and user
 * name in the shared preferences, then opens the main screen.
 */
package com.solvevex.smartgyro.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solvevex.smartgyro.MainActivity;
import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.utils.Constants;
import com.solvevex.smartgyro.utils.MyApplication;
import com.solvevex.smartgyro.utils.VolleySingleton;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs in with an email and a password; the sign-up and mobile screens extend it.
 */
public class EmailLoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Protected so subclasses can retitle the screen and its button after super.onCreate has
     * looked the views up.
     */
    protected TextView titleTv;
    protected EditText accountEt;
    protected EditText passwordEt;
    protected Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account);
        MyApplication.addActivity(this);
        titleTv = findViewById(R.id.user_title);
        accountEt = findViewById(R.id.user_account);
        passwordEt = findViewById(R.id.user_password);
        submitBtn = findViewById(R.id.user_submit);
        View back = findViewById(R.id.user_back);
        View skip = findViewById(R.id.user_skip);
        // The back button stays hidden unless the opener asks for it, and the skip button shows
        // unless the opener hides it. Sign-up passes these extras on to the login screen it opens.
        back.setVisibility(getIntent().getBooleanExtra("showBackBtn", false) ? View.VISIBLE : View.GONE);
        skip.setVisibility(getIntent().getBooleanExtra("showSkipBtn", true) ? View.VISIBLE : View.GONE);
        back.setOnClickListener(this);
        skip.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    /** Makes the account field take a phone number (the Mobile screens). */
    protected static void usePhoneAccount(EditText account) {
        account.setHint(R.string.user_phone_hint);
        account.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    /** The server method this screen calls. */
    protected String method() {
        return "login";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_back:
                finish();
                break;
            case R.id.user_skip:
                // Skipping opens the main screen without saving any login.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.user_submit:
                // The account is trimmed, but the password is sent exactly as typed, spaces
                // included.
                String account = accountEt.getText().toString().trim();
                String password = passwordEt.getText().toString();
                if (account.isEmpty() || password.isEmpty()) {
                    Toast.makeText(this, R.string.user_empty_field, Toast.LENGTH_SHORT).show();
                } else {
                    post(account, password);
                }
                break;
        }
    }

    private void post(String account, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("method", method());
        params.put("account", account);
        params.put("password", password);
        // Volley calls these listeners on the main thread, so the toasts and screen changes inside
        // need no thread switch.
        StringRequest request = new StringRequest(Request.Method.POST, Constants.USER_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject reply = new JSONObject(s);
                    // Only status "0" counts as success. A missing status, a reply that is not
                    // JSON, or a JSONException thrown by onSuccess all end in onRefused.
                    if (reply.getString("status").equals("0")) {
                        onSuccess(reply);
                    } else {
                        onRefused();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onRefused();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures show a connection message, distinct from the refusal message
                // that onRefused shows.
                Toast.makeText(EmailLoginActivity.this, R.string.homefragment_check_network, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends this map form-encoded as the POST body.
                return params;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(request);
    }

    /** Saves the login the other screens read and opens the main screen. */
    protected void onSuccess(JSONObject reply) throws JSONException {
        JSONObject result = reply.getJSONObject("result");
        // Every getString runs before apply, so a result missing token, userid or username throws
        // before anything is saved.
        MyApplication.preferences.edit()
                .putBoolean(Constants.PREFERENCES_ISLOGIN, true)
                .putString(Constants.PREFERENCES_USER_TOKEN, result.getString("token"))
                .putString(Constants.PREFERENCES_USER_ID, result.getString("userid"))
                .putString(Constants.PREFERENCES_USERNAME, result.getString("username"))
                .apply();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    protected void onRefused() {
        Toast.makeText(this, R.string.user_login_failed, Toast.LENGTH_SHORT).show();
    }
}
