/*
 * Runs the home screen: it sets up the toolbar, navigation drawer, search field, floating filter
 * button and e-mail sign-in, and passes user actions on to whichever screen is showing. Screens
 * are switched by a NavController on nav_host_fragment. The showing screen is found as the primary
 * navigation fragment of that host, and actions go to it: typed text to SearchFragment, and group
 * filter, language and rank updates to MainPageFragment. When the layout has a detail container
 * (twoPanel), content opens beside the list; otherwise it opens as a content page. Settings are
 * started with request code 0, and when they return the preferences are read again and the
 * activity is recreated.
 */
package ru.ralvadex.awardsusa;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.bumptech.glide.Glide;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.ads.NativeAdManager;
import app.items.callback.ItemListener;
import app.model.Lesson;
import app.prefs.PreferenceStore;
import app.ui.ThemedActivity;
import app.content.ContentFragment;
import app.content.FilterGroupDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.asmkeri.awardsusa.Storage.MySuggestionProvider;
import ru.ralvadex.awardsusa.Fragments.ListFragment;
import ru.ralvadex.awardsusa.Fragments.MainPageFragment;
import ru.ralvadex.awardsusa.Fragments.SearchFragment;

/**
 * The activity for the home screen.
 *
 */

public class MainActivity extends ThemedActivity implements NavigationView.OnNavigationItemSelectedListener, ItemListener, FilterGroupDialog.ItemClickListener {
    /**
     * Request code that marks the sign-in screen's result in onActivityResult; settings uses 0 and
     * content pages use 12.
     */
    private static final int RC_SIGN_IN = 17171;

    /**
     * Read in onCreate and read again when the settings screen returns, along with countryLanguage
     * and disable_ads.
     */
    public PreferenceStore settings;
    public SearchView searchView;
    public String countryLanguage;
    public ProgressBar determinateBar;
    public FloatingActionButton fab;
    /**
     * True while a medal group filter is applied; it decides whether a FAB click clears the filter
     * or opens the filter dialog.
     */
    public boolean groupFilterEnable = false;
    public boolean disable_ads;
    public DrawerLayout drawer;
    public TextView authUser;
    public TextView authUserEmail;
    public ImageView authUserImage;

    /**
     * Set in onCreate when the layout has detail_fragment_container; content then replaces that
     * container instead of being navigated to.
     */
    public boolean twoPanel;
    public AppBarConfiguration mAppBarConfiguration;

    public FirebaseAuth firebaseAuth;
    public FirebaseAuth.AuthStateListener authStateListener;
    public List<AuthUI.IdpConfig> providers;
    public NavController navController;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setSubtitleTextColor(Color.parseColor("#ffa500"));
        setSupportActionBar(toolbar);

        // The completion listener is empty, so nothing waits for ad initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        });

        this.setTitle(R.string.app_title);

        // Preferences are loaded before the fragments are set up, because language and the ad flag
        // go into every content and list bundle.
        settings = new PreferenceStore(this);
        countryLanguage = settings.getLanguage();
        disable_ads = settings.getStatusAds();

        handleIntent(getIntent());

