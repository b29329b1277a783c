/*
 * Two static date helpers, built on Calendar and SimpleDateFormat.
 */
package com.system.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	// 在date上加days天
	public static Date addDay(Date date, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar carries over month ends, so January 31 plus 1 day is February 1; negative days
		// go back.
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}

	// 按pattern格式化日期，如"yyyy-MM-dd"
	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
