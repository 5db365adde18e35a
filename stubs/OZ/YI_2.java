// Stand-in: the engine's report script language (its parser and interpreter), which is not rebuilt
// here. A script is run as JavaScript by Rhino instead, with the report bound to the name "report".
package OZ;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class YI_2 {
	private final KZ.F_2 report;

	private final String source;

	private Script script;

	public YI_2(KZ.F_2 report, String source) {
		this.report = report;
		this.source = source;
	}

	/**
	 * Parses the script; a syntax error throws.
	 */
	public void CompilationUnit() {
		try (Context context = Context.enter()) {
			script = context.compileString(source, "script", 1, null);
		}
	}

	/**
	 * Runs the parsed script.
	 */
	public void Z() {
		try (Context context = Context.enter()) {
			Scriptable scope = context.initStandardObjects();
			ScriptableObject.putProperty(scope, "report", Context.javaToJS(report, scope));
			script.exec(context, scope);
		}
	}
}
