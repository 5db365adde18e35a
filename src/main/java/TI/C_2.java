package TI;

import java.io.File;

import org.w3c.dom.Element;

/**
 * The log options of ubiserver.xml (element log).
 */
public class C_2 {

	private final Element	e;
	private final File		dir;

	C_2(Element e, File dir) {
		this.e = e;
		this.dir = dir;
	}

	/** useLog */
	public boolean C() {
		return Boolean.parseBoolean(A_2.get(e, "useLog", "false"));
	}

	/** useDebug */
	public boolean E() {
		return Boolean.parseBoolean(A_2.get(e, "useDebug", "false"));
	}

	/** useDetail */
	public boolean G() {
		return Boolean.parseBoolean(A_2.get(e, "useDetail", "false"));
	}

	/** info */
	public boolean B() {
		return Boolean.parseBoolean(A_2.get(e, "info", "false"));
	}

	/** logPath */
	public String Z() {
		return A_2.path(e, "logPath", dir);
	}

	/** timeZone, "GMT-12" to "GMT+12" */
	public String D() {
		return A_2.get(e, "timeZone", "GMT+0");
	}

	/** backupPattern: a date pattern, or a size like "10MB" */
	public String S() {
		return A_2.get(e, "backupPattern", "yyyy-MM-dd");
	}

	/** backupStyle: "date" or "file" */
	public String A() {
		return A_2.get(e, "backupStyle", "date");
	}

	/** rowSize */
	public int F() {
		return Integer.parseInt(A_2.get(e, "rowSize", "0"));
	}

	/** backupSize */
	public int J() {
		return Integer.parseInt(A_2.get(e, "backupSize", "0"));
	}
}
