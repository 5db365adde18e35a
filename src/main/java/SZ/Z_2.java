/*
 * Holds the settings of a report item drawn either as a barcode or as a fixed image, reads them
 * from an XML element, and writes them back in three forms: a JDOM element tree, character XML to
 * a Writer, and UTF-8 bytes to an OutputStream whose byte count is returned. For barcode items,
 * the full constructor and the static reader fill the settings and then build the four renderer
 * objects, which look up colors and fonts through f(); Z(parent) is called before those builders.
 * For image items, each writer encodes the image as PNG, stores it under the directory in f().C
 * and records the file name as loadsrc, and sets loadType to 1. The static reader reverses this,
 * loading the image named by loadsrc after checking that the path stays under the parent's
 * directory.
 */
package SZ;

import org.jdom.Element;
import com.quadebex.common.util.StrUtil;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A report item that draws either a barcode or a fixed image. Every writer takes the barcode branch
 * when image is null and the item was not read as an image (loadtype 1), and the image branch
 * otherwise; an image item whose file could not be read keeps its loadsrc. Image items never build the BarCode, PDF417, DataMatrix or QRCode objects, so S(),
 * A(), E() and G() return null for them.
 */
public class Z_2 extends W_2 {
	/**
	 * Barcode symbology code, passed unchanged to the BarCode constructor and written as the
	 * "type" attribute.
	 */
	private int type;
	private String subtype;
	private int rotate;
	private String text;
	private String fontColorId;
	private String fontId;
	private int hAlign;
	private int vAlign;
	private boolean textVisible;
	private String borderId;
	/**
	 * The initial values below are what the no-argument constructor leaves in place; the image
	 * constructor and the image branch of the reader never overwrite them.
	 */
	private double barWidthScale = 1.0D;
	private double barHeightScale = 1.0D;
	/**
	 * The reader also passes 5 to HI_2.I when reading "pdfcolumns", matching this starting value.
	 */
	private int pdfColumns = 5;
	private int barHeightOption = 0;
	private String qrCodeErrorCorrection = "M";
	private int qrCodeCellSize = 2;
	private String codabarStartChar = "A";
	private String codabarStopChar = "B";
	private int codabarChecksum = 1;
	private int dataMatrixCellSize = 3;
	private boolean isGs1 = false;
	private String encodeMode = "UTF-8";
	private int maxiCodeMode = 2;
	private boolean checksum = false;
	private boolean autoScale = false;
	/**
	 * The four renderer objects are built only from barcode settings; they stay null after the
	 * no-argument and image constructors until the reader's barcode branch creates them.
	 */
	private com.quadebex.viewer.report.barcode.BarCode barCode;
	private com.quadebex.viewer.report.barcode.PDF417 pdf417;
	private com.quadebex.viewer.report.barcode.DataMatrix dataMatrix;
	private com.quadebex.viewer.report.barcode.QRCode qrCode;
	/**
	 * 0 until the item is read with loadtype 1 or a writer takes the image branch; once it is 1,
	 * every later write takes the image branch even if image is null.
	 */
	private int loadType;
	/**
	 * File name relative to the image directory; it is joined to that directory by plain string
	 * concatenation, never by a path API.
	 */
	private String loadSrc;
	private java.awt.Image image;

	/**
	 * Used by the static reader, which sets the parent and every field afterwards.
	 */
	public Z_2() {
		super("UbiBarcodeItem");
		this.loadType = 0;
		this.loadSrc = "";
		this.image = null;
	}

