package VI;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Reads License.xml (one element license with the attributes edition, domain, type, issueDate, expireDate,
 * comment) for the console. No key is known to this build, so the check never reports a licence as
 * valid: the status message I is never empty after I().
 */
public class I_2 {

	/** edition; "Cloud" licences name a domain */
	public String	J	= null;
	/** domain */
	public String	Z	= null;
	/** licence type */
	public String	B	= null;
	/** issue date */
	public String	D	= null;
	/** expire date */
	public String	F	= null;
	/** status message, empty when the licence is valid */
	public String	I	= "";
	/** comment */
	public String	S	= null;

	private final String	hostName;
	private String			serverName	= null;

	public I_2(String hostName, File licenseFile) {
		this.hostName = hostName;
		try {
			Element license = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(licenseFile).getDocumentElement();
			J	= license.getAttribute("edition");
			Z	= license.getAttribute("domain");
			B	= license.getAttribute("type");
			D	= license.getAttribute("issueDate");
			F	= license.getAttribute("expireDate");
			S	= license.getAttribute("comment");
		} catch ( Exception e ) {
			I = "License file can not be read: " + e.getMessage();
		}
	}

	/** the server name the request was sent to */
	public void I(String serverName) {
		this.serverName = serverName;
	}

	/** checks the licence for this host and server name and sets the status message */
	public void I() {
		if ( I.isEmpty() ) {
			I = "License key is not valid for " + hostName + ("Cloud".equals(J) ? " (" + serverName + ")" : "") + ".";
		}
	}
}
