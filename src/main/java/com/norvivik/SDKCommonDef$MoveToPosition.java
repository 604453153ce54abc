package com.norvivik;

import java.io.Serializable;

/**
 * ptz移动位置
 */
public final class SDKCommonDef$MoveToPosition implements Serializable, Cloneable {
	/**
	 * x轴位置
	 */
	public int x;
	/**
	 * y轴位置
	 */
	public int y;

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy; x and y are primitives, so the clone is independent.
		return super.clone();
	}

	
}
