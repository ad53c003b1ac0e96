/*
 * Callers build the launch intent with createIntent, which puts the title and the image source
 * into extras. onCreate reads both back, fills the screen with a single ImageView scaled to fit,
 * and chooses how to load the image from the source's prefix.
 */
package ru.ralvadex.libcontentfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * Shows one image of a content page over the whole screen, titled with the page's title. The
 * source is a drawable name or an http(s) address.
 */
public class FullScreenActivity extends AppCompatActivity {
    public static final String TITLE = "title";
    public static final String SOURCE = "source";

    public ImageView imageView;

    public static Intent createIntent(Context context, String title, String source) {
        Intent intent = new Intent(context, FullScreenActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(SOURCE, source);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(TITLE));
        String source = getIntent().getStringExtra(SOURCE);

        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);

        // Any source that starts with "http", https included, is fetched by Glide; anything else
        // is taken as a drawable name and looked up in this package's resources.
        if (source.startsWith("http")) {
            Glide.with(this).load(source).into(imageView);
        } else {
            imageView.setImageResource(getResources().getIdentifier(source, "drawable", getPackageName()));
        }
    }
}
