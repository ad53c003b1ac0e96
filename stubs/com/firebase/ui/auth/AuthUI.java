/*
 * Stand-in for FirebaseUI Auth (the sign-in UI is not rebuilt here): a plain e-mail sign-in
 * screen over the Firebase Authentication stand-in.
 */
package com.firebase.ui.auth;

import android.content.Intent;

import java.util.List;

public class AuthUI {
    public static final String ACTION_SIGN_IN = "com.firebase.ui.auth.SIGN_IN";

    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class IdpConfig {
        public static class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }

    public static class SignInIntentBuilder {
        /**
         * The providers are ignored; FirebaseUI offers the ones listed.
         */
        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            return this;
        }

        /** Opens {@link KickoffActivity}, which signs in with e-mail only. */
        public Intent build() {
            return new Intent(ACTION_SIGN_IN);
        }
    }
}
