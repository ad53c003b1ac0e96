package ru.ralvadex.awardsusa;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import b.i.d.k;
import b.l.a.i;
import b.l.a.j;
import b.l.a.r;
import b.t.e_2;
import b.t.h$a;
import b.t.p;
import b.t.t.c_2;
import b.t.t.d_2;
import b.w.w;

import c.c.a.a.g;
import c.d.d.m.q;

import com.firebase.ui.auth.KickoffActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

import app.ads.NativeAdManager;
import app.items.callback.ItemListener;
import app.model.Lesson;
import app.prefs.PreferenceStore;
import app.ui.ThemedActivity;
import app.content.ContentFragment;
import app.content.FilterGroupDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ru.ralvadex.awardsusa.Fragments.ListFragment;
import ru.ralvadex.awardsusa.Fragments.MainPageFragment;
import ru.ralvadex.awardsusa.Fragments.SearchFragment;

/**
 * The activity for the home screen.
 *
 */

public class MainActivity extends ThemedActivity implements NavigationView.b_2, ItemListener, FilterGroupDialog.ItemClickListener {
    /**
     * Request code for the sign-in flow; onActivityResult matches on it, and code 0 is kept for
     * the settings screen, so the two must stay distinct.
     */
    private static final int RC_SIGN_IN = 17171;

    public PreferenceStore settings;
    public SearchView searchView;
    public String countryLanguage;
    public ProgressBar determinateBar;
    public FloatingActionButton fab;
    public boolean groupFilterEnable = false;
    public boolean disable_ads;
    public DrawerLayout drawer;
    public TextView authUser;
    public TextView authUserEmail;
    public ImageView authUserImage;

    public boolean twoPanel;
    public c_2 mAppBarConfiguration;

    public FirebaseAuth firebaseAuth;
    public List<c.c.a.a.c_2.b_2> providers;
    public e_2 navController;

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

        w.a((Context) MainActivity.this, new c.d.b.a.a.q.c_2() {
            @Override
            public void onInitializationComplete(c.d.b.a.a.q.b_2 status) {

            }
        });

        this.setTitle(R.string.app_title);

        settings = new PreferenceStore(this);
        countryLanguage = settings.getLanguage();
        disable_ads = settings.getStatusAds();

        // The search query comes from the launch intent; searchView is still null here, so
        // doVoiceSearch does nothing on this call.
        handleIntent(getIntent());

