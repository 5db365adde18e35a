package com.quadebex.server.manager;

/**
 * What the data handlers share.
 */
public interface DataContext {

	/** the line separator of the log */
	String NEW_LINE = System.lineSeparator();
}
