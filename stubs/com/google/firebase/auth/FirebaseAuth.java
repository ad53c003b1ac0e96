/*
 * Stand-in for Firebase Authentication (the sign-in service is not rebuilt here): one user at a
 * time, signed in by the FirebaseUI stand-in screen; auth state listeners run on the main thread.
 */
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final List<AuthStateListener> listeners = new ArrayList<>();
    private final Set<String> knownEmails = new HashSet<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Like Firebase, the listener is also told the current state once, right after it is added. */
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        notify(listener);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    /** Signs the user in and tells every listener; returns true when the e-mail is new. */
    public boolean signIn(String name, String email) {
        currentUser = new FirebaseUser(name, email);
        for (AuthStateListener listener : new ArrayList<>(listeners)) {
            notify(listener);
        }
        // New means the first sign-in with this e-mail in this process; Firebase keeps accounts on
        // its server.
        return knownEmails.add(email);
    }

    private void notify(AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuthStateChanged(this));
    }
}
