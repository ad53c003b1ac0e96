/*
 * Shows the preferences screen: a toolbar with an up arrow, ad initialization, and
 * SettingsFragment placed in settings_container through the platform fragment manager.
 * MainActivity starts it through newIntent with request code 0 and reads the preferences again
 * when it closes. Activity results arriving here are passed on to the fragment.
 */
package ru.ralvadex.awardsusa;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.settings.SettingsFragment;
import app.ui.ThemedActivity;

/**
 * Settings activity for the preferences menu item.
 *
 */

public class SettingsActivity extends ThemedActivity {

    /**
     * Pops any back-stack entry before replacing the container. With backStack true the
     * replacement is recorded under a fixed name, so back returns to the previous fragment.
     */
    private void loadFragment(Fragment fragment, boolean backStack) {

        FragmentManager fragmentManager = getFragmentManager();

        fragmentManager.popBackStack();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (!backStack) {

            transaction.replace(R.id.settings_container, fragment);
        } else {
            transaction.replace(R.id.settings_container, fragment)
                    .addToBackStack("ru.ralvadex.awardsusa");
        }

        transaction.commit();
    }

    /**
     * Переход из {@link MainActivity} к {@link SettingsActivity}.
     *
     * @param packageContext Указывает пакет, который содержит класс.
     * @return  Intent - Новый Intent, предназначенный для запуска .
     */
    public static Intent newIntent(Context packageContext) {

        return new Intent(packageContext, SettingsActivity.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Every result is forwarded to the SettingsFragment in the container, when one is present.
        super.onActivityResult(requestCode, resultCode, data);

        Fragment fragment =
                getFragmentManager().findFragmentById(R.id.settings_container);

        if (fragment instanceof SettingsFragment) {

            ((SettingsFragment) (fragment)).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(R.string.action_settings);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        });

        // Only on first creation; after a configuration change the fragment manager restores the
        // existing fragment, and adding it again would create a duplicate.
        if (savedInstanceState == null) {
            loadFragment(SettingsFragment.newInstance(), false);
        }
    }
}
