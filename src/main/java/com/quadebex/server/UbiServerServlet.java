package com.quadebex.server;

import QI.AdminPage;
import com.quadebex.common.util.W_2;
import com.quadebex.server.manager.DataManager;
import com.quadebex.server.manager.I_2;
import com.quadebex.server.manager.LogManager;
import java.io.File;
import java.io.IOException;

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

	@Override
	public void init() throws ServletException {
		String path = System.getProperty("ubiserver.path");
		if ( path == null ) path = getServletContext().getRealPath(getInitParameter("ubiserver.path"));
		try {
			manager = new I_2(new File(path, "ubiserver.xml"), getServletContext().getRealPath("/"), getServletContext().getServerInfo());
			LogManager.I(manager.I().B());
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
		new AdminPage(manager, W_2.nvl(request.getParameter("cmd"), "login"), W_2.Z(request.getParameter("view")), W_2.Z(request.getParameter("modify")), request, response);
	}
}
