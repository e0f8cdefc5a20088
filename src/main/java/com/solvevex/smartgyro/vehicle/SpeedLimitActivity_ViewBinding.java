/*
 * Binds the views of a SpeedLimitActivity screen to its fields through Butter Knife's lookup
 * helpers. It sends clicks on the back button and on the four gear-limit rows to the activity's
 * single onClick method. The constructor finds each view under the given root and throws if an id
 * is missing or its view has the wrong type. It keeps the five clickable views so that unbind can
 * later remove their listeners. unbind clears the activity's fields and the listeners once, and a
 * second call throws.
 */
package com.solvevex.smartgyro.vehicle;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvevex.smartgyro.R;

public class SpeedLimitActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and a null value is how a repeated
   * unbind is detected.
   */
  private SpeedLimitActivity target;

  /**
   * Each of these five fields holds one clickable view only so that unbind can remove its listener
   * and drop the reference.
   */
  private View view7f0a0595;

  private View view7f0a027c;

  private View view7f0a0284;

  private View view7f0a0281;

  private View view7f0a0278;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this constructor runs.
   */
  public SpeedLimitActivity_ViewBinding(SpeedLimitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpeedLimitActivity_ViewBinding(final SpeedLimitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, and the description string is used in
    // that error message.
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'topBackBtn' and method 'onClick'");
    target.topBackBtn = Utils.castView(view, R.id.top_back_btn, "field 'topBackBtn'", ImageView.class);
    view7f0a0595 = view;
    // Butter Knife's debouncing listener drops rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are found and cast in one call and get no listener.
    target.topBackTitle = Utils.findRequiredViewAsType(source, R.id.top_back_title, "field 'topBackTitle'", TextView.class);
    target.gearOneLimitValue = Utils.findRequiredViewAsType(source, R.id.gear_one_limit_value, "field 'gearOneLimitValue'", TextView.class);
    target.gearOneLimitUnit = Utils.findRequiredViewAsType(source, R.id.gear_one_limit_unit, "field 'gearOneLimitUnit'", TextView.class);
    // Each gear row follows the same pattern: a value and a unit text view, then the row
    // container, whose click passes the row itself to onClick. onClick must therefore tell the
    // four rows apart by view id.
    view = Utils.findRequiredView(source, R.id.gear_one_limit, "field 'gearOneLimit' and method 'onClick'");
    target.gearOneLimit = Utils.castView(view, R.id.gear_one_limit, "field 'gearOneLimit'", RelativeLayout.class);
    view7f0a027c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gearTwoLimitValue = Utils.findRequiredViewAsType(source, R.id.gear_two_limit_value, "field 'gearTwoLimitValue'", TextView.class);
    target.gearTwoLimitUnit = Utils.findRequiredViewAsType(source, R.id.gear_two_limit_unit, "field 'gearTwoLimitUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gear_two_limit, "field 'gearTwoLimit' and method 'onClick'");
    target.gearTwoLimit = Utils.castView(view, R.id.gear_two_limit, "field 'gearTwoLimit'", RelativeLayout.class);
    view7f0a0284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gearThreeLimitValue = Utils.findRequiredViewAsType(source, R.id.gear_three_limit_value, "field 'gearThreeLimitValue'", TextView.class);
    target.gearThreeLimitUnit = Utils.findRequiredViewAsType(source, R.id.gear_three_limit_unit, "field 'gearThreeLimitUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gear_three_limit, "field 'gearThreeLimit' and method 'onClick'");
    target.gearThreeLimit = Utils.castView(view, R.id.gear_three_limit, "field 'gearThreeLimit'", RelativeLayout.class);
    view7f0a0281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gearFourLimitValue = Utils.findRequiredViewAsType(source, R.id.gear_four_limit_value, "field 'gearFourLimitValue'", TextView.class);
    target.gearFourLimitUnit = Utils.findRequiredViewAsType(source, R.id.gear_four_limit_unit, "field 'gearFourLimitUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gear_four_limit, "field 'gearFourLimit' and method 'onClick'");
    target.gearFourLimit = Utils.castView(view, R.id.gear_four_limit, "field 'gearFourLimit'", RelativeLayout.class);
    view7f0a0278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SpeedLimitActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding views after unbind.
    target.topBackBtn = null;
    target.topBackTitle = null;
    target.gearOneLimitValue = null;
    target.gearOneLimitUnit = null;
    target.gearOneLimit = null;
    target.gearTwoLimitValue = null;
    target.gearTwoLimitUnit = null;
    target.gearTwoLimit = null;
    target.gearThreeLimitValue = null;
    target.gearThreeLimitUnit = null;
    target.gearThreeLimit = null;
    target.gearFourLimitValue = null;
    target.gearFourLimitUnit = null;
    target.gearFourLimit = null;

    // Removing each listener drops the anonymous listener's reference to target, and then the view
    // reference is dropped too.
    view7f0a0595.setOnClickListener(null);
    view7f0a0595 = null;
    view7f0a027c.setOnClickListener(null);
    view7f0a027c = null;
    view7f0a0284.setOnClickListener(null);
    view7f0a0284 = null;
    view7f0a0281.setOnClickListener(null);
    view7f0a0281 = null;
    view7f0a0278.setOnClickListener(null);
    view7f0a0278 = null;
  }
}
