package net.cyviro.akd.tools;

import java.util.HashMap;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Handles the save creation of the settings.
 *
 */
public class Settings {

	//Current settings from the user
	Preferences settings;

	//Path to the settings in the user preferences
	final String path = "/net/cyviro/akd/githelper/preferences";

	/**
	 * Standard instance of the settings
	 */
	public Settings() {
		settings = Preferences.userRoot().node(path);
	}

	public boolean checkIfPropertiesExist() {
		try {
			return (settings.nodeExists(path + "/properties"));
		} catch (BackingStoreException e) {
			return false;
		}
	}

	public void setSetting(String setName, String content) {
		setName = setName.toLowerCase();
		settings = Preferences.userRoot().node(path);
		settings.put(setName, content);
	}

	public HashMap<String, String> getSettings(String jobName) {
		try {
			settings = Preferences.userRoot().node(path);
			String[] keys = settings.keys();
			HashMap<String, String> allSettings = new HashMap<String, String>();
			for (String key : keys) {
				allSettings.put(key, settings.get(key, ""));
			}
			return allSettings;
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Get a single setting from the user preferences
	 * @param setName
	 * @return String of the stored content
	 */
	public String getSetting(String setName) {
		settings = Preferences.userRoot().node(path);
		setName = setName.toLowerCase();
		return settings.get(setName, "");
	}
}
