/*
 * Holds the times, position and type that every record shares, and writes them as the common
 * prefix of each subclass's parcel form. It does not implement describeContents and has no
 * CREATOR, so each concrete subclass must supply both. Pos and type have setters but no getters,
 * so they leave the object only through writeToParcel.
 */
package com.fendavex.devicelib.records;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Base of every brand's record. writeToParcel writes start date, end date, pos and type, the
 * order in which subclasses read them back.
 */
public abstract class Record implements Parcelable {

    private RecordDate mStartDate, mEndDate;

    private int mPos, mType;

    public Record() {
    }

    public RecordDate getStartDate() {
        return mStartDate;
    }

    public void setStartDate(RecordDate startDate) {
        this.mStartDate = startDate;
    }

    public RecordDate getEndDate() {
        return mEndDate;
    }

    public void setEndDate(RecordDate endDate) {
        this.mEndDate = endDate;
    }

    public void setPos(int pos) {
        this.mPos = pos;
    }

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // writeParcelable records the date's class before its long, and writes a null date as a
        // null marker, so a record with unset dates still parcels.
        dest.writeParcelable(mStartDate, flags);
        dest.writeParcelable(mEndDate, flags);
        dest.writeInt(mPos);
        dest.writeInt(mType);
    }
}
