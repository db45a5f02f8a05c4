/*
 * Mutable holder of a room's meeting state: current, next and previous meetings, the current
 * restriction, online and in-progress flags, meeting permissions and sync times. The resource
 * setters store null in place of an empty resource, so those getters return null or a non-empty
 * value. setEmptyState is the one way to hold an empty current meeting, which is what isEmpty
 * detects. Equality and hashing use id alone. A second set of meeting fields takes model Meeting
 * objects through overloads of the same setter names, independent of the resource fields.
 */
package com.zalvomex;

import com.zalvomex.core.data.util.IUpdateObject;
import com.zalvomex.core.model.data.MeetingResource;
import com.zalvomex.core.model.data.RestrictionResource;

import java.util.Objects;

public class UpdateObject implements IUpdateObject {

    /**
     * Defaults to 0, so objects whose id was never set all compare equal.
     */
    private int id = 0;
    private long lastSync;
    private long lastSyncTomorrow;
    private MeetingResource currentMeeting;
    private MeetingResource nextMeeting;
    private MeetingResource prevMeeting;
    private boolean online;
    private boolean newMeetingEnabled;
    private boolean stopMeetingEnabled;
    private boolean editMeetingEnabled;
    private RestrictionResource currentRestriction;
    private String roomName;
    private boolean inProgress;

    public UpdateObject() {

    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Long getLastSync() {
        return lastSync;
    }

    public void setLastSync(long lastSync) {
        this.lastSync = lastSync;
    }

    public long getLastSyncTomorrow() {
        return lastSyncTomorrow;
    }

    public void setLastSyncTomorrow(long lastSyncTomorrow) {
        this.lastSyncTomorrow = lastSyncTomorrow;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * True only after setEmptyState, since setCurrentMeeting never stores an empty resource; a
     * null current meeting counts as not empty.
     */
    public boolean isEmpty() {

        return currentMeeting != null && currentMeeting.isEmpty();
    }

    public void setEmptyState() {
        currentMeeting = new MeetingResource();
    }

    @Override
    public MeetingResource getCurrentMeeting() {
        return currentMeeting;
    }

    /**
     * The argument must be non-null because isEmpty is called on it; an empty resource clears the
     * field to null.
     */
    public void setCurrentMeeting(MeetingResource currentMeeting) {

        if (currentMeeting.isEmpty()) {
            this.currentMeeting = null;
        } else {
            this.currentMeeting = currentMeeting;
        }
    }

    @Override
    public MeetingResource getNextMeeting() {
        return nextMeeting;
    }

    /**
     * Same rule as setCurrentMeeting: a non-null argument is required, and an empty one is stored
     * as null.
     */
    public void setNextMeeting(MeetingResource nextMeeting) {

        if (nextMeeting.isEmpty()) {
            this.nextMeeting = null;
        } else {
            this.nextMeeting = nextMeeting;
        }

    }

    @Override
    public MeetingResource getPreviousMeeting() {
        return prevMeeting;
    }

    /**
     * Same null-for-empty rule; a null argument throws NullPointerException.
     */
    public void setPrevMeeting(MeetingResource prevMeeting) {
        if (prevMeeting.isEmpty()) {
            this.prevMeeting = null;
        } else {
            this.prevMeeting = prevMeeting;
        }
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public boolean isNewMeetingEnabled() {
        return newMeetingEnabled;
    }

    public void setNewMeetingEnabled(boolean newMeetingEnabled) {
        this.newMeetingEnabled = newMeetingEnabled;
    }

    @Override
    public boolean isStopMeetingEnabled() {
        return stopMeetingEnabled;
    }

    public void setStopMeetingEnabled(boolean stopMeetingEnabled) {
        this.stopMeetingEnabled = stopMeetingEnabled;
    }

    @Override
    public boolean isEditMeetingEnabled() {
        return editMeetingEnabled;
    }

    public void setEditMeetingEnabled(boolean editMeetingEnabled) {
        this.editMeetingEnabled = editMeetingEnabled;
    }

    @Override
    public RestrictionResource getCurrentRestriction() {
        return currentRestriction;
    }

    /**
     * An empty restriction is stored as null, so getCurrentRestriction returns either null or a
     * non-empty value.
     */
    public void setCurrentRestriction(RestrictionResource currentRestriction) {
        if (currentRestriction.isEmpty()) {
            this.currentRestriction = null;
        } else {
            this.currentRestriction = currentRestriction;
        }
    }

    public String getRoomName() {
        return this.roomName;
    }

    public void setRoomName(String name) {
        this.roomName = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UpdateObject that = (UpdateObject) o;
        // Only id is compared, so two objects holding different meetings but the same id are
        // equal.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {

        // Hashes id alone, matching equals, so objects with the same id land in the same hash
        // bucket.
        return Objects.hash(id);
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    // The older screens carry their DBFlow meetings beside the resources.
    private com.zalvomex.model.Meeting currentRoomMeeting;
    private com.zalvomex.model.Meeting nextRoomMeeting;
    private com.zalvomex.model.Meeting prevRoomMeeting;

    /**
     * Overload chosen by argument type: a model Meeting goes to the room-meeting field, leaves the
     * resource field untouched, and a null is stored as given.
     */
    public void setCurrentMeeting(com.zalvomex.model.Meeting meeting) {
        currentRoomMeeting = meeting;
    }

    public void setNextMeeting(com.zalvomex.model.Meeting meeting) {
        nextRoomMeeting = meeting;
    }

    public void setPrevMeeting(com.zalvomex.model.Meeting meeting) {
        prevRoomMeeting = meeting;
    }

    public com.zalvomex.model.Meeting getCurrentRoomMeeting() {
        return currentRoomMeeting;
    }

    public com.zalvomex.model.Meeting getNextRoomMeeting() {
        return nextRoomMeeting;
    }

    public com.zalvomex.model.Meeting getPreviousRoomMeeting() {
        return prevRoomMeeting;
    }
}
