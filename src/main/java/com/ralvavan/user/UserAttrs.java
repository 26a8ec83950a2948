package com.ralvavan.user;

/**
 * Attribute sets that views read by index.
 */
public final class UserAttrs {
	/** activeColor, baseColor, baseStrokeWidth, textSize, textOffset, at indexes 0 to 4. */
	public static final int[] InstructLineView = R.styleable.InstructLineView;
}
