package com.ralvavan.utils;

/**
 * Checks of what the user types.
 */
public class ValidateUtil {

	/** A mainland mobile number: 11 digits starting with 1 and 3 to 9. */
	public static boolean isMobile(String mobile) {
		return mobile.matches("1[3-9]\\d{9}");
	}

	/** An 18-character resident id whose last character is the check digit of the first 17. */
	public static boolean isIdCard(String idCard) {
		if (!idCard.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * weights[i];
		}
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
	}
}
