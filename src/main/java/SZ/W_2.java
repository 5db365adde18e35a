package SZ;

import com.quadebex.common.util.StrUtil;
import org.jdom.Element;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * The base report item. It keeps the common attributes, writes them onto an Item element (as
 * JDOM attributes or as text) and reads them back; subclasses write the Item element itself.
 * The kind names the subclass and is written but not read back. colorId (Q()) is the item's
 * colour id in the parent's colour table.
 */
public abstract class W_2 {
	private static final String[] NAMES = { "kind", "colorid", "id", "x", "y", "width", "height", "xunit", "yunit", "visible", "enable",
			"lock", "group", "desc", "tooltip" };

	private final String kind;
	private String colorId;
	private String id;
	private int x;
	private int y;
	private int width;
	private int height;
	private String xUnit;
	private String yUnit;
	private boolean visible;
	private boolean enable;
	private boolean lock;
	private String group;
	private String desc;
	private String tooltip;
	private H_2 parent;

	W_2(String kind) {
		this.kind = kind;
	}

	W_2(String kind, String colorId, String id, int x, int y, int w, int h, String xUnit, String yUnit, boolean visible, boolean enable, boolean lock,
			String group, String desc, String tooltip) {
		this.kind = kind;
		this.colorId = colorId;
		this.id = id;
		this.x = x;
		this.y = y;
		this.width = w;
		this.height = h;
		this.xUnit = xUnit;
		this.yUnit = yUnit;
		this.visible = visible;
		this.enable = enable;
		this.lock = lock;
		this.group = group;
		this.desc = desc;
		this.tooltip = tooltip;
	}

	abstract boolean I(BI_2 pageBand);

	abstract void I(Writer file, boolean includeImageData) throws IOException;

	abstract long I(OutputStream file, boolean includeImageData) throws IOException;

	final void Z(H_2 parent) {
		this.parent = parent;
	}

	final H_2 f() {
		return this.parent;
	}

	final String L() {
		return this.id;
	}

	final String Q() {
		return this.colorId;
	}

	final int M() {
		return this.width;
	}

	final int N() {
		return this.height;
	}

	private String[] values() {
		return new String[] { this.kind, this.colorId, this.id, "" + this.x, "" + this.y, "" + this.width, "" + this.height, this.xUnit, this.yUnit,
				"" + this.visible, "" + this.enable, "" + this.lock, this.group, this.desc, this.tooltip };
	}

	/** Writes the common attributes onto the given Item element. */
	void I(Element element) {
		String[] values = values();
		for (int i = 0; i < NAMES.length; i++) {
			HI_2.Z(element, NAMES[i], values[i]);
		}
	}

	/** Writes the common attributes as text, each followed by a space. */
	final void I(Writer file) throws IOException {
		file.write(attributes());
	}

	/** Writes the common attributes as UTF-8 text and returns the number of bytes written. */
	final long I(OutputStream file) throws IOException {
		byte[] bytes = attributes().getBytes("UTF-8");
		file.write(bytes);
		return bytes.length;
	}

	private String attributes() {
		String[] values = values();
		StringBuilder buff = new StringBuilder();
		for (int i = 0; i < NAMES.length; i++) {
			buff.append(NAMES[i]).append("=\"").append(StrUtil.C(values[i])).append("\" ");
		}
		return buff.toString();
	}

	/** Reads the common attributes of a saved Item element into the item. */
	static void I(W_2 item, Element element) {
		item.colorId = HI_2.I(element, "colorid");
		item.id = HI_2.I(element, "id");
		item.x = HI_2.Z(element, "x");
		item.y = HI_2.Z(element, "y");
		item.width = HI_2.Z(element, "width");
		item.height = HI_2.Z(element, "height");
		item.xUnit = HI_2.I(element, "xunit");
		item.yUnit = HI_2.I(element, "yunit");
		item.visible = HI_2.D(element, "visible");
		item.enable = HI_2.D(element, "enable");
		item.lock = HI_2.D(element, "lock");
		item.group = HI_2.I(element, "group");
		item.desc = HI_2.I(element, "desc");
		item.tooltip = HI_2.I(element, "tooltip");
	}
}
