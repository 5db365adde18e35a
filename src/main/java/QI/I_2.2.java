package QI;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class I_2 {

	private com.quadebex.server.manager.I_2 contentEquals;
	/**
	 * Platform line separator. It only affects the layout of the generated source, not how the
	 * page renders.
	 */
	private final String flush = System.getProperty("line.separator");
	/**
	 * Written, escaped, into the form's action attribute.
	 */
	private String getProperty = null; // form action

	private String add = null; // xslPath
	private boolean append = false; // useLog
	private boolean asList = false; // useDebug
	private boolean base64Decript = false; // useDetail
	/**
	 * Written as an int. The default 0 passes the client check, which only rejects negatives.
	 */
	private int close = 0; // rowSize
	/**
	 * Must be set before rendering, because the timeZone options compare against it with equals.
	 */
	private String compareTo = null; // timeZone

	/**
	 * Default shown in the osCharset input. checkForm rejects a blank value before submit.
	 */
	private String getRequestURI = "KSC5601"; // osCharset
	private boolean getRequestURL = true; // info
	private String getSession = null; // adminImgUri

	// Data source
	private String hasMoreElements = "direct"; // connection type
	private String hasNext = null; // shown as dataSourceName

	private String indexOf = null; // vendor
	private String isEmpty = null; // driverClassName
	private String iterator = null;
	private String keys = null; // data source id
	private String lastIndexOf = null;

	private String length = null; // username
	private String next = null; // shown as charset

	private String nextElement = null; // licensePath

	// Log
	private String parse = null; // logPath
	/**
	 * Written as an int. The default 0 passes the client check, which only rejects negatives.
	 */
	private int parseInt = 0; // backupSize
	/**
	 * For the date style this is a date pattern. For the file style it is a size plus a two-letter
	 * unit, such as "10MB".
	 */
	private String print = null; // backupPattern
	private String printStackTrace = null; // backupStyle

	// UbiService
	private String println = "normal"; // urf type
	/**
	 * 1800000 ms is 30 minutes. This value is shown when no resource configuration exists, and the
	 * rendering path that has one replaces it.
	 */
	private int put = 1800000; // connection time in ms

	/**
	 * Builds the whole property page (script, four tab panels and the form) as one string. tab
	 * picks the panel that is visible first: "basic", "log", "database" or "ubiservice", with ""
	 * treated as "basic". tab must be non-null, because it is dereferenced by equals. The method
	 * also overwrites several instance fields while rendering, so instances that share state also
	 * share those values.
	 */
	private String property(String tab, HttpServletRequest request, HttpServletResponse response, StringBuffer session) {

		StringBuffer html = new StringBuffer();

		try {

			// This script is emitted before the form. The javascript: links below call these
			// functions by name.
			html.append("<script language='javascript'>").append(flush);
			html.append("<!--").append(flush);
			// The reset below hides basic_info, database_info, dts_info and log_info, but not
			// ubiservice_info or ubisvc_info. That is why every branch other than 'ubiservice'
			// hides those two itself. Each branch also writes the tab name into the hidden 'view'
			// field, so the submitted form records which tab was open.
			html.append("   function viewInfo(id) {").append(flush);
			html.append(flush);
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
			html.append("      var flag = 'true';").append(flush);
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
			html.append("      else if( Trim(document.getElementById('connectionTime').value) == '' ) {")
					.append(flush);
			html.append(flush);
			html.append("\t\t  flag = 'false';").append(flush);
			html.append("         viewInfo('ubiservice_info');").append(flush);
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
					"\t\t\t\t\ttoggleLayer2('ubisvc_info' + (i+1) , document.getElementsByName('ubiserviceIp').length); ")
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
					"\t\t\t\t\ttoggleLayer2('ubisvc_info' + (i+1) , document.getElementsByName('ubiservicePort').length); ")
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
			html.append("      else {").append(flush);
			html.append("         saveForm();").append(flush);
			html.append("      }").append(flush);
			html.append("      if(flag == 'true'){").append(flush);
			html.append("         saveForm();").append(flush);
			html.append("      }").append(flush);
			html.append("   }").append(flush);
			// Numeric fields are rewritten with parseInt before submit. After trimming, " 10 "
			// becomes 10 and "007" becomes 7, so the server receives plain integers.
			html.append("   function saveForm() {").append(flush);
			html.append(flush);
			html.append("         document.getElementById('rowSize').value = parseInt(Trim(document.getElementById('rowSize').value));")
					.append(flush);
			html.append(
					"         if( document.getElementById('backupStyle').value == 'file' ) document.getElementById('backupPatternSize').value = parseInt(Trim(document.getElementById('backupPatternSize').value));")
					.append(flush);
			html.append("         document.getElementById('property_form').submit();").append(flush);
			html.append("   }").append(flush);
			html.append("//-->").append(flush);
			html.append("</script>").append(flush);
			html.append(flush);
			html.append(
					"            <form id='property_form' name='property_form' method='post' action='" + escapeHtml(getProperty) + "' >")
					.append(flush);
			html.append("   <div id='property'>").append(flush);
			html.append("      <div class='content'>").append(flush);
			html.append("      </div>").append(flush);
			html.append(flush);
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

			html.append("         <table class='table0' >").append(flush);
			html.append("            <tr>").append(flush);
			html.append("               <td class='title'><li>licensePath</li></td>").append(flush);
			html.append(
					"               <td class='info'><li><input type='text' id='licensePath' name='licensePath' class='input_text' style='width:500px;' value='" + escapeHtml(nextElement) + "'></li></td>")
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
					"               <td class='info'><li><input type='text' id='adminImgUri' name='adminImgUri' class='input_text' style='width:500px;' value='" + escapeHtml(getSession) + "'></li></td>")
					.append(flush);
			html.append("            </tr>").append(flush);
			html.append("            <tr>").append(flush);
			html.append("               <td class='title'><li>xslPath</li></td>").append(flush);
			html.append(
					"               <td class='info'><li><input type='text' id='xslPath' name='xslPath' class='input_text' style='width:500px;' value='" + escapeHtml(add) + "'></li></td>")
					.append(flush);
			html.append("            </tr>").append(flush);
			html.append("            <tr>").append(flush);
			html.append("               <td class='title'><li>osCharset</li></td>").append(flush);
			html.append(
					"               <td class='info'><li><input type='text' id='osCharset' name='osCharset' class='input_text_en' value='" + escapeHtml(getRequestURI) + "'></li></td>")
					.append(flush);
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
			// With no data sources, a notice replaces the list and the Add button starts from 0.
			// The other branch numbers the existing entries.
			if (contentEquals.I().D() == null || contentEquals.I().D().Z().isEmpty()) {
				if (tab.equals("database")) {
					tab = "database";
					html.append("      <div id='database_info' >").append(flush);
				} else {
					html.append("      <div id='database_info' style='display:none'>").append(flush);
				}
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
				Hashtable dataSources = contentEquals.I().D().Z();
				int dsCount = contentEquals.I().D().Z().size();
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
				int dsNo = 1;
				html.append("         <table class='table0'>").append(flush);
				while (keyEnum.hasMoreElements()) {

					String key = (String) keyEnum.nextElement();
					// This overwrites the instance field with the current entry's value on every
					// iteration.
					keys = contentEquals.I().D().getDataSource(key).K();
					html.append(
							"        <tr id='dbTr_info" + dsNo + "'>                                            ")
							.append(flush);
					// Labels are 1-based and follow enumeration order, not any ordering of the
					// keys.
					html.append("           <td class='title'><li>DataSource " + dsNo + ")</li></td>").append(flush);
					// toggleLayer2 receives the block id and the total count. With 3 data sources
					// each link passes "3".
					html.append("           <td class='normal'><a href='javascript:toggleLayer2(&quot;db_info" + dsNo
							+ "&quot;, &quot;" + dsCount + "&quot;)'><li>" + escapeHtml(keys) + "</li></td>    ")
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
					TI.I_2 dataSource = contentEquals.I().D().getDataSource(key);

					// These assignments overwrite instance fields for each data source. After the
					// loop they hold the values of the last one enumerated.
					hasMoreElements = dataSource.Z();
					indexOf = dataSource.B();
					isEmpty = dataSource.D();
					iterator = dataSource.F();
					next = dataSource.A();
					keys = dataSource.K();
					length = dataSource.J();
					lastIndexOf = dataSource.S();
					hasNext = dataSource.C();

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
									+ escapeHtml(keys) + "'></li></td>")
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
					html.append("                        <option value='lookup'"
							+ (hasMoreElements.equals("lookup") ? " selected" : "") + ">lookup</option>").append(flush);
					html.append("                        <option value='nonlookup'"
							+ (hasMoreElements.equals("nonlookup") ? " selected" : "") + ">nonlookup</option>")
							.append(flush);
					html.append("                        <option value='direct'"
							+ (hasMoreElements.equals("direct") ? " selected" : "") + ">direct</option>").append(flush);
					html.append("                        <option value='file'"
							+ (hasMoreElements.equals("file") ? " selected" : "") + ">file</option>").append(flush);
					html.append("                     </select>").append(flush);
					html.append("                  </li>").append(flush);
					html.append("               </td>").append(flush);
					html.append("            </tr>").append(flush);
					// For "direct" the vendor, driver, url, username and password rows are shown
					// and dataSourceName is hidden. Every other type inverts this. The charset row
					// is always shown.
					if (hasMoreElements.equals("direct")) {
						html.append("            <tr id='dsName" + dbNo + "' style='display:none'>").append(flush);
					} else if (!hasMoreElements.equals("direct")) {
						html.append("            <tr id='dsName" + dbNo + "' style='display:'>").append(flush);
					}
					html.append("               <td class='title'><li>dataSourceName</li></td>").append(flush);
					html.append("               <td class='info'><li><input type='text' id='dataSourceName" + dbNo
							+ "' name='dataSourceName' class='input_text_en' value='" + escapeHtml(hasNext) + "'></li></td>")
							.append(flush);
					html.append("            </tr>").append(flush);
					if (hasMoreElements.equals("direct")) {
						html.append("            <tr id='dsVendor" + dbNo + "' style='display:'>").append(flush);
					} else if (!hasMoreElements.equals("direct")) {
						html.append("            <tr id='dsVendor" + dbNo + "' style='display:none'>").append(flush);
					}
					html.append("               <td class='title'><li>vendor</li></td>").append(flush);
					html.append("               <td class='info'><li><input type='text' id='dbVendor" + dbNo
							+ "' name='dbVendor' class='input_text_en' value='" + escapeHtml(indexOf) + "'></li></td>")
							.append(flush);
					html.append("            </tr>").append(flush);
					if (hasMoreElements.equals("direct")) {
						html.append("            <tr id='dsDriver" + dbNo + "' style='display:'>").append(flush);
					} else if (!hasMoreElements.equals("direct")) {
						html.append("            <tr id='dsDriver" + dbNo + "' style='display:none'>").append(flush);
					}
					html.append("               <td class='title'><li>driverClassName</li></td>").append(flush);
					html.append("               <td class='info'><li><input type='text' id='dbDriver" + dbNo
							+ "' name='dbDriver' class='input_text_en' value='" + escapeHtml(isEmpty) + "' size='50'></li></td>")
							.append(flush);
					html.append("            </tr>").append(flush);
					if (hasMoreElements.equals("direct")) {
						html.append("            <tr id='dsUrl" + dbNo + "' style='display:'>").append(flush);
					} else if (!hasMoreElements.equals("direct")) {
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
					html.append("               <td class='info'><li><input type='text' id='dbCharset" + dbNo
							+ "' name='dbCharset' class='input_text_en' value='" + escapeHtml(next) + "'></li></td>")
							.append(flush);
					html.append("            </tr>").append(flush);
					if (hasMoreElements.equals("direct")) {
						html.append("            <tr id='dsUserName" + dbNo + "' style='display:'>").append(flush);
					} else if (!hasMoreElements.equals("direct")) {
						html.append("            <tr id='dsUserName" + dbNo + "' style='display:none'>").append(flush);
					}
					html.append("               <td class='title'><li>username</li></td>").append(flush);
					html.append("               <td class='info'><li><input type='text' id='dbName" + dbNo
							+ "' name='dbName' class='input_text_en' value='" + escapeHtml(length) + "'></li></td>")
							.append(flush);
					html.append("            </tr>").append(flush);
					if (hasMoreElements.equals("direct")) {
						html.append("            <tr id='dsPw" + dbNo + "' style='display:'>").append(flush);
					} else if (!hasMoreElements.equals("direct")) {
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
					"               <td class='info'><li><input type='text' id='logPath' name='logPath' class='input_text' style='width:500px;' value='" + escapeHtml(parse) + "'></li></td>")
					.append(flush);
			html.append("            </tr>").append(flush);
			html.append("            <tr>").append(flush);
			html.append("               <td class='title'><li>timeZone</li></td>").append(flush);
			html.append("               <td class='info'>").append(flush);
			html.append("                  <li>").append(flush);
			html.append("                     <select id='timeZone' name='timeZone' class='input_select_75'>")
					.append(flush);
			// 25 options from GMT-12 to GMT+12. If compareTo matches none of them, no option is
			// marked and the browser shows the first one, GMT-12.
			html.append("                        <option value='GMT-12'" + (compareTo.equals("GMT-12") ? " selected" : "")
					+ ">GMT - 12</option>").append(flush);
			html.append("                        <option value='GMT-11'" + (compareTo.equals("GMT-11") ? " selected" : "")
					+ ">GMT - 11</option>").append(flush);
			html.append("                        <option value='GMT-10'" + (compareTo.equals("GMT-10") ? " selected" : "")
					+ ">GMT - 10</option>").append(flush);
			html.append("                        <option value='GMT-9'" + (compareTo.equals("GMT-9") ? " selected" : "")
					+ ">GMT - 9</option>").append(flush);
			html.append("                        <option value='GMT-8'" + (compareTo.equals("GMT-8") ? " selected" : "")
					+ ">GMT - 8</option>").append(flush);
			html.append("                        <option value='GMT-7'" + (compareTo.equals("GMT-7") ? " selected" : "")
					+ ">GMT - 7</option>").append(flush);
			html.append("                        <option value='GMT-6'" + (compareTo.equals("GMT-6") ? " selected" : "")
					+ ">GMT - 6</option>").append(flush);
			html.append("                        <option value='GMT-5'" + (compareTo.equals("GMT-5") ? " selected" : "")
					+ ">GMT - 5</option>").append(flush);
			html.append("                        <option value='GMT-4'" + (compareTo.equals("GMT-4") ? " selected" : "")
					+ ">GMT - 4</option>").append(flush);
			html.append("                        <option value='GMT-3'" + (compareTo.equals("GMT-3") ? " selected" : "")
					+ ">GMT - 3</option>").append(flush);
			html.append("                        <option value='GMT-2'" + (compareTo.equals("GMT-2") ? " selected" : "")
					+ ">GMT - 2</option>").append(flush);
			html.append("                        <option value='GMT-1'" + (compareTo.equals("GMT-1") ? " selected" : "")
					+ ">GMT - 1</option>").append(flush);
			html.append("                        <option value='GMT+0'" + (compareTo.equals("GMT+0") ? " selected" : "")
					+ ">GMT</option>").append(flush);
			html.append("                        <option value='GMT+1'" + (compareTo.equals("GMT+1") ? " selected" : "")
					+ ">GMT + 1</option>").append(flush);
			html.append("                        <option value='GMT+2'" + (compareTo.equals("GMT+2") ? " selected" : "")
					+ ">GMT + 2</option>").append(flush);
			html.append("                        <option value='GMT+3'" + (compareTo.equals("GMT+3") ? " selected" : "")
					+ ">GMT + 3</option>").append(flush);
			html.append("                        <option value='GMT+4'" + (compareTo.equals("GMT+4") ? " selected" : "")
					+ ">GMT + 4</option>").append(flush);
			html.append("                        <option value='GMT+5'" + (compareTo.equals("GMT+5") ? " selected" : "")
					+ ">GMT + 5</option>").append(flush);
			html.append("                        <option value='GMT+6'" + (compareTo.equals("GMT+6") ? " selected" : "")
					+ ">GMT + 6</option>").append(flush);
			html.append("                        <option value='GMT+7'" + (compareTo.equals("GMT+7") ? " selected" : "")
					+ ">GMT + 7</option>").append(flush);
			html.append("                        <option value='GMT+8'" + (compareTo.equals("GMT+8") ? " selected" : "")
					+ ">GMT + 8</option>").append(flush);
			html.append("                        <option value='GMT+9'" + (compareTo.equals("GMT+9") ? " selected" : "")
					+ ">GMT + 9</option>").append(flush);
			html.append("                        <option value='GMT+10'" + (compareTo.equals("GMT+10") ? " selected" : "")
					+ ">GMT + 10</option>").append(flush);
			html.append("                        <option value='GMT+11'" + (compareTo.equals("GMT+11") ? " selected" : "")
					+ ">GMT + 11</option>").append(flush);
			html.append("                        <option value='GMT+12'" + (compareTo.equals("GMT+12") ? " selected" : "")
					+ ">GMT + 12</option>").append(flush);
			html.append("                     </select>").append(flush);
			html.append("                  </li>").append(flush);
			html.append("               </td>").append(flush);
			html.append("            </tr>").append(flush);
			html.append("            <tr>").append(flush);
			html.append("               <td class='title'><li>rowSize</li></td>").append(flush);
			// The number is written directly into the attribute and needs no escaping.
			html.append(
					"               <td class='info'><li><input type='text' id='rowSize' name='rowSize' class='input_text_number' value='" + close + "' onkeypress='onlyNumber()'></li></td>")
					.append(flush);
			html.append("            </tr>").append(flush);
			html.append("            <tr>").append(flush);
			html.append("               <td class='title'><li>backupStyle</li></td>").append(flush);
			html.append("               <td class='info'>").append(flush);
			html.append("                  <li>").append(flush);
			html.append(
					"                     <select id='backupStyle' name='backupStyle' class='input_select_50' onchange='changeBackupStyle()'>")
					.append(flush);
			// printStackTrace must be non-null here and below. It is compared with equals, so its
			// null default throws, and the catch returns a page cut off at this row.
			html.append("                        <option value='date'" + (printStackTrace.equals("date") ? " selected" : "")
					+ ">date</option>").append(flush);
			html.append("                        <option value='file'" + (printStackTrace.equals("file") ? " selected" : "")
					+ ">file</option>").append(flush);
			html.append("                     </select>").append(flush);
			html.append("                  </li>").append(flush);
			html.append("               </td>").append(flush);
			html.append("            </tr>").append(flush);
			html.append("            <tr>").append(flush);
			html.append("               <td class='title'><li>backupSize</li></td>").append(flush);
			html.append(
					"               <td class='info'><li><input type='text' id='backupSize' name='backupSize' class='input_text_number' value='" + parseInt + "' onkeypress='onlyNumber()'></li></td>")
					.append(flush);
			html.append("            </tr>").append(flush);

			// These defaults fill the half of the backup pattern that does not apply, so both
			// controls always carry a value. With the date style the file input shows 1 and MB.
			// With the file style the date select falls on yyyy-MM-dd.
			int patternSize = 1;
			String patternUnit = "MB";
			String patternDate = "yyyy-MM-dd";

			// a file backup pattern is a size followed by a two-letter unit, e.g. "10MB"
			if (printStackTrace.equals("date")) {
				// print is taken as is and is selected only if it equals one of the four listed
				// patterns.
				patternDate = print;
			} else {
				patternSize = Integer.parseInt(print.substring(0, print.length() - 2));
				patternUnit = print.substring(print.length() - 2, print.length());
			}
			html.append("            <tr>").append(flush);
			html.append("               <td class='title'><li>backupPattern</li></td>").append(flush);
			html.append("               <td class='info'>").append(flush);
			html.append("                  <li>").append(flush);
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
			html.append("                        <option value='false'" + (!append ? " selected" : "") + ">False</option>")
					.append(flush);
			html.append("                        <option value='true'" + (append ? " selected" : "") + ">True</option>")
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
			html.append("                        <option value='false'" + (!asList ? " selected" : "") + ">False</option>")
					.append(flush);
			html.append("                        <option value='true'" + (asList ? " selected" : "") + ">True</option>")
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
			html.append("                        <option value='false'" + (!base64Decript ? " selected" : "") + ">False</option>")
					.append(flush);
			html.append("                        <option value='true'" + (base64Decript ? " selected" : "") + ">True</option>")
					.append(flush);
			html.append("                     </select>").append(flush);
			html.append("                  </li>").append(flush);
			html.append("               </td>").append(flush);
			html.append("            </tr>").append(flush);
			html.append("            <tr>").append(flush);
			html.append("               <td class='title'><li>info</li></td>").append(flush);
			html.append("               <td class='info'>").append(flush);
			html.append("                  <li>").append(flush);
			html.append("                     <select id='info' name='info' class='input_select_75'>").append(flush);
			html.append("                        <option value='false'" + (!getRequestURL ? " selected" : "") + ">False</option>")
					.append(flush);
			html.append("                        <option value='true'" + (getRequestURL ? " selected" : "") + ">True</option>")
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
			if (contentEquals.I().Z() == null) {

				html.append("\t\t<div id='ubiservice_info' style='display: none'>                                                                                                                   ").append(flush);
				html.append("\t\t                                                                                                                                                                   ").append(flush);
				html.append("\t\t\t<table class='table0' style='width: 650px'>                                                                                                                    ").append(flush);
				html.append("\t\t                                                                                                                                                                   ").append(flush);
				html.append("\t\t\t\t<tr>                                                                                                                                                       ").append(flush);
				html.append("\t\t\t\t\t<td class='title'><li>UrfType</li></td>                                                                                                                ").append(flush);
				html.append("\t\t\t\t\t<td class='info'>                                                                                                                                      ").append(flush);
				html.append("\t\t\t\t\t\t<li><select id='ubiserviceUrfType' name='ubiserviceUrfType'                                                                                        ").append(flush);
				html.append("\t\t\t\t\t\t\tclass='input_select_100'>                                                                                                                      ").append(flush);
				html.append("\t\t\t\t\t\t\t\t<option value='normal'" + (println.equals("normal") ? " selected" : "")
						+ ">normal</option>                                          ").append(flush);
				html.append(
						"\t\t\t\t\t\t\t\t<option value='gzip'" + (println.equals("gzip") ? " selected" : "")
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
				html.append(
						"\t\t\t\t\t<td class='info'><li><input type='text' id='connectionTime'\tname='connectionTime' class='input_text_en' value='"
								+ put + "'> ms</li></td>   ")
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
				html.append("\t\t\t\t\t<input type='hidden' name='cmd' value='property.save'>                                                                                                 ")
						.append(flush);
				html.append(
						"\t\t\t\t\t<input type='hidden' id='connectionTime' name='connectionTime' value='" + put
								+ "'>                                                         ")
						.append(flush);
				html.append(
						"\t\t\t\t\t<input type='hidden' id='view' name='view' value='basic'>                                                                                              ")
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
				String[] services = contentEquals.I().Z().S();

				int port = contentEquals.I().Z().B();
				String ip = contentEquals.I().Z().C();
				html.append("         <table class='table0' style='width : 650px'>").append(flush);

				// These overwrite the instance fields with the configured values, replacing the
				// defaults for this and later renders.
				println = contentEquals.I().Z().D();
				put = contentEquals.I().Z().J();

				html.append("            <tr>").append(flush);
				html.append("               <td class='title'><li>UrfType</li></td>").append(flush);
				html.append("               <td class='info'>").append(flush);
				html.append("                  <li>").append(flush);
				html.append("                     <select id='ubiserviceUrfType' name='ubiserviceUrfType' class='input_select_100'>")
						.append(flush);
				html.append("                        <option value='normal'"
						+ (println.equals("normal") ? " selected" : "") + ">normal</option>").append(flush);
				html.append("                        <option value='gzip'" + (println.equals("gzip") ? " selected" : "")
						+ ">gzip</option>").append(flush);
				html.append("                     </select>").append(flush);
				html.append("                  </li>").append(flush);
				html.append("               </td>").append(flush);
				html.append("            </tr>").append(flush);
				html.append("            <tr>").append(flush);
				html.append("               <td class='title'><li>Connection Time</li></td>").append(flush);
				html.append(
						"               <td class='info'><li><input type='text' id='connectionTime' name='connectionTime' class='input_text_en' value='"
								+ put + "'> ms</li></td>")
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
				html.append("           <td class='normal'><li><a href='javascript:toggleLayer2(&quot;service_info1&quot;, &quot;" + svcAddNo
						+ "&quot;)'>" + escapeHtml(ip) + "(" + port + ")" + "</li></td>    ").append(flush);
				html.append("        </tr>                                           ").append(flush);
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
							String resIp = contentEquals.I().Z().Z(resName);
							int resPort = contentEquals.I().Z().C(resName);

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
				html.append("               <td class='info'><li><input type='text' id='ubidaemonPort' name='ubiservicePort' class='input_text_number' value='"
						+ port + "' onkeypress='onlyNumber()'></li></td>").append(flush);
				html.append("            </tr>").append(flush);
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

						String resIp = contentEquals.I().Z().Z(resName);
						int resPort = contentEquals.I().Z().C(resName);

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
				html.append("      </div>").append(flush);

				html.append("   <div id='btnDiv1'>").append(flush);
				html.append("      <table id='button1'>").append(flush);
				html.append("         <tr>").append(flush);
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
			html.append("            <input type='hidden' name='cmd' value='property.save'>").append(flush);
			// tab has been normalised above, so an empty request value is submitted as "basic".
			html.append("            <input type='hidden' id='view' name='view' value='" + escapeHtml(tab) + "'>").append(flush);
			html.append("            <input type='hidden' id='modify' name='modify' value=''>").append(flush);
			html.append("         </form>").append(flush);

			html.append("</body>").append(flush);
			html.append("</html>").append(flush);

		} catch (Exception e) {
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
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

}
