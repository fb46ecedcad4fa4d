/*
 * Stand-in for the EZVIZ Open SDK's record file bean, which no registry here serves: a plain
 * bean with the members this library calls. setType stands for the SDK's record search filling
 * the type in.
 */
package com.videogo.openapi.bean;

import java.util.Calendar;

public class EZDeviceRecordFile {

    private Calendar startTime, stopTime;

    private int type;

    public EZDeviceRecordFile() {
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }

    public void setStopTime(Calendar stopTime) {
        this.stopTime = stopTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
