// Stand-in: the product's own data-source JDBC driver (jdbc:ubi: URLs), not rebuilt here. Loading it registers
// a driver that refuses its own URLs with a plain message; other URLs go to the JDBC drivers on the class path.
package com.quadebex.common.jdbc.driver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class UBIDriver implements Driver {

	static {
		try {
			DriverManager.registerDriver(new UBIDriver());
		} catch ( SQLException e ) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if ( !acceptsURL(url) ) return null;
		throw new SQLException("the jdbc:ubi: data-source driver is not part of this build: " + url);
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith("jdbc:ubi:");
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 0;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
