/*
 * Runs a report through data filling, off-screen page layout and export. The entry points that
 * take a report store it in Z, the export overloads storing a clone. The layout paths then call
 * setData, which runs the pre-script, loads data and runs the post-script, and calcPage, which
 * draws every page into a throwaway image, counts pages and records section starts in CI and BI
 * and joined page runs in M. Page geometry then comes from the page setup or from viewer.q, and
 * currentTimeMillis picks an exporter by the export-type string, tagging Z.t with a numeric code.
 * The static helpers convert drawn page numbers and widths when joined runs are merged, while the
 * URF builders skip the type switch and use W_2 directly.
 */
package JZ;

import OZ.YI_2;

import com.quadebex.common.util.StrUtil;
import com.quadebex.viewer.report.export.urf.UbiDocument;
import com.quadebex.viewer.report.preview.UbiViewer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Holds one report at a time in Z, and its fields (pageCount, errorCode, geometry, range) carry
 * the results of the latest run, so they are not scoped to a single call.
 */
public class I_2 implements EZ.I_2 {

    /**
     * Report being processed, replaced by each entry point that takes a report; the export
     * overloads store report.clone() here, the URF builders store the argument itself, and setData
     * and calcPage write into it.
     */
    public KZ.F_2 Z;
    private JFrame frame;
    /**
     * Page total from the last calcPage, or viewer.q.N() on the URF export path; reset() zeroes it
     * and I() returns it.
     */
    private int pageCount;
    /**
     * Page counter inside calcPage, raised before each page is drawn.
     */
    private int currentPage;
    /**
     * Page range handed to the exporter; arraycopy sets 1 to pageCount, and the Excel, Text and
     * Excel_xml branches rewrite it into merged page numbers with docxTableFixed.
     */
    private int fromPage = 0, toPage = 0;
    /**
     * Page geometry: loadSettings multiplies by scale, the URF builders copy unscaled setup
     * values, and some branches of currentTimeMillis multiply width and height or set everything
     * to 0.
     */
    private double scale, width, height, rightMargin, leftMargin, topMargin, bottomMargin;
    /**
     * option comes from the setup's R() or viewer.q.C(); exportType selects the exporter in
     * currentTimeMillis and may be rewritten there, DATA becoming TEXT_DATA.
     */
    private String option, exportType = null;
    private String lineSeparator = null;
    private UbiViewer viewer;
    /**
     * Empty means no error, otherwise a code#message string such as ER0818#...; C() returns it.
     */
    private String errorCode;
    /**
     * Exporter created by the last currentTimeMillis call.
     */
    private F_2 exporter = null;
    /**
     * Both are copied from the viewer once at construction, so later changes to the viewer's
     * fields are not seen here.
     */
    private boolean adjustPage = false;
    private boolean tableFixed = true;

    /**
     * errorCode starts empty because the stream builder's catch only records ER0810 when no code
     * is set yet; scale starts at 1.0.
     */
    public I_2(UbiViewer viewer, JFrame frame) {
        this.errorCode = "";
        this.lineSeparator = System.getProperty("line.separator");
        this.viewer = viewer;
        this.frame = frame;
        this.scale = 1.0d;
        this.adjustPage = viewer.adjustpage;
        this.tableFixed = viewer.docxTableFixed;
    }

    /**
     * Only pageCount is cleared here; the layout fields on Z are reset at the start of calcPage.
     */
    private void reset() {
        this.pageCount = 0;
    }

    /**
     * Runs the script stored in Z.E() under the key type, returning at once if there is none. A
     * type of "sqlPre" is logged as PRE-SCRIPT and any other as POST-SCRIPT. Any Exception from
     * parsing or running is logged, to the console when viewer.FI is empty and to the log
     * otherwise, and then swallowed, so setData goes on with the next step.
     */
    private void runScript(String type) {
        PI.P_2 pdata = (PI.P_2) this.Z.E().get(type);

        if (pdata == null)
            return;

        StringBuffer sb = new StringBuffer();

        if (!"".equals(viewer.FI)) {
            if (viewer.isDebug) {
                if (type.equals("sqlPre"))
                    sb.append(EZ.D_2.format(viewer.FI, "UBIVIEWLIB"))
                            .append("[I]" + viewer.SI
                                    + "[SET DATA][PRE-SCRIPT] > START");
                else
                    sb
                            .append(EZ.D_2.format(viewer.FI, "UBIVIEWLIB"))
                            .append("[I]" + viewer.SI
                                    + "[SET DATA][POST-SCRIPT] > START");

                EZ.D_2.log(sb);
                sb.setLength(0);
            }
        }

        // CompilationUnit() is called before Z(); if it throws, Z() is skipped and the catch below
        // logs the message.
        YI_2 parser = new YI_2(this.Z, pdata.I()
                + "\n/**/");

        try {
            parser.CompilationUnit();
            parser.Z();
        } catch (Exception e) {
            if ("".equals(viewer.FI)) {
                System.out.println(e.getMessage());
            } else {
                if (type.equals("sqlPre"))
                    sb.append(EZ.D_2.format(viewer.FI, "UBIVIEWLIB"))
                            .append("[I]" + viewer.SI
                                    + "[SET DATA][PRE-SCRIPT] > EXCEPTION : "
                                    + e.getMessage());
                else
                    sb
                            .append(EZ.D_2.format(viewer.FI, "UBIVIEWLIB"))
                            .append("[I]" + viewer.SI
                                    + "[SET DATA][POST-SCRIPT] > EXCEPTION : "
                                    + e.getMessage());

                EZ.D_2.log(sb);
                sb.setLength(0);
            }
        }

        if (!"".equals(viewer.FI)) {
            if (viewer.isDebug) {
                if (type.equals("sqlPre"))
                    sb.append(EZ.D_2.format(viewer.FI, "UBIVIEWLIB"))
                            .append("[I]" + viewer.SI
                                    + "[SET DATA][PRE-SCRIPT] > END");
                else
                    sb
                            .append(EZ.D_2.format(viewer.FI, "UBIVIEWLIB"))
                            .append("[I]" + viewer.SI
                                    + "[SET DATA][POST-SCRIPT] > END");

                EZ.D_2.log(sb);
                sb.setLength(0);
            }
        }
    }

