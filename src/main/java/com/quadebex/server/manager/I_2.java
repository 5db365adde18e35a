package com.quadebex.server.manager;

import TI.A_2;
import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * The server's config manager: the settings read from ubiserver.xml and the facts of the running server.
 */
public class I_2 {

	private static final String	VERSION	= "4,0,0,0";

	private final File			file;
	private final String		appPath;
	private final String		wasType;
	private volatile A_2		config;

	/**
	 * @param file		ubiserver.xml
	 * @param appPath	the web application's path
	 * @param wasType	the servlet container
	 */
	public I_2(File file, String appPath, String wasType) throws Exception {
		this.file		= file.getAbsoluteFile();
		this.appPath	= appPath;
		this.wasType	= wasType;
		this.config		= new A_2(this.file);
	}

	/** the settings */
	public A_2 I() {
		return config;
	}

	/** the application path */
	public String B() {
		return appPath;
	}

	/** full path of ubiserver.xml */
	public String D() {
		return file.getPath();
	}

	/** the server version */
	public String F() {
		return VERSION;
	}

	/** the WAS type */
	public String J() {
		return wasType;
	}

	/** the host name */
	public String S() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch ( Exception e ) {
			return "localhost";
		}
	}

	/**
	 * Writes the fields the console's property page posts (named as the attributes of ubiserver.xml) into the file
	 * and reads it again. A field not posted, or a blank admin, dbUrl or dbPw, keeps the stored value; the data
	 * sources are matched by dataSourceID and the resources by position, and those the post no longer holds are
	 * removed.
	 */
	public synchronized void save(Map<String, String[]> form) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		Element root = doc.getDocumentElement();
		Element server = child(root, "server", null);
		Element log = child(root, "log", server);
		set(server, form, 0, "licensePath", "admin", "adminImgUri", "xslPath", "osCharset");
		set(log, form, 0, "logPath", "timeZone", "rowSize", "backupStyle", "backupSize", "useLog", "useDebug", "useDetail", "info");
		if ( form.containsKey("backupStyle") ) log.setAttribute("backupPattern", form.get("backupStyle")[0].equals("date") ? value(form, "backupPatternDate", 0) : value(form, "backupPatternSize", 0) + value(form, "backupPatternUnit", 0));

		Map<String, Element> dataSources = new HashMap<String, Element>();
		for ( Element e : children(root, "dataSource") ) dataSources.put(e.getAttribute("dataSourceID"), e);
		Element last = log;
		for ( int i = 0; i < form.getOrDefault("dataSourceID", new String[0]).length; i++ ) {
			Element e = dataSources.remove(value(form, "dataSourceID", i));
			last = e != null ? e : add(root, "dataSource", last, "\n\t");
			set(last, form, i, "dataSourceID", "connType", "dataSourceName", "dbVendor", "dbDriver", "dbUrl", "dbCharset", "dbName", "dbPw");
		}
		for ( Element e : dataSources.values() ) remove(e);

		String[] ips = form.getOrDefault("ubiserviceIp", new String[0]);
		Element service = ips.length == 0 && children(root, "ubiservice").isEmpty() ? null : child(root, "ubiservice", last);
		if ( service != null ) {
			set(service, form, 0, "ubiserviceUrfType", "connectionTime");
			List<Element> resources = children(service, "resource");
			for ( int i = 0; i < ips.length; i++ ) {
				if ( i == resources.size() ) resources.add(add(service, "resource", i == 0 ? null : resources.get(i - 1), "\n\t\t"));
				if ( !resources.get(i).hasAttribute("id") ) resources.get(i).setAttribute("id", "resource" + i);
				set(resources.get(i), form, i, "ubiserviceIp", "ubiservicePort");
			}
			for ( int i = ips.length; i < resources.size(); i++ ) remove(resources.get(i));
		}

		doc.setXmlStandalone(true);
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty("http://www.oracle.com/xml/is-standalone", "yes");
		transformer.transform(new DOMSource(doc), new StreamResult(file));
		config = new A_2(file);
		LogManager.I(config.B());
	}

	/** the posted value of name in entry i, null when not posted */
	private static String value(Map<String, String[]> form, String name, int i) {
		String[] values = form.get(name);
		return values == null || values.length <= i ? null : values[i];
	}

	/** sets the attributes named from entry i of the form; admin is stored Base64 encoded */
	private static void set(Element e, Map<String, String[]> form, int i, String... names) {
		for ( String name : names ) {
			String value = value(form, name, i);
			if ( value == null || value.isEmpty() && (name.equals("admin") || name.equals("dbUrl") || name.equals("dbPw")) ) continue;
			e.setAttribute(name, name.equals("admin") ? Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8)) : value);
		}
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> list = new ArrayList<Element>();
		for ( Node n = parent.getFirstChild(); n != null; n = n.getNextSibling() ) {
			if ( n instanceof Element && n.getNodeName().equals(name) ) list.add((Element) n);
		}
		return list;
	}

	/** the first child element name of parent, a new one after the element given when there is none */
	private static Element child(Element parent, String name, Element after) {
		List<Element> list = children(parent, name);
		return list.isEmpty() ? add(parent, name, after, "\n\t") : list.get(0);
	}

	/** a new element on a line of its own after the element given, else first in parent */
	private static Element add(Element parent, String name, Element after, String indent) {
		Node next = after == null ? parent.getFirstChild() : after.getNextSibling();
		parent.insertBefore(parent.getOwnerDocument().createTextNode(indent), next);
		return (Element) parent.insertBefore(parent.getOwnerDocument().createElement(name), next);
	}

	/** removes the element and the indentation before it */
	private static void remove(Element e) {
		if ( e.getPreviousSibling() instanceof Text && e.getPreviousSibling().getTextContent().isBlank() ) e.getParentNode().removeChild(e.getPreviousSibling());
		e.getParentNode().removeChild(e);
	}
}
