/*
 * Checks the sensor timing and glucose helpers against a monitoring start fixed at 08:00. Sample
 * times step three minutes, with index 4 on the start. Reference times snap to a morning or
 * evening window depending on the day. A current maps to a glucose value.
 */
package com.ralvavan.utils;

import com.ralvavan.user.AppTest;
import com.ralvavan.user.data.DeviceConnectionManager;
import com.ralvavan.user.data.DeviceDataManager;

import org.junit.Before;
import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;

public class AlgorithmUtilTest extends AppTest {
	static final String START = "2026-12-10 08:00:00";
	AlgorithmUtil algorithm = AlgorithmUtil.getInstance();

	static Date at(String time) {
		return DateUtil.getInstance().parseDate(time, "yyyy-MM-dd HH:mm:ss");
	}

	static String text(Date time) {
		return DateUtil.getInstance().format(time.getTime(), "yyyy-MM-dd HH:mm:ss");
	}

	@Before
	public void startedAtEight() {
		DeviceDataManager.getInstance().clearCBValues();
		DeviceConnectionManager.setStartTime(START);
		algorithm.reset();
	}

	@Test
	public void samplesAreThreeMinutesApartAroundTheStart() {
		// Index 4 falls on 08:00. So index 0 is 4 × 3 = 12 minutes earlier, at 07:48, and index 10
		// is 6 × 3 = 18 minutes later, at 08:18.
		assertEquals("2026-12-10 07:48:00", text(algorithm.getMeasureTime(0)));
		assertEquals(START, text(algorithm.getMeasureTime(4)));
		assertEquals("2026-12-10 08:18:00", text(algorithm.getMeasureTime(10)));
		// After restartMonitoring(10) and a reset, index 10 is expected within a minute of now, so
		// the restart moves the time base to the present.
		algorithm.restartMonitoring(10);
		algorithm.reset();
		assertEquals(System.currentTimeMillis() / 60000, algorithm.getMeasureTime(10).getTime() / 60000, 1);
	}

	@Test
	public void referenceTimesSnapToTheWindows() {
		// on the start day: at or after 22:30 snaps to 22:30, before it to three minutes before the start
		assertEquals("2026-12-10 22:30:00", text(algorithm.adjustToWindow(at("2026-12-10 23:10:00"))));
		// 15:00 on the start day is before 22:30, so it goes to 07:57, three minutes before the
		// 08:00 start.
		assertEquals("2026-12-10 07:57:00", text(algorithm.adjustToWindow(at("2026-12-10 15:00:00"))));
		// later days: at or after 07:30 snaps to 07:30, before it to the window of the day before,
		// 22:30 on the start day and 07:30 after it
		assertEquals("2026-12-11 07:30:00", text(algorithm.adjustToWindow(at("2026-12-11 09:00:00"))));
		assertEquals("2026-12-10 22:30:00", text(algorithm.adjustToWindow(at("2026-12-11 06:00:00"))));
		assertEquals("2026-12-11 07:30:00", text(algorithm.adjustToWindow(at("2026-12-12 06:00:00"))));
	}

	@Test
	public void glucoseFollowsTheCurrent() {
		// The expected pairs, 110 nA to 5.5 and 0 to 0, fit a current divided by 20.
		assertEquals(5.5, algorithm.computeSugarValue(110.0, at(START)), 0.001);
		assertEquals(0.0, algorithm.computeSugarValue(0.0, at(START)), 0.001);
	}
}
