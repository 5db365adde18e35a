package KZ;

import java.util.Vector;

/**
 * A section of the main band: its name and the components placed in it.
 */
public class Z_2 {
	private final String name;

	private final Vector components;

	public Z_2(String name, Vector components) {
		this.name = name;
		this.components = components;
	}

	public String C() {
		return name;
	}

	public int A() {
		return components.size();
	}

	public LZ.G_2 B(int index) {
		return (LZ.G_2) components.elementAt(index);
	}

	public int D() {
		return components.size();
	}

	public LZ.G_2 Z(int index) {
		return (LZ.G_2) components.elementAt(index);
	}
}
