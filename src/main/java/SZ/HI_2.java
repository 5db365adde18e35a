package SZ;

import org.jdom.Element;

/**
 * Static helpers for the attributes of saved items. The getters bear a missing attribute: a
 * String reads as null, a number as 0 (or the given default), a flag as false.
 */
final class HI_2 {
	private HI_2() {
	}

	/** A null value writes no attribute, so it reads back as null. */
	static void Z(Element element, String name, String value) {
		if (value != null) {
			element.setAttribute(name, value);
		}
	}

	static void Z(Element element, String name, int value) {
		element.setAttribute(name, String.valueOf(value));
	}

	static void Z(Element element, String name, boolean value) {
		element.setAttribute(name, String.valueOf(value));
	}

	static void I(Element element, String name, double value) {
		element.setAttribute(name, String.valueOf(value));
	}

	static String I(Element element, String name) {
		return element.getAttributeValue(name);
	}

	static int Z(Element element, String name) {
		return I(element, name, 0);
	}

	static int I(Element element, String name, int defaultValue) {
		String value = element.getAttributeValue(name);
		return (value == null) ? defaultValue : Integer.parseInt(value.trim());
	}

	static double C(Element element, String name) {
		String value = element.getAttributeValue(name);
		return (value == null) ? 0.0D : Double.parseDouble(value.trim());
	}

	/** Reads a flag written as 1/0 or as true/false. */
	static boolean D(Element element, String name) {
		String value = element.getAttributeValue(name);
		return "1".equals(value) || "true".equalsIgnoreCase(value);
	}

	/** Returns a file name, name.png or name_N.png, that is not yet taken under the prefix dir. */
	static String I(String dir, String name) {
		String fileName = name + ".png";
		for (int i = 1; new java.io.File(dir + fileName).exists(); i++) {
			fileName = name + "_" + i + ".png";
		}
		return fileName;
	}
}
