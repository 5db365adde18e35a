package com.quadebex.server.manager;

/**
 * A job of the server that answers a request (the report gateway D_2).
 */
public interface J_2 {
}
