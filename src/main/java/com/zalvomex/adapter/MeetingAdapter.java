/*
 * Shows meetings as rows with a title and a time string, ordered by start time. The meetings come
 * either from a caller's list or from the selected room's meetings between midnight today and the
 * end window RoomApp computes. The adapter keeps its own list and overrides count and item lookup
 * to read from it. Rows reuse a ViewHolder kept in the view's tag.
 */
package com.zalvomex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvomex.R;
import com.zalvomex.RoomApp;
import com.zalvomex.model.Meeting;
import com.zalvomex.model.Room;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MeetingAdapter extends ArrayAdapter<Meeting> {
  private List<Meeting> meetings;

  /**
   * Calls into Room.getSelected() directly, so a room must be selected before this adapter is
   * built.
   */
  public MeetingAdapter(Context context) {
    this(context, Room.getSelected().getMeetingsBetween(
            RoomApp.makeTodayDateFromHourAndMinute(0, 0), RoomApp.getEndWindow(RoomApp.makeCalendar())).queryList());
  }

  public MeetingAdapter(Context context, List<Meeting> meetings) {
    // Resource 0 is passed because getView inflates its own layout. The base adapter's internal
    // list stays empty, since getCount and getItem read meetings instead.
    super(context, 0);
    this.meetings = meetings;

    // order meetings by start time
    Collections.sort(this.meetings, new Comparator<Meeting>() {
      @Override
      public int compare(Meeting m1, Meeting m2) {
        return m1.getStart().compareTo(m2.getStart());
      }
    });
  }

  @Override
  public int getCount() {
    return meetings.size();
  }

  @Override
  public Meeting getItem(int position) {
    return meetings.get(position);
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    final ViewHolder holder;
    if (view != null) {
      // A recycled row already carries its bound holder in its tag, so it is not bound again.
      holder = (ViewHolder) view.getTag();
    } else {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_meeting_simple, parent, false);
      holder = new ViewHolder(view);
      view.setTag(holder);
    }
    holder.meetingTitleView.setText(getItem(position).getDisplayTitle());
    holder.meetingTimeView.setText(getItem(position).getTimeString(true));

    return view;
  }


  class ViewHolder {
    @BindView(R.id.meeting_status)
    View meetingStatusView;
    @BindView(R.id.meeting_time)
    TextView meetingTimeView;
    @BindView(R.id.meeting_title)
    TextView meetingTitleView;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
