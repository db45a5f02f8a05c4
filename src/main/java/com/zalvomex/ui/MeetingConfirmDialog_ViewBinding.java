/*
 * Binds MeetingConfirmDialog's name, time and progress views and its start button. The constructor
 * resolves each required view under the given root and fails if one is missing or of the wrong
 * type. It then attaches a debounced click listener that calls onClickStartButton. unbind clears
 * those fields and the listener, and throws if called twice.
 */
package com.zalvomex.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvomex.R;

public class MeetingConfirmDialog_ViewBinding implements Unbinder {
  private MeetingConfirmDialog target;

  private View buttonStartRef;

  /**
   * The source must contain all four ids. The button view is kept only so unbind can remove its
   * listener.
   */
  public MeetingConfirmDialog_ViewBinding(MeetingConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.meetingNameText = Utils.findRequiredViewAsType(source, R.id.meeting_name, "field 'meetingNameText'", TextView.class);
    target.meetingTimeText = Utils.findRequiredViewAsType(source, R.id.meeting_time, "field 'meetingTimeText'", TextView.class);
    target.timeoutProgress = Utils.findRequiredViewAsType(source, R.id.timeout, "field 'timeoutProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.button_start, "method 'onClickStartButton'");
    buttonStartRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartButton();
      }
    });
  }

  @Override
  public void unbind() {
    MeetingConfirmDialog target = this.target;
    // Because target is cleared right after this check, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meetingNameText = null;
    target.meetingTimeText = null;
    target.timeoutProgress = null;

    buttonStartRef.setOnClickListener(null);
    buttonStartRef = null;
  }
}
