/*
 * Binds a ScheduleListAdapter.ViewHolder to the eight child views of a meeting row and later
 * releases them. The constructor finds each required view by id in source and assigns it to the
 * holder field of the same name. unbind sets all eight fields back to null and can run only once
 * per binding.
 */
package com.zalvomex.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvomex.R;

public class ScheduleListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScheduleListAdapter.ViewHolder target;

  public ScheduleListAdapter$ViewHolder_ViewBinding(ScheduleListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each typed lookup throws, naming the quoted field, when the id is missing or the view is not
    // of the given class.
    target.newMeetingButton = Utils.findRequiredViewAsType(source, R.id.new_meeting_button_here, "field 'newMeetingButton'", Button.class);
    target.meetingItemView = Utils.findRequiredViewAsType(source, R.id.meeting_item, "field 'meetingItemView'", LinearLayout.class);
    target.meetingTextStatusView = Utils.findRequiredViewAsType(source, R.id.meeting_text_status, "field 'meetingTextStatusView'", TextView.class);
    // meetingStatusView is declared as a plain View, so this lookup only checks that the id
    // exists.
    target.meetingStatusView = Utils.findRequiredView(source, R.id.meeting_status, "field 'meetingStatusView'");
    target.meetingTimeView = Utils.findRequiredViewAsType(source, R.id.meeting_time, "field 'meetingTimeView'", TextView.class);
    target.meetingTitleView = Utils.findRequiredViewAsType(source, R.id.meeting_title, "field 'meetingTitleView'", TextView.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.edit_meeting, "field 'editButton'", ImageButton.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_meeting, "field 'deleteButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ScheduleListAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newMeetingButton = null;
    target.meetingItemView = null;
    target.meetingTextStatusView = null;
    target.meetingStatusView = null;
    target.meetingTimeView = null;
    target.meetingTitleView = null;
    target.editButton = null;
    target.deleteButton = null;
  }
}
