package lib.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Keeps the chosen language in the preference the language list writes (app_pref_language_list)
 * and applies it to a context.
 */
public final class LocaleStore {
    /**
     * Must match the key of the language list preference, or the chosen language is not read back.
     */
    public static final String LANGUAGE = "app_pref_language_list";

    private LocaleStore() {}

    public static String getLanguage(Context context) {
        // With nothing saved, the device's current language code is returned.
        return getLanguage(context, Locale.getDefault().getLanguage());
    }

    public static String getLanguage(Context context, String defaultLanguage) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(LANGUAGE, defaultLanguage);
    }

    /**
     * Saves the language and returns a context whose resources use it.
     */
    public static Context setLocale(Context context, String language) {
        // commit writes synchronously, so the language is stored before the configuration changes.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LANGUAGE, language).commit();
        Locale locale = new Locale(language);
        // Process-wide: formatting elsewhere in the app follows the new language too.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // The passed context's resources change in place; the returned context uses the language
        // as well.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}
