/*
 * Runs a SqlExecutor's query once, in the constructor, and exposes its rows. getString converts
 * text from the DB charset to the OS charset, while binary streams and LOBs pass through
 * unchanged. close releases only the result set, not the executor's statement.
 */
package com.quadebex.server.manager;

import com.quadebex.common.util.StrUtil;

import java.io.InputStream;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Runs the query of a SqlExecutor and reads its rows, text converted from the DB charset to the OS charset.
 */
public class SqlQueryReader {

	private final ResultSet	rows;
	private final String	dbCharset;
	private final String	osCharset;

	public SqlQueryReader(SqlExecutor executor, String dbCharset, String osCharset) throws SQLException {
		// The query runs here, so every parameter must already be bound on the executor. For a
		// function call, the rows may be the cursor returned at position 1.
		this.rows = executor.query();
		this.dbCharset = dbCharset;
		this.osCharset = osCharset;
	}

	public ResultSetMetaData getMetaData() throws SQLException {
		return rows.getMetaData();
	}

	public boolean next() throws SQLException {
		return rows.next();
	}

	public String getString(int i) throws SQLException {
		return StrUtil.I(rows.getString(i), dbCharset, osCharset);
	}

	public InputStream getBinaryStream(int i) throws SQLException {
		return rows.getBinaryStream(i);
	}

	public Blob getBlob(int i) throws SQLException {
		return rows.getBlob(i);
	}

	public Clob getClob(int i) throws SQLException {
		return rows.getClob(i);
	}

	public void close() throws SQLException {
		rows.close();
	}
}
