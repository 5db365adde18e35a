// Stand-in: the connection of the product's own data-source driver, not rebuilt here (UBIDriver makes none);
// it keeps only the members the data manager sets: the user headers and the session cookie.
package com.quadebex.common.jdbc.driver;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

public abstract class UBIConnection implements Connection {

	/** the request's user headers, by name */
	public Map userheaders = new HashMap();

	/** the request's cookie header */
	public String D;
}
