/*
 * Renders the server's browser admin console. Each request builds one AdminPage, and its
 * constructor reads settings from the manager, picks a page from the command string and writes the
 * finished HTML to the response as UTF-8. login and login.check need no session; the other pages
 * need the session attribute UBIADMIN set to SUCCESS by loginCheck, and other requests get a
 * redirect script. An authenticated page is pageHeader, which opens the document, followed by
 * home, property, statistics or statisticsReport, which closes it. property's form posts back as
 * property.save, and statisticsReport aggregates daily log files through statisticsData for a
 * report viewer.
 */
package QI;

import TI.C_2;
import com.quadebex.common.util.B_2;
import com.quadebex.common.util.StrUtil;
import com.quadebex.common.util.W_2;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import lombok.SneakyThrows;

/**
 * All work happens inside the constructor, which fills the fields below, runs one page builder and
 * writes and closes the response, so an instance serves exactly one request. The fields act as
 * shared state between the constructor and the builders. property overwrites several of them while
 * rendering, and home sets cloud, so a builder that runs later in the same instance sees those
 * changed values rather than the ones read from configuration.
 */
public class AdminPage {

	/**
	 * Read from manager.I().I().C() in the constructor and echoed, escaped, into the xslPath input
	 * of the Environment panel.
	 */
	private String			xslPath				= null;
	/**
	 * The constructor copies this and the next two flags from manager.I().B().C(), E() and G().
	 * Each one decides whether the True or the False option of its select in the LogInfo panel
	 * carries the selected attribute.
	 */
	private boolean			useLog				= false;
	private boolean			useDebug			= false;
	private boolean			useDetail			= false;

	/**
	 * Written as a plain integer into the rowSize input. checkForm accepts 0 and rejects a blank
	 * or negative value before posting it back.
	 */
	private int				rowSize				= 0;
	/**
	 * Compared with each of the 25 GMT option values in property. equals is called on it, so it
	 * must be non-null, or property stops at the timeZone select and returns the page built so
	 * far.
	 */
	private String			timeZone			= null;

	/**
	 * The source of every setting shown and the target of save when a property.save post arrives
	 * from an authenticated session.
	 */
	private com.quadebex.server.manager.I_2	manager;
	/**
	 * The same object as manager.I().B(). It is kept so that the constructor can read the log
	 * path, time zone, backup settings, info flag and row size from it.
	 */
	private C_2				config;

	/**
	 * Separator used by redirect, login and loginCheck. flush and lineSeparator below hold the
	 * same platform value for the other builders.
	 */
	private final String	newline				= System.getProperty("line.separator");

	/**
	 * Shown on the home page. Its cell is styled normal or error depending on W_2.I and on whether
	 * the path exists on disk.
	 */
	private String			appPath				= null;
	/**
	 * Derived in the constructor from configFilePath. home looks for ubiserver.xml inside it.
	 */
	private String			propertyPath		= null;
	private String			configFilePath		= null;
	/**
	 * Replaced in the constructor by manager.F(), so this literal only applies before that
	 * assignment runs.
	 */
	private String			version				= "4,0,0,0";
	private String			wasType				= null;
	/**
	 * Taken from manager.S(). It is shown on the home page, passed to the license object, and sent
	 * to the report as the hostName argument.
	 */
	private String			hostName			= null;

	/**
	 * Written, escaped, into the form's action attribute.
	 */
	private String			actionUrl			= null;
	/**
	 * The constructor always replaces this initial value with manager.I().I().F(). The Environment
	 * panel echoes it, and checkForm refuses to save a blank value.
	 */
	private String			osCharset			= "KSC5601";
	/**
	 * Replaced by config.B() in the constructor. It selects the True or False option of the select
	 * named info.
	 */
	private boolean			logInfo				= true;
	/**
	 * The stored admin credential in its encoded form. loginCheck passes it to
	 * StrUtil.base64Decript and compares the result with the submitted password. When the manager
	 * returns null or an empty string, the constructor substitutes a fixed constant.
	 */
	private String			encodedPassword		= null;
	/**
	 * Percent-encoded by encodeUrlChars, so it can be placed inside single-quoted CSS url('...')
	 * values and HTML attributes. pageHeader and login build every image path from it, and
	 * property shows it in the adminImgUri input.
	 */
	private String			imageUrl			= null;
	/**
	 * The request URL with its last nine characters removed. It is used only to form the fallback
	 * image location.
	 */
	private String			baseUrl				= null;
	/**
	 * Set from manager.I().I().Z() with its last eleven characters removed. home loads License.xml
	 * from it and checks that the directory exists.
	 */
	private String			licensePath			= null;
	/**
	 * Directory of the log files. home checks it for ubiserver.log, and statisticsData opens the
	 * dated ubiserver.log files inside it.
	 */
	private String			logPath				= null;
	/**
	 * Written unescaped as an integer into the backupSize input. checkForm rejects only a blank or
	 * negative value.
	 */
	private int				backupSize			= 0;
	/**
	 * For the date style this is a date pattern. For the file style it is a size plus a two-letter
	 * unit, such as "10MB".
	 */
	private String			backupPattern		= null;
	/**
	 * Compared with "date" and "file" in property. Any value other than "date" makes property
	 * parse backupPattern as a size plus a unit, so it must be non-null.
	 */
	private String			backupStyle			= null;
	/**
	 * Fetched once in the constructor. loginCheck writes the UBIADMIN flag into it, the dispatch
	 * reads that flag back, and statisticsReport writes its id into the page.
	 */
	private HttpSession		session				= null;

	/**
	 * Wraps the response output stream with a UTF-8 encoder. It is created first in the
	 * constructor so that the content type and encoding are set before any output, and it is
	 * closed and cleared at the end.
	 */
	PrintWriter writer = null;
	/**
	 * Collects the whole page. The constructor prints it to writer once, after the chosen builders
	 * have run, so a builder that throws leaves nothing written.
	 */
	StringBuffer output = new StringBuffer();

	/**
	 * Platform line separator. It only affects the layout of the generated source, not how the
	 * page renders.
	 */
	private final String flush = System.getProperty("line.separator");

	// Data source
	private String connType = "direct"; // connection type
	private String dataSourceName = null; // shown as dataSourceName

	private String dbVendor = null; // vendor
	private String dbDriver = null; // driverClassName
	private String dataSourceId = null; // data source id

	private String dbUserName = null; // username
	private String dbCharset = null; // shown as charset

	// UbiService
	private String urfType = "normal"; // urf type
	/**
	 * 1800000 ms is 30 minutes. This value is shown when no resource configuration exists, and the
	 * rendering path that has one replaces it.
	 */
	private int connectionTime = 1800000; // connection time in ms
	/**
	 * The separator that home uses between lines. It has the same value as newline and flush.
	 */
	private final String lineSeparator = System.getProperty("line.separator");
	private boolean cloud = false;


	/**
	 * SneakyThrows lets checked exceptions from setCharacterEncoding, getOutputStream and the
	 * UTF-8 writer leave the constructor without a throws clause. Because output is printed only
	 * at the very end, any exception here or in the steps below means no page body is written at
	 * all.
	 */
	@SneakyThrows
	public AdminPage(com.quadebex.server.manager.I_2 manager, String command, String subCommand, String action, HttpServletRequest request, HttpServletResponse response) {
		// Must run before the first parameter is read, since the servlet container fixes the
		// request encoding at that point. Otherwise the getParameterMap call in the save below
		// could decode Korean or other non-ASCII form values with the default encoding.
		request.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");
		// The response is written through getOutputStream, so nothing else handling this request
		// may call response.getWriter, because the servlet API allows only one of the two per
		// response.
		writer = new PrintWriter(new OutputStreamWriter(response.getOutputStream(), "UTF-8"));

		this.manager	= manager;
		// The save runs only for property.save when the session flag is exactly SUCCESS; a missing
		// attribute makes equals false. It comes before the settings are read below, so any change
		// it makes to the manager shows in the page rendered by this same request.
		if ( command.equals("property.save") && "SUCCESS".equals(request.getSession().getAttribute("UBIADMIN")) ) this.manager.save(request.getParameterMap());

		// These three flags, like config further down, come from manager.I().B(); only the
		// accessor differs for each flag.
		this.useLog			= this.manager.I().B().C();
		this.useDebug		= this.manager.I().B().E();
		this.useDetail		= this.manager.I().B().G();

		this.hostName = this.manager.S();

		this.wasType		= this.manager.J();
		this.version		= this.manager.F();
		this.appPath		= this.manager.B();

		// Used only to derive propertyPath below.
		this.configFilePath	= this.manager.D();
		// Drops the last 13 characters, the length of ubiserver.xml. For example,
		// /conf/ubiserver.xml becomes /conf/. A path shorter than 13 characters throws
		// StringIndexOutOfBoundsException, which aborts the request through SneakyThrows.
		this.propertyPath	= configFilePath.substring(0, configFilePath.length() - 13);

		this.config			= this.manager.I().B();

		// Log path, time zone, backup pattern and style, info flag, row size and backup size are
		// all read from the same config object, then used by property and the statistics pages.
		this.logPath		= config.Z();
		this.timeZone		= config.D();
		this.backupPattern	= config.S();
		this.backupStyle	= config.A();
		this.logInfo		= config.B();
		this.rowSize		= config.F();
		this.backupSize		= config.J();
		this.xslPath		= this.manager.I().I().C();	


		baseUrl = request.getRequestURL().substring(0, request.getRequestURL().length() - 9);
		// The configured image location, or the fallback built from baseUrl, is percent-encoded
		// here. For example, a value containing img"x becomes img%22x, so it cannot close the
		// quoted attributes and CSS urls it is written into.
		imageUrl = encodeUrlChars(W_2.nvl(this.manager.I().I().D(), baseUrl + "ubi4/image"));

		encodedPassword  = this.manager.I().I().B();
		// A missing or empty configured value is replaced by a built-in encoded constant, so
		// loginCheck always has something to decode.
		if ( encodedPassword == null || encodedPassword.isEmpty() ) encodedPassword = "YWItuXRaf5laCU==";
		osCharset        = this.manager.I().I().F();
		licensePath      = this.manager.I().I().Z();

		licensePath = licensePath.substring(0, licensePath.length() - 11);

		// getSession creates a session when none exists, so even the login page runs with a
		// session, and loginCheck can store its result in it.
		session			 = request.getSession();
		// The request URI becomes the target of every form and of the redirect. After encoding, it
		// holds no quote, angle bracket or ampersand.
		actionUrl        = encodeUrlChars(W_2.Z(request.getRequestURI()));
		StringBuffer codeBuffer = new StringBuffer();

		// login and login.check are handled before the session check, because they are what sets
		// the flag. They return complete pages with no pageHeader.
		if        ( command.equals("login") ) {
			output.append(login(request, response));
		} else if ( command.equals("login.check") ) {
			output.append(loginCheck(request, response, codeBuffer));
		} else if ( (session.getAttribute("UBIADMIN") != null) && (session.getAttribute("UBIADMIN").equals("SUCCESS") )) {
			if ( command.equals("home") ) {
				output.append(pageHeader("home", "", ""));
				output.append(home(request, response, codeBuffer));
			} else if ( command.equals("property") ) {
				output.append(pageHeader("property", "", ""));
				output.append(property("basic", request, response, codeBuffer));
			} else if ( command.equals("property.save") ) {
				// Any action other than delete becomes save. pageHeader then emits the saved or
				// deleted alert, and action must be non-null because equals is called on it.
				if ( action.equals("delete") == false ) action = "save";
				// A non-empty subCommand makes pageHeader show only two tabs. The same value is
				// passed to property as the tab to open, so the panel the user saved from opens
				// again.
				output.append(pageHeader("property.save", subCommand, action));
				output.append(property(subCommand, request, response, codeBuffer));
			} else if ( command.equals("statistics") ) {
				output.append(pageHeader("statistics", "", ""));
				output.append(statistics(request, response, codeBuffer));
			} else if ( command.equals("statistics.report") ) {
				output.append(pageHeader("statistics.report", "", ""));
				output.append(statisticsReport(request, response, codeBuffer));
			}
		} else {
			// Without the session flag every other command, including property.save, gets only a
			// script that reloads the admin URL in the parent window.
			output.append(redirect(request, response));
		}

		// write output out
		writer.print(output.toString());
		// Flushing before close pushes the buffered UTF-8 bytes to the response. Closing the
		// writer also closes the response stream.
		writer.flush();

		//  close a writer instance
		if ( writer != null ) {
			// The writer is nulled in finally, whether or not close throws. The return in the
			// catch ends the constructor, which is about to end anyway.
			try { writer.close(); } catch ( Exception ignored ) { return; } finally { writer = null; }
		}
	}

	/**
	 * Returns only a script block with no html or body tags. It points the parent window at
	 * actionUrl, so a page loaded inside a frame replaces the whole framed view. Because actionUrl
	 * has its quotes percent-encoded, it cannot end the single-quoted script string.
	 */
	private String redirect(HttpServletRequest request, HttpServletResponse response) {
		StringBuffer output = new StringBuffer();
		output.append("<script language='javascript'>").append(newline);
		output.append("<!--").append(newline);
		output.append(newline);
		output.append("   parent.window.location = '" + actionUrl + "';").append(newline);
		output.append(newline);
		output.append("//-->").append(newline);
		output.append("</script>").append(newline);
		return output.toString();
	}

	/**
	 * Builds a complete standalone login page without pageHeader. It posts the password field
	 * named admin, together with cmd login.check, back to actionUrl, and the constructor routes
	 * that command to loginCheck.
	 */
	private String login(HttpServletRequest request, HttpServletResponse response) {
		StringBuffer output = new StringBuffer();
		output.append("<html>").append(newline);
		output.append("<head>").append(newline);
		output.append("<style type='text/css'>").append(newline);
		output.append("<!--").append(newline);
		output.append("   body { margin:0px; padding:0px; font: normal 10px/20px Verdana, Sans-serif; color: #330000; }").append(newline);
		output.append("   .loginbox { background-color:#FFFFFF; border:1px solid #BDBDBD; color:#330000; width:130px; }").append(newline);
		output.append("   .loginbutton { background-color:#666666; border:1px solid #FFFFFF; color:#FFFFFF; width:50px; height:25px; cursor:hand; }").append(newline);
		output.append("-->").append(newline);
		output.append("</style>").append(newline); 
		output.append("<title>UbiAdmin</title>").append(newline);
		output.append("</head>").append(newline);
		// Focus goes to the password field on load, so the user can type at once and submit with
		// Enter.
		output.append("<body style='margin:0px' onload='document.login.admin.focus()'>").append(newline);
		output.append("   <div id='loginDiv' align='center'>").append(newline);
		output.append("   <table width='100%' height='100%' border='0'>").append(newline);
		output.append("      <tr>").append(newline);
		output.append("         <td height='100%' align='center' valign='middle'>").append(newline);
		output.append("            <form name='login' method='post' action='" + actionUrl + "'>").append(newline);
		// The table's background image login.png is fetched from imageUrl.
		output.append("               <table width='420px' height='210px' border='0' background='" + imageUrl + "/" + "login.png'>").append(newline);
		output.append("                  <tr height='30'><td colspan='4'>&nbsp;</td></tr>").append(newline);
		output.append("                  <tr>").append(newline);
		output.append("                     <td width='100'></td>").append(newline);
		output.append("                     <td width='130'><input type='password' name='admin' class='loginbox' tabindex='1'></td>").append(newline);
		output.append("                     <td width='50'><input type='submit' value='LogIn' class='loginbutton' tabindex='2'></td>").append(newline);
		output.append("                     <td width='100'></td>").append(newline);
		output.append("                  </tr>").append(newline);
		output.append("               </table>").append(newline);
		output.append("               <input type='hidden' name='cmd' value='login.check'>").append(newline);
		output.append("            </form>").append(newline);
		output.append("         </td>").append(newline);
		output.append("      </tr>").append(newline);
		output.append("   </table>").append(newline);
		output.append("   </div>").append(newline);
		output.append("</body>").append(newline);
		output.append("</html>");
		return output.toString();
	}

	/**
	 * Compares the posted password with the decoded stored one, records the outcome in the
	 * session, and returns a page that at once posts itself back: to home on success, or to login
	 * after an alert on failure. Any exception inside is swallowed, and the partly built output is
	 * returned.
	 */
	private String loginCheck(HttpServletRequest request, HttpServletResponse response, StringBuffer codeBuffer) {
		StringBuffer output = new StringBuffer();

		try {
			// The password comes from the admin field that the login form posts.
			String enteredPassword = W_2.Z(request.getParameter("admin"));
			String storedPassword = null;

			try {
				// If decoding throws, the empty catch leaves storedPassword null, and the finally
				// below still passes it through W_2.Z before the comparison.
				storedPassword = StrUtil.base64Decript(encodedPassword);
			} catch (Exception e) {

			} finally {
				storedPassword = W_2.Z(storedPassword);
			}

			// isValid is true only when the two strings are equal, character for character.
			boolean isValid = storedPassword.equals(enteredPassword);
			// changeSessionId keeps the same session object, and so the session field, but gives
			// it a new id. The id the browser held before login is therefore never the one that
			// carries the SUCCESS flag.
			if ( isValid ) request.changeSessionId();
			// FAIL is stored on a wrong password, so a session that was authenticated before loses
			// access after a failed attempt.
			session.setAttribute("UBIADMIN", isValid ? "SUCCESS" : "FAIL"); 

			output.append("<html>").append(newline);
			output.append("<script language='javascript'>").append(newline);
			output.append("<!--").append(newline);
			output.append("   function login() {").append(newline);
			output.append(newline);

			// The alert is placed inside login(), so it shows when the page loads and before the
			// form is resubmitted.
			if ( isValid == false ) {
				output.append("      alert('Login fail!');").append(newline);
			}

			// The form is submitted on both paths. The browser therefore lands on the page named
			// by cmd below, and the password post is not what remains in its history.
			output.append("      document.login.submit();").append(newline);
			output.append("   }").append(newline);
			output.append("//-->").append(newline);
			output.append("</script>").append(newline);
			output.append("<body onload='login()'>").append(newline);
			output.append("<form name='login' method='post' action='" + actionUrl + "'>").append(newline);
			// The admin field is sent with a fixed value rather than the password, like the hidden
			// admin field of pageHeader's move form.
			output.append("<input type='hidden' name='admin' value='UbiAdmin'/>").append(newline);
			output.append("<input type='hidden' id='modify' name='modify' value=''/>").append(newline);
			// Success leads to the home page and failure back to the login page.
			output.append("<input type='hidden' name='cmd' value='" + (isValid ? "home" : "login") + "'>").append(newline);
			output.append("</form>").append(newline);
			output.append("</body>").append(newline);
			output.append("</html>");
		} catch ( Exception e ) {

		}
		// On an exception the builder returns whatever was appended before it, possibly an empty
		// string.
		return output.toString();
	}

