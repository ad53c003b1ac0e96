/*
 * Stand-in for FirebaseUI Auth (the sign-in UI is not rebuilt here): a plain e-mail sign-in
 * screen over the Firebase Authentication stand-in.
 */
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Name, e-mail and a sign-in button. An empty e-mail is refused with a message; Back returns
 * RESULT_CANCELED with no data.
 */
public class KickoffActivity extends Activity {
    public EditText nameField;
    public EditText emailField;
    public Button signInButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Sign in");
        nameField = new EditText(this);
        nameField.setHint("Name");
        emailField = new EditText(this);
        emailField.setHint("E-mail");
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        signInButton = new Button(this);
        signInButton.setText("Sign in");
        signInButton.setOnClickListener(v -> signIn());

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        layout.addView(nameField);
        layout.addView(emailField);
        layout.addView(signInButton);
        setContentView(layout);
    }

    private void signIn() {
        String email = emailField.getText().toString().trim();
        if (email.isEmpty()) {
            Toast.makeText(this, "Enter your e-mail", Toast.LENGTH_LONG).show();
            return;
        }
        // Any non-empty text is taken as an e-mail, unlike FirebaseUI, which checks the format and
        // asks for a password.
        boolean newUser = FirebaseAuth.getInstance().signIn(nameField.getText().toString().trim(), email);
        setResult(RESULT_OK, new Intent().putExtra(IdpResponse.EXTRA_NEW_USER, newUser));
        finish();
    }
}
