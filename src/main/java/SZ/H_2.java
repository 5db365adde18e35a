package SZ;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

/**
 * The parent of report items (the report or its page): the prefix of the image files (C) and the
 * colour and font tables by id. An id the tables lack gives black or the plain 10 point Dialog font.
 */
public class H_2 {
	String C;
	private final Map<String, E_2> colors;
	private final Map<String, P_2> fonts;

	public H_2(String imageDir, Map<String, E_2> colors, Map<String, P_2> fonts) {
		this.C = imageDir;
		this.colors = new HashMap<>(colors);
		this.fonts = new HashMap<>(fonts);
	}

	final E_2 S(String colorId) {
		E_2 color = this.colors.get(colorId);
		return (color != null) ? color : new E_2(Color.BLACK);
	}

	final P_2 F(String fontId) {
		P_2 font = this.fonts.get(fontId);
		return (font != null) ? font : new P_2(Font.DIALOG, Font.PLAIN, 10);
	}
}
