package com.velvefen.util.fb;

public class ArrayUtils {

	/**
	 * Length of the array, 0 for null.
	 */
	public static int length(Object[] array) {
		return array == null ? 0 : array.length;
	}
}
