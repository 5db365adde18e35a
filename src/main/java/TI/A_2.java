package TI;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The settings of ubiserver.xml: the server info, the log options, the data sources and the service info.
 */
public class A_2 {

	private final D_2	server;
	private final C_2	log;
	private final B_2	dataSources;
	private final F_2	service;

	public A_2(File file) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		File dir = file.getAbsoluteFile().getParentFile();
		this.server			= new D_2(child(root, "server"), dir);
		this.log			= new C_2(child(root, "log"), dir);
		this.dataSources	= new B_2(root.getElementsByTagName("dataSource"));
		this.service		= child(root, "ubiservice") == null ? null : new F_2(child(root, "ubiservice"));
	}

	/** log options */
	public C_2 B() {
		return log;
	}

	/** server info */
	public D_2 I() {
		return server;
	}

	/** data sources */
	public B_2 D() {
		return dataSources;
	}

	/** service info, null when ubiserver.xml has none */
	public F_2 Z() {
		return service;
	}

	static Element child(Element parent, String name) {
		for ( Node n = parent.getFirstChild(); n != null; n = n.getNextSibling() ) {
			if ( n instanceof Element && n.getNodeName().equals(name) ) return (Element) n;
		}
		return null;
	}

	/** the attribute's value, def when the element or the attribute is missing */
	static String get(Element e, String name, String def) {
		return e != null && e.hasAttribute(name) ? e.getAttribute(name) : def;
	}

	/** a path of the file, relative ones taken from the directory of ubiserver.xml */
	static String path(Element e, String name, File dir) {
		String p = get(e, name, "");
		return p.isEmpty() || new File(p).isAbsolute() ? p : new File(dir, p).toPath().normalize().toString();
	}
}
