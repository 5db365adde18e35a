// Stand-in: the report engine's in-process service, not rebuilt here; it holds no resource and writes nothing.
package com.quadebex.service;

import java.io.OutputStream;
import java.util.Hashtable;

public class UbiService4 {

	/** whether this service holds the resource: none here */
	public boolean I(String resId, String jrf, String key, String exportSeq) {
		return false;
	}

	/** writes the answer to the request's parameters: nothing here */
	public void I(OutputStream out, Hashtable<String, String> params) {
	}
}
