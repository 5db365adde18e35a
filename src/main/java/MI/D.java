package MI;

/**
 * The engine's system settings, read from the Java system properties.
 */
public class D {

	public static String getProperty(String key) {
		return System.getProperty(key);
	}
}
