/*
 * Turns the shared icon-and-summary update into a change listener tied to one list preference, so
 * that entry's icon and summary follow each newly chosen value.
 */
package app.settings;

import android.preference.ListPreference;
import android.preference.Preference;

public final class IconSummaryListener implements Preference.OnPreferenceChangeListener {

    private final ListPreference listPreference;

    public IconSummaryListener(final ListPreference listPreference) {
        this.listPreference = listPreference;
    }

    @Override
    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
        return SettingsFragment.updateIconAndSummary(listPreference, preference, newValue);
    }
}
