/*
 * Drives the property page as a browser would: fields parses the form the server rendered, set and
 * drop edit it, and pairs flattens it into the name, value arguments post expects. Each test then
 * checks ubiserver.xml on disk, the redrawn page, and in one case the same settings after a server
 * restart. Both tests sign in before reading the form.
 */
package com.quadebex.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** The property page's save (cmd=property.save), posting the page's own form as a browser would. */
class PropertySaveTest extends ServerTestBase {

	/**
	 * One data-source block's field names; dropping one of each removes a single entry.
	 */
	private static final String[] DATA_SOURCE = { "dataSourceID", "connType", "dataSourceName", "dbVendor", "dbDriver", "dbUrl", "dbCharset", "dbName", "dbPw" };

	@Test
	void saveWritesUbiserverXmlAndTheRedrawnPageHomeAndARestartShowIt() throws Exception {
		start();
		Path xml = home.resolve("ubiserver.xml");
		String sample = Files.readString(xml);
		post("cmd", "property.save", "view", "log", "timeZone", "GMT-3");
		// Without signing in, the file stays byte for byte the same.
		assertEquals(sample, Files.readString(xml), "saved without signing in");

		signIn();
		// Every rendered field is posted back, so settings the test doesn't set go out with their
		// shown values.
		List<String[]> form = fields(post("cmd", "property"));
		// This folder is never created, which is why home reports the log as not found.
		Path logs = home.resolve("new-logs");
		set(form, "view", "log");
		set(form, "logPath", logs.toString());
		set(form, "timeZone", "GMT-3");
		set(form, "backupStyle", "file");
		set(form, "backupPatternSize", "10");
		// No cmd is added here, so the command has to come from the form's own fields.
		String page = post(pairs(form));
		assertTrue(page.contains("alert('저장되었습니다.');"));
		assertTrue(page.contains("<div id='log' class='current'>") && page.contains("<div id='log_info'>"));
		assertTrue(page.contains("name='logPath' class='input_text' style='width:500px;' value='" + logs + "'"));
		assertTrue(page.contains("<option value='GMT-3' selected>"));

		String saved = Files.readString(xml);
		// backupPatternSize 10 with backupStyle file is stored as backupPattern="10MB"; the admin
		// value, data source and resource are expected to come through the save unchanged.
		for ( String attribute : new String[] { "logPath=\"" + logs + "\"", "timeZone=\"GMT-3\"", "backupPattern=\"10MB\"", "admin=\"dWJpYWRtaW4=\"", "dbUrl=\"jdbc:h2:mem:sample\"",
				"<resource id=\"UBIHTML\" ubiserviceIp=\"localhost\" ubiservicePort=\"7001\"/>" } ) {
			assertTrue(saved.contains(attribute), attribute + " in " + saved);
		}
		assertTrue(post("cmd", "home").contains(logs + " (ubiserver.log not found.)"));

		// Restarting makes the server read the saved file again; the session is lost, so the test
		// signs in again.
		server.stop();
		server.start();
		assertTrue(post("cmd", "login.check", "admin", "ubiadmin").contains("name='cmd' value='home'"));
		page = post("cmd", "property");
		assertTrue(page.contains("value='" + logs + "'") && page.contains("<option value='GMT-3' selected>"));
	}

