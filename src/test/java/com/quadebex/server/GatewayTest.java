/*
 * Posts report requests to the servlet started by ServerTestBase and checks two things: the answer
 * body, and what lands in the logs under the temporary home. The logs are the general
 * ubiserver.log, which holds [GATE] entries, and the daily ubiserver.log.<day> files, which hold
 * one tab-separated line per request. Each test starts the server first, sometimes over an edited
 * sample configuration, because the helpers need its port and its log folder.
 */
package com.quadebex.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadebex.server.manager.LogManager;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** The report gateway through the servlet. No licence opens its gate here, so every report request stops there. */
class GatewayTest extends ServerTestBase {

	/**
	 * Expected bodies are a code, '#' and a message; the daily line keeps only the code.
	 */
	static final String	REPORT	= "ER0111#Invalid license file to use report.";
	static final String	EFORM	= "ER0110#Invalid license file to use eform.";

	@Test
	void aReportRequestAnswersTheLicenceErrorAndIsLogged() throws Exception {
		start();
		assertEquals(REPORT, post("reqtype", "0", "jrffile", "a.jrf"));

		String log = Files.readString(home.resolve("logs/ubiserver.log"));
		assertTrue(log.contains("[GATE][I][GATEWAY MANAGER] > START"));
		assertTrue(log.contains("[GATE][E][GATEWAY MANAGER] > ERROR : " + REPORT));
		assertTrue(log.contains("[GATE][I][GATEWAY MANAGER] > END"));
		List<String> lines = dailyLines();
		assertEquals(1, lines.size());
		// A bracketed date and a bracketed time joined by a tab; the line pattern uses it twice,
		// once for each of the two timestamps.
		String day = "\\[\\d{4}-\\d\\d-\\d\\d\\]\t\\[\\d\\d:\\d\\d:\\d\\d\\]";
		// Expected fields, in order: a 36-character id of hex digits and dashes, GATE, ERROR, 00,
		// two timestamps, a number, the jrf name, the client address and the bare code. The line
		// itself is the failure message.
		assertTrue(lines.get(0).matches("\\[[-0-9a-f]{36}\\]\t\\[GATE\\]\t\\[ERROR\\]\t\\[00\\]\t" + day + "\t" + day + "\t\\[\\d+\\]\t\\[a.jrf\\]\t\\[127.0.0.1\\]\t\\[ER0111\\]"), lines.get(0));
	}

	@Test
	void everyReportTypeAndEveryEformTypeStopsAtTheLicenceGateEvenWithALicenceFile() throws Exception {
		// Written before start() so that the server finds it from the beginning; the answers below
		// still expect the licence error.
		Files.writeString(home.resolve("License.xml"), "<license edition='Standard' type='Enterprise' expireDate='2099-01-01'/>");
		start();
		// Split on spaces, so each entry is one reqtype; 91#1 passes here, while 91#0 and bare 91
		// in the next test answer empty.
		for ( String type : "0 1 2 3 10 11 12 13 14 15 16 17 18 19 20 91#1 93 94 99".split(" ") ) {
			assertEquals(REPORT, post("reqtype", type, "jrffile", "a.jrf", "exportfilename", "a.pdf"), type);
		}
		for ( String type : new String[] { "50", "60", "61" } ) {
			assertEquals(EFORM, post("reqtype", type, "jrffile", "a.jrf"), type);
		}
	}

	@Test
	void anUnknownTypeOrAPageBelowOneAnswersAnEmptyMessageAndUseLogOffLogsNothing() throws Exception {
		// Flips the sample's useLog attribute before the server reads it.
		start("useLog=\"true\"", "useLog=\"false\"");
		for ( String type : new String[] { "abc", "92", "91#0", "91" } ) {
			assertEquals("", post("reqtype", type, "jrffile", "a.jrf"), type);
		}
		Path log = home.resolve("logs/ubiserver.log");
		assertFalse(Files.exists(log) && Files.readString(log).contains("[GATE]"));
		// Daily lines are still written, one for each of the four requests.
		assertEquals(4, dailyLines().size());
	}

	@Test
	void withoutServiceInfoTheGatewayAnswersBeforeTheGate() throws Exception {
		// Renames the ubiservice element so that the configuration has none.
		start("<ubiservice ", "<other ", "</ubiservice>", "</other>");
		assertEquals("ER0402#No UbiService information", post("reqtype", "0", "jrffile", "a.jrf"));
	}

	@Test
	void theStatisticsReadTheGatewaysLinesAndCountTheSuccessfulOnes() throws Exception {
		start();
		signIn();
		post("reqtype", "0", "jrffile", "a.jrf");
		// A name holding a tab, brackets and a newline; the final count of three shows it still
		// took one daily line.
		post("reqtype", "0", "jrffile", "b\t[c]\n.jrf");
		long now = System.currentTimeMillis();
		// Adds a SUCSS line lasting 1500 ms; only this line is counted, giving 1 for the month
		// and, for a.jrf, 00001 and 1.5 (1500 ms as seconds).
		LogManager.statistics("1", "GATE", "SUCSS", "00", now - 1500, now, "a.jrf", "127.0.0.1", "");

		List<String> days = days();
		String month = days.get(0).substring(0, 7);
		// The range runs from the first day file to the last, so the test holds when it crosses
		// midnight.
		assertEquals("SQL01#\"" + month + "^t1^t^n\"#SQL02#\"a.jrf^t00001^t^n\"#SQL03#\"a.jrf^t1.5^t^n\"", streamdata(days.get(0), days.get(days.size() - 1)));
		assertEquals(3, dailyLines().size());
	}

	/** the days of the daily files, in order */
	private List<String> days() throws Exception {
		try ( Stream<Path> files = Files.list(home.resolve("logs")) ) {
			// "ubiserver.log." is 14 characters, so substring(14) leaves the day; the days are
			// sorted as text.
			return files.map(f -> f.getFileName().toString()).filter(f -> f.startsWith("ubiserver.log.")).map(f -> f.substring(14)).sorted().collect(Collectors.toList());
		}
	}

	private List<String> dailyLines() throws Exception {
		List<String> lines = new ArrayList<String>();
		for ( String day : days() ) lines.addAll(Files.readAllLines(home.resolve("logs/ubiserver.log." + day)));
		return lines;
	}

	private String streamdata(String from, String to) throws Exception {
		// The greedy group stops at the last "'," on the same line, because '.' does not cross
		// line breaks.
		Matcher m = Pattern.compile("streamdata : '(.*)',").matcher(post("cmd", "statistics.report", "from_dt", from, "to_dt", to));
		assertTrue(m.find());
		return m.group(1);
	}
}
