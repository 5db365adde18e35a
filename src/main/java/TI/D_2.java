package TI;

import java.io.File;

import org.w3c.dom.Element;

/**
 * The server info of ubiserver.xml (element server).
 */
public class D_2 {

	private final Element	e;
	private final File		dir;

	D_2(Element e, File dir) {
		this.e = e;
		this.dir = dir;
	}

	/** xslPath */
	public String C() {
		return A_2.get(e, "xslPath", "");
	}

	/** the admin image uri, null when not set */
	public String D() {
		return A_2.get(e, "adminImgUri", null);
	}

	/** the stored admin password, Base64 encoded */
	public String B() {
		return A_2.get(e, "admin", null);
	}

	/** osCharset */
	public String F() {
		return A_2.get(e, "osCharset", "UTF-8");
	}

	/** full path of License.xml */
	public String Z() {
		return new File(A_2.path(e, "licensePath", dir), "License.xml").getPath();
	}

	/** decryptor: the class whose DecryptStr decrypts column values, null when not set */
	public String getDecryptor() {
		return A_2.get(e, "decryptor", null);
	}
}
