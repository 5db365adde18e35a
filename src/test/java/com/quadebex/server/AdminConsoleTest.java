/*
 * Drives the admin console by posting cmd forms through a client whose cookies carry the session.
 * Tests check HTML fragments in the answers: sign in, session change, the home page paths and
 * licence, the property tabs, and statistics built from daily log files. log writes those files as
 * ubiserver.log.<day> under home/logs with lines made by line. streamdata pulls the chart data out
 * of the statistics.report answer. signIn has to come before any page past the login.
 */
package com.quadebex.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.CookieManager;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.Test;

/** The admin console, through the servlet as the web app joins it. */
class AdminConsoleTest extends ServerTestBase {

	@Test
	void signInRefusesAWrongPasswordAndAcceptsTheSampleOne() throws Exception {
		start();
		String refused = post("cmd", "login.check", "admin", "wrong");
		// A wrong password answers an alert and a form that posts cmd login again.
		assertTrue(refused.contains("alert('Login fail!');"));
		assertTrue(refused.contains("name='cmd' value='login'"));
		// Before a successful sign in, home answers only a script that sends the browser back to
		// /UbiServer.
		assertTrue(post("cmd", "home").contains("parent.window.location = '/UbiServer';"));

		String accepted = post("cmd", "login.check", "admin", "ubiadmin");
		assertFalse(accepted.contains("alert("));
		assertTrue(accepted.contains("name='cmd' value='home'"));
		assertTrue(post("cmd", "home").contains("<div id='home'>"));
	}

	@Test
	void signInStartsANewSession() throws Exception {
		start();
		post("cmd", "login");
		String before = sessionId();
		signIn();
		// The session cookie value must differ after signing in.
		assertNotEquals(before, sessionId());
		assertTrue(post("cmd", "home").contains("<div id='home'>"));
	}

	@Test
	void homeShowsTheServerThePathsAndTheLicence() throws Exception {
		start();
		signIn();
		String home = post("cmd", "home");
		assertTrue(home.contains("/ubi4/image/tableft.gif')"));
		assertTrue(home.contains("<li>4,0,0,0</li>"));
		assertTrue(home.contains("<li>jetty/"));
		assertTrue(home.contains("<li>" + this.home + "/</li>"));
		// With no log file or licence under home, the page names the missing files. It shows no
		// licence rows.
		assertTrue(home.contains(this.home.resolve("logs") + " (ubiserver.log not found.)"));
		assertTrue(home.contains(" (License.xml not found.)"));
		assertFalse(home.contains("License type"));

		// The "~" before the expire date does not appear in the displayed date. No key is given,
		// so the licence is reported as not valid.
		Files.writeString(this.home.resolve("License.xml"), "<license edition='Cloud' domain='report.example' type='Enterprise' issueDate='2026-01-01' expireDate='~2027-01-01' comment='test'/>");
		home = post("cmd", "home");
		assertTrue(home.contains("<li>report.example</li>"));
		assertTrue(home.contains("<li>Enterprise</li>"));
		assertTrue(home.contains("<li>2026-01-01</li>"));
		assertTrue(home.contains("<li>2027-01-01</li>"));
		assertTrue(home.contains("<td class='error'><li>License key is not valid"));
		assertFalse(home.contains("<li>Normal</li>"));

		// a licence without an edition shows its rows, without a domain
		Files.writeString(this.home.resolve("License.xml"), "<license type='Standard'/>");
		home = post("cmd", "home");
		assertTrue(home.contains("<li>Standard</li>"));
		assertFalse(home.contains("Domain name"));
	}

	@Test
	void propertyShowsTheFourTabsFromUbiserverXml() throws Exception {
		// GMT-3 must be the selected option, and "jdbc:secret" must never appear in the page.
		start("GMT+9", "GMT-3", "jdbc:h2:mem:sample", "jdbc:secret");
		signIn();
		String property = post("cmd", "property");
		for ( String tab : new String[] { "basic", "log", "database", "ubiservice" } ) {
			assertTrue(property.contains("<div id='" + tab + "'"), tab);
		}
		assertTrue(property.contains("id='logPath' name='logPath' class='input_text' style='width:500px;' value='" + home.resolve("logs") + "'"));
		assertTrue(property.contains("<option value='GMT-3' selected>"));
		assertTrue(property.contains("name='dataSourceID' class='input_text_en' value='sample'"));
		assertTrue(property.contains("value='org.h2.Driver'"));
		assertTrue(property.contains(">localhost(7001)<"));
		assertTrue(property.contains("name='ubiservicePort' class='input_text_number' value='7001'"));
		// the url and the passwords are never shown
		assertFalse(property.contains("jdbc:secret"));
	}

