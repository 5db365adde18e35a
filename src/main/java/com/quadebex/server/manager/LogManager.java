package com.quadebex.server.manager;

import TI.C_2;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The server log: ubiserver.log under the log path of ubiserver.xml, its times in the log options' time zone.
 */
public class LogManager {

	private static C_2 options = null;

	/** logs with the options given from now on */
	public static void I(C_2 logOptions) {
		options = logOptions;
	}

	/** the head of a log line: time, log id and tag */
	public static String format(String logId, String tag) {
		return "[" + time("yyyy-MM-dd HH:mm:ss.SSS", System.currentTimeMillis()) + "][" + logId + "][" + tag + "]";
	}

	/** writes the message as one line of the server log; without options it goes to the standard output */
	public static void I(StringBuffer message) {
		write("ubiserver.log", message.toString());
	}

	/**
	 * Writes one report request's line to the daily file ubiserver.log.yyyy-MM-dd of its start, as the console's
	 * statistics read it: each field in brackets, tab-separated (brackets, tabs and line breaks in a field become blanks).
	 */
	public static void statistics(String logId, String type, String result, String subType, long start, long end, String jrf, String clientIp, String errorCode) {
		String[] startAt = time("yyyy-MM-dd\tHH:mm:ss", start).split("\t"), endAt = time("yyyy-MM-dd\tHH:mm:ss", end).split("\t");
		StringBuilder line = new StringBuilder();
		for ( String field : new String[] { logId, type, result, subType, startAt[0], startAt[1], endAt[0], endAt[1], "" + (end - start), jrf, clientIp, errorCode } ) {
			line.append(line.length() == 0 ? "[" : "\t[").append(String.valueOf(field).replaceAll("[\\[\\]\\t\\r\\n]", " ")).append(']');
		}
		write("ubiserver.log." + startAt[0], line.toString());
	}

	/** the time given in the log options' time zone */
	static String time(String pattern, long millis) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		if ( options != null ) format.setTimeZone(TimeZone.getTimeZone(options.D()));
		return format.format(new Date(millis));
	}

	static synchronized void write(String fileName, String line) {
		if ( options == null ) {
			System.out.println(line);
			return;
		}
		File file = new File(options.Z(), fileName);
		file.getParentFile().mkdirs();
		try ( Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8) ) {
			writer.write(line + System.lineSeparator());
		} catch ( Exception e ) {
			System.out.println(line);
		}
	}
}
