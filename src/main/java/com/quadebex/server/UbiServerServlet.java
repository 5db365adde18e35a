package com.quadebex.server;

import QI.AdminPage;
import com.quadebex.common.util.W_2;
import com.quadebex.server.manager.D_2;
import com.quadebex.server.manager.F_2;
import com.quadebex.server.manager.DataManager;
import com.quadebex.server.manager.I_2;
import com.quadebex.server.manager.LogManager;
import com.quadebex.service.UbiService4;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The server's servlet, mapped at /UbiServer and /UbiData: loads ubiserver.xml once and hands each request on,
 * those on /UbiData to the data manager, the others to the admin console. The file lies
 * in the folder that the system property ubiserver.path names, else in the web app's folder that the init
 * parameter ubiserver.path names.
 */
public class UbiServerServlet extends HttpServlet {

	private I_2 manager;
	private final UbiService4 service = new UbiService4();

	@Override
	public void init() throws ServletException {
		String path = System.getProperty("ubiserver.path");
		if ( path == null ) path = getServletContext().getRealPath(getInitParameter("ubiserver.path"));
		try {
			manager = new I_2(new File(path, "ubiserver.xml"), getServletContext().getRealPath("/"), getServletContext().getServerInfo());
			LogManager.I(manager.I().B());
			VI.I_2 license = new VI.I_2(manager.S(), new File(manager.I().I().Z()));
			license.I();
			F_2.B = F_2.C = license.I.isEmpty();
		} catch ( Exception e ) {
			throw new ServletException("ubiserver.xml can not be read in " + path, e);
		}
	}

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
		if ( "/UbiData".equals(request.getServletPath()) ) {
			new DataManager(manager, Long.toString(System.currentTimeMillis())).responseData(request, response);
			return;
		}
		if ( request.getParameter("reqtype") != null ) {
			gateway(request, response);
			return;
		}
		new AdminPage(manager, W_2.nvl(request.getParameter("cmd"), "login"), W_2.Z(request.getParameter("view")), W_2.Z(request.getParameter("modify")), request, response);
	}

	/** a report request: to the gateway, answering its result message when it fails; then the request's statistics line */
	private void gateway(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String logId = UUID.randomUUID().toString();
		long start = System.currentTimeMillis();
		D_2 gateway = new D_2(manager, logId);
		if ( manager.I().Z() != null && manager.I().Z().F() ) gateway.I(service);
		boolean done = false;
		try {
			done = gateway.responseData(request, response);
			if ( !done && !response.isCommitted() ) {
				if ( response.getContentType() == null ) response.setContentType("text/plain; charset=UTF-8");
				response.getOutputStream().write(gateway.I().getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			int type = -1;
			try {
				type = Integer.parseInt(URLDecoder.decode(request.getParameter("reqtype"), "UTF-8").split("#")[0]);
			} catch ( Exception e ) {
			}
			LogManager.statistics(logId, "GATE", done ? "SUCSS" : "ERROR", String.format("%02d", type), start, System.currentTimeMillis(),
					W_2.Z(request.getParameter("jrffile")), request.getRemoteAddr(), gateway.I().split("#")[0]);
		}
	}
}
