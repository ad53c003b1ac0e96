/*
 * Renders an HTML page from a string resource, or from a passed-in description, into a scrolling
 * TextView. Custom tags become styled or clickable spans, and images come from drawable resources
 * or the network. onCreateView reads the arguments and preferences, then calls loadPage or renders
 * directly; both parse with imageGetter and tagHandler and hand the result to showSpannable. A
 * remote image not yet in imageCache is fetched by LoadImageTask, which stores the fitted drawable
 * and re-parses the same HTML with resourceGetter, which only reads the cache and so starts no
 * further downloads.
 */
package app.content;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import app.text.spans.ClickableLinkSpan;
import app.text.spans.ColorSpan;
import app.text.spans.TextStyleSpan;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.XMLReader;

import ru.ralvadex.awardsusa.R;
import ru.ralvadex.libcontentfragment.FullScreenActivity;

public class ContentFragment extends Fragment {


	public TextView textView;
	
	public NestedScrollView scrollView;
	public String html = null;

	public String title;
	public String pageKey;

	public boolean cacheImages;
	public boolean cacheOnWifi;
	
	public Map<String, Drawable> imageCache;

	/**
	 * Only title and stamp are stored; onCreateView turns the stamp into the page key, so stamp 42
	 * selects the string resource TEG_42.
	 */
	public static Fragment newInstance(String title, long stamp) {
		Fragment f = new ContentFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putLong("stamp", stamp);
		f.setArguments(args);
		return f;
	}

	/**
	 * Delegates to fitDrawable, which sets bounds in place, so the drawable returned is the
	 * argument itself.
	 */
	public static Drawable resizeDrawable(ContentFragment fragment, Drawable d) {
		fragment.fitDrawable(d);
		return d;
	}
	
	/**
	 * Delegates to toggleSpan; the tag handler reaches it once for the opening and once for the
	 * closing tag.
	 */
	public static void applySpan(ContentFragment fragment, boolean opening, Editable editText, Object span) {
		fragment.toggleSpan(opening, editText, span);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.content_fragment, container, false);
		// Requires arguments; desc_title, when set and non-empty, is rendered instead of a
		// resource page.
		Bundle args = getArguments();
		title = args.getString("title");
		String descTitle = args.getString("desc_title");
		// A missing stamp becomes "0"; the key stays unprefixed until after the gravity check
		// below, which compares against the bare number.
		pageKey = String.valueOf(args.getLong("stamp", 0));

		textView = v.findViewById(R.id.tvContent);
		scrollView = v.findViewById(R.id.contentNestedScrollView);

		textView.setLinksClickable(true);
		// LinkMovementMethod is what makes the URLSpans added in showSpannable and the clickable
		// tag spans respond to taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		
		if (pageKey.equals("500"))
		{
			textView.setGravity(Gravity.CENTER);
		}

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Image downloads are on by default; with the second flag set they only start on a Wi-Fi
		// connection, as checked in imageGetter.
		cacheImages = prefs.getBoolean("pref_cash_image", true);
		cacheOnWifi = prefs.getBoolean("pref_cash_type_connection", false);

		// Default size 13; setTextSize(float) interprets the value in scaled pixels.
		int fontSize = prefs.getInt("app_pref_font_size", 13);
		textView.setTextSize(fontSize);
		
		// Recreated with every view, so downloaded images stay cached only for the life of this
		// view.
		imageCache = new HashMap<String, Drawable>();

		// page keys are looked up as string resources named "TEG_<stamp>"
		pageKey = "TEG_" + pageKey;

		// Both branches set html before rendering, because a LoadImageTask started during the
		// parse captures that value to re-render later.
		if (descTitle == null || descTitle.isEmpty())
			loadPage(pageKey);
		else {
			html = descTitle;
			showSpannable((Spannable) Html.fromHtml(html, imageGetter, tagHandler));
			scrollView.scrollTo(0, 0);
		}
		
