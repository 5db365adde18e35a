package TI;

import org.w3c.dom.Element;

/**
 * One data source of ubiserver.xml (element dataSource).
 */
public class I_2 {

	private final Element e;

	I_2(Element e) {
		this.e = e;
	}

	/** dataSourceID */
	public String K() {
		return A_2.get(e, "dataSourceID", "");
	}

	/** connType: lookup, nonlookup, direct or file */
	public String Z() {
		return A_2.get(e, "connType", "direct");
	}

	/** dbVendor */
	public String B() {
		return A_2.get(e, "dbVendor", "");
	}

	/** dbDriver, the driver class */
	public String D() {
		return A_2.get(e, "dbDriver", "");
	}

	/** dbUrl */
	public String F() {
		return A_2.get(e, "dbUrl", "");
	}

	/** dbCharset */
	public String A() {
		return A_2.get(e, "dbCharset", "");
	}

	/** dbName, the user name */
	public String J() {
		return A_2.get(e, "dbName", "");
	}

	/** dbPw */
	public String S() {
		return A_2.get(e, "dbPw", "");
	}

	/** dataSourceName, the JNDI name */
	public String C() {
		return A_2.get(e, "dataSourceName", "");
	}

	/** version, of the nexacro connector ("17" unless set) */
	public String getVersion() {
		return A_2.get(e, "version", "17");
	}
}