	/**
	 * Barcode constructor: copies every setting, sets the parent, then builds all four renderers
	 * so S(), A(), E() and G() are non-null afterwards.
	 */
	public Z_2(H_2 parent, String id, int x, int y, int w, int h, String xUnit, String yUnit, boolean visible, boolean enable, boolean lock, String group,
			String desc, String tooltip, int type, String subtype, int rotate, String text, String fontColorId, String fontId, int hAlign, int vAlign,
			boolean textVisible, String borderId, double barWidthScale, double barHeightScale, int barHeightOption, String qrCodeErrorCorrection,
			int qrCodeCellSize, String codabarStartChar, String codabarStopChar, int codabarChecksum, boolean checksum, String encodeMode,
			int dataMatrixCellSize, boolean isGs1, int maxiCodeMode, int pdfColumns, boolean autoScale) {
		super("UbiBarcodeItem", "", id, x, y, w, h, xUnit, yUnit, visible, enable, lock, group, desc, tooltip);
		this.loadType = 0;
		this.loadSrc = "";
		this.image = null;
		this.type = type;
		this.subtype = subtype;
		this.rotate = rotate;
		this.text = text;
		this.fontColorId = fontColorId;
		this.fontId = fontId;
		this.hAlign = hAlign;
		this.vAlign = vAlign;
		this.textVisible = textVisible;
		this.borderId = borderId;
		this.barWidthScale = barWidthScale;
		this.barHeightScale = barHeightScale;
		this.pdfColumns = pdfColumns;
		this.barHeightOption = barHeightOption;
		this.qrCodeErrorCorrection = qrCodeErrorCorrection;
		this.qrCodeCellSize = qrCodeCellSize;
		this.codabarStartChar = codabarStartChar;
		this.codabarStopChar = codabarStopChar;
		this.codabarChecksum = codabarChecksum;
		this.checksum = checksum;
		this.encodeMode = encodeMode;
		this.dataMatrixCellSize = dataMatrixCellSize;
		this.isGs1 = isGs1;
		this.maxiCodeMode = maxiCodeMode;
		this.autoScale = autoScale;
		this.barCode = null;
		this.pdf417 = null;
		this.dataMatrix = null;
		this.qrCode = null;
		// Must come before the create methods, because they resolve colors and fonts through f().
		Z(parent);
		createBarCode();
		createPdf417();
		createDataMatrix();
		createQrCode();
	}

	/**
	 * Image constructor: type, alignment and scales keep their initial values, and subtype stays
	 * null, but none of them are written because a non-null image sends every writer down the
	 * image branch.
	 */
	public Z_2(H_2 parent, String id, int x, int y, int w, int h, String xUnit, String yUnit, boolean visible, boolean enable, java.awt.Image image, boolean lock,
			String group, String desc, String tooltip, String text, String fontColorId, String fontId, String borderId) {
		super("UbiBarcodeItem", "", id, x, y, w, h, xUnit, yUnit, visible, enable, lock, group, desc, tooltip);
		this.loadType = 0;
		this.loadSrc = "";
		this.image = image;
		this.text = text;
		this.borderId = borderId;
		this.fontColorId = fontColorId;
		this.fontId = fontId;
		Z(parent);
	}

	@Override
	final boolean I(BI_2 pageBand) {
		return false;
	}

