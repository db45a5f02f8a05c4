/*
 * Binds MainActivity's view fields and click handlers to the views under a root view, and undoes
 * that binding in unbind. The constructor lets the base binding run first, then looks up each view
 * by resource id and casts it to the field's type. Clickable views get a DebouncingOnClickListener
 * that forwards to a no-argument handler on the activity, and they are also kept in this object's
 * fields so unbind can detach those listeners. unbind may run only once: it nulls the activity's
 * fields, clears the listeners, and then calls the base unbind.
 */
package com.zalvomex.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvomex.R;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being filled; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private MainActivity target;

  /**
   * The clickable views are held here as well as on the activity because unbind nulls the activity
   * fields first and still needs these references to remove the listeners; the about and
   * view-schedule buttons have no activity field, so these are their only references.
   */
  private View roomAttrsView;

  private View addNewMeetingNowView;

  private View addNewMeetingView;

  private View multiRoomButtonView;

  private View stopMeetingNowView;

  private View meetingButtonView;

  private View demoLine1View;

  private View demoLine2View;

  private View aboutButtonView;

  private View viewScheduleButtonView;

  /**
   * Binds against the window's decor view, so lookups search the whole window; the activity's
   * content must already be inflated, otherwise the required lookups throw.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The base binding runs first, so inherited fields are bound before this class's fields.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is missing or the view has
    // another class, and the quoted description names the field in that message.
    target.roomName = Utils.findRequiredViewAsType(source, R.id.room_name_text, "field 'roomName'", TextView.class);
    // roomAttrs is a plain View, so no cast is needed, and the same reference is kept locally for
    // unbind.
    view = Utils.findRequiredView(source, R.id.room_attrs_view, "field 'roomAttrs' and method 'onClickRoomAttrsView'");
    target.roomAttrs = view;
    roomAttrsView = view;
    // Butterknife's debouncing listener drops further clicks, on any such listener, until the main
    // loop re-enables them, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRoomAttrsView();
      }
    });
    target.statusHeader = Utils.findRequiredView(source, R.id.status_header, "field 'statusHeader'");
    target.roomSize = Utils.findRequiredViewAsType(source, R.id.room_size_text, "field 'roomSize'", TextView.class);
    target.roomAttrPhone = Utils.findRequiredViewAsType(source, R.id.room_attr_phone, "field 'roomAttrPhone'", ImageView.class);
    target.roomAttrScreen = Utils.findRequiredViewAsType(source, R.id.room_attr_screen, "field 'roomAttrScreen'", ImageView.class);
    target.roomAttrVideoconf = Utils.findRequiredViewAsType(source, R.id.room_attr_videoconf, "field 'roomAttrVideoconf'", ImageView.class);
    target.roomAttrWhiteboard = Utils.findRequiredViewAsType(source, R.id.room_attr_whiteboard, "field 'roomAttrWhiteboard'", ImageView.class);
    target.roomAttrProjector = Utils.findRequiredViewAsType(source, R.id.room_attr_projector, "field 'roomAttrProjector'", ImageView.class);
    target.roomClearing = Utils.findRequiredViewAsType(source, R.id.room_clearing, "field 'roomClearing'", ImageView.class);
    target.currentProgress = Utils.findRequiredViewAsType(source, R.id.timeleft_circle, "field 'currentProgress'", ProgressBar.class);
    target.currentTimeLeft = Utils.findRequiredViewAsType(source, R.id.timeleft_number, "field 'currentTimeLeft'", TextView.class);
    target.currentTimeLabel = Utils.findRequiredViewAsType(source, R.id.timeleft_label, "field 'currentTimeLabel'", TextView.class);
    target.currentMeetingLabel = Utils.findRequiredViewAsType(source, R.id.current_meeting_label, "field 'currentMeetingLabel'", TextView.class);
    target.currentMeetingTitle = Utils.findRequiredViewAsType(source, R.id.current_meeting_name, "field 'currentMeetingTitle'", TextView.class);
    target.currentMeetingTime = Utils.findRequiredViewAsType(source, R.id.current_meeting_time, "field 'currentMeetingTime'", TextView.class);
    target.currentMeetingStatus = Utils.findRequiredView(source, R.id.current_meeting_status, "field 'currentMeetingStatus'");
    target.bottomPanel = Utils.findRequiredView(source, R.id.loopPanel, "field 'bottomPanel'");
    target.bottomPanel2 = Utils.findRequiredView(source, R.id.loopPanel2, "field 'bottomPanel2'");
    target.nextMeetingTitle = Utils.findRequiredViewAsType(source, R.id.next_meeting_name, "field 'nextMeetingTitle'", TextView.class);
    target.nextMeetingTime = Utils.findRequiredViewAsType(source, R.id.next_meeting_time, "field 'nextMeetingTime'", TextView.class);
    target.nextMeetingStatus = Utils.findRequiredView(source, R.id.next_meeting_status, "field 'nextMeetingStatus'");
    // Both new-meeting buttons call the same onClickNewMeeting, so the handler cannot tell from
    // its arguments which button was pressed.
    view = Utils.findRequiredView(source, R.id.new_meeting_button_now, "field 'addNewMeetingNow' and method 'onClickNewMeeting'");
    // The lookup and the cast are separate steps because the uncast View is still needed for the
    // listener and for unbind.
    target.addNewMeetingNow = Utils.castView(view, R.id.new_meeting_button_now, "field 'addNewMeetingNow'", Button.class);
    addNewMeetingNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNewMeeting();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_meeting_button, "field 'addNewMeeting' and method 'onClickNewMeeting'");
    target.addNewMeeting = Utils.castView(view, R.id.new_meeting_button, "field 'addNewMeeting'", Button.class);
    addNewMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNewMeeting();
      }
    });
    // The grid button is stored on the activity as multiRoomButton and routes to
    // onClickGridButton.
    view = Utils.findRequiredView(source, R.id.grid_button, "field 'multiRoomButton' and method 'onClickGridButton'");
    target.multiRoomButton = Utils.castView(view, R.id.grid_button, "field 'multiRoomButton'", Button.class);
    multiRoomButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGridButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.stop_meeting_now, "field 'stopMeetingNow' and method 'onClickStopMeeting'");
    target.stopMeetingNow = Utils.castView(view, R.id.stop_meeting_now, "field 'stopMeetingNow'", Button.class);
    stopMeetingNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStopMeeting();
      }
    });
    // The edit_meeting id is bound as an ImageButton under the field name meetingButton.
    view = Utils.findRequiredView(source, R.id.edit_meeting, "field 'meetingButton' and method 'onClickEditMeeting'");
    target.meetingButton = Utils.castView(view, R.id.edit_meeting, "field 'meetingButton'", ImageButton.class);
    meetingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditMeeting();
      }
    });
    target.logoImage = Utils.findRequiredViewAsType(source, R.id.logo_view, "field 'logoImage'", ImageView.class);
    target.connectedStatus = Utils.findRequiredViewAsType(source, R.id.room_connection_status, "field 'connectedStatus'", ImageView.class);
    target.demoView = Utils.findRequiredViewAsType(source, R.id.demo, "field 'demoView'", ViewGroup.class);
    // Both demo lines route to the same onClickDemo handler.
    view = Utils.findRequiredView(source, R.id.demo_line_1, "field 'demoLine1' and method 'onClickDemo'");
    target.demoLine1 = Utils.castView(view, R.id.demo_line_1, "field 'demoLine1'", TextView.class);
    demoLine1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDemo();
      }
    });
    view = Utils.findRequiredView(source, R.id.demo_line_2, "field 'demoLine2' and method 'onClickDemo'");
    target.demoLine2 = Utils.castView(view, R.id.demo_line_2, "field 'demoLine2'", TextView.class);
    demoLine2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDemo();
      }
    });
    target.meetingListView = Utils.findRequiredViewAsType(source, R.id.meeting_list, "field 'meetingListView'", ListView.class);
    target.vmView = Utils.findRequiredView(source, R.id.vm, "field 'vmView'");
    // The about button has a handler but no activity field, so only aboutButtonView refers to it.
    view = Utils.findRequiredView(source, R.id.about_button, "method 'onClickAboutButton'");
    aboutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAboutButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_schedule_button, "method 'onClickViewSchedule'");
    viewScheduleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewSchedule();
      }
    });
  }

  /**
   * Releases the views held by the activity and by this binding; calling it again after it has
   * succeeded throws.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest marks the binding as released even if a later step throws.
    this.target = null;

    target.roomName = null;
    target.roomAttrs = null;
    target.statusHeader = null;
    target.roomSize = null;
    target.roomAttrPhone = null;
    target.roomAttrScreen = null;
    target.roomAttrVideoconf = null;
    target.roomAttrWhiteboard = null;
    target.roomAttrProjector = null;
    target.roomClearing = null;
    target.currentProgress = null;
    target.currentTimeLeft = null;
    target.currentTimeLabel = null;
    target.currentMeetingLabel = null;
    target.currentMeetingTitle = null;
    target.currentMeetingTime = null;
    target.currentMeetingStatus = null;
    target.bottomPanel = null;
    target.bottomPanel2 = null;
    target.nextMeetingTitle = null;
    target.nextMeetingTime = null;
    target.nextMeetingStatus = null;
    target.addNewMeetingNow = null;
    target.addNewMeeting = null;
    target.multiRoomButton = null;
    target.stopMeetingNow = null;
    target.meetingButton = null;
    target.logoImage = null;
    target.connectedStatus = null;
    target.demoView = null;
    target.demoLine1 = null;
    target.demoLine2 = null;
    target.meetingListView = null;
    target.vmView = null;

    // Setting the listeners to null drops the anonymous listeners, which hold references to the
    // activity and to this binding.
    roomAttrsView.setOnClickListener(null);
    roomAttrsView = null;
    addNewMeetingNowView.setOnClickListener(null);
    addNewMeetingNowView = null;
    addNewMeetingView.setOnClickListener(null);
    addNewMeetingView = null;
    multiRoomButtonView.setOnClickListener(null);
    multiRoomButtonView = null;
    stopMeetingNowView.setOnClickListener(null);
    stopMeetingNowView = null;
    meetingButtonView.setOnClickListener(null);
    meetingButtonView = null;
    demoLine1View.setOnClickListener(null);
    demoLine1View = null;
    demoLine2View.setOnClickListener(null);
    demoLine2View = null;
    aboutButtonView.setOnClickListener(null);
    aboutButtonView = null;
    viewScheduleButtonView.setOnClickListener(null);
    viewScheduleButtonView = null;

    // The base unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
