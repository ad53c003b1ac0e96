/*
 * Holds int identifiers for strings as public static final fields, rising by one in declaration
 * order; the ones initialized inline are constants inlined into readers, and the blank finals get
 * their values from the static block.
 */
package app.res;

public final class Strings {
    public static final int abc_action_bar_home_description = 2131820686;
    /**
     * Blank final assigned 2131820687 below, filling the gap between the constants on either side
     * (2131820686 and 2131820688).
     */
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = 2131820688;
    public static final int abc_action_mode_done = 2131820689;
    public static final int abc_activity_chooser_view_see_all = 2131820690;
    public static final int abc_activitychooserview_choose_application = 2131820691;
    public static final int abc_capital_off = 2131820692;
    public static final int abc_capital_on = 2131820693;
    /**
     * These ten shortcut labels take 2131820694 through 2131820703 in the static block, all
     * between abc_capital_on and abc_search_hint.
     */
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    public static final int abc_search_hint = 2131820704;
    public static final int abc_searchview_description_clear = 2131820705;
    public static final int abc_searchview_description_query = 2131820706;
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit = 2131820708;
    public static final int abc_searchview_description_voice = 2131820709;
    public static final int abc_shareactionprovider_share_with = 2131820710;
    public static final int abc_shareactionprovider_share_with_application = 2131820711;
    public static final int abc_toolbar_collapse_description = 2131820712;
    /**
     * The sequence jumps from 2131820712 to 2131820942 here, and again to 2131820951 on the next
     * field.
     */
    public static final int search_menu_title = 2131820942;
    public static final int status_bar_notification_info_overflow = 2131820951;

    static {
        // Runs once at class initialization; readers of these fields get the values set here
        // because reading one of them first runs this block.
        abc_action_bar_up_description = 2131820687;
        abc_menu_alt_shortcut_label = 2131820694;
        abc_menu_ctrl_shortcut_label = 2131820695;
        abc_menu_delete_shortcut_label = 2131820696;
        abc_menu_enter_shortcut_label = 2131820697;
        abc_menu_function_shortcut_label = 2131820698;
        abc_menu_meta_shortcut_label = 2131820699;
        abc_menu_shift_shortcut_label = 2131820700;
        abc_menu_space_shortcut_label = 2131820701;
        abc_menu_sym_shortcut_label = 2131820702;
        abc_prepend_shortcut_label = 2131820703;
        abc_searchview_description_search = 2131820707;
    }
}