	@Override
	final void I(Element element) {
		Element itemElem = new Element("Item");
		element.addContent(itemElem);
		super.I(itemElem);
		Element barcodeElem = new Element("Barcode");
		itemElem.addContent(barcodeElem);
		// The item text is stored as element content, not as an attribute, in both branches.
		barcodeElem.setText(this.text);
		if (this.image == null && this.loadType != 1) {
			HI_2.Z(barcodeElem, "type", this.type);
			HI_2.Z(barcodeElem, "subtype", this.subtype);
			HI_2.Z(barcodeElem, "rotate", this.rotate);
			HI_2.Z(barcodeElem, "fontcolorid", this.fontColorId);
			HI_2.Z(barcodeElem, "fontid", this.fontId);
			HI_2.Z(barcodeElem, "halign", this.hAlign);
			HI_2.Z(barcodeElem, "valign", this.vAlign);
			HI_2.Z(barcodeElem, "textvisible", this.textVisible);
			HI_2.Z(barcodeElem, "borderid", this.borderId);
			// Scales are doubles, so they go through the HI_2.I overload rather than HI_2.Z.
			HI_2.I(barcodeElem, "barwidthscale", this.barWidthScale);
			HI_2.I(barcodeElem, "barheightscale", this.barHeightScale);
			HI_2.Z(barcodeElem, "pdfcolumns", this.pdfColumns);
			HI_2.Z(barcodeElem, "barheightoption", this.barHeightOption);
			HI_2.Z(barcodeElem, "qrcodeerrorcorrection", this.qrCodeErrorCorrection);
			HI_2.Z(barcodeElem, "qrcodecellsize", this.qrCodeCellSize);
			HI_2.Z(barcodeElem, "encodemode", this.encodeMode);
			HI_2.Z(barcodeElem, "codabarstartchar", this.codabarStartChar);
			HI_2.Z(barcodeElem, "codabarstopchar", this.codabarStopChar);
			HI_2.Z(barcodeElem, "codabarchecksum", this.codabarChecksum);
			HI_2.Z(barcodeElem, "checksum", this.checksum);
			HI_2.Z(barcodeElem, "datamatrixcellsize", this.dataMatrixCellSize);
			HI_2.Z(barcodeElem, "isgs1", this.isGs1);
			HI_2.Z(barcodeElem, "maxicodemode", this.maxiCodeMode);
			HI_2.Z(barcodeElem, "isautoscale", this.autoScale);
		} else {
			// the image is saved as a PNG file in the report directory and referenced by "loadsrc"
			this.loadType = 1;
			byte[] imageData = null;
			try {
				if (this.image != null) {
					java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
					// The PNG is encoded into memory first, so the file on disk is only opened
					// once encoding has fully succeeded.
					com.sun.media.jai.codec.ImageEncoder encoder = com.sun.media.jai.codec.ImageCodec.createImageEncoder("PNG", bos,
							new com.sun.media.jai.codec.PNGEncodeParam.RGB());
					// A BufferedImage is encoded as it is; any other Image is first painted onto
					// an ARGB buffer of its own width and height.
					if (this.image instanceof java.awt.image.BufferedImage) {
						encoder.encode((java.awt.image.BufferedImage) this.image);
					} else {
						// If the source image is not yet loaded, getWidth(null) returns -1 and the
						// constructor throws. The catch below then leaves imageData null, so no
						// file is written.
						java.awt.image.BufferedImage buffered = new java.awt.image.BufferedImage(this.image.getWidth(null), this.image.getHeight(null), java.awt.image.BufferedImage.TYPE_INT_ARGB);
						java.awt.Graphics2D g = buffered.createGraphics();
						g.drawImage(this.image, 0, 0, null);
						g.dispose();
						encoder.encode(buffered);
					}
					bos.close();
					imageData = bos.toByteArray();
				}
			} catch (Exception localException) {
				// Any encoding failure lands here and leaves imageData null, which moves control
				// to the loadsrc fallback below.
				System.out.println("Can't save Image[" + L() + "]");
			}
			if (imageData != null) {
				java.io.FileOutputStream file = null;
				try {
					String imagePath = f().C;
					// loadSrc is replaced before the file is opened, so if opening or writing
					// throws, the new name is kept but no loadsrc attribute is added for this
					// write.
					this.loadSrc = HI_2.I(imagePath, L());
					String fileName = imagePath + this.loadSrc;
					file = new java.io.FileOutputStream(fileName);
					file.write(imageData);
					// Reached only after the bytes were written, so the attribute always names a
					// file this call wrote.
					HI_2.Z(barcodeElem, "loadsrc", this.loadSrc);
				} catch (Exception e) {
					System.out.println("Can't save Image[" + L() + "]");
				} finally {
					try {
						if (file != null)
							file.close();
					} catch (Exception localException1) {
					}
				}
			} else if (this.loadSrc != null && this.loadSrc.length() > 0) {
				HI_2.Z(barcodeElem, "loadsrc", this.loadSrc);
			}
		}
		// loadtype and borderid are written after either branch, so a reader always finds
		// loadtype.
		HI_2.Z(barcodeElem, "loadtype", this.loadType);
		HI_2.Z(barcodeElem, "borderid", this.borderId);
	}

