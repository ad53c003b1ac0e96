/*
 * Builds the settings screen from an XML resource and wires each entry. List summaries follow
 * stored values, theme and language changes recreate the activity, and the rate, share and mail
 * entries launch intents. One entry sells ad removal through in-app billing. The ad-removal flag
 * lives in default shared preferences under "pref_disable_ads"; it is read at the start of
 * onCreate and rewritten by the purchase and inventory callbacks. The billing helper is created
 * after the preferences are wired, runs setup and then queries owned items, receives purchase
 * results through onActivityResult, and is disposed in onDestroy.
 */
package app.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.RingtonePreference;
import android.text.TextUtils;
import android.widget.Toast;

import app.error.IabHelper;
import app.error.IabResult;
import app.error.Inventory;
import app.error.Purchase;

import lib.locale.LocaleStore;
import ru.ralvadex.awardsusa.R;

public class SettingsFragment extends PreferenceFragment {
    /**
     * Cached copy of the stored ad-removal flag; onCreate and the inventory callback read it to
     * decide the entry's state and whether to show the restore message.
     */
    public boolean disable_ads;
    public Preference disableAds;
    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * Picks the icon by whether the new value contains "Medal", and sets the summary to the
     * matching entry label. A value absent from listPreference gives index -1 and a null summary.
     * Returning true lets the preference save the value.
     */
    public static boolean updateIconAndSummary(final ListPreference listPreference,
                                               final Preference preference,
                                               final Object newValue) {
        final String stringValue = (String) newValue;
        preference.setIcon(stringValue.contains("Medal") ? R.drawable.splash_icon : R.drawable.ribbon_icon);
        final int indexOfValue = listPreference.findIndexOfValue(stringValue);
        final CharSequence summary = indexOfValue >= 0 ? listPreference.getEntries()[indexOfValue] : null;
        preference.setSummary(summary);
        return true;
    }

    /**
     * Shared summary updater: a list shows the label of its chosen entry, a ringtone shows the
     * ringtone title, and any other preference shows the raw value.
     */
    public static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            String stringValue = value.toString();

            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                int index = listPreference.findIndexOfValue(stringValue);

                preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);

            }
            else if (preference instanceof RingtonePreference) {
                // An empty ringtone value returns early and leaves the current summary untouched.
                if (TextUtils.isEmpty(stringValue)) {
                    return true;
                }
                else {
                    Ringtone ringtone = RingtoneManager.getRingtone(
                            preference.getContext(), Uri.parse(stringValue));

                    // A URI the ringtone manager cannot resolve clears the summary.
                    if (ringtone == null) {
                        preference.setSummary(null);
                    }
                    else {
                        String name = ringtone.getTitle(preference.getContext());
                        preference.setSummary(name);
                    }
                }
            }
            else {
                preference.setSummary(stringValue);
            }
            return true;
        }
    };

    /**
     * Registers the shared listener and fires it once with the stored string (an empty string when
     * none is stored), so the summary is correct when the screen opens. A preference holds only
     * one change listener, so a later setOnPreferenceChangeListener call replaces this one.
     */
    public static void bindPreferenceSummaryToValue(Preference preference) {
        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);
        sBindPreferenceSummaryToValueListener.onPreferenceChange(preference,
                PreferenceManager.getDefaultSharedPreferences(preference.getContext())
                        .getString(preference.getKey(), ""));
    }

    public void getSaveDisableAdsState() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // A missing key reads as false, so disable_ads stays false until a purchase is recorded.
        disable_ads = sharedPreferences.getBoolean("pref_disable_ads", false);
    }

    public IabHelper.OnPurchaseFinishedListener mPurchaseFinishedListener
            = new IabHelper.OnPurchaseFinishedListener() {
        // A failed result changes nothing. Only the ad-removal product marks the entry checked,
        // saves the flag and shows a toast.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            if (result.isFailure()) {
                return;
            }
            else if (purchase.getSku().equals("ru.ralvadex.awardsusa_disable_ads")) {
                disableAds.setIcon(R.drawable.ic_check);
                setSaveDisableAdsState(true);
                Toast.makeText(getActivity(), R.string.Purchase, Toast.LENGTH_LONG).show();
            }

        }
    };

    public IabHelper.OnInventoryListener mReceivedInventoryListener = new IabHelper.OnInventoryListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            if (!result.isFailure()) {
                if (inventory.hasPurchase("ru.ralvadex.awardsusa_disable_ads")) {
                    if (!disable_ads) {
                        disableAds.setIcon(R.drawable.ic_check);
                        setSaveDisableAdsState(true);
                        Toast.makeText(getActivity(), R.string.purchase_re, Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    setSaveDisableAdsState(false);
                }
            }
        }
    };

    public IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            result.isSuccess();
        }
    };

    /**
     * Created in onCreate and set to null in onDestroy, so the purchase click does nothing
     * afterwards.
     */
    public IabHelper mHelper;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded, so the helper can finish a purchase started with
        // request code 10101.
        mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_pref);
        // Reading the stored flag here, before disableAds is looked up below, decides whether that
        // entry starts checked and disabled.
        getSaveDisableAdsState();
        final ListPreference viewList = (ListPreference) findPreference("app_pref_view_list");
        final ListPreference languageList = (ListPreference) findPreference("app_pref_language_list");
        // A stored language of "ru" picks one flag drawable and any other value picks the other;
        // the view list icon uses the same "Medal" test as updateIconAndSummary.
        languageList.setIcon(languageList.getValue().equals("ru") ? R.drawable.russia : R.drawable.unitedkingdom);
        viewList.setIcon(viewList.getValue().contains("Medal") ? R.drawable.splash_icon : R.drawable.ribbon_icon);
        // These bindings fill both summaries now. The listeners set further down replace the
        // shared one on both lists, so later changes go through those instead.
        bindPreferenceSummaryToValue(findPreference("app_pref_language_list"));
        bindPreferenceSummaryToValue(findPreference("app_pref_view_list"));

        findPreference("pref_theme").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                // The switch value arrives as a Boolean: true selects AppTheme and false selects
                // AppDarkTheme. Recreating the activity then applies the theme to every view.
                if ((Boolean) newValue) {
                    getActivity().setTheme(R.style.AppTheme);
                }
                else {
                    getActivity().setTheme(R.style.AppDarkTheme);
                }
                getActivity().recreate();

                return true;
            }
        });

        languageList.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Only a value different from the current locale triggers setLocale and a
                // recreate, so reselecting the same language does nothing.
                if (!LocaleStore.getLanguage(getActivity()).equals(newValue)) {
                    LocaleStore.setLocale(getActivity(), (String) newValue);
                    getActivity().recreate();
                }
                return true;
            }
        });
        viewList.setOnPreferenceChangeListener(new IconSummaryListener(viewList));

        findPreference("app_pref_rate_google_play").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {   
            @Override
            public boolean onPreferenceClick(Preference preference) {
                final String appPackageName = getActivity().getPackageName();
                // Tries the store app's market: link first; if no app handles it, the
                // ActivityNotFoundException falls back to the web page for the same package.
                try {
                    Uri uri = Uri.parse("market://details?id=" + appPackageName);
                    Intent goToMarket =  new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
                    Intent goToMarket =  new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                }
                return true;
            }
        });

        findPreference("app_pref_share").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                final String appPackageName = getActivity().getPackageName();
                try {
                    // The rfc822 type combined with a chooser offers mail-capable apps, and the
                    // store link for this package goes in the message body.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_title));
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + appPackageName);
                    sendIntent.setType("message/rfc822");
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.select_apps)));
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }
        });

        findPreference("app_pref_send_mail").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                try {
                    // Same chooser pattern as sharing, but addressed to a fixed recipient with an
                    // empty body.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"developer@mail.example"});
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_title));
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "");
                    sendIntent.setType("message/rfc822");
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.select_apps)));
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }
        });


        disableAds = findPreference("app_pref_disable_ads");
        // A recorded purchase shows the check icon and disables the entry, so the purchase flow
        // cannot start again.
        if (disable_ads) {
            disableAds.setIcon(R.drawable.ic_check);
            disableAds.setEnabled(false);
        }

        disableAds.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                try {
                    // The null check skips the flow once the helper is disposed. Request code
                    // 10101 is what onActivityResult later hands back to the helper, and an
                    // IllegalStateException is printed instead of ending the click.
                    if (mHelper != null) {
                        mHelper.launchPurchaseFlow(getActivity(), "ru.ralvadex.awardsusa_disable_ads",
                                10101, mPurchaseFinishedListener, "8U1UCrHV0j0YEyYA9aaQem7b/QVe8wL4uiJD2kI0iGfwIfyYEl90j2bmtbFMaAbK/YfWRy+BaGH1Lr4dxOZ4QoXy4BmM");
                    }
                }
                catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        String base64 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA6GHnt13Jr2N/18pFUd0IzUalHFG397Aw3B34ziQ0AWTE04hiAT0VyVpQLHJVuQsqQeSnpT2umuwryS7JoSWa1E/FBHgPb4qY2Bg+PBqLl5rt0KiLJDhSHnk1tuk0xZ9nbQFLs2qna6/iNJtt5WkV6EyGL/jrY0oFo62Oij6+87miKU1ZBm5Kv+wWInlHrPnn2wfi4B+oIRnQtFYvP+Nwe66FwG6Gx5dm8D77AvvtLUBTuG08tF+xdk7mTywCm/UD2vQ1sQbstjDLKcP8U/keE6YTr8BAOG83wM43TbYXBl2mAKiRZgHonwrGQORJPelJxevEiv6hQBQIakPJdtMYaQIDAQAB";

        // The helper is built from the key string above, and the inventory is queried only after
        // startSetup reports success.
        mHelper = new IabHelper(getActivity(), base64);
        mHelper.enableDebugLogging(false);

        mHelper.startSetup(new IabHelper.OnSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                // Failed setup shows the off icon and disables the entry, leaving no way to start
                // a purchase from it; success moves on to restoring owned purchases.
                if (!result.isSuccess()) {
                    disableAds.setIcon(R.drawable.ic_highlight_off);
                    disableAds.setEnabled(false);
                }
                else {
                    mHelper.queryInventoryAsync(mReceivedInventoryListener);
                }
            }
        });


    }

    public void setSaveDisableAdsState(boolean value) {
        // The entry stays enabled only while value is false, and commit writes the flag
        // synchronously before the method returns.
        disableAds.setEnabled(!value);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("pref_disable_ads", value);
        editor.commit();
        disable_ads = false;
    }

    @Override
    public void onDestroy() {
        // Disposing the helper and clearing the field makes later purchase clicks skip it.
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
        super.onDestroy();
    }

}
