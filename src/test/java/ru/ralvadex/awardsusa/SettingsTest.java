/*
 * Covers the settings screen hosted by SettingsActivity. fragment idles the looper and reads the
 * SettingsFragment in settings_container. choose calls a preference's change listener, then writes
 * the value to default shared preferences as a change would persist it. click runs a click
 * listener and returns the activity it started. bindBilling registers a billing service with the
 * package manager shadow so the fragment's helper can bind to it. The tests cover view, language
 * and theme choices, the rate, share and mail entries, and how the disable-ads entry reacts to
 * billing.
 */
package ru.ralvadex.awardsusa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.ralvadex.awardsusa.BrowseTest.layout;
import static ru.ralvadex.awardsusa.HomeTest.start;
import static ru.ralvadex.awardsusa.HomeTest.tab;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.StandInBillingService;
import com.google.android.material.navigation.NavigationView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.model.Category;
import app.settings.SettingsFragment;
import ru.ralvadex.awardsusa.Fragments.MainRecyclerFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static SettingsFragment fragment(Activity activity) {
        ShadowLooper.idleMainLooper();
        return (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.settings_container);
    }

    static SettingsFragment open() {
        return fragment(Robolectric.buildActivity(SettingsActivity.class).setup().get());
    }

    /**
     * Uses Robolectric's record of the resource a drawable was created from, so icons can be
     * compared by resource id.
     */
    static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * The return value says whether the listener accepted the change. The value is stored with
     * String.valueOf either way, so only string preferences should go through here.
     */
    static boolean choose(SettingsFragment settings, String key, Object value) {
        Preference preference = settings.findPreference(key);
        boolean accepted = preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
        PreferenceManager.getDefaultSharedPreferences(settings.getActivity()).edit()
                .putString(key, String.valueOf(value)).commit();
        return accepted;
    }

    /**
     * getNextStartedActivity yields null when the listener started nothing.
     */
    static Intent click(SettingsFragment settings, String key) {
        Preference preference = settings.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        return shadowOf(settings.getActivity()).getNextStartedActivity();
    }

    /**
     * Purchases registered by a test are cleared after each test, so the next one starts with
     * nothing owned.
     */
    @After
    public void unregisterBilling() {
        StandInBillingService.clearPurchases();
    }

    @Test
    public void settingsOpenFromTheDrawerAndMedalViewPrefersTheMedalImage() {
        MainActivity activity = start();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_settings));
        // The drawer entry starts SettingsActivity for a result, and that same intent is used to
        // build it.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        SettingsFragment settings = fragment(Robolectric.buildActivity(SettingsActivity.class, intent).setup().get());

        // Picking Medal is accepted, sets the summary to Medal and switches the icon to
        // splash_icon.
        assertTrue(choose(settings, "app_pref_view_list", "Medal"));
        Preference view = settings.findPreference("app_pref_view_list");
        assertEquals("Medal", view.getSummary().toString());
        assertEquals(R.drawable.splash_icon, resId(view.getIcon()));

        // A fresh MainActivity reads the new choice. Both recycler levels are laid out through
        // BrowseTest.layout so their view holders exist. The Joint Service Achievement Medal row
        // shows personal_8_1, while Purple Heart shows personal_18.
        MainRecyclerFragment personal = tab(start(), 1);
        RecyclerView row = layout(personal.recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mainRecyclerView);
        layout(row);
        List<String> common = HomeTest.titles(((Category) personal.mainAdapter.getItem(0)).getItems());
        int medal = common.indexOf("Joint Service Achievement Medal");
        int heart = common.indexOf("Purple Heart");
        ImageView medalImage = row.findViewHolderForAdapterPosition(medal).itemView.findViewById(R.id.imageViewRanks);
        assertEquals(R.drawable.personal_8_1, resId(medalImage.getDrawable()));
        ImageView heartImage = row.findViewHolderForAdapterPosition(heart).itemView.findViewById(R.id.imageViewRanks);
        assertEquals(R.drawable.personal_18, resId(heartImage.getDrawable()));
    }

    @Test
    public void languageIsKeptAndTheListsShowRowsOfThatLanguage() {
        // The home activity is created before the change so that it can later be handed a result.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup().visible();
        SettingsFragment settings = open();
        choose(settings, "app_pref_language_list", "ru");
        ShadowLooper.idleMainLooper();
        // LocaleStore keeps ru, and a SettingsActivity built afterwards carries ru as its
        // configuration locale.
        assertEquals("ru", lib.locale.LocaleStore.getLanguage(RuntimeEnvironment.getApplication()));

        SettingsActivity recreated = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("ru", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
        MainActivity activity = home.get();
        // A RESULT_OK result makes the running activity adopt ru. No rows exist in ru, so a new
        // home's first tab is empty.
        activity.onActivityResult(0, Activity.RESULT_OK, null);
        assertEquals("ru", activity.countryLanguage);
        assertEquals(0, tab(start(), 0).mainAdapter.getItemCount());

        // Switching back to en restores the six category cards.
        choose(open(), "app_pref_language_list", "en");
        assertEquals(6, tab(start(), 0).mainAdapter.getItems().stream().filter(i -> i instanceof Category).count());
    }

    @Test
    public void themeSwitchPicksTheLightTheme() {
        // By default the status bar takes colorWindowBackground1. Once pref_theme is accepted and
        // stored as true, a new activity uses cardBackgroundColor instead.
        MainActivity dark = start();
        assertEquals(dark.getColor(R.color.colorWindowBackground1), dark.getWindow().getStatusBarColor());
        SettingsFragment settings = open();
        Preference theme = settings.findPreference("pref_theme");
        assertTrue(theme.getOnPreferenceChangeListener().onPreferenceChange(theme, true));
        PreferenceManager.getDefaultSharedPreferences(settings.getActivity()).edit().putBoolean("pref_theme", true).commit();

        MainActivity light = start();
        assertEquals(light.getColor(R.color.cardBackgroundColor), light.getWindow().getStatusBarColor());
    }

    @Test
    public void rateShareAndMailStartTheirIntents() {
        SettingsFragment settings = open();
        // Without activity checks, the rate entry starts the market: details URI. Once checks are
        // on and only a browser resolves the web URL, the same click starts that web address.
        Intent rate = click(settings, "app_pref_rate_google_play");
        assertEquals(Uri.parse("market://details?id=ru.ralvadex.awardsusa"), rate.getData());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ru.ralvadex.awardsusa"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals(web.getData(), click(settings, "app_pref_rate_google_play").getData());
        // Checks are turned off again so the share and mail clicks are not affected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // Share wraps its intent in a chooser, and the inner intent carries the web store address
        // as EXTRA_TEXT.
        Intent share = click(settings, "app_pref_share");
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(web.getData().toString(), send.getStringExtra(Intent.EXTRA_TEXT));

        // Mail also goes through a chooser, and only the first recipient is checked.
        Intent mail = click(settings, "app_pref_send_mail").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("developer@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /**
     * Resolves the billing BIND action for the vending package to the service name, then maps that
     * component to StandInBillingService.binder so bindService connects to it. Without this the
     * entry stays disabled, as the next test shows.
     */
    static void bindBilling() {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = StandInBillingService.class.getName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), StandInBillingService.binder());
    }

    static boolean adsDisabled() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("pref_disable_ads", false);
    }

    /**
     * Waits up to about a second, 10 ms at a time, while the helper reports an async operation in
     * progress, then idles the looper so results delivered to the main thread run.
     */
    static void awaitInventory(SettingsFragment settings) throws InterruptedException {
        for (int i = 0; i < 100 && settings.mHelper.mAsyncInProgress; i++) Thread.sleep(10);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void withoutABillingServiceDisableAdsIsUnavailable() {
        // With no billing service registered, the entry is disabled and shows ic_highlight_off.
        Preference disableAds = open().findPreference("app_pref_disable_ads");
        assertFalse(disableAds.isEnabled());
        assertEquals(R.drawable.ic_highlight_off, resId(disableAds.getIcon()));
    }

    @Test
    public void theStandInServiceAnswersUnpaidAndRefusesToSell() throws Exception {
        // pref_disable_ads starts true so the test can see the inventory query set it back to
        // false when nothing is owned.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_disable_ads", true).commit();
        bindBilling();
        SettingsFragment settings = open();
        awaitInventory(settings);
        assertFalse(adsDisabled());

        Preference disableAds = settings.findPreference("app_pref_disable_ads");
        assertTrue(disableAds.isEnabled());
        // Clicking the entry starts no activity and leaves ads on.
        disableAds.getOnPreferenceClickListener().onPreferenceClick(disableAds);
        assertFalse(adsDisabled());
        assertEquals(null, shadowOf(settings.getActivity()).getNextStartedActivity());
    }

    @Test
    public void aPurchaseWithoutAValidSignatureLeavesAdsOn() throws Exception {
        // The product is registered as owned, yet after the inventory query ads stay on. The icon
        // is cleared, the entry stays enabled and no toast appears.
        StandInBillingService.registerPurchase("ru.ralvadex.awardsusa_disable_ads");
        bindBilling();
        SettingsFragment settings = open();
        awaitInventory(settings);

        assertFalse(adsDisabled());
        Preference disableAds = settings.findPreference("app_pref_disable_ads");
        assertNull(disableAds.getIcon());
        assertTrue(disableAds.isEnabled());
        assertNull(ShadowToast.getLatestToast());

        // Setting the request code and purchase listener by hand routes onActivityResult with the
        // matching code 10101 into the helper's purchase handling. With the signature given here,
        // the returned purchase data does not turn ads off and shows no toast.
        settings.mHelper.mRequestCode = 10101;
        settings.mHelper.mPurchaseListener = settings.mPurchaseFinishedListener;
        settings.onActivityResult(10101, Activity.RESULT_OK, new Intent()
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"ru.ralvadex.awardsusa_disable_ads\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmVk"));
        assertFalse(adsDisabled());
        assertNull(ShadowToast.getLatestToast());
    }
}
