/*
 * Holds global string constants in nested classes: screen-type tags, Intent extra keys and storage
 * paths under the external storage root. The path constants are computed once, when
 * FileEnvironment is first loaded, and each one builds on the one before it.
 */
package com.zensavan.huilin.constant;

import android.os.Environment;

/**
 * 全局静态常量
 */
public class Constants {
	/**
	 * 类型标识
	 */
	public static class showtype {
		/**
		 * Each value is the same string as its field name, so a tag read back elsewhere can be
		 * compared directly with equals.
		 */
		public static final String TO_MAIN="TO_MAIN";
		public static final String TO_SHOPING="TO_SHOPING";
		public static final String TO_SHOPINGCAR="TO_SHOPINGCAR";
		public static final String TO_MINE = "TO_MINE";

	}
	/**
	 * 意图常用key
	 */
	public static class Intent {
		/**
		 * Keys must stay unique, or two extras put into one Intent would overwrite each other.
		 */
		public static final String SHOW_TYPE = "SHOW_TYPE";
		public static final String KEY_ORGID="KEY_ORGID";
		public static final String FROM_TYPE = "FROM_TYPE";
		public static final String KEY_TELPHONE="KEY_TELPHONE";
		public static final String KEY_OUT_TRADE_ID="KEY_OUT_TRADE_ID";
		public static final String KEY_PAY_DESCRIP="KEY_PAY_DESCRIP";
		public static final String KEY_PACKAGE_INFO="KEY_PACKAGE_INFO";
		public static final String KEY_PAY_MONEY="KEY_PAY_MONEY";
		public static final String KEY_PAY_TYPE="KEY_PAY_TYPE";
		public static final String KEY_COUPON_ID="KEY_COUPON_ID";
		//优惠券
		public static final String KEY_COUPON_SOURCE="KEY_COUPON_SOURCE";
		//优惠券有效列表
		public static final String KEY_COUPON_LIST="KEY_COUPON_LIST";
		//当前优惠券
		public static final String KEY_COUPON_ITEM="KEY_COUPON_ITEM";
		//优惠是否有效
		public static final String KEY_USE_STATUS="KEY_USE_STATUS";
		//无效优惠券
		public static final String KEY_INVALID_COUPON="KEY_INVALID_COUPON";
		//有效的优惠券
		public static final String KEY_EFFECT_COUPON="KEY_EFFECT_COUPON";
	}
	/**
	 * SD卡目录
	 */
	public static class FileEnvironment {
		/**
		 * Resolved once at class load from Environment, so later changes to storage are not picked
		 * up.
		 */
		public final static String SDCARD = Environment
				.getExternalStorageDirectory().getAbsolutePath();
		/**
		 * Each directory ends with a slash so a file name can be appended directly; e.g. IMAGE_DIR
		 * + "a.jpg" gives <sdcard>/huilin/image/a.jpg.
		 */
		public final static String ROOT = SDCARD + "/huilin/";
		public final static String CACHE_DIR = ROOT + "cache/";
		public final static String IMAGE_DIR = ROOT + "image/";
		public final static String TMP_DIR = ROOT + "tmp/";
	}

}