        // This second ACTION_SEARCH check repeats handleIntent and also runs before searchView is
        // assigned, so it too has no effect during creation.
        Intent intent = getIntent();
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            doVoiceSearch(intent.getStringExtra(SearchManager.QUERY));
        }

        searchView = findViewById(R.id.search);
        searchView.setOnQueryTextListener(onQueryTextListener);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The fragment currently shown inside the navigation host, read from the host's
                // child fragment manager; the same lookup is repeated wherever the activity talks
                // to the visible page.
                Fragment fragment =
                        ((j) getSupportFragmentManager()
                                .a(R.id.nav_host_fragment)
                                .getChildFragmentManager())
                                .u;

                // Gaining focus opens the search destination unless it is already showing. Losing
                // focus returns to the previous page only when the query is empty, so a typed
                // query keeps the results on screen.
                if (hasFocus && !(fragment instanceof SearchFragment)) {
                    navController.a(R.id.nav_gallery, null, null);
                    fabHide(true);
                } else {
                    if (searchView.getQuery().length() <= 0) {
                        navController.e();
                        fabHide(false);
                        resetSearchView(true);
                    }
                }

            }
        });

        setupSearchView(searchView);

        determinateBar = findViewById(R.id.determinateBar);

        fab = findViewById(R.id.fab);
        fab.setVisibility(View.INVISIBLE);
        fab.setOnClickListener(view -> {
            // The button toggles. While a filter is active it clears the filter (group -1) and
            // restores the filter icon; otherwise it opens the dialog to choose one.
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
        View headerView = navigationView.b(0);
        authUser = headerView.findViewById(R.id.authUser);
        authUserEmail = headerView.findViewById(R.id.authUserEmail);
        authUserImage = headerView.findViewById(R.id.authUserImage);

        // Top-level destinations: on these the toolbar shows the drawer toggle instead of an up
        // arrow, and onSupportNavigateUp opens the drawer.
        int[] arr = new int[]{
                R.id.nav_main,
                R.id.nav_gallery
        };

        Set<Integer> mAppBarConfiguration = new HashSet<>();

        for (int item : arr) {
            mAppBarConfiguration.add(item);
        }

        this.mAppBarConfiguration = new c_2(mAppBarConfiguration, drawer, null, null);

        View hostView = b.i.d.a_2.a(this, R.id.nav_host_fragment);

        e_2 navController = null;

        // Walk up from the host view until a view carries the NavController tag
        while (hostView != null) {
            Object tag = hostView.getTag(p.nav_controller_view_tag);

            if ((tag instanceof WeakReference)) {
                tag = ((WeakReference) tag).get();
                navController = (e_2) tag;
            }
            else if ((tag instanceof e_2)) {
                navController = (e_2) tag;
            }

            if (navController != null) {
                break;
            }

            Object parent = hostView.getParent();

            if ((parent instanceof View)) {
                hostView = (View) parent;
            } else {
                hostView = null;
            }
        }

        if (navController == null) {
            // No view from the host up to the root carried a controller, so navigation cannot
            // work; failing here is better than failing later on a null navController.
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on " + 2131296534);
        } else {
            this.navController = navController;

            navController = this.navController;
            navController.a(new b.t.t.b_2(this, this.mAppBarConfiguration));

            navController = this.navController;
            navigationView.setNavigationItemSelectedListener(new d_2(navController, navigationView));
            WeakReference<NavigationView> navigationViewRef = new WeakReference<>(navigationView);
            navController.a(new b.t.t.e_2(navigationViewRef, navController));
        }

        // This replaces the listener installed just above, so drawer clicks go to
        // onNavigationItemSelected, which forwards them to the controller itself.
        navigationView.setNavigationItemSelectedListener(this);

        // The detail container exists only in the two-pane layout, so its presence picks between
        // showing content in place and navigating to a separate page.
        twoPanel = findViewById(R.id.detail_fragment_container) != null;

        if (twoPanel) {
            Fragment fragment = ContentFragment.newInstance(getString(R.string.about), 500);
            r transaction;
            transaction = getSupportFragmentManager().a();
            transaction.a(R.id.detail_fragment_container, fragment, null);
            transaction.a();
        }

        // Holds exactly one sign-in provider configuration; the sign-in path on nav_update rejects
        // a list whose only entry is "anonymous".
        providers = Arrays.asList(
                new c.c.a.a.c_2.b_2[]{new c.c.a.a.c_2.b_2.d_2().a()}
        );

        firebaseAuth = FirebaseAuth.getInstance();
        // Runs whenever the auth state changes, which fills the drawer header for a user who is
        // already signed in. When no user is present the header is left unchanged.
        firebaseAuth.a(firebaseAuth -> {
            q firebaseUser = firebaseAuth.b();

            if (firebaseUser != null) {
                authUser.setText(firebaseAuth.b().h());
                authUserEmail.setText(firebaseAuth.b().i());

                Uri photoUrl = firebaseAuth.b().j();

                if (photoUrl != null) {
                    c.b.a.j.a(this).a(photoUrl).a(authUserImage);
                }
            }
        });
    }

    /**
     * Page id 500 selects the about text; the same id goes to both the in-place fragment and the
     * content page.
     */
    private void showAbout() {

        if (twoPanel) {
            Fragment fragment = ContentFragment.newInstance(getString(R.string.about), 500);
            r transaction;
            transaction = getSupportFragmentManager().a();
            transaction.a(R.id.detail_fragment_container, fragment, null);
            transaction.a();
        } else {
            ArrayList<Lesson> lessons = new ArrayList<>();
            lessons.add(new Lesson(getString(R.string.about), countryLanguage, 500));

            navController.a(R.id.contentPageActivity,
                    ContentPageActivity.newInstanceBundle(getString(R.string.about),
                            0,
                            lessons,
                            disable_ads,
                            500),
                    null  );
        }
    }

    /**
     * Same as showAbout, but with page id 499 for the privacy policy.
     */
    private void showPrivacyPolicy() {

        if (twoPanel) {
            Fragment fragment = ContentFragment.newInstance(getString(R.string.nav_privacy_policy_title), 499);
            r transaction;
            transaction = getSupportFragmentManager().a();
            transaction.a(R.id.detail_fragment_container, fragment, null);
            transaction.a();
        } else {
            ArrayList<Lesson> lessons = new ArrayList<>();
            lessons.add(new Lesson(getString(R.string.nav_privacy_policy_title), countryLanguage, 499));

            navController.a(R.id.contentPageActivity,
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
     * A group of -1 clears the medal filter. Any open search is closed first so the filtered list
     * is not mixed with a query, and then the button's icon and tint show the new state.
     */
    private void setGroup(int group, boolean enable, int img, int color) {

        if (searchView != null) {
            if (!searchView.j()) {
                searchView.a("", false);
                searchView.clearFocus();
                searchView.setIconified(true);
            }
        }

        Fragment fragment =
                ((j) getSupportFragmentManager()
                        .a(R.id.nav_host_fragment)
                        .getChildFragmentManager())
                        .u;

        if (fragment instanceof MainPageFragment) {
            ((MainPageFragment) (fragment)).setMedalType(group);
        }

        groupFilterEnable = enable;
        fab.setImageResource(img);
        fab.setBackgroundTintList(ColorStateList.valueOf(b.i.e.a_2.a(this, color)));
    }

    /**
     * @param intent to be processed for a query search string within an ACTION_SEARCH intent.
     */
    private void handleIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            doVoiceSearch(intent.getStringExtra(SearchManager.QUERY));
        }
    }

    /**
     * @param query text passed after a voice search intent.
     */
    private void doVoiceSearch(String query) {
        // Does nothing until searchView is assigned. Otherwise it fills in the query without
        // submitting it and records it in recent suggestions.
        if (searchView != null) {
            searchView.a(query, false);
            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(MainActivity.this,
                    "ru.asmkeri.awardsusa.Storage.MySuggestionProvider", 1);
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
     * The hide flag is ignored, so every caller leaves the button's visibility unchanged.
     */
    private void fabHide(boolean hide) {
        // The floating button's visibility is left unchanged
    }

    /**
     * Обработчик окна поиска
     */
    public SearchView.m onQueryTextListener = new SearchView.m() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false lets the SearchView do its default submit handling; results already
            // update as the text changes.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {

            Fragment fragment =  ((j) getSupportFragmentManager()
                    .a(R.id.nav_host_fragment)
                    .getChildFragmentManager())
                    .u;

            // Searching happens only while the search page is visible; typing on any other page is
            // consumed without effect.
            if (fragment instanceof SearchFragment) {
                ((SearchFragment) (fragment)).searchItem(newText, countryLanguage);
            }
            return true;
        }
    };

    /**
     * With close set, the query is cleared and the field collapses. Otherwise an iconified field
     * is expanded with its query cleared.
     */
    private void resetSearchView(boolean close) {

        if (searchView != null && close) {
            searchView.a("", false);
            searchView.clearFocus();
            searchView.setIconified(true);
        } else {
            if (searchView != null && searchView.j()) {
                searchView.a("", true);
                searchView.setFocusable(true);
                searchView.setIconified(false);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new search, not the
        // launch intent.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Back first closes an open drawer. Only when the drawer is already closed does it clear
        // the title and search and leave the page.
        if (drawer.e(Gravity.START)) {
            drawer.a(Gravity.START);
        } else {
            getSupportActionBar().a("");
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
        setGroup(item, true, R.drawable.ic_clear, R.color.colorRed);
    }

    @Override
    public void onItemClickList(int type, int id, String toolbarText, String filter) {
        getSupportActionBar().a(toolbarText);

        navController.a(R.id.listFragment,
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
        e_2 navController = this.navController;
        c_2 appBarConfiguration = this.mAppBarConfiguration;
        DrawerLayout drawerLayout = appBarConfiguration.a();
        b.t.g currentDestination = navController.b();
        Set<Integer> topLevelDestinations = appBarConfiguration.c();
        boolean navigated;

        // On a top-level destination, up opens the drawer instead of navigating.
        if (drawerLayout != null && currentDestination != null
                && a.a.a.a.a_2.a(currentDestination, topLevelDestinations)) {
            drawerLayout.f(Gravity.START);
            navigated = true;
        } else {
            // Counts back-stack entries that are not graphs. Exactly one means up would leave
            // nothing to pop, so the task is rebuilt on the parent graph.
            int destinationCount = 0;
            for (b.t.d_2 entry : navController.h) {
                if (!(entry.a instanceof b.t.h)) {
                    destinationCount++;
                }
            }

            boolean handled;
            if (destinationCount == 1) {
                // Only one destination is left: rebuild the task on the enclosing graph
                b.t.g destination = navController.b();
                b.t.h parent;
                int destinationId;
                // Climbs past graphs whose start destination is the node just left, because going
                // up into such a graph would show the same screen again.
                do {
                    destinationId = destination.d;
                    parent = destination.c_4;
                    destination = parent;
                } while (parent != null && parent.l == destinationId);

                if (parent == null) {
                    handled = false;
                } else {
                    Context context = navController.a;
                    Intent intent;
                    if (context instanceof Activity) {
                        intent = new Intent(context, context.getClass());
                    } else {
                        intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        if (intent == null) {
                            intent = new Intent();
                        }
                    }
                    // The task is cleared and rebuilt from the deep-link stack, so the old
                    // activity instance must not stay underneath it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    b.t.h graph = navController.c();
                    int parentId = destination.d;
                    if (graph != null) {
                        // Breadth-first search of the whole graph for the parent id; the id list
                        // of the matching node becomes the deep-link path.
                        ArrayDeque<b.t.g> candidates = new ArrayDeque<>();
                        candidates.add(graph);
                        b.t.g target = null;
                        while (!candidates.isEmpty() && target == null) {
                            b.t.g node = candidates.poll();
                            if (node.d == parentId) {
                                target = node;
                                continue;
                            }
                            if (node instanceof b.t.h) {
                                Iterator iterator = new h$a((b.t.h) node);
                                while (iterator.hasNext()) {
                                    candidates.add((b.t.g) iterator.next());
                                }
                            }
                        }
                        if (target == null) {
                            String name = b.t.g.a(context, parentId);
                            throw new IllegalArgumentException("navigation destination " + name
                                    + " is unknown to this NavController");
                        }
                        intent.putExtra("android-support-nav:controller:deepLinkIds", target.f());
                    }

                    if (intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds") == null) {
                        if (graph == null) {
                            throw new IllegalStateException("You must call setGraph() before constructing the deep link");
                        }
                        throw new IllegalStateException("You must call setDestination() before constructing the deep link");
                    }

                    k taskStackBuilder = new k(context);
                    taskStackBuilder.a(new Intent(intent));
                    // Every intent in the rebuilt stack carries the original deep-link intent, so
                    // each screen can restore its place.
                    for (int index = 0; index < taskStackBuilder.b_4.size(); index++) {
                        taskStackBuilder.b_4.get(index).putExtra("android-support-nav:controller:deepLinkIntent", intent);
                    }
                    taskStackBuilder.f();

                    Activity activity = navController.b_4;
                    if (activity != null) {
                        activity.finish();
                    }
                    handled = true;
                }
            } else {
                // With more than one entry, up is a normal pop. If nothing is popped, the fallback
                // of the app-bar configuration is used and then the superclass.
                handled = navController.e();
            }

            if (!handled) {
                appBarConfiguration.b();
                navigated = false;
            } else {
                navigated = true;
            }
        }

        return navigated || super.onSupportNavigateUp();
    }

    @Override
    public void onItemClick(final ArrayList<Object> items, final String title, final int pageIndex, final long itemIdIndex) {

        if (twoPanel) {
            Fragment fragment = ContentFragment.newInstance(title, itemIdIndex);
            r transaction;
            transaction = getSupportFragmentManager().a();

            transaction.a(R.id.detail_fragment_container, fragment, null);
            transaction.a();

        } else {
            Intent intent =
                    ContentPageActivity.newIntent(MainActivity.this, title, pageIndex, (ArrayList<Object>) items.clone(), disable_ads, itemIdIndex);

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

    private void showGroupFilterDialog(String title, String[] items) {
        FilterGroupDialog filterDialog = new FilterGroupDialog();
        Bundle arg = new Bundle();
        arg.putString("title", title);
        arg.putStringArray("ITEMS", items);

        filterDialog.setArguments(arg);

        // Mark the dialog as shown and add it in a single transaction
        i fragmentManager = getSupportFragmentManager();
        // These two flags mark the dialog as shown; it is added with container 0 and a tag in one
        // committed transaction.
        filterDialog.k = false;
        filterDialog.l = true;
        r transaction = fragmentManager.a();
        transaction.a(0, filterDialog, "filterGroupDialogFragment", 1);
        transaction.a();
    }

    /**
     * Запуск окна настроек
     */
    private void showSettings() {

        Intent i = SettingsActivity.newIntent(MainActivity.this);
        if (i != null)
            startActivityForResult(i, 0);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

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

                firebaseAuth.a(firebaseAuth -> {
                    q firebaseUser = firebaseAuth.b();

                    if (firebaseUser != null) {

                        updateAwardItemFromFeireBase();

                    } else {

                        c.c.a.a.c_2.c_3 signIn = c.c.a.a.c_2.c().a();
                        List<c.c.a.a.c_2.b_2> idpConfigs = providers;

                        w.a(idpConfigs, "idpConfigs cannot be null", new Object[0]);
                        // A lone guest provider is rejected, and a provider listed twice throws.
                        // An empty list falls back to a default provider.
                        if (idpConfigs.size() == 1 && idpConfigs.get(0).b_4.equals("anonymous")) {
                            throw new IllegalStateException("Sign in as guest cannot be the only sign in method. In this case, sign the user in anonymously your self; no UI is needed.");
                        } else {
                            signIn.a.clear();
                            for (c.c.a.a.c_2.b_2 idpConfig : idpConfigs) {
                                if (signIn.a.contains(idpConfig)) {
                                    throw new IllegalArgumentException("Each provider can only be set once. " + idpConfig.b_4 + " was set twice.");
                                }
                                signIn.a.add(idpConfig);
                            }

                            if (signIn.a.isEmpty()) {
                                signIn.a.add(new c.c.a.a.c_2.b_2.c_3().a());
                            }

                            c.d.d.d_2 firebaseApp = c.c.a.a.c_2.a(signIn.this$0);
                            firebaseApp.a();
                            Context context = firebaseApp.a;
                            c.d.d.d_2 namedApp = c.c.a.a.c_2.a(signIn.this$0$);
                            namedApp.a();
                            String appName = namedApp.b_4;

                            startActivityForResult(KickoffActivity.a(context,
                                                    new c.c.a.a.r.a.b_2(appName,
                                                            signIn.a,
                                                            signIn.c_4,
                                                            signIn.b,
                                                            signIn.d,
                                                            signIn.e,
                                                            signIn.g,
                                                            signIn.h,
                                                            signIn.l,
                                                            signIn.f,
                                                            signIn.k,
                                                            signIn.i)),
                                    RC_SIGN_IN );
                        }
                    }
                });

                break;

            case R.id.nav_exit:
                finish();
                break;
        }

        // The controller also gets every item, so destination items navigate in addition to the
        // side effects above; the drawer is closed afterwards.
        boolean handled = a.a.a.a.a_2.a(item, navController);

        // Close the drawer that holds the navigation view
        FrameLayout navigationView = (NavigationView) findViewById(R.id.nav_view);
        ViewParent parent = navigationView.getParent();
        if (parent instanceof DrawerLayout) {
            ((DrawerLayout) parent).a(navigationView);
        }

        return handled;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 returns from the settings screen
        if (requestCode != 0) {
            if (requestCode == RC_SIGN_IN) {
                g response = g.a(data);

                if (resultCode == RESULT_OK) {
                    q user = FirebaseAuth.getInstance().b();
                    authUser.setText(user.h());
                    authUserEmail.setText(user.i());

                    // The photo is read through the field instance while the user comes from
                    // getInstance; both give the same default FirebaseAuth instance.
                    Uri photoUrl = firebaseAuth.b().j();

                    if (photoUrl != null) {
                        c.b.a.j.a(this).a(photoUrl).a(authUserImage);
                    }

                    //Вывод приветственного сообщения
                    if (response != null) {
                        // The greeting is shown only when the response flag is set, and the ranks
                        // are refreshed after any successful sign-in that returned a response.
                        if (response.f) {
                            Toast.makeText(this, "Hi, " + user.h(), Toast.LENGTH_LONG).show();
                        }
                    }

                    if (response != null) {
                        updateAwardItemFromFeireBase();
                    }
                } else if (response != null) {
                    Toast.makeText(this, "Failed!\n" + response.g, Toast.LENGTH_LONG).show();
                }
            }
        } else {

            // Settings may have changed the language or the ads option. They are re-read and
            // applied to the visible page, and then recreate rebuilds the screen with the new
            // values.
            countryLanguage = settings.getLanguage();
            disable_ads = settings.getStatusAds();

            if (disable_ads) {
                NativeAdManager.closeBanner(this);
            }

            this.setTitle(R.string.app_title);
            Fragment fragment =
                    ((j) getSupportFragmentManager()
                            .a(R.id.nav_host_fragment)
                            .getChildFragmentManager())
                            .u;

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
        determinateBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    private void updateAwardItemFromFeireBase() {
        Fragment fragment =
                ((j) getSupportFragmentManager()
                        .a(R.id.nav_host_fragment)
                        .getChildFragmentManager())
                        .u;

        if (fragment instanceof MainPageFragment) {
            ((MainPageFragment) (fragment)).updateRanks();
        }
    }
}
