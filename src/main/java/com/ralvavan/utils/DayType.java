/*
 * Picks the daily cutoff isInWindow tests: 22:30 or 07:30.
 */
package com.ralvavan.utils;

enum DayType {
	JC_START_DAY,
	AFTER_DAY
}
