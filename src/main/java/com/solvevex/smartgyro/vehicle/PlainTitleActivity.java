/*
 * Lets a subclass become a titled screen by passing just a string resource id. onCreate inflates
 * the shared layout, registers with MyApplication and shows that title.
 */
package com.solvevex.smartgyro.vehicle;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.utils.MyApplication;

/**
 * The plainest screen: the shared title bar with the title a subclass passes in, whose back
 * button closes it.
 */
public abstract class PlainTitleActivity extends Activity {
    /**
     * Fixed before onCreate, since the framework creates each subclass through its public
     * no-argument constructor. An id that is not a string resource makes setText throw.
     */
    private final int titleRes;

    protected PlainTitleActivity(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        MyApplication.addActivity(this);
        ((TextView) findViewById(R.id.top_back_title)).setText(titleRes);
        findViewById(R.id.top_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
