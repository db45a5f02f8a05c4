/*
 * Tracks whether a room needs clearing after it turns busy, and drives a clearing icon on screen.
 * updateState records each busy reading. A change from not busy to busy shows the icon, flags an
 * email and saves the clearing flag on the room. Holding a finger on the icon for three seconds
 * clears it and saves the room again, while lifting early cancels the timer. setStateFromRoom
 * restores all of this from the saved room flag.
 */
package com.zalvomex;

import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zalvomex.model.Room;

public class ClearingState {

    boolean prevState = true;
    boolean state = true;
    boolean needClear = false;
    boolean needMail = false;
    private CountDownTimer countDown;

    public boolean isNeedClear() {
        return needClear;
    }

    public void setNeedMail(boolean needMail) {
        this.needMail = needMail;
    }

    public boolean isNeedEmail() {
        return needMail;
    }

    public void updateState(final Room room, final ImageView roomClearing, boolean isBusy) {
        prevState = state;
        state = isBusy;
        if (!needClear) {
            // Only a rising edge counts, prevState false and state true; state starts true, so a
            // first call with true does not trigger.
            needClear = (!prevState && state);
            if (needClear) {
                needMail = true;
                roomClearing.setVisibility(View.VISIBLE);
                room.setClearingState(true);
                room.save();
                startListern(room, roomClearing);
            }
        }
    }

    private void startListern(final Room room, final ImageView roomClearing) {
        roomClearing.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Stops repeated ACTION_DOWN events from starting a second timer while one is
                    // running.
                    if (countDown == null) {
                        countDown = new CountDownTimer(3000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                cleared(roomClearing);
                                room.setClearingState(false);
                                room.save();
                            }
                        }.start();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (countDown != null) {
                        countDown.cancel();
                        countDown = null;
                    }
                }
                // Returning true consumes the event so the view keeps receiving the matching
                // ACTION_UP.
                return true;
            }
        });
    }

    public void cleared(ImageView roomClearing) {
        needClear = false;
        roomClearing.setVisibility(View.INVISIBLE);
    }

    public void setStateFromRoom(Room room, ImageView roomClearing) {
        if (room.getClearingState()) {
            // Both readings are set to not busy and needMail is left false, so a restore flags no
            // email.
            prevState = state = false;
            needClear = true;
            needMail = false;
            roomClearing.setVisibility(View.VISIBLE);
            startListern(room, roomClearing);
        } else {
            prevState = state = true;
            needClear = needMail = false;
            if (countDown != null) {
                countDown.cancel();
                countDown = null;
            }
            roomClearing.setVisibility(View.INVISIBLE);
        }
    }

}
