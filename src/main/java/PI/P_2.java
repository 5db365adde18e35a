package PI;

/**
 * A script of the report, such as the one run before its data is loaded.
 */
public class P_2 {
	private final String script;

	public P_2(String script) {
		this.script = script;
	}

	public String I() {
		return script;
	}
}
