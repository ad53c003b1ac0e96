/*
 * Base activity that applies a theme and a locale before its subclasses build their screens.
 * onCreate reads the boolean "pref_theme" from the default preferences: false picks the dark
 * no-action-bar theme and true picks the light one. On Lollipop and later, each choice also paints
 * the status and navigation bars with a matching color. attachBaseContext wraps the incoming
 * context with a locale from LocaleStore before the activity uses any resources.
 * onConfigurationChanged applies that locale again after a configuration change.
 */
package app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import lib.locale.LocaleStore;

import ru.ralvadex.awardsusa.R;

public class ThemedActivity extends AppCompatActivity {
    public static final String THEME = "pref_theme";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key reads as false, so the dark theme is the default.
        boolean statusTheme = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(THEME, false);

        if(!statusTheme) {
            // Bar-color setters exist only from API 21, and they take effect only with
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setNavigationBarColor(getResources().getColor(R.color.colorWindowBackground1));
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorWindowBackground1));
            }
            setTheme(R.style.AppDarkTheme_NoActionBar);
        } else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setNavigationBarColor(getResources().getColor(R.color.cardBackgroundColor));
                getWindow().setStatusBarColor(getResources().getColor(R.color.cardBackgroundColor));
            }
            setTheme(R.style.AppTheme_NoActionBar);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        String language = Locale.getDefault().getLanguage();
        // Example: a device in Russian gives "ru", while German or English gives "en".
        String languagePrefs = language.equals("ru") ? language:"en";

        // The locale has to be wrapped in here, before the base context is attached, so resources
        // load in that language from the start.
        super.attachBaseContext(LocaleStore.setLocale(newBase, LocaleStore.getLanguage(newBase, languagePrefs)));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sets the locale from LocaleStore again on this activity, because a configuration change
        // can carry a different locale.
        LocaleStore.setLocale(this, LocaleStore.getLanguage(this));
    }

    @Override
    public void onBackPressed() {
        // Only calls the default back behavior.
        super.onBackPressed();
    }
}
