/*
 * Carries the outcome of an app install, a success flag and an optional error message, across a
 * Parcel. writeToParcel and the Parcel constructor must agree on the field order, an int flag and
 * then a string, and CREATOR rebuilds instances from that layout.
 */
package com.brarovex.benqcontrol.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInstallResult implements Parcelable {

    private final boolean success;
    private final String errorMessage;

    public AppInstallResult(boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }

    /**
     * Reads fields in the order writeToParcel wrote them. If a read throws a RuntimeException, the
     * position is set to the start plus whatever dataAvail reports at that moment, and the result
     * keeps false and null.
     */
    private AppInstallResult(Parcel in) {
        final int startPosition = in.dataPosition();
        boolean success = false;
        String errorMessage = null;
        try {
            success = in.readInt() != 0;
            errorMessage = in.readString();
        } catch (RuntimeException e) {
            in.setDataPosition(startPosition + Math.max(in.dataAvail(), 0));
        }
        this.success = success;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(success ? 1 : 0);
        dest.writeString(errorMessage);
    }

    public static final Creator<AppInstallResult> CREATOR = new Creator<AppInstallResult>() {
        public AppInstallResult createFromParcel(Parcel in) {
            return new AppInstallResult(in);
        }

        public AppInstallResult[] newArray(int size) {
            return new AppInstallResult[size];
        }
    };

    /**
     * A failed result with no message.
     */
    public static AppInstallResult empty() {
        return new AppInstallResult(false, null);
    }
}
