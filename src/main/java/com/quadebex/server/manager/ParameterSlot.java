package com.quadebex.server.manager;

/**
 * The parameter position of a call that its executor has set itself: the return value's, registered as an OUT
 * parameter. The query's values are bound at the positions around it.
 */
public class ParameterSlot {

	private final int position;

	ParameterSlot(int position) {
		this.position = position;
	}

	public boolean isSet(int index) {
		return index == position;
	}
}
