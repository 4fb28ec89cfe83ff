/*
 * Holds shared constants: default paging values, a minimum key length, and the "1"/"0" strings
 * used as status flags.
 */
package com.meltavan.benefit.utils;

/**
 * 应用全局配置
 */
public class AppConstants {

	/**
	 * 默认页码
	 */
	public static final int DEFAULT_PAGE_NO = 1;

	/**
	 * 默认每页条数
	 */
	public static final int DEFAULT_PAGE_SIZE = 10;
	
	/**
	 * 密钥的最小长度
	 */
	public static final int MIN_KEY_LENGTH=8;

	/**
	 * 状态
	 */
	public static final String STATUS_YES="1";
	public static final String STATUS_NO="0";
	
}
