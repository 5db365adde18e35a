package KZ;

import java.util.Vector;

/**
 * A section of the main band: the components placed in it.
 */
public class Z_2 {
	private final Vector components;

	public Z_2(Vector components) {
		this.components = components;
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
