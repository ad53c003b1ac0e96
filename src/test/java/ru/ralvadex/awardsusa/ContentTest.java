/*
 * Drives the lesson content screen under Robolectric. open builds a ContentPageActivity around one
 * lesson whose body is the given markup and returns the fragment the pager holds at position 0.
 * span finds a span of a given type over the first occurrence of a substring. The tests check
 * three things: styled custom tags and an image link that opens full screen, page links that
 * replace the shown text and offer a way back, and a remote image fetched from a local HTTP server
 * into the fragment's image cache.
 */
package ru.ralvadex.awardsusa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import app.content.ContentFragment;
import app.model.Lesson;
import app.text.spans.ClickableLinkSpan;
import app.text.spans.ColorSpan;
import app.text.spans.TextStyleSpan;
import ru.ralvadex.libcontentfragment.FullScreenActivity;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    /**
     * Apart from the title, image name and content, the Lesson arguments are fixed values, and the
     * same 129L is passed to newIntent. Idling the main looper after setup runs queued main-thread
     * work before the pager item is fetched, so the fragment's text is already set.
     */
    static ContentFragment open(String content) {
        ArrayList<Lesson> lessons = new ArrayList<>();
        lessons.add(new Lesson("Bronze Star Medal", "", "personal_19", 6, 6, "", "en", content, 103, 1, 0, 129L));
        Intent intent = ContentPageActivity.newIntent(RuntimeEnvironment.getApplication(),
                "Common", 0, lessons, true, 129L);
        ContentPageActivity page = Robolectric.buildActivity(ContentPageActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return (ContentFragment) page.viewPager.getAdapter().instantiateItem(page.viewPager, 0);
    }

    /**
     * Only the first occurrence of over is searched. If several spans of the type cover it, the
     * first one in the returned array is used. The assertion message names the span type and the
     * text, so a failure shows which lookup missed.
     */
    static <T> T span(Spanned text, String over, Class<T> type) {
        int start = text.toString().indexOf(over);
        T[] spans = text.getSpans(start, start + over.length(), type);
        assertTrue(type.getSimpleName() + " over " + over, spans.length > 0);
        return spans[0];
    }

    @Test
    public void customTagsAreStyledAndImagesOpenFullScreen() {
        ContentFragment page = open("<title>Bronze Star</title><br/><small_caption>since 1944</small_caption>"
                + "<br/><color_ff0000>Heroism</color_ff0000><br/><img src=\"personal_19\"/>");
        Spanned text = (Spanned) page.textView.getText();

        // The title tag gives a text size of 28 and small_caption gives 12. color_ff0000 produces
        // Color.RED, and the inline image's drawable is 48 wide.
        assertEquals(28, span(text, "Bronze Star", TextStyleSpan.class).textSize);
        assertEquals(12, span(text, "since 1944", TextStyleSpan.class).textSize);
        assertEquals(Color.RED, span(text, "Heroism", ColorSpan.class).color);
        ImageSpan image = text.getSpans(0, text.length(), ImageSpan.class)[0];
        assertEquals(48, image.getDrawable().getBounds().width());

        // The image carries a URLSpan over the same range. Clicking it starts FullScreenActivity,
        // which is then built from that intent to check that it shows the lesson title and a
        // drawable.
        URLSpan link = text.getSpans(text.getSpanStart(image), text.getSpanEnd(image), URLSpan.class)[0];
        link.onClick(page.textView);
        Intent full = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), full.getComponent().getClassName());
        FullScreenActivity screen = Robolectric.buildActivity(FullScreenActivity.class, full).setup().get();
        assertEquals("Bronze Star Medal", screen.getTitle().toString());
        assertNotNull(screen.imageView.getDrawable());
    }

    @Test
    public void pageLinkLoadsThatPageWithABackLink() {
        // Both TEG tags become clickable links. TEG_45 has no page, so its click shows the tag
        // name followed by Not found!. TEG_500 loads a page that starts with Awards USA and
        // contains BACK.
        ContentFragment page = open("See <TEG_500>about</TEG_500> or <TEG_45>missing</TEG_45>");
        Spanned text = (Spanned) page.textView.getText();

        span(text, "missing", ClickableLinkSpan.class).onClick(page.textView);
        assertTrue(page.textView.getText().toString().startsWith("TEG_45\n\nNot found!"));
        // text is the Spanned captured before the first click, so the about link is still
        // reachable after the view's text was replaced.
        span(text, "about", ClickableLinkSpan.class).onClick(page.textView);
        String about = page.textView.getText().toString();
        assertTrue(about, about.startsWith("Awards USA"));
        assertTrue(about, about.contains("BACK"));

        // The BACK span has to be taken from the text now shown. Clicking it restores the lesson,
        // whose text starts with its title.
        Spanned shown = (Spanned) page.textView.getText();
        span(shown, "BACK", ClickableSpan.class).onClick(page.textView);
        assertTrue(page.textView.getText().toString().startsWith("Bronze Star Medal"));
    }

    @Test
    public void aRemoteImageIsDownloadedCachedAndShownFitted() throws Exception {
        // Binding to port 0 lets the system pick a free port, which is read back to build the URL.
        // The handler serves the PNG bytes with their exact length.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/personal_19_1.png"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/medal.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/medal.png";
            ContentFragment page = open("<img src=\"" + url + "\"/>");
            // Polls up to 250 times, 20 ms apart, which is about five seconds. The looper is idled
            // each round so main-thread work queued by the download can run and fill imageCache.
            for (int i = 0; i < 250 && page.imageCache.get(url) == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            Spanned text = (Spanned) page.textView.getText();
            ImageSpan image = text.getSpans(0, text.length(), ImageSpan.class)[0];
            // The ImageSpan must hold the same drawable that is stored in the cache, sized 190
            // wide.
            assertEquals(page.imageCache.get(url), image.getDrawable());
            assertEquals(190, image.getDrawable().getBounds().width());
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave the port
            // bound.
            server.stop(0);
        }
    }
}
