package SZ;

/** A font of the parent's font table: name, java.awt.Font style and point size. */
public class P_2 {
	private final String name;
	private final int style;
	private final int size;

	public P_2(String name, int style, int size) {
		this.name = name;
		this.style = style;
		this.size = size;
	}

	final String I() {
		return this.name;
	}

	final int Z() {
		return this.style;
	}

	final int C() {
		return this.size;
	}
}
