/*
 * Connects a ReportResourcesDialog to its inflated view. The constructor looks up the resource
 * list and the send button, stores them in the dialog's fields, and routes clicks on the send and
 * close buttons to the dialog's handler methods. unbind undoes this by nulling the dialog fields
 * and removing the listeners, and it may run only once for each binding.
 */
package com.zalvomex.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvomex.R;

public class ReportResourcesDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; while it is non-null, the binding is still live.
   */
  private ReportResourcesDialog target;

  private View view2131361886;

  private View view2131361866;

  public ReportResourcesDialog_ViewBinding(final ReportResourcesDialog target, View source) {
    this.target = target;

    View view;
    target.resourceList = Utils.findRequiredViewAsType(source, R.id.resources_list, "field 'resourceList'", ListView.class);
    // The send button needs both a field and a click handler, so it is looked up once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'onClickSendButton'");
    target.sendButton = Utils.castView(view, R.id.send_button, "field 'sendButton'", Button.class);
    view2131361886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onClickCloseButton'");
    view2131361866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseButton();
      }
    });
  }

  @Override
  public void unbind() {
    ReportResourcesDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resourceList = null;
    target.sendButton = null;

    view2131361886.setOnClickListener(null);
    view2131361886 = null;
    view2131361866.setOnClickListener(null);
    view2131361866 = null;
  }
}
