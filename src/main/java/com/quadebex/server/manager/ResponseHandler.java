/*
 * Declares the one call through which a handler answers a single HTTP request on its response.
 */
package com.quadebex.server.manager;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Answers one request of the server.
 */
public interface ResponseHandler {

	boolean responseData(HttpServletRequest req, HttpServletResponse resp) throws IOException;
}
