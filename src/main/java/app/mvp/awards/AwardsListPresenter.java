/*
 * Connects an ItemView to an ItemRepository. Each load call shows the progress indicator and
 * passes this object to the repository as its ResultCallback. The repository's answer comes back
 * through onSuccessfully or onMessageError, which push the data or the message to the view and
 * hide progress. getItemsFromServer fetches the Firestore "AwardsData" collection, replaces the
 * local rows with the fetched documents, then reloads through the three-argument getItemsFromDB.
 * Every entry point and callback first checks view, so once onDestroy has set it to null, all
 * later calls and pending callbacks return without effect.
 */
package app.mvp.awards;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import app.model.Lesson;
import app.items.callback.ItemRepository;
import app.items.callback.ItemPresenter;
import app.items.callback.ItemView;
import app.items.callback.ResultCallback;
import app.prefs.PreferenceStore;

import java.util.ArrayList;

import ru.ralvadex.awardsusa.R;

public class AwardsListPresenter implements ItemPresenter, ResultCallback {

    /**
     * Created lazily on the first server load and reused by later loads.
     */
    public FirebaseFirestore mFirestore;
    public ItemRepository model;
    public ItemView view;
    public PreferenceStore settings;
    public Context context;
    /**
     * Holds the last load failure, prefixed with the method name, for example "getItemsFromDB:
     * <exception message>"; it is overwritten by the next failure and never cleared.
     */
    public String errorMessage = "";

    public AwardsListPresenter() {
    }

    public AwardsListPresenter(Context context, ItemView view) {
        this.view = view;
        this.context = context;
        // AwardsSqliteModel opens its database in its constructor, so the database is already open
        // once this presenter is built.
        model = new AwardsSqliteModel(context);
        settings = new PreferenceStore(context);
    }

    /**
     * Lets the caller supply the repository instead of the SQLite one built above.
     */
    public AwardsListPresenter(Context context, ItemRepository model, ItemView view) {
        this.model = model;
        this.view = view;
        this.context = context;
        settings = new PreferenceStore(context);
    }

    @Override
    public void onSuccessfully() {
        if (view == null) {
            return;
        }
        view.showProgress(false);
    }

    @Override
    public void onSuccessfully(ArrayList<Object> lessons, int total) {
        if (view == null) {
            return;
        }
        view.setData(lessons, total);
        view.showProgress(false);
    }

    @Override
    public void onMessageError(String error) {
        if (view == null) {
            return;
        }
        view.showMessage(error);
        view.showProgress(false);
    }

    /**
     * After this, callbacks and loads return early because view is null, and the database is
     * closed.
     */
    @Override
    public void onDestroy() {
        view = null;
        model.close();
    }

    @Override
    public void getItemsFromDB(int grade, int forces, int medal, String language) {
        if (view == null) {
            return;
        }
        try {
            view.showProgress(true);
            // AwardsSqliteModel calls back before returning, so the view may already have data and
            // hidden progress when this line finishes.
            model.getItemsFromDB(this, grade, forces, medal, language);
        } catch (Exception e) {
            errorMessage = "getItemsFromDB: " + e.getMessage();
            view.showMessage(errorMessage);
        }
    }

    @Override
    public void getItemsFromDB(int grade, int medal, String language) {
        if (view == null) {
            return;
        }
        try {
            view.showProgress(true);
            // Unlike the four-argument form, this one asks the repository for results grouped into
            // one Category per force.
            model.getItemsFromDB(this, grade, medal, language);
        } catch (Exception e) {
            errorMessage = "getItemsFromDB: " + e.getMessage();
            view.showMessage(errorMessage);
        }
    }

    @Override
    public void getItemsFromServer(int type, int medal, String language) {
        if (view == null) {
            return;
        }
        view.showProgress(true);
        if (mFirestore == null) {
            mFirestore = FirebaseFirestore.getInstance();
        }
        // Load the whole collection once, either from the cache or from the server
        mFirestore.collection("AwardsData").get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> completedTask) {
                // The listener runs after the fetch finishes; if the presenter was destroyed in
                // the meantime, the local table is left as it was.
                if (view == null) {
                    return;
                }
                if (completedTask.isSuccessful()) {
                    // Clearing first makes the table mirror the fetched collection; when the fetch
                    // fails this branch is skipped and the existing rows survive.
                    model.deleteAllItem();
                    for (QueryDocumentSnapshot document : completedTask.getResult()) {
                        Lesson lesson = document.toObject(Lesson.class);
                        model.insertItem(lesson);
                    }
                    view.showMessage(context.getString(R.string.update_title));
                } else {
                    view.showMessage("Error getting documents:\n" + completedTask.getException());
                }
                // Runs after success and after failure, so the view always ends with local data
                // and progress hidden; `type` is passed as the grade filter.
                getItemsFromDB(type, medal, language);
            }
        });
    }

    @Override
    public void getSearchItemsFromDB(String searchText, String language) {
        if (view == null) {
            return;
        }
        try {
            view.showProgress(true);
            model.getSearchItemsFromDB(this, searchText, language);
        } catch (Exception e) {
            errorMessage = "getSearchItemsFromDB: " + e.getMessage();
            view.showMessage(errorMessage);
        }
    }
}
