/*
 * Shared constants: an upload path prefix, a channel label, an image suffix, two key strings, a
 * result URL, and numeric codes 11 to 15 that tag each kind of uploaded image.
 */
package com.peltaza.androidapp.common;

public class Const {
	public static final String SAVE_PATH_APPLY = "uploads/images/apply/";
	public static final String CHANNEL = "android";
	
	public static final String COMPRESS_IMG = "!compress2";
	
	/**
	 * Unlike its neighbours this field is not final, so it can be reassigned at runtime.
	 */
	public static String SHARE_KEY = "YOUR_SHARE_APP_KEY";

	/**
	 * 组织结构的 身份证图片
	 */
	public static final int FRONT = 11;//身份证正面
	public static final int BEHIND = 12;//身份证反面
	public static final int LICENSES = 13;
	public static final int OUT = 14;//维修场所外部
	public static final int INSIDE = 15;//维修场所内部
	/*七鱼的Key*/
	public static final String QIYU_KEY = "YOUR_QIYU_APP_KEY";
	
	public static final String UPY_RESULT_URL = "httpbin.org/post";
}