	@Test
	void statisticsReportCountsTheRequestsOfTheChosenDays() throws Exception {
		start();
		signIn();
		assertTrue(post("cmd", "statistics").contains("name='cmd' value='statistics.report'"));
		log("2026-11-30", line("1", "SUCSS", "00", "2026-11-30", "1000", "a.jrf"));
		log("2026-12-01", line("2", "SUCSS", "00", "2026-12-01", "3000", "a.jrf"), line("3", "SUCSS", "00", "2026-12-01", "2500", "b.jrf"));
		log("2026-12-02", line("4", "SUCSS", "00", "2026-12-02", "9000", "c.jrf"));

		// Only 11-30 to 12-01 are asked for, so c.jrf on 12-02 is left out. Per month: one request
		// in November, two in December. Per file: a.jrf twice, b.jrf once. Averages in seconds,
		// highest first: b.jrf 2500 ms is 2.5, and a.jrf (1000 + 3000) / 2 is 2.0.
		assertEquals("SQL01#\"2026-11^t1^t^n2026-12^t2^t^n\"#SQL02#\"a.jrf^t00002^t^nb.jrf^t00001^t^n\"#SQL03#\"b.jrf^t2.5^t^na.jrf^t2.0^t^n\"",
				streamdata("2026-11-30", "2026-12-01"));
	}

	@Test
	void statisticsPrefillTheApplicationRootAsTheReportPageJoinsIt() throws Exception {
		start();
		server.stop();
		((ServletContextHandler) server.getHandler()).setContextPath("/ubi");
		// The servlet is restarted under /ubi, so requests go to /ubi/UbiServer and sign in again
		// with the client's cookies.
		server.start();
		client.send(request("/ubi/UbiServer", "cmd", "login.check", "admin", "ubiadmin"), HttpResponse.BodyHandlers.ofString());
		String form = client.send(request("/ubi/UbiServer", "cmd", "statistics"), HttpResponse.BodyHandlers.ofString()).body();
		// the report page puts a slash before it: the server is at /ubi/UbiServer
		assertTrue(form.contains("id='app_path' name='app_path' class='input_text' style='width:200px;' value='ubi'"), form);
	}

	@Test
	void statisticsCountOnlySuccessfulReportLinesAndAverageAllOfThem() throws Exception {
		start();
		signIn();
		log("2026-10-01", line("1", "SUCSS", "00", "2026-10-01", "1000", "old.jrf"));
		log("2026-12-01",
				line("2", "SUCSS", "00", "2026-12-01", "4000", "old.jrf"),
				line("3", "FAIL", "00", "2026-12-01", "9000", "old.jrf"),
				line("4", "SUCSS", "02", "2026-12-01", "9000", "other.jrf"),
				line("5", "SUCSS", "00", "2026-12-01", "9000", ""),
				line("6", "SUCSS", "00", "2026-12-01", "9500", "slow.jrf"),
				line("7", "SUCSS", "00", "2026-12-01", "12300", "slower.jrf"),
				"a line without brackets is not a request");

		String data = streamdata("2026-10-01", "2026-12-01");
		// The October line and three of the December lines make the monthly counts. The line
		// without brackets counts as no request.
		assertTrue(data.startsWith("SQL01#\"2026-10^t1^t^n2026-12^t3^t^n\"#"), data);
		// (1000 + 4000) / 2 requests; 12.3 ranks above 9.5
		assertTrue(data.endsWith("#SQL03#\"slower.jrf^t12.3^t^nslow.jrf^t9.5^t^nold.jrf^t2.5^t^n\""), data);
		assertFalse(data.contains("other.jrf"));
	}

	private String sessionId() {
		// Takes the first cookie in the client's store as the session id.
		return ((CookieManager) client.cookieHandler().get()).getCookieStore().getCookies().get(0).getValue();
	}

	private void log(String day, String... lines) throws Exception {
		Files.createDirectories(home.resolve("logs"));
		// A file per day named ubiserver.log.<day>, one given line per line.
		Files.write(home.resolve("logs").resolve("ubiserver.log." + day), java.util.Arrays.asList(lines));
	}

	private static String line(String id, String result, String subType, String day, String millis, String jrf) {
		// Eleven bracketed fields joined by tabs. The result, the sub type, the day, the
		// milliseconds and the report file are the ones the tests vary.
		return String.join("\t", "[" + id + "]", "[RPT]", "[" + result + "]", "[" + subType + "]", "[" + day + "]", "[10:00:00]", "[" + day + "]",
				"[10:00:09]", "[" + millis + "]", "[" + jrf + "]", "[127.0.0.1]");
	}

	private String streamdata(String from, String to) throws Exception {
		// The data is captured from "streamdata : '" up to the last "'," in the page. The test
		// fails if it is absent.
		Matcher m = Pattern.compile("streamdata : '(.*)',").matcher(post("cmd", "statistics.report", "from_dt", from, "to_dt", to));
		assertTrue(m.find());
		return m.group(1);
	}
}