        Intent intent = getIntent();
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            doVoiceSearch(intent.getStringExtra(SearchManager.QUERY));
        }

        searchView = findViewById(R.id.search);
        searchView.setOnQueryTextListener(onQueryTextListener);
        // Gaining focus opens the search destination, unless it is already showing, and hides the
        // FAB. Losing focus with an empty query pops back, shows the FAB and collapses the field.
        // A non-empty query keeps the search screen open after focus is lost.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The showing screen is the nav host's primary navigation fragment; the same
                // lookup is used in setGroup, the query listener, onActivityResult and
                // updateAwardItemFromFirebase.
                Fragment fragment =
                        getSupportFragmentManager()
                                .findFragmentById(R.id.nav_host_fragment)
                                .getChildFragmentManager()
                                .getPrimaryNavigationFragment();

                if (hasFocus && !(fragment instanceof SearchFragment)) {
                    navController.navigate(R.id.nav_gallery, null, null);
                    fabHide(true);
                } else if (!hasFocus) {
                    if (searchView.getQuery().length() <= 0) {
                        navController.popBackStack();
                        fabHide(false);
                        resetSearchView(true);
                    }
                }

            }
        });

        // Links the field to this activity's searchable configuration, so that a submitted query
        // comes back as an ACTION_SEARCH intent.
        setupSearchView(searchView);

        determinateBar = findViewById(R.id.determinateBar);

        fab = findViewById(R.id.fab);
        // Starts hidden; fabHide(false) shows it after a back press, the main menu item, or a
        // search that closes empty.
        fab.setVisibility(View.INVISIBLE);
        // Works as a toggle: with a filter active, a click clears it by passing group -1 and
        // restoring the filter icon and accent tint. Otherwise it opens a dialog listing the
        // view_type array.
        fab.setOnClickListener(view -> {
            if (groupFilterEnable) {
                setGroup(-1, false, R.drawable.ic_filter_list, R.color.colorAccent1);
            } else {
                String title = getString(R.string.view_title);
                String[] items = getResources().getStringArray(R.array.view_type);

                showGroupFilterDialog(title, items);
            }
        });

        drawer = findViewById(R.id.drawer_layout);

        NavigationView navigationView = findViewById(R.id.nav_view);

        //Шапка
        View headerView = navigationView.getHeaderView(0);
        authUser = headerView.findViewById(R.id.authUser);
        authUserEmail = headerView.findViewById(R.id.authUserEmail);
        authUserImage = headerView.findViewById(R.id.authUserImage);

        // nav_main and nav_gallery are top-level destinations, so on them the toolbar shows the
        // drawer toggle instead of an up arrow.
        mAppBarConfiguration = new AppBarConfiguration.Builder(R.id.nav_main, R.id.nav_gallery).setDrawerLayout(drawer).build();

        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);

        // Replaces the listener set by setupWithNavController, so onNavigationItemSelected must
        // itself call onNavDestinationSelected and close the drawer.
        navigationView.setNavigationItemSelectedListener(this);

        twoPanel = findViewById(R.id.detail_fragment_container) != null;

        // In two-panel mode the detail pane starts with the about page, built the same way as in
        // showAbout.
        if (twoPanel) {
            Fragment fragment = ContentFragment.newInstance(getString(R.string.about), 500);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.detail_fragment_container, fragment, null);
            transaction.commit();
        }

        // Holds exactly one sign-in provider configuration, the e-mail one.
        providers = Arrays.asList(new AuthUI.IdpConfig.EmailBuilder().build());

        firebaseAuth = FirebaseAuth.getInstance();
        // Runs whenever the auth state changes, which fills the drawer header for a user who is
        // already signed in. When no user is present the header is left unchanged. It is removed
        // in onDestroy.
        authStateListener = firebaseAuth -> {
            FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();

            if (firebaseUser != null) {
                authUser.setText(firebaseAuth.getCurrentUser().getDisplayName());
                authUserEmail.setText(firebaseAuth.getCurrentUser().getEmail());

                Uri photoUrl = firebaseAuth.getCurrentUser().getPhotoUrl();

                if (photoUrl != null) {
                    Glide.with(this).load(photoUrl).into(authUserImage);
                }
            }
        };
        // Registering also delivers the current state, so a user who is already signed in fills
        // the header at startup.
        firebaseAuth.addAuthStateListener(authStateListener);
    }

    @Override
    public void onDestroy() {
        // Removed before the views go away, so the listener never writes to the header of a
        // destroyed activity.
        firebaseAuth.removeAuthStateListener(authStateListener);
        super.onDestroy();
    }

    /**
     * In two-panel mode the about text replaces the detail pane. Otherwise a list with one Lesson
     * (about title, current language, id 500) is passed to the contentPageActivity destination at
     * page index 0. The same id 500 goes both into the Lesson and into the bundle.
     */
    private void showAbout() {

        if (twoPanel) {
            Fragment fragment = ContentFragment.newInstance(getString(R.string.about), 500);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.detail_fragment_container, fragment, null);
            transaction.commit();
        } else {
            ArrayList<Lesson> lessons = new ArrayList<>();
            lessons.add(new Lesson(getString(R.string.about), countryLanguage, 500));

            navController.navigate(R.id.contentPageActivity,
                    ContentPageActivity.newInstanceBundle(getString(R.string.about),
                            0,
                            lessons,
                            disable_ads,
                            500),
                    null  );
        }
    }

    /**
     * Same flow as showAbout, using the privacy policy title and id 499.
     */
    private void showPrivacyPolicy() {

        if (twoPanel) {
            Fragment fragment = ContentFragment.newInstance(getString(R.string.nav_privacy_policy_title), 499);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.detail_fragment_container, fragment, null);
            transaction.commit();
        } else {
            ArrayList<Lesson> lessons = new ArrayList<>();
            lessons.add(new Lesson(getString(R.string.nav_privacy_policy_title), countryLanguage, 499));

            navController.navigate(R.id.contentPageActivity,
                    ContentPageActivity.newInstanceBundle(getString(R.string.nav_privacy_policy_title),
                            0,
                            lessons,
                            disable_ads,
                            499),
                    null);
        }
    }

    /**
     * @return the layout ID resource to be used for this activity
     */
    private int getLayoutResId() {
        return R.layout.activity_masterdetail;
    }

    /**
     * Collapses an open search field first, so the filtered list is visible. Then it passes the
     * group to MainPageFragment when that is the showing screen, records the filter state and
     * restyles the FAB. It is called with -1 to clear and with the dialog's index to apply. On any
     * other screen only the FAB state changes.
     */
    private void setGroup(int group, boolean enable, int img, int color) {

        if (searchView != null) {
            if (!searchView.isIconified()) {
                searchView.setQuery("", false);
                searchView.clearFocus();
                searchView.setIconified(true);
            }
        }

        Fragment fragment =
                getSupportFragmentManager()
                        .findFragmentById(R.id.nav_host_fragment)
                        .getChildFragmentManager()
                        .getPrimaryNavigationFragment();

        if (fragment instanceof MainPageFragment) {
            ((MainPageFragment) (fragment)).setMedalType(group);
        }

        groupFilterEnable = enable;
        fab.setImageResource(img);
        fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, color)));
    }

    /**
     * @param intent to be processed for a query search string within an ACTION_SEARCH intent.
     */
    private void handleIntent(Intent intent) {
        // Only ACTION_SEARCH intents are acted on; onCreate and onNewIntent both route through
        // here.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            doVoiceSearch(intent.getStringExtra(SearchManager.QUERY));
        }
    }

    /**
     * @param query text passed after a voice search intent.
     */
    private void doVoiceSearch(String query) {
        // Sets the text without submitting it, and saves it to the recent-suggestions provider.
        // While searchView is still unassigned, the query is neither shown nor saved.
        if (searchView != null) {
            searchView.setQuery(query, false);
            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(MainActivity.this,
                    MySuggestionProvider.AUTHORITY, MySuggestionProvider.MODE);
            suggestions.saveRecentQuery(query, null);
        }
    }

    /**
     * Настроить {@link SearchView}
     * @param searchView The Search View Object
     */
    public void setupSearchView(SearchView searchView) {
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
    }

    /**
     * Hides the floating filter button while search or a list is shown, and shows it again otherwise.
     */
    private void fabHide(boolean hide) {
        fab.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Обработчик окна поиска
     */
    public SearchView.OnQueryTextListener onQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false lets SearchView run its default submit, which sends the
            // ACTION_SEARCH intent that handleIntent reads.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {

            // Each change of text is passed, with the current language, to SearchFragment when it
            // is showing. On other screens the text is dropped, but it is still reported as
            // handled.
            Fragment fragment =  getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment)
                    .getChildFragmentManager()
                    .getPrimaryNavigationFragment();

            if (fragment instanceof SearchFragment) {
                ((SearchFragment) (fragment)).searchItem(newText, countryLanguage);
            }
            return true;
        }
    };

    /**
     * With close true the field is emptied, unfocused and collapsed. With close false a collapsed
     * field is expanded with an empty query so the user can type; an already expanded field is
     * left as it is.
     */
    private void resetSearchView(boolean close) {

        if (searchView != null && close) {
            searchView.setQuery("", false);
            searchView.clearFocus();
            searchView.setIconified(true);
        } else {
            if (searchView != null && searchView.isIconified()) {
                searchView.setQuery("", true);
                searchView.setFocusable(true);
                searchView.setIconified(false);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that a later getIntent() returns it rather than the launch
        // intent.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // Back first closes an open drawer. Only with the drawer shut does it clear the title,
        // show the FAB and collapse the search field before the default back handling.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            getSupportActionBar().setTitle("");
            fabHide(false);
            resetSearchView(true);
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public void onItemClick(final int item) {
        // Applies the picked filter index and turns the FAB into a red clear button, so the next
        // click removes the filter.
        setGroup(item, true, R.drawable.ic_clear, R.color.colorRed);
    }

    @Override
    public void onItemClickList(int type, int id, String toolbarText, String filter) {
        // Sets the list title, opens listFragment with the type, id, panel mode, filter and ad
        // flag, then hides the FAB and collapses the search field.
        getSupportActionBar().setTitle(toolbarText);

        navController.navigate(R.id.listFragment,
                ListFragment.newInstanceBundle(type, id, twoPanel, filter, disable_ads),
                null);

        fabHide(true);
        resetSearchView(true);
    }

    /**
     * Navigates up in the navigation graph; on a top-level destination opens the drawer instead.
     */
    @Override
    public boolean onSupportNavigateUp() {
        return NavigationUI.navigateUp(navController, mAppBarConfiguration) || super.onSupportNavigateUp();
    }

    @Override
    public void onItemClick(final ArrayList<Object> items, final String title, final int pageIndex, final long itemIdIndex) {

        // In two-panel mode the item opens in the detail pane by its id. Otherwise
        // ContentPageActivity receives a clone of items cast to ArrayList<Lesson>, so the list is
        // expected to hold Lesson objects. Its result (code 12) matches no branch in
        // onActivityResult.
        if (twoPanel) {
            Fragment fragment = ContentFragment.newInstance(title, itemIdIndex);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.replace(R.id.detail_fragment_container, fragment, null);
            transaction.commit();

        } else {
            Intent intent =
                    ContentPageActivity.newIntent(MainActivity.this, title, pageIndex, (ArrayList<Lesson>) items.clone(), disable_ads, itemIdIndex);

            if (intent != null)
                startActivityForResult(intent, 12);
        }
    }

    public void onItemClick(String value) {
        // Do nothing
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            showSettings();
            return true;
        }
        if (id == R.id.action_about) {
            showAbout();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSearchRequested() {

            return super.onSearchRequested();
    }

    /**
     * The title and the items are passed to the dialog in its arguments bundle, and the dialog is
     * shown under a fixed tag.
     */
    private void showGroupFilterDialog(String title, String[] items) {
        FilterGroupDialog filterDialog = new FilterGroupDialog();
        Bundle arg = new Bundle();
        arg.putString("title", title);
        arg.putStringArray("ITEMS", items);

        filterDialog.setArguments(arg);

        FragmentManager fragmentManager = getSupportFragmentManager();
        filterDialog.show(fragmentManager, "filterGroupDialogFragment");
    }

    /**
     * Запуск окна настроек
     */
    private void showSettings() {

        // Request code 0 makes onActivityResult reread the preferences and recreate this activity.
        Intent i = SettingsActivity.newIntent(MainActivity.this);
        if (i != null)
            startActivityForResult(i, 0);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // The switch handles side effects only. Every item, including exit, then goes to
        // onNavDestinationSelected, which navigates when the item id matches a destination, and
        // the drawer is closed.
        switch (item.getItemId()) {
            case R.id.nav_settings:

                showSettings();

                break;

            case R.id.nav_gallery:

                fabHide(true);
                resetSearchView(false);

                break;

            case R.id.nav_main:

                fabHide(false);
                resetSearchView(true);

                break;

            case R.id.nav_about:

                showAbout();

                break;

            case R.id.nav_privacy_policy:

                showPrivacyPolicy();

                break;

            case R.id.nav_update:

                // Answers once, for the current state, and then removes itself.
                firebaseAuth.addAuthStateListener(new FirebaseAuth.AuthStateListener() {
                    @Override
                    public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                        firebaseAuth.removeAuthStateListener(this);
                        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();

                        if (firebaseUser != null) {

                            // A signed-in user gets the ranks refreshed at once. Otherwise e-mail
                            // sign-in is launched; on success its RC_SIGN_IN result refreshes the
                            // ranks.
                            updateAwardItemFromFirebase();

                        } else {

                            startActivityForResult(AuthUI.getInstance().createSignInIntentBuilder()
                                            .setAvailableProviders(providers).build(),
                                    RC_SIGN_IN);
                        }
                    }
                });

                break;

            case R.id.nav_exit:
                finish();
                break;
        }

        // The returned flag reports whether navigation happened; items that only have side effects
        // return false.
        boolean handled = NavigationUI.onNavDestinationSelected(item, navController);

        // Close the drawer that holds the navigation view
        NavigationView navigationView = findViewById(R.id.nav_view);
        ViewParent parent = navigationView.getParent();
        if (parent instanceof DrawerLayout) {
            ((DrawerLayout) parent).closeDrawer(navigationView);
        }

        return handled;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 returns from the settings screen
        if (requestCode != 0) {
            // On success the drawer header is filled from the current user, new users are greeted,
            // and ranks are refreshed when a response was returned. On failure the error is shown
            // only if a response exists; with no response nothing is shown. Results with other
            // non-zero codes are ignored.
            if (requestCode == RC_SIGN_IN) {
                IdpResponse response = IdpResponse.fromResultIntent(data);

                if (resultCode == RESULT_OK) {
                    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                    authUser.setText(user.getDisplayName());
                    authUserEmail.setText(user.getEmail());

                    Uri photoUrl = firebaseAuth.getCurrentUser().getPhotoUrl();

                    if (photoUrl != null) {
                        Glide.with(this).load(photoUrl).into(authUserImage);
                    }

                    //Вывод приветственного сообщения
                    if (response != null) {
                        if (response.isNewUser()) {
                            Toast.makeText(this, "Hi, " + user.getDisplayName(), Toast.LENGTH_LONG).show();
                        }
                    }

                    if (response != null) {
                        updateAwardItemFromFirebase();
                    }
                } else if (response != null) {
                    Toast.makeText(this, "Failed!\n" + response.getError(), Toast.LENGTH_LONG).show();
                }
            }
        } else {

            // Returning from settings: the language and ad flag are read again, banners are closed
            // when ads are off, and the new language is passed to the main page. recreate() then
            // rebuilds every view with the new settings.
            countryLanguage = settings.getLanguage();
            disable_ads = settings.getStatusAds();

            if (disable_ads) {
                NativeAdManager.closeBanner(this);
            }

            this.setTitle(R.string.app_title);
            Fragment fragment =
                    getSupportFragmentManager()
                            .findFragmentById(R.id.nav_host_fragment)
                            .getChildFragmentManager()
                            .getPrimaryNavigationFragment();

            if (fragment instanceof MainPageFragment) {
                MainPageFragment mainPageFragment = ((MainPageFragment) (fragment));
                mainPageFragment.setLanguage(countryLanguage);

                if (disable_ads) {
                    mainPageFragment.closeBanner();
                }
            }
            recreate();
        }
    }

    @Override
    public void showProgress(boolean active) {
        // GONE rather than INVISIBLE, so the hidden bar takes up no space in the layout.
        determinateBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    /**
     * Refreshes ranks only when MainPageFragment is the showing screen; on any other screen the
     * call does nothing.
     */
    private void updateAwardItemFromFirebase() {
        Fragment fragment =
                getSupportFragmentManager()
                        .findFragmentById(R.id.nav_host_fragment)
                        .getChildFragmentManager()
                        .getPrimaryNavigationFragment();

        if (fragment instanceof MainPageFragment) {
            ((MainPageFragment) (fragment)).updateRanks();
        }
    }
}
