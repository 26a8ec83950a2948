package com.ralvavan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Locale;

/**
 * Dates and times of the phone's clock. Times kept as text are "yyyy-MM-dd HH:mm:ss" in GMT+8.
 */
public class DateUtil {
	private static final DateUtil instance = new DateUtil();

	public static DateUtil getInstance() {
		return instance;
	}

	public int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/** 1 to 12. */
	public int getMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	public int getDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/** 0 to 23. */
	public int getHour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	/** Now, as "yyyy-MM-dd HH:mm". */
	public String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Calendar.getInstance().getTime());
	}

	private static SimpleDateFormat gmt8(String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return format;
	}

	/** The time written in the pattern (GMT+8), or null when it is not. */
	public Date parseDate(String text, String pattern) {
		try {
			return gmt8(pattern).parse(text);
		} catch (ParseException | NullPointerException e) {
			return null;
		}
	}

	public Date parse(String text, String pattern) {
		return parseDate(text, pattern);
	}

	public long parseMillis(String text, String pattern) {
		return parseDate(text, pattern).getTime();
	}

	/** The time in the pattern (GMT+8). */
	public String format(long millis, String pattern) {
		return gmt8(pattern).format(new Date(millis));
	}

	public String formatDate(long millis, String pattern) {
		return format(millis, pattern);
	}

	/** Whole hours from the time ("yyyy-MM-dd HH:mm:ss") to now. */
	public int getElapsedHours(String time) {
		return (int) ((System.currentTimeMillis() - parseMillis(time, "yyyy-MM-dd HH:mm:ss")) / 3600000L);
	}

	/** Whole days from the time ("yyyy-MM-dd HH:mm:ss") to now. */
	public long getElapsedDays(String time) {
		return (System.currentTimeMillis() - parseMillis(time, "yyyy-MM-dd HH:mm:ss")) / 86400000L;
	}
}
