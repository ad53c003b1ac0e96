package app.mvp.awards;

import android.content.Context;

import b.w.w;

import c.d.d.q.b0.a0;
import c.d.d.q.b0.b0;
import c.d.d.q.b0.i;
import c.d.d.q.b0.l;
import c.d.d.q.b0.p;
import c.d.d.q.b0.r;
import c.d.d.q.b0.x;
import c.d.d.q.g0.m;
import c.d.d.q.h;
import c.d.d.q.k;
import c.d.d.q.q;
import c.d.d.q.s;
import c.d.d.q.t;
import c.d.d.q.u;
import c.d.d.q.v;
import c.d.d.q.y;

import app.model.Lesson;
import app.items.callback.ItemRepository;
import app.items.callback.ItemPresenter;
import app.items.callback.ItemView;
import app.items.callback.ResultCallback;
import app.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import ru.ralvadex.awardsusa.R;

public class AwardsListPresenter implements ItemPresenter, ResultCallback {

    /**
     * Created lazily on the first server load and reused afterwards.
     */
    public h mFirestore;
    public ItemRepository model;
    public ItemView view;
    public PreferenceStore settings;
    public Context context;
    /**
     * Keeps the text of the last load failure.
     */
    public String errorMessage = "";

    public AwardsListPresenter() {
    }

    public AwardsListPresenter(Context context, ItemView view) {
        this.view = view;
        this.context = context;
        model = new AwardsSqliteModel(context);
        settings = new PreferenceStore(context);
    }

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
     * After this, callbacks and loads return early because view is null.
     */
    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void getItemsFromDB(int forces, int grade, int medal, String language) {
        if (view == null) {
            return;
        }
        try {
            view.showProgress(true);
            // Argument order is forces then grade, while the repository takes grade then forces,
            // so the two are passed swapped.
            model.getItemsFromDB(this, forces, grade, medal, language);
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
            model.getItemsFromDB(this, grade, medal, language);
        } catch (Exception e) {
            errorMessage = "getItemsFromDB: " + e.getMessage();
            view.showMessage(errorMessage);
        }
    }

    @Override
    public void getItemsFromServer(int type, int medal, String language) {
        // Unlike the other loads, this has no null check on view and throws if called after
        // onDestroy.
        view.showProgress(true);
        if (mFirestore == null) {
            c.d.d.d_2 app = c.d.d.d_2.e();
            if (app == null) {
                // Firestore cannot be reached until the default Firebase app exists.
                throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
            }
            w.c(app, "Provided FirebaseApp must not be null.");
            app.a();
            k component = app.d.a(k.class);
            w.c(component, "Firestore component is not present.");
            mFirestore = component.a("(default)");
        }
        // Load the whole collection once, either from the cache or from the server
        t collection = mFirestore.a("AwardsData");
        // The source is fixed at DEFAULT, so the cache-only branch below is never taken.
        y source = y.DEFAULT;
        collection.a();
        c.d.b.a.l.g task;
        if (source == y.CACHE) {
            r client = collection.b.g;
            a0 query = collection.a;
            client.b();
            task = client.c_4.a(new l(client, query)).a(m.a, new q(collection));
        } else {
            c.d.b.a.l.h resultSource = new c.d.b.a.l.h<>();
            c.d.b.a.l.h registrationSource = new c.d.b.a.l.h<>();
            i.a_2 options = new i.a_2();
            // All three listener flags are set before the listener is registered.
            options.a = true;
            options.b = true;
            options.c = true;
            Executor executor = m.a;
            c.d.d.q.r snapshotListener = new c.d.d.q.r(resultSource, registrationSource, source);
            collection.a();
            s eventListener = new s(collection, snapshotListener);
            c.d.d.q.b0.d_2 asyncListener = new c.d.d.q.b0.d_2<>(executor, eventListener);
            r client = collection.b.g;
            a0 query = collection.a;
            client.b();
            b0 queryListener = new b0(query, options, asyncListener);
            client.c_4.a(new p(client, queryListener));
            x registration = new x(collection.b.g, queryListener, asyncListener);
            registrationSource.a.a(registration);
            task = resultSource.a;
        }
        task.a(new c.d.b.a.l.c_2<v>() {
            @Override
            public void onComplete(c.d.b.a.l.g<v> completedTask) {
                if (completedTask.d()) {
                    // The local table is cleared only after a successful fetch, then refilled
                    // document by document, so a failed fetch keeps the old rows.
                    model.deleteAllItem();
                    for (u document : completedTask.b()) {
                        Lesson lesson = document.a(Lesson.class);
                        model.insertItem(lesson);
                    }
                    view.showMessage(context.getString(R.string.update_title));
                } else {
                    view.showMessage("Error getting documents:\n" + completedTask.a());
                }
                // Runs on success and failure alike, so the list is always reloaded from the local
                // database.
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
