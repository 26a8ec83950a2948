package com.SanMediTech.DGMS.algorithm;

import java.util.Date;

/**
 * Stand-in for the sensor maker's glucose algorithm (not served): a plain, stated formula,
 * glucose in mmol/L = sensor current in nA / 20 (100 nA reads 5.0 mmol/L), whatever the time.
 */
public class GlucoseCalculator {

	public Double calculate(double current, Date time) {
		return current / 20.0;
	}
}
