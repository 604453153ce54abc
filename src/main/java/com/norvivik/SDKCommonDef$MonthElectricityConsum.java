package com.norvivik;

import java.io.Serializable;

public final class SDKCommonDef$MonthElectricityConsum implements Serializable, Cloneable {
	/**
	 * 日期
	 */
	public String date;
	/**
	 * 用电量
	 */
	public int value;
	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy of date and the int value.
		return super.clone();
	}

}
