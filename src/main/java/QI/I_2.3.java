package QI;

import com.quadebex.common.util.W_2;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Builds the HTML for the statistics page: a report form and, once that form is posted, the same
 * form followed by a report viewer. Both pages end with closing body and html tags and open
 * neither.
 */
public class I_2 {

	private boolean base64Decript = false;
	private int close = 0;
	// line separator used when building the HTML pages
	private final String flush = System.getProperty("line.separator");
	// host name passed to the report as an argument
	private String getParameter = null;
	// action URL of the report form
	private String getProperty = null;
	// log path shown on the page
	private String parse = null;
	private HttpSession readLine = null;

	/**
	 * Escapes the five HTML-special characters so a value can sit inside an attribute. The
	 * apostrophe must be escaped because every attribute here is single-quoted. A null argument
	 * becomes the text "null" through String.valueOf, so an unset field shows as that word.
	 */
	private static String escapeHtml( String s ) {
		String v = String.valueOf( s );
		StringBuilder out = new StringBuilder( v.length() );
		for ( int i = 0; i < v.length(); i++ ) {
			char ch = v.charAt( i );
			switch ( ch ) {
				case '&': out.append( "&amp;" ); break;
				case '<': out.append( "&lt;" ); break;
				case '>': out.append( "&gt;" ); break;
				case '"': out.append( "&quot;" ); break;
				case '\'': out.append( "&#39;" ); break;
				default: out.append( ch );
			}
		}
		return out.toString();
	}

	private static String escapeJs( String s ) {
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
		if ( p.startsWith( "//" ) || p.indexOf( '\\' ) >= 0 ) {
			return false;
		}
		int colon = p.indexOf( ':' );
		int slash = p.indexOf( '/' );
		return colon < 0 || ( slash >= 0 && slash < colon );
	}