	@Override
	final void I(java.io.Writer file, boolean includeImageData) throws java.io.IOException {
		file.write("<Item ");
		// The opening tag is left unclosed so the superclass can write its attributes into it.
		super.I(file);
		file.write(">\n");
		file.write("<Barcode ");
		if (this.image == null && this.loadType != 1) {
			file.write("type=\"" + this.type + "\" ");
			file.write("subtype=\"" + this.subtype + "\" ");
			file.write("rotate=\"" + this.rotate + "\" ");
			file.write("fontcolorid=\"" + this.fontColorId + "\" ");
			file.write("fontid=\"" + this.fontId + "\" ");
			file.write("halign=\"" + this.hAlign + "\" ");
			file.write("valign=\"" + this.vAlign + "\" ");
			// textvisible is written as 1 or 0, while checksum, isgs1 and isautoscale below are
			// written as true or false.
			file.write("textvisible=\"" + (this.textVisible ? "1" : "0") + "\" ");
			file.write("barwidthscale=\"" + this.barWidthScale + "\" ");
			file.write("barheightscale=\"" + this.barHeightScale + "\" ");
			file.write("pdfcolumns=\"" + this.pdfColumns + "\" ");
			file.write("barheightoption=\"" + this.barHeightOption + "\" ");
			file.write("qrcodeerrorcorrection=\"" + this.qrCodeErrorCorrection + "\" ");
			file.write("qrcodecellsize=\"" + this.qrCodeCellSize + "\" ");
			file.write("encodemode=\"" + this.encodeMode + "\" ");
			file.write("codabarstartchar=\"" + this.codabarStartChar + "\" ");
			file.write("codabarstopchar=\"" + this.codabarStopChar + "\" ");
			file.write("codabarchecksum=\"" + this.codabarChecksum + "\" ");
			file.write("checksum=\"" + this.checksum + "\" ");
			file.write("datamatrixcellsize=\"" + this.dataMatrixCellSize + "\" ");
			file.write("isgs1=\"" + this.isGs1 + "\" ");
			file.write("maxicodemode=\"" + this.maxiCodeMode + "\" ");
			file.write("isautoscale=\"" + this.autoScale + "\" ");
		} else {
			// The type is set to 1 before encoding, so loadtype="1" is written even when encoding
			// or saving fails. In that case only the loadsrc the item was read with appears.
			this.loadType = 1;
			byte[] imageData = null;
			try {
				if (this.image != null) {
					java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
					com.sun.media.jai.codec.ImageEncoder encoder = com.sun.media.jai.codec.ImageCodec.createImageEncoder("PNG", bos,
							new com.sun.media.jai.codec.PNGEncodeParam.RGB());
					if (this.image instanceof java.awt.image.BufferedImage) {
						encoder.encode((java.awt.image.BufferedImage) this.image);
					} else {
						java.awt.image.BufferedImage buffered = new java.awt.image.BufferedImage(this.image.getWidth(null), this.image.getHeight(null), java.awt.image.BufferedImage.TYPE_INT_ARGB);
						java.awt.Graphics2D g = buffered.createGraphics();
						g.drawImage(this.image, 0, 0, null);
						g.dispose();
						encoder.encode(buffered);
					}
					bos.close();
					imageData = bos.toByteArray();
				}
			} catch (Exception localException1) {
				System.out.println("Can't save Image[" + L() + "]");
			}
			if (imageData != null) {
				java.io.FileOutputStream outFile = null;
				try {
					String imagePath = f().C;
					this.loadSrc = HI_2.I(imagePath, L());
					String fileName = imagePath + this.loadSrc;
					outFile = new java.io.FileOutputStream(fileName);
					outFile.write(imageData);
					// The attribute goes to the Writer only after the image file was written; a
					// failure drops it.
					file.write("loadsrc=\"" + this.loadSrc + "\" ");
				} catch (Exception e) {
					System.out.println("Can't save Image[" + L() + "]");
				} finally {
					try {
						if (outFile != null)
							outFile.close();
					} catch (Exception localException2) {
					}
				}
			} else if (this.loadSrc != null && this.loadSrc.length() > 0) {
				file.write("loadsrc=\"" + this.loadSrc + "\" ");
			}
		}
		file.write("loadtype=\"" + this.loadType + "\" ");
		// The Barcode start tag is closed here, after loadtype and borderid, so all attributes
		// must be written before this line.
		file.write("borderid=\"" + this.borderId + "\">");
		file.write(StrUtil.C(this.text) + "</" + "Barcode" + ">\n");
		file.write("</Item>\n");
	}

