/*
 * Extends the base activity binding for ScheduleGridActivity. It fills the logo, grid and cancel
 * button fields and routes clicks: both page buttons call onPageClick with the clicked view cast
 * to ImageButton, and the about button calls onClickAboutButton. unbind first clears this class's
 * fields and listeners and then lets the base binding clear its own.
 */
package com.zalvomex.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvomex.R;

public class ScheduleGridActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScheduleGridActivity target;

  private View view2131362115;

  private View view2131362116;

  private View view2131361798;

  public ScheduleGridActivity_ViewBinding(ScheduleGridActivity target) {
    // With no source view given, the views are searched for in the activity window's whole decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public ScheduleGridActivity_ViewBinding(final ScheduleGridActivity target, View source) {
    // The base binding runs first, so its bindings are in place before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    target.logoImage = Utils.findRequiredViewAsType(source, R.id.logo_view, "field 'logoImage'", ImageView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", RecyclerView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.page_dec, "method 'onPageClick'");
    view2131362115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam converts the clicked view to ImageButton, and it fails with a message naming
        // onPageClick if the view is of another type.
        target.onPageClick(Utils.castParam(p0, "doClick", 0, "onPageClick", 0, ImageButton.class));
      }
    });
    // Both page buttons share one handler, and onPageClick tells them apart by the tag on the
    // clicked button.
    view = Utils.findRequiredView(source, R.id.page_inc, "method 'onPageClick'");
    view2131362116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPageClick(Utils.castParam(p0, "doClick", 0, "onPageClick", 0, ImageButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.about_button, "method 'onClickAboutButton'");
    view2131361798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAboutButton();
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleGridActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoImage = null;
    target.gridView = null;
    target.cancelButton = null;

    view2131362115.setOnClickListener(null);
    view2131362115 = null;
    view2131362116.setOnClickListener(null);
    view2131362116 = null;
    view2131361798.setOnClickListener(null);
    view2131361798 = null;

    // The base unbind is called last, after this class has cleared its own state.
    super.unbind();
  }
}
