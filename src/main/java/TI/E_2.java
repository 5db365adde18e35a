package TI;

import org.w3c.dom.Element;

/**
 * The address of a report service in ubiserver.xml (element resource, or standby for a service's standby address).
 */
public class E_2 {

	private final Element e;

	E_2(Element e) {
		this.e = e;
	}

	/** id, the service id */
	public String I() {
		return A_2.get(e, "id", "");
	}

	/** ubiserviceIp */
	public String Z() {
		return A_2.get(e, "ubiserviceIp", "");
	}

	/** ubiservicePort */
	public int C() {
		return Integer.parseInt(A_2.get(e, "ubiservicePort", "0"));
	}

	/** ubiserviceUrl, the URL of the server holding the service, null when not set */
	public String D() {
		return A_2.get(e, "ubiserviceUrl", null);
	}
}
