/*
 * Holds only constant key names for stored preferences.
 */
package indicator.android.port.utils;

public final class GetPrefs {

	public static final String PREF_UPLOADED = "uploaded";
	public static final String PREF_NOTIFICATION = "notification";

	public static final String PREFS_YOUR_FULL_NAME = "name";
}