		return v;
	}

	// Scales drawables wider than 190 to a width of 190, keeping the aspect ratio
	public final Drawable fitDrawable(Drawable d) {
		try {
			// Example: a 380x200 image gets bounds 190x100 (190.0 / 380 * 200), while a 120x80 one
			// keeps 120x80; a width of exactly 190 takes the scaling branch and keeps its height.
			if (d.getIntrinsicWidth() < 190) {
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			}else {
				d.setBounds(0, 0, 190, (int) (190.0 / d.getIntrinsicWidth() * d.getIntrinsicHeight()));
			}
		} catch (NullPointerException e) {
			// A null drawable ends up here and is returned as null.
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * Used for the first parse of a page. Sources starting with "http" come from imageCache when
	 * present; otherwise a LoadImageTask may be started with the current html. Every path that
	 * yields no drawable returns an empty BitmapDrawable as a placeholder.
	 */
	public Html.ImageGetter imageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(final String source) {

			if (source.startsWith("http")) {

				try {
					boolean inCache = imageCache.get(source) != null;

					if (inCache) {
						return imageCache.get(source);
					} else {

						if (cacheImages) {
							if (cacheOnWifi) {

								// With no active network, getActiveNetworkInfo returns null and
								// the resulting NullPointerException is caught below, so no
								// download starts.
								ConnectivityManager manager = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
								NetworkInfo network = manager.getActiveNetworkInfo();
								boolean isWiFi = network.getType() == ConnectivityManager.TYPE_WIFI;
								if (isWiFi) new LoadImageTask(source, html).execute();
							} else new LoadImageTask(source, html).execute();
						}
					}
				}catch (NullPointerException e) {
					e.printStackTrace();
				}
			}else{
				// Other sources are treated as names of drawable resources in the app's own
				// package; getIdentifier returns 0 when none matches, which falls through to the
				// placeholder.
				int resId = getResources().getIdentifier(source, "drawable", getActivity().getPackageName());

				if (resId != 0) {
					Drawable d = getActivity().getResources().getDrawable(resId);
					d = resizeDrawable(ContentFragment.this, d);
					return d;
				}

			}
			return new BitmapDrawable(getResources());
		}
	};

	// Downloads a remote image, caches it and re-renders the page
	public class LoadImageTask extends AsyncTask<Void, Void, Drawable> {

		public String url;
		/**
		 * Snapshot of the page HTML at the time the image was requested; this, not the current
		 * html field, is re-rendered on completion.
		 */
		public String htmlText;

		public LoadImageTask(String url, String htmlText) {
			this.url = url;
			this.htmlText = htmlText;
		}

		@Override
		public Drawable doInBackground(Void... params) {
			Drawable d = null;
			try {
				// Runs on the background thread; get() blocks until Glide delivers the drawable
				// for a 2000x2000 target, with both source data and result cached on disk.
				d = Glide.with(ContentFragment.this).load(url)
						.diskCacheStrategy(DiskCacheStrategy.ALL).submit(2000, 2000).get();
			} catch (Throwable t) {
				// Any failure, including interruption or a load error, yields null, which
				// onPostExecute ignores.
				t.printStackTrace();
				return null;
			}
			
			return d;
		}

		@Override
		public void onPostExecute(Drawable result) {

			if (result != null) {
				try {
					// Runs on the main thread; the drawable is fitted before caching, so later
					// parses reuse those bounds.
					imageCache.put(url, fitDrawable(result));
					// resourceGetter only reads the cache, so this re-render starts no new
					// download; images still loading keep the placeholder until their own task
					// finishes.
					Spannable htmlText = (Spannable) Html.fromHtml(this.htmlText, resourceGetter, tagHandler);
					showSpannable(htmlText);
				} catch (IllegalStateException e) {
					// Covers the fragment no longer being attached, since getResources() inside
					// the getter then throws IllegalStateException.
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Unlike imageGetter, it recognises remote sources by "http:" or "https:" anywhere in the
	 * string and never starts a load; a cache miss gives the placeholder.
	 */
	public Html.ImageGetter resourceGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			if (source.contains("http:") || source.contains("https:")) {
				boolean inCache = imageCache.get(source) != null;
				if (inCache) {
					return imageCache.get(source);
				}
			} else {
				int resId = getResources().getIdentifier(source, "drawable", getActivity().getPackageName());

				if (resId != 0) {
					Drawable d = getActivity().getResources().getDrawable(resId);
					d = resizeDrawable(ContentFragment.this, d);
					return d;
				}

			}
			return new BitmapDrawable(getResources());
		}
	};

	/**
	 * Html.fromHtml calls this for tags it does not handle itself, once when the tag opens and
	 * once when it closes. A new span is built on each call, so the closing call's span is the one
	 * attached; the opening one only marks a position.
	 */
	public Html.TagHandler tagHandler = new Html.TagHandler() {

		@Override
		public void handleTag(boolean opening, String tag, Editable editText, XMLReader xmlReader) {
			CharacterStyle span = null;
			// Either case of the prefix gives a ClickableLinkSpan, which receives this fragment
			// and the full tag name.
			if (tag.startsWith("TEG_") || tag.startsWith("teg_"))
				span = new ClickableLinkSpan(ContentFragment.this, tag);
			else if ("title".equalsIgnoreCase(tag)) {
				// The title and small_caption spans differ only in the third argument, 28 versus
				// 12.
				span = new TextStyleSpan(
						-1,
						-1,
						28,
						true, false, false, false);
			} else if("small_caption".equalsIgnoreCase(tag)) {
				span = new TextStyleSpan(
						-1,
						-1,
						12,
						true, false, false, false);
			} else if (tag.startsWith("color_")) {
				// The text after the six-character prefix is passed on unchanged, so color_abc
				// gives "abc".
				String colorStr = tag.substring(6);
				span = new ColorSpan(colorStr);
			}
			// Unrecognised tags get no span; Html still keeps their inner text.
			if (span != null)
				applySpan(ContentFragment.this, opening, editText, span);
		}
	};

	// Makes every image clickable to open it in full screen, then shows the text
	public final void showSpannable(Spannable htmlText) {

		int begin = 0;
		int end = htmlText.length();

		ImageSpan[] imageSpans = htmlText.getSpans(begin, end, ImageSpan.class);

		for (final ImageSpan span : imageSpans) {

			// Reusing the image span's range and flags makes the clickable area exactly the image.
			int flags = htmlText.getSpanFlags(span);
			int start = htmlText.getSpanStart(span);
			int lend = htmlText.getSpanEnd(span);

			URLSpan urlSpan = new URLSpan(span.getSource()) {
				@Override
				public void onClick(View widget) {
					// A tap after the fragment is detached finds no Activity and does nothing.
					if(getActivity() != null){
						Intent intent = FullScreenActivity.createIntent(getActivity(), title, span.getSource());
						startActivity(intent);
					}
				}
			};

			htmlText.setSpan(urlSpan, start, lend, flags);

		}
		// Needs textView, so this only works after onCreateView has assigned it.
		textView.setText(htmlText);
	}

	// On an opening tag marks the position; on the closing tag spans the text from the mark
	public final void toggleSpan(boolean opening, Editable editText, Object span) {

		int len = editText.length();
		if (opening) {
			// A zero-length span at the current end, flagged SPAN_MARK_MARK, records where the tag
			// began.
			editText.setSpan(span, len, len, Spannable.SPAN_MARK_MARK);
		} else {
			// The closing call brings a different object, so the mark is found by class and flag
			// rather than identity, scanning from the end of the array and taking the first mark
			// met.
			Object[] spans = editText.getSpans(0, len, span.getClass());
			int last = len;
			if (spans.length > 0) {
				for (int i = spans.length - 1; i >= 0; i--) {
					Object object = spans[i];
					int spanFlags = editText.getSpanFlags(object);
					if (spanFlags == Spannable.SPAN_MARK_MARK) {
						last = editText.getSpanStart(object);
						editText.removeSpan(object);
						break;
					}
				}
			}
			// Example: a mark at 2 with text now 7 long gives a span over 2..7; with no mark, or
			// an empty element whose mark sits at len, nothing is attached.
			if (last != len) {
				editText.setSpan(span, last, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	/**
	 * Loads the string resource named by key, such as TEG_42, as the page HTML, then renders it
	 * and scrolls to the top.
	 */
	public void loadPage(String key) {

		Resources resources = getResources();
		String packageName = getActivity().getPackageName();
		int id = resources.getIdentifier(key, "string", packageName);

		if (id == 0) {
			// A missing resource still renders: the page shows the key in bold followed by Not
			// found!.
			html = "<strong>" + key + "</strong><br/><br/>Not found!";
		} else html = getString(id);

		// pages other than the start page get a link back to it
		if (!pageKey.equals(key)) {
			// The link is written as a custom tag named after the start key, such as <TEG_42>,
			// which tagHandler turns into a ClickableLinkSpan because of its prefix.
			html += "<br><br/><br/><" + pageKey + ">< <  BACK</" + pageKey + "><br/>";
		}

		showSpannable((Spannable) Html.fromHtml(html, imageGetter, tagHandler));
		scrollView.scrollTo(0, 0);
	}
}
