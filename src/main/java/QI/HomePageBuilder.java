package QI;

import com.quadebex.common.util.B_2;
import com.quadebex.common.util.W_2;
import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HomePageBuilder {
   private final String lineSeparator = System.getProperty("line.separator");
   private String appPath = null;
   private String propertyPath = null;
   private String version = "4,0,0,0";
   private String wasType = null;
   private String hostName = null;
   private String licensePath = null;
   private String logPath = null;
   private boolean cloud = false;

   // Builds the HTML of the home section with server, path and license information.
   private String home(HttpServletRequest request, HttpServletResponse response, StringBuffer html) {
      // The license is loaded only when License.xml exists under licensePath. Otherwise license
      // stays null and every row that reads it is skipped. A null licensePath gives the path
      // "null/License.xml".
      File licenseFile = new File(this.licensePath + "/" + "License.xml");
      VI.I_2 license = null;
      if (licenseFile.exists()) {
         license = new VI.I_2(this.hostName, licenseFile);
         license.I(request.getServerName());
         license.I();
         // cloud is a field and is assigned only here, so when no license file is found it keeps
         // the value from an earlier call.
         this.cloud = license.J.equals("Cloud");
      }

      StringBuffer homePage = new StringBuffer();

      // Any exception drops into the empty catch, and the markup appended up to that point is
      // returned as it is.
      try {
         homePage.append("   <div id='home'>").append(this.lineSeparator);
         homePage.append("      <div class='content'>").append(this.lineSeparator);
         homePage.append("      </div>").append(this.lineSeparator);
         homePage.append(this.lineSeparator);
         homePage.append("      <table class='table10'>").append(this.lineSeparator);
         homePage.append("         <tr>").append(this.lineSeparator);
         homePage.append("            <td class='title'><li>Host name</li></td>").append(this.lineSeparator);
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
         homePage.append("            <td class='" + (!W_2.I(this.logPath) && (new File(this.logPath + "/" + "ubiserver.log")).exists() ? "normal" : "error") + "'><li>" + W_2.I(this.logPath, "Unknown.") + (!W_2.I(this.logPath) && !(new File(this.logPath + "/" + "ubiserver.log")).exists() ? " (ubiserver.log not found.)" : "") + "</li></td>").append(this.lineSeparator);
         homePage.append("         </tr>").append(this.lineSeparator);
         homePage.append("         <tr>").append(this.lineSeparator);
         homePage.append("            <td class='title'><li>License path</li></td>").append(this.lineSeparator);
         homePage.append("            <td class='" + (!W_2.I(this.licensePath) && (new File(this.licensePath + "/" + "License.xml")).exists() ? "normal" : "error") + "'><li>" + W_2.I(this.licensePath, "Unknown.") + (!W_2.I(this.licensePath) && !(new File(this.licensePath + "/" + "License.xml")).exists() ? " (License.xml not found.)" : "") + "</li></td>").append(this.lineSeparator);
         homePage.append("         </tr>").append(this.lineSeparator);
         // The license rows need both a loaded license and an existing license directory.
         if (license != null && !W_2.I(this.licensePath) && (new File(this.licensePath)).exists()) {
            homePage.append("         <tr>").append(this.lineSeparator);
            homePage.append("            <td class='title'><li>License type</li></td>").append(this.lineSeparator);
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
         }

         // This closes whichever row was opened last in the license block: Status in the error
         // branch, or Comment otherwise.
         homePage.append("         </tr>").append(this.lineSeparator);
         homePage.append("      </table>").append(this.lineSeparator);
         homePage.append(this.lineSeparator);
         homePage.append("   </div>").append(this.lineSeparator);
         // The home section ends the document, so it closes body and html.
         homePage.append("</body>").append(this.lineSeparator);
         homePage.append("</html>").append(this.lineSeparator);
      } catch (Exception e) {
      }

      return homePage.toString();
   }
}
