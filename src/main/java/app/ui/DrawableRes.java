package app.ui;

import ru.ralvadex.awardsusa.R;

/**
 * Drawable and colour ids used by the filter dialog and the themed windows.
 */
public final class DrawableRes {
    public static final int colorWindowBackground1 = R.color.colorWindowBackground1;
    public static final int cardBackgroundColor = R.color.cardBackgroundColor;
    public static final int gnt_gray = R.drawable.gnt_gray;
    public static final int of_1 = R.drawable.of_1;
    public static final int of_1a = R.drawable.of_1a;
    public static final int of_1b = R.drawable.of_1b;
    public static final int of_2 = R.drawable.of_2;
    public static final int of_2a = R.drawable.of_2a;
    public static final int of_2b = R.drawable.of_2b;
    public static final int of_3 = R.drawable.of_3;
    public static final int of_4 = R.drawable.of_4;
    public static final int of_5 = R.drawable.of_5;
    public static final int of_6 = R.drawable.of_6;
    public static final int of_7 = R.drawable.of_7;
    public static final int of_8 = R.drawable.of_8;
    public static final int of_9 = R.drawable.of_9;
    public static final int of_10 = R.drawable.of_10;
    public static final int of_d = R.drawable.of_d;
    public static final int or_1 = R.drawable.or_1;
    public static final int or_2 = R.drawable.or_2;
    public static final int or_3 = R.drawable.or_3;
    public static final int or_4 = R.drawable.or_4;
    public static final int or_5 = R.drawable.or_5;
    public static final int or_6 = R.drawable.or_6;
    public static final int or_7 = R.drawable.or_7;
    public static final int or_8 = R.drawable.or_8;
    public static final int or_9 = R.drawable.or_9;
    public static final int wo_1 = R.drawable.wo_1;
    public static final int wo_2 = R.drawable.wo_2;
    public static final int wo_3 = R.drawable.wo_3;
    public static final int wo_4 = R.drawable.wo_4;
    public static final int wo_5 = R.drawable.wo_5;

    private DrawableRes() {}
}