    /**
     * Fills the report data in a fixed order: pre-script, data load for the collected pool,
     * post-script, then Z.H().I(Z). The post-script sees the loaded data because it runs after
     * dp.I. Start and end times are only taken for debug logging with a non-empty viewer.FI, so
     * the TIME entry is computed only in that case.
     */
    private void setData() {
        long start = 0L, end = 0L;
        StringBuffer sb = new StringBuffer();

        if (!"".equals(viewer.FI)) {
            if (viewer.isDebug) {
                sb.append(EZ.D_2.format(viewer.FI, "UBIVIEWLIB")).append(
                        "[I]" + viewer.SI + "[SET DATA] > START");
                EZ.D_2.log(sb);
                sb.setLength(0);
                start = System.currentTimeMillis();
            }
        }

        runScript("sqlPre");

        // vPool first gets the entries added by Z.H().I(vPool), then every key of Z.A(); Hashtable
        // key order is unspecified, and Vector adds a key again even if it is already in the pool.
        Vector vPool = new Vector();
        this.Z.H().I(vPool);

        Hashtable timeSheetData = this.Z.A();
        Enumeration enumTimeSheetKey = timeSheetData.keys();
        String timeSheetKey = "";

        while (enumTimeSheetKey.hasMoreElements()) {
            timeSheetKey = (String) enumTimeSheetKey.nextElement();
            vPool.addElement(timeSheetKey);
        }

        // The loader gets the report and the whole pool in one call.
        LZ.F_2 dp = new LZ.F_2();
        dp.I(this.Z, vPool);

        runScript("sqlPost");

        this.Z.H().I(this.Z);

        if (!"".equals(viewer.FI)) {
            if (viewer.isDebug) {
                end = System.currentTimeMillis();
                sb.append(EZ.D_2.format(viewer.FI, "UBIVIEWLIB")).append(
                        "[I]" + viewer.SI + "[SET DATA] > TIME : "
                                + (end - start) + " ms").append(
                        lineSeparator);
                sb.append(EZ.D_2.format(viewer.FI, "UBIVIEWLIB")).append(
                        "[I]" + viewer.SI + "[SET DATA] > END");
                EZ.D_2.log(sb);
                sb.setLength(0);
            }
        }
    }

