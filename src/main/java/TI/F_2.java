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

	/** the main resource's id: the service of this server */
	public String Z() {
		return resources.isEmpty() ? "" : A_2.get(resources.get(0), "id", "");
	}

	/** the active addresses: the resources */
	public E_2[] A() {
		E_2[] active = new E_2[resources.size()];
		for ( int i = 0; i < active.length; i++ ) active[i] = new E_2(resources.get(i));
		return active;
	}

	/** the standby addresses: the standby elements */
	public E_2[] E() {
		NodeList list = e.getElementsByTagName("standby");
		E_2[] standby = new E_2[list.getLength()];
		for ( int i = 0; i < standby.length; i++ ) standby[i] = new E_2((Element) list.item(i));
		return standby;
	}

	/** ubiserviceLocal: the server answers with its in-process service */
	public boolean F() {
		return Boolean.parseBoolean(A_2.get(e, "ubiserviceLocal", "false"));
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
