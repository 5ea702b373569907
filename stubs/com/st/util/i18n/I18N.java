package com.st.util.i18n;

import java.util.ResourceBundle;

/**
 * Stand-in for the outside i18n library: a ResourceBundle lookup, nothing more.
 */
public class I18N {

	private final ResourceBundle bundle;

	public I18N(String bundleName) {
		this.bundle = ResourceBundle.getBundle(bundleName);
	}

	public String getString(String key) {
		return bundle.getString(key);
	}

}
