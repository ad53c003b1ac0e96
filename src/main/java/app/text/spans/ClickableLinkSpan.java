/*
 * Clickable text span that, when tapped, asks its ContentFragment to load the page identified by
 * key.
 */
package app.text.spans;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.content.ContentFragment;

public class ClickableLinkSpan extends ClickableSpan {
    public ContentFragment fragment;
    public String key;

    public ClickableLinkSpan(Fragment f, String key) {
        // Throws ClassCastException unless f is a ContentFragment.
        fragment = (ContentFragment) f;
        this.key = key;
    }

    @Override
    public void onClick(View widget) {
        fragment.loadPage(key);
    }
}
