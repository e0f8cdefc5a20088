/*
 * Connects CountryActivity to its layout. The title, the right-hand text and the right image are
 * looked up by id, cast and stored on the activity. The right-hand text and the back image get
 * debouncing listeners that call onViewClicked. unbind clears the fields and listeners, and throws
 * if called a second time.
 */
package com.solvevex.smartgyro.user.country;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvevex.smartgyro.R;

public class CountryActivity_ViewBinding implements Unbinder {
  private CountryActivity target;

  private View tvRightView;
  private View topBackView;

  public CountryActivity_ViewBinding(CountryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CountryActivity_ViewBinding(final CountryActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgMore'", ImageView.class);
    // The back image is used only for its click, so it is not stored on the activity; this view is
    // kept only so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.img_top_back, "method 'onViewClicked'");
    topBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CountryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.tvRight = null;
    target.imgMore = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    topBackView.setOnClickListener(null);
    topBackView = null;
  }
}
