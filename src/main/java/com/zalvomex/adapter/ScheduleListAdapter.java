/*
 * Lists one room's meetings between two times as ListView rows, optionally with free-slot rows
 * filling the gaps. setDate queries the meetings ordered by start. prepareMeetings then builds
 * events, inserting placeholder meetings for gaps when showFree is set, and records the first
 * current and first next row. getView binds each event to a recycled holder. It styles room
 * meetings and free slots differently and, in compact mode, shows a day header whenever the day
 * changes from the row above.
 */
package com.zalvomex.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvomex.R;
import com.zalvomex.RoomApp;
import com.zalvomex.model.Meeting;
import com.zalvomex.model.Room;
import com.zalvomex.ui.BaseActivity;
import com.zalvomex.ui.NewMeetingActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ScheduleListAdapter extends ArrayAdapter<Meeting> {

    private Room room;
    /**
     * Meetings from the last setDate, ordered by start; events is rebuilt from this list.
     */
    private List<Meeting> meetings;
    private List<Meeting> events = new ArrayList<>();
    /**
     * Index in events of the first current meeting, or -1 when there is none; getView compares
     * positions against it.
     */
    private int currentTimeRow = -1;
    private int nextTimeRow = -1;
    /**
     * Day text per bound position, so a row can drop its day when the row above shows the same
     * one.
     */
    private HashMap<Integer, String> cachedDays = new HashMap<>();
    private int layout;
    /**
     * True inserts free placeholders and uses full titles and backgrounds. False lists only
     * meetings, with day headers.
     */
    private boolean showFree;

    public ScheduleListAdapter(Context context,
                               Room room,
                               Calendar start,
                               Calendar end,
                               int layout, boolean showFree) {
        // getView inflates the given layout itself, so no resource id is passed here.
        super(context, 0);
        this.room = room;
        this.layout = layout;
        this.showFree = showFree;
        setDate(start, end);
    }

    public void setDate(Calendar start, Calendar end) {
        meetings = room.getMeetingsBetween(start, end).orderBy("start").queryList();
        prepareMeetings(start, end);
    }

    private void prepareMeetings(final Calendar start, final Calendar end) {
        // All derived state is reset so a repeated setDate starts from scratch.
        events.clear();
        currentTimeRow = -1;
        nextTimeRow = -1;
        cachedDays.clear();
        // last is the end of the previous meeting; a gap exists when the next meeting starts after
        // it. Example: start 08:00, meetings 09:00-10:00 and 10:00-11:00, end 18:00 gives free
        // 08:00-09:00, both meetings, then free 11:00-18:00.
        Calendar last = start;
        for (Meeting m : meetings) {
            if (m.getStart().after(last.getTime())) {
                if (showFree)
                    events.add(newPlaceholder(last, RoomApp.makeCalendar(m.getStart())));
            }
            events.add(m);
            last = RoomApp.makeCalendar(m.getEnd());
        }
        if (last.before(end) && showFree) {
            events.add(newPlaceholder(last, end));
        }
        for (Meeting m : events) {
            if (m.isCurrent()) {
                currentTimeRow = events.indexOf(m);
                break;
            }
        }
        for (Meeting m : events) {
            if (m.isNext()) {
                nextTimeRow = events.indexOf(m);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The placeholder is never given a room here; getView styles rows without a room as free
     * slots.
     */
    private Meeting newPlaceholder(final Calendar st, final Calendar en) {
        Meeting res = new Meeting();
        res.setTitle(getContext().getString(R.string.free));
        res.setStart(st.getTime());
        res.setEnd(en.getTime());
        res.save();
        return res;
    }

    public int getCurrentTimeRow() {
        return currentTimeRow;
    }

    public int getNextTimeRow() {
        return nextTimeRow;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Meeting getItem(int position) {
        return events.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // getItem(position) is read when the button is clicked, so the extra carries the id of
        // that row's meeting.
        holder.newMeetingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), NewMeetingActivity.class);
                i.putExtra("roomID", room.getId());
                i.putExtra("meeting", getItem(position).getId());
                getContext().startActivity(i);
            }
        });
        Meeting m = getItem(position);
        if (showFree)
            holder.meetingTitleView.setText(m.getDisplayTitle());
        else
            holder.meetingTitleView.setText(m.getDisplayTitle(false));

        String timeStr = m.getTimeString(!showFree);
        // Applies only in compact mode to meetings not on today. The time text is split at its
        // first space into a day part and the rest.
        if (!showFree && !RoomApp.isToday(m.getStart())) {
            int ind = timeStr.indexOf(" ");
            if (ind != -1) {
                String day = timeStr.substring(0, ind);
                cachedDays.put(position, day);
                // For position 0 the lookup finds nothing, so the first such row always shows its
                // day.
                if (day.equals(cachedDays.get(position - 1))) {
                    timeStr = timeStr.substring(ind + 1);
                } else {
                    // Text 'D T' becomes '<b>D</b><br>T': the space is replaced by a bold close
                    // and a line break, then a bold open is prefixed.
                    StringBuilder sb = new StringBuilder(timeStr);
                    sb.deleteCharAt(ind);
                    sb.insert(ind, "</b><br>");
                    sb.insert(0, "<b>");
                    timeStr = sb.toString();
                }
            }
        }
        Spanned res = Html.fromHtml(timeStr);
        holder.meetingTimeView.setText(res);
        holder.meetingTextStatusView.setVisibility(View.INVISIBLE);
        if (m.getRoom() != null) {
            // The status strip shows released-soon only for a current meeting with 10 or fewer
            // minutes left.
            holder.meetingStatusView.setBackgroundResource(
                    (m.isCurrent() && m.getRemaining() <= 10L) ?
                            R.color.colorReleasedSoon :
                            R.color.colorReserved);
            holder.newMeetingButton.setVisibility(View.GONE);
            holder.meetingTitleView.setVisibility(View.VISIBLE);
            int itemBackgroundColor = R.color.colorPrimaryDarkTrans;
            if (m.isCurrent()) {
                itemBackgroundColor =
                        m.getRemaining() > 10L ? R.color.colorReserved : R.color.colorReleasedSoon;
            }
            setItemBackground(holder, itemBackgroundColor);
            if (m.isCurrent()) {
                holder.meetingTextStatusView.setVisibility(View.VISIBLE);
                holder.meetingTextStatusView.setText(getContext().getString(R.string.current_meeting_status));
            } else if (m.isNext()) {
                holder.meetingTextStatusView.setVisibility(View.VISIBLE);
                holder.meetingTextStatusView.setText(getContext().getString(R.string.next_meeting_status));
            }
        } else {
            holder.meetingStatusView.setBackgroundResource(R.color.colorFree);
            // On free rows at or after the current row, the new-meeting button replaces the title
            // when creation is enabled. With currentTimeRow at -1, every free row qualifies.
            holder.newMeetingButton.setVisibility(
                    RoomApp.isNewMeetingEnabled() && position >= currentTimeRow ? View.VISIBLE : View.GONE);
            holder.meetingTitleView.setVisibility(
                    RoomApp.isNewMeetingEnabled() && position >= currentTimeRow ? View.GONE : View.VISIBLE);
            int backgroundColor = m.isCurrent() ?
                    R.color.colorFree :
                    R.color.colorPrimaryDarkTrans;
            setItemBackground(holder, backgroundColor);
        }

        return convertView;
    }

    private void setItemBackground(ViewHolder holder, int backgroundColor) {
        // In compact mode the row background is left unchanged.
        if (showFree) {
            holder.meetingItemView.setBackgroundResource(backgroundColor);
            // Same rule as the grid: fully transparent for a themable activity, opaque otherwise.
            // The context must be a BaseActivity.
            holder.meetingItemView.getBackground().setAlpha(((BaseActivity) getContext()).isThemable() ? 0 : 255);
        }
    }

    class ViewHolder {
        @BindView(R.id.new_meeting_button_here)
        Button newMeetingButton;
        @BindView(R.id.meeting_item)
        LinearLayout meetingItemView;
        @BindView(R.id.meeting_text_status)
        TextView meetingTextStatusView;
        @BindView(R.id.meeting_status)
        View meetingStatusView;
        @BindView(R.id.meeting_time)
        TextView meetingTimeView;
        @BindView(R.id.meeting_title)
        TextView meetingTitleView;
        @BindView(R.id.edit_meeting)
        ImageButton editButton;
        @BindView(R.id.delete_meeting)
        ImageButton deleteButton;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
