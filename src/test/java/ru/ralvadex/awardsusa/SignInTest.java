package ru.ralvadex.awardsusa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.ralvadex.awardsusa.HomeTest.current;
import static ru.ralvadex.awardsusa.HomeTest.start;
import static ru.ralvadex.awardsusa.HomeTest.tab;
import static ru.ralvadex.awardsusa.HomeTest.titles;

import android.app.Activity;
import android.content.Intent;

import com.firebase.ui.auth.KickoffActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import ru.ralvadex.awardsusa.Fragments.MainPageFragment;
import ru.ralvadex.awardsusa.Fragments.MainRecyclerFragment;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Two documents. The first has timeStamp 125, which is the same value passed at the content
     * page intent below, and HTML markup in its content.
     */
    static final String DOCUMENTS = "[{\"title\": \"Air Medal\", \"description\": \"For aerial flight\", \"image\": \"personal_15\","
            + " \"type\": 6, \"forces\": 6, \"structure\": \"\", \"language\": \"en\", \"content\": \"<title>Air Medal</title> from the server\","
            + " \"grade\": 99, \"medal\": 1, \"favorite\": 0, \"timeStamp\": 125},"
            + " {\"title\": \"Navy Cross\", \"description\": \"\", \"image\": \"personal_36\", \"type\": 6, \"forces\": 2,"
            + " \"structure\": \"Service cross medals\", \"language\": \"en\", \"content\": \"\", \"grade\": 120, \"medal\": 0,"
            + " \"favorite\": 0, \"timeStamp\": 146}]";

    void serve(String json) throws Exception {
        File dir = folder.newFolder();
        // A null json writes no file, so a later collection read fails on the missing file.
        if (json != null) Files.writeString(new File(dir, "AwardsData.json").toPath(), json);
        System.setProperty(FirebaseFirestore.DIR_PROPERTY, dir.getPath());
    }

    @After
    public void stopServing() {
        // With the property cleared, a test that never serves gets a failed read instead of the
        // previous test's folder.
        System.clearProperty(FirebaseFirestore.DIR_PROPERTY);
    }

    static void update(MainActivity activity) {
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_update));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void signingInFillsTheHeaderAndReplacesTheAwardsWithTheServersDocuments() throws Exception {
        serve(DOCUMENTS);
        MainActivity activity = start();
        String header = activity.authUser.getText().toString();
        update(activity);
        // The request code is taken from MainActivity's own request so that its onActivityResult
        // recognises the answer.
        int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        // Null data, as after pressing Back, gives no IdpResponse, so the header stays unchanged
        // and no toast is shown.
        activity.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(header, activity.authUser.getText().toString());
        assertNull(ShadowToast.getLatestToast());

        update(activity);
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Robolectric does not start the sign-in screen itself, so the test builds it from the
        // captured intent.
        KickoffActivity screen = Robolectric.buildActivity(KickoffActivity.class, signIn).setup().get();

        screen.signInButton.performClick();
        assertEquals("Enter your e-mail", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        screen.nameField.setText("Ann");
        screen.emailField.setText("ann@mail.example");
        screen.signInButton.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        activity.onActivityResult(requestCode, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals("Ann", activity.authUser.getText().toString());
        assertEquals("ann@mail.example", activity.authUserEmail.getText().toString());
        // The greeting is checked before the looper runs, so it is shown while the result is
        // handled, not later.
        assertTrue(ShadowToast.showedToast("Hi, Ann"));
        // The auth-state notification and the Firestore completion are both posted, so the update
        // toast appears only after this.
        ShadowLooper.idleMainLooper();
        assertEquals("The list of awards is updated", ShadowToast.getTextOfLatestToast());

        MainRecyclerFragment common = tab(activity, 0);
        assertEquals(List.of("Common", "Navy"), titles(common.mainAdapter.getItems()));
        Intent page = ContentPageActivity.newIntent(activity, "Common", 0,
                new java.util.ArrayList<>(List.of((app.model.Lesson) ((app.model.Category) common.mainAdapter.getItem(0)).getItems().get(0))), true, 125);
        ContentPageActivity content = Robolectric.buildActivity(ContentPageActivity.class, page).setup().get();
        ShadowLooper.idleMainLooper();
        app.content.ContentFragment shown = (app.content.ContentFragment) content.viewPager.getAdapter().instantiateItem(content.viewPager, 0);
        // The markup from the server content does not appear in the text shown.
        assertEquals("Air Medal from the server", shown.textView.getText().toString());

        MainActivity again = start();
        assertEquals("Ann", again.authUser.getText().toString());

        // The reset ensures that the next toast check sees only the toast from this update.
        ShadowToast.reset();
        update(activity);
        // Once signed in, update refreshes the list directly and opens no sign-in screen.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("The list of awards is updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedUpdateKeepsTheOldRowsAndShowsTheError() throws Exception {
        MainActivity activity = start();
        serve("{not json");
        ((MainPageFragment) current(activity)).updateRanks();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error getting documents:"));
        // The failed read leaves the six rows shown before the update untouched.
        assertEquals(6, titles(tab(activity, 0).mainAdapter.getItems()).size());
    }

    @Test
    public void anUpdateEndingAfterTheScreenIsClosedIsDropped() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        serve(DOCUMENTS);
        ((MainPageFragment) current(screen.get())).updateRanks();
        // The screen is destroyed before the looper runs the posted completion, which then must
        // show nothing.
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getLatestToast());
    }
}
