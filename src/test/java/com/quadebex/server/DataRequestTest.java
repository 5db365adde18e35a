/*
 * Builds data requests as a client does and checks the blocks that come back. data sends hex
 * encoded name and value pairs, key by key, one pair per query for each key. It then inflates the
 * answer and turns each tagged block into a line. The tests check result rows, blobs, parameter
 * binding, a custom column separator, calls with a return slot, and the log entries when a query
 * fails.
 */
package com.quadebex.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.zip.InflaterInputStream;

import org.junit.jupiter.api.Test;

/** Data requests on /UbiData through the servlet, as a client builds them and reads the answer's blocks. */
class DataRequestTest extends ServerTestBase {

	/**
	 * Each query supplies one value for each key, in this order.
	 */
	static final String[]	KEYS	= { "dbid", "sqlid", "dataSource", "dburl", "type", "qry", "dbCharset" };
	static final HexFormat	HEX		= HexFormat.of();

	/** one query: dbid, sqlid, data source, dburl, type, query text (with no db charset) */
	static String[] q(String... values) {
		// The seventh value, dbCharset, is left empty.
		return new String[] { values[0], values[1], values[2], values[3], values[4], values[5], "" };
	}

	/** posts the queries (and the name, value pairs after them), answers the blocks: Q:sqlId, R:row, B:hex, E */
	String data(String[][] queries, String... more) throws Exception {
		List<String> pairs = new ArrayList<String>();
		// All "dbid" pairs come first, then all "sqlid" pairs, and so on. So the n-th value of
		// each key belongs to the n-th query.
		for ( int k = 0; k < KEYS.length; k++ ) {
			for ( String[] query : queries ) {
				pairs.add(hex(KEYS[k]));
				pairs.add(hex(query[k]));
			}
		}
		for ( String m : more ) pairs.add(hex(m));
		byte[] zipped = postBytes("/UbiData", pairs.toArray(new String[0]));
		// The answer is deflate compressed. Once inflated it is a run of one byte tags.
		DataInputStream in = new DataInputStream(new InflaterInputStream(new ByteArrayInputStream(zipped)));
		StringBuilder blocks = new StringBuilder();
		// Tag 0 ends a query's answer and carries no length. Every other tag is followed by an int
		// length and that many bytes: 0x50 is the sqlid, 1 a row, 2 blob bytes shown as hex.
		for ( int tag; (tag = in.read()) != -1; ) {
			if ( tag == 0 ) {
				blocks.append("E\n");
				continue;
			}
			byte[] bytes = new byte[in.readInt()];
			in.readFully(bytes);
			String text = tag == 2 ? HEX.formatHex(bytes) : new String(bytes, StandardCharsets.UTF_8);
			blocks.append(tag == 0x50 ? "Q:" : tag == 1 ? "R:" : "B:").append(text).append('\n');
		}
		return blocks.toString();
	}

	static String hex(String text) {
		return HEX.formatHex(text.getBytes(StandardCharsets.UTF_8));
	}

	String log() throws Exception {
		return Files.readString(home.resolve("logs/ubiserver.log"));
	}

	@Test
	void queriesOfADataSourceAndOfADburlAnswerTheirRowsAndBlobs() throws Exception {
		start();
		String blocks = data(new String[][] {
			q("db1", "init", "sample", "", "prehandle", "create table t(id int, name varchar(9), pic blob); insert into t values (1, 'a\b\bb', X'01FF'), (2, 'c', null)"),
			q("db1", "list", "sample", "", "sql", "select id, name, pic, length(name) from t where id >= ? and name <> ?#int#1#string#x"),
			q("db2", "answer", "", "jdbc:h2:mem:other", "sql", "select ? + 1#int#41") });
		// The prehandle query answers no block of its own. Each column is followed by ^t. The blob
		// column shows BLOB_0 and its bytes follow in a B block, while the null blob in row 2
		// gives an empty column and no B block. db2 reaches its database by dburl alone.
		assertEquals("Q:list\nR:1^ta\b\bb^tBLOB_0^t3^t\nB:01ff\nR:2^tc^t^t1^t\nE\nQ:answer\nR:42^t\nE\n", blocks);
	}

	@Test
	void valuesSplitAtHashesKeepTheEscapedOnesAndTheEmptyLast() throws Exception {
		start();
		String blocks = data(new String[][] { q("db", "v", "sample", "", "sql", "select ?, ?, ?#string#a\b\bb#decimal#7.50#string#") }, "coldim", "|");
		// With "coldim" set to "|", that separator follows each column. The final "#string#" binds
		// an empty value, which gives the last empty column, and 7.50 keeps its two decimals.
		assertEquals("Q:v\nR:a\b\bb|7.50||\nE\n", blocks);
	}

	@Test
	void aCallsValuesAreBoundAroundItsReturnSlot() throws Exception {
		start();
		// The return slot takes the first "?", so "a" and "b" bind to the two after it and the
		// call returns "ab".
		assertEquals("Q:f\nR:ab^t\nE\n", data(new String[][] { q("db", "f", "sample", "", "sql", "{? = call CONCAT(?, ?)}#string#a#string#b") }));
	}

	@Test
	void anUnknownDataSourceAndAFailingQueryAreLoggedWithTheirCodes() throws Exception {
		start();
		// A failed query answers no blocks at all, not even the end tag. The error code and
		// message go to ubiserver.log.
		assertEquals("", data(new String[][] { q("db", "q", "nosuch", "", "sql", "select 1") }));
		assertTrue(log().contains("ERROR : ER0312#DataSourceID [nosuch] not exists"));

		assertEquals("", data(new String[][] { q("db", "bad", "sample", "", "sql", "selec 1") }));
		assertTrue(log().contains("SQLID[bad] : ER0329#Unknown error getting data [bad] - "));
	}
}
