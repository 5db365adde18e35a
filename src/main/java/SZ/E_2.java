package SZ;

import java.awt.Color;

/** A colour of the parent's colour table. */
public class E_2 {
	private final Color color;

	public E_2(Color color) {
		this.color = color;
	}

	final Color I() {
		return this.color;
	}
}
