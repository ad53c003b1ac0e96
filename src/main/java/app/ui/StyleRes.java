package app.ui;

import ru.ralvadex.awardsusa.R;

/**
 * Themes picked by {@link ThemedActivity}.
 */
public final class StyleRes {
    public static final int AppTheme_NoActionBar = R.style.AppTheme_NoActionBar;
    public static final int AppDarkTheme_NoActionBar = R.style.AppDarkTheme_NoActionBar;

    private StyleRes() {}
}
