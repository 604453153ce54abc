package com.torrovia.doorbellphone.adapter;

/**
 * 删除图片的处理
 */
public interface PhotoActionListener {
	/**
	 * 
	 * @param flag true表示进入删除模式,false表示退出删除模式
	 */
	void editClearPicMode(boolean flag);

	/**
	 * 选择图片
	 */
	void add();

	/**
	 * url has already been passed through FileUtils.getImageUrl.
	 */
	void lookPic(String url);
}
