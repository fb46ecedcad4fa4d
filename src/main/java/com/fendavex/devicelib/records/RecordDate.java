/*
 * Stores a point in time as epoch milliseconds, which it parcels as a single long. Only the
 * instant is kept: the calendar's zone and other settings are dropped in the constructor. The
 * field is final, so the object never changes.
 */
package com.fendavex.devicelib.records;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.GregorianCalendar;

public class RecordDate implements Parcelable {

    private final long mTimeInMillis;

    public RecordDate(@NonNull GregorianCalendar calendar) {
        this.mTimeInMillis = calendar.getTimeInMillis();
    }

    private RecordDate(@NonNull Parcel in) {
        this.mTimeInMillis = in.readLong();
    }

    @NonNull
    public GregorianCalendar toGreg() {
        // Every call builds a new calendar in the default zone, so callers can change the result
        // without affecting this date.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(mTimeInMillis);
        return calendar;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(mTimeInMillis);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RecordDate> CREATOR = new Parcelable.Creator<RecordDate>() {
        // Reads back the one long that writeToParcel wrote, so the two methods must stay in step.
        public RecordDate createFromParcel(@NonNull Parcel in) {
            return new RecordDate(in);
        }

        public RecordDate[] newArray(int size) {
            return new RecordDate[size];
        }
    };
}
