package com.quadebex.server.manager;

import TI.A_2;
import java.io.File;
import java.net.InetAddress;

/**
 * The server's config manager: the settings read from ubiserver.xml and the facts of the running server.
 */
public class I_2 {

	private static final String	VERSION	= "4,0,0,0";

	private final File			file;
	private final String		appPath;
	private final String		wasType;
	private A_2					config;

	/**
	 * @param file		ubiserver.xml
	 * @param appPath	the web application's path
	 * @param wasType	the servlet container
	 */
	public I_2(File file, String appPath, String wasType) throws Exception {
		this.file		= file.getAbsoluteFile();
		this.appPath	= appPath;
		this.wasType	= wasType;
		this.config		= new A_2(this.file);
	}

	/** the settings */
	public A_2 I() {
		return config;
	}

	/** the application path */
	public String B() {
		return appPath;
	}

	/** full path of ubiserver.xml */
	public String D() {
		return file.getPath();
	}

	/** the server version */
	public String F() {
		return VERSION;
	}

	/** the WAS type */
	public String J() {
		return wasType;
	}

	/** the host name */
	public String S() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch ( Exception e ) {
			return "localhost";
		}
	}
}
