/*
 * Shows a list of lessons as swipeable pages under a collapsing app bar, opening on the lesson
 * whose timestamp matches the one passed in. Callers build the launch intent with newIntent, whose
 * extra keys onCreate reads back. onCreate fills the header from the title and logo, optionally
 * shows a banner ad, and wires an adapter that turns each Lesson into a ContentFragment. As the
 * bar collapses, an offset listener computes the collapsed fraction and
 * handleToolbarTitleVisibility fades the small title and corner logo in or out.
 */
package ru.ralvadex.awardsusa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.appbar.AppBarLayout;

import app.ads.NativeAdManager;
import app.content.ContentFragment;
import app.model.Lesson;
import app.ui.ThemedActivity;

import java.util.ArrayList;

public class ContentPageActivity extends ThemedActivity {

    /**
     * Tracks whether the collapsed-toolbar title is currently faded in, so fades run only when
     * this state flips.
     */
    public boolean mIsTheTitleVisible = false;
    public AppBarLayout mAppBarLayout;
    public TextView mTitle;
    public ImageView image_header;
    public ImageView titleCornerImageView;
    public ViewPager viewPager;

    /**
     * Lessons backing the pager; read from the intent in onCreate and must be non-null before the
     * adapter is queried.
     */
    public ArrayList<Lesson> items;

    /**
     * Stores the same keys and values as newIntent, but in a Bundle rather than as intent extras.
     */
    public static Bundle newInstanceBundle(String title, int image, ArrayList<Lesson> items, boolean disableAds, long index) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("logo", image);
        bundle.putBoolean("pref_disable_ads", disableAds);
        bundle.putParcelableArrayList("items", items);
        bundle.putLong("stamp", index);

        return bundle;
    }

    public static Intent newIntent(Context ctx, String title, int image, ArrayList<Lesson> items, boolean disableAds, long index) {
        Intent intent = new Intent(ctx, ContentPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("logo", image);
        intent.putExtra("pref_disable_ads", disableAds);
        intent.putParcelableArrayListExtra("items", items);
        intent.putExtra("stamp", index);

        return intent;
    }

    /**
     * Fades from transparent to opaque when visibility is VISIBLE and the reverse otherwise;
     * fillAfter keeps the final alpha after the animation ends, and the view's own visibility
     * property is not changed.
     */
    public static void startAlphaAnimation(View view, long duration, int visibility) {
        final AlphaAnimation alphaAnimation =
                (visibility == View.VISIBLE) ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_page);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Read parameters from intent
        final Intent intent = getIntent();
        // Missing extras fall back to defaults: logo 0 means no image, ads stay enabled, and stamp
        // 0 selects the lesson whose timestamp is 0, if any.
        String title = intent.getStringExtra("title");
        int logo = intent.getIntExtra("logo", 0);
        items = intent.getParcelableArrayListExtra("items");
        final boolean disableAds = intent.getBooleanExtra("pref_disable_ads", false);
        final long stamp = intent.getLongExtra("stamp", 0);

        image_header = (ImageView) this.findViewById(R.id.image_header);
        mTitle = (TextView) this.findViewById(R.id.main_textview_title);
        titleCornerImageView = (ImageView) this.findViewById(R.id.titleCornerImageView);
        mAppBarLayout = (AppBarLayout) this.findViewById(R.id.main_appbar);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fraction collapsed, from 0 when expanded to 1 when fully collapsed; for example
                // an offset of -270 with a range of 300 gives 0.9, enough to show the title.
                int maxScroll = appBarLayout.getTotalScrollRange();
                float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;

                handleToolbarTitleVisibility(percentage);
            }
        });

        setTitle("");
        mTitle.setText(title);

        // Zero-duration fades hide the title and corner logo at once, so they start hidden while
        // the bar is expanded.
        startAlphaAnimation(mTitle, 0, View.INVISIBLE);
        startAlphaAnimation(titleCornerImageView, 0, View.INVISIBLE);

        if (!disableAds) {
            NativeAdManager.showBanner(this);
        }

        // A logo of 0 means none was passed; the corner image is then removed from layout rather
        // than just faded.
        if (logo != 0) {
            image_header.setImageResource(logo);
            titleCornerImageView.setImageResource(logo);
            titleCornerImageView.setVisibility(View.VISIBLE);
        } else {
            titleCornerImageView.setVisibility(View.GONE);
        }

        FragmentManager fm = getSupportFragmentManager();

        viewPager = this.findViewById(R.id.content_view_pager);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        // The state adapter creates fragments on demand through getItem and may destroy and
        // recreate them, so each fragment receives everything it needs through its arguments.
        viewPager.setAdapter(new FragmentStatePagerAdapter(fm) {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Fragment getItem(int position) {
                Lesson l = items.get(position);
                String title = l.getTitle();
                String description = l.getContent();
                long index = l.getTimeStamp();

                Fragment fragment = new ContentFragment();

                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                // The lesson content goes under the key desc_title, alongside the title and
                // timestamp.
                bundle.putString("desc_title", description);
                bundle.putLong("stamp", index);

                fragment.setArguments(bundle);

                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return items.get(position).getTitle();
            }
        });

        // Opens on the first lesson whose timestamp equals the passed stamp; if none matches, the
        // pager stays on page 0.
        for (int pageIndx = 0; pageIndx < items.size(); pageIndx++) {
            Lesson lesson = items.get(pageIndx);

            if (lesson.getTimeStamp() == stamp) {
                viewPager.setCurrentItem(pageIndx);
                break;
            }
        }
    }

    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void handleToolbarTitleVisibility(float percentage) {
        // The title shows once the bar is at least 90% collapsed; the flag checks make each fade
        // start only on crossing the threshold, not on every offset callback.
        if (percentage >= 0.9f) {
            if (!mIsTheTitleVisible) {
                startAlphaAnimation(mTitle, 200, View.VISIBLE);
                startAlphaAnimation(titleCornerImageView, 200, View.VISIBLE);
                mIsTheTitleVisible = true;
            }
        } else {
            if (mIsTheTitleVisible) {
                startAlphaAnimation(mTitle, 200, View.INVISIBLE);
                startAlphaAnimation(titleCornerImageView, 200, View.INVISIBLE);
                mIsTheTitleVisible = false;
            }
        }
    }
}
