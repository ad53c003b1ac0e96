/*
 * Static helpers for screen size and asset images. isTablet keeps only the size bits of the
 * configuration's screen layout and counts large or xlarge as a tablet, and getDisplayColumns
 * turns that into a column count. loadImageFromAsset opens a file from the app's assets and
 * decodes it into a Drawable.
 */
package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class DisplayUtils {
    /**
     * Example: a large or xlarge screen gives 2 columns; a normal or small screen gives 1.
     */
    public static int getDisplayColumns(Activity context) {
        return isTablet(context) ? 2 : 1;
    }

    public static boolean isTablet(Context context) {
        // The mask drops the other screenLayout bits so only the size category is compared.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);

        return (xlarge || large);
    }

    /**
     * Returns null when the asset cannot be opened. The finally block closes the stream on every
     * path, and an error while closing is only printed.
     */
    public static Drawable loadImageFromAsset(Context context, String path) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(path);
            return Drawable.createFromStream(inputStream, null);
        } catch (IOException ex) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
