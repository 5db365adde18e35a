package TI;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The service info of ubiserver.xml (element ubiservice): the urf type, the connection time and the resources,
 * the first of which is the main one.
 */
public class F_2 {

	private final Element		e;
	private final List<Element>	resources = new ArrayList<Element>();

	F_2(Element e) {
		this.e = e;
		NodeList list = e.getElementsByTagName("resource");
		for ( int i = 0; i < list.getLength(); i++ ) resources.add((Element) list.item(i));
	}

	/** the names of the resources after the main one */
	public String[] S() {
		String[] names = new String[Math.max(resources.size() - 1, 0)];
		for ( int i = 0; i < names.length; i++ ) names[i] = A_2.get(resources.get(i + 1), "id", "");
		return names;
	}

	/** port of the main resource */
	public int B() {
		return resources.isEmpty() ? 0 : Integer.parseInt(A_2.get(resources.get(0), "ubiservicePort", "0"));
	}

	/** ip of the main resource */
	public String C() {
		return resources.isEmpty() ? null : A_2.get(resources.get(0), "ubiserviceIp", null);
	}

	/** urf type: normal or gzip */
	public String D() {
		return A_2.get(e, "ubiserviceUrfType", "normal");
	}

	/** connection time in ms */
	public int J() {
		return Integer.parseInt(A_2.get(e, "connectionTime", "1800000"));
	}

	/** ip of the named resource */
	public String Z(String name) {
		Element resource = resource(name);
		return resource == null ? null : A_2.get(resource, "ubiserviceIp", null);
	}

	/** port of the named resource */
	public int C(String name) {
		Element resource = resource(name);
		return resource == null ? 0 : Integer.parseInt(A_2.get(resource, "ubiservicePort", "0"));
	}

	private Element resource(String name) {
		for ( Element resource : resources ) {
			if ( A_2.get(resource, "id", "").equals(name) ) return resource;
		}
		return null;
	}
}
