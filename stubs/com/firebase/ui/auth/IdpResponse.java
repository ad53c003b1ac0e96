/*
 * Stand-in for FirebaseUI Auth (the sign-in UI is not rebuilt here): a plain e-mail sign-in
 * screen over the Firebase Authentication stand-in.
 */
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    static final String EXTRA_NEW_USER = "extra_idp_new_user";

    private final boolean newUser;

    IdpResponse(boolean newUser) {
        this.newUser = newUser;
    }

    /** Null when the screen was left without a result (Back). */
    public static IdpResponse fromResultIntent(Intent data) {
        return data == null ? null : new IdpResponse(data.getBooleanExtra(EXTRA_NEW_USER, false));
    }

    public boolean isNewUser() {
        return newUser;
    }

    /** The stand-in screen only returns a response on success, so there is never an error. */
    public Exception getError() {
        return null;
    }
}
