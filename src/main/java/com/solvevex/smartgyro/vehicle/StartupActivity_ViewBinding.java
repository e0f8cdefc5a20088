/*
 * Butter Knife binding for StartupActivity. It finds the back button, the title, and the zero and
 * push checkboxes with their rows under a root view, stores them in the activity's fields, and
 * sends clicks from the five clickable views to the activity's onClick. The clickable views are
 * kept so unbind can remove their listeners. unbind clears everything once and throws if called
 * again.
 */
package com.solvevex.smartgyro.vehicle;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvevex.smartgyro.R;

public class StartupActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, which marks the bindings as cleared.
   */
  private StartupActivity target;

  /**
   * These five fields hold the clickable views only so unbind can detach their listeners.
   */
  private View view7f0a0595;

  private View view7f0a00d9;

  private View view7f0a031c;

  private View view7f0a00d8;

  private View view7f0a031b;

  public StartupActivity_ViewBinding(StartupActivity target) {
    // The decor view is the lookup root, so setContentView must come first, as it does in
    // StartupActivity.onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public StartupActivity_ViewBinding(final StartupActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'topBackBtn' and method 'onClick'");
    target.topBackBtn = Utils.castView(view, R.id.top_back_btn, "field 'topBackBtn'", ImageView.class);
    view7f0a0595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topBackTitle = Utils.findRequiredViewAsType(source, R.id.top_back_title, "field 'topBackTitle'", TextView.class);
    // Both a checkbox and its row get a listener, and onClick handles the pair in one case.
    view = Utils.findRequiredView(source, R.id.cb_zero, "field 'cbZero' and method 'onClick'");
    target.cbZero = Utils.castView(view, R.id.cb_zero, "field 'cbZero'", CheckBox.class);
    view7f0a00d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_zero, "field 'lineZero' and method 'onClick'");
    target.lineZero = Utils.castView(view, R.id.line_zero, "field 'lineZero'", LinearLayout.class);
    view7f0a031c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_push, "field 'cbPush' and method 'onClick'");
    target.cbPush = Utils.castView(view, R.id.cb_push, "field 'cbPush'", CheckBox.class);
    view7f0a00d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_push, "field 'linePush' and method 'onClick'");
    target.linePush = Utils.castView(view, R.id.line_push, "field 'linePush'", LinearLayout.class);
    view7f0a031b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StartupActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBackBtn = null;
    target.topBackTitle = null;
    target.cbZero = null;
    target.lineZero = null;
    target.cbPush = null;
    target.linePush = null;

    // Listeners are removed so the views stop referencing the activity through the anonymous
    // listeners.
    view7f0a0595.setOnClickListener(null);
    view7f0a0595 = null;
    view7f0a00d9.setOnClickListener(null);
    view7f0a00d9 = null;
    view7f0a031c.setOnClickListener(null);
    view7f0a031c = null;
    view7f0a00d8.setOnClickListener(null);
    view7f0a00d8 = null;
    view7f0a031b.setOnClickListener(null);
    view7f0a031b = null;
  }
}
