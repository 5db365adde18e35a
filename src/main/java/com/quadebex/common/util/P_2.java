package com.quadebex.common.util;

/**
 * Splits a string at every occurrence of a delimiter. Empty tokens are kept: "a##b" split at "#"
 * gives "a", "" and "b", and "" gives one empty token.
 */
public class P_2 {
	private final String text;

	private final String delimiter;

	private int position = 0;

	public P_2(String text, String delimiter) {
		this.text = text;
		this.delimiter = delimiter;
	}

	/**
	 * The number of tokens, counted from the start of the string.
	 */
	public int C() {
		int count = 1;
		for (int i = text.indexOf(delimiter); i >= 0; i = text.indexOf(delimiter, i + delimiter.length())) {
			count++;
		}
		return count;
	}

	/**
	 * The next token, or null when all were read.
	 */
	public String Z() {
		if (position > text.length()) {
			return null;
		}
		int end = text.indexOf(delimiter, position);
		if (end < 0) {
			end = text.length();
		}
		String token = text.substring(position, end);
		position = end + delimiter.length();
		return token;
	}
}
