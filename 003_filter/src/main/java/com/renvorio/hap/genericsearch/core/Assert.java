/*
 * Static argument checks that end the calling method at the first failed precondition; a passing
 * check returns without effect, and the private constructor keeps the class from being
 * instantiated.
 */
package com.renvorio.hap.genericsearch.core;

/**
 * Argument checks; each failed check throws an {@link IllegalArgumentException} with the given message.
 */
public final class Assert {

	private Assert() {
	}

	public static void notNull(Object object, String message) {
		if (object == null) {
			throw new IllegalArgumentException(message);
		}
	}

	/**
	 * Whitespace-only text also fails, since trim() leaves length 0: "  " is rejected like null or
	 * "".
	 */
	public static void hasText(String text, String message) {
		if (text == null || text.trim().length() == 0) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void isTrue(boolean expression, String message) {
		if (!expression) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void isFalse(boolean expression, String message) {
		// Delegates with the negated expression, so both checks throw the same exception.
		isTrue(!expression, message);
	}
}
