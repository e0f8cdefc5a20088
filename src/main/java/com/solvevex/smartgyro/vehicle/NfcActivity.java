/*
 * Builds the NFC unlock screen in one pass: layout, registration with MyApplication, ButterKnife
 * binding of every field, then the title. After onCreate none of the bound fields is read or
 * changed again, and taps on all five listed ids arrive at the one onClick.
 */
package com.solvevex.smartgyro.vehicle;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.utils.MyApplication;
import com.solvevex.smartgyro.view.SwapRecyclerView;

/**
 * The NFC card screen: its card list starts empty and its search panel hidden. No card command
 * is named anywhere in this code, so the back button is the only action.
 */
public class NfcActivity extends AppCompatActivity {

    @BindView(R.id.circle_bar_title)
    TextView circleBarTitle;
    @BindView(R.id.nfc_card_rv)
    SwapRecyclerView recyclerView;
    @BindView(R.id.nfc_fun_btn)
    Button nfcFunBtn;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.searching_layout)
    LinearLayout searchingLayout;
    @BindView(R.id.search_result_layout)
    LinearLayout searchResultLayout;
    @BindView(R.id.nfc_framelayout)
    FrameLayout nfcFramelayout;
    @BindView(R.id.searching_img)
    ImageView searchingImg;
    @BindView(R.id.search_result_tv)
    TextView searchResultTv;
    @BindView(R.id.search_result_image)
    ImageView searchResultImage;
    @BindView(R.id.search_result_btn)
    Button searchResultBtn;
    @BindView(R.id.empty_view_layout)
    LinearLayout emptyViewLayout;
    @BindView(R.id.test_id)
    TextView test_id;
    @BindView(R.id.test_id_1)
    TextView test_id_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc);
        MyApplication.addActivity(this);
        // Must follow setContentView, because ButterKnife finds each @BindView id in the inflated
        // layout and throws if one is missing. The title line below needs circleBarTitle to be
        // bound here.
        ButterKnife.bind(this);
        circleBarTitle.setText(getString(R.string.setting_nfc_unlock));
    }

    /**
     * nfc_fun_btn, search_result_btn, cancel_search_img and test_btn also reach this method but
     * match no branch, so their taps have no effect.
     */
    @OnClick({R.id.nfc_fun_btn, R.id.search_result_btn, R.id.circle_bar_image, R.id.cancel_search_img, R.id.test_btn})
    public void onClick(View view) {
        if (view.getId() == R.id.circle_bar_image) {
            finish();
        }
    }
}