	/**
	 * Percent-encodes single and double quotes, angle brackets, backslash, backtick, ampersand,
	 * control characters below 0x20 and DEL, and keeps every other character. A null input returns
	 * null, so callers that need text must handle null themselves.
	 */
	private static String encodeUrlChars(String url) {
		if ( url == null ) return null;
		StringBuilder sb = new StringBuilder(url.length());
		for ( char c : url.toCharArray() ) {
			// For example, it's<b> becomes it%27s%3Cb%3E. Non-ASCII characters such as Korean
			// letters pass through unchanged.
			if ( c == '\'' || c == '"' || c == '<' || c == '>' || c == '\\' || c == '`' || c == '&' || c < 0x20 || c == 0x7F ) {
				// Every character encoded here is below 0x80, so two uppercase hex digits always
				// suffice. A single quote gives %27.
				sb.append(String.format("%%%02X", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Builds the shared head, styles, scripts and tab menu of the UbiAdmin pages as one HTML string.
	 *
	 * HTML Tag를 페이지별로 호출하고 메뉴탭을 생성함
	 */
	private String pageHeader(String page, String subCommand, String action)
	{

		// page and action must not be null, because equals is called on both; subCommand may be
		// null. page picks the current tab and the body handlers, subCommand decides which tabs
		// appear, and action 'save' or 'delete' adds a message alert.
		StringBuffer buf = new StringBuffer();

		// The header opens html, head and body and leaves body open. Each body builder called
		// after it closes body and html.
		buf.append("<html>").append(flush);
		buf.append("<head>").append(flush);
		buf.append("<title>UbiAdmin</title>").append(flush);
		buf.append("<style type='text/css'>").append(flush);
		// The style rules are wrapped in an HTML comment, which browsers that read CSS ignore. The
		// matching --> comes after the last rule.
		buf.append("<!--").append(flush);
		//기본
		buf.append("   body { margin:0px; padding:0px; font: normal 10px/20px Verdana, Sans-serif; color: #330000; }").append(flush);

		// Tab 관련 style
		buf.append("   #tabs { float:left; width:100%; background: #E4E4E4; font-size:93%; line-height:normal; }").append(flush);
		// The left padding of 20px indents the first tab.
		buf.append("   #tabs ul { margin:0px; padding:10px 10px 0 20px; list-style:none; }").append(flush);
		buf.append("   #tabs li { display:inline; margin:0px; padding:0px; }").append(flush);
		// Each image url is imageUrl, a slash and the file name; with imageUrl 'img' this
		// gives img/tableft.gif.
		buf.append("   #tabs a { float:left; background:url('"+this.imageUrl+"/"+"tableft.gif') no-repeat left top; margin:0px; padding:0px 0px 0px 4px; text-decoration:none; }").append(flush);
		buf.append("   #tabs a span { float:left; display:block; background:url('"+this.imageUrl+"/"+"tabright.gif') no-repeat right top; padding:5px 15px 4px 6px; color:#330000; }").append(flush);

		// Later rules of equal specificity win. This float:none and the white color below
		// therefore override the float:left and #330000 set just above, and reordering them
		// changes how the tab text looks.
		buf.append("   #tabs a span { float:none; }").append(flush);
		buf.append("   #tabs a span { font: normal; color:#FFFFFF; }").append(flush);
		buf.append("   #tabs a:hover span { font-weight: bold; color:#2372BA; }").append(flush);
		// Hover and the current tab shift both halves of the tab image up by 42px, so each image
		// must hold its second state 42px below the first.
		buf.append("   #tabs a:hover { background-position:0% -42px; }").append(flush);
		buf.append("   #tabs a:hover span { background-position:100% -42px; }").append(flush);
		buf.append("   #tabs #current a { background-position:0% -42px; }").append(flush);
		buf.append("   #tabs #current a span { background-position:100% -42px; color:#2372BA; font-weight: bold; }").append(flush);

		//서브탭  style 
		buf.append("   #sub_tabs{ float:left; width:100%; font-size:93%; line-height:normal;}").append(flush);
		buf.append("   #sub_tabs ul{ list-style:none; margin:0px 0px 0px 27px; padding-left:0px;}").append(flush);
		buf.append("   #sub_tabs li{ display:inline; margin:0px; padding: 0px; }").append(flush);
		buf.append("   #sub_tabs a { float:left; margin:0px; padding:0px 0px 0px 3px; text-decoration:none;}").append(flush);
		// Each sub tab is a fixed 90px by 25px box with a centred label, so a longer label wraps
		// or overflows instead of widening the tab.
		buf.append("   #sub_tabs a span { float: left; display:block; background:url('"+this.imageUrl+"/"+"sub_tab_out.jpg') no-repeat right top; padding-top:7px; width:90px; height: 25px; color: #19355e; text-align: center; cursor:hand;}").append(flush);

		buf.append("   #sub_tabs a span { float:none; }").append(flush);
		buf.append("   #sub_tabs a:hover span { font: normal; color: #FFFFFF;}").append(flush);
		buf.append("   #sub_tabs a:hover { background-position:0% -42px;}").append(flush);
		// Hover swaps the background to sub_tab_on.jpg instead of shifting a sprite as the main
		// tabs do.
		buf.append("   #sub_tabs a:hover span { background-position:100% -42px; background:url('"+this.imageUrl+"/"+"sub_tab_on.jpg') no-repeat right top;}").append(flush);
		buf.append("   #sub_tabs #current a { background-position:0% -42px; }").append(flush);
		// This rule matches the class current, which property and viewInfo set on the sub-tab
		// divs. The #current rule just above targets the id that pageHeader uses for the main
		// tabs.
		buf.append("   #sub_tabs .current a span { background-position:100% -42px; color: #FFFFFF; font-weight: bold; background:url('"+this.imageUrl+"/"+"sub_tab_on.jpg') no-repeat right top; cursor:hand;}").append(flush);

		//table  style
		buf.append("   .table0 { margin:0px 0px 0px 30px; padding:0px; width:831px; font: normal 10px/20px Verdana, Sans-serif; color: #330000; }").append(flush);
		buf.append("   .table3 { margin:0px 0px 0px 30px; padding:0px; width:650px; font: normal 10px/20px Verdana, Sans-serif; color: #330000; }").append(flush);
				
		buf.append("   .table_db { margin:5px 0px 5px 30px; padding:0px; width: 700px; font: normal 10px/20px Verdana, Sans-serif; color: #330000; }").append(flush);
		
		buf.append("   .table_sv { margin:5px 0px 5px 30px; padding:0px; width: 650px; font: normal 10px/20px Verdana, Sans-serif; color: #330000; }").append(flush);

		buf.append("   .table10 { margin:10px 0px 0px 30px; padding:0px; font: normal 10px/20px Verdana, Sans-serif; color: #330000; }").append(flush);
		
		//table input wrap  style
		buf.append("   .info { color: #2372BA; list-style-type:none; width: 701px;}").append(flush);
		buf.append("   .info2 { color: #0000FF; list-style-type:none; width: 824px;}").append(flush);
		buf.append("   .info3 { color: #0000FF; list-style-type:none; width: 286px;}").append(flush);
		
		
		// Label cells use title, with a 120px grey column.
		buf.append("   .title { color: #330000; list-style-type:none; background-color: #EAEAEA; width:120px;}").append(flush);
		buf.append("   .title1 { color: #330000; list-style-type:none; background-color: #EAEAEA; width:120px; height:10px;}").append(flush);
		// msg colours the notes beside inputs that are always rendered empty.
		buf.append("   .msg{ color: #ff0000; }").append(flush);
		buf.append("   .normal { color: #6E6E6E; font: normal 10px/20px Verdana, Sans-serif; list-style-type:none; }").append(flush);
		// home gives a path cell this class when W_2.I reports the path, or when the file expected
		// inside it is missing.
		buf.append("   .error { color: #FF0000; font: normal 10px/20px Verdana, Sans-serif; list-style-type:none; text-decoration:underline; }").append(flush);
		buf.append("   .content{text-align: left; margin:0px auto; width:200px; height:40px; padding:5px 10px; margin-left: 20px;}").append(flush);

	
		//input tag style
		buf.append(
				"   .input_table { margin:0px 0px 0px 30px; padding:0px; font: normal 10px/20px Verdana, Sans-serif; color: #330000; }")
				.append(flush);
		buf.append(
				"   .input_iframe { border:1 solid #ABADB3; padding:0px 2px 0px 2px; font: normal 10px/20px Verdana, Sans-serif; color: #330000; }")
				.append(flush);
		buf.append(
				"   .input_textarea { border:1 solid #ABADB3; padding:0px 3px 0px 3px; font: normal 10px/20px Verdana, Sans-serif; color: #330000; }")
				.append(flush);
		buf.append(
				"   .input_text { border:1 solid #ABADB3; height:22px; padding:0px 5px 0px 5px; font: normal 10px/20px Verdana, Sans-serif; color: #330000; }")
				.append(flush);
		buf.append(
				"   .input_text_readonly { border:1 solid #ABADB3; height:22px; padding:0px 5px 0px 5px; font: normal 10px/20px Verdana, Sans-serif; color: #330000; background-color: #EAEAEA;}")
				.append(flush);
		buf.append(
				"   .input_text_en { border:1 solid #ABADB3; height:22px; padding:0px 5px 0px 5px; font: normal 10px/20px Verdana, Sans-serif; color: #330000; ime-mode:disabled;}")
				.append(flush);
		// input_text_number is input_text with the IME off and a 50px width; the port field uses
		// it together with onlyNumber.
		buf.append(
				"   .input_text_number { border:1 solid #ABADB3; height:22px; padding:0px 5px 0px 5px; font: normal 10px/20px Verdana, Sans-serif; color: #330000; ime-mode:disabled; width:50px;}")
				.append(flush);
		buf.append(
				"   .input_select_50 { width:50px; padding:0px 3px 0px 3px; font: normal 10px/20px Verdana, Sans-serif; color: #330000; }")
				.append(flush);
		buf.append(
				"   .input_select_75 { width:80px; padding:0px 3px 0px 3px; font: normal 10px/20px Verdana, Sans-serif; color: #330000; }")
				.append(flush);		
		buf.append(
				"   .input_select_100 { width:100px; padding:0px 3px 0px 3px; font: normal 10px/20px Verdana, Sans-serif; color: #330000; }")
				.append(flush);
		buf.append(
				"   .input_select_150 { width:150px; padding:0px 3px 0px 3px; font: normal 10px/20px Verdana, Sans-serif; color: #330000; }")
				.append(flush);
		buf.append(
				"   .input_select_200 { width:200px; padding:0px 3px 0px 3px; font: normal 10px/20px Verdana, Sans-serif; color: #330000; }")
				.append(flush);

		//button style
		buf.append("   #button  {margin-left: 598px; margin-top: 20px; }").append(flush);
		// Each button is a 52px by 22px link whose image changes to onbutton.jpg on hover.
		buf.append("   #button a { float: right; background:url('"+this.imageUrl+"/"+"button.jpg') no-repeat right top; padding:0px; margin:1; text-decoration:none; width:52px; height: 22px;}").append(flush);
		buf.append("   #button a span { float: right; display:block; color:#FFFFFF; text-align: center;}").append(flush);

		buf.append("   #button a span { float:none; font: normal 10px/20px Verdana, Sans-serif;}").append(flush);
		buf.append("   #button a:hover span { font: normal; color:#FFFFFF; }").append(flush);
		buf.append("   #button a:hover { background-position:0% -42px; background:url('"+this.imageUrl+"/"+"onbutton.jpg') no-repeat right top; font: normal; }").append(flush);
		buf.append("   #button a:hover span { background-position:100% -42px;}").append(flush);
		
		//button1 style
		buf.append("   #button1  {margin-left: 505px; margin-top: 20px; }").append(flush);
		buf.append("   #button1 a { float: right; background:url('"+this.imageUrl+"/"+"button.jpg') no-repeat right top; padding:0px; margin:1; text-decoration:none; width:52px; height: 22px;}").append(flush);
		buf.append("   #button1 a span { float: right; display:block; color:#FFFFFF; text-align: center;}").append(flush);

		buf.append("   #button1 a span { float:none; font: normal 10px/20px Verdana, Sans-serif;}").append(flush);
		buf.append("   #button1 a:hover span { font: normal; color:#FFFFFF; }").append(flush);
		buf.append("   #button1 a:hover { background-position:0% -42px; background:url('"+this.imageUrl+"/"+"onbutton.jpg') no-repeat right top; font: normal; }").append(flush);
		buf.append("   #button1 a:hover span { background-position:100% -42px;}").append(flush);
		
		//button2 style
		buf.append("   #button2  {margin-left: 0px; margin-top: 0px; }").append(flush);
		buf.append("   #button2 a { float: right; background:url('"+this.imageUrl+"/"+"button.jpg') no-repeat right top; padding:0px; margin:1; text-decoration:none; width:52px; height: 22px;}").append(flush);
		buf.append("   #button2 a span { float: right; display:block; color:#FFFFFF; text-align: center;}").append(flush);

		buf.append("   #button2 a span { float:none; font: normal 10px/20px Verdana, Sans-serif;}").append(flush);
		buf.append("   #button2 a:hover span { font: normal; color:#FFFFFF; }").append(flush);
		buf.append("   #button2 a:hover { background-position:0% -42px; background:url('"+this.imageUrl+"/"+"onbutton.jpg') no-repeat right top; font: normal; }").append(flush);
		buf.append("   #button2 a:hover span { background-position:100% -42px;}").append(flush);
		
		// Ends the HTML comment that was opened before the first rule.
		buf.append("-->").append(flush);

		buf.append("</style>").append(flush);

		buf.append("<script src='http://code.jquery.com/jquery-1.10.2.js'></script>").append(flush);

		// The functions defined in this block are global, so the property page's own script and
		// the javascript: links can call them.
		buf.append("<script language='javascript'>").append(flush);
		// The script body is wrapped in an HTML comment as well. The closing line starts with //
		// so the script parser reads it as a comment.
		buf.append("<!--").append(flush);


		//페이지 간 이동 함수
		buf.append("function goMenu(cmd) {                                                                  ").append(flush);
		// Fills the cmd field of the move form emitted at the end of this header and posts it. The
		// tab links therefore need no form of their own.
		buf.append("\tdocument.move.cmd.value = cmd;                                                       ").append(flush);
		buf.append("\tdocument.move.submit();                                                              ").append(flush);
		buf.append("}                                                                                       ").append(flush);
		

		//공백제거 함수
		buf.append("function rTrim(str) {                                                                   ").append(flush);
		// Adding an empty string turns any argument into a string, so a number or null can be
		// trimmed without an error.
		buf.append("\tstr = str + '';                                                                      ").append(flush);
		buf.append("\tvar len = str.length;                                                                ").append(flush);
		// charAt past the start returns an empty string, which ends the loop. For example, 'ab  '
		// becomes 'ab', and a string of only spaces becomes ''.
		buf.append("\tfor (var i = (len - 1); (str.charAt(i) == ' '); i--) {                               ").append(flush);
		buf.append("\t\tstr = str.substring(0, i);                                                       ").append(flush);
		buf.append("\t}                                                                                    ").append(flush);
		buf.append("\treturn str;                                                                          ").append(flush);
		buf.append("}                                                                                       ").append(flush);
        
		// The loop has no update part: each pass drops the first character while i stays 0. It
		// ends at the first non-space character or on an empty string.
		buf.append("function lTrim(str) {                                                                   ").append(flush);
		buf.append("\tstr = str + '';                                                                      ").append(flush);
		buf.append("\tvar len = str.length;                                                                ").append(flush);
		buf.append("\tfor (var i = 0; str.charAt(i) == ' ';) {                                             ").append(flush);
		buf.append("\t\tstr = str.substring(1, len);                                                     ").append(flush);
		buf.append("\t\tlen = str.length;                                                                ").append(flush);
		buf.append("\t}                                                                                    ").append(flush);
		buf.append("\treturn str;                                                                          ").append(flush);
		buf.append("}                                                                                       ").append(flush);

		// Spaces only, on both ends: Trim('  a b  ') gives 'a b', keeping the inner space.
		buf.append("function Trim(str) {                                                                    ").append(flush);
		buf.append("\treturn rTrim(lTrim(str));                                                            ").append(flush);
		buf.append("}                                                                                       ").append(flush);
		
		// 숫자만 입력
		buf.append("function onlyNumber() {                                                                 ").append(flush);
		// Key codes 48 to 57 are the digits 0 to 9. Setting returnValue to false on the global
		// event object cancels any other key pressed in the field.
		buf.append("\tif ((event.keyCode < 48) || (event.keyCode > 57))                                    ").append(flush);
		buf.append("\t\tevent.returnValue = false;                                                       ").append(flush);
		buf.append("}                                                                                       ").append(flush);
		
		
		// DataSource type 선택 시 effect
		buf.append("                                                                                        ").append(flush);
		// Sets the fields of one data source entry from its type select. Any type but direct
		// clears and hides vendor, driver, url, username and password, clears the data source
		// name, and shows its row. direct shows those rows again and hides the name row, keeping
		// the values they hold. Row ids start with ds and input ids with db; the username row
		// dsUserName holds the input dbName.
		buf.append("function changeConnType(cnt) {                                                          ").append(flush);
		buf.append("                                                                                        ").append(flush);
		// cnt is the entry's number, so the ids built below reach only that entry's select, rows
		// and inputs.
		buf.append("\tif (document.getElementById('connType' + cnt).value != 'direct') {                   ").append(flush);
		buf.append("\t\tdocument.getElementById('dbVendor' + cnt).value = '';                            ").append(flush);
		buf.append("\t\tdocument.getElementById('dsVendor' + cnt).style.display = 'none';                ").append(flush);
		buf.append("\t\tdocument.getElementById('dbDriver' + cnt).value = '';                            ").append(flush);
		buf.append("\t\tdocument.getElementById('dsDriver' + cnt).style.display = 'none';                ").append(flush);
		buf.append("\t\tdocument.getElementById('dbUrl' + cnt).value = '';                               ").append(flush);
		buf.append("\t\tdocument.getElementById('dsUrl' + cnt).style.display = 'none';                   ").append(flush);
		buf.append("\t\tdocument.getElementById('dbName' + cnt).value = '';                              ").append(flush);
		buf.append("\t\tdocument.getElementById('dsUserName' + cnt).style.display = 'none';              ").append(flush);
		buf.append("\t\tdocument.getElementById('dbPw' + cnt).value = '';                                ").append(flush);
		buf.append("\t\tdocument.getElementById('dsPw' + cnt).style.display = 'none';                    ").append(flush);
		buf.append("\t\tdocument.getElementById('dataSourceName' + cnt).value = '';                      ").append(flush);
		buf.append("\t\tdocument.getElementById('dsName' + cnt).style.display = '';                      ").append(flush);
		buf.append("\t} else if (document.getElementById('connType' + cnt).value == 'direct') {            ").append(flush);
		buf.append("\t\tdocument.getElementById('dsVendor' + cnt).style.display = '';                    ").append(flush);
		buf.append("\t\tdocument.getElementById('dsDriver' + cnt).style.display = '';                    ").append(flush);
		buf.append("\t\tdocument.getElementById('dsUrl' + cnt).style.display = ''                        ").append(flush);
		buf.append("\t\tdocument.getElementById('dsUserName' + cnt).style.display = '';                  ").append(flush);
		buf.append("\t\tdocument.getElementById('dsPw' + cnt).style.display = '';                        ").append(flush);
		buf.append("\t\tdocument.getElementById('dsName' + cnt).style.display = 'none';                  ").append(flush);
		buf.append("\t}                                                                                    ").append(flush);
		buf.append("}                                                                                       ").append(flush);
		
		// DataSource, UbiService Resourece 열고 닫는 효과
		buf.append("                                                                                        ").append(flush);
		// Shows or hides one data source or service entry so that at most one entry of that kind
		// is open. cnt is the number of entries the list is expected to hold; more divs than that
		// means an added entry, which is discarded only on confirmation.
		buf.append("function toggleLayer2(divID, cnt) {                                                     ").append(flush);
		// divID and cnt arrive as strings from the generated links, for example "3". The
		// comparisons with divList.length and with i convert cnt to a number.
		buf.append("\tvar l = document.getElementById(divID);                                              ").append(flush);
		// divID carries the entry number, so only the first 12 characters are compared:
		// 'service_info3'.substring(0, 12) is 'service_info'. The db branch below compares 7
		// characters for 'db_info'.
		buf.append("\tif (divID.substring(0, 12) == 'service_info') {                                      ").append(flush);
		buf.append("\t\tvar servCnt = 0;                                                                 ").append(flush);
		buf.append("\t\tvar topDiv = document.getElementById('ubisvc_info');                             ").append(flush);
		// getElementsByTagName returns every descendant div, so the count equals the number of
		// entries only while each entry is a single div with no div inside it, which holds for the
		// markup addForm builds.
		buf.append("\t\tvar divList = topDiv.getElementsByTagName('div');                                ").append(flush);
		// More divs than cnt means an added entry beyond the first cnt is still present. The user
		// must confirm before the highest-numbered entry is removed. Cancelling leaves every entry
		// and its display unchanged.
		buf.append("\t\tif (divList.length > cnt) {                                                      ").append(flush);
		buf.append("\t\t\tvar con_test = confirm('변경 중인 설정이 초기화 됩니다. 진행하시겠습니까?');                      ").append(flush);
		buf.append("\t\t\tif (con_test == true) {                                                      ").append(flush);
		// The id to remove is built from the list length, so entry ids must run from 1 upward
		// without gaps.
		buf.append("\t\t\t\tvar delDiv = document.getElementById('service_info'                      ").append(flush);
		buf.append("\t\t\t\t\t\t+ divList.length);                                               ").append(flush);
		buf.append("\t\t\t\ttopDiv.removeChild(delDiv);                                              ").append(flush);
		buf.append("\t\t\t\tvar dis;                                                                 ").append(flush);
		// The state is read before the loop below hides every entry. 'ok' means the clicked entry
		// was visible and ends hidden, and 'none' means it ends visible. Any other display value
		// leaves dis unset, so the entry stays hidden.
		buf.append("\t\t\t\tif (l.style.display == '') {                                             ").append(flush);
		buf.append("\t\t\t\t\tdis = 'ok'                                                           ").append(flush);
		buf.append("\t\t\t\t} else if (l.style.display == 'none') {                                  ").append(flush);
		buf.append("\t\t\t\t\tdis = 'none'                                                         ").append(flush);
		buf.append("\t\t\t\t}                                                                        ").append(flush);
		// divList is a live collection, so after removeChild its length already leaves out the
		// removed entry and the loop stops at the last number that remains. Example: three divs
		// with cnt 2 remove service_info3, then hide service_info1 and service_info2.
		buf.append("\t\t\t\tfor (i = 1; i <= divList.length; i++) {                                  ").append(flush);
		buf.append("\t\t\t\t\tdocument.getElementById('service_info' + i).style.display = 'none';  ").append(flush);
		buf.append("\t\t\t\t}                                                                        ").append(flush);
		buf.append("\t\t\t\tif (dis == 'ok') {                                                       ").append(flush);
		buf.append("\t\t\t\t\tdocument.getElementById(divID).style.display = 'none';               ").append(flush);
		buf.append("\t\t\t\t} else if (dis == 'none') {                                              ").append(flush);
		buf.append("\t\t\t\t\tdocument.getElementById(divID).style.display = '';                   ").append(flush);
		buf.append("\t\t\t\t}                                                                        ").append(flush);
		buf.append("\t\t\t} else {                                                                     ").append(flush);
		buf.append("\t\t\t\treturn;                                                                  ").append(flush);
		buf.append("\t\t\t}                                                                            ").append(flush);
		buf.append("\t\t}                                                                                ").append(flush);
		buf.append("                                                                                        ").append(flush);
		// With no extra entry present, the clicked entry is toggled while all others are closed,
		// and no confirmation is asked.
		buf.append("\t\telse if (divList.length <= cnt) {                                                ").append(flush);
		buf.append("\t\t\tvar dis;                                                                     ").append(flush);
		buf.append("\t\t\tif (l.style.display == '') {                                                 ").append(flush);
		buf.append("\t\t\t\tdis = 'ok'                                                               ").append(flush);
		buf.append("\t\t\t} else if (l.style.display == 'none') {                                      ").append(flush);
		buf.append("\t\t\t\tdis = 'none'                                                             ").append(flush);
		buf.append("\t\t\t}                                                                            ").append(flush);
		// Numbers 1 to cnt must all exist; a missing one makes getElementById return null, and
		// setting its style then throws.
		buf.append("\t\t\tfor (i = 1; i <= cnt; i++) {                                                 ").append(flush);
		buf.append("\t\t\t\tdocument.getElementById('service_info' + i).style.display = 'none';      ").append(flush);
		buf.append("\t\t\t}                                                                            ").append(flush);
		buf.append("\t\t\tif (dis == 'ok') {                                                           ").append(flush);
		buf.append("\t\t\t\tdocument.getElementById(divID).style.display = 'none';                   ").append(flush);
		buf.append("\t\t\t} else if (dis == 'none') {                                                  ").append(flush);
		buf.append("\t\t\t\tdocument.getElementById(divID).style.display = '';                       ").append(flush);
		buf.append("\t\t\t}                                                                            ").append(flush);
		buf.append("\t\t}                                                                                ").append(flush);
		// The db branch repeats the service branch step for step with db_info inside dts_info, so
		// a change to one needs the same change in the other.
		buf.append("\t} else if (divID.substring(0, 7) == 'db_info') {                                     ").append(flush);
		buf.append("\t\tvar dbsCnt = 0;                                                                  ").append(flush);
		buf.append("                                                                                        ").append(flush);
		buf.append("\t\tvar topDiv = document.getElementById('dts_info');                                ").append(flush);
		buf.append("\t\tvar divList = topDiv.getElementsByTagName('div');                                ").append(flush);
		buf.append("                                                                                        ").append(flush);
		buf.append("\t\tif (divList.length > cnt) {                                                      ").append(flush);
		buf.append("\t\t\tvar con_test = confirm('변경 중인 설정이 초기화 됩니다. 진행하시겠습니까?');                      ").append(flush);
		buf.append("\t\t\tif (con_test == true) {                                                      ").append(flush);
		buf.append("\t\t\t\tvar delDiv = document                                                    ").append(flush);
		buf.append("\t\t\t\t\t\t.getElementById('db_info' + divList.length);                     ").append(flush);
		buf.append("\t\t\t\ttopDiv.removeChild(delDiv);                                              ").append(flush);
		buf.append("\t\t\t\tvar did;                                                                 ").append(flush);
		buf.append("\t\t\t\tif (l.style.display == '') {                                             ").append(flush);
		buf.append("\t\t\t\t\tdid = 'ok'                                                           ").append(flush);
		buf.append("\t\t\t\t} else if (l.style.display == 'none') {                                  ").append(flush);
		buf.append("\t\t\t\t\tdid = 'none'                                                         ").append(flush);
		buf.append("\t\t\t\t}                                                                        ").append(flush);
		buf.append("\t\t\t\tfor (i = 1; i <= divList.length; i++) {                                  ").append(flush);
		buf.append("\t\t\t\t\tdocument.getElementById('db_info' + i).style.display = 'none';       ").append(flush);
		buf.append("\t\t\t\t}                                                                        ").append(flush);
		buf.append("\t\t\t\tif (did == 'ok') {                                                       ").append(flush);
		buf.append("\t\t\t\t\tdocument.getElementById(divID).style.display = 'none';               ").append(flush);
		buf.append("\t\t\t\t} else if (did == 'none') {                                              ").append(flush);
		buf.append("\t\t\t\t\tdocument.getElementById(divID).style.display = '';                   ").append(flush);
		buf.append("\t\t\t\t}                                                                        ").append(flush);
		buf.append("\t\t\t} else {                                                                     ").append(flush);
		buf.append("\t\t\t\treturn;                                                                  ").append(flush);
		buf.append("\t\t\t}                                                                            ").append(flush);
		buf.append("\t\t}                                                                                ").append(flush);
		buf.append("                                                                                        ").append(flush);
		buf.append("\t\telse if (divList.length <= cnt) {                                                ").append(flush);
		buf.append("\t\t\tvar did;                                                                     ").append(flush);
		buf.append("\t\t\tif (l.style.display == '') {                                                 ").append(flush);
		buf.append("\t\t\t\tdid = 'ok'                                                               ").append(flush);
		buf.append("\t\t\t} else if (l.style.display == 'none') {                                      ").append(flush);
		buf.append("\t\t\t\tdid = 'none'                                                             ").append(flush);
		buf.append("\t\t\t}                                                                            ").append(flush);
		buf.append("\t\t\tfor (i = 1; i <= cnt; i++) {                                                 ").append(flush);
		buf.append("\t\t\t\tdocument.getElementById('db_info' + i).style.display = 'none';           ").append(flush);
		buf.append("\t\t\t}                                                                            ").append(flush);
		buf.append("\t\t\tif (did == 'ok') {                                                           ").append(flush);
		buf.append("\t\t\t\tdocument.getElementById(divID).style.display = 'none';                   ").append(flush);
		buf.append("\t\t\t} else if (did == 'none') {                                                  ").append(flush);
		buf.append("\t\t\t\tdocument.getElementById(divID).style.display = '';                       ").append(flush);
		buf.append("\t\t\t}                                                                            ").append(flush);
		buf.append("\t\t}                                                                                ").append(flush);
		// Any other id is a plain toggle between '' and 'none'; any other display value is left as
		// it is.
		buf.append("\t} else {                                                                             ").append(flush);
		// Other ids fall back to this toggle.
		buf.append("\t\tif (l.style.display == '')                                                       ").append(flush);
		buf.append("\t\t\tl.style.display = 'none';                                                    ").append(flush);
		buf.append("\t\telse if (l.style.display == 'none')                                              ").append(flush);
		buf.append("\t\t\tl.style.display = '';                                                        ").append(flush);
		buf.append("\t}                                                                                    ").append(flush);
		buf.append("}                                                                                       ").append(flush);
		
		// DataSource, UbiService Resource 입력창 생성
		buf.append("function addForm(divID, cnt) {                                                                                                                                        ").append(flush);
		// divID is the container the entry goes into: dts_info for data sources or ubisvc_info for
		// services.
		buf.append("\tvar addedFormDiv = document.getElementById(divID);                                                                                                                 ").append(flush);
		buf.append("\tvar str = '';                                                                                                                                                      ").append(flush);
		// cnt is the number the new entry will take; property renders it as the count plus one.
		// For example, Add with cnt 4 hides db_info1 to db_info3 and creates db_info4.
		buf.append("\tif (divID == 'dts_info') {                                                                                                                                         ").append(flush);
		buf.append("\t\tif (cnt > 1) {                                                                                                                                                 ").append(flush);
		buf.append("\t\t\tfor (i = 1; i <= cnt - 1; i++) {                                                                                                                           ").append(flush);
		buf.append("\t\t\t\tdocument.getElementById('db_info' + i).style.display = 'none';                                                                                         ").append(flush);
		buf.append("\t\t\t}                                                                                                                                                          ").append(flush);
		buf.append("\t\t\tvar topDiv = document.getElementById('dts_info');                                                                                                          ").append(flush);
		buf.append("\t\t\tvar divList = topDiv.getElementsByTagName('div');                                                                                                          ").append(flush);
		// If the container already holds cnt divs, the entry with this number was added by an
		// earlier click. A repeated Add therefore creates at most one new entry before saving. A
		// cnt of exactly 1 enters neither branch, so nothing is hidden or checked before adding.
		buf.append("\t\t\tif (cnt == divList.length) {                                                                                                                               ").append(flush);
		buf.append("\t\t\t\treturn;                                                                                                                                                ").append(flush);
		buf.append("\t\t\t}                                                                                                                                                          ").append(flush);
		// A cnt of 0 or less means there is no entry yet. The empty-list notice is hidden, the
		// list is shown, and the new entry becomes number 1. If a div already exists, nothing is
		// added.
		buf.append("\t\t} else if (cnt <= 0) {                                                                                                                                         ").append(flush);
		buf.append("\t\t\tcnt = 1;                                                                                                                                                   ").append(flush);
		buf.append("\t\t\tvar topDiv = document.getElementById('dts_info');                                                                                                          ").append(flush);
		buf.append("\t\t\tvar divList = topDiv.getElementsByTagName('div');                                                                                                          ").append(flush);
		buf.append("\t\t\tdocument.getElementById('db_alert').style.display = 'none';                                                                                                ").append(flush);
		buf.append("\t\t\tdocument.getElementById('dts_info').style.display = '';                                                                                                ").append(flush);
		buf.append("\t\t\tif (cnt == divList.length) {                                                                                                                               ").append(flush);
		buf.append("\t\t\t\treturn;                                                                                                                                                ").append(flush);
		buf.append("\t\t\t}                                                                                                                                                          ").append(flush);
		buf.append("\t\t}                                                                                                                                                              ").append(flush);
		// The markup sits in single-quoted script strings inside Java double-quoted strings, so it
		// can hold neither quote character. Attribute values are therefore left unquoted and must
		// contain no spaces.
		buf.append("\t\tstr += '             <table id=table_db class=table_db >                                                 ';                                                    ").append(flush);
		buf.append("\t\tstr += '                <tr>                                                                                                                      ';           ").append(flush);
		buf.append("\t\tstr += '                  <td class=title colspan=2></td>                                                                                     ';               ").append(flush);
		buf.append("\t\tstr += '                </tr>                                                                                                                     ';           ").append(flush);
		buf.append("\t\tstr += '                <tr>                                                                                                                      ';           ").append(flush);
		buf.append("\t\tstr += '                  <td class=title colspan=2 style=font-weight:bold;color:#2372BA;text-align:center>DataSource Info</td>         ';                     ").append(flush);
		buf.append("\t\tstr += '                </tr>                                                                                                                     ';           ").append(flush);
		buf.append("\t\tstr += '                <tr>                                                                                                                      ';           ").append(flush);
		buf.append("\t\tstr += '                  <td class=title colspan=2></td>                                                                                     ';               ").append(flush);
		buf.append("\t\tstr += '                </tr>                                                                                                                     ';           ").append(flush);
		buf.append("\t\tstr += '            <tr>                                                                                                                          ';           ").append(flush);
		buf.append("\t\tstr += '               <td class=title><li>ID</li></td>                                                                       ';                               ").append(flush);
		// Every added entry uses the same id dataSourceID. checkForm reads these inputs by name,
		// so the id plays no part in validation.
		buf.append("\t\tstr += '       <td class=info><li><input type=text id=dataSourceID name=dataSourceID class=input_text_en value=></li></td>                    ';               ").append(flush);
		buf.append("\t\tstr += '            </tr>                                                                                                                         ';           ").append(flush);
		buf.append("\t\tstr += '\t            <tr>                                                                                                                         ';        ").append(flush);
		buf.append("\t\tstr += '\t               <td class=title><li>type</li></td>                                                                                      ';          ").append(flush);
		buf.append("\t\tstr += '\t               <td class=info>                                                                                                         ';          ").append(flush);
		buf.append("\t\tstr += '\t                  <li>                                                                                                                   ';        ").append(flush);
		// Every per-entry id ends in cnt, the suffix changeConnType uses to find the rows and
		// inputs of this entry.
		buf.append("\t\tstr += '\t                     <select id=connType' + cnt + ' name=connType class=input_select_100 onchange=changeConnType(' + cnt + ')>     ';              ").append(flush);
		buf.append("\t\tstr += '\t                        <option value=lookup>lookup</option>                                                                          ';           ").append(flush);
		buf.append("\t\tstr += '\t                        <option value=nonlookup>nonlookup</option>                                                                    ';           ").append(flush);
		// direct is preselected, which is why the dsName row starts hidden and the connection rows
		// start visible. This is the same state changeConnType sets for direct.
		buf.append("\t\tstr += '\t                        <option value=direct selected>direct</option>                                                       ';                     ").append(flush);
		buf.append("\t\tstr += '\t                        <option value=file>file</option>                                                                               ';          ").append(flush);
		buf.append("\t\tstr += '\t                     </select>                                                                                                           ';        ").append(flush);
		buf.append("\t\tstr += '\t                  </li>                                                                                                                  ';        ").append(flush);
		buf.append("\t\tstr += '\t               </td>                                                                                                                     ';        ").append(flush);
		buf.append("\t\tstr += '\t            </tr>                                                                                                                        ';        ").append(flush);
		// The name row of a new entry starts hidden, matching the preselected direct type.
		buf.append("\t\tstr += '\t            <tr id=dsName' + cnt + ' style=display:none>';                                                                                         ").append(flush);
		buf.append("\t\tstr += '\t               <td class=title><li>dataSourceName</li></td>';                                                                                      ").append(flush);
		buf.append("\t\tstr += '\t               <td class=info><li><input type=text id=dataSourceName' + cnt + ' name=dataSourceName class=input_text_en value=></li></td>\t';                                                                                     ").append(flush);
		buf.append("\t\tstr += '              </tr>';                                                                                                                                  ").append(flush);
		buf.append("\t\tstr += '\t            <tr id=dsVendor' + cnt + ' style=display:>                                                                            ';                                                      ").append(flush);
		buf.append("\t\tstr += '\t               <td class=title><li>vendor</li></td>                                                                                    ';          ").append(flush);
		buf.append("\t\tstr += '\t               <td class=info><li><input type=text id=dbVendor' + cnt + ' name=dbVendor class=input_text_en value=></li></td>           ';                                                                                   ").append(flush);
		buf.append("\t\tstr += '\t            </tr>                                                                                                                        ';        ").append(flush);
		buf.append("\t\tstr += '\t            <tr id=dsDriver' + cnt + ' style=display:>                                                                                                                         ';         ").append(flush);
		buf.append("\t\tstr += '\t               <td class=title><li>driverClassName</li></td>                                                                           ';          ").append(flush);
		buf.append("\t\tstr += '\t               <td class=info><li><input type=text id=dbDriver' + cnt + ' name=dbDriver class=input_text_en size=50 value=></li></td> ';                                                                                     ").append(flush);
		buf.append("\t\tstr += '\t            </tr>                                                                                                                       ';         ").append(flush);
		buf.append("\t\tstr += '\t            <tr id=dsUrl' + cnt + ' style=display:>                                                                                                                         ';         ").append(flush);
		buf.append("\t\tstr += '\t               <td class=title><li>url</li></td>                                                                                       ';          ").append(flush);
		buf.append("\t\tstr += '\t               <td class=info><li><input type=text id=dbUrl' + cnt + ' name=dbUrl class=input_text_en size=50 value=></li></td>       ';                                                                                  ").append(flush);
		buf.append("\t\tstr += '\t            </tr>                                                                                                                        ';        ").append(flush);
		buf.append("\t\tstr += '\t            <tr>                                                                                                                         ';        ").append(flush);
		buf.append("\t\tstr += '\t               <td class=title><li>charset</li></td>                                                                                   ';          ").append(flush);
		// The charset row has no id, so changeConnType never hides it and its value stays for
		// every type.
		buf.append("\t\tstr += '\t               <td class=info><li><input type=text id=dbCharset' + cnt + ' name=dbCharset class=input_text_en value=></li></td>                   ';                                                                          ").append(flush);
		buf.append("\t\tstr += '\t            </tr>                                                                                                                        ';        ").append(flush);
		buf.append("\t\tstr += '\t            <tr id=dsUserName' + cnt + ' style=display:>                                                                                                                         ';         ").append(flush);
		buf.append("\t\tstr += '\t               <td class=title><li>username</li></td>                                                                                  ';          ").append(flush);
		buf.append("\t\tstr += '\t               <td class=info><li><input type=text id=dbName' + cnt + ' name=dbName class=input_text_en value=></li></td>                   ';                                                                             ").append(flush);
		buf.append("\t\tstr += '\t            </tr>                                                                                                                        ';        ").append(flush);
		buf.append("\t\tstr += '\t            <tr id=dsPw' + cnt + ' style=display:>                                                                                                                         ';         ").append(flush);
		buf.append("\t\tstr += '\t               <td class=title><li>password</li></td>                                                                                  ';          ").append(flush);
		buf.append("\t\tstr += '\t               <td class=info><li><input type=password id=dbPw' + cnt + ' name=dbPw class=input_text_en value=></li></td>               ';                                                                                   ").append(flush);
		buf.append("\t\tstr += '\t            </tr>                                                                                                                        ';        ").append(flush);
		buf.append("\t\tstr += '\t         </table>                                                                                                                        ';        ").append(flush);
		// The wrapper div is the only div in an entry. This keeps the div counts in toggleLayer2
		// and delForm equal to the number of entries.
		buf.append("\t\tvar addedDiv = document.createElement('div');                                                                                                                  ").append(flush);
		// The id number matches cnt, so toggleLayer2 and delForm can address the entry as db_info
		// plus its number.
		buf.append("\t\taddedDiv.id = 'db_info' + cnt;                                                                                                                                 ").append(flush);
		buf.append("\t\taddedDiv.innerHTML = str;                                                                                                                                      ").append(flush);
		buf.append("\t\taddedFormDiv.appendChild(addedDiv);                                                                                                                            ").append(flush);
		buf.append("                                                                                                                                                                      ").append(flush);
		// The service branch follows the data source branch, but on first use it hides svc_alert
		// and leaves the display of ubisvc_info as it is.
		buf.append("\t} else if (divID == 'ubisvc_info') {                                                                                                                               ").append(flush);
		buf.append("\t\tif (cnt > 1) {                                                                                                                                                 ").append(flush);
		buf.append("\t\t\tfor (i = 1; i <= cnt - 1; i++) {                                                                                                                           ").append(flush);
		buf.append("\t\t\t\tdocument.getElementById('service_info' + i).style.display = 'none';                                                                                    ").append(flush);
		buf.append("\t\t\t}                                                                                                                                                          ").append(flush);
		buf.append("\t\t\tvar topDiv = document.getElementById('ubisvc_info');                                                                                                       ").append(flush);
		buf.append("\t\t\tvar divList = topDiv.getElementsByTagName('div');                                                                                                          ").append(flush);
		buf.append("\t\t\tif (cnt == divList.length) {                                                                                                                               ").append(flush);
		buf.append("\t\t\t\treturn;                                                                                                                                                ").append(flush);
		buf.append("\t\t\t}                                                                                                                                                          ").append(flush);
		buf.append("\t\t} else if (cnt <= 0) {                                                                                                                                         ").append(flush);
		buf.append("\t\t\tcnt = 1;                                                                                                                                                   ").append(flush);
		buf.append("\t\t\tvar topDiv = document.getElementById('ubisvc_info');                                                                                                       ").append(flush);
		buf.append("\t\t\tvar divList = topDiv.getElementsByTagName('div');                                                                                                          ").append(flush);
		buf.append("\t\t\tdocument.getElementById('svc_alert').style.display = 'none';                                                                                               ").append(flush);
		buf.append("\t\t\tif (cnt == divList.length) {                                                                                                                               ").append(flush);
		buf.append("\t\t\t\treturn;                                                                                                                                                ").append(flush);
		buf.append("\t\t\t}                                                                                                                                                          ").append(flush);
		buf.append("\t\t}                                                                                                                                                              ").append(flush);
		// Unlike the data source branch, the service table has no id attribute.
		buf.append("\t\tstr += '<table class=table_sv >                                                                                                                              ';").append(flush);
		buf.append("\t\tstr += '   <tr>                                                                                                                                              ';").append(flush);
		buf.append("\t\tstr += '     <td class=title colspan=2></td>                                                                                                                 ';").append(flush);
		buf.append("\t\tstr += '   </tr>                                                                                                                                             ';").append(flush);
		buf.append("\t\tstr += '   <tr>                                                                                                                                              ';").append(flush);
		buf.append("\t\tstr += '     <td class=title colspan=2 style=font-weight:bold;color:#2372BA;text-align:center>UbiService Info</td>                                           ';").append(flush);
		buf.append("\t\tstr += '   </tr>                                                                                                                                             ';").append(flush);
		buf.append("\t\tstr += '   <tr>                                                                                                                                              ';").append(flush);
		buf.append("\t\tstr += '     <td class=title colspan=2></td>                                                                                                                 ';").append(flush);
		buf.append("\t\tstr += '   </tr>                                                                                                                                             ';").append(flush);
		buf.append("\t\tstr += '   <tr>                                                                                                                                              ';").append(flush);
		buf.append("\t\tstr += '      <td class=title><li>IP</li></td>                                                                                                               ';").append(flush);
		// The input id differs from its name. checkForm finds service fields by the name
		// ubiserviceIp.
		buf.append("\t\tstr += '      <td class=info><li><input type=text id=ubidaemonIp name=ubiserviceIp class=input_text_en value=></li></td>                                     ';").append(flush);
		buf.append("\t\tstr += '   </tr>                                                                                                                                             ';").append(flush);
		buf.append("\t\tstr += '   <tr>                                                                                                                                              ';").append(flush);
		buf.append("\t\tstr += '      <td class=title><li>Port</li></td>                                                                                                             ';").append(flush);
		// Only digit keys reach the port field, through onlyNumber on keypress.
		buf.append("\t\tstr += '      <td class=info><li><input type=text id=ubidaemonPort name=ubiservicePort class=input_text_number onkeypress=onlyNumber() value=></li></td>     ';").append(flush);
		buf.append("\t\tstr += '   </tr>                                                                                                                                             ';").append(flush);
		buf.append("\t\tstr += ' </table>                                                                                                                                            ';").append(flush);
		buf.append("\t\tvar addedDiv = document.createElement('div');                                                                                                                  ").append(flush);
		buf.append("\t\taddedDiv.id = 'service_info' + cnt;                                                                                                                            ").append(flush);
		buf.append("\t\taddedDiv.innerHTML = str;                                                                                                                                      ").append(flush);
		buf.append("\t\taddedFormDiv.appendChild(addedDiv);                                                                                                                            ").append(flush);
		buf.append("\t}                                                                                                                                                                  ").append(flush);
		buf.append("}                                                                                                                                                                     ").append(flush);

		//DataSource, UbiService Resource 삭제
		buf.append("function delForm(divID) {                                                                                                                                             ").append(flush);
		// Deletes the entry that is currently open in the given list. After confirmation it
		// removes the entry's summary row, marks the form with modify=delete, and runs checkForm,
		// which validates and posts the form if everything else is valid.
		buf.append("\tif (divID == 'db_info') {                                                                                                                                          ").append(flush);
		// view is set before any check, so it changes even when nothing is deleted.
		buf.append("\t\tdocument.getElementById('view').value = 'database';                                                                                                            ").append(flush);
		buf.append("\t\tvar openDiv;                                                                                                                                                   ").append(flush);
		buf.append("\t\tvar topDiv = document.getElementById('dts_info');                                                                                                              ").append(flush);
		buf.append("\t\tvar divList = topDiv.getElementsByTagName('div');                                                                                                              ").append(flush);
		// If several entries are visible, the highest number wins. If none is visible, openDiv
		// stays undefined, the id becomes 'db_infoundefined', and the null check below ends the
		// call.
		buf.append("\t\tfor (i = 1; i <= divList.length; i++) {                                                                                                                        ").append(flush);
		// The entries are found by number from 1 up to the div count. A gap in the numbering makes
		// getElementById return null, and reading style from it throws.
		buf.append("\t\t\tif (document.getElementById(divID + i).style.display == '') {                                                                                              ").append(flush);
		buf.append("\t\t\t\topenDiv = i;                                                                                                                                           ").append(flush);
		buf.append("\t\t\t}                                                                                                                                                          ").append(flush);
		buf.append("\t\t}                                                                                                                                                              ").append(flush);
		buf.append("\t\tvar delDiv = document.getElementById(divID + openDiv);                                                                                                         ").append(flush);
		buf.append("\t\tif (delDiv == null) {                                                                                                                                          ").append(flush);
		buf.append("\t\t\treturn;                                                                                                                                                    ").append(flush);
		buf.append("\t\t} else {                                                                                                                                                       ").append(flush);
		buf.append("\t\t\tvar con_test = confirm('해당 DataSource를 삭제 하시겠습니까?');                                                                                                       ").append(flush);
		buf.append("\t\t\tif (con_test == true) {                                                                                                                                    ").append(flush);
		buf.append("\t\t\t\ttopDiv.removeChild(delDiv);                                                                                                                            ").append(flush);
		// The saved row has the same number as the removed div. Without that row, the alert is
		// shown and nothing is submitted, although the div is already gone.
		buf.append("\t\t\t\tvar delTbl = document.getElementById('dbTr_info' + openDiv);                                                                                           ").append(flush);
		buf.append("\t\t\t\tif (delTbl == null) {                                                                                                                                  ").append(flush);
		buf.append("\t\t\t\t\talert('삭제할 DataSource를 선택해주십시요.');                                                                                                                 ").append(flush);
		// divList is live, so this length already leaves out the entry just removed. With no
		// entry left, the empty-list notice db_alert is shown again.
		buf.append("\t\t\t\t\tif(divList.length < 1){document.getElementById('db_alert').style.display = '';}                                                                  ").append(flush);
		buf.append("\t\t\t\t} else {                                                                                                                                               ").append(flush);
		buf.append("\t\t\t\t\tdelTbl.parentNode.removeChild(delTbl);                                                                                                             ").append(flush);
		buf.append("\t\t\t\t\tdocument.getElementById('modify').value = 'delete';                                                                                                ").append(flush);
		// checkForm submits only when every other check passes. A delete can therefore be held up
		// by an unrelated invalid field, even though the entry has already been removed from the
		// page.
		buf.append("\t\t\t\t\tcheckForm()                                                                                                                                        ").append(flush);
		buf.append("\t\t\t\t}                                                                                                                                                      ").append(flush);
		buf.append("\t\t\t}                                                                                                                                                          ").append(flush);
		buf.append("\t\t}                                                                                                                                                              ").append(flush);
		buf.append("\t}                                                                                                                                                                  ").append(flush);
		// The service branch mirrors the data source branch, but it switches view to ubiservice
		// and refuses to remove the last remaining entry.
		buf.append("\telse if (divID == 'service_info') {                                                                                                                                ").append(flush);
		buf.append("\t\tdocument.getElementById('view').value = 'ubiservice';                                                                                                          ").append(flush);
		buf.append("\t\tvar openDiv;                                                                                                                                                   ").append(flush);
		buf.append("\t\tvar topDiv = document.getElementById('ubisvc_info');                                                                                                           ").append(flush);
		buf.append("\t\tvar divList = topDiv.getElementsByTagName('div');                                                                                                              ").append(flush);
		buf.append("\t\tfor (i = 1; i <= divList.length; i++) {                                                                                                                        ").append(flush);
		buf.append("\t\t\tif (document.getElementById(divID + i).style.display == '') {                                                                                              ").append(flush);
		buf.append("\t\t\t\topenDiv = i;                                                                                                                                           ").append(flush);
		buf.append("\t\t\t}                                                                                                                                                          ").append(flush);
		buf.append("\t\t}                                                                                                                                                              ").append(flush);
		buf.append("\t\tvar delDiv = document.getElementById(divID + openDiv);                                                                                                         ").append(flush);
		buf.append("\t\tif (delDiv == null) {                                                                                                                                          ").append(flush);
		buf.append("\t\t\treturn;                                                                                                                                                    ").append(flush);
		buf.append("\t\t}                                                                                                                                                              ").append(flush);
		buf.append("                                                                                                                                                                      ").append(flush);
		// A service entry is refused when it is the only one, since the alert requires at least
		// one default resource. Data source entries have no such minimum.
		buf.append("\t\telse if (divList.length == 1) {                                                                                                                                ").append(flush);
		buf.append("\t\t\talert('Default Resource가 1개이상 존재하여야 합니다.');                                                                                                                ").append(flush);
		buf.append("\t\t}                                                                                                                                                              ").append(flush);
		buf.append("                                                                                                                                                                      ").append(flush);
		buf.append("\t\telse {                                                                                                                                                         ").append(flush);
		buf.append("\t\t\tvar con_test = confirm('해당 Resource Id를 삭제 하시겠습니까?');                                                                                                      ").append(flush);
		buf.append("\t\t\tif (con_test == true) {                                                                                                                                    ").append(flush);
		// The service's summary row carries the same number as the removed div, for example
		// serTr_info3 for service_info3.
		buf.append("\t\t\t\ttopDiv.removeChild(delDiv);                                                                                                                            ").append(flush);
		buf.append("\t\t\t\tvar delTbs = document.getElementById('serTr_info' + openDiv);                                                                                          ").append(flush);
		buf.append("\t\t\t\tif (delTbs == null) {                                                                                                                                  ").append(flush);
		buf.append("\t\t\t\t\talert('삭제할 Resource Id를 선택해주십시요.');                                                                                                                 ").append(flush);
		buf.append("\t\t\t\t} else {                                                                                                                                               ").append(flush);
		buf.append("\t\t\t\t\tdelTbs.parentNode.removeChild(delTbs);                                                                                                             ").append(flush);
		buf.append("\t\t\t\t\tdocument.getElementById('modify').value = 'delete';                                                                                                ").append(flush);
		buf.append("\t\t\t\t\tcheckForm()                                                                                                                                        ").append(flush);
		buf.append("\t\t\t\t}                                                                                                                                                      ").append(flush);
		buf.append("\t\t\t}                                                                                                                                                          ").append(flush);
		buf.append("\t\t}                                                                                                                                                              ").append(flush);
		buf.append("\t}                                                                                                                                                                  ").append(flush);
		buf.append("}                                                                                                                                                                     ").append(flush);
		
		// 저장, 삭제 완료 메시지 alert
		if(action.equals("save")) {buf.append("alert('저장되었습니다.');").append(flush);}
		else if(action.equals("delete")){buf.append("alert('삭제되었습니다.');").append(flush);}
		
		buf.append("//-->").append(flush);
		buf.append("</script>").append(flush);
		buf.append("</head>").append(flush);

		// Only statistics.report calls UbiLoadReport on load and UbiResize on resize, so other
		// pages need not define them.
		buf.append(
				page.equals("statistics.report") ? "<body style='margin:0' onload='UbiLoadReport()' onresize='UbiResize()'>"
						: "<body style='margin:0'>").append(flush);
		// Main tab bar. The links inside call goMenu, which posts the move form below.
		buf.append("   <div id='tabs'>").append(flush);
		buf.append("      <ul>").append(flush);
		// A tab is marked current by wrapping its link in the div with id current, which the #tabs
		// #current rules style. &quot; becomes a double quote, so the single-quoted href runs
		// goMenu("home").
		buf.append(
				"         <li>"
						+ (page.equals("home") ? "<div id='current'>"
								: "")
						+ "<a href='javascript:goMenu(&quot;home&quot;)'><span>UbiServer Info</span></a>"
						+ (page.equals("home") ? "</div>" : "") + "</li>").append(flush);
		// A non-empty subCommand shows only UbiServer Info and Property Setting, and Property
		// Setting is always the current tab. Only a null or empty subCommand also shows Statistics.
		if (subCommand != null && !subCommand.equals("")) {
			buf.append(
					"         <li><div id='current'><a href='javascript:goMenu(&quot;property&quot;)'><span>Property Setting</span></a></div></li>")
					.append(flush);
		} else {
			buf.append(
					"         <li>"
							+ (page.equals("property") ? "<div id='current'>"
									: "")
							+ "<a href='javascript:goMenu(&quot;property&quot;)'><span>Property Setting</span></a>"
							+ (page.equals("property") ? "</div>" : "") + "</li>").append(flush);
			// Both statistics and statistics.report mark the Statistics tab as current.
			buf.append(
					"         <li>"
							+ (page.equals("statistics") || page.equals("statistics.report") ? "<div id='current'>"
									: "")
							+ "<a href='javascript:goMenu(&quot;statistics&quot;)'><span>Statistics</span></a>"
							+ (page.equals("statistics") || page.equals("statistics.report") ? "</div>" : "") + "</li>")
					.append(flush);
		}
		buf.append("      </ul>").append(flush);
		buf.append("   </div>").append(flush);
		buf.append("   </div>").append(flush);
		// With an empty action the form posts back to the page's own URL.
		buf.append("   <form name='move' method='post' action=''>").append(flush);
		// admin is always posted as UbiAdmin, while cmd is set by goMenu.
		buf.append("<input type='hidden' name='admin' value='UbiAdmin' />").append(flush);
		// goMenu writes the target command into this field before submitting.
		buf.append("      <input type='hidden' name='cmd'>").append(flush);
		// modify is always posted empty from here. Only delForm sets the field of the same name in
		// the property form to delete.
		buf.append("      <input type='hidden' name='modify' value = ''>").append(flush);
		buf.append("   </form>").append(flush);
		buf.append(flush);

		return buf.toString();
	}

	/**
	 * Builds the whole property page (script, four tab panels and the form) as one string. tab
	 * picks the panel that is visible first: "basic", "log", "database" or "ubiservice", with ""
	 * treated as "basic". tab must be non-null, because it is dereferenced by equals. The method
	 * also overwrites several instance fields while rendering, so instances that share state also
	 * share those values.
	 */
	private String property(String tab, HttpServletRequest request, HttpServletResponse response, StringBuffer codeBuffer) {

		// All the property markup is collected here and returned as one string. On an exception
		// the catch below prints the stack trace, and the fragment built so far is still returned.
		StringBuffer html = new StringBuffer();

		try {

			// This script is emitted before the form. The javascript: links below call these
			// functions by name.
			html.append("<script language='javascript'>").append(flush);
			// The script is wrapped in an HTML comment. Its closing line starts with //, so the
			// script parser skips it.
			html.append("<!--").append(flush);
			// The reset below hides basic_info, database_info, dts_info and log_info, but not
			// ubiservice_info or ubisvc_info. That is why every branch other than 'ubiservice'
			// hides those two itself. Each branch also writes the tab name into the hidden 'view'
			// field, so the submitted form records which tab was open.
			html.append("   function viewInfo(id) {").append(flush);
			html.append(flush);
			// These ids are the four sub-tab divs written further down. Clearing every class first
			// means only the chosen tab keeps the current class, which the .current rule styles.
			html.append("      document.getElementById('basic').className = '';").append(flush);
			html.append("      document.getElementById('database').className = '';").append(flush);
			html.append("      document.getElementById('log').className = '';").append(flush);
			html.append("      document.getElementById('ubiservice').className = '';").append(flush);
			html.append(flush);
			// getElementById is dereferenced without a null check, so every panel id named here
			// must exist on every rendered page. The empty dts_info and ubisvc_info divs in the
			// no-data branches exist for this reason.
			html.append("      document.getElementById('basic_info').style.display = 'none';").append(flush);
			html.append("      document.getElementById('database_info').style.display = 'none';").append(flush);
			html.append("      document.getElementById('dts_info').style.display = 'none';").append(flush);
			html.append("      document.getElementById('log_info').style.display = 'none';").append(flush);
			html.append(flush);
			html.append("      if( id == 'basic' ) {").append(flush);
			html.append(flush);
			html.append("         document.getElementById('basic').className = 'current';").append(flush);
			html.append("         document.getElementById('basic_info').style.display = '';").append(flush);
			html.append("\t      document.getElementById('ubiservice_info').style.display = 'none';").append(flush);
			html.append("\t      document.getElementById('ubisvc_info').style.display = 'none';").append(flush);
			html.append("\t      document.getElementById('database_info').style.display = 'none';").append(flush);
			html.append("\t      document.getElementById('dts_info').style.display = 'none';").append(flush);
			html.append("         document.getElementById('view').value = 'basic';").append(flush);
			html.append("      }").append(flush);
			html.append("      else if( id == 'database' ) {").append(flush);
			html.append(flush);
			html.append("         document.getElementById('database').className = 'current';").append(flush);
			html.append("         document.getElementById('database_info').style.display = '';").append(flush);
			html.append("         document.getElementById('dts_info').style.display = '';").append(flush);
			html.append("\t      document.getElementById('ubiservice_info').style.display = 'none';").append(flush);
			html.append("\t      document.getElementById('ubisvc_info').style.display = 'none';").append(flush);
			html.append("         document.getElementById('view').value = 'database';").append(flush);
			html.append("      }").append(flush);
			html.append("      else if( id == 'log' ) {").append(flush);
			html.append(flush);
			html.append("\t      document.getElementById('log').className = 'current';").append(flush);
			html.append("\t      document.getElementById('log_info').style.display = '';").append(flush);
			html.append("\t      document.getElementById('ubiservice_info').style.display = 'none';").append(flush);
			html.append("\t      document.getElementById('ubisvc_info').style.display = 'none';").append(flush);
			html.append("\t      document.getElementById('database_info').style.display = 'none';").append(flush);
			html.append("\t      document.getElementById('dts_info').style.display = 'none';").append(flush);
			html.append("         document.getElementById('view').value = 'log';").append(flush);
			html.append("      }").append(flush);
			html.append("      else if( id == 'ubiservice' ) {").append(flush);
			html.append(flush);
			html.append("\t      document.getElementById('ubiservice').className = 'current';").append(flush);
			html.append("\t      document.getElementById('ubiservice_info').style.display = '';").append(flush);
			html.append("\t      document.getElementById('ubisvc_info').style.display = '';").append(flush);
			html.append("\t      document.getElementById('database_info').style.display = 'none';").append(flush);
			html.append("\t      document.getElementById('dts_info').style.display = 'none';").append(flush);
			html.append("         document.getElementById('view').value = 'ubiservice';").append(flush);
			html.append("      }").append(flush);
			html.append("   }").append(flush);
			html.append(flush);
			// Shows the date pattern select for the date style, and otherwise the size and unit
			// inputs. It runs from the select's onchange and once more after the form is built.
			html.append("   function changeBackupStyle() {").append(flush);
			html.append(flush);
			html.append("      if( document.getElementById('backupStyle').value == 'date' ) {").append(flush);
			html.append(flush);
			html.append("         document.getElementById('backup_pattern_date').style.display = '';").append(flush);
			html.append("         document.getElementById('backup_pattern_file').style.display = 'none';").append(flush);
			html.append("      }").append(flush);
			html.append("      else {").append(flush);
			html.append(flush);
			html.append("         document.getElementById('backup_pattern_date').style.display = 'none';").append(
					flush);
			html.append("         document.getElementById('backup_pattern_file').style.display = '';").append(flush);
			html.append("      }").append(flush);
			html.append("   }").append(flush);
			html.append(flush);
			// Checks run in a fixed order and only the first failing field is reported. Its tab is
			// opened, an alert is shown and focus moves to that field. Reordering the branches
			// changes which error the user sees first.
			html.append("   function checkForm() {").append(flush);
			html.append(flush);
			// The flag is a string, not a boolean. Each failing check sets it to 'false', and only
			// the exact string 'true' reaches saveForm.
			html.append("      var flag = 'true';").append(flush);
			// Trim removes only spaces, so a field holding just a tab still passes this test.
			html.append("      if( Trim(document.getElementById('osCharset').value) == '' ) {").append(flush);
			html.append(flush);
			html.append("\t\t  flag = 'false';").append(flush);
			html.append("         viewInfo('basic');").append(flush);
			html.append("         alert('Enter osCharset');").append(flush);
			html.append("         document.getElementById('osCharset').focus();").append(flush);
			html.append("      }").append(flush);
			// 0 is accepted for rowSize. Only a blank or negative value is rejected.
			html.append("      else if( Trim(document.getElementById('rowSize').value) == '' || parseInt(Trim(document.getElementById('rowSize').value)) < 0 ) {").append(flush);
			html.append(flush);
			html.append("\t\t  flag = 'false';").append(flush);
			html.append("         viewInfo('log');").append(flush);
			html.append("         alert('Enter rowSize (rowSize >= 0)');").append(flush);
			html.append("         document.getElementById('rowSize').focus();").append(flush);
			html.append("         document.getElementById('rowSize').select();").append(flush);
			html.append("      }").append(flush);
			// backupPatternSize is only required to be positive when the file style is selected.
			// With the date style that input is hidden and its value is ignored here.
			html.append("      else if( document.getElementById('backupStyle').value == 'file' && ( Trim(document.getElementById('backupPatternSize').value) == '' || parseInt(Trim(document.getElementById('backupPatternSize').value)) <= 0 ) ) {").append(flush);
			html.append(flush);
			html.append("\t\t  flag = 'false';").append(flush);
			html.append("         viewInfo('log');").append(flush);
			html.append("         alert('Enter backupPattern(backupPattern > 0)');").append(flush);
			html.append("         document.getElementById('backupPatternSize').focus();").append(flush);
			html.append("         document.getElementById('backupPatternSize').select();").append(flush);
			html.append("      }").append(flush);
			// backupSize, like rowSize, accepts 0 and rejects only a blank or negative value.
			html.append("      else if( Trim(document.getElementById('backupSize').value) == '' || parseInt(Trim(document.getElementById('backupSize').value)) < 0 ) {").append(flush);
			html.append(flush);
			html.append("\t\t  flag = 'false';").append(flush);
			html.append("         viewInfo('log');").append(flush);
			html.append("         alert('Enter rowSize (backupSize >= 0)');").append(flush);
			html.append("         document.getElementById('backupSize').focus();").append(flush);
			html.append("         document.getElementById('backupSize').select();").append(flush);
			html.append("      }").append(flush);
			// Only blank is rejected here. Length is checked next, and the value is not tested for
			// being numeric.
			html.append("      else if( Trim(document.getElementById('connectionTime').value) == '' ) {")
					.append(flush);
			html.append(flush);
			html.append("\t\t  flag = 'false';").append(flush);
			html.append("         viewInfo('ubiservice');").append(flush);
			html.append("         alert('Enter Connection Time');").append(flush);
			html.append("         document.getElementById('connectionTime').focus();").append(flush);
			html.append("         document.getElementById('connectionTime').select();").append(flush);
			html.append("      }").append(flush);
			// The string '11' is coerced to a number by >=, so 11 or more characters are rejected
			// and at most 10 are accepted.
			html.append("      else if( Trim(document.getElementById('connectionTime').value).length >= '11' ) {")
					.append(flush);
			html.append(flush);
			html.append("\t\t  flag = 'false';").append(flush);
			html.append("         viewInfo('ubiservice');").append(flush);
			html.append("         alert('11자리 이내로 입력해주십시요.');").append(flush);
			html.append("         document.getElementById('connectionTime').focus();").append(flush);
			html.append("         document.getElementById('connectionTime').select();").append(flush);
			html.append("      }").append(flush);
			// These per-row checks find fields by name, not id, so one field is found for each
			// data source or resource block, in document order. Each loop returns at the first
			// empty field, so only one alert is shown.
			html.append("else if(document.getElementsByName('dataSourceID').length > 0 || document.getElementsByName('ubiserviceIp').length > 0 || document.getElementsByName('ubiservicePort').length > 0){")
					.append(flush);
			// Data source IDs are checked first. If one is empty, the function returns before any
			// service field is looked at.
			html.append("\tif(document.getElementsByName('dataSourceID').length > 0){").append(flush);
			html.append("\t\tfor (var i=0; i<document.getElementsByName('dataSourceID').length; i++) { ")
					.append(flush);
			html.append("\t\t\tif (document.getElementsByName('dataSourceID')[i].value == ''){           ")
					.append(flush);
			html.append("\t\t\t\tflag = 'false';").append(flush);
			html.append("\t\t\t\tviewInfo('database');").append(flush);
			html.append("\t\t\t\talert('Enter DataSource ID');").append(flush);
			// Field index i is 0-based, while the blocks are numbered from 1. The second
			// dataSourceID (i = 1) therefore lives in db_info2, which is opened if it is hidden
			// before focusing.
			html.append("\t\t\t\tif(document.getElementById('db_info' + (i+1)).style.display == 'none'){   ")
					.append(flush);
			html.append(
					"\t\t\t\t\ttoggleLayer2('db_info' + (i+1) , document.getElementsByName('dataSourceID').length); ")
					.append(flush);
			html.append("\t\t\t\t}                                                                         ")
					.append(flush);
			html.append("\t\t\t\tdocument.getElementsByName('dataSourceID')[i].focus();").append(flush);
			html.append("\t\t\t\tdocument.getElementsByName('dataSourceID')[i].select();").append(flush);
			html.append("\t\t\treturn;                                                                         ")
					.append(flush);
			html.append("\t\t\t}                                                                         ")
					.append(flush);
			html.append("\t\t}                                                                         ")
					.append(flush);
			html.append("\t}                                                                         ")
					.append(flush);
			// The IP check starts again from the first block even when data sources were fine. The
			// first empty IP in document order is reported.
			html.append("\tif(document.getElementsByName('ubiserviceIp').length > 0){").append(flush);
			html.append("\t\tfor (var i=0; i<document.getElementsByName('ubiserviceIp').length; i++) { ")
					.append(flush);
			html.append("\t\t\tif (document.getElementsByName('ubiserviceIp')[i].value == ''){           ")
					.append(flush);
			html.append("\t\t\t\tflag = 'false';").append(flush);
			html.append("\t\t\t\tviewInfo('ubiservice');").append(flush);
			html.append("\t\t\t\talert('Enter UbiService Ip');").append(flush);
			// Resource blocks are numbered from 1 in document order. The first ubiserviceIp is the
			// main resource in service_info1, and the next one is in service_info2.
			html.append("\t\t\t\tif(document.getElementById('service_info' + (i+1)).style.display == 'none'){   ")
					.append(flush);
			html.append(
					"\t\t\t\t\ttoggleLayer2('service_info' + (i+1) , document.getElementsByName('ubiserviceIp').length); ")
					.append(flush);
			html.append("\t\t\t\t}                                                                         ")
					.append(flush);
			html.append("\t\t\t\tdocument.getElementsByName('ubiserviceIp')[i].focus();").append(flush);
			html.append("\t\t\t\tdocument.getElementsByName('ubiserviceIp')[i].select();").append(flush);
			html.append("\t\t\t\treturn;                                                                         ")
					.append(flush);
			html.append("\t\t\t}                                                                         ")
					.append(flush);
			html.append("\t\t}                                                                         ")
					.append(flush);
			html.append("\t}                                                                         ")
					.append(flush);
			// Ports are checked after all IPs, so an empty IP in a later block is reported before
			// an empty port in an earlier one.
			html.append("\tif(document.getElementsByName('ubiservicePort').length > 0){").append(flush);
			html.append("\t\tfor (var i=0; i<document.getElementsByName('ubiservicePort').length; i++) { ")
					.append(flush);
			html.append("\t\t\tif (document.getElementsByName('ubiservicePort')[i].value == ''){           ")
					.append(flush);
			html.append("\t\t\t\tflag = 'false';").append(flush);
			html.append("\t\t\t\tviewInfo('ubiservice');").append(flush);
			html.append("\t\t\t\talert('Enter UbiService Port');").append(flush);
			html.append("\t\t\t\tif(document.getElementById('service_info' + (i+1)).style.display == 'none'){   ")
					.append(flush);
			html.append(
					"\t\t\t\t\ttoggleLayer2('service_info' + (i+1) , document.getElementsByName('ubiservicePort').length); ")
					.append(flush);
			html.append("\t\t\t\t}                                                                         ")
					.append(flush);
			html.append("\t\t\t\tdocument.getElementsByName('ubiservicePort')[i].focus();").append(flush);
			html.append("\t\t\t\tdocument.getElementsByName('ubiservicePort')[i].select();").append(flush);
			html.append("\t\t\t\treturn;                                                                         ")
					.append(flush);
			html.append("\t\t\t}                                                                         ")
					.append(flush);
			html.append("\t\t}                                                                         ")
					.append(flush);
			html.append("\t}                                                                         ")
					.append(flush);
			html.append("}").append(flush);
			// Reached when no check failed, or when none of the per-row names exist.
			html.append("      if(flag == 'true'){").append(flush);
			html.append("         saveForm();").append(flush);
			html.append("      }").append(flush);
			html.append("   }").append(flush);
			// Numeric fields are rewritten with parseInt before submit. After trimming, " 10 "
			// becomes 10 and "007" becomes 7, so the server receives plain integers.
			html.append("   function saveForm() {").append(flush);
			html.append(flush);
			// parseInt of a value holding no digits gives NaN, which is written back as the text
			// NaN. The onlyNumber key filter is what normally keeps such input out.
			html.append("         document.getElementById('rowSize').value = parseInt(Trim(document.getElementById('rowSize').value));")
					.append(flush);
			html.append(
					"         if( document.getElementById('backupStyle').value == 'file' ) document.getElementById('backupPatternSize').value = parseInt(Trim(document.getElementById('backupPatternSize').value));")
					.append(flush);
			// Posts property_form to actionUrl with cmd property.save, which the constructor saves
			// and then re-renders with the same tab.
			html.append("         document.getElementById('property_form').submit();").append(flush);
			html.append("   }").append(flush);
			html.append("//-->").append(flush);
			html.append("</script>").append(flush);
			html.append(flush);
			// actionUrl has already had its quotes, angle brackets and ampersands percent-encoded,
			// so escapeHtml leaves it unchanged here.
			html.append(
					"            <form id='property_form' name='property_form' method='post' action='" + escapeHtml(actionUrl) + "' >")
					.append(flush);
			// The property div has no closing tag of its own. The extra closing divs at the end of
			// the resource branch, and the end of the document, close it.
			html.append("   <div id='property'>").append(flush);
			html.append("      <div class='content'>").append(flush);
			html.append("      </div>").append(flush);
			html.append(flush);
			// Sub-tab bar. Each tab's div id is the name that viewInfo receives.
			html.append("      <div id='sub_tabs'>").append(flush);
			html.append("         <ul>").append(flush);
			// An empty tab marks the basic tab as current, the same as "basic".
			if (tab.equals("basic") || tab.equals("") || tab.equals(null)) {
				html.append(
						"            <li><div id='basic' class='current'><a href='javascript:viewInfo(&quot;basic&quot;)'><span>Environment</span></a></div></li>")
						.append(flush);
			} else {
				html.append(
						"            <li><div id='basic' class=''><a href='javascript:viewInfo(&quot;basic&quot;)'><span>Environment</span></a></div></li>")
						.append(flush);
			}
			if (tab.equals("log")) {
				html.append(
						"            <li><div id='log' class='current'><a href='javascript:viewInfo(&quot;log&quot;)'><span>LogInfo</span></a></li>")
						.append(flush);
			} else {
				html.append(
						"            <li><div id='log'><a href='javascript:viewInfo(&quot;log&quot;)'><span>LogInfo</span></a></li>")
						.append(flush);
			}
			if (tab.equals("database")) {
				html.append(
						"            <li><div id='database' class='current'><a href='javascript:viewInfo(&quot;database&quot;)'><span>DataSource</span></a></li>")
						.append(flush);
			} else {
				html.append(
						"            <li><div id='database'><a href='javascript:viewInfo(&quot;database&quot;)'><span>DataSource</span></a></li>")
						.append(flush);
			}
			if (tab.equals("ubiservice")) {
				html.append(
						"            <li><div id='ubiservice' class='current'><a href='javascript:viewInfo(&quot;ubiservice&quot;)'><span>UbiService</span></a></li>")
						.append(flush);
			} else {
				html.append(
						"            <li><div id='ubiservice'><a href='javascript:viewInfo(&quot;ubiservice&quot;)'><span>UbiService</span></a></li>")
						.append(flush);
			}
			html.append("         </ul>").append(flush);
			html.append("      </div>").append(flush);
			html.append(flush);
			// The same test as for the tab list. In the basic case tab is also normalised to
			// "basic", so the hidden 'view' field at the end never carries an empty value.
			if (!tab.equals("basic") && !tab.equals("") && !tab.equals(null)) {

				html.append("      <div id='basic_info' style='display:none'>").append(flush);

			} else {
				tab = "basic";
				html.append("      <div id='basic_info'>").append(flush);
			}

			// Environment panel. Its values come from the constructor fields and are escaped
			// before they are placed in single-quoted attributes.
			html.append("         <table class='table0' >").append(flush);
			html.append("            <tr>").append(flush);
			html.append("               <td class='title'><li>licensePath</li></td>").append(flush);
			html.append(
					"               <td class='info'><li><input type='text' id='licensePath' name='licensePath' class='input_text' style='width:500px;' value='" + escapeHtml(licensePath) + "'></li></td>")
					.append(flush);
			html.append("            </tr>").append(flush);
			html.append("            <tr>").append(flush);
			html.append("               <td class='title'><li>admin</li></td>").append(flush);
			// The admin password is never echoed. The input is always rendered empty.
			html.append(
					"               <td class='info'><li class='msg'><input type='password' id='admin' name='admin' class='input_text_en' value=''>&nbsp;&nbsp; ※&nbsp;Invisible due to security issue. It is editable.</li></td>")
					.append(flush);
			html.append("            </tr>").append(flush);
			html.append("            <tr>").append(flush);
			html.append("               <td class='title'><li>adminImgUri</li></td>").append(flush);
			html.append(
					"               <td class='info'><li><input type='text' id='adminImgUri' name='adminImgUri' class='input_text' style='width:500px;' value='" + escapeHtml(imageUrl) + "'></li></td>")
					.append(flush);
			html.append("            </tr>").append(flush);
			html.append("            <tr>").append(flush);
			html.append("               <td class='title'><li>xslPath</li></td>").append(flush);
			html.append(
					"               <td class='info'><li><input type='text' id='xslPath' name='xslPath' class='input_text' style='width:500px;' value='" + escapeHtml(xslPath) + "'></li></td>")
					.append(flush);
			html.append("            </tr>").append(flush);
			html.append("            <tr>").append(flush);
			html.append("               <td class='title'><li>osCharset</li></td>").append(flush);
			html.append(
					"               <td class='info'><li><input type='text' id='osCharset' name='osCharset' class='input_text_en' value='" + escapeHtml(osCharset) + "'></li></td>")
					.append(flush);
			html.append("            </tr>").append(flush);
			html.append("         </table>").append(flush);
			// Each panel repeats its own Save button. Every one of them runs the same checkForm
			// over the whole form, not just the visible panel.
			html.append("      <table id='button'>").append(flush);
			html.append("         <tr>").append(flush);
			html.append("            <td><a href='javascript:checkForm()' style='cursor:hand'><span>Save</span></a></td>")
					.append(flush);
			html.append("         </tr>").append(flush);
			html.append("      </table>").append(flush);
			html.append("      </div>").append(flush);
			html.append(flush);
			// With no data sources, a notice replaces the list and the Add button starts from 0.
			// The other branch numbers the existing entries.
			if (manager.I().D() == null || manager.I().D().Z().isEmpty()) {
				if (tab.equals("database")) {
					tab = "database";
					html.append("      <div id='database_info' >").append(flush);
				} else {
					html.append("      <div id='database_info' style='display:none'>").append(flush);
				}
				// addForm hides this notice when the first entry is added, and delForm shows it
				// again when the last entry is removed.
				html.append("      <div id='db_alert' >").append(flush);
				html.append("         <table class='table3'>").append(flush);
				html.append("            <tr>                     ").append(flush);
				html.append("              <td class='title' colspan='2'></td>").append(flush);
				html.append("            </tr>                    ").append(flush);
				html.append("            <tr>                    ").append(flush);
				html.append(
						"              <td class='title' colspan='2' style='font-weight: bold; color: #2372BA; text-align:center'>등록된 DataSource가 없습니다.</td>")
						.append(flush);
				html.append("            </tr>                    ").append(flush);
				html.append("            <tr>                     ").append(flush);
				html.append("              <td class='title' colspan='2'></td>").append(flush);
				html.append("            </tr>                    ").append(flush);
				html.append("     </table>").append(flush);
				html.append("      </div>").append(flush);
				// This div is left empty but must be present, because viewInfo hides 'dts_info' on
				// every tab switch.
				html.append("      <div id='dts_info' style='display:none'>").append(flush);
				html.append("      </div>").append(flush);
				html.append("   <div id='btnDiv1'>").append(flush);
				html.append("      <table id='button1'>").append(flush);
				html.append("         <tr>").append(flush);
				// With no data sources, Add starts from 0.
				html.append("            <td><a href='javascript:addForm(&quot;dts_info&quot;, &quot;0&quot;)' id='dbAddBtn' ><span>Add</span></a></td>").append(flush);
				// Del acts on whichever db_info entry is currently open. With nothing open, it
				// returns without a message.
				html.append("            <td><a href='javascript:delForm(&quot;db_info&quot;)' style='cursor:hand'><span>Del</span></a></td>").append(flush);
				html.append("            <td><a href='javascript:checkForm()' style='cursor:hand'><span>Save</span></a></td>").append(flush);
				html.append("         </tr>").append(flush);
				html.append("      </table>").append(flush);
				html.append("   </div>").append(flush);
				html.append("      </div>").append(flush);
				html.append(flush);
			} else {
				// The table is read once for the count and then enumerated twice. The summary rows
				// and the detail blocks are both numbered from 1 in enumeration order, so summary
				// row N toggles db_info N.
				Hashtable dataSources = manager.I().D().Z();
				// This count is written into every summary link as the total number of entries,
				// which toggleLayer2 compares with the live div count.
				int dsCount = manager.I().D().Z().size();
				// First pass: one clickable summary row per data source.
				Enumeration keyEnum = dataSources.keys();
				if (tab.equals("database")) {
					tab = "database";
					html.append("      <div id='database_info' >").append(flush);
					html.append("      <div id='dts_info'>").append(flush);
				} else {
					html.append("      <div id='database_info' style='display:none'>").append(flush);
					html.append("      <div id='dts_info' style='display:none'>").append(flush);
				}
				// Numbering starts at 1 and increases with each key enumerated.
				int dsNo = 1;
				html.append("         <table class='table0'>").append(flush);
				while (keyEnum.hasMoreElements()) {

					String key = (String) keyEnum.nextElement();
					// This overwrites the instance field with the current entry's value on every
					// iteration.
					dataSourceId = manager.I().D().getDataSource(key).K();
					// The summary row id matches its detail block, so delForm can remove dbTr_info
					// N together with db_info N.
					html.append(
							"        <tr id='dbTr_info" + dsNo + "'>                                            ")
							.append(flush);
					// Labels are 1-based and follow enumeration order, not any ordering of the
					// keys.
					html.append("           <td class='title'><li>DataSource " + dsNo + ")</li></td>").append(flush);
					// toggleLayer2 receives the block id and the total count. With 3 data sources
					// each link passes "3".
					html.append("           <td class='normal'><a href='javascript:toggleLayer2(&quot;db_info" + dsNo
							+ "&quot;, &quot;" + dsCount + "&quot;)'><li>" + escapeHtml(dataSourceId) + "</li></td>    ")
							.append(flush);
					html.append(
							"        </tr>                                           ")
							.append(flush);
					dsNo++;
				}
				html.append("     </table>").append(flush);

				// Second pass: one hidden detail block per data source, using the same numbering
				// as the summary rows.
				Enumeration dbKeys = dataSources.keys();
				int dbNo = 1;
				int dbAddNo = 0;

				while (dbKeys.hasMoreElements()) {
					String key = (String) dbKeys.nextElement();
					// Each key is looked up again in the same table, so both passes read the same
					// data source objects.
					TI.I_2 dataSource = manager.I().D().getDataSource(key);

					// These assignments overwrite instance fields for each data source. After the
					// loop they hold the values of the last one enumerated.
					connType = dataSource.Z();
					dbVendor = dataSource.B();
					dbDriver = dataSource.D();
					dbCharset = dataSource.A();
					dataSourceId = dataSource.K();
					dbUserName = dataSource.J();
					dataSourceName = dataSource.C();

					// Every detail block starts hidden. Only the summary links, or checkForm when
					// it reports an empty ID, open them.
					html.append(
							"     <div id='db_info" + dbNo + "' style='display:none'>")
							.append(flush);
					html.append("         <table id='table_db' class='table_db'>")
							.append(flush);
					html.append("            <tr>                     ")
							.append(flush);
					html.append(
							"              <td class='title' colspan='2'></td>")
							.append(flush);
					html.append("            </tr>                    ")
							.append(flush);
					html.append("            <tr>                    ")
							.append(flush);
					html.append(
							"              <td class='title' colspan='2' style='font-weight: bold; color: #2372BA; text-align:center'>DataSource Info</td>")
							.append(flush);
					html.append("            </tr>                    ")
							.append(flush);
					html.append("            <tr>                     ")
							.append(flush);
					html.append(
							"              <td class='title' colspan='2'></td>")
							.append(flush);
					html.append("            </tr>                    ")
							.append(flush);
					html.append(
							"        <tr>                                            ")
							.append(flush);
					html.append(
							"           <td class='title'><li>ID</li></td>")
							.append(flush);
					// Every block repeats the same id here. checkForm reaches these inputs by
					// name, one per block.
					html.append(
							"           <td class='info'><li><input type='text' id='dataSourceID' name='dataSourceID' class='input_text_en' value='"
									+ escapeHtml(dataSourceId) + "'></li></td>")
							.append(flush);
					html.append(
							"        </tr>                                           ")
							.append(flush);
					html.append("            <tr>").append(flush);
					html.append("               <td class='title'><li>type</li></td>").append(flush);
					html.append("               <td class='info'>").append(flush);
					html.append("                  <li>").append(flush);
					// The select id and the changeConnType argument both carry the block number.
					// This lets the script address the dsName, dsVendor, dsDriver, dsUrl,
					// dsUserName and dsPw rows of this block only.
					html.append("                     <select id='connType" + dbNo
							+ "' name='connType' class='input_select_100' onchange='changeConnType(" + dbNo + ")'>")
							.append(flush);
					// equals is called on connType, so a data source without a type stops
					// rendering here. A type outside these four leaves no option marked, and the
					// browser then shows lookup.
					html.append("                        <option value='lookup'"
							+ (connType.equals("lookup") ? " selected" : "") + ">lookup</option>").append(flush);
					html.append("                        <option value='nonlookup'"
							+ (connType.equals("nonlookup") ? " selected" : "") + ">nonlookup</option>")
							.append(flush);
					html.append("                        <option value='direct'"
							+ (connType.equals("direct") ? " selected" : "") + ">direct</option>").append(flush);
					html.append("                        <option value='file'"
							+ (connType.equals("file") ? " selected" : "") + ">file</option>").append(flush);
					html.append("                     </select>").append(flush);
					html.append("                  </li>").append(flush);
					html.append("               </td>").append(flush);
					html.append("            </tr>").append(flush);
					// For "direct" the vendor, driver, url, username and password rows are shown
					// and dataSourceName is hidden. Every other type inverts this. The charset row
					// is always shown.
					if (connType.equals("direct")) {
						html.append("            <tr id='dsName" + dbNo + "' style='display:none'>").append(flush);
					} else if (!connType.equals("direct")) {
						html.append("            <tr id='dsName" + dbNo + "' style='display:'>").append(flush);
					}
					html.append("               <td class='title'><li>dataSourceName</li></td>").append(flush);
					// The field id carries the block number, which is how changeConnType finds and
					// clears it when the type changes.
					html.append("               <td class='info'><li><input type='text' id='dataSourceName" + dbNo
							+ "' name='dataSourceName' class='input_text_en' value='" + escapeHtml(dataSourceName) + "'></li></td>")
							.append(flush);
					html.append("            </tr>").append(flush);
					if (connType.equals("direct")) {
						html.append("            <tr id='dsVendor" + dbNo + "' style='display:'>").append(flush);
					} else if (!connType.equals("direct")) {
						html.append("            <tr id='dsVendor" + dbNo + "' style='display:none'>").append(flush);
					}
					html.append("               <td class='title'><li>vendor</li></td>").append(flush);
					html.append("               <td class='info'><li><input type='text' id='dbVendor" + dbNo
							+ "' name='dbVendor' class='input_text_en' value='" + escapeHtml(dbVendor) + "'></li></td>")
							.append(flush);
					html.append("            </tr>").append(flush);
					if (connType.equals("direct")) {
						html.append("            <tr id='dsDriver" + dbNo + "' style='display:'>").append(flush);
					} else if (!connType.equals("direct")) {
						html.append("            <tr id='dsDriver" + dbNo + "' style='display:none'>").append(flush);
					}
					html.append("               <td class='title'><li>driverClassName</li></td>").append(flush);
					html.append("               <td class='info'><li><input type='text' id='dbDriver" + dbNo
							+ "' name='dbDriver' class='input_text_en' value='" + escapeHtml(dbDriver) + "' size='50'></li></td>")
							.append(flush);
					html.append("            </tr>").append(flush);
					if (connType.equals("direct")) {
						html.append("            <tr id='dsUrl" + dbNo + "' style='display:'>").append(flush);
					} else if (!connType.equals("direct")) {
						html.append("            <tr id='dsUrl" + dbNo + "' style='display:none'>").append(flush);
					}
					html.append("               <td class='title'><li>url</li></td>").append(flush);
					// The url input is always rendered empty. The stored url is never written into
					// the page.
					html.append("               <td class='info'><li class='msg'><input type='text' id='dbUrl" + dbNo
							+ "' name='dbUrl' class='input_text_en' value='' size='50'>&nbsp;&nbsp; ※&nbsp;Invisible due to security issue. It is editable.</li></td>")
							.append(flush);
					html.append("            </tr>").append(flush);
					html.append("            <tr>").append(flush);
					html.append("               <td class='title'><li>charset</li></td>").append(flush);
					// The charset row has no id, so it stays visible for every connection type.
					html.append("               <td class='info'><li><input type='text' id='dbCharset" + dbNo
							+ "' name='dbCharset' class='input_text_en' value='" + escapeHtml(dbCharset) + "'></li></td>")
							.append(flush);
					html.append("            </tr>").append(flush);
					if (connType.equals("direct")) {
						html.append("            <tr id='dsUserName" + dbNo + "' style='display:'>").append(flush);
					} else if (!connType.equals("direct")) {
						html.append("            <tr id='dsUserName" + dbNo + "' style='display:none'>").append(flush);
					}
					html.append("               <td class='title'><li>username</li></td>").append(flush);
					html.append("               <td class='info'><li><input type='text' id='dbName" + dbNo
							+ "' name='dbName' class='input_text_en' value='" + escapeHtml(dbUserName) + "'></li></td>")
							.append(flush);
					html.append("            </tr>").append(flush);
					if (connType.equals("direct")) {
						html.append("            <tr id='dsPw" + dbNo + "' style='display:'>").append(flush);
					} else if (!connType.equals("direct")) {
						html.append("            <tr id='dsPw" + dbNo + "' style='display:none'>").append(flush);
					}
					html.append("               <td class='title'><li>password</li></td>").append(flush);
					// The password input is always rendered empty, like the admin password and the
					// url.
					html.append(
							"               <td class='info'><li class='msg'><input type='password' id='dbPw" + dbNo
									+ "' name='dbPw' class='input_text_en' value=''>&nbsp;&nbsp; ※&nbsp;Invisible due to security issue. It is editable.</li></td>")
							.append(flush);
					html.append("            </tr>").append(flush);
					html.append("         </table>").append(flush);
					html.append("      </div>").append(flush);
					dbNo++;
					// After the loop this is the data source count plus one. With 3 data sources
					// the Add button receives 4, the next free block number.
					dbAddNo = dbNo;
				}
				// Closes dts_info, which wraps the summary table and every detail block. Its div
				// count is what addForm and toggleLayer2 compare.
				html.append("      </div>").append(flush);

				html.append("   <div id='btnDiv1'>").append(flush);
				html.append("      <table id='button1'>").append(flush);
				html.append("         <tr>").append(flush);
				// The number passed to addForm is the next block number to create.
				html.append("            <td><a href='javascript:addForm(&quot;dts_info&quot;, &quot;" + dbAddNo
						+ "&quot;)' id='dbAddBtn' ><span>Add</span></a></td>").append(flush);
				html.append("            <td><a href='javascript:delForm(&quot;db_info&quot;)' style='cursor:hand'><span>Del</span></a></td>").append(flush);
				html.append("            <td><a href='javascript:checkForm()' style='cursor:hand'><span>Save</span></a></td>").append(flush);
				html.append("         </tr>").append(flush);
				html.append("      </table>").append(flush);
				html.append("   </div>").append(flush);
				html.append("      </div>").append(flush);
				html.append(flush);

			}

			// The LogInfo panel opens only when tab is log. Otherwise it stays hidden until
			// viewInfo shows it.
			if (tab.equals("log")) {
				tab = "log";
				html.append("      <div id='log_info'>").append(flush);
			} else {
				html.append("      <div id='log_info' style='display:none'>").append(flush);
			}

			html.append("         <table class='table0'>").append(flush);
			html.append("            <tr>").append(flush);
			html.append("               <td class='title'><li>logPath</li></td>").append(flush);
			html.append(
					"               <td class='info'><li><input type='text' id='logPath' name='logPath' class='input_text' style='width:500px;' value='" + escapeHtml(logPath) + "'></li></td>")
					.append(flush);
			html.append("            </tr>").append(flush);
			html.append("            <tr>").append(flush);
			html.append("               <td class='title'><li>timeZone</li></td>").append(flush);
			html.append("               <td class='info'>").append(flush);
			html.append("                  <li>").append(flush);
			// The select posts values such as GMT+9, the same strings that timeZone is compared
			// with.
			html.append("                     <select id='timeZone' name='timeZone' class='input_select_75'>")
					.append(flush);
			// 25 options from GMT-12 to GMT+12. If timeZone matches none of them, no option is
			// marked and the browser shows the first one, GMT-12.
			html.append("                        <option value='GMT-12'" + (timeZone.equals("GMT-12") ? " selected" : "")
					+ ">GMT - 12</option>").append(flush);
			html.append("                        <option value='GMT-11'" + (timeZone.equals("GMT-11") ? " selected" : "")
					+ ">GMT - 11</option>").append(flush);
			html.append("                        <option value='GMT-10'" + (timeZone.equals("GMT-10") ? " selected" : "")
					+ ">GMT - 10</option>").append(flush);
			html.append("                        <option value='GMT-9'" + (timeZone.equals("GMT-9") ? " selected" : "")
					+ ">GMT - 9</option>").append(flush);
			html.append("                        <option value='GMT-8'" + (timeZone.equals("GMT-8") ? " selected" : "")
					+ ">GMT - 8</option>").append(flush);
			html.append("                        <option value='GMT-7'" + (timeZone.equals("GMT-7") ? " selected" : "")
					+ ">GMT - 7</option>").append(flush);
			html.append("                        <option value='GMT-6'" + (timeZone.equals("GMT-6") ? " selected" : "")
					+ ">GMT - 6</option>").append(flush);
			html.append("                        <option value='GMT-5'" + (timeZone.equals("GMT-5") ? " selected" : "")
					+ ">GMT - 5</option>").append(flush);
			html.append("                        <option value='GMT-4'" + (timeZone.equals("GMT-4") ? " selected" : "")
					+ ">GMT - 4</option>").append(flush);
			html.append("                        <option value='GMT-3'" + (timeZone.equals("GMT-3") ? " selected" : "")
					+ ">GMT - 3</option>").append(flush);
			html.append("                        <option value='GMT-2'" + (timeZone.equals("GMT-2") ? " selected" : "")
					+ ">GMT - 2</option>").append(flush);
			html.append("                        <option value='GMT-1'" + (timeZone.equals("GMT-1") ? " selected" : "")
					+ ">GMT - 1</option>").append(flush);
			html.append("                        <option value='GMT+0'" + (timeZone.equals("GMT+0") ? " selected" : "")
					+ ">GMT</option>").append(flush);
			html.append("                        <option value='GMT+1'" + (timeZone.equals("GMT+1") ? " selected" : "")
					+ ">GMT + 1</option>").append(flush);
			html.append("                        <option value='GMT+2'" + (timeZone.equals("GMT+2") ? " selected" : "")
					+ ">GMT + 2</option>").append(flush);
			html.append("                        <option value='GMT+3'" + (timeZone.equals("GMT+3") ? " selected" : "")
					+ ">GMT + 3</option>").append(flush);
			html.append("                        <option value='GMT+4'" + (timeZone.equals("GMT+4") ? " selected" : "")
					+ ">GMT + 4</option>").append(flush);
			html.append("                        <option value='GMT+5'" + (timeZone.equals("GMT+5") ? " selected" : "")
					+ ">GMT + 5</option>").append(flush);
			html.append("                        <option value='GMT+6'" + (timeZone.equals("GMT+6") ? " selected" : "")
					+ ">GMT + 6</option>").append(flush);
			html.append("                        <option value='GMT+7'" + (timeZone.equals("GMT+7") ? " selected" : "")
					+ ">GMT + 7</option>").append(flush);
			html.append("                        <option value='GMT+8'" + (timeZone.equals("GMT+8") ? " selected" : "")
					+ ">GMT + 8</option>").append(flush);
			html.append("                        <option value='GMT+9'" + (timeZone.equals("GMT+9") ? " selected" : "")
					+ ">GMT + 9</option>").append(flush);
			html.append("                        <option value='GMT+10'" + (timeZone.equals("GMT+10") ? " selected" : "")
					+ ">GMT + 10</option>").append(flush);
			html.append("                        <option value='GMT+11'" + (timeZone.equals("GMT+11") ? " selected" : "")
					+ ">GMT + 11</option>").append(flush);
			html.append("                        <option value='GMT+12'" + (timeZone.equals("GMT+12") ? " selected" : "")
					+ ">GMT + 12</option>").append(flush);
			html.append("                     </select>").append(flush);
			html.append("                  </li>").append(flush);
			html.append("               </td>").append(flush);
			html.append("            </tr>").append(flush);
			html.append("            <tr>").append(flush);
			html.append("               <td class='title'><li>rowSize</li></td>").append(flush);
			// The number is written directly into the attribute and needs no escaping.
			html.append(
					"               <td class='info'><li><input type='text' id='rowSize' name='rowSize' class='input_text_number' value='" + rowSize + "' onkeypress='onlyNumber()'></li></td>")
					.append(flush);
			html.append("            </tr>").append(flush);
			html.append("            <tr>").append(flush);
			html.append("               <td class='title'><li>backupStyle</li></td>").append(flush);
			html.append("               <td class='info'>").append(flush);
			html.append("                  <li>").append(flush);
			// Changing the style only swaps which pattern control is visible. Both controls are
			// posted whichever style is chosen.
			html.append(
					"                     <select id='backupStyle' name='backupStyle' class='input_select_50' onchange='changeBackupStyle()'>")
					.append(flush);
			// A style other than date or file marks neither option, so the browser shows date,
			// while the branch below still parses backupPattern as a size and a unit.
			html.append("                        <option value='date'" + (backupStyle.equals("date") ? " selected" : "")
					+ ">date</option>").append(flush);
			html.append("                        <option value='file'" + (backupStyle.equals("file") ? " selected" : "")
					+ ">file</option>").append(flush);
			html.append("                     </select>").append(flush);
			html.append("                  </li>").append(flush);
			html.append("               </td>").append(flush);
			html.append("            </tr>").append(flush);
			html.append("            <tr>").append(flush);
			html.append("               <td class='title'><li>backupSize</li></td>").append(flush);
			html.append(
					"               <td class='info'><li><input type='text' id='backupSize' name='backupSize' class='input_text_number' value='" + backupSize + "' onkeypress='onlyNumber()'></li></td>")
					.append(flush);
			html.append("            </tr>").append(flush);

			// These defaults fill the half of the backup pattern that does not apply, so both
			// controls always carry a value. With the date style the file input shows 1 and MB.
			// With the file style the date select falls on yyyy-MM-dd.
			int patternSize = 1;
			String patternUnit = "MB";
			String patternDate = "yyyy-MM-dd";

			// a file backup pattern is a size followed by a two-letter unit, e.g. "10MB"
			if (backupStyle.equals("date")) {
				// backupPattern is taken as is and is selected only if it equals one of the four
				// listed patterns.
				patternDate = backupPattern;
			} else {
				// Takes all but the last two characters as the size, so 512KB gives 512. A pattern
				// shorter than two characters, or with a non-numeric prefix, throws, and the catch
				// at the end returns the page cut off here.
				patternSize = Integer.parseInt(backupPattern.substring(0, backupPattern.length() - 2));
				// Keeps the last two characters as the unit, so 512KB gives KB.
				patternUnit = backupPattern.substring(backupPattern.length() - 2, backupPattern.length());
			}
			html.append("            <tr>").append(flush);
			html.append("               <td class='title'><li>backupPattern</li></td>").append(flush);
			html.append("               <td class='info'>").append(flush);
			html.append("                  <li>").append(flush);
			// Starts hidden. The changeBackupStyle call at the end of the form shows it when date
			// is the selected style.
			html.append("                  <div id='backup_pattern_date' style='display:none'>").append(flush);
			html.append("                     <select id='backupPatternDate' name='backupPatternDate' class='input_select_100'>")
					.append(flush);
			html.append("                        <option value='yyyy-MM'" + (patternDate.equals("yyyy-MM") ? " selected" : "")
					+ ">yyyy-MM</option>").append(flush);
			html.append("                        <option value='yyyy-ww'" + (patternDate.equals("yyyy-ww") ? " selected" : "")
					+ ">yyyy-ww</option>").append(flush);
			html.append("                        <option value='yyyy-MM-dd'"
					+ (patternDate.equals("yyyy-MM-dd") ? " selected" : "") + ">yyyy-MM-dd</option>").append(flush);
			html.append("                        <option value='yyyy-MM-dd-HH'"
					+ (patternDate.equals("yyyy-MM-dd-HH") ? " selected" : "") + ">yyyy-MM-dd-HH</option>").append(flush);
			html.append("                     </select>").append(flush);
			html.append("                  </div>").append(flush);
			html.append("                  <div id='backup_pattern_file' style='display:'>").append(flush);
			html.append(
					"                     <input type='text' id='backupPatternSize' name='backupPatternSize' class='input_text_number' value='"
							+ patternSize + "' onkeypress='onlyNumber()'>").append(flush);
			// A unit other than KB, MB or GB marks no option, and the browser then shows KB.
			html.append("                     <select id='backupPatternUnit' name='backupPatternUnit' class='input_select_100'>")
					.append(flush);
			// indexOf works as an exact match here because the unit is always two characters after
			// the split.
			html.append("                        <option value='KB'" + ((patternUnit.indexOf("KB") != -1) ? " selected" : "")
					+ ">KB</option>").append(flush);
			html.append("                        <option value='MB'" + ((patternUnit.indexOf("MB") != -1) ? " selected" : "")
					+ ">MB</option>").append(flush);
			html.append("                        <option value='GB'" + ((patternUnit.indexOf("GB") != -1) ? " selected" : "")
					+ ">GB</option>").append(flush);
			html.append("                     </select>").append(flush);
			html.append("                  </div>").append(flush);
			html.append("                  </li>").append(flush);
			html.append("               </td>").append(flush);
			html.append("            </tr>").append(flush);
			html.append("            <tr>").append(flush);
			html.append("               <td class='title'><li>useLog</li></td>").append(flush);
			html.append("               <td class='info'>").append(flush);
			html.append("                  <li>").append(flush);
			html.append("                     <select id='useLog' name='useLog' class='input_select_75'>").append(
					flush);
			// False is listed first, so it is also what the browser shows if neither option were
			// marked.
			html.append("                        <option value='false'" + (!useLog ? " selected" : "") + ">False</option>")
					.append(flush);
			html.append("                        <option value='true'" + (useLog ? " selected" : "") + ">True</option>")
					.append(flush);
			html.append("                     </select>").append(flush);
			html.append("                  </li>").append(flush);
			html.append("               </td>").append(flush);
			html.append("            </tr>").append(flush);
			html.append("            <tr>").append(flush);
			html.append("               <td class='title'><li>useDebug</li></td>").append(flush);
			html.append("               <td class='info'>").append(flush);
			html.append("                  <li>").append(flush);
			html.append("                     <select id='useDebug' name='useDebug' class='input_select_75'>").append(
					flush);
			html.append("                        <option value='false'" + (!useDebug ? " selected" : "") + ">False</option>")
					.append(flush);
			html.append("                        <option value='true'" + (useDebug ? " selected" : "") + ">True</option>")
					.append(flush);
			html.append("                     </select>").append(flush);
			html.append("                  </li>").append(flush);
			html.append("               </td>").append(flush);
			html.append("            </tr>").append(flush);
			html.append("            <tr>").append(flush);
			html.append("               <td class='title'><li>useDetail</li></td>").append(flush);
			html.append("               <td class='info'>").append(flush);
			html.append("                  <li>").append(flush);
			html.append("                     <select id='useDetail' name='useDetail' class='input_select_75'>").append(
					flush);
			html.append("                        <option value='false'" + (!useDetail ? " selected" : "") + ">False</option>")
					.append(flush);
			html.append("                        <option value='true'" + (useDetail ? " selected" : "") + ">True</option>")
					.append(flush);
			html.append("                     </select>").append(flush);
			html.append("                  </li>").append(flush);
			html.append("               </td>").append(flush);
			html.append("            </tr>").append(flush);
			html.append("            <tr>").append(flush);
			html.append("               <td class='title'><li>info</li></td>").append(flush);
			html.append("               <td class='info'>").append(flush);
			html.append("                  <li>").append(flush);
			// Posted under the name info and filled from the logInfo field.
			html.append("                     <select id='info' name='info' class='input_select_75'>").append(flush);
			html.append("                        <option value='false'" + (!logInfo ? " selected" : "") + ">False</option>")
					.append(flush);
			html.append("                        <option value='true'" + (logInfo ? " selected" : "") + ">True</option>")
					.append(flush);
			html.append("                     </select>").append(flush);
			html.append("                  </li>").append(flush);
			html.append("               </td>").append(flush);
			html.append("            </tr>").append(flush);
			html.append("         </table>").append(flush);
			html.append("      <table id='button'>").append(flush);
			html.append("         <tr>").append(flush);
			html.append("            <td><a href='javascript:checkForm()' style='cursor:hand'><span>Save</span></a></td>")
					.append(flush);
			html.append("         </tr>").append(flush);
			html.append("      </table>").append(flush);
			html.append("      </div>").append(flush);
			html.append(flush);
			html.append(flush);
			// Without resource configuration the ubiservice panel is built from this object's own
			// urf type and connection time, and the Add button starts from 0.
			if (manager.I().Z() == null) {

				html.append("\t\t<div id='ubiservice_info' style='display: none'>                                                                                                                   ").append(flush);
				html.append("\t\t                                                                                                                                                                   ").append(flush);
				html.append("\t\t\t<table class='table0' style='width: 650px'>                                                                                                                    ").append(flush);
				html.append("\t\t                                                                                                                                                                   ").append(flush);
				html.append("\t\t\t\t<tr>                                                                                                                                                       ").append(flush);
				html.append("\t\t\t\t\t<td class='title'><li>UrfType</li></td>                                                                                                                ").append(flush);
				html.append("\t\t\t\t\t<td class='info'>                                                                                                                                      ").append(flush);
				html.append("\t\t\t\t\t\t<li><select id='ubiserviceUrfType' name='ubiserviceUrfType'                                                                                        ").append(flush);
				html.append("\t\t\t\t\t\t\tclass='input_select_100'>                                                                                                                      ").append(flush);
				// urfType here is the field's initial normal, since only the other branch
				// overwrites it with configured values.
				html.append("\t\t\t\t\t\t\t\t<option value='normal'" + (urfType.equals("normal") ? " selected" : "")
						+ ">normal</option>                                          ").append(flush);
				html.append(
						"\t\t\t\t\t\t\t\t<option value='gzip'" + (urfType.equals("gzip") ? " selected" : "")
								+ ">gzip</option>                                                ")
						.append(flush);
				html.append("\t\t\t\t\t\t</select></li>                                                                                                                                     ")
						.append(flush);
				html.append("\t\t\t\t\t</td>                                                                                                                                                  ").append(
						flush);
				html.append("\t\t\t\t</tr>                                                                                                                                                      ").append(
						flush);
				html.append("\t\t\t\t<tr>                                                                                                                                                       ").append(
						flush);
				html.append("\t\t\t\t\t<td class='title'><li>Connection Time</li></td>                                                                                                        ")
						.append(flush);
				// The displayed value is the field's initial 1800000 unless an earlier render in
				// this object replaced it.
				html.append(
						"\t\t\t\t\t<td class='info'><li><input type='text' id='connectionTime'\tname='connectionTime' class='input_text_en' value='"
								+ connectionTime + "'> ms</li></td>   ")
						.append(flush);
				html.append("\t\t\t\t</tr>                                                                                                                                                      ").append(
						flush);
				html.append("\t\t\t\t<tr>                                                                                                                                                       ").append(
						flush);
				html.append("\t\t\t\t\t<td colspan='2'></td>                                                                                                                                  ")
						.append(flush);
				html.append("\t\t\t\t</tr>                                                                                                                                                      ").append(
						flush);
				html.append("\t\t                                                                                                                                                                   ").append(flush);
				html.append("\t\t\t\t<tr>                                                                                                                                                       ").append(
						flush);
				html.append(
						"\t\t\t\t\t<td class='title1' colspan='2'></td>                                                                                                                   ")
						.append(flush);
				html.append("\t\t\t\t</tr>                                                                                                                                                      ").append(
						flush);
				html.append("\t\t                                                                                                                                                                   ").append(flush);
				html.append("\t\t\t\t<tr>                                                                                                                                                       ").append(
						flush);
				html.append("\t\t\t\t\t<td colspan='2'></td>                                                                                                                                  ")
						.append(flush);
				html.append("\t\t\t\t</tr>                                                                                                                                                      ").append(
						flush);
				html.append("\t\t\t</table>                                                                                                                                                       ").append(flush);
				html.append("\t\t                                                                                                                                                                   ").append(flush);
				// The notice shown while no resource is registered. addForm hides it when the
				// first service entry is added.
				html.append("\t\t\t<div id='svc_alert'>                                                                                                                                           ")
						.append(flush);
				html.append("\t\t                                                                                                                                                                   ").append(flush);
				html.append("\t\t\t\t<table class='table3'>                                                                                                                                     ")
						.append(flush);
				html.append("\t\t\t\t\t<tr>                                                                                                                                                   ").append(
						flush);
				html.append("\t\t\t\t\t\t<td class='title' colspan='2'></td>                                                                                                                ")
						.append(flush);
				html.append("\t\t\t\t\t</tr>                                                                                                                                                  ").append(
						flush);
				html.append("\t\t\t\t\t<tr>                                                                                                                                                   ").append(
						flush);
				html.append(
						"\t\t\t\t\t\t<td class='title' colspan='2' style='font-weight: bold; color: #2372BA; text-align: center'>등록된 Resource가 없습니다.</td>                               ")
						.append(flush);
				html.append("\t\t\t\t\t</tr>                                                                                                                                                  ").append(
						flush);
				html.append("\t\t\t\t\t<tr>                                                                                                                                                   ").append(
						flush);
				html.append("\t\t\t\t\t\t<td class='title' colspan='2'></td>                                                                                                                ")
						.append(flush);
				html.append("\t\t\t\t\t</tr>                                                                                                                                                  ").append(
						flush);
				html.append("\t\t                                                                                                                                                                   ").append(flush);
				// Fields posted from inside this notice are still submitted while it is hidden,
				// because display does not affect form submission.
				html.append("\t\t\t\t\t<input type='hidden' name='cmd' value='property.save'>                                                                                                 ")
						.append(flush);
				// This hidden input shares the id connectionTime with the text input above.
				// getElementById returns the first one in document order, so checkForm validates
				// the text input, while both values are posted under the same name.
				html.append(
						"\t\t\t\t\t<input type='hidden' id='connectionTime' name='connectionTime' value='" + connectionTime
								+ "'>                                                         ")
						.append(flush);
				// Another element with the id view follows at the end of the form. viewInfo and
				// delForm set the first one in document order, which is this one.
				html.append(
						"\t\t\t\t\t<input type='hidden' id='view' name='view' value='" + escapeHtml(tab) + "'>                                                                                              ")
						.append(flush);
				html.append(
						"\t\t\t\t\t<input type='hidden' id='modify' name='modify' value=''>                                                                                               ")
						.append(flush);
				html.append("\t\t                                                                                                                                                                   ").append(flush);
				html.append("\t\t\t\t</table>                                                                                                                                                   ")
						.append(flush);
				html.append("\t\t                                                                                                                                                                   ").append(flush);
				html.append("\t\t\t</div>                                                                                                                                                         ")
						.append(flush);
				// This div is empty but must be present, because the viewInfo branches set its
				// display on every tab switch.
				html.append("\t\t\t<div id='ubisvc_info' style='display: none'></div>                                                                                                             ")
						.append(flush);
				html.append("\t\t                                                                                                                                                                   ").append(flush);
				html.append("\t\t\t<div id='btnDiv1'>                                                                                                                                             ").append(
						flush);
				html.append("\t\t\t\t<table id='button1'>                                                                                                                                       ").append(
						flush);
				html.append("\t\t\t\t\t<tr>                                                                                                                                                   ").append(
						flush);
				// With no resource configured, Add passes 0. addForm turns that into entry number
				// 1 and hides svc_alert.
				html.append(
						"\t\t\t\t\t\t<td id='svAddBtn'><a href='javascript:addForm(&quot;ubisvc_info&quot;, &quot;0&quot;)'><span>Add</span></a></td>                                   ")
						.append(flush);
				html.append(
						"\t\t\t\t\t\t<td><a href='javascript:delForm(&quot;service_info&quot;)' style='cursor: hand'><span>Del</span></a></td>                                          ")
						.append(flush);
				html.append(
						"\t\t\t\t\t\t<td><a href='javascript:checkForm()' style='cursor: hand'><span>Save</span></a></td>                                                               ")
						.append(flush);
				html.append("\t\t\t\t\t</tr>                                                                                                                                                  ").append(
						flush);
				html.append("\t\t\t\t</table>                                                                                                                                                   ")
						.append(flush);
				html.append("\t\t\t</div>                                                                                                                                                         ")
						.append(flush);
				html.append("\t\t</div>                                                                                                                                                             ").append(
						flush);
				html.append(flush);
			} else {
				// If Resource Exist
				if (tab.equals("ubiservice")) {
					tab = "ubiservice";
					html.append("      <div id='ubiservice_info'>").append(flush);
					html.append("      \t\t<div id='ubisvc_info'>").append(flush);
				} else {
					html.append("      <div id='ubiservice_info' style='display:none'>").append(flush);
					html.append("      \t\t<div id='ubisvc_info' style='display:none'>").append(flush);
				}
				// services may be null. The counts below treat null the same as an empty array.
				String[] services = manager.I().Z().S();

				// The main resource's port and ip come directly from manager.I().Z(). The named
				// services are looked up separately below.
				int port = manager.I().Z().B();
				String ip = manager.I().Z().C();
				html.append("         <table class='table0' style='width : 650px'>").append(flush);

				// These overwrite the instance fields with the configured values, replacing the
				// defaults for this and later renders.
				urfType = manager.I().Z().D();
				connectionTime = manager.I().Z().J();

				html.append("            <tr>").append(flush);
				html.append("               <td class='title'><li>UrfType</li></td>").append(flush);
				html.append("               <td class='info'>").append(flush);
				html.append("                  <li>").append(flush);
				html.append("                     <select id='ubiserviceUrfType' name='ubiserviceUrfType' class='input_select_100'>")
						.append(flush);
				// urfType now holds the configured value assigned just above. It must be non-null,
				// since equals is called on it.
				html.append("                        <option value='normal'"
						+ (urfType.equals("normal") ? " selected" : "") + ">normal</option>").append(flush);
				html.append("                        <option value='gzip'" + (urfType.equals("gzip") ? " selected" : "")
						+ ">gzip</option>").append(flush);
				html.append("                     </select>").append(flush);
				html.append("                  </li>").append(flush);
				html.append("               </td>").append(flush);
				html.append("            </tr>").append(flush);
				html.append("            <tr>").append(flush);
				html.append("               <td class='title'><li>Connection Time</li></td>").append(flush);
				// connectionTime holds the configured value assigned above, not the initial
				// 30-minute default.
				html.append(
						"               <td class='info'><li><input type='text' id='connectionTime' name='connectionTime' class='input_text_en' value='"
								+ connectionTime + "'> ms</li></td>")
						.append(flush);
				html.append("            </tr>").append(flush);
				html.append("            <tr >                     ").append(flush);
				html.append("              <td colspan='2'></td>").append(flush);
				html.append("            </tr>                    ").append(flush);
				html.append("            <tr >                     ").append(flush);
				html.append("              <td class='title1' colspan='2'></td>").append(flush);
				html.append("            </tr>                    ").append(flush);
				html.append("            <tr >                     ").append(flush);
				html.append("              <td colspan='2'></td>").append(flush);
				html.append("            </tr>                    ").append(flush);

				// Resource 1 is always the main ip and port, and named services follow from 2.
				// With 3 services this gives 4, which is passed to toggleLayer2 as the total.
				int svcAddNo = (services != null) ? services.length + 1 : 1;
				// The main resource row is written even when ip is null. In that case it shows the
				// text "null(port)".
				html.append("        <tr id='serTr_info1'>                                           ").append(flush);
				html.append("           <td class='title' ><li>Resource 1)</li></td>").append(flush);
				// Each summary link passes the same total, svcAddNo, to toggleLayer2, so closing
				// all entries covers service_info1 up to that number.
				html.append("           <td class='normal'><li><a href='javascript:toggleLayer2(&quot;service_info1&quot;, &quot;" + svcAddNo
						+ "&quot;)'>" + escapeHtml(ip) + "(" + port + ")" + "</li></td>    ").append(flush);
				html.append("        </tr>                                           ").append(flush);
				// The row loop and the detail loop further down both walk services in array order.
				// That is why row N and block service_infoN describe the same service.
				if (services != null) {
					// The services loop runs only when at least one named service exists.
					// Otherwise only the main resource row is shown.
					if (services.length > 0) {
						for (int svcIdx = 0; svcIdx < services.length; svcIdx++) {
							// Numbering starts at 2 because 1 is taken by the main resource.
							int serNo = svcIdx + 2;

							String resName = services[svcIdx];

							// Each service's ip and port are looked up by name. The second loop
							// below repeats the same lookups for the detail blocks.
							String resIp = manager.I().Z().Z(resName);
							int resPort = manager.I().Z().C(resName);

							// The row id follows the same numbering, so delForm can remove
							// serTr_info N with service_info N.
							html.append(
									"        <tr id='serTr_info" + serNo + "'>                                           ")
									.append(flush);
							html.append(
									"           <td class='title'><li>Resource " + serNo + ")</li></td>")
									.append(flush);
							html.append("           <td class='normal'><li><a href='javascript:toggleLayer2(&quot;service_info"
											+ serNo + "&quot;, &quot;" + svcAddNo + "&quot;)'>" + escapeHtml(resIp) + "("
											+ resPort + ")" + "</li></td>    ")
									.append(flush);
							html.append("        </tr>                                           ").append(flush);
						}
					}
				}

				html.append("        </table>                                           ").append(flush);

				// Block 1 always holds the main resource, even when services is null.
				html.append("     <div id='service_info1' style='display:none'>").append(flush);
				html.append("         <table class='table_sv' >").append(flush);
				html.append("            <tr>                     ").append(flush);
				html.append("              <td class='title' colspan='2'></td>").append(flush);
				html.append("            </tr>                    ").append(flush);
				html.append("            <tr>                    ").append(flush);
				html.append(
						"              <td class='title' colspan='2' style='font-weight: bold; color: #2372BA; text-align:center'>UbiService Info</td>")
						.append(flush);
				html.append("            </tr>                    ").append(flush);
				html.append("            <tr>                     ").append(flush);
				html.append("              <td class='title' colspan='2'></td>").append(flush);
				html.append("            </tr>                    ").append(flush);
				html.append("        <tr>                                            ").append(flush);
				html.append("           <td class='title'><li>Resource</li></td>").append(flush);
				// The heading cell shows ip(port). A null ip is shown as the text null, because
				// escapeHtml turns null into that word.
				html.append("           <td class='normal'><li>" + escapeHtml(ip) + "(" + port + ")" + "</li></td>    ").append(
						flush);
				html.append("        </tr>                                           ").append(flush);
				html.append("            <tr>").append(flush);
				html.append("               <td class='title'><li>IP</li></td>").append(flush);
				// This input's id differs from the other resource blocks, but its name is the
				// same. checkForm selects by name, so it is still checked and is the first
				// ubiserviceIp.
				html.append("               <td class='info'><li><input type='text' id='ubidaemonIp' name='ubiserviceIp' class='input_text_en' value='"
						+ escapeHtml(ip) + "'></li></td>").append(flush);
				html.append("            </tr>").append(flush);
				html.append("            <tr>").append(flush);
				html.append("               <td class='title'><li>Port</li></td>").append(flush);
				// The port is an int, so it needs no escaping and is always a number.
				html.append("               <td class='info'><li><input type='text' id='ubidaemonPort' name='ubiservicePort' class='input_text_number' value='"
						+ port + "' onkeypress='onlyNumber()'></li></td>").append(flush);
				html.append("            </tr>").append(flush);
				// These hidden fields sit inside the main resource's block, so they are posted
				// even while it is hidden. The same names appear again at the end of the form.
				html.append("            <input type='hidden' name='cmd' value='property.save'>").append(flush);
				// Carries the normalised tab, so the server knows which panel to reopen after
				// saving.
				html.append("            <input type='hidden' id='view' name='view' value='" + escapeHtml(tab) + "'>").append(flush);
				html.append("            <input type='hidden' id='modify' name='modify' value=''>").append(flush);
				html.append("         </table>").append(flush);
				html.append("      </div>").append(flush);
				// This decides the number the Add button passes for the next resource block.
				int addNo = 0;
				if (services != null && services.length > 0) {
					for (int idx = 0; idx < services.length; idx++) {

						int serNo = idx + 2;

						String resName = services[idx];

						String resIp = manager.I().Z().Z(resName);
						int resPort = manager.I().Z().C(resName);

						// Detail blocks start at 2 because block 1 is the main resource. Their
						// numbers therefore match the summary rows.
						html.append("     <div id='service_info" + serNo + "' style='display:none'>")
								.append(flush);
						html.append("         <table class='table_sv' >")
								.append(flush);
						html.append("            <tr>                     ")
								.append(flush);
						html.append(
								"              <td class='title' colspan='2'></td>")
								.append(flush);
						html.append("            </tr>                    ")
								.append(flush);
						html.append("            <tr>                    ")
								.append(flush);
						html.append(
								"              <td class='title' colspan='2' style='font-weight: bold; color: #2372BA; text-align:center'>UbiService Info</td>")
								.append(flush);
						html.append("            </tr>                    ")
								.append(flush);
						html.append("            <tr>                     ")
								.append(flush);
						html.append(
								"              <td class='title' colspan='2'></td>")
								.append(flush);
						html.append("            </tr>                    ")
								.append(flush);
						html.append(
								"        <tr>                                            ")
								.append(flush);
						html.append(
								"           <td class='title'><li>Resource</li></td>")
								.append(flush);
						html.append(
								"           <td class='normal'><li>" + escapeHtml(resIp) + "("
										+ resPort + ")" + "</li></td>    ")
								.append(flush);
						html.append(
								"        </tr>                                           ")
								.append(flush);
						html.append("            <tr>").append(flush);
						html.append("               <td class='title'><li>IP</li></td>").append(flush);
						// Each block repeats the same id. checkForm and the server work with the
						// name ubiserviceIp, which yields one value per block in document order.
						html.append("               <td class='info'><li><input type='text' id='ubiserviceIp' name='ubiserviceIp' class='input_text_en' value='"
										+ escapeHtml(resIp) + "'></li></td>")
								.append(flush);
						html.append("            </tr>").append(flush);
						html.append("            <tr>").append(flush);
						html.append("               <td class='title'><li>Port</li></td>").append(flush);
						html.append("               <td class='info'><li><input type='text' id='ubiservicePort' name='ubiservicePort' class='input_text_number' value='"
										+ resPort + "' onkeypress='onlyNumber()'></li></td>")
								.append(flush);
						html.append("            </tr>").append(flush);
						html.append("         </table>").append(flush);
						html.append("      </div>").append(flush);

						// After the loop this is services.length + 2. With 3 services it is 5,
						// because the main resource is 1 and the services are 2 to 4.
						addNo = serNo + 1;

					}
				} else if ((ip != null && services == null) || (services != null && services.length == 0)) {
					addNo = 2;
				} else if (ip == null || ip == "") {
					addNo = 1;
				}
				// Closes ubisvc_info, the container whose divs addForm and toggleLayer2 count.
				html.append("      </div>").append(flush);

				html.append("   <div id='btnDiv1'>").append(flush);
				html.append("      <table id='button1'>").append(flush);
				html.append("         <tr>").append(flush);
				// addNo is the number the new service block will take. For example, with 3 named
				// services, Add passes 5.
				html.append("            <td id='svAddBtn'><a href='javascript:addForm(&quot;ubisvc_info&quot;, &quot;" + addNo
						+ "&quot;)'><span>Add</span></a></td>").append(flush);
				html.append(
						"            <td><a href='javascript:delForm(&quot;service_info&quot;)' style='cursor:hand'><span>Del</span></a></td>")
						.append(flush);
				html.append("            <td><a href='javascript:checkForm()' style='cursor:hand'><span>Save</span></a></td>")
						.append(flush);
				html.append("         </tr>").append(flush);
				html.append("      </table>").append(flush);
				html.append("   </div>").append(flush);
				html.append("   </div>").append(flush);
				html.append(" </div>").append(flush);
				html.append(" </div>").append(flush);
				html.append(flush);
			}

			// This must run after both backup_pattern divs and the backupStyle select exist. The
			// markup always shows the file div and hides the date div, and this call corrects that
			// to match the selected style.
			html.append("<script language='javascript'>").append(flush);
			html.append("<!--").append(flush);
			html.append("   changeBackupStyle();").append(flush);
			html.append("-->").append(flush);
			html.append("</script>").append(flush);
			// Together with the duplicates inside the resource blocks, this makes every save post
			// cmd property.save. The constructor then calls manager.save and renders the property
			// page again.
			html.append("            <input type='hidden' name='cmd' value='property.save'>").append(flush);
			// tab has been normalised above, so an empty request value is submitted as "basic".
			html.append("            <input type='hidden' id='view' name='view' value='" + escapeHtml(tab) + "'>").append(flush);
			html.append("            <input type='hidden' id='modify' name='modify' value=''>").append(flush);
			// The form closes after every panel, so a single submit posts the fields of all four
			// panels at once, whichever one is visible.
			html.append("         </form>").append(flush);

			// These tags close the body and html that pageHeader opened.
			html.append("</body>").append(flush);
			html.append("</html>").append(flush);

		} catch (Exception e) {
			// A failure at any point, such as a null timeZone or a bad backup pattern, is printed
			// here. The caller still receives the fragment built up to that point, without closing
			// tags.
			e.printStackTrace();
		}

		return html.toString();

	}

	/**
	 * Escapes the five characters that can end or open markup, so a value cannot close the
	 * single-quoted attribute it is written into. For example "a'b<c" becomes "a&#39;b&lt;c".
	 * Every value taken from configuration goes through here before it is written into the page.
	 */
	private static String escapeHtml(String value) {
		// String.valueOf turns null into the text "null", so an unset field shows as the literal
		// word null in the page rather than throwing.
		String text = String.valueOf(value);
		// The initial capacity is only the unescaped length; the builder grows when entities make
		// the output longer.
		StringBuilder out = new StringBuilder(text.length());
		// Walks the string one char at a time. Characters outside the five escaped ones, including
		// surrogate pairs, are copied unchanged.
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			// The apostrophe uses the numeric entity &#39;, which closes no attribute and is
			// understood by HTML parsers of every version.
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		// For example, a value of 5&6 comes back as 5&amp;6.
		return out.toString();
	}

	/*
	 * Builds the HTML for the statistics page: a report form and, once that form is posted, the same
	 * form followed by a report viewer. Both pages end with closing body and html tags and open
	 * neither.
	 */
	private static String escapeJs( String s ) {
		// String.valueOf turns null into the text null, so a missing value becomes the script
		// string 'null' instead of throwing.
		String v = String.valueOf( s );
		StringBuilder out = new StringBuilder( v.length() );
		for ( int i = 0; i < v.length(); i++ ) {
			char ch = v.charAt( i );
			if ( ch == '\\' || ch == '\'' || ch == '"' || ch == '<' || ch == '>' || ch == '&' || ch < 0x20 || ch == '\u2028' || ch == '\u2029' ) {
				out.append( String.format( "\\u%04x", (int) ch ) );
			} else {
				out.append( ch );
			}
		}
		return out.toString();
	}

	private static boolean isLocalPath( String path ) {
		String p = path.trim();
		// A leading // would be read as a host-relative URL, and a backslash can be treated like a
		// slash by browsers, so both are rejected before the colon test.
		if ( p.startsWith( "//" ) || p.indexOf( '\\' ) >= 0 ) {
			return false;
		}
		int colon = p.indexOf( ':' );
		int slash = p.indexOf( '/' );
		return colon < 0 || ( slash >= 0 && slash < colon );
	}

	/**
	 * Renders the initial form. Application Root and JS Path are prefilled from this request's
	 * context path (Application Root without its leading slash, which the report page adds), and
	 * the date range defaults to six months ago through yesterday.
	 */
	private String statistics( HttpServletRequest request, HttpServletResponse response, StringBuffer sb ) {
		// For an application at the root, ctx is empty, so Application Root is left empty and JS
		// Path becomes /ubi4/js. With ctx /report, the fields read report and /report/ubi4/js.
		String ctx = request.getContextPath();
		String jsPath = ctx + "/ubi4/js";
		String fromDt = "";
		String toDt = "";
		// The yyyy-MM-dd format is the same one that statisticsReport and statisticsData parse, so
		// the prefilled dates pass through unchanged.
		SimpleDateFormat ds = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		Calendar cc = Calendar.getInstance();
		// Calendar clamps the day when the target month is shorter, so the 31st six months back
		// becomes the last day of that month.
		c.add( Calendar.MONTH, -6 );
		// The range ends yesterday, so the default range leaves out today's log.
		cc.add( Calendar.DATE, -1 );
		fromDt = ds.format( c.getTime() );
		toDt = ds.format( cc.getTime() );
		
		StringBuffer data = new StringBuffer();
		
		try {
			data.append("<script type='text/javascript'>").append(flush);
			data.append("<!--").append(flush);
			// The Report link calls this to post the form, which leads back here as
			// statistics.report.
			data.append("  function go_Report() {").append(flush);
			data.append("      document.getElementById('report_form').submit();").append(flush);
			data.append("  } ").append(flush);
			data.append("//-->").append(flush);
			data.append("</script>").append(flush);
			
			data.append(flush);
			
			// actionUrl is already percent-encoded, so escapeHtml does not change it here.
			data.append("   <form id='report_form' name='report_form' method='post' action='" + escapeHtml( actionUrl ) + "' >").append(flush);
			data.append("   <div id='statistics'>").append(flush);
			data.append("      <div class='content'>").append(flush);
			data.append("      </div>").append(flush);
			data.append(flush);
			// The field names from_dt, to_dt, app_path and js_path must match the ones
			// statisticsReport reads back from the posted form.
			data.append("      <table class='table10'>").append(flush);
			data.append("         <tr>").append(flush);
			data.append("               <td class='title'><li>logPath</li></td>").append(flush);
			// The log path is shown for reference only. statisticsData reads the logPath field,
			// not this posted value.
			data.append("               <td class='info' colspan='2'><li><input type='text' id='logPath' name='logPath' class='input_text' style='width:500px;' value='" + escapeHtml( logPath ) + "'></li></td>").append(flush);
			data.append("         </tr>").append(flush);
			data.append("         <tr>").append(flush);
			data.append("               <td class='title'><li>Application Root</li></td>").append(flush);
			data.append("               <td class='info' colspan='2'><li><input type='text' id='app_path' name='app_path' class='input_text' style='width:200px;' value='" + escapeHtml( ctx.replaceFirst( "^/", "" ) ) + "'></li></td>").append(flush);
			data.append("         </tr>").append(flush);
			data.append("         <tr>").append(flush);
			data.append("               <td class='title'><li>JS Path</li></td>").append(flush);
			data.append("               <td class='info' colspan='2'><li><input type='text' id='js_path' name='js_path' class='input_text' style='width:200px;' value='" + escapeHtml( jsPath ) + "'></li></td>").append(flush);
			data.append("         </tr>").append(flush);
			data.append("         <tr>").append(flush);
			data.append("               <td class='title'><li>Date</li></td>").append(flush);
			// The dates are free text, posted as typed, with no picker or format check on the
			// page.
			data.append("               <td class='info'><input type='text' id='from_dt' name='from_dt' class='input_text' style='width:80px;' value='" + escapeHtml( fromDt ) + "'> ~ <input type='text' id='to_dt' name='to_dt' class='input_text' style='width:80px;' value='" + escapeHtml( toDt ) + "'></td>").append(flush);
			data.append("   \t\t<td><div id='btnDiv1'>").append(flush);
			data.append("      \t\t\t\t<table id='button2'>").append(flush);
			data.append("         \t\t\t\t<tr>").append(flush);
			data.append(" \t\t\t\t\t\t\t\t<td><a href='javascript:go_Report()' style='cursor:hand'><span>Report</span></a></td>").append(flush);
			data.append("         \t\t\t\t</tr>").append(flush);
			data.append("      \t\t\t\t</table>").append(flush);
			data.append("   \t\t\t</div>").append(flush);
			data.append("         \t</td>").append(flush);
			data.append("         </tr>").append(flush);
			data.append("      </table>").append(flush);
			data.append("   </div>").append(flush);
			data.append("   <input type='hidden' name='admin' value='UbiAdmin'/>").append(flush);
			// This command makes the constructor call statisticsReport with the posted form.
			data.append("\t<input type='hidden' name='cmd' value='statistics.report'> ").append(flush);
			data.append("\t<input type='hidden' id='view' name='view' value=''> ").append(flush);
			data.append("\t<input type='hidden' id='modify' name='modify' value=''> ").append(flush);
			data.append("\t</form> ").append(flush);
			// Closes the body and html that pageHeader opened.
			data.append("</body>").append(flush);
			data.append("</html>").append(flush);
			
		} catch (Exception e) {
		}
		// The empty catch means any failure returns the fragment built so far.
		return data.toString();
	}
	
	/**
	 * Renders the form again from the posted values, followed by the viewer for checkReport.jrf.
	 * The session's id is written as the viewer key.
	 */
	private String statisticsReport( HttpServletRequest request, HttpServletResponse response, StringBuffer sb ){
		// All four values come back from the form that statistics rendered, each passed through
		// W_2.Z.
		String fromDt = W_2.Z(request.getParameter("from_dt"));
		String toDt = W_2.Z(request.getParameter("to_dt"));
		String app = W_2.Z(request.getParameter("app_path"));
		String jsPath = W_2.Z(request.getParameter("js_path"));
		// A js_path with a scheme, a host or a backslash is replaced by the default, so the script
		// src attributes below point at a path on this server.
		if ( !isLocalPath( jsPath ) ) {
			// The fallback is the same default that statistics prefills.
			jsPath = request.getContextPath() + "/ubi4/js";
		}
		
		// Each empty date gets the same default that statistics prefills: six months back for
		// from, yesterday for to.
		SimpleDateFormat ds = new SimpleDateFormat("yyyy-MM-dd");

		// Only an empty value gets a default. A non-empty date is passed on as sent, without a
		// format check.
		if("".contentEquals(fromDt)) {
			Calendar c = Calendar.getInstance();
			c.add( Calendar.MONTH, -6 );
			fromDt = ds.format( c.getTime() );
		}
		
		if("".contentEquals(toDt)) {
			Calendar cc = Calendar.getInstance();
			cc.add( Calendar.DATE, -1 );
			toDt = ds.format( cc.getTime() );
		}
		
		StringBuffer data = new StringBuffer();
		
		try {
			data.append("<script type='text/javascript'>").append(flush);
			data.append("<!--").append(flush);
			data.append("  function go_Report() {").append(flush);
			data.append("      document.getElementById('report_form').submit();").append(flush);
			data.append("  } ").append(flush);
			data.append("//-->").append(flush);
			data.append("</script>").append(flush);
			
			data.append(flush);
			
			// The form is rendered again with the values used, so the user can change the range
			// and report again.
			data.append("   <form id='report_form' name='report_form' method='post' action='" + escapeHtml( actionUrl ) + "' >").append(flush);
			data.append("   <div id='statistics'>").append(flush);
			data.append("      <div class='content'>").append(flush);
			data.append("      </div>").append(flush);
			data.append(flush);
			data.append("      <table class='table10'>").append(flush);
			data.append("         <tr>").append(flush);
			data.append("               <td class='title'><li>logPath</li></td>").append(flush);
			data.append("               <td class='info' colspan='2'><li><input type='text' id='logPath' name='logPath' class='input_text' style='width:500px;' value='" + escapeHtml( logPath ) + "'></li></td>").append(flush);
			data.append("         </tr>").append(flush);
			data.append("         <tr>").append(flush);
			data.append("               <td class='title'><li>Application Root</li></td>").append(flush);
			// app is echoed back escaped for HTML here, and later escaped for JavaScript when it
			// is placed in the script.
			data.append("               <td class='info' colspan='2'><li><input type='text' id='app_path' name='app_path' class='input_text' style='width:200px;' value='" + escapeHtml( app ) + "'></li></td>").append(flush);
			data.append("         </tr>").append(flush);
			data.append("         <tr>").append(flush);
			data.append("               <td class='title'><li>JS Path</li></td>").append(flush);
			data.append("               <td class='info' colspan='2'><li><input type='text' id='js_path' name='js_path' class='input_text' style='width:200px;' value='" + escapeHtml( jsPath ) + "'></li></td>").append(flush);
			data.append("         </tr>").append(flush);
			data.append("         <tr>").append(flush);
			data.append("               <td class='title'><li>Date</li></td>").append(flush);
			data.append("               <td class='info'><input type='text' id='from_dt' name='from_dt' class='input_text' style='width:80px;' value='" + escapeHtml( fromDt ) + "'> ~ <input type='text' id='to_dt' name='to_dt' class='input_text' style='width:80px;' value='" + escapeHtml( toDt ) + "'></td>").append(flush);
			data.append("   \t\t<td><div id='btnDiv1'>").append(flush);
			data.append("      \t\t\t\t<table id='button2'>").append(flush);
			data.append("         \t\t\t\t<tr>").append(flush);
			data.append(" \t\t\t\t\t\t\t\t<td><a href='javascript:go_Report()' style='cursor:hand'><span>Report</span></a></td>").append(flush);
			data.append("         \t\t\t\t</tr>").append(flush);
			data.append("      \t\t\t\t</table>").append(flush);
			data.append("   \t\t\t</div>").append(flush);
			data.append("         \t</td>").append(flush);
			data.append("         </tr>").append(flush);
			data.append("      </table>").append(flush);
			data.append("   </div>").append(flush);
			data.append("   <input type='hidden' name='admin' value='UbiAdmin'/>").append(flush);
			data.append("\t<input type='hidden' name='cmd' value='statistics.report'> ").append(flush);
			data.append("\t<input type='hidden' id='view' name='view' value=''> ").append(flush);
			data.append("\t<input type='hidden' id='modify' name='modify' value=''> ").append(flush);
			data.append("\t</form> ").append(flush);
			
			
			// The viewer div is written before the inline call at the end, because UbiResize looks
			// it up by id to size it.
			data.append("   <div id='UbiHTMLViewer' style='border:0px solid #767676; border-bottom-width:0px;'></div>").append(flush);
			// The conditional comment makes only Internet Explorer load ubiexcanvas.js.
			data.append("<!--[if IE]><script src='" + escapeHtml( jsPath ) + "/ubiexcanvas.js'></script><![endif]-->").append(flush);
			// These scripts come from jsPath, which isLocalPath has limited to this server.
			data.append("<script src='" + escapeHtml( jsPath ) + "/ubihtml.js'></script>").append(flush);
			data.append("<script src='" + escapeHtml( jsPath ) + "/msg.js'></script>").append(flush);
			data.append("<script src='" + escapeHtml( jsPath ) + "/ubinonax.js'></script>").append(flush);
			data.append("<script type='text/javascript'>").append(flush);
			data.append("").append(flush);
			// escapeJs keeps a posted application root from ending the quoted string.
			data.append("\tvar app = '" + escapeJs( app ) + "';").append(flush);
			// For app "x", appUrl is protocol//host/x, and an empty app leaves just
			// protocol//host.
			data.append("\tvar appUrl = self.location.protocol + '//' + self.location.host + (app==''?'':('/' + app));").append(flush);
			data.append("").append(flush);
			// Set by UbiLoadReport.
			data.append("\tvar htmlViewer = null;").append(flush);
			data.append("").append(flush);
			data.append("\tvar pKey = '" + session.getId() + "';").append(flush);
			// The viewer's server and resource URLs are built from the page's own location and
			// app, not from jsPath.
			data.append("\tvar pServerUrl = appUrl + '/UbiServer';").append(flush);
			data.append("\tvar pResUrl = appUrl + '/ubi4/js/';").append(flush); 
			data.append("\tvar pDivId = 'UbiHTMLViewer';").append(flush);
			// WholePage is passed to the viewer as its scale option.
			data.append("\tvar pScale = 'WholePage';").append(flush);
			data.append("").append(flush);
			// checkReport.jrf is passed to the viewer as the report file.
			data.append("\tvar pJrf = 'checkReport.jrf';").append(flush);
			// The report arguments are name#value pairs joined by '#': startDt, endDt and hostName.
			data.append("\tvar pArg = 'startDt#" + escapeJs( fromDt ) + "#endDt#" + escapeJs( toDt ) + "#hostName#" + escapeJs( hostName ) + "';").append(flush);
			data.append("\tvar pResId = 'UBIHTML';").append(flush);
			data.append("").append(flush);
			data.append("\tfunction UbiLoadReport() {").append(flush);
			data.append("").append(flush);
			data.append("console.log('LoadReport');").append(flush);
			
			data.append("\t\tUbiResize();").append(flush);
			// UbiViewer is not defined in this page, so it must come from one of the scripts
			// loaded above.
			data.append("\t\thtmlViewer = new UbiViewer( {").append(flush);
			data.append("").append(flush);
			data.append("\t\t\tkey : pKey,").append(flush);
			data.append("\t\t\tubiserverurl : pServerUrl,").append(flush);
			data.append("\t\t\tresource : pResUrl,").append(flush);
			data.append("\t\t\tresid : pResId,").append(flush);
			data.append("\t\t\tdivid : pDivId,").append(flush);
			data.append("\t\t\tscale : pScale,").append(flush);
			data.append("\t\t\tjrffile : pJrf,").append(flush);
			// statisticsData runs on the server while this page is built, reading the log files
			// for the chosen range. Its result, which contains double quotes and # separators, is
			// placed inside this single-quoted string.
			data.append("\t\t\tstreamdata : '" + statisticsData( fromDt, toDt ) + "',").append(flush);
			data.append("\t\t\targ : pArg").append(flush);
			data.append("\t\t});").append(flush);
			
			// UbiPreviewEnd is passed as the callback. It, UbiPrintEnd and UbiExportEnd are
			// defined below with empty bodies.
			data.append("\t\thtmlViewer.showReport(UbiPreviewEnd);").append(flush);
			data.append("\t}").append(flush);
			data.append("").append(flush);
			data.append("\tfunction UbiPreviewEnd() {").append(flush);
			data.append("").append(flush);
			data.append("\t}").append(flush);
			data.append("").append(flush);
			data.append("\tfunction UbiPrintEnd(flag) {").append(flush);
			data.append("\t}").append(flush);
			data.append("\tfunction UbiExportEnd(flag, msg) {").append(flush);
			data.append("\t}").append(flush);
			// Recomputes the viewer size from the window, and runs from UbiLoadReport and from the
			// body's onresize.
			data.append("\tfunction UbiResize() {").append(flush);
			data.append("").append(flush);
			data.append("\t\tvar gap = 6;").append(flush);
			data.append("\t\tvar w = ((self.innerWidth || (document.documentElement && document.documentElement.clientWidth) || document.body.clientWidth)) - gap;").append(flush);
			// The div fills the window less a 6px gap in width and 201px in height, so a 1000x800
			// window gives a 994x599 div.
			data.append("\t\tvar h = ((self.innerHeight || (document.documentElement && document.documentElement.clientHeight) || document.body.clientHeight)) - (gap+195);").append(flush);
			// Sizes are set in px on the viewer div, which UbiLoadReport passes to the viewer as
			// divid.
			data.append("\t\tdocument.getElementById(pDivId).style.width = w + 'px';").append(flush);
			data.append("\t\tdocument.getElementById(pDivId).style.height = h + 'px';").append(flush);
			data.append("\t}").append(flush);
			data.append("//-->").append(flush);
			data.append("</script>").append(flush);
			
			// UbiLoadReport runs while the page is parsed, after the script tags above have been
			// written.
			data.append("<script type='text/javascript'>").append(flush);
			// pageHeader also gives this page a body onload that calls UbiLoadReport, so it runs
			// once during parsing and again when loading finishes, each time creating a new viewer
			// object.
			data.append("    UbiLoadReport(); ").append(flush);
			data.append("</script>").append(flush);
			data.append("</body>").append(flush);
			data.append("</html>").append(flush);
			
		} catch (Exception e) {
		}
		
		// An exception is swallowed and the page is returned as far as it got.
		return data.toString();
		
	}

	/**
     * 대상기간 로그로 SQL01~SQL03 데이터 문자열 생성
	 * @param startdate	From Date
	 * @param enddate	To Date
	 * @return		SQL01~SQL03 data string, empty on error
	 */
    private String statisticsData(String startdate, String enddate) {
		// Stays empty if anything below throws, including a date that does not parse, a short log
		// line or a non-numeric PROC_TIME, because the final catch swallows the exception.
		String result = ""; 
    	try {
      		String[] dates = null;
      		String sql01 = "";
      		String sql02 = "";
      		String sql03 = "";
      		// month, transmittal and transmittalProctime collect comma- or #-joined text from
      		// every successful record. The other buffers hold intermediate sorted lists.
      		StringBuffer month = new StringBuffer();
      		StringBuffer transmittal = new StringBuffer();
      		StringBuffer orderedTransmittalList = new StringBuffer();
      		StringBuffer transmittalProctime =  new StringBuffer();
      		StringBuffer transmittalAvgTime =  new StringBuffer();
      		String[] transmittalAvgTimeSort = null;

      		String[] transmittalAvgArr = null;
      		String[] transmittalProctimeArr = null;
      		String tmpDate= "";
			SimpleDateFormat dataformat = new SimpleDateFormat("yyyy-MM-dd");

			// dayCal starts at startdate and moves forward one day per loop pass below.
			Calendar dayCal = Calendar.getInstance();
			dayCal.setTime(dataformat.parse(startdate));
			// Both dates are parsed with the same pattern. A value such as 2020/01/01 throws
			// ParseException, and the result is then empty.
			long start = dataformat.parse(startdate).getTime() ;
            long end = dataformat.parse(enddate).getTime() ;
            // 86,400,000 ms, which fits in an int. The day count divides by this and rounds rather
            // than truncates, so a span shortened or lengthened by an hour through a
            // daylight-saving change still counts as whole days. An end before the start gives a
            // negative count, and then no file is read.
            long factor = 1000*60*60*24;
           	// This counts whole days from startdate to enddate, and the loop below includes both
           	// ends. End equal to start gives one log file; end two days later gives dayCount 2
           	// and three files.
           	int dayCount = (int)Math.round( (double)(end-start)/factor);
           	// The value is reset before the SQL01 loop, so this initial 1 is not used.
           	int cnt = 1;
			ArrayList<String> chkDate = new ArrayList<String>();
	
			// The loop runs dayCount plus one times, so both the start and the end day are
			// included.
			for (int i = 0 ; i<=dayCount; i++) {				
				if (i >0){
					dayCal.add(Calendar.DATE, 1); 
				}
				// Each entry is a ".yyyy-MM-dd" suffix added to the log file name. Days with no
				// such file are skipped.
				chkDate.add(".".concat(dataformat.format(dayCal.getTime())));
			}
			
			String[] logBox = new String[chkDate.size()];
			chkDate.toArray(logBox);
			Vector v = new Vector();
			// Every day in the range is tried, and days whose file does not exist are passed over.
			for (int k = 0; k < logBox.length; k++) {
				
				// With logPath /logs, each file is /logs/ubiserver.log followed by the suffix, for
				// example /logs/ubiserver.log.yyyy-MM-dd with the real date filled in.
				File log = new File(logPath + "/" + "ubiserver" + ".log" + logBox[k]);

    			if(log.exists()){
    				// FileReader decodes with the platform default charset, which must match the
    				// charset the log was written in for the Korean text to survive.
    				BufferedReader br = new BufferedReader(new FileReader(log));
    				try {
					String chkLogLine;
	    			Hashtable ht = null;
	    			// Each line is parsed on its own, and ht is cleared so that a skipped line
	    			// adds nothing.
	    			while((chkLogLine = br.readLine()) != null){
	    				ht = null;
	    				// Lines without a [ are skipped.
	    				if(chkLogLine.indexOf("[") >= 0){
	    					// Every bracket on the line is removed, including any that appear
	    					// inside field values.
	    					chkLogLine = chkLogLine.replace("[", "");
	    					chkLogLine = chkLogLine.replace("]", "");
	    					// Brackets are stripped before splitting. The limit -1 keeps trailing
	    					// empty fields, so indexes up to 10 exist even when the last fields
	    					// are blank.
	    					String[] logArr = chkLogLine.split("\\t",-1);
	    					// Only sub type "00" lines with a non-empty JRF field are kept.
	    					if(logArr[3].equals("00") && logArr[9].length() > 0){
	    						ht = new Hashtable();
	    						// Fields are stored by position: 0 LOGID through 10 CLIENT_IP. A
	    						// line with brackets but fewer than eleven tab fields throws at
	    						// one of these indexes, which empties the whole result.
	    						ht.put("LOGID", logArr[0]);
	    						ht.put("TYPE", logArr[1]);
	    						ht.put("RESULT", logArr[2]);
	    						ht.put("SUB_TYPE", logArr[3]);
	    						ht.put("START_DATE", logArr[4]);		// 생성일자
	    						ht.put("START_TIME", logArr[5]);
	    						ht.put("END_DATE", logArr[6]);
	    						ht.put("END_TIME", logArr[7]);
	    						ht.put("PROC_TIME", logArr[8]);
	    						ht.put("JRF", logArr[9]);
	    						ht.put("CLIENT_IP", logArr[10]);
	    						// ERROR_CODE is present only when the line has a twelfth field.
	    						if(logArr.length > 11){
	    							ht.put("ERROR_CODE", logArr[11]);
	    						}	
	    						v.add(ht);
	    					}	
	    				}
	    			}
    				} finally {
					// The reader is closed even when parsing throws, before the exception reaches
					// the outer catch.
					br.close();
    				}
				}
				
			}
   			// The second pass keeps only records whose RESULT is SUCSS.
   			for(int a = 0; a < v.size(); a++){
   				Hashtable ht = (Hashtable)v.get(a);
   				String startDate = (String)ht.get("START_DATE");
   				String startTime = (String)ht.get("START_TIME");
   				String jrf = (String)ht.get("JRF");
   				String result1 = (String)ht.get("RESULT");
   				String subType = (String)ht.get("SUB_TYPE");
   				String ProcTime = (String)ht.get("PROC_TIME");

   				// The sub type test repeats the filter applied while reading, so every stored
   				// record passes it.
   				if(result1.equals("SUCSS") && subType.equals("00")){
   					// The start date is cut at its last hyphen, so a yyyy-MM-dd value becomes
   					// yyyy-MM.
   					month.append(startDate.substring(0, startDate.lastIndexOf("-")) + ",");
   					transmittal.append(jrf +',');
   			
   					// Each entry has the form name@proctime@#, later split on # and then on @.
   					transmittalProctime.append(jrf+"@" + ProcTime + "@#");
   				}
   			}

			// With no successful record, month is empty and SQL01 is left out of the result
			// completely.
			if(month.indexOf(",") >= 0){
				tmpDate = "";
				// The month list ends with a comma, and split drops the trailing empty element.
				dates = month.toString().split(",");
				cnt = 1;
		      	// This counts runs of equal adjacent months, so a month that appears again after
		      	// another month gets a second row. For example, A,A,B gives "A^t2^t^n" then
		      	// "B^t1^t^n".
		      	for(int c = 0; c < dates.length; c++){
					// The first element never matches the empty tmpDate, so it always starts a new
					// run.
					if(dates[c].equals(tmpDate)){
						cnt++;
						if( c == dates.length -1){
							sql01+= tmpDate + "^t"+ cnt +"^t^n";
						}
					}else{
						// On the first element no run is open yet, so nothing is written.
						if(c > 0){
							sql01+= tmpDate + "^t"+ cnt +"^t^n";
						}
						tmpDate = dates[c];
						cnt = 1;
						if( c == dates.length -1){
							sql01+= tmpDate + "^t"+ cnt +"^t^n";
						}
					}
				}

				// The rows are wrapped as SQL01#"rows"#, so each row stays inside the quotes.
				sql01 = "SQL01#"+"\""+sql01+"\""+"#";
			}else{
				// The message goes to standard output. sql01 stays empty, and the result then
				// starts with SQL02.
				System.out.println("   > [E] <<SQL01>> 데이터가 존재하지 않습니다.");
			}

			if(transmittal.indexOf(",") >= 0){
				List<String> list = null;
				// The list keeps duplicates, so frequency below counts how often each JRF
				// occurred.
				list = new ArrayList<String>(Arrays.asList(transmittal.toString().split(",")));
				// The set yields each JRF once, in no defined order. The sort further down fixes
				// the order.
				Set<String> b = new HashSet<String>(list);
				for (String a1 : b) { 
					// Counting over the full list for each distinct JRF means the work grows with
					// records times distinct names.
					String jrfCnt = String.valueOf(Collections.frequency(list, a1));
					// Counts are zero-padded to five digits, e.g. 42 becomes "00042", so the text
					// sort below keeps numeric order for counts up to five digits.
					String recordCount = String.format("%1$5s", jrfCnt).replace(" ", "0");
					orderedTransmittalList.append(recordCount + "@" + a1 + "@,");
				} 
			}
			
			List<String> list1 = null;
			// When nothing was counted, split returns one empty string. That is why each element
			// is checked for length before use.
			list1 = new ArrayList<String>(Arrays.asList(orderedTransmittalList.toString().split(",")));
			// Sorting then reversing puts the highest count first. Equal counts fall in reverse
			// JRF order.
			Collections.sort(list1);
			Collections.reverse(list1);

			transmittalAvgArr = list1.toArray(new String[list1.size()]);	
			// SQL02 takes at most the ten most frequent JRF values.
			if (transmittalAvgArr.length >= 10){
				for ( int a = 0; a < 10; a++){
					String transmittalAvgSort = "";
					transmittalAvgSort = transmittalAvgArr[a];
					if (transmittalAvgSort.length() > 0){
						String[] transmittalIndexArr = transmittalAvgSort.split("@");
						// Each row is name^tcount^t^n. The count keeps its padding, so 42 appears
						// as 00042.
						sql02 += transmittalIndexArr[1] + "^t"+ transmittalIndexArr[0] + "^t^n";
					}else{
						System.out.println("   > [E] <SQL02> 데이터 확인이 필요합니다.");
					}	
				}			
			}else if(transmittalAvgArr.length > 0  && transmittalAvgArr.length < 10){
				for( int b = 0; b < transmittalAvgArr.length; b++) {
					String transmittalAvgSort = "";
					transmittalAvgSort = transmittalAvgArr[b];
					if (transmittalAvgSort.length() > 0){
						String[] transmittalAvgArrIndexArr = transmittalAvgSort.split("@");
						sql02+= transmittalAvgArrIndexArr[1] + "^t"+ transmittalAvgArrIndexArr[0]+"^t^n";
					}else{
						System.out.println("   > [E] <<SQL02>> 데이터 확인이 필요합니다.");
					}	
				}
			}else{
				System.out.println("   > [E] <<<SQL02>>> 데이터가 존재하지 않습니다.");
			}

			// SQL02 is wrapped even when empty, giving SQL02#""#.
			sql02 = "SQL02#"+"\""+sql02+"\""+"#";
			// For a#b the split gives name@time@ entries. When nothing was recorded, it gives a
			// single empty string.
			transmittalProctimeArr = transmittalProctime.toString().split("#");
			if (transmittalAvgArr.length >= 10){
				for (int a = 0; a <10; a++) {
					int procTimeSum = 0;
					String transmittalOrderedSort = transmittalAvgArr[a]; 
					String[] transmittalOrderedSortArr = transmittalOrderedSort.split("@");
					// Every stored proc-time entry is compared with this JRF name, so the sum
					// covers all its records in the range.
					for ( int b = 0; b < transmittalProctimeArr.length; b++){
						String[] transmittalProctimeArrValue = null;
						String transmittalProctimeString = "";
						transmittalProctimeString = transmittalProctimeArr[b];
						transmittalProctimeArrValue = transmittalProctimeString.split("@");
				
						// Only entries whose name matches add their PROC_TIME, parsed as an int.
						if ((transmittalOrderedSortArr[1]).equals(transmittalProctimeArrValue[0])){
							procTimeSum += Integer.parseInt(transmittalProctimeArrValue[1]);
						}
					}
				 
					double transmittalProctimeAVG = 0;
					// The summed PROC_TIME is divided by 1000 and by the JRF's total count, then
					// rounded to two decimals. A sum of 4500 over 3 records gives 1.5.
					transmittalProctimeAVG = (double)procTimeSum/1000/Integer.parseInt(transmittalOrderedSortArr[0]);
					transmittalAvgTime.append(((Math.round(transmittalProctimeAVG * 100) / 100.0))+  "@"+ transmittalOrderedSortArr[1] +"@,");
				}
			}else{
				// Covers fewer than ten entries, including the single empty entry that is left
				// when nothing was recorded.
				for (int a = 0; a <transmittalAvgArr.length; a++) {
					int procTimeSum = 0;
					String transmittalOrderedSort = "";
					transmittalOrderedSort = transmittalAvgArr[a]; 
					String[] transmittalOrderedSortArr = transmittalOrderedSort.split("@");
					String transmittalProctimeString = "";
					for ( int b = 0; b < transmittalProctimeArr.length; b++){
						String[] transmittalProctimeArrValue = null;
						transmittalProctimeString = transmittalProctimeArr[b];
						// The empty entry produced when no record was counted is skipped here,
						// because splitting it would leave no name to compare.
						if ( transmittalProctimeString.length() >0 ){
							transmittalProctimeArrValue = transmittalProctimeString.split("@");
							if ((transmittalOrderedSortArr[1]).equals(transmittalProctimeArrValue[0])){
								procTimeSum += Integer.parseInt(transmittalProctimeArrValue[1]);
							}
						}
					}
				 
					double transmittalProctimeAVG = 0;
					// After the loop this holds the last proc-time entry. It is empty only when no
					// record was counted, and then no averages are added.
					if(transmittalProctimeString.length() > 0){
						transmittalProctimeAVG = (double)procTimeSum/1000/Integer.parseInt(transmittalOrderedSortArr[0]);
						transmittalAvgTime.append(((Math.round(transmittalProctimeAVG * 100) / 100.0))+  "@"+ transmittalOrderedSortArr[1] +"@,");
					}	
				}
			}
			
			List<String> list4 = null;
			// Without averages, split gives one empty string, which the comparator treats as 0.
			list4 = new ArrayList<String>(Arrays.asList(transmittalAvgTime.toString().split(",")));
			// The sort compares the averages by their numeric value.
			Collections.sort(list4, Comparator.comparingDouble((String avg) -> avg.isEmpty() ? 0 : Double.parseDouble(avg.split("@")[0])));
			// Highest average first. Collections.sort is stable, so the reverse also reverses the
			// order of equal averages.
			Collections.reverse(list4);

			transmittalAvgTimeSort = list4.toArray(new String[list4.size()]);	
			// SQL03 takes at most twenty averages.
			if (transmittalAvgTimeSort.length >= 20){
				for ( int a = 0; a < 20; a++){
					String transmittalAvgTimeSort1 = "";
					transmittalAvgTimeSort1 = transmittalAvgTimeSort[a];
					if (transmittalAvgTimeSort1.length() >0){
						String[] transmittalAvgTimeArrSort = transmittalAvgTimeSort1.split("@");
						sql03 += transmittalAvgTimeArrSort[1] + "^t"+ transmittalAvgTimeArrSort[0] +"초^t^n";
					}else{
						System.out.println("   > [E] <SQL03> 데이터 확인이 필요합니다.");
					}	
				}			
			}else if(transmittalAvgTimeSort.length > 0 && transmittalAvgTimeSort.length < 20){
				for( int b = 0; b < transmittalAvgTimeSort.length; b++) {
					String transmittalAvgTimeSort2 = "";
					transmittalAvgTimeSort2 = transmittalAvgTimeSort[b];
					if (transmittalAvgTimeSort2.length() > 0){
						String[] transmittalAvgTimeArrSort1 = transmittalAvgTimeSort2.split("@");
						sql03 += transmittalAvgTimeArrSort1[1] + "^t"+ transmittalAvgTimeArrSort1[0]+"^t^n";
					}else{
						System.out.println("   > [E] <<SQL03>> 데이터 확인이 필요합니다.");
					}		
				}
			}else{
				System.out.println("   > [E] <<<SQL03>>> 데이터가 존재하지 않습니다");
			}
	
			// SQL03 has no trailing #, because it is the last section of the result.
			sql03 = "SQL03#"+"\""+sql03+"\"";
			// The result has the form SQL01#"…"#SQL02#"…"#SQL03#"…". SQL01 keeps its "SQL01#"
			// wrapper only when some month was found.
			result = sql01+sql02+sql03;
		}catch(Exception e1){}
		// The caller writes this string into the page without further escaping.
		return result;
    }

   // Builds the HTML of the home section with server, path and license information.
   private String home(HttpServletRequest request, HttpServletResponse response, StringBuffer html) {
      // The license is loaded only when License.xml exists under licensePath. Otherwise license
      // stays null and every row that reads it is skipped. A null licensePath gives the path
      // "null/License.xml".
      File licenseFile = new File(this.licensePath + "/" + "License.xml");
      // Stays null unless License.xml is found, and every later use of license depends on that.
      VI.I_2 license = null;
      if (licenseFile.exists()) {
         // The license object receives the host name and the file, then the two calls below run on
         // it before any field is read.
         license = new VI.I_2(this.hostName, licenseFile);
         license.I(request.getServerName());
         license.I();
         // cloud is a field and is assigned only here, so when no license file is found it keeps
         // the value from an earlier call.
         this.cloud = "Cloud".equals(license.J);
      }

      StringBuffer homePage = new StringBuffer();

      // Any exception goes on to the caller.
      try {
         homePage.append("   <div id='home'>").append(this.lineSeparator);
         homePage.append("      <div class='content'>").append(this.lineSeparator);
         homePage.append("      </div>").append(this.lineSeparator);
         homePage.append(this.lineSeparator);
         homePage.append("      <table class='table10'>").append(this.lineSeparator);
         homePage.append("         <tr>").append(this.lineSeparator);
         homePage.append("            <td class='title'><li>Host name</li></td>").append(this.lineSeparator);
         // The host name is written into the cell without escaping.
         homePage.append("            <td class='info'><li>" + this.hostName + "</li></td>").append(this.lineSeparator);
         homePage.append("         </tr>").append(this.lineSeparator);
         // The Domain name row reads license.Z, so it relies on cloud having been set from a
         // license loaded in this call.
         if (this.cloud) {
            homePage.append("         <tr>").append(this.lineSeparator);
            homePage.append("            <td class='title'><li>Domain name</li></td>").append(this.lineSeparator);
            homePage.append("            <td class='info'><li>" + license.Z + "</li></td>").append(this.lineSeparator);
            homePage.append("         </tr>").append(this.lineSeparator);
         }

         homePage.append("         <tr>").append(this.lineSeparator);
         homePage.append("            <td class='title'><li>Version</li></td>").append(this.lineSeparator);
         // The version and WAS type are shown as the manager returned them.
         homePage.append("            <td class='info'><li>" + this.version + "</li></td>").append(this.lineSeparator);
         homePage.append("         </tr>").append(this.lineSeparator);
         homePage.append("         <tr>").append(this.lineSeparator);
         homePage.append("            <td class='title'><li>WAS type</li></td>").append(this.lineSeparator);
         homePage.append("            <td class='normal'><li>" + this.wasType + "</li></td>").append(this.lineSeparator);
         homePage.append("         </tr>").append(this.lineSeparator);
         homePage.append("         <tr>").append(this.lineSeparator);
         homePage.append("            <td class='title'><li>App path</li></td>").append(this.lineSeparator);
         // A path cell gets class "normal" only when W_2.I is false for the path and the expected
         // file exists. Otherwise it gets "error".
         homePage.append("            <td class='" + (!W_2.I(this.appPath) && (new File(this.appPath)).exists() ? "normal" : "error") + "'><li>" + W_2.I(this.appPath, "Unknown.") + "</li></td>").append(this.lineSeparator);
         homePage.append("         </tr>").append(this.lineSeparator);
         homePage.append("         <tr>").append(this.lineSeparator);
         homePage.append("            <td class='title'><li>Property path</li></td>").append(this.lineSeparator);
         // The "not found" note appears only when W_2.I is false for the path but ubiserver.xml is
         // missing under it.
         homePage.append("            <td class='" + (!W_2.I(this.propertyPath) && (new File(this.propertyPath + "/" + "ubiserver.xml")).exists() ? "normal" : "error") + "'><li>" + W_2.I(this.propertyPath, "Unknown.") + (!W_2.I(this.propertyPath) && !(new File(this.propertyPath + "/" + "ubiserver.xml")).exists() ? " (ubiserver.xml not found.)" : "") + "</li></td>").append(this.lineSeparator);
         homePage.append("         </tr>").append(this.lineSeparator);
         homePage.append("         <tr>").append(this.lineSeparator);
         homePage.append("            <td class='title'><li>Log path</li></td>").append(this.lineSeparator);
         // The log path check looks for ubiserver.log itself. The dated backup files that
         // statisticsData reads do not count.
         homePage.append("            <td class='" + (!W_2.I(this.logPath) && (new File(this.logPath + "/" + "ubiserver.log")).exists() ? "normal" : "error") + "'><li>" + W_2.I(this.logPath, "Unknown.") + (!W_2.I(this.logPath) && !(new File(this.logPath + "/" + "ubiserver.log")).exists() ? " (ubiserver.log not found.)" : "") + "</li></td>").append(this.lineSeparator);
         homePage.append("         </tr>").append(this.lineSeparator);
         homePage.append("         <tr>").append(this.lineSeparator);
         homePage.append("            <td class='title'><li>License path</li></td>").append(this.lineSeparator);
         // This repeats the License.xml existence test done at the top of the method, so the
         // license rows and this cell agree.
         homePage.append("            <td class='" + (!W_2.I(this.licensePath) && (new File(this.licensePath + "/" + "License.xml")).exists() ? "normal" : "error") + "'><li>" + W_2.I(this.licensePath, "Unknown.") + (!W_2.I(this.licensePath) && !(new File(this.licensePath + "/" + "License.xml")).exists() ? " (License.xml not found.)" : "") + "</li></td>").append(this.lineSeparator);
         homePage.append("         </tr>").append(this.lineSeparator);
         // The license rows need both a loaded license and an existing license directory.
         if (license != null && !W_2.I(this.licensePath) && (new File(this.licensePath)).exists()) {
            homePage.append("         <tr>").append(this.lineSeparator);
            homePage.append("            <td class='title'><li>License type</li></td>").append(this.lineSeparator);
            // Each license value is passed through W_2.Z before it is shown.
            homePage.append("            <td class='info'><li>" + W_2.Z(license.B) + "</li></td>").append(this.lineSeparator);
            homePage.append("         </tr>").append(this.lineSeparator);
            homePage.append("         <tr>").append(this.lineSeparator);
            homePage.append("            <td class='title'><li>Issue date</li></td>").append(this.lineSeparator);
            homePage.append("            <td class='normal'><li>" + W_2.Z(license.D) + "</li></td>").append(this.lineSeparator);
            homePage.append("         </tr>").append(this.lineSeparator);
            homePage.append("         <tr>").append(this.lineSeparator);
            homePage.append("            <td class='title'><li>Expire date</li></td>").append(this.lineSeparator);
            // Any "~" characters are removed from the expire date before it is shown.
            homePage.append("            <td class='normal'><li>" + B_2.replace(W_2.Z(license.F), "~", "") + "</li></td>").append(this.lineSeparator);
            homePage.append("         </tr>").append(this.lineSeparator);
            homePage.append("         <tr>").append(this.lineSeparator);
            homePage.append("            <td class='title'><li>Status</li></td>").append(this.lineSeparator);
            // A non-empty license.I is shown as an error status and no Comment row follows. An
            // empty value shows "Normal" and adds a Comment row.
            if (!W_2.Z(license.I).equals("")) {
               homePage.append("            <td class='error'><li>" + W_2.Z(license.I) + "</li></td>").append(this.lineSeparator);
            } else {
               homePage.append("            <td class='normal'><li>Normal</li></td>").append(this.lineSeparator);
               homePage.append("         </tr>").append(this.lineSeparator);
               homePage.append("         <tr>").append(this.lineSeparator);
               homePage.append("            <td class='title'><li>Comment</li></td>").append(this.lineSeparator);
               homePage.append("            <td class='normal'><li>" + W_2.Z(license.S) + "</li></td>").append(this.lineSeparator);
            }
            // This closes whichever row was opened last in the license block: Status in the error
            // branch, or Comment otherwise.
            homePage.append("         </tr>").append(this.lineSeparator);
         }

         // Closes the table that holds the path and license rows.
         homePage.append("      </table>").append(this.lineSeparator);
         homePage.append(this.lineSeparator);
         homePage.append("   </div>").append(this.lineSeparator);
         // The home section ends the document, so it closes body and html.
         homePage.append("</body>").append(this.lineSeparator);
         homePage.append("</html>").append(this.lineSeparator);
      } catch (Exception e) {
         throw e;
      }

      return homePage.toString();
   }

}
