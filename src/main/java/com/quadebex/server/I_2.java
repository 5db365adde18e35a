package com.quadebex.server;

import java.io.IOException;
import java.net.Socket;

/**
 * A socket connected to a report service, with the service's id, ip and port.
 */
public class I_2 extends Socket {

	private final String	id;
	private final String	ip;
	private final int		port;

	/** connects to the service at ip and port */
	public I_2(String id, String ip, int port) throws IOException {
		super(ip, port);
		this.id = id;
		this.ip = ip;
		this.port = port;
	}

	/** the service id */
	public String I() {
		return id;
	}

	/** ip */
	public String Z() {
		return ip;
	}

	/** port */
	public int C() {
		return port;
	}
}
