package QI;

/**
 * Builds the shared head, styles, scripts and tab menu of the UbiAdmin pages as one HTML string.
 */
public class I_2 {

	private boolean		asList	= false;

	/**
	 * The server's line separator, appended after every written line; it only affects how the page
	 * source is laid out.
	 */
	private final String	flush		= System.getProperty("line.separator");
	/**
	 * Path prefix written before each image file name in the CSS urls. Java string concatenation
	 * writes a null value as the text null.
	 */
	private String		getSession	= null;

	/**
	 * HTML Tag를 페이지별로 호출하고 메뉴탭을 생성함
	 */
	private String asList(String page, String role, String action)
	{

		// page and action must not be null, because equals is called on both; role may be null.
		// page picks the current tab and the body handlers, role decides which tabs appear, and
		// action 'save' or 'delete' adds a message alert.
		StringBuffer buf = new StringBuffer();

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
		buf.append("   #tabs ul { margin:0px; padding:10px 10px 0 20px; list-style:none; }").append(flush);
		buf.append("   #tabs li { display:inline; margin:0px; padding:0px; }").append(flush);
		// Each image url is getSession, a slash and the file name; with getSession 'img' this
		// gives img/tableft.gif.
		buf.append("   #tabs a { float:left; background:url('"+this.getSession+"/"+"tableft.gif') no-repeat left top; margin:0px; padding:0px 0px 0px 4px; text-decoration:none; }").append(flush);
		buf.append("   #tabs a span { float:left; display:block; background:url('"+this.getSession+"/"+"tabright.gif') no-repeat right top; padding:5px 15px 4px 6px; color:#330000; }").append(flush);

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
		buf.append("   #sub_tabs a span { float: left; display:block; background:url('"+this.getSession+"/"+"sub_tab_out.jpg') no-repeat right top; padding-top:7px; width:90px; height: 25px; color: #19355e; text-align: center; cursor:hand;}").append(flush);

		buf.append("   #sub_tabs a span { float:none; }").append(flush);
		buf.append("   #sub_tabs a:hover span { font: normal; color: #FFFFFF;}").append(flush);
		buf.append("   #sub_tabs a:hover { background-position:0% -42px;}").append(flush);
		buf.append("   #sub_tabs a:hover span { background-position:100% -42px; background:url('"+this.getSession+"/"+"sub_tab_on.jpg') no-repeat right top;}").append(flush);
		buf.append("   #sub_tabs #current a { background-position:0% -42px; }").append(flush);
		buf.append("   #sub_tabs .current a span { background-position:100% -42px; color: #FFFFFF; font-weight: bold; background:url('"+this.getSession+"/"+"sub_tab_on.jpg') no-repeat right top; cursor:hand;}").append(flush);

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
		
		
		buf.append("   .title { color: #330000; list-style-type:none; background-color: #EAEAEA; width:120px;}").append(flush);
		buf.append("   .title1 { color: #330000; list-style-type:none; background-color: #EAEAEA; width:120px; height:10px;}").append(flush);
		buf.append("   .msg{ color: #ff0000; }").append(flush);
		buf.append("   .normal { color: #6E6E6E; font: normal 10px/20px Verdana, Sans-serif; list-style-type:none; }").append(flush);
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
		buf.append("   #button a { float: right; background:url('"+this.getSession+"/"+"button.jpg') no-repeat right top; padding:0px; margin:1; text-decoration:none; width:52px; height: 22px;}").append(flush);
		buf.append("   #button a span { float: right; display:block; color:#FFFFFF; text-align: center;}").append(flush);

		buf.append("   #button a span { float:none; font: normal 10px/20px Verdana, Sans-serif;}").append(flush);
		buf.append("   #button a:hover span { font: normal; color:#FFFFFF; }").append(flush);
		buf.append("   #button a:hover { background-position:0% -42px; background:url('"+this.getSession+"/"+"onbutton.jpg') no-repeat right top; font: normal; }").append(flush);
		buf.append("   #button a:hover span { background-position:100% -42px;}").append(flush);
		
		//button1 style
		buf.append("   #button1  {margin-left: 505px; margin-top: 20px; }").append(flush);
		buf.append("   #button1 a { float: right; background:url('"+this.getSession+"/"+"button.jpg') no-repeat right top; padding:0px; margin:1; text-decoration:none; width:52px; height: 22px;}").append(flush);
		buf.append("   #button1 a span { float: right; display:block; color:#FFFFFF; text-align: center;}").append(flush);

		buf.append("   #button1 a span { float:none; font: normal 10px/20px Verdana, Sans-serif;}").append(flush);
		buf.append("   #button1 a:hover span { font: normal; color:#FFFFFF; }").append(flush);
		buf.append("   #button1 a:hover { background-position:0% -42px; background:url('"+this.getSession+"/"+"onbutton.jpg') no-repeat right top; font: normal; }").append(flush);
		buf.append("   #button1 a:hover span { background-position:100% -42px;}").append(flush);
		
		//button2 style
		buf.append("   #button2  {margin-left: 0px; margin-top: 0px; }").append(flush);
		buf.append("   #button2 a { float: right; background:url('"+this.getSession+"/"+"button.jpg') no-repeat right top; padding:0px; margin:1; text-decoration:none; width:52px; height: 22px;}").append(flush);
		buf.append("   #button2 a span { float: right; display:block; color:#FFFFFF; text-align: center;}").append(flush);

		buf.append("   #button2 a span { float:none; font: normal 10px/20px Verdana, Sans-serif;}").append(flush);
		buf.append("   #button2 a:hover span { font: normal; color:#FFFFFF; }").append(flush);
		buf.append("   #button2 a:hover { background-position:0% -42px; background:url('"+this.getSession+"/"+"onbutton.jpg') no-repeat right top; font: normal; }").append(flush);
		buf.append("   #button2 a:hover span { background-position:100% -42px;}").append(flush);
		
		buf.append("-->").append(flush);

		buf.append("</style>").append(flush);

		buf.append("<script src='http://code.jquery.com/jquery-1.10.2.js'></script>").append(flush);

		buf.append("<script language='javascript'>").append(flush);
		// The script body is wrapped in an HTML comment as well. The closing line starts with //
		// so the script parser reads it as a comment.
		buf.append("<!--").append(flush);


		//페이지 간 이동 함수
		buf.append("function goMenu(cmd) {                                                                  ").append(flush);
		buf.append("\tdocument.move.cmd.value = cmd;                                                       ").append(flush);
		buf.append("\tdocument.move.submit();                                                              ").append(flush);
		buf.append("}                                                                                       ").append(flush);
		

		//공백제거 함수
		buf.append("function rTrim(str) {                                                                   ").append(flush);
		buf.append("\tstr = str + '';                                                                      ").append(flush);
		buf.append("\tvar len = str.length;                                                                ").append(flush);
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
		buf.append("\t\tif (l.style.display == '')                                                       ").append(flush);
		buf.append("\t\t\tl.style.display = 'none';                                                    ").append(flush);
		buf.append("\t\telse if (l.style.display == 'none')                                              ").append(flush);
		buf.append("\t\t\tl.style.display = '';                                                        ").append(flush);
		buf.append("\t}                                                                                    ").append(flush);
		buf.append("}                                                                                       ").append(flush);
		
		// DataSource, UbiService Resource 입력창 생성
		buf.append("function addForm(divID, cnt) {                                                                                                                                        ").append(flush);
		buf.append("\tvar addedFormDiv = document.getElementById(divID);                                                                                                                 ").append(flush);
		buf.append("\tvar str = '';                                                                                                                                                      ").append(flush);
		buf.append("\tif (divID == 'dts_info') {                                                                                                                                         ").append(flush);
		buf.append("\t\tif (cnt > 1) {                                                                                                                                                 ").append(flush);
		buf.append("\t\t\tfor (i = 1; i <= cnt - 1; i++) {                                                                                                                           ").append(flush);
		buf.append("\t\t\t\tdocument.getElementById('db_info' + i).style.display = 'none';                                                                                         ").append(flush);
		buf.append("\t\t\t}                                                                                                                                                          ").append(flush);
		buf.append("\t\t\tvar topDiv = document.getElementById('dts_info');                                                                                                          ").append(flush);
		buf.append("\t\t\tvar divList = topDiv.getElementsByTagName('div');                                                                                                          ").append(flush);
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
		// divList is live, so this length already leaves out the entry just removed. With one or
		// no entry left, the empty-list notice db_alert is shown again.
		buf.append("\t\t\t\t\tif(divList.length <= 1){document.getElementById('db_alert').style.display = '';}                                                                  ").append(flush);
		buf.append("\t\t\t\t} else {                                                                                                                                               ").append(flush);
		buf.append("\t\t\t\t\tdelTbl.parentNode.removeChild(delTbl);                                                                                                             ").append(flush);
		buf.append("\t\t\t\t\tdocument.getElementById('modify').value = 'delete';                                                                                                ").append(flush);
		buf.append("\t\t\t\t\tcheckForm()                                                                                                                                        ").append(flush);
		buf.append("\t\t\t\t}                                                                                                                                                      ").append(flush);
		buf.append("\t\t\t}                                                                                                                                                          ").append(flush);
		buf.append("\t\t}                                                                                                                                                              ").append(flush);
		buf.append("\t}                                                                                                                                                                  ").append(flush);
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
		// A non-empty role shows only UbiServer Info and Property Setting, and Property Setting
		// always opens the current div. Only a null or empty role also shows Statistics.
		if (role != null && !role.equals("")) {
			buf.append(
					"         <li><div id='current'><a href='javascript:goMenu(&quot;property&quot;)'><span>Property Setting</span></a>"
							+ (page.equals("property") ? "</div>" : "") + "</li>").append(flush);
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
		// admin is always posted as UbiAdmin, while cmd is set by goMenu and modify by delForm.
		buf.append("<input type='hidden' name='admin' value='UbiAdmin' />").append(flush);
		buf.append("      <input type='hidden' name='cmd'>").append(flush);
		buf.append("      <input type='hidden' id='modify' name='modify' value = ''>").append(flush);
		buf.append("   </form>").append(flush);
		buf.append(flush);

		return buf.toString();
	}
	
}
