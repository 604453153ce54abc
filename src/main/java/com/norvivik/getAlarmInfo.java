package com.norvivik;

public final class getAlarmInfo implements java.io.Serializable, Cloneable{
    public ErrorCode res;
    public String ErrDesc;

    public String alarm_id;
    public AlarmEventinfo Alarminfo;

    public getAlarmInfo()
    {
        res = ErrorCode.defaultValue;
    }

    /**
     * Shallow copy: the Alarminfo object is shared with the clone.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
};