	@Override
	final long I(OutputStream file, boolean includeImageData) throws IOException {
		String inBuff = "";
		int fileLength = 0;
		// "<Item " is written at once so the superclass call can append its attributes directly to
		// the stream; everything after that is collected in inBuff.
		byte[] outBuff = (inBuff + "<Item ").getBytes("UTF-8");
		file.write(outBuff);
		fileLength += outBuff.length;
		// For example, 6 bytes for "<Item ", 40 from the superclass and 300 from the tail give
		// 346.
		fileLength = (int) (fileLength + super.I(file));
		inBuff = "";
		inBuff = inBuff + ">\n";
		inBuff = inBuff + "<Barcode ";
		if (this.image == null && this.loadType != 1) {
			inBuff = inBuff + "type=\"" + this.type + "\" ";
			inBuff = inBuff + "subtype=\"" + this.subtype + "\" ";
			inBuff = inBuff + "rotate=\"" + this.rotate + "\" ";
			inBuff = inBuff + "fontcolorid=\"" + this.fontColorId + "\" ";
			inBuff = inBuff + "fontid=\"" + this.fontId + "\" ";
			inBuff = inBuff + "halign=\"" + this.hAlign + "\" ";
			inBuff = inBuff + "valign=\"" + this.vAlign + "\" ";
			inBuff = inBuff + "textvisible=\"" + (this.textVisible ? "1" : "0") + "\" ";
			inBuff = inBuff + "barwidthscale=\"" + this.barWidthScale + "\" ";
			inBuff = inBuff + "barheightscale=\"" + this.barHeightScale + "\" ";
			inBuff = inBuff + "pdfcolumns=\"" + this.pdfColumns + "\" ";
			inBuff = inBuff + "barheightoption=\"" + this.barHeightOption + "\" ";
			inBuff = inBuff + "qrcodeerrorcorrection=\"" + this.qrCodeErrorCorrection + "\" ";
			inBuff = inBuff + "qrcodecellsize=\"" + this.qrCodeCellSize + "\" ";
			inBuff = inBuff + "encodemode=\"" + this.encodeMode + "\" ";
			inBuff = inBuff + "codabarstartchar=\"" + this.codabarStartChar + "\" ";
			inBuff = inBuff + "codabarstopchar=\"" + this.codabarStopChar + "\" ";
			inBuff = inBuff + "codabarchecksum=\"" + this.codabarChecksum + "\" ";
			inBuff = inBuff + "checksum=\"" + this.checksum + "\" ";
			inBuff = inBuff + "datamatrixcellsize=\"" + this.dataMatrixCellSize + "\" ";
			inBuff = inBuff + "isgs1=\"" + this.isGs1 + "\" ";
			inBuff = inBuff + "maxicodemode=\"" + this.maxiCodeMode + "\" ";
			inBuff = inBuff + "isautoscale=\"" + this.autoScale + "\" ";
		} else {
			// Same image handling as the other two writers: encode to PNG in memory, save it, then
			// add loadsrc to the buffer.
			this.loadType = 1;
			byte[] imageData = null;
			try {
				if (this.image != null) {
					java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
					com.sun.media.jai.codec.ImageEncoder encoder = com.sun.media.jai.codec.ImageCodec.createImageEncoder("PNG", bos,
							new com.sun.media.jai.codec.PNGEncodeParam.RGB());
					if (this.image instanceof java.awt.image.BufferedImage) {
						encoder.encode((java.awt.image.BufferedImage) this.image);
					} else {
						java.awt.image.BufferedImage buffered = new java.awt.image.BufferedImage(this.image.getWidth(null), this.image.getHeight(null), java.awt.image.BufferedImage.TYPE_INT_ARGB);
						java.awt.Graphics2D g = buffered.createGraphics();
						g.drawImage(this.image, 0, 0, null);
						g.dispose();
						encoder.encode(buffered);
					}
					bos.close();
					imageData = bos.toByteArray();
				}
			} catch (Exception localException2) {
				System.out.println("Can't save Image[" + L() + "]");
			}
			if (imageData != null) {
				java.io.FileOutputStream outFile = null;
				try {
					String imagePath = f().C;
					this.loadSrc = HI_2.I(imagePath, L());
					String fileName = imagePath + this.loadSrc;
					outFile = new java.io.FileOutputStream(fileName);
					outFile.write(imageData);
					inBuff = inBuff + "loadsrc=\"" + this.loadSrc + "\" ";
				} catch (Exception e) {
					System.out.println("Can't save Image[" + L() + "]");
				} finally {
					try {
						if (outFile != null)
							outFile.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (this.loadSrc != null && this.loadSrc.length() > 0) {
				inBuff = inBuff + "loadsrc=\"" + this.loadSrc + "\" ";
			}
		}
		inBuff = inBuff + "loadtype=\"" + this.loadType + "\" ";
		inBuff = inBuff + "borderid=\"" + this.borderId + "\">";
		inBuff = inBuff + StrUtil.C(this.text) + "</" + "Barcode" + ">\n";
		inBuff = inBuff + "</Item>\n";
		// The tail is encoded once, so the count is in UTF-8 bytes, not characters: a text with
		// one "é" adds 2 bytes for it.
		outBuff = inBuff.getBytes("UTF-8");
		file.write(outBuff);
		fileLength += outBuff.length;

		return fileLength;
	}

	/**
	 * Reads one item from an element that must contain a Barcode child; without one, barcodeElem
	 * is null and getText below throws.
	 */
	final static W_2 I(Element element,
			H_2 parent) {
		Z_2 barcodeItem = new Z_2();
		// The parent is set before W_2.I reads the common attributes and before the renderers are
		// built.
		barcodeItem.Z(parent);
		W_2.I(barcodeItem, element);
		Element barcodeElem = element.getChild("Barcode");
		barcodeItem.type = HI_2.Z(barcodeElem, "type");
		barcodeItem.subtype = HI_2.I(barcodeElem, "subtype");
		barcodeItem.rotate = HI_2.Z(barcodeElem, "rotate");
		barcodeItem.text = barcodeElem.getText();
		barcodeItem.fontColorId = HI_2.I(barcodeElem, "fontcolorid");
		barcodeItem.fontId = HI_2.I(barcodeElem, "fontid");
		barcodeItem.hAlign = HI_2.Z(barcodeElem, "halign");
		barcodeItem.vAlign = HI_2.Z(barcodeElem, "valign");
		barcodeItem.textVisible = HI_2.D(barcodeElem, "textvisible");
		barcodeItem.borderId = HI_2.I(barcodeElem, "borderid");
		// Exactly 1 selects the image branch; any other value, including a missing attribute read
		// as 0, selects the barcode branch.
		barcodeItem.loadType = HI_2.Z(barcodeElem, "loadtype");
		if (barcodeItem.loadType == 1) {
			barcodeItem.loadSrc = HI_2.I(barcodeElem, "loadsrc");
			// The image directory comes from the parent and is joined to loadsrc by concatenation.
			String imageDir = parent.C;
			String fileName = imageDir + barcodeItem.loadSrc;
			try {
				// The path is checked before any read; a rejected path throws into the catch
				// below, leaving image null while loadSrc keeps the name.
				if (!isInsideBase(imageDir, fileName)) {
					throw new IOException("Invalid image path: " + barcodeItem.loadSrc);
				}
				if ((fileName.length() >= 7) && (fileName.substring(0, 7).equalsIgnoreCase("HTTP://"))) {
					// ImageIO.read returns null when no reader handles the data, so image can be
					// null here without an exception.
					barcodeItem.image = javax.imageio.ImageIO.read(new java.net.URL(fileName));
				} else {
					barcodeItem.image = javax.imageio.ImageIO.read(new java.io.File(fileName));
				}
			} catch (Exception e) {
				System.out.println(" UbiBarcodeItem: " + e.getMessage());
			}
		} else {
			// Settings are read only for barcode items, and only barcode items get renderers,
			// which is why image items leave S(), A(), E() and G() null.
			barcodeItem.barWidthScale = HI_2.C(barcodeElem, "barwidthscale");
			barcodeItem.barHeightScale = HI_2.C(barcodeElem, "barheightscale");
			barcodeItem.pdfColumns = HI_2.I(barcodeElem, "pdfcolumns", 5);
			barcodeItem.barHeightOption = HI_2.Z(barcodeElem, "barheightoption");
			barcodeItem.qrCodeErrorCorrection = HI_2.I(barcodeElem, "qrcodeerrorcorrection");
			barcodeItem.qrCodeCellSize = HI_2.Z(barcodeElem, "qrcodecellsize");
			barcodeItem.codabarStartChar = HI_2.I(barcodeElem, "codabarstartchar");
			barcodeItem.encodeMode = HI_2.I(barcodeElem, "encodemode");
			barcodeItem.codabarStopChar = HI_2.I(barcodeElem, "codabarstopchar");
			barcodeItem.codabarChecksum = HI_2.Z(barcodeElem, "codabarchecksum");
			barcodeItem.checksum = HI_2.D(barcodeElem, "checksum");
			barcodeItem.dataMatrixCellSize = HI_2.Z(barcodeElem, "datamatrixcellsize");
			barcodeItem.isGs1 = HI_2.D(barcodeElem, "isgs1");
			barcodeItem.maxiCodeMode = HI_2.Z(barcodeElem, "maxicodemode");
			barcodeItem.autoScale = HI_2.D(barcodeElem, "isautoscale");
	
			barcodeItem.createBarCode();
			barcodeItem.createPdf417();
			barcodeItem.createDataMatrix();
			barcodeItem.createQrCode();
		}
		return barcodeItem;
	}

	/**
	 * Returns whether fileName stays under the directory given by basePath, with separate rules
	 * for HTTP names and local paths.
	 */
	private static boolean isInsideBase(String basePath, String fileName) throws IOException {
		// A null base is treated as empty, which below means the current directory.
		if (basePath == null) {
			basePath = "";
		}
		// HTTP names are checked by text only: the base must also be HTTP, and the part of
		// fileName after the base's length must contain no ".." segment, split on either slash;
		// for example loadsrc "a/../b.png" is rejected.
		if ((fileName.length() >= 7) && (fileName.substring(0, 7).equalsIgnoreCase("HTTP://"))) {
			if ((basePath.length() < 7) || !basePath.substring(0, 7).equalsIgnoreCase("HTTP://")) {
				return false;
			}
			for (String segment : fileName.substring(basePath.length()).split("[/\\\\]")) {
				if (segment.equals("..")) {
					return false;
				}
			}
			return true;
		}
		java.io.File baseDir;
		// For local paths, an empty base means the current directory, a base ending in a separator
		// is the directory itself, and any other base stands for its parent directory, so
		// "/data/rep" is treated as "/data".
		if (basePath.length() == 0) {
			baseDir = new java.io.File(".");
		} else if (basePath.endsWith("/") || basePath.endsWith("\\") || basePath.endsWith(java.io.File.separator)) {
			baseDir = new java.io.File(basePath);
		} else {
			java.io.File parentDir = new java.io.File(basePath).getParentFile();
			baseDir = (parentDir == null) ? new java.io.File(".") : parentDir;
		}
		// Canonical paths resolve "." and ".." segments, so a name like "../x.png" is compared by
		// where it actually points.
		String base = baseDir.getCanonicalPath();
		// The trailing separator keeps sibling names from matching: with base "/data/rep/", the
		// file "/data/report/x.png" fails the prefix test.
		if (!base.endsWith(java.io.File.separator)) {
			base = base + java.io.File.separator;
		}
		return new java.io.File(fileName).getCanonicalPath().startsWith(base);
	}

	public final int I() {
		return this.type;
	}

	public final int Z() {
		return this.rotate;
	}

	final String C() {
		return this.fontId;
	}

	public final String B() {
		return this.borderId;
	}

	/**
	 * Returns 1 for items read as images and for any item a writer has already sent down the image
	 * branch.
	 */
	public final int D() {
		return this.loadType;
	}

	public final String F() {
		return this.loadSrc;
	}

	/**
	 * Can be null even for an image item, when reading or decoding its file failed.
	 */
	public final java.awt.Image J() {
		return this.image;
	}

	public final com.quadebex.viewer.report.barcode.BarCode S() {
		return this.barCode;
	}

	public final com.quadebex.viewer.report.barcode.PDF417 A() {
		return this.pdf417;
	}

	public final com.quadebex.viewer.report.barcode.DataMatrix E() {
		return this.dataMatrix;
	}

	public final com.quadebex.viewer.report.barcode.QRCode G() {
		return this.qrCode;
	}

	public final boolean H() {
		return this.autoScale;
	}

	/**
	 * The bar color comes from the id returned by Q(), and the font color and font from this
	 * item's ids, all through f(); each result is used without a null check, so every id must
	 * resolve there.
	 */
	private final void createBarCode() {
		E_2 barColor = f().S(Q());
		E_2 fontColor = f().S(this.fontColorId);
		P_2 font = f().F(this.fontId);
		// The java.awt.Font constructor takes a name, a style and a size, so the three P_2 values
		// are used in that order.
		this.barCode = new com.quadebex.viewer.report.barcode.BarCode(this.type, this.subtype, barColor.I(), null, fontColor.I(), new java.awt.Font(
				font.I(), font.Z(), font.C()), this.hAlign, this.vAlign, M(), N(), this.text, this.textVisible);
		this.barCode.setCheckCharacter(this.checksum);
		this.barCode.setBarWidthScale(this.barWidthScale);
		this.barCode.setBarHeightOption(this.barHeightOption);
	}

	/**
	 * PDF417 needs only the bar color, alignment, text, height scale and column count; font and
	 * checksum settings do not reach it.
	 */
	private final void createPdf417() {
		E_2 barColor = f().S(Q());
		this.pdf417 = new com.quadebex.viewer.report.barcode.PDF417(barColor.I(), this.hAlign, this.vAlign, M(), N(), this.text);
		this.pdf417.setHeightScale(this.barHeightScale);
		this.pdf417.setPDFColumns(this.pdfColumns);
	}

	/**
	 * DataMatrix also receives subtype, and it uses the same encodeMode and autoScale as the QR
	 * code below.
	 */
	private final void createDataMatrix() {
		E_2 barColor = f().S(Q());
		this.dataMatrix = new com.quadebex.viewer.report.barcode.DataMatrix(this.subtype, barColor.I(), this.hAlign, this.vAlign, M(), N(), this.text);
		this.dataMatrix.setDotPixels(this.dataMatrixCellSize);
		this.dataMatrix.setAutoScale(this.autoScale);
		this.dataMatrix.setEncodeMode(this.encodeMode);
		this.dataMatrix.setGS1(this.isGs1);
	}

	/**
	 * The error-correction string and cell size are passed to the QR code as they are; nothing
	 * here checks their range.
	 */
	private final void createQrCode() {
		E_2 barColor = f().S(Q());
		this.qrCode = new com.quadebex.viewer.report.barcode.QRCode(barColor.I(), this.hAlign, this.vAlign, M(), N(), this.text);
		this.qrCode.setQrcodeErrorCorrect(this.qrCodeErrorCorrection);
		this.qrCode.setCellSize(this.qrCodeCellSize);
		this.qrCode.setAutoScale(this.autoScale);
		this.qrCode.setQrcodeEncodeMode(this.encodeMode);
	}
}