	@Test
	void deleteRemovesTheDataSourceAndTheResourceThePostNoLongerHolds() throws Exception {
		start();
		signIn();
		List<String[]> form = fields(post("cmd", "property"));
		set(form, "admin", "s3cret");
		// A second data-source block with ID extra and connType direct; its other fields are x.
		for ( String name : DATA_SOURCE ) form.add(new String[] { name, name.equals("dataSourceID") ? "extra" : name.equals("connType") ? "direct" : "x" });
		form.add(new String[] { "ubiserviceIp", "10.0.0.9" });
		form.add(new String[] { "ubiservicePort", "7002" });
		post(pairs(form));
		String saved = Files.readString(home.resolve("ubiserver.xml"));
		assertTrue(saved.contains("dataSourceID=\"extra\"") && saved.contains("<resource id=\"resource2\" ubiserviceIp=\"10.0.0.9\" ubiservicePort=\"7002\"/>"), saved);

		String page = post("cmd", "property");
		// modify must lie inside the form, or fields would not find it and the later set would
		// change nothing.
		assertTrue(page.indexOf("id='modify'") > page.indexOf("<form id='property_form'"), "delForm sets the form's modify");
		form = fields(page);
		List<String> ids = new ArrayList<String>();
		// Position in this list is the k that drop takes for the extra block.
		for ( String[] field : form ) if ( field[0].equals("dataSourceID") ) ids.add(field[1]);
		drop(form, ids.indexOf("extra"), DATA_SOURCE);
		// Removes the third ubiserviceIp and ubiservicePort (k counts from zero), the pair saved
		// as resource2.
		drop(form, 2, "ubiserviceIp", "ubiservicePort");
		set(form, "view", "database");
		set(form, "modify", "delete");
		page = post(pairs(form));
		assertTrue(page.contains("alert('삭제되었습니다.');"));
		assertTrue(page.contains("<div id='database_info' >"));
		assertFalse(page.contains("value='extra'"));

		saved = Files.readString(home.resolve("ubiserver.xml"));
		assertFalse(saved.contains("extra") || saved.contains("resource2"), saved);
		assertTrue(saved.contains("dataSourceID=\"sample\"") && saved.contains("<resource id=\"UBIHTML\""), saved);
		assertTrue(post("cmd", "login.check", "admin", "s3cret").contains("name='cmd' value='home'"));
	}

	/** the name, value pairs the property form posts: its inputs and the selected option of each select */
	private static List<String[]> fields(String page) {
		List<String[]> fields = new ArrayList<String[]>();
		// Matches inputs of type text, password or hidden whose type comes before name and name
		// before value, all in single quotes, or a whole select, which DOTALL lets span lines.
		// Checkboxes and radios are not matched.
		Matcher m = Pattern.compile("<input type='(?:text|password|hidden)'[^>]*?\\sname='([^']*)'[^>]*?\\svalue='([^']*)'|<select[^>]*?\\sname='([^']*)'(.*?)</select>", Pattern.DOTALL)
				.matcher(page.substring(page.indexOf("<form id='property_form'")));
		while ( m.find() ) {
			Matcher selected = Pattern.compile("value='([^']*)' selected").matcher(m.group(4) == null ? "" : m.group(4));
			// A select with no option marked selected posts "".
			fields.add(m.group(1) != null ? new String[] { m.group(1), m.group(2) } : new String[] { m.group(3), selected.find() ? selected.group(1) : "" });
		}
		return fields;
	}

	/** sets the first field named, as the page's scripts and the user do */
	private static void set(List<String[]> form, String name, String value) {
		// A name that isn't present leaves the form unchanged without any error.
		for ( String[] field : form ) {
			if ( field[0].equals(name) ) {
				field[1] = value;
				return;
			}
		}
	}

	/** drops the k-th field of each name, as Del removes one entry's block */
	private static void drop(List<String[]> form, int k, String... names) {
		for ( String name : names ) {
			int seen = 0;
			// seen++ == k compares before counting: for k=1 the first match sees 0 and stays, the
			// second sees 1 and is removed. A k past the last match removes nothing.
			for ( Iterator<String[]> it = form.iterator(); it.hasNext(); ) if ( it.next()[0].equals(name) && seen++ == k ) it.remove();
		}
	}

	private static String[] pairs(List<String[]> form) {
		List<String> pairs = new ArrayList<String>();
		// Each [name, value] becomes two arguments in a row, the order post reads them in.
		for ( String[] field : form ) pairs.addAll(List.of(field));
		return pairs.toArray(new String[0]);
	}
}
