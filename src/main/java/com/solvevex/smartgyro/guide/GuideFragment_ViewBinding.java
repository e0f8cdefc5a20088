/*
 * Connects GuideFragment to its layout. For each of the five rows, the constructor looks the view
 * up by ID, casts it into the fragment's field and installs a click listener that forwards to the
 * fragment's onClick. The looked-up views are also kept here so that unbind can remove those
 * listeners later. unbind may run only once per binding.
 */
package com.solvevex.smartgyro.guide;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvevex.smartgyro.R;

public class GuideFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check at the start of unbind relies on this.
   */
  private GuideFragment target;

  private View trainView1;
  private View trainView2;
  private View trainView3;
  private View trainView4;
  private View trainView5;

  public GuideFragment_ViewBinding(final GuideFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this ID, and the quoted text names the field and
    // the method in the error.
    view = Utils.findRequiredView(source, R.id.train_1, "field 'train1' and method 'onClick'");
    target.train1 = Utils.castView(view, R.id.train_1, "field 'train1'", RelativeLayout.class);
    trainView1 = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so a
    // quick double tap forwards only one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.train_2, "field 'train2' and method 'onClick'");
    target.train2 = Utils.castView(view, R.id.train_2, "field 'train2'", RelativeLayout.class);
    trainView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.train_3, "field 'train3' and method 'onClick'");
    target.train3 = Utils.castView(view, R.id.train_3, "field 'train3'", RelativeLayout.class);
    trainView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.train_4, "field 'train4' and method 'onClick'");
    target.train4 = Utils.castView(view, R.id.train_4, "field 'train4'", RelativeLayout.class);
    trainView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.train_5, "field 'train5' and method 'onClick'");
    target.train5 = Utils.castView(view, R.id.train_5, "field 'train5'", RelativeLayout.class);
    trainView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GuideFragment target = this.target;
    // A second call throws here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.train1 = null;
    target.train2 = null;
    target.train3 = null;
    target.train4 = null;
    target.train5 = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    trainView1.setOnClickListener(null);
    trainView1 = null;
    trainView2.setOnClickListener(null);
    trainView2 = null;
    trainView3.setOnClickListener(null);
    trainView3 = null;
    trainView4.setOnClickListener(null);
    trainView4 = null;
    trainView5.setOnClickListener(null);
    trainView5 = null;
  }
}