    /**
     * Lays out the whole report by drawing each page into a 10x10 image, so page breaks are worked
     * out without visible output. On the way it sets Z.K to the page being drawn, adds section
     * starts and names to CI and BI, and builds M. It ends with pageCount and Z.L equal to the
     * pages drawn, and throws UZ.I_2 when viewer.limitedPage is reached.
     */
    private void calcPage() throws UZ.I_2 {
        long start = 0L, end = 0L;
        StringBuffer sb = new StringBuffer();

        if (!"".equals(viewer.FI)) {
            if (viewer.isDebug) {
                sb.append(EZ.D_2.format(viewer.FI, "UBIVIEWLIB")).append(
                        "[I]" + viewer.SI + "[CALC PAGE] > START");
                EZ.D_2.log(sb);
                sb.setLength(0);
                start = System.currentTimeMillis();
            }
        }

        // viewerPage starts at the viewer's S() offset, so the page limit counts earlier pages
        // too: with S() 40 and a limit of 50, at most ten pages of this report can be drawn.
        int startPage = viewer.S();
        int viewerPage = startPage;
        this.currentPage = 0;

        // Layout state on Z is reset before drawing; M starts empty, so runs from an earlier
        // calcPage are dropped.
        this.Z.K = 0;
        this.Z.t = 9999;
        this.Z.L = 0;
        this.Z.M = new int[0];
        int joinedRunLength = 0;
        int section = 0;

        // Created only when null; this method only appends to them, one entry each per section
        // start.
        if (this.Z.CI == null) this.Z.CI = new ArrayList();
        if (this.Z.BI == null) this.Z.BI = new ArrayList();

        this.Z.H().Z(this.Z);
        // The loop below ends only when Z.N turns true, and nothing else in this method sets it,
        // so the drawing code is what ends the loop.
        this.Z.N = false;

        // The image only supplies a Graphics2D for drawPage; its pixels are never read here.
        BufferedImage image = new BufferedImage(10, 10,
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = (Graphics2D) image.getGraphics();

        if (viewer.isDebug) {
            if ("".equals(viewer.FI)) {
                System.out.println("calcPage() : " + this.Z.N);
            } else {
                sb.append(EZ.D_2.format(viewer.FI, "UBIVIEWLIB")).append(
                        "[I]" + viewer.SI
                                + "[CALC PAGE][DRAW PAGE] > START").append(
                        this.lineSeparator);
                sb.append(EZ.D_2.format(viewer.FI, "UBIVIEWLIB")).append(
                        "[I]" + viewer.SI
                                + "[CALC PAGE][DRAW PAGE] > FORM FLAG : "
                                + this.Z.N);
                EZ.D_2.log(sb);
                sb.setLength(0);
            }
        }

        while (!this.Z.N) {
            // Checked before each page and only while Z.N is false: with a limit of 3 and
            // startPage 0, pages 1 to 3 are drawn and the throw happens only if a fourth page is
            // still due.
            if (viewer.limitedPage > 0 && viewerPage >= viewer.limitedPage) {
                // With no earlier pages (startPage 0) the error code is set and passed to viewer.I
                // before the throw; with an offset, errorCode is not touched and the start page
                // goes to the .xmlinfo file instead.
                if (startPage == 0) {
                    this.errorCode = "ER0818#Exceeded number of viewable pages.";
                    viewer.I(errorCode);

                    throw new UZ.I_2("Exceeded number of viewable pages.");
                } else {
                    String targetFileName = viewer.exportFileName;

                    RandomAccessFile xmlInfoWriter = null;
                    File xmlInfoFile = null;
                    String suffix = ".urf";

                    // A .urf suffix is replaced: report.urf gives report.xmlinfo, while report.pdf
                    // gives report.pdf.xmlinfo. With no export file name, xmlInfoFile stays null
                    // and the open below fails inside the try. Only the exception at the end
                    // reaches the caller.
                    if (targetFileName != null) {
                        String fileName = new File(targetFileName).getPath();
                        if (fileName.lastIndexOf(".") != -1) {
                            String temp = fileName.substring(fileName
                                    .lastIndexOf("."), fileName.length());
                            if (temp.equals(suffix))
                                fileName = fileName.substring(0, fileName
                                        .lastIndexOf("."));
                        }

                        xmlInfoFile = new File(fileName + ".xmlinfo");
                    }

                    // record the start page with status 9 in the .xmlinfo file
                    try {
                        xmlInfoWriter = new RandomAccessFile(xmlInfoFile, "rw");

                        xmlInfoWriter.seek(0L);
                        xmlInfoWriter.writeInt(startPage);
                        xmlInfoWriter.writeInt(9);
                    } catch (Exception e) {
                        // best effort; the page limit error is thrown below either way
                    } finally {
                        try {
                            if (xmlInfoWriter != null)
                                xmlInfoWriter.close();
                        } catch (IOException e) {
                            if ("".equals(viewer.FI))
                                e.printStackTrace();
                            else {
                                sb.append(EZ.D_2.format(viewer.FI, "UBIVIEWLIB"))
                                        .append(
                                                "[E]" + viewer.SI
                                                        + "[CALC PAGE] > EXCEPTION : "
                                                        + e.getMessage());
                                EZ.D_2.log(sb);
                                sb.setLength(0);
                            }
                        }
                    }
                    throw new UZ.I_2("Exceeded number of viewable pages.");
                }
            } else {
                // currentPage is 1-based: the first drawn page is 1, and Z.K carries it during
                // drawPage.
                this.currentPage++;
                this.Z.K = this.currentPage;
                viewerPage++;

                // remember the page on which each new section starts and its name
                if (section != this.Z.H().I(1).O()) {
                    section = this.Z.H().I(1).O();
                    this.Z.CI.add(new Integer(this.Z.K));

                    String sectionName;
                    // Section 1 takes its name from Z(), and section n > 1 from entry n - 2 of F;
                    // for example, section 3 reads F(1).
                    if (section == 1)
                        sectionName = this.Z.H().I(1).Z();
                    else
                        sectionName = this.Z.H().I(1).F(section - 2).C();
                    this.Z.BI.add(sectionName);
                }
                // A fresh Hashtable in Z.o for every page, so nothing put there while drawing one
                // page carries over to the next.
                this.Z.o = new Hashtable();

                if ("".equals(viewer.FI) && viewer.isDebug)
                    System.out.println("drawPage() Start : " + currentPage);

                // Draws with this.scale and offsets 0, 0 into the throwaway graphics; Z.k and Z.N
                // are read right after this call.
                this.Z.H().drawPage(this.Z, g2d, 0, false,
                        this.scale, 0, 0);

                if (viewer.isDebug) {
                    if ("".equals(viewer.FI)) {
                        System.out.println("drawPage() End : " + currentPage);
                    } else {
                        if (viewer.JI) {
                            sb.append(EZ.D_2.format(viewer.FI, "UBIVIEWLIB"))
                                    .append(
                                            "[I]"
                                                    + viewer.SI
                                                    + "[CALC PAGE][DRAW PAGE] > PAGE : "
                                                    + currentPage);

                            EZ.D_2.log(sb);
                            sb.setLength(0);
                        }
                    }
                }
            }
            // M: a positive entry is a run of pages joined into one, negative entries count single pages
            if (this.Z.k) {
                // An open run only counts pages here; it is added to M when the next page without
                // k arrives.
                joinedRunLength++;
            } else {
                if (joinedRunLength > 0) {
                    // The closing page belongs to the run, so a run always spans at least 2 pages:
                    // k true on one page, then false on the next, gives 2.
                    joinedRunLength++;
                    int[] oldRuns = this.Z.M;

                    this.Z.M = new int[oldRuns.length + 1];
                    System.arraycopy(oldRuns, 0, this.Z.M, 0, oldRuns.length);

                    this.Z.M[oldRuns.length] = joinedRunLength;
                    joinedRunLength = 0;
                } else {
                    // A single page extends a negative last entry, or starts a new -1 when M is
                    // empty or ends with a run. Trace for k = F,F,T,T,F,F: [-1], [-2], run 1, run
                    // 2, [-2,3], [-2,3,-1].
                    if (this.Z.M.length != 0 && this.Z.M[this.Z.M.length - 1] <= 0) {
                        this.Z.M[this.Z.M.length - 1] -= 1;
                    } else {
                        int[] oldRuns = this.Z.M;

                        this.Z.M = new int[oldRuns.length + 1];
                        System.arraycopy(oldRuns, 0, this.Z.M, 0, oldRuns.length);

                        this.Z.M[oldRuns.length] = -1;
                    }
                }
            }
        }

        if (viewer.isDebug) {
            if (!"".equals(viewer.FI)) {
                sb.append(EZ.D_2.format(viewer.FI, "UBIVIEWLIB")).append(
                        "[I]" + viewer.SI + "[CALC PAGE][DRAW PAGE] > END");

                EZ.D_2.log(sb);
                sb.setLength(0);
            }
        }

        // The URF branch of the export overload sets both from viewer.q.N() without calling this
        // method.
        this.pageCount = this.currentPage;
        this.Z.L = this.currentPage;

        if (viewer.isDebug) {
            if ("".equals(viewer.FI)) {
                System.out.println("calcPage() END : " + this.pageCount);
            } else {
                end = System.currentTimeMillis();
                sb.append(EZ.D_2.format(viewer.FI, "UBIVIEWLIB")).append(
                        "[I]" + viewer.SI + "[CALC PAGE] > TOTALPAGE : "
                                + this.pageCount).append(lineSeparator);
                sb.append(EZ.D_2.format(viewer.FI, "UBIVIEWLIB")).append(
                        "[I]" + viewer.SI + "[CALC PAGE] > TIME : "
                                + (end - start) + " ms").append(lineSeparator);
                sb.append(EZ.D_2.format(viewer.FI, "UBIVIEWLIB")).append(
                        "[I]" + viewer.SI + "[CALC PAGE] > END");

                EZ.D_2.log(sb);
                sb.setLength(0);
            }
        }
    }

    /**
     * Fills the geometry fields, multiplied by scale. With a URF source in viewer.q the values
     * come from it and are also pushed into the page setup Z.C(); otherwise they are read from
     * Z.C(). The printable size pushed to Z.C() is the page size less both margins: width 600 with
     * left 50 and right 40 gives 510.
     */
    private void loadSettings() {
        if (viewer.isURF && viewer.q != null) {
            this.leftMargin = viewer.q.K() * this.scale;
            this.topMargin = viewer.q.L() * this.scale;
            this.width = viewer.q.A() * this.scale;
            this.height = viewer.q.E() * this.scale;
            this.rightMargin = viewer.q.G() * this.scale;
            this.bottomMargin = viewer.q.H() * this.scale;
            this.option = viewer.q.C();

            this.Z.C().C(this.leftMargin);
            this.Z.C().I(this.topMargin);
            this.Z.C().B(
                    this.width - this.rightMargin - this.leftMargin);
            this.Z.C().Z(
                    this.height - this.bottomMargin - this.topMargin);

            this.Z.C().Z(viewer.q.W());
            this.Z.C().I(viewer.q.V());
        } else {
            PI.H_2 setup = this.Z.C();
            String orientationType = setup.I();

            this.leftMargin = setup.O() * this.scale;
            this.topMargin = setup.M() * this.scale;

            // "Portrait" takes S() as width and A() as height; any other value, null included,
            // swaps them.
            if (orientationType != null && orientationType.equals("Portrait")) {
                this.width = setup.S() * this.scale;
                this.height = setup.A() * this.scale;
            } else {
                this.width = setup.A() * this.scale;
                this.height = setup.S() * this.scale;
            }

            this.rightMargin = setup.F() * this.scale;
            this.bottomMargin = setup.J() * this.scale;
            this.option = setup.R();
        }
    }

    /**
     * Builds an in-memory URF document for pages 1 to pageCount: data fill and layout as on the
     * export path, then unscaled setup geometry and W_2.makeDocument(). Any exception, the
     * page-limit UZ.I_2 included, is caught and logged; the method then returns null and errorCode
     * becomes ER0811, replacing an ER0818 set by calcPage.
     */
    public final UbiDocument I(KZ.F_2 report) {
        UbiDocument document = null;

        try {
            this.Z = report;
            reset();
            setData();

            calcPage();

            this.exportType = "URF";

            PI.H_2 setup = this.Z.C();

            // Unscaled setup values; B() and D() are the page already turned by the orientation,
            // which loadSettings works out from S() and A() itself.
            this.leftMargin = setup.O();
            this.topMargin = setup.M();
            this.width = setup.B();
            this.height = setup.D();
            this.rightMargin = setup.F();
            this.bottomMargin = setup.J();
            this.option = setup.R();

            // Z.t takes the same value as in the URF branch of currentTimeMillis before Z.H().Z(Z)
            // and W_2 run.
            this.Z.t = 17;
            this.Z.H().Z(this.Z);

            W_2 ci = new W_2(this.viewer, this.frame, this.Z, 1,
                    this.pageCount, this.width, this.height, this.rightMargin,
                    this.bottomMargin, this.leftMargin, this.topMargin,
                    this.scale, this.exportType);

            document = ci.makeDocument();
            // The option string is applied to the finished document, after makeDocument.
            document.I(this.option);
        } catch (Exception e) {
            this.errorCode = "ER0811#Unknown error occurred while creating urf file";

            if ("".equals(viewer.FI)) {
                e.printStackTrace();
            } else {
                StringBuffer sb = new StringBuffer();
                sb.append(EZ.D_2.format(viewer.FI, "UBIVIEWLIB")).append(
                        "[E]" + viewer.SI + "[MAKE DOCUMENT] > EXCEPTION : "
                                + this.errorCode + " - " + e.getMessage());
                EZ.D_2.log(sb);
                sb.setLength(0);
            }
        }

        return document;
    }

    /**
     * Streams this report's pages as URF with the viewer's type string viewer.i, numbering them
     * after pageOffset. Returns pageOffset + pageCount so callers can chain reports: 10 earlier
     * pages plus 5 here gives 15. UZ.I_2, which calcPage throws at the page limit, is rethrown;
     * other exceptions are logged and the sum is still returned.
     */
    public final int I(KZ.F_2 report, int pageFrom,
                       int pageTo, int pageOffset) throws UZ.I_2 {
        StringBuffer sb = new StringBuffer();

        try {
            this.Z = report;
            reset();
            setData();
            calcPage();

            this.exportType = "URF";

            PI.H_2 setup = this.Z.C();
            this.leftMargin = setup.O();
            this.topMargin = setup.M();
            this.width = setup.B();
            this.height = setup.D();
            this.rightMargin = setup.F();
            this.bottomMargin = setup.J();
            this.option = setup.R();

            this.Z.t = 17;
            this.Z.H().Z(this.Z);

            new W_2(this.viewer, this.frame, this.Z, 1,
                    this.pageCount, this.width, this.height, this.rightMargin,
                    this.bottomMargin, this.leftMargin, this.topMargin,
                    this.scale, this.viewer.i).I(report, pageFrom,
                    pageTo, pageOffset);

            // The page-count rewrite runs only when viewer.i has no G in either case and pageFrom
            // is above 0.
            if (viewer.i.toUpperCase().indexOf('G') == -1) {
                if (pageFrom > 0) {
                    String fileName = viewer.exportFileName;
                    // The .xml file shares the export name up to its last dot: out.urf gives
                    // out.xml.
                    fileName = fileName.substring(0, fileName.lastIndexOf("."));
                    String xmlFileName = fileName + ".xml";
                    RandomAccessFile rafXmlFile = null;
                    try {
                        if (xmlFileName != null && !"".equals(xmlFileName)) {
                            // overwrite the pagecount attribute on the second line in place, padded to 20 bytes
                            rafXmlFile = new RandomAccessFile(xmlFileName, "rw");
                            // RandomAccessFile.readLine reads one byte per char, so the index of
                            // pagecount= in the second line is also its byte offset from loc.
                            rafXmlFile.readLine();
                            long loc = rafXmlFile.getFilePointer();
                            String temp = rafXmlFile.readLine();
                            String pagecountStr = "pagecount=";
                            int startPageCount = temp.indexOf(pagecountStr);
                            String pageValue = "\"" + (pageOffset + this.pageCount) + "\"";
                            // Exactly 20 bytes are written: the ten of pagecount= and the first
                            // ten of the padded quoted value, so the number and its quotes must
                            // fit in ten bytes; "15" with its quotes uses four.
                            String value = pagecountStr + StrUtil.rpad(pageValue, 20);
                            rafXmlFile.seek(loc + startPageCount);
                            rafXmlFile.write(value.getBytes(), 0, 20);
                        }
                    } catch (Exception e) {
                        this.errorCode = "ER0809#Error updating page-count [MultiReport]";

                        if ("".equals(viewer.FI)) {
                            System.out.println(this.errorCode);
                        } else {
                            sb
                                    .append(EZ.D_2.format(viewer.FI, "UBIVIEWLIB"))
                                    .append(
                                            "[I]"
                                                    + viewer.SI
                                                    + "[MAKE STREAM_DOCUMENT] > EXCEPTION : "
                                                    + this.errorCode
                                                    + " - " + e.getMessage());
                            EZ.D_2.log(sb);
                            sb.setLength(0);
                        }

                        // Cleared after logging, so C() reports no error for this failure and a
                        // later failure in this call can still record ER0810.
                        this.errorCode = "";
                    } finally {
                        try {
                            if (rafXmlFile != null)
                                rafXmlFile.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (UZ.I_2 re) {
            throw re;
        } catch (Exception e) {
            // Keeps an error code recorded before the failure; only an empty one becomes ER0810.
            if ("".equals(this.errorCode))
                this.errorCode = "ER0810#Unknown error occurred while creating urf file";

            if ("".equals(viewer.FI)) {
                e.printStackTrace();
            } else {
                sb.append(EZ.D_2.format(viewer.FI, "UBIVIEWLIB")).append(
                        "[I]" + viewer.SI
                                + "[MAKE STREAM_DOCUMENT] > EXCEPTION : "
                                + this.errorCode + " - " + e.getMessage());
                EZ.D_2.log(sb);
                sb.setLength(0);
            }
        }
        return pageOffset + pageCount;
    }

    /**
     * Exports pages 1 to pageCount at scale 1.0 by loading the geometry and then running finish.
     */
    public final void arraycopy(int totalPage, String exportType,
                                String dpi) throws T.A_2, IOException, InterruptedException {
        this.scale = 1.0d;
        this.exportType = exportType;
        this.fromPage = 1;
        this.toPage = pageCount;

        loadSettings();
        finish();
    }

    /**
     * Same as arraycopy but for the given range, taken as drawn page numbers; the Excel-like
     * branches convert it later with docxTableFixed.
     */
    public final void clone(int fromPage, int toPage,
                            String exportType, String dpi) throws T.A_2, IOException, InterruptedException {
        this.scale = 1.0d;
        this.exportType = exportType;
        this.fromPage = fromPage;
        this.toPage = toPage;

        loadSettings();
        finish();
    }

    public final void I(KZ.F_2 report, int totalPage,
                        String exportType) throws T.A_2, UZ.I_2, IOException,
            InterruptedException {
        // Uses "D" as the dpi argument.
        this.I(report, totalPage, exportType, "D");
    }

    /**
     * Export entry point. Works on report.clone() and publishes it as viewer.L during the export.
     * For a URF source in viewer.q, the page count comes from q, and the range comes from
     * viewer.exportPageFrom and exportPageTo when both are positive, otherwise it is the whole
     * document. Without one, data fill and layout run first unless the type is URFIPA with
     * viewer.w false, and then all pages are exported. Exceptions are logged and rethrown.
     */
    public final void I(KZ.F_2 report, int totalPage,
                        String exportType, String dpi) throws T.A_2, UZ.I_2, IOException,
            InterruptedException {
        StringBuffer sb = new StringBuffer();

        try {
            this.Z = (KZ.F_2) report.clone();
            KZ.F_2 previousReport = viewer.L;
            viewer.L = this.Z;

            if (viewer.isURF && viewer.q != null) {
                // No data fill or layout on this path; pageCount and Z.L both take viewer.q.N().
                this.pageCount = this.Z.L = viewer.q.N();

                if (viewer.exportPageFrom <= 0 || viewer.exportPageTo <= 0) {
                    arraycopy(viewer.q.i(), exportType, dpi);
                } else {
                    clone(viewer.exportPageFrom, viewer.exportPageTo, exportType, dpi);
                }
            } else {
                // Same as !URFIPA || viewer.w: only URFIPA with w false skips data fill and
                // layout, and then pageCount keeps the value left by earlier use of this instance.
                if (!exportType.equalsIgnoreCase("URFIPA")
                        || (exportType.equalsIgnoreCase("URFIPA") && viewer.w)) {
                    if ("".equals(viewer.FI) && viewer.isDebug)
                        System.out.println("initPrint()");

                    reset();

                    if ("".equals(viewer.FI) && viewer.isDebug)
                        System.out.println("setData()");

                    setData();

                    if ("".equals(viewer.FI) && viewer.isDebug)
                        System.out.println("setData() END");

                    if (exportType.equalsIgnoreCase("HTML_NO")) {
                        this.Z.H().Z(90000000);
                    }

                    if ("".equals(viewer.FI) && viewer.isDebug)
                        System.out.println("calcPage()");

                    calcPage();

                    if ("".equals(viewer.FI) && viewer.isDebug)
                        System.out.println("calcPage() END");
                }

                arraycopy(totalPage, exportType, dpi);
            }

            // viewer.L goes back to the previous report except for URFIPA with viewer.w true,
            // where the clone stays published.
            if (!exportType.equalsIgnoreCase("URFIPA")
                    || (exportType.equalsIgnoreCase("URFIPA") && !viewer.w)) {
                viewer.L = previousReport;
            }
        } catch (Exception e) {
            if ("".equals(viewer.FI))
                System.out.println(e.getMessage());
            else {
                sb.append(EZ.D_2.format(viewer.FI, "UBIVIEWLIB")).append(
                        "[I]" + viewer.SI + "[START EXPORT] > EXCEPTION : "
                                + e.getMessage());
                EZ.D_2.log(sb);
                sb.setLength(0);
            }

            throw e;
        }
    }

    /**
     * Unless viewer.isURF, the report gets Z.H().Z(Z) before export. After the exporter runs,
     * viewer.I gets the code, output file and range unless Z.t is 17, the code the URF family
     * sets; the range passed is the one left after any docxTableFixed conversion.
     */
    private void finish() throws T.A_2, IOException, InterruptedException {
        if (!viewer.isURF) {
            this.Z.H().Z(this.Z);
        }

        currentTimeMillis();

        if (this.Z.t != 17) {
            viewer.I(this.Z.t, viewer.exportFileName,
                    this.fromPage, this.toPage);
        }
    }

    /**
     * Chooses and runs one exporter by exportType, matched ignoring case except Excel_xml and
     * Excel_xml_no, which need exact case. Each branch sets Z.t to its own code and passes on the
     * current range and geometry. An exportType matching no branch leaves exporter null, and the
     * final call then throws NullPointerException.
     */
    public final void currentTimeMillis() throws T.A_2, IOException,
            InterruptedException {
        if (!this.exportType.equalsIgnoreCase("URFIPA")) {
            this.exporter = null;
        }

        if (this.exportType.equalsIgnoreCase("URFIPA") && viewer.w) {
            this.exporter = null;
        }

        if (this.exportType.equalsIgnoreCase("Image")) {
            this.Z.t = 2;
            this.exporter = new L_2(this.viewer, this.frame,
                    this.Z, this.fromPage, this.toPage, this.width,
                    this.height, this.rightMargin, this.bottomMargin,
                    this.leftMargin, this.topMargin, this.scale,
                    this.exportType);
        } else if (this.exportType.equalsIgnoreCase("PDF")) {
            this.Z.t = 3;

            this.exporter = new N_2(this.viewer, this.frame,
                    this.Z, this.fromPage, this.toPage, this.width,
                    this.height, this.rightMargin, this.bottomMargin,
                    this.leftMargin, this.topMargin, this.scale,
                    this.exportType);
        } else if (this.exportType.equalsIgnoreCase("Hwp")) {
            this.Z.t = 19;
            this.exporter = new H_2(this.viewer, this.frame,
                    this.Z, this.fromPage, this.toPage, this.width,
                    this.height, this.rightMargin, this.bottomMargin,
                    this.leftMargin, this.topMargin, this.scale,
                    this.exportType);
        } else if (this.exportType.equalsIgnoreCase("Hml")) {
            this.Z.t = 24;
            this.exporter = new S_2(this.viewer, this.frame,
                    this.Z, this.fromPage, this.toPage, this.width,
                    this.height, this.rightMargin, this.bottomMargin,
                    this.leftMargin, this.topMargin, this.scale,
                    this.exportType);
        } else if (this.exportType.equalsIgnoreCase("Pptx")) {
            this.Z.t = 23;
            this.exporter = new P_2(this.viewer, this.frame,
                    this.Z, this.fromPage, this.toPage, this.width,
                    this.height, this.rightMargin, this.bottomMargin,
                    this.leftMargin, this.topMargin, this.scale,
                    this.exportType);
        } else if (this.exportType.equalsIgnoreCase("Docx")) {
            this.Z.t = 25;
            this.exporter = new C_2(this.viewer, this.frame,
                    this.Z, this.fromPage, this.toPage, this.width,
                    this.height, this.rightMargin, this.bottomMargin,
                    this.leftMargin, this.topMargin, this.scale,
                    this.exportType, this.tableFixed);
        } else if (this.exportType.equalsIgnoreCase("Rtf")) {
            this.Z.t = 22;
            this.exporter = new R_2(this.viewer, this.frame,
                    this.Z, this.fromPage, this.toPage, this.width,
                    this.height, this.rightMargin, this.bottomMargin,
                    this.leftMargin, this.topMargin, this.scale,
                    this.exportType);
        } else if (this.exportType.equalsIgnoreCase("Excel")) {
            this.Z.t = 4;

            // hscale is the largest entry in M, at least 1. For a non-URF report with M = [-2, 3,
            // -1] and width 500, width becomes 1500, crosstabs are widened to match, and pages 1
            // to 6 become 1 to 4.
            int hscale = equals(this.Z.M);

            if (!viewer.isURF) {
                if (hscale > 1) {
                    width = width * hscale;
                    scaleCrosstabs(this.Z, width);
                }

                this.fromPage = docxTableFixed(this.fromPage,
                        this.Z.M);
                this.toPage = docxTableFixed(this.toPage,
                        this.Z.M);
            }

            this.exporter = new D_2(this.viewer, this.frame,
                    this.Z, this.fromPage, this.toPage, this.width,
                    this.height, this.rightMargin, this.bottomMargin,
                    this.leftMargin, this.topMargin, this.scale,
                    this.exportType, this.adjustPage);
        } else if (this.exportType.equalsIgnoreCase("EXCEL_NO")
                || this.exportType.equalsIgnoreCase("Excel_NO_FOR")
                || this.exportType.equalsIgnoreCase("EXCEL_NO_OMIT")
                || this.exportType.equalsIgnoreCase("EXCEL_NO_OMIT_FOR")) {
            // This family sizes a single page for the whole report: height times merged page
            // count, width times hscale. With Z.L 6, M = [-2, 3, -1], height 800 and width 500
            // this gives 3200 by 1500; toPage becomes the band count plus one from adjustBands,
            // and the range starts at 1.
            this.Z.t = 5;
            int hscale = 0, totalPage = 0;

            if (this.exportType.equalsIgnoreCase("Excel_NO_FOR")) {
                this.Z.t = 6;
            } else if (this.exportType.equalsIgnoreCase("EXCEL_NO_OMIT")) {
                this.Z.t = 10;
            } else if (this.exportType.equalsIgnoreCase("EXCEL_NO_OMIT_FOR")) {
                this.Z.t = 11;
            }

            hscale = equals(this.Z.M);
            totalPage = docxTableFixed(this.Z.L, this.Z.M);
            this.height = this.height * totalPage;
            this.width = this.width * hscale;

            this.toPage = adjustBands(this.Z, this.width, this.height);

            this.exporter = new D_2(this.viewer, this.frame,
                    this.Z, 1, this.toPage, this.width, this.height,
                    this.rightMargin, this.bottomMargin, this.leftMargin,
                    this.topMargin, this.scale, this.exportType,
                    this.adjustPage);
        } else if (this.exportType.equalsIgnoreCase("Text")) {
            // Like Excel, but the widening and page conversion run even for URF reports.
            this.Z.t = 7;

            int hscale = equals(this.Z.M);

            if (hscale > 1) {
                width = width * hscale;
                scaleCrosstabs(this.Z, width);
            }

            this.fromPage = docxTableFixed(this.fromPage,
                    this.Z.M);
            this.toPage = docxTableFixed(this.toPage, this.Z.M);

            this.exporter = new U_2(this.viewer, this.frame,
                    this.Z, this.fromPage, this.toPage, this.width,
                    this.height, this.rightMargin, this.bottomMargin,
                    this.leftMargin, this.topMargin, this.scale,
                    this.exportType);
        } else if (this.exportType.equalsIgnoreCase("EXCEL_TEXT_NO")
                || this.exportType.equalsIgnoreCase("EXCEL_TEXT_NO_OMIT")
                || this.exportType.equalsIgnoreCase("TEXT_NO")
                || this.exportType.equalsIgnoreCase("TEXT_NO_OMIT")) {
            // Same sizing as the EXCEL_NO family with U_2 as exporter; EXCEL_TEXT_NO keeps the
            // code set first.
            this.Z.t = 13;

            int hscale = 0, totalPage = 0;

            if (this.exportType.equalsIgnoreCase("EXCEL_TEXT_NO_OMIT")) {
                this.Z.t = 14;
            } else if (this.exportType.equalsIgnoreCase("TEXT_NO")) {
                this.Z.t = 8;
            } else if (this.exportType.equalsIgnoreCase("TEXT_NO_OMIT")) {
                this.Z.t = 16;
            }

            hscale = equals(this.Z.M);
            totalPage = docxTableFixed(this.Z.L, this.Z.M);
            this.height = this.height * totalPage;
            this.width = this.width * hscale;

            this.toPage = adjustBands(this.Z, this.width, this.height);

            this.exporter = new U_2(this.viewer, this.frame,
                    this.Z, 1, this.toPage, this.width, this.height,
                    this.rightMargin, this.bottomMargin, this.leftMargin,
                    this.topMargin, this.scale, this.exportType);
        } else if (this.exportType.equalsIgnoreCase("EXCEL_DATA")
                || this.exportType.equalsIgnoreCase("TEXT_DATA")
                || this.exportType.equalsIgnoreCase("DATA")) {
            // No page geometry: all sizes and margins are 0 and the range is 1 to 1. DATA is
            // renamed to TEXT_DATA in exportType, so U_2 and later readers of the field see
            // TEXT_DATA for both.
            this.Z.t = 15;

            if (this.exportType.equalsIgnoreCase("TEXT_DATA")
                    || this.exportType.equalsIgnoreCase("DATA")) {
                this.exportType = "TEXT_DATA";
                this.Z.t = 9;
            }

            this.toPage = 1;
            this.width = 0;
            this.height = 0;
            this.rightMargin = 0;
            this.leftMargin = 0;
            this.topMargin = 0;
            this.bottomMargin = 0;

            this.exporter = new U_2(this.viewer, this.frame,
                    this.Z, 1, this.toPage, this.width, this.height,
                    this.rightMargin, this.bottomMargin, this.leftMargin,
                    this.topMargin, this.scale, this.exportType);
        } else if (this.exportType.equalsIgnoreCase("URF")
                || this.exportType.equalsIgnoreCase("URFI")
                || this.exportType.equalsIgnoreCase("URFP")
                || this.exportType.equalsIgnoreCase("URFIP")
                || this.exportType.equalsIgnoreCase("URFA")
                || this.exportType.equalsIgnoreCase("URFIA")
                || this.exportType.equalsIgnoreCase("URFPA")
                || this.exportType.equalsIgnoreCase("URFIPA")
                || this.exportType.equalsIgnoreCase("URFIGA")
                || this.exportType.equalsIgnoreCase("URFIPGA")
                || this.exportType.equalsIgnoreCase("URFDRM")
                || this.exportType.equalsIgnoreCase("URFMARKANY")) {
            // This code makes finish skip the viewer.I call; every listed variant uses W_2, which
            // receives exportType as given.
            this.Z.t = 17;

            this.exporter = new W_2(this.viewer, this.frame,
                    this.Z, this.fromPage, this.toPage, this.width,
                    this.height, this.rightMargin, this.bottomMargin,
                    this.leftMargin, this.topMargin, this.scale,
                    this.exportType);
        } else if (this.exportType.equalsIgnoreCase("HTML")) {
            this.Z.t = 20;
            this.exporter = new E_2(this.viewer, this.frame,
                    this.Z, this.fromPage, this.toPage, this.width,
                    this.height, this.rightMargin, this.bottomMargin,
                    this.leftMargin, this.topMargin, this.scale,
                    this.exportType);
        } else if (this.exportType.equalsIgnoreCase("HTML_NO")
                || this.exportType.equalsIgnoreCase("HTML_HANDY")) {
            // HTML_NO and HTML_HANDY share code 21 and E_2; plain HTML uses 20.
            this.Z.t = 21;
            this.exporter = new E_2(this.viewer, this.frame,
                    this.Z, this.fromPage, this.toPage, this.width,
                    this.height, this.rightMargin, this.bottomMargin,
                    this.leftMargin, this.topMargin, this.scale,
                    this.exportType);
        } else if (this.exportType.equals("Excel_xml")) {
            // Same steps as Excel with Y_2 as exporter; the type must match with case.
            this.Z.t = 26;
            int hscale = equals(this.Z.M);

            if (!viewer.isURF) {
                if (hscale > 1) {
                    width = width * hscale;
                    scaleCrosstabs(this.Z, width);
                }

                this.fromPage = docxTableFixed(this.fromPage, this.Z.M);
                this.toPage = docxTableFixed(this.toPage, this.Z.M);
            }

            this.exporter = new Y_2(this.viewer, this.frame, this.Z,
                    this.fromPage, this.toPage, this.width, this.height,
                    this.rightMargin, this.bottomMargin, this.leftMargin,
                    this.topMargin, this.scale, this.exportType, this.adjustPage);
        } else if (this.exportType.equals("Excel_xml_no") || this.exportType.equalsIgnoreCase("Excel_xml_no_omit")) {
            // Same sizing as the EXCEL_NO family with Y_2; Excel_xml_no must match exactly,
            // Excel_xml_no_omit in any case.
            this.Z.t = 27;

            if (this.exportType.equalsIgnoreCase("Excel_xml_no_omit"))
                this.Z.t = 28;

            int hscale = equals(this.Z.M);
            int totalPage = docxTableFixed(this.Z.L, this.Z.M);

            this.height = this.height * totalPage;
            this.width = this.width * hscale;

            this.toPage = adjustBands(this.Z, this.width, this.height);

            this.exporter = new Y_2(this.viewer, this.frame, this.Z,
                    1, this.toPage, this.width, this.height,
                    this.rightMargin, this.bottomMargin, this.leftMargin,
                    this.topMargin, this.scale, this.exportType, this.adjustPage);
        }

        // Exceptions from the exporter are not caught here or in finish.
        this.exporter.I();
    }

    // maps a page number to the page count after joined runs in pageRuns are merged
    public static final int docxTableFixed(int pageNumber, int[] pageRuns) {
        int pages = 0;
        int totalSkips = 0, before = 0;

        // Worked example with pageRuns = [-2, 3, -1] (6 drawn pages): page 1 maps to 1, page 4
        // falls inside the joined run and maps to 3, page 6 maps to 4. A page past the end returns
        // the full merged count, 4 here. An empty pageRuns always returns 0.
        for (int i = 0; i < pageRuns.length; i++) {
            if (pageRuns[i] < 0) {
                totalSkips += -pageRuns[i];
            } else {
                // A positive entry adds one merged page however many drawn pages it spans, while a
                // negative entry adds its pages one for one.
                pages++;
                totalSkips += pageRuns[i];
            }

            // before holds the pages covered by earlier entries, so inside a negative entry only
            // the pages up to pageNumber are added.
            if (pageNumber > totalSkips) {
                if (pageRuns[i] < 0)
                    pages += -pageRuns[i];
            } else {
                if (pageRuns[i] < 0)
                    pages += pageNumber - before;

                break;
            }

            before = totalSkips;
        }

        return pages;
    }

    /**
     * Largest entry of pageRuns, never below 1, so an empty array or one holding only single-page
     * entries gives 1. Callers use it as the width multiplier for the widest joined run; [-2, 3,
     * -1] gives 3.
     */
    public static final int equals(int[] pageRuns) {
        int max = 1;

        for (int i = 0; i < pageRuns.length; i++) {
            if (max < pageRuns[i]) {
                max = pageRuns[i];
            }
        }

        return max;
    }

    /**
     * Stretches the sole element of MP, and the sole element of each band holding exactly one, to
     * newWidth by newHeight less its own offsets. Crosstabs get both sizes, other elements only the
     * height. Sizes are truncated to int. Returns the band count plus one.
     */
    private int adjustBands(KZ.F_2 report, double newWidth,
                            double newHeight) {
        KZ.B_2 mp = report.H().I("MP");
        int bandCount = 0;
        LZ.G_2 component = null;

        // The direct element is resized only when MP has exactly one.
        if (mp.X() == 1) {
            component = mp.A(0);

            if (component.X().equals("CROSSTAB")) {
                // (int) truncates newWidth before the offset is taken: 1500.7 with U() 20 gives
                // 1480.
                component.S((int) newWidth - component.U());
                component.A((int) newHeight - component.i());
            } else {
                component.A((int) newHeight - component.i());
            }
        }

        // bandCount ends equal to mp.M(), so the result is M() + 1: three bands return 4.
        for (int i = 0; i < mp.M(); i++) {
            bandCount++;

            KZ.Z_2 band = mp.F(i);
            if (band.A() == 1) {
                component = band.B(0);

                if (component.X().equals("CROSSTAB")) {
                    component.S((int) newWidth - component.U());
                    component.A((int) newHeight - component.i());
                } else {
                    component.A((int) newHeight - component.i());
                }
            }
        }

        return bandCount + 1;
    }

    /**
     * Sets the width of every crosstab reachable from MP to newWidth minus a U() offset. This
     * covers direct elements and band elements, plus those one MDC level down.
     */
    private void scaleCrosstabs(KZ.F_2 report, double newWidth) {
        KZ.B_2 mp = report.H().I("MP");

        // Direct elements of MP first, then elements inside MP's bands; an MDC is opened one level
        // only, so an MDC inside an MDC is not searched.
        for (int i = 0; i < mp.X(); i++) {
            LZ.G_2 component = mp.A(i);

            if (component.X().equals("CROSSTAB")) {
                component.S((int) newWidth - component.U());
            } else if (component.X().equals("MDC")) {
                LZ.E_2 mdc = (LZ.E_2) component;

                for (int j = 0; j < mdc.C(); j++) {
                    KZ.B_2 mdcBand = mdc.I(j);
                    for (int k = 0; k < mdcBand.X(); k++) {
                        LZ.G_2 innerComponent = mdcBand.A(k);
                        if (innerComponent.X().equals("CROSSTAB")) {
                            innerComponent.S((int) newWidth - innerComponent.U());
                        }
                    }

                    for (int k = 0; k < mdcBand.M(); k++) {
                        KZ.Z_2 band = mdcBand.F(k);
                        for (int l = 0; l < band.A(); l++) {
                            LZ.G_2 innerComponent = band.B(l);
                            if (innerComponent.X().equals("CROSSTAB")) {
                                innerComponent.S((int) newWidth - innerComponent.U());
                            }
                        }
                    }
                }
            }
        }

        for (int i = 0; i < mp.M(); i++) {
            KZ.Z_2 band = mp.F(i);
            for (int j = 0; j < band.A(); j++) {
                LZ.G_2 component = band.B(j);
                if (component.X().equals("CROSSTAB")) {
                    component.S((int) newWidth - component.U());
                } else if (component.X().equals("MDC")) {
                    LZ.E_2 mdc = (LZ.E_2) component;

                    for (int k = 0; k < mdc.C(); k++) {
                        KZ.B_2 mdcBand = mdc.I(k);

                        for (int m = 0; m < mdcBand.X(); m++) {
                            LZ.G_2 innerComponent = mdcBand.A(m);
                            if (innerComponent.X().equals("CROSSTAB")) {
                                innerComponent.S((int) newWidth - innerComponent.U());
                            }
                        }

                        for (int m = 0; m < mdcBand.M(); m++) {
                            KZ.Z_2 b = mdcBand.F(m);
                            for (int q = 0; q < b.A(); q++) {
                                LZ.G_2 innerComponent = b.B(q);
                                if (innerComponent.X().equals("CROSSTAB")) {
                                    innerComponent.S((int) newWidth - innerComponent.U());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when MP has at most one direct element, each MP band has at most one
     * element, and no MDC among those elements holds a crosstab among its own elements or in its
     * bands. A crosstab placed directly in MP or in an MP band does not count, and an MP with no
     * elements or bands returns true.
     */
    public static final boolean Z(KZ.F_2 report) {
        boolean simple = true;

        KZ.B_2 mp = report.H().I("MP");
        KZ.Z_2 b = null;

        // More than one direct element returns false before any scan.
        if (mp.X() > 1)
            return false;

        for (int i = 0; i < mp.X(); i++) {
            LZ.G_2 component = mp.A(i);

            if (component.X().equals("MDC")) {
                LZ.E_2 mdc = (LZ.E_2) component;

                for (int j = 0; j < mdc.C(); j++) {
                    KZ.B_2 mdcBand = mdc.I(j);

                    for (int k = 0; k < mdcBand.X(); k++) {
                        LZ.G_2 innerComponent = mdcBand.A(k);
                        if (innerComponent.X().equals("CROSSTAB")) {
                            simple = false;
                            // break leaves only the innermost loop; each following simple == false
                            // check carries the exit out one level, and the check after this scan
                            // returns false before the band pass.
                            break;
                        }
                    }

                    if (simple == false)
                        break;

                    for (int k = 0; k < mdcBand.M(); k++) {
                        b = mdcBand.F(k);
                        for (int n = 0; n < b.A(); n++) {
                            LZ.G_2 innerComponent = b.B(n);
                            if (innerComponent.X().equals("CROSSTAB")) {
                                simple = false;
                                break;
                            }
                        }

                        if (simple == false)
                            break;
                    }

                    if (simple == false)
                        break;
                }

                if (simple == false)
                    break;
            }
        }

        if (simple == false)
            return false;

        for (int i = 0; i < mp.M(); i++) {
            b = mp.F(i);

            // A band with two or more elements returns false even without any crosstab.
            if (b.A() > 1) {
                simple = false;
                break;
            }

            for (int j = 0; j < b.A(); j++) {
                LZ.G_2 component = b.B(j);
                if (component.X().equals("MDC")) {
                    LZ.E_2 mdc = (LZ.E_2) component;

                    for (int k = 0; k < mdc.C(); k++) {
                        KZ.B_2 mdcBand = mdc.I(k);

                        for (int m = 0; m < mdcBand.X(); m++) {
                            LZ.G_2 innerComponent = mdcBand.A(m);
                            if (innerComponent.X().equals("CROSSTAB")) {
                                simple = false;
                                break;
                            }
                        }

                        if (simple == false)
                            break;

                        for (int m = 0; m < mdcBand.M(); m++) {
                            KZ.Z_2 z = mdcBand.F(m);
                            for (int q = 0; q < z.A(); q++) {
                                LZ.G_2 innerComponent = z.B(q);
                                if (innerComponent.X().equals("CROSSTAB")) {
                                    simple = false;
                                    break;
                                }
                            }

                            if (simple == false)
                                break;
                        }

                        if (simple == false)
                            break;
                    }

                    if (simple == false)
                        break;
                }
            }

            if (simple == false)
                break;
        }

        return simple;
    }

    public final int I() {
        // Pages drawn by the last calcPage, or viewer.q.N() on the URF export path.
        return this.pageCount;
    }

    public final String C() {
        // Empty when no error, otherwise code#message, e.g. ER0811#... after a failed
        // makeDocument.
        return this.errorCode;
    }
}
