/*
 * Stand-in for Firebase Authentication (the sign-in service is not rebuilt here): one user at a
 * time, signed in by the FirebaseUI stand-in screen; auth state listeners run on the main thread.
 */
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String displayName;
    private final String email;

    public FirebaseUser(String displayName, String email) {
        this.displayName = displayName;
        this.email = email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    /** The stand-in screen asks for no photo. */
    public Uri getPhotoUrl() {
        return null;
    }
}
