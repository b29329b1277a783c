/*
 * Process-wide mutable static strings that other code sets and reads directly; each stays null
 * until something assigns it.
 */
package com.system.consts;

public class BaseData {
	public static String userdate;
	public static String usertime;
	public static String returndate;
	public static String returntime;
	/* 用车人数 */
	public static String numberof;
	public static String cause;
	public static String tempselfdriving;
	/* 临时物品 */
	public static String tempitems;

}
