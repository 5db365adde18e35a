package com.quadebex.server.manager;

/**
 * The licence flags, set from the licence reader when the server starts.
 */
public class F_2 {

	/** the licence allows reports */
	public static boolean	B	= false;
	/** the licence allows eforms */
	public static boolean	C	= false;
}
