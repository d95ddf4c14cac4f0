/*
 * Holds int identifiers for a set of named strings as public static final fields, in the same
 * shape as the drawable table. Most fields are compile-time constants that callers copy at compile
 * time, while four are blank finals assigned in the static initializer and read at run time.
 * Values rise in list order, in runs split by gaps.
 */
package app.resource.ids;

public final class StringResources {
   /**
    * The 39 abc_ fields form one run from 2131689474 to 2131689512, one apart, so abc_search_hint,
    * the 31st, is 2131689474 + 30 = 2131689504.
    */
   public static final int abc_action_bar_home_description = 2131689474;
   public static final int abc_action_bar_up_description = 2131689475;
   public static final int abc_action_menu_overflow_description = 2131689476;
   public static final int abc_action_mode_done = 2131689477;
   public static final int abc_activity_chooser_view_see_all = 2131689478;
   public static final int abc_activitychooserview_choose_application = 2131689479;
   public static final int abc_capital_off = 2131689480;
   public static final int abc_capital_on = 2131689481;
   public static final int abc_font_family_body_1_material = 2131689482;
   public static final int abc_font_family_body_2_material = 2131689483;
   public static final int abc_font_family_button_material = 2131689484;
   public static final int abc_font_family_caption_material = 2131689485;
   public static final int abc_font_family_display_1_material = 2131689486;
   public static final int abc_font_family_display_2_material = 2131689487;
   public static final int abc_font_family_display_3_material = 2131689488;
   public static final int abc_font_family_display_4_material = 2131689489;
   public static final int abc_font_family_headline_material = 2131689490;
   public static final int abc_font_family_menu_material = 2131689491;
   public static final int abc_font_family_subhead_material = 2131689492;
   public static final int abc_font_family_title_material = 2131689493;
   public static final int abc_menu_alt_shortcut_label = 2131689494;
   public static final int abc_menu_ctrl_shortcut_label = 2131689495;
   public static final int abc_menu_delete_shortcut_label = 2131689496;
   public static final int abc_menu_enter_shortcut_label = 2131689497;
   public static final int abc_menu_function_shortcut_label = 2131689498;
   public static final int abc_menu_meta_shortcut_label = 2131689499;
   public static final int abc_menu_shift_shortcut_label = 2131689500;
   public static final int abc_menu_space_shortcut_label = 2131689501;
   public static final int abc_menu_sym_shortcut_label = 2131689502;
   public static final int abc_prepend_shortcut_label = 2131689503;
   public static final int abc_search_hint = 2131689504;
   public static final int abc_searchview_description_clear = 2131689505;
   public static final int abc_searchview_description_query = 2131689506;
   public static final int abc_searchview_description_search = 2131689507;
   public static final int abc_searchview_description_submit = 2131689508;
   public static final int abc_searchview_description_voice = 2131689509;
   public static final int abc_shareactionprovider_share_with = 2131689510;
   public static final int abc_shareactionprovider_share_with_application = 2131689511;
   public static final int abc_toolbar_collapse_description = 2131689512;
   /**
    * Jumps 94 past abc_toolbar_collapse_description to start the mr_ run at 2131689606; nothing in
    * this class takes 2131689513 to 2131689605.
    */
   public static final int mr_button_content_description = 2131689606;
   public static final int mr_cast_button_connected = 2131689607;
   public static final int mr_cast_button_connecting = 2131689608;
   public static final int mr_cast_button_disconnected = 2131689609;
   public static final int mr_cast_dialog_title_view_placeholder = 2131689610;
   public static final int mr_chooser_searching = 2131689611;
   public static final int mr_chooser_title = 2131689612;
   public static final int mr_controller_album_art = 2131689613;
   public static final int mr_controller_casting_screen = 2131689614;
   public static final int mr_controller_close_description = 2131689615;
   /**
    * Blank final assigned 2131689616 in the static block, filling the slot between 2131689615 and
    * 2131689617. Like the other three blank finals, it is not a constant expression, so it cannot
    * be a switch case label and callers fetch it at run time.
    */
   public static final int mr_controller_collapse_group;
   public static final int mr_controller_disconnect = 2131689617;
   public static final int mr_controller_expand_group;
   public static final int mr_controller_no_info_available = 2131689619;
   public static final int mr_controller_no_media_selected = 2131689620;
   public static final int mr_controller_pause = 2131689621;
   public static final int mr_controller_play = 2131689622;
   public static final int mr_controller_stop = 2131689623;
   public static final int mr_controller_stop_casting = 2131689624;
   public static final int mr_controller_volume_slider = 2131689625;
   public static final int mr_dialog_device_header = 2131689626;
   public static final int mr_dialog_route_header = 2131689627;
   /**
    * These two blank finals receive 2131689628 and 2131689629 in the static block, continuing the
    * run after mr_dialog_route_header at 2131689627.
    */
   public static final int mr_system_route_name;
   public static final int mr_user_route_category_name;
   /**
    * The last two ids, 2131689660 and 2131689663, stand apart after gaps and are the largest
    * values here.
    */
   public static final int search_menu_title = 2131689660;
   public static final int status_bar_notification_info_overflow = 2131689663;

   static {
      // Assigns each of the four blank finals exactly once when the class is first initialized.
      // The values keep the list's ascending order; for example, mr_controller_expand_group at
      // 2131689618 sits between disconnect (2131689617) and no_info_available (2131689619).
      mr_controller_collapse_group = 2131689616;
      mr_controller_expand_group = 2131689618;
      mr_system_route_name = 2131689628;
      mr_user_route_category_name = 2131689629;
   }
}
