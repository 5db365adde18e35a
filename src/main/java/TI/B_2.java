/*
 * Indexes the dataSource elements by their dataSourceID; the constructor fills the table once, and
 * Z and getDataSource only read it.
 */
package TI;

import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The data sources of ubiserver.xml by id.
 */
public class B_2 {

	private final Hashtable<String, I_2> dataSources = new Hashtable<String, I_2>();

	B_2(NodeList list) {
		for ( int i = 0; i < list.getLength(); i++ ) {
			I_2 dataSource = new I_2((Element) list.item(i));
			// A later element with the same id replaces an earlier one, and an element without the
			// attribute is keyed "".
			dataSources.put(dataSource.K(), dataSource);
		}
	}

	public Hashtable<String, I_2> Z() {
		return dataSources;
	}

	public I_2 getDataSource(String id) {
		return dataSources.get(id);
	}
}