	/**
	 * Renders the initial form. Application Root and JS Path are prefilled from this request's
	 * context path, and the date range defaults to six months ago through yesterday.
	 */
	private String statistics( HttpServletRequest request, HttpServletResponse response, StringBuffer sb ) {
		String ctx = request.getContextPath();
		String jsPath = ctx + "/ubi4/js";
		String fromDt = "";
		String toDt = "";
		SimpleDateFormat ds = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		Calendar cc = Calendar.getInstance();
		// Calendar clamps the day when the target month is shorter, so the 31st six months back
		// becomes the last day of that month.
		c.add( Calendar.MONTH, -6 );
		cc.add( Calendar.DATE, -1 );
		fromDt = ds.format( c.getTime() );
		toDt = ds.format( cc.getTime() );
		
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
			
			// getProperty and parse are rendered as they stand on this object, and they appear as
			// "null" if unset.
			data.append("   <form id='report_form' name='report_form' method='post' action='" + escapeHtml( getProperty ) + "' >").append(flush);
			data.append("   <div id='statistics'>").append(flush);
			data.append("      <div class='content'>").append(flush);
			data.append("      </div>").append(flush);
			data.append(flush);
			// The field names from_dt, to_dt, app_path and js_path must match the ones
			// base64Decript reads back from the posted form.
			data.append("      <table class='table10'>").append(flush);
			data.append("         <tr>").append(flush);
			data.append("               <td class='title'><li>logPath</li></td>").append(flush);
			data.append("               <td class='info' colspan='2'><li><input type='text' id='logPath' name='logPath' class='input_text' style='width:500px;' value='" + escapeHtml( parse ) + "'></li></td>").append(flush);
			data.append("         </tr>").append(flush);
			data.append("         <tr>").append(flush);
			data.append("               <td class='title'><li>Application Root</li></td>").append(flush);
			data.append("               <td class='info' colspan='2'><li><input type='text' id='app_path' name='app_path' class='input_text' style='width:200px;' value='" + escapeHtml( ctx ) + "'></li></td>").append(flush);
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
			data.append("</body>").append(flush);
			data.append("</html>").append(flush);
			
		} catch (Exception e) {
		}
		return data.toString();
	}
	
	/**
	 * Renders the form again from the posted values, followed by the viewer for checkReport.jrf.
	 * readLine must be non-null before this is called, since its session id is written as the
	 * viewer key.
	 */
	private String base64Decript( HttpServletRequest request, HttpServletResponse response, StringBuffer sb ){
		String fromDt = W_2.Z(request.getParameter("from_dt"));
		String toDt = W_2.Z(request.getParameter("to_dt"));
		String app = W_2.Z(request.getParameter("app_path"));
		String jsPath = W_2.Z(request.getParameter("js_path"));
		// A js_path with a scheme, a host or a backslash is replaced by the default, so the script
		// src attributes below point at a path on this server.
		if ( !isLocalPath( jsPath ) ) {
			jsPath = request.getContextPath() + "/ubi4/js";
		}
		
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
			
			data.append("   <form id='report_form' name='report_form' method='post' action='" + escapeHtml( getProperty ) + "' >").append(flush);
			data.append("   <div id='statistics'>").append(flush);
			data.append("      <div class='content'>").append(flush);
			data.append("      </div>").append(flush);
			data.append(flush);
			data.append("      <table class='table10'>").append(flush);
			data.append("         <tr>").append(flush);
			data.append("               <td class='title'><li>logPath</li></td>").append(flush);
			data.append("               <td class='info' colspan='2'><li><input type='text' id='logPath' name='logPath' class='input_text' style='width:500px;' value='" + escapeHtml( parse ) + "'></li></td>").append(flush);
			data.append("         </tr>").append(flush);
			data.append("         <tr>").append(flush);
			data.append("               <td class='title'><li>Application Root</li></td>").append(flush);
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
			data.append("<script src='" + escapeHtml( jsPath ) + "/ubihtml.js'></script>").append(flush);
			data.append("<script src='" + escapeHtml( jsPath ) + "/msg.js'></script>").append(flush);
			data.append("<script src='" + escapeHtml( jsPath ) + "/ubinonax.js'></script>").append(flush);
			data.append("<script type='text/javascript'>").append(flush);
			data.append("").append(flush);
			data.append("\tvar app = '" + escapeJs( app ) + "';").append(flush);
			// For app "x", appUrl is protocol//host/x, and an empty app leaves just
			// protocol//host.
			data.append("\tvar appUrl = self.location.protocol + '//' + self.location.host + (app==''?'':('/' + app));").append(flush);
			data.append("").append(flush);
			data.append("\tvar htmlViewer = null;").append(flush);
			data.append("").append(flush);
			data.append("\tvar pKey = '" + readLine.getId() + "';").append(flush);
			data.append("\tvar pServerUrl = appUrl + '/UbiServer';").append(flush);
			data.append("\tvar pResUrl = appUrl + '/ubi4/js/';").append(flush); 
			data.append("\tvar pDivId = 'UbiHTMLViewer';").append(flush);
			data.append("\tvar pScale = 'WholePage';").append(flush);
			data.append("").append(flush);
			data.append("\tvar pJrf = 'checkReport.jrf';").append(flush);
			// The report arguments are name#value pairs joined by '#': startDt, endDt, and
			// hostName taken from getParameter.
			data.append("\tvar pArg = 'startDt#" + escapeJs( fromDt ) + "#endDt#" + escapeJs( toDt ) + "#hostName#" + escapeJs( getParameter ) + "';").append(flush);
			data.append("\tvar pResId = 'UBIHTML';").append(flush);
			data.append("").append(flush);
			data.append("\tfunction UbiLoadReport() {").append(flush);
			data.append("").append(flush);
			data.append("console.log('LoadReport');").append(flush);
			
			data.append("\t\tUbiResize();").append(flush);
			data.append("\t\thtmlViewer = new UbiViewer( {").append(flush);
			data.append("").append(flush);
			data.append("\t\t\tkey : pKey,").append(flush);
			data.append("\t\t\tubiserverurl : pServerUrl,").append(flush);
			data.append("\t\t\tresource : pResUrl,").append(flush);
			data.append("\t\t\tresid : pResId,").append(flush);
			data.append("\t\t\tdivid : pDivId,").append(flush);
			data.append("\t\t\tscale : pScale,").append(flush);
			data.append("\t\t\tjrffile : pJrf,").append(flush);
			data.append("\t\t\tstreamdata : '" + close( fromDt, toDt ) + "',").append(flush);
			data.append("\t\t\targ : pArg").append(flush);
			data.append("\t\t});").append(flush);
			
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
			data.append("\tfunction UbiResize() {").append(flush);
			data.append("").append(flush);
			data.append("\t\tvar gap = 6;").append(flush);
			data.append("\t\tvar w = ((self.innerWidth || (document.documentElement && document.documentElement.clientWidth) || document.body.clientWidth)) - gap;").append(flush);
			// The div fills the window less a 6px gap in width and 201px in height, so a 1000x800
			// window gives a 994x599 div.
			data.append("\t\tvar h = ((self.innerHeight || (document.documentElement && document.documentElement.clientHeight) || document.body.clientHeight)) - (gap+195);").append(flush);
			data.append("\t\tdocument.getElementById(pDivId).style.width = w + 'px';").append(flush);
			data.append("\t\tdocument.getElementById(pDivId).style.height = h + 'px';").append(flush);
			data.append("\t}").append(flush);
			data.append("//-->").append(flush);
			data.append("</script>").append(flush);
			
			// UbiLoadReport runs while the page is parsed, after the script tags above have been
			// written.
			data.append("<script type='text/javascript'>").append(flush);
			data.append("    UbiLoadReport(); ").append(flush);
			data.append("</script>").append(flush);
			data.append("</body>").append(flush);
			data.append("</html>").append(flush);
			
		} catch (Exception e) {
		}
		
		return data.toString();
		
	}

}
