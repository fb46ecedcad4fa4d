/*
 * Adapts a record file from the EZ SDK into the library's Record type, copying its start and stop
 * times into RecordDate values and keeping its type when it lies between 0 and 2. Writing to a
 * Parcel uses only the superclass data. Reading one back rebuilds an EZDeviceRecordFile that
 * carries just the start and stop times.
 */
package com.fendavex.devicelib.records;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.GregorianCalendar;

public class EZRecord extends Record
{

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Reads start date, end date, position and type in that order, which must match what
     * Record.writeToParcel writes.
     */
    private EZRecord(@NonNull Parcel in) {
        super();
        this.setStartDate(in.readParcelable(getClass().getClassLoader()));
        this.setEndDate(in.readParcelable(getClass().getClassLoader()));
        this.setPos(in.readInt());
        this.setType(in.readInt());
        // Only the times are restored, because writeToParcel writes no other EZDeviceRecordFile
        // fields.
        this.mRecordFileInfo =  new EZDeviceRecordFile();
        this.mRecordFileInfo.setStartTime(this.getStartDate().toGreg());
        this.mRecordFileInfo.setStopTime(this.getEndDate().toGreg());
    }

    private @NonNull EZDeviceRecordFile mRecordFileInfo;

    public EZRecord(@NonNull EZDeviceRecordFile file) {
        super();
        this.mRecordFileInfo = file;

        // Copies the milliseconds into fresh calendars, so the record's dates are separate objects
        // from the SDK file's calendars.
        GregorianCalendar startCalendar = new GregorianCalendar();
        startCalendar.setTimeInMillis(file.getStartTime().getTimeInMillis());
        this.setStartDate(new RecordDate(startCalendar));
        GregorianCalendar endCalendar = new GregorianCalendar();
        endCalendar.setTimeInMillis(file.getStopTime().getTimeInMillis());
        this.setEndDate(new RecordDate(endCalendar));
        // A type outside 0 to 2 is stored as 0; for example 5 becomes 0, while 2 stays 2.
        this.setType(file.getType() <= 2 && file.getType() >= 0 ? file.getType() : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<EZRecord> CREATOR = new Parcelable.Creator<EZRecord>() {
        public EZRecord createFromParcel(@NonNull Parcel in) {
            return new EZRecord(in);
        }

        public EZRecord[] newArray(int size) {
            return new EZRecord[size];
        }
    };

}
