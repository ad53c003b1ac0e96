/*
 * Reads and writes app settings in the default SharedPreferences of the given context. Each setter
 * takes a fresh editor and commits at once, so a value is stored before the setter returns.
 * Getters supply their own defaults, so missing keys never fail. For example, the first launch
 * reads as true, ads count as not disabled, and the language is "en".
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {
    public static final String FILE_NAME = "preferences";

    public Context context;
    public SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
    }

    /**
     * Each call returns a new editor, so each setter's change is written on its own.
     */
    private SharedPreferences.Editor getEditor() {
        return preferences.edit();
    }

    public String getLanguage() {
        String lang = preferences.getString("app_pref_language_list", "en");

        // A stored value of "qwe" is reported as "en"; any other value is returned unchanged.
        return (lang.equals("qwe")) ? "en":lang;
    }

    public boolean getBoolean(String name, boolean def) {
        return preferences.getBoolean(name, def);
    }

    /**
     * A missing key reads as true, unlike the two-argument overload, whose default the caller
     * chooses.
     */
    public boolean getBoolean(String name) {
        return preferences.getBoolean(name, true);
    }

    public String getString(String name, String def) {
        return preferences.getString(name, def);
    }

    public void setBoolean(String name, boolean val) {
        // commit writes synchronously on the calling thread.
        getEditor().putBoolean(name, val).commit();
    }

    public void setFirstLaunch(boolean val) {
        getEditor().putBoolean("pref_firstLaunch", val).commit();
    }

    public void setString(String name, String val) {
        getEditor().putString(name, val).commit();
    }

    /**
     * Reads true until setFirstLaunch(false) has been stored.
     */
    public boolean getFirstLaunch() {
        return preferences.getBoolean("pref_firstLaunch", true);
    }

    public boolean getStatusAds() {
        return preferences.getBoolean("pref_disable_ads", false);
    }

    public boolean getViewMedal() {
        // True only when the stored view string lacks "Ribbon". The default "Ribbon" gives false,
        // and a value such as "Medal" gives true.
        return !preferences.getString("app_pref_view_list", "Ribbon").contains("Ribbon");
    }
}
