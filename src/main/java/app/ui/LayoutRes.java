package app.ui;

import ru.ralvadex.awardsusa.R;

/**
 * Layout ids used by the content page and the filter dialog.
 */
public final class LayoutRes {
    public static final int content_fragment = R.layout.content_fragment;
    public static final int filter_group_dialog_fragment = R.layout.filter_group_dialog_fragment;
    public static final int item_group = R.layout.item_group;

    private LayoutRes() {}
}
