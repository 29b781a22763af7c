/*
 * Lazily creates one shared instance that loads IEDResourceBundle for the default locale and looks
 * up texts by key. Synchronization keeps concurrent first calls to a single instance.
 */
package internationalization;

import java.util.ResourceBundle;

/**
 * Texts of the application from the bundle internationalization/IEDResourceBundle.
 */
public class Properties {

	private static Properties appInstance;

	private final ResourceBundle bundle = ResourceBundle.getBundle("internationalization.IEDResourceBundle");

	public static synchronized Properties getAppInstance() {
		if (appInstance == null) {
			appInstance = new Properties();
		}
		return appInstance;
	}

	public String getProperties(String key) {
		return bundle.getString(key);
	}
}
