/*
 * Binds NfcActivity's view fields and click handling to a view tree, and later undoes that
 * binding. The constructor finds each view by id in the source tree, casts it to the field's type
 * and assigns it to the activity. Five of these views get a debouncing click listener, and every
 * listener forwards to the activity's one onClick method. Those five views are also kept in this
 * object's own fields, so unbind can remove their listeners before it clears every activity field
 * and the target. unbind may run only once per binding, and a second call throws.
 */
package com.solvevex.smartgyro.vehicle;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.view.SwapRecyclerView;

public class NfcActivity_ViewBinding implements Unbinder {
    /**
     * target becomes null in unbind, which is how a repeated unbind call is detected.
     */
    private NfcActivity target;
    /**
     * These five fields hold only the views that received a click listener, so unbind can detach
     * each one; they are separate from the activity's fields for the same views.
     */
    private View view7f0a03ee;
    private View view7f0a04c6;
    private View view7f0a00fa;
    private View view7f0a00ce;
    private View view7f0a055e;

    /**
     * Binds against the window's decor view, so the activity's content must already contain every
     * required id or the lookups fail.
     */
    public NfcActivity_ViewBinding(NfcActivity nfcActivity) {
        this(nfcActivity, nfcActivity.getWindow().getDecorView());
    }

    public NfcActivity_ViewBinding(final NfcActivity nfcActivity, View source) {
        this.target = nfcActivity;
        // A required lookup fails with an error naming the quoted field when the id is absent or
        // the view has another type.
        nfcActivity.circleBarTitle = Utils.findRequiredViewAsType(source, R.id.circle_bar_title, "field 'circleBarTitle'", TextView.class);
        nfcActivity.recyclerView = Utils.findRequiredViewAsType(source, R.id.nfc_card_rv, "field 'recyclerView'", SwapRecyclerView.class);
        // findRequiredView followed by castView, instead of findRequiredViewAsType, keeps a plain
        // View reference for the listener and still checks the field's type.
        View nfcFunBtn = Utils.findRequiredView(source, R.id.nfc_fun_btn, "field 'nfcFunBtn' and method 'onClick'");
        nfcActivity.nfcFunBtn = Utils.castView(nfcFunBtn, R.id.nfc_fun_btn, "field 'nfcFunBtn'", Button.class);
        this.view7f0a03ee = nfcFunBtn;
        // DebouncingOnClickListener ignores a click that comes too soon after one it has just
        // handled, then passes the clicked view to the activity's shared onClick.
        nfcFunBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                nfcActivity.onClick(view);
            }
        });
        nfcActivity.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
        nfcActivity.searchingLayout = Utils.findRequiredViewAsType(source, R.id.searching_layout, "field 'searchingLayout'", LinearLayout.class);
        nfcActivity.searchResultLayout = Utils.findRequiredViewAsType(source, R.id.search_result_layout, "field 'searchResultLayout'", LinearLayout.class);
        nfcActivity.nfcFramelayout = Utils.findRequiredViewAsType(source, R.id.nfc_framelayout, "field 'nfcFramelayout'", FrameLayout.class);
        nfcActivity.searchingImg = Utils.findRequiredViewAsType(source, R.id.searching_img, "field 'searchingImg'", ImageView.class);
        nfcActivity.searchResultTv = Utils.findRequiredViewAsType(source, R.id.search_result_tv, "field 'searchResultTv'", TextView.class);
        nfcActivity.searchResultImage = Utils.findRequiredViewAsType(source, R.id.search_result_image, "field 'searchResultImage'", ImageView.class);
        View searchResultBtn = Utils.findRequiredView(source, R.id.search_result_btn, "field 'searchResultBtn' and method 'onClick'");
        nfcActivity.searchResultBtn = Utils.castView(searchResultBtn, R.id.search_result_btn, "field 'searchResultBtn'", Button.class);
        this.view7f0a04c6 = searchResultBtn;
        searchResultBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                nfcActivity.onClick(view);
            }
        });
        nfcActivity.emptyViewLayout = Utils.findRequiredViewAsType(source, R.id.empty_view_layout, "field 'emptyViewLayout'", LinearLayout.class);
        nfcActivity.test_id = Utils.findRequiredViewAsType(source, R.id.test_id, "field 'test_id'", TextView.class);
        nfcActivity.test_id_1 = Utils.findRequiredViewAsType(source, R.id.test_id_1, "field 'test_id_1'", TextView.class);
        // circleBarImage, cancelSearchImg and testBtn have no activity field; they are looked up
        // only so their clicks reach onClick.
        View circleBarImage = Utils.findRequiredView(source, R.id.circle_bar_image, "method 'onClick'");
        this.view7f0a00fa = circleBarImage;
        circleBarImage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                nfcActivity.onClick(view);
            }
        });
        View cancelSearchImg = Utils.findRequiredView(source, R.id.cancel_search_img, "method 'onClick'");
        this.view7f0a00ce = cancelSearchImg;
        cancelSearchImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                nfcActivity.onClick(view);
            }
        });
        View testBtn = Utils.findRequiredView(source, R.id.test_btn, "method 'onClick'");
        this.view7f0a055e = testBtn;
        testBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                nfcActivity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        NfcActivity nfcActivity = this.target;
        if (nfcActivity != null) {
            // target is cleared first, so a later call sees null and throws.
            this.target = null;
            nfcActivity.circleBarTitle = null;
            nfcActivity.recyclerView = null;
            nfcActivity.nfcFunBtn = null;
            nfcActivity.searchLayout = null;
            nfcActivity.searchingLayout = null;
            nfcActivity.searchResultLayout = null;
            nfcActivity.nfcFramelayout = null;
            nfcActivity.searchingImg = null;
            nfcActivity.searchResultTv = null;
            nfcActivity.searchResultImage = null;
            nfcActivity.searchResultBtn = null;
            nfcActivity.emptyViewLayout = null;
            nfcActivity.test_id = null;
            nfcActivity.test_id_1 = null;
            // Removing each listener drops the view's reference to the anonymous listener, which
            // holds the activity.
            this.view7f0a03ee.setOnClickListener(null);
            this.view7f0a03ee = null;
            this.view7f0a04c6.setOnClickListener(null);
            this.view7f0a04c6 = null;
            this.view7f0a00fa.setOnClickListener(null);
            this.view7f0a00fa = null;
            this.view7f0a00ce.setOnClickListener(null);
            this.view7f0a00ce = null;
            this.view7f0a055e.setOnClickListener(null);
            this.view7f0a055e = null;
            return;
        }
        // Reached only when target is already null, that is, when unbind has run before on this
        // binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
