/*
 * Connects SignLoginActivity to its layout. Each of the four views is looked up by id in the given
 * root view, cast to the field's type and stored on the activity. Each also gets a debouncing
 * click listener that forwards to onClick. unbind undoes all of this and may be called only once.
 */
package com.solvevex.smartgyro.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvevex.smartgyro.R;

public class SignLoginActivity_ViewBinding implements Unbinder {
  private SignLoginActivity target;

  private View selectLoginView;
  private View selectSignView;
  private View loginSignBackView;
  private View loginSkipBtnView;

  public SignLoginActivity_ViewBinding(SignLoginActivity target) {
    // Uses the activity window's decor view as the root, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SignLoginActivity_ViewBinding(final SignLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, using the description to name
    // the field and method in the error.
    view = Utils.findRequiredView(source, R.id.select_login, "field 'selectLogin' and method 'onClick'");
    target.selectLogin = Utils.castView(view, R.id.select_login, "field 'selectLogin'", Button.class);
    selectLoginView = view;
    // The debouncing listener ignores repeat clicks that come in quick succession, so a double tap
    // does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_sign, "field 'selectSign' and method 'onClick'");
    target.selectSign = Utils.castView(view, R.id.select_sign, "field 'selectSign'", Button.class);
    selectSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sign_back, "field 'loginSignBack' and method 'onClick'");
    target.loginSignBack = Utils.castView(view, R.id.login_sign_back, "field 'loginSignBack'", ImageView.class);
    loginSignBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_skip_btn, "field 'loginSkipBtn' and method 'onClick'");
    target.loginSkipBtn = Utils.castView(view, R.id.login_skip_btn, "field 'loginSkipBtn'", TextView.class);
    loginSkipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignLoginActivity target = this.target;
    // A second call finds target null and throws, so the binding cannot be released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectLogin = null;
    target.selectSign = null;
    target.loginSignBack = null;
    target.loginSkipBtn = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    selectLoginView.setOnClickListener(null);
    selectLoginView = null;
    selectSignView.setOnClickListener(null);
    selectSignView = null;
    loginSignBackView.setOnClickListener(null);
    loginSignBackView = null;
    loginSkipBtnView.setOnClickListener(null);
    loginSkipBtnView = null;
  }
}
