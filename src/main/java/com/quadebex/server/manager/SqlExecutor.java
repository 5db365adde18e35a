package com.quadebex.server.manager;

import com.quadebex.common.util.StrUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.regex.Pattern;

/**
 * One query of a data request on its connection. The SQL is prepared as given, its text converted from the OS
 * charset to the DB charset, and its values are bound as parameters. A function call in the JDBC escape form
 * "{? = call f(?, ...)}" is prepared as a call whose return value (position 1) is registered as an OUT parameter:
 * nextSlot() then tells that position, and the query's values go to the positions after it.
 */
public class SqlExecutor {

	private static final Pattern	RETURN_CALL	= Pattern.compile("\\s*\\{\\s*\\?\\s*=\\s*call\\s", Pattern.CASE_INSENSITIVE);

	private final PreparedStatement	statement;
	private final ParameterSlot		slot;
	private final String			dbCharset;
	private final String			osCharset;

	public SqlExecutor(Connection conn, String sql, String dbCharset, String osCharset) throws SQLException {
		this.dbCharset = dbCharset;
		this.osCharset = osCharset;
		sql = StrUtil.I(sql, osCharset, dbCharset);
		if ( RETURN_CALL.matcher(sql).lookingAt() ) {
			CallableStatement call = conn.prepareCall(sql);
			call.registerOutParameter(1, Types.REF_CURSOR);
			this.statement = call;
			this.slot = new ParameterSlot(1);
		} else {
			this.statement = conn.prepareStatement(sql);
			this.slot = null;
		}
	}

	/** the positions set by the executor, null for a plain query */
	public ParameterSlot nextSlot() {
		return slot;
	}

	/** binds the value at the position given (1-based), text converted to the DB charset */
	public void setParameter(int index, Object value) throws SQLException {
		statement.setObject(index, value instanceof String ? StrUtil.I((String) value, osCharset, dbCharset) : value);
	}

	/** runs the statement (a prehandle query) */
	public void execute() throws SQLException {
		statement.execute();
	}

	/** runs the query and answers its rows: the result set, for a call that returns none the cursor it returned */
	ResultSet query() throws SQLException {
		if ( slot == null ) return statement.executeQuery();
		statement.execute();
		ResultSet rows = statement.getResultSet();
		return rows != null ? rows : (ResultSet) ((CallableStatement) statement).getObject(1);
	}

	public void close() throws SQLException {
		statement.close();
	}
}
