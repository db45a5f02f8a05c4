/*
 * Fills a MeetingAdapter.ViewHolder's view fields from a row layout and clears them again. The
 * constructor looks up each id under the source view and stores the result in the holder; unbind
 * nulls those fields and forgets the holder, so it can succeed only once.
 */
package com.zalvomex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvomex.R;

public class MeetingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MeetingAdapter.ViewHolder target;

  public MeetingAdapter$ViewHolder_ViewBinding(MeetingAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent under source, and the quoted field name labels that
    // failure.
    target.meetingStatusView = Utils.findRequiredView(source, R.id.meeting_status, "field 'meetingStatusView'");
    target.meetingTimeView = Utils.findRequiredViewAsType(source, R.id.meeting_time, "field 'meetingTimeView'", TextView.class);
    target.meetingTitleView = Utils.findRequiredViewAsType(source, R.id.meeting_title, "field 'meetingTitleView'", TextView.class);
  }

  @Override
  public void unbind() {
    MeetingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meetingStatusView = null;
    target.meetingTimeView = null;
    target.meetingTitleView = null;
  }
}
