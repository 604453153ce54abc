package com.norvivik;

public final class WeekElectricityConsum implements java.io.Serializable, Cloneable{
	public int iweek; //年规第i周
	public int value;
	
	public WeekElectricityConsum()
	{
	}
	
	/**
	 * Shallow copy; both fields are ints, so the copy is fully independent.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
};
