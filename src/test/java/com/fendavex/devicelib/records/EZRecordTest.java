/*
 * Tests EZRecord, the Record built from an EZDeviceRecordFile, covering how it copies times, how
 * it filters the type and its Parcel round trip. Each test works with a fixed ten-minute file.
 */
package com.fendavex.devicelib.records;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.videogo.openapi.bean.EZDeviceRecordFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.GregorianCalendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class EZRecordTest {

    private static EZDeviceRecordFile file(int type) {
        EZDeviceRecordFile file = new EZDeviceRecordFile();
        // The asserts compare epoch milliseconds only, so the Tokyo zone does not affect them;
        // RecordDate keeps just the instant.
        GregorianCalendar start = new GregorianCalendar(TimeZone.getTimeZone("Asia/Tokyo"));
        start.setTimeInMillis(1_700_000_000_000L);
        GregorianCalendar stop = new GregorianCalendar(TimeZone.getTimeZone("Asia/Tokyo"));
        // Stop is 600,000 ms after start, which is ten minutes.
        stop.setTimeInMillis(1_700_000_600_000L);
        file.setStartTime(start);
        file.setStopTime(stop);
        file.setType(type);
        return file;
    }

    @Test
    public void buildsFromRecordFile() {
        EZDeviceRecordFile file = file(2);
        EZRecord record = new EZRecord(file);
        // Moving the file's start by an hour after construction must leave the record unchanged,
        // so EZRecord is expected to copy the instant rather than keep the Calendar.
        file.getStartTime().add(GregorianCalendar.HOUR, 1);
        assertEquals(1_700_000_000_000L, record.getStartDate().toGreg().getTimeInMillis());
        assertEquals(1_700_000_600_000L, record.getEndDate().toGreg().getTimeInMillis());
    }

    @Test
    public void keepsTypesZeroToTwoOnly() {
        // Each pair is a file type and the type the record should write: 0 and 2 pass through,
        // while 3 and -1 both become 0.
        int[][] typeAndKept = {{0, 0}, {2, 2}, {3, 0}, {-1, 0}};
        for (int[] pair : typeAndKept) {
            Parcel parcel = Parcel.obtain();
            new EZRecord(file(pair[0])).writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            // Skips start date, end date and pos, the order Record.writeToParcel uses, so that the
            // next int read is the type.
            parcel.readParcelable(RecordDate.class.getClassLoader());
            parcel.readParcelable(RecordDate.class.getClassLoader());
            parcel.readInt();
            assertEquals(pair[1], parcel.readInt());
            parcel.recycle();
        }
    }

    @Test
    public void passesThroughParcel() {
        EZRecord record = new EZRecord(file(1));
        // A non-zero pos makes the byte comparison below also check that pos survives the round
        // trip.
        record.setPos(4);
        Parcel parcel = Parcel.obtain();
        record.writeToParcel(parcel, 0);
        // Rewinds to the start, since after writing the read position sits at the end of the data.
        parcel.setDataPosition(0);
        EZRecord restored = EZRecord.CREATOR.createFromParcel(parcel);

        assertEquals(1_700_000_000_000L, restored.getStartDate().toGreg().getTimeInMillis());
        assertEquals(1_700_000_600_000L, restored.getEndDate().toGreg().getTimeInMillis());
        Parcel again = Parcel.obtain();
        restored.writeToParcel(again, 0);
        // Identical bytes after rewriting the restored record show that the whole parcel form
        // survives a round trip, including pos and type.
        assertArrayEquals(parcel.marshall(), again.marshall());
        assertEquals(3, EZRecord.CREATOR.newArray(3).length);
    }
}
