package com.quadebex.common.util;

import java.util.regex.Pattern;

/**
 * The tokens of a text between its delimiters, empty ones kept.
 */
public class P_2 {

	private final String[]	tokens;
	private int				next	= 0;

	public P_2(String text, String delim) {
		this.tokens = text.split(Pattern.quote(delim), -1);
	}

	/** how many tokens */
	public int C() {
		return tokens.length;
	}

	/** the next token */
	public String Z() {
		return tokens[next++];
	}
}
