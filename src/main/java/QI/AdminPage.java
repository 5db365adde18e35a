package QI;

import TI.C_2;
import com.quadebex.common.util.StrUtil;
import com.quadebex.common.util.W_2;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class AdminPage {

	private String			extraInfo			= null;
	private boolean			optionC				= false;
	private boolean			optionE				= false;
	private boolean			optionG				= false;

	private int				closeMode			= 0;
	private String			compareValue		= null;

	private com.quadebex.server.manager.I_2	manager;
	private C_2				config;

	private final String	separator			= "/";
	private final String	newline				= System.getProperty("line.separator");

	private final String	serverConfigFile	= "ubiserver.xml";
	private final String	licenseFile			= "License.xml";
	private final String	logFile				= "ubiserver.log";

	private String			attribute			= null;
	private String			contextPath			= null;
	private String			rawId				= null;
	private String			version				= "4,0,0,0";
	private String			dataRoot			= null;
	private String			parameterValue		= null;

	private String			actionUrl			= null;
	private String			encoding			= "KSC5601";
	private boolean 		enabled             = true;
	private String			encodedPassword		= null;
	private String			imageUrl			= null;
	private String			baseUrl				= null;
	private String			connectionType		= "direct";
	private String			hasNextValue		= null;
	private String			indexValue			= null;
	private String			emptyValue			= null;

	private String			iteratorValue		= null;
	private String			keyValue			= null;
	private String			lastValue			= null;
	private String			lengthValue			= null;
	private String			nextValue			= null;
	private String			nextElementValue	= null;
	private String			parseValue			= null;
	private int				parseCount			= 0;
	private String			printValue			= null;
	private String			printTrace			= null;
	private String			runMode				= "normal";
	private int				sessionTimeout		= 1800000;
	private HttpSession		session				= null;
	private boolean			replaceFlag			= false;

	PrintWriter writer = null;
	StringBuffer output = new StringBuffer();

	public AdminPage(com.quadebex.server.manager.I_2 manager, String command, String subCommand, String action, HttpServletRequest request, HttpServletResponse response) {

		try {
			request.setCharacterEncoding("UTF-8");
			response.setContentType("text/html; charset=UTF-8");
			writer = new PrintWriter(new OutputStreamWriter(response.getOutputStream(), "UTF-8"));

			this.manager	= manager;

			this.optionC		= this.manager.I().B().C();
			this.optionE		= this.manager.I().B().E();
			this.optionG		= this.manager.I().B().G();

			this.parameterValue = this.manager.S();

			this.dataRoot		= this.manager.J();
			this.version		= this.manager.F();
			this.attribute		= this.manager.B();

			this.rawId			= this.manager.D();
			this.contextPath	= rawId.substring(0, rawId.length() - 13);

			this.config			= this.manager.I().B();

			this.parseValue		= config.Z();
			this.compareValue	= config.D();
			this.printValue		= config.S();
			this.printTrace		= config.A();
			this.enabled            = config.B();
			this.closeMode		= config.F();
			this.parseCount		= config.J();
			this.extraInfo		= this.manager.I().I().C();	


			baseUrl = request.getRequestURL().substring(0, request.getRequestURL().length() - 9);
			imageUrl = encodeUrlChars(W_2.nvl(this.manager.I().I().D(), baseUrl + "ubi4/image"));

			encodedPassword  = this.manager.I().I().B();
			if ( encodedPassword == null || encodedPassword.isEmpty() ) encodedPassword = "YWPxdHAoi4ryFB==";
			encoding         = this.manager.I().I().F();
			nextElementValue = this.manager.I().I().Z();

			nextElementValue = nextElementValue.substring(0, nextElementValue.length() - 11);

			session			 = request.getSession();
			actionUrl        = encodeUrlChars(W_2.Z(request.getRequestURI()));
			StringBuffer codeBuffer = new StringBuffer();

			try {
				if        ( command.equals("login") ) {
					output.append(login(request, response));
				} else if ( command.equals("login.check") ) {
					output.append(loginCheck(request, response, codeBuffer));
				} else if ( ((String)session.getAttribute("UBIADMIN") != null) && (((String)session.getAttribute("UBIADMIN")).equals("SUCCESS") )) {
					if ( command.equals("home") ) {
						output.append(asList("home", "", ""));
						output.append(home(request, response, codeBuffer));
					} else if ( command.equals("property") ) {
						output.append(asList("property", "", ""));
						output.append(property("basic", request, response, codeBuffer));
					} else if ( command.equals("property.save") ) {
						if ( action.equals("delete") == false ) action = "save";
						output.append(asList("property.save", subCommand, action));
						output.append(property(subCommand, request, response, codeBuffer));
					} else if ( command.equals("statistics") ) {
						output.append(asList("statistics", "", ""));
						output.append(statistics(request, response, codeBuffer));
					} else if ( command.equals("statistics.report") ) {
						output.append(asList("statistics.report", "", ""));
						output.append(base64Decript(request, response, codeBuffer));
					}
				} else {
					output.append(redirect(request, response));
				}

				// write output out
				writer.print(output.toString());
				writer.flush();
			} catch (Exception ex) {
				// exception ignore
			}

			//  close a writer instance
			if ( writer != null ) {
				try { writer.close(); } catch ( Exception ignored ) { return; } finally { writer = null; }
			}
		} catch (Throwable thrown) {
			// rethrows checked exceptions without declaring them
			throw rethrow$(thrown);
		}
	}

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
		output.append("<body style='margin:0px' onload='document.login.admin.focus()'>").append(newline);
		output.append("   <div id='loginDiv' align='center'>").append(newline);
		output.append("   <table width='100%' height='100%' border='0'>").append(newline);
		output.append("      <tr>").append(newline);
		output.append("         <td height='100%' align='center' valign='middle'>").append(newline);
		output.append("            <form name='login' method='post' action='" + actionUrl + "'>").append(newline);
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

	private String loginCheck(HttpServletRequest request, HttpServletResponse response, StringBuffer codeBuffer) {
		StringBuffer output = new StringBuffer();

		try {
			String admin = W_2.Z(request.getParameter("admin"));
			String encodedAdmin = null;

			try {
				encodedAdmin = StrUtil.base64Decript(encodedPassword);
			} catch (Exception e) {

			} finally {
				encodedAdmin = W_2.Z(encodedAdmin);
			}

			boolean isValid = encodedAdmin.equals(admin);
			session.setAttribute("UBIADMIN", isValid ? "SUCCESS" : "FAIL"); 

			output.append("<html>").append(newline);
			output.append("<script language='javascript'>").append(newline);
			output.append("<!--").append(newline);
			output.append("   function login() {").append(newline);
			output.append(newline);

			if ( isValid == false ) {
				output.append("      alert('Login fail!');").append(newline);
			}

			output.append("      document.login.submit();").append(newline);
			output.append("   }").append(newline);
			output.append("//-->").append(newline);
			output.append("</script>").append(newline);
			output.append("<body onload='login()'>").append(newline);
			output.append("<form name='login' method='post' action='" + actionUrl + "'>").append(newline);
			output.append("<input type='hidden' name='admin' value='UbiAdmin'/>").append(newline);
			output.append("<input type='hidden' id='modify' name='modify' value=''/>").append(newline);
			output.append("<input type='hidden' name='cmd' value='" + (isValid ? "home" : "login") + "'>").append(newline);
			output.append("</form>").append(newline);
			output.append("</body>").append(newline);
			output.append("</html>");
		} catch ( Exception e ) {

		}
		return output.toString();
	}

	private static String encodeUrlChars(String url) {
		if ( url == null ) return null;
		StringBuilder sb = new StringBuilder(url.length());
		for ( char c : url.toCharArray() ) {
			if ( c == '\'' || c == '"' || c == '<' || c == '>' || c == '\\' || c == '`' || c == '&' || c < 0x20 || c == 0x7F ) {
				sb.append(String.format("%%%02X", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

}
