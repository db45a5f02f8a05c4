/*
 * Extends the base activity binding for ScheduleListActivity. It fills the meeting list, date text
 * and logo fields, sends clicks on the date text to onClickMeetingDate with the view cast to
 * TextView, and sends clicks on both stepper buttons to onDateStepperClick with the view cast to
 * ImageButton. unbind clears these fields and listeners, fails if it was already called, and then
 * runs the base unbind.
 */
package com.zalvomex.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvomex.R;

public class ScheduleListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScheduleListActivity target;

  private View view2131362066;

  private View view2131362067;

  private View view2131362068;

  public ScheduleListActivity_ViewBinding(ScheduleListActivity target) {
    // Binds against the activity's decor view, so the activity's layout must already be set on the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public ScheduleListActivity_ViewBinding(final ScheduleListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.meetingListView = Utils.findRequiredViewAsType(source, R.id.meeting_list, "field 'meetingListView'", ListView.class);
    // The date text is looked up once and used both as a field and as a click target.
    view = Utils.findRequiredView(source, R.id.meeting_date, "field 'meetingDateView' and method 'onClickMeetingDate'");
    target.meetingDateView = Utils.castView(view, R.id.meeting_date, "field 'meetingDateView'", TextView.class);
    view2131362066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMeetingDate(Utils.castParam(p0, "doClick", 0, "onClickMeetingDate", 0, TextView.class));
      }
    });
    target.logoImage = Utils.findRequiredViewAsType(source, R.id.logo_view, "field 'logoImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.meeting_date_dec, "method 'onDateStepperClick'");
    view2131362067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateStepperClick(Utils.castParam(p0, "doClick", 0, "onDateStepperClick", 0, ImageButton.class));
      }
    });
    // Both steppers share one handler, which reads the button's tag to decide the direction.
    view = Utils.findRequiredView(source, R.id.meeting_date_inc, "method 'onDateStepperClick'");
    view2131362068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateStepperClick(Utils.castParam(p0, "doClick", 0, "onDateStepperClick", 0, ImageButton.class));
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of working on fields that are
    // already null.
    this.target = null;

    target.meetingListView = null;
    target.meetingDateView = null;
    target.logoImage = null;

    view2131362066.setOnClickListener(null);
    view2131362066 = null;
    view2131362067.setOnClickListener(null);
    view2131362067 = null;
    view2131362068.setOnClickListener(null);
    view2131362068 = null;

    super.unbind();
  }
}
