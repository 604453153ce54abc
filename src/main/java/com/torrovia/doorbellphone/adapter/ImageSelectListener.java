package com.torrovia.doorbellphone.adapter;

/**
 * Receives the stored url of the tapped image, without the query suffix added for display.
 */
public interface ImageSelectListener {

	/**
	 * 查看图片
	 * @param url 图片的路劲
	 */
	void listenter(String url);

}
