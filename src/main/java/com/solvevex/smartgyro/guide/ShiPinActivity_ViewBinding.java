/*
 * Binds ShiPinActivity's webView field to the view with ID web_view, which by default is looked up
 * from the window's decor view. unbind clears the field once and throws if it is called again.
 */
package com.solvevex.smartgyro.guide;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvevex.smartgyro.R;

public class ShiPinActivity_ViewBinding implements Unbinder {
  private ShiPinActivity target;

  public ShiPinActivity_ViewBinding(ShiPinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShiPinActivity_ViewBinding(ShiPinActivity target, View source) {
    this.target = target;

    // Throws if the layout has no such view or if that view is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    ShiPinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
