package com.quadebex.server.manager;

import TI.E_2;
import com.quadebex.common.util.W_2;

/**
 * Finds a report service by its id among the addresses of ubiserver.xml.
 */
public class A_2 {

	/** the URL of the server holding the service, null when no active address of that id names one */
	public String I(String serviceId, E_2[] active) {
		for ( E_2 address : active ) {
			if ( address.I().equals(serviceId) ) return address.D();
		}
		return null;
	}

	/**
	 * A socket connected to the service's active address, else to its standby one, else null. An empty id names the
	 * main service, the first active one.
	 */
	public static com.quadebex.server.I_2 I(String serviceId, E_2[] active, E_2[] standby) {
		if ( W_2.I(serviceId) && active.length > 0 ) serviceId = active[0].I();
		for ( E_2[] addresses : new E_2[][] { active, standby } ) {
			for ( E_2 address : addresses ) {
				if ( !address.I().equals(serviceId) ) continue;
				try {
					return new com.quadebex.server.I_2(address.I(), address.Z(), address.C());
				} catch ( Exception e ) {
				}
			}
		}
		return null;
	}
}
