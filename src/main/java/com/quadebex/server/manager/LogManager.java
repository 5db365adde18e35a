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
		return "[" + time("yyyy-MM-dd HH:mm:ss.SSS") + "][" + logId + "][" + tag + "]";
	}

	/** writes the message as one line of the server log; without options it goes to the standard output */
	public static void I(StringBuffer message) {
		write("ubiserver.log", message.toString());
	}

	static String time(String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		if ( options != null ) format.setTimeZone(TimeZone.getTimeZone(options.D()));
		return format.format(new Date());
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
