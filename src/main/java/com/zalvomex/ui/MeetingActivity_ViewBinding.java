/*
 * Connects MeetingActivity's layout to its fields and click handlers. The constructor looks up
 * each required view under a root view and stores typed references in the activity's fields. It
 * also attaches debounced click listeners that forward clicks to the activity's handler methods.
 * Every view that gets a listener is also kept in a private field of this binder, so unbind can
 * later detach that listener. Binding happens once, after the superclass binder has bound its own
 * views; unbind clears the activity's fields, removes every listener it attached, and then lets
 * the superclass binder clear its part.
 */
package com.zalvomex.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvomex.R;

public class MeetingActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The activity being bound. unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private MeetingActivity target;
    /**
     * Each of these View fields holds a view that received a click listener and exists only so
     * unbind can detach that listener. They are non-null between construction and unbind.
     */
    private View meetingDateRef;
    private View meetingStartRef;
    private View meetingEndRef;
    private View finishButtonRef;
    private View halfHourRef;
    private View oneHourRef;
    private View oneHalfHourRef;
    private View twoHoursRef;
  /**
   * The date and time stepper buttons have no field in the activity, so these references are the
   * only handle to them that this binder keeps.
   */
  private View meetingDateDecRef;
  private View meetingDateIncRef;
  private View meetingStartDecRef;
  private View meetingStartIncRef;
  private View meetingEndDecRef;
  private View meetingEndIncRef;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set when this runs.
     */
    public MeetingActivity_ViewBinding(MeetingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The superclass binder runs first and binds its own members on the same target and root
     * before any view below is looked up.
     */
    public MeetingActivity_ViewBinding(final MeetingActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws an IllegalStateException if the id is not found under
        // source or the view has another type. The quoted description only feeds that error
        // message.
        target.meetingNameView = Utils.findRequiredViewAsType(source, R.id.meeting_name, "field 'meetingNameView'", EditText.class);
        target.conflictListView = Utils.findRequiredViewAsType(source, R.id.conflict_items, "field 'conflictListView'", ListView.class);
        // Views that are both stored and clickable are found once as a plain View and then cast
        // for the field. The same object therefore serves as the activity's field, the saved
        // reference and the listener's host.
        view = Utils.findRequiredView(source, R.id.meeting_date, "field 'meetingDateView' and method 'onClickMeetingDate'");
        target.meetingDateView = Utils.castView(view, R.id.meeting_date, "field 'meetingDateView'", TextView.class);
        meetingDateRef = view;
        // DebouncingOnClickListener drops any click on a debounced view that arrives before the
        // next main-thread frame, so a fast double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam casts the clicked view to the handler's parameter type, here TextView,
                // and throws naming the handler if the view is of another type.
                target.onClickMeetingDate(Utils.castParam(p0, "doClick", 0, "onClickMeetingDate", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.meeting_start, "field 'meetingStartTimeView' and method 'onClickMeetingStart'");
        target.meetingStartTimeView = Utils.castView(view, R.id.meeting_start, "field 'meetingStartTimeView'", TextView.class);
        meetingStartRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMeetingStart(Utils.castParam(p0, "doClick", 0, "onClickMeetingStart", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.meeting_end, "field 'meetingEndTimeView' and method 'onClickMeetingStart'");
        target.meetingEndTimeView = Utils.castView(view, R.id.meeting_end, "field 'meetingEndTimeView'", TextView.class);
        meetingEndRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMeetingStart(Utils.castParam(p0, "doClick", 0, "onClickMeetingStart", 0, TextView.class));
            }
        });
        // The finish handler takes no argument, so the clicked view is not passed along.
        view = Utils.findRequiredView(source, R.id.finish_button, "field 'finishButton' and method 'onClickFinishButton'");
        target.finishButton = Utils.castView(view, R.id.finish_button, "field 'finishButton'", Button.class);
        finishButtonRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Runs with the same debouncing as the other listeners, so repeated taps within
                // one frame call onClickFinishButton only once.
                target.onClickFinishButton();
            }
        });
        target.logoImage = Utils.findRequiredViewAsType(source, R.id.logo_view, "field 'logoImage'", ImageView.class);
        target.durationRadioGroup = Utils.findRequiredViewAsType(source, R.id.duration_radio, "field 'durationRadioGroup'", RadioGroup.class);
        // All four duration buttons forward to onDurationClick with the clicked RadioButton, so
        // that argument is the only thing telling the handler which one was pressed.
        view = Utils.findRequiredView(source, R.id.duration_halfhour, "field 'durationRadio1' and method 'onDurationClick'");
        target.durationRadio1 = Utils.castView(view, R.id.duration_halfhour, "field 'durationRadio1'", RadioButton.class);
        halfHourRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDurationClick(Utils.castParam(p0, "doClick", 0, "onDurationClick", 0, RadioButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.duration_onehour, "field 'durationRadio2' and method 'onDurationClick'");
        target.durationRadio2 = Utils.castView(view, R.id.duration_onehour, "field 'durationRadio2'", RadioButton.class);
        oneHourRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDurationClick(Utils.castParam(p0, "doClick", 0, "onDurationClick", 0, RadioButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.duration_onehalfhour, "field 'durationRadio3' and method 'onDurationClick'");
        target.durationRadio3 = Utils.castView(view, R.id.duration_onehalfhour, "field 'durationRadio3'", RadioButton.class);
        oneHalfHourRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDurationClick(Utils.castParam(p0, "doClick", 0, "onDurationClick", 0, RadioButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.duration_twohours, "field 'durationRadio4' and method 'onDurationClick'");
        target.durationRadio4 = Utils.castView(view, R.id.duration_twohours, "field 'durationRadio4'", RadioButton.class);
        twoHoursRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDurationClick(Utils.castParam(p0, "doClick", 0, "onDurationClick", 0, RadioButton.class));
            }
        });
        // Stepper buttons bind only a method, so no cast or activity field is involved. The two
        // date steppers share onDateStepperClick and the four time steppers share
        // onTimeStepperClick, each receiving the pressed ImageButton.
        view = Utils.findRequiredView(source, R.id.meeting_date_dec, "method 'onDateStepperClick'");
        meetingDateDecRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateStepperClick(Utils.castParam(p0, "doClick", 0, "onDateStepperClick", 0, ImageButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.meeting_date_inc, "method 'onDateStepperClick'");
        meetingDateIncRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateStepperClick(Utils.castParam(p0, "doClick", 0, "onDateStepperClick", 0, ImageButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.meeting_start_dec, "method 'onTimeStepperClick'");
        meetingStartDecRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimeStepperClick(Utils.castParam(p0, "doClick", 0, "onTimeStepperClick", 0, ImageButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.meeting_start_inc, "method 'onTimeStepperClick'");
        meetingStartIncRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimeStepperClick(Utils.castParam(p0, "doClick", 0, "onTimeStepperClick", 0, ImageButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.meeting_end_dec, "method 'onTimeStepperClick'");
        meetingEndDecRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimeStepperClick(Utils.castParam(p0, "doClick", 0, "onTimeStepperClick", 0, ImageButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.meeting_end_inc, "method 'onTimeStepperClick'");
        meetingEndIncRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimeStepperClick(Utils.castParam(p0, "doClick", 0, "onTimeStepperClick", 0, ImageButton.class));
            }
        });
    }

    /**
     * The target reference is cleared before anything else. A second call therefore fails at the
     * check rather than partway through.
     */
    @Override
    public void unbind() {
        MeetingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to its bound views; any later use of these fields in the
        // activity finds null.
        target.meetingNameView = null;
        target.conflictListView = null;
        target.meetingDateView = null;
        target.meetingStartTimeView = null;
        target.meetingEndTimeView = null;
        target.finishButton = null;
        target.logoImage = null;
        target.durationRadioGroup = null;
        target.durationRadio1 = null;
        target.durationRadio2 = null;
        target.durationRadio3 = null;
        target.durationRadio4 = null;

        // Each saved view loses its listener before its reference is dropped. The anonymous
        // listeners capture the activity, so leaving them set would keep it reachable through the
        // view tree.
        meetingDateRef.setOnClickListener(null);
        meetingDateRef = null;
        meetingStartRef.setOnClickListener(null);
        meetingStartRef = null;
        meetingEndRef.setOnClickListener(null);
        meetingEndRef = null;
        finishButtonRef.setOnClickListener(null);
        finishButtonRef = null;
        halfHourRef.setOnClickListener(null);
        halfHourRef = null;
        oneHourRef.setOnClickListener(null);
        oneHourRef = null;
        oneHalfHourRef.setOnClickListener(null);
        oneHalfHourRef = null;
        twoHoursRef.setOnClickListener(null);
        twoHoursRef = null;
    meetingDateDecRef.setOnClickListener(null);
    meetingDateDecRef = null;
    meetingDateIncRef.setOnClickListener(null);
    meetingDateIncRef = null;
    meetingStartDecRef.setOnClickListener(null);
    meetingStartDecRef = null;
    meetingStartIncRef.setOnClickListener(null);
    meetingStartIncRef = null;
    meetingEndDecRef.setOnClickListener(null);
    meetingEndDecRef = null;
    meetingEndIncRef.setOnClickListener(null);
    meetingEndIncRef = null;

        // The superclass binder is released last, after this class's own bindings are gone.
        super.unbind();
    }
}
