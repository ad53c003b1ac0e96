package app.ui;

import ru.ralvadex.awardsusa.R;

/**
 * View ids used by the content page and the filter dialog.
 */
public final class IdRes {
    public static final int tvContent = R.id.tvContent;
    public static final int contentNestedScrollView = R.id.contentNestedScrollView;
    public static final int text = R.id.text;
    public static final int groupRecyclerView = R.id.groupRecyclerView;
    public static final int groupColorImageView = R.id.groupColorImageView;
    public static final int groupNameTextView = R.id.groupNameTextView;

    private IdRes() {}
}
