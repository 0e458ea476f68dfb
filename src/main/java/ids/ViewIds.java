/*
 * Holds int fields for view ids, each set to a generated R.id value. A canonical name reads the id
 * of the same name, and an alias reads its target's id, so both find one view in a row's layout.
 * Renaming an id in a layout means changing the canonical field and every alias that reads it,
 * since each alias names R.id directly rather than the canonical field.
 */
package ids;

import com.cytara.trotjms.R;

/**
 * R.id under the names the code uses; every file imports this one class.
 *
 * <p>Three layouts are inflated by several adapters that name the same view differently. Each
 * view has one id in its layout; the other names point at it:
 * <ul>
 *   <li>rv_item_list1: itemLayout (item_list_wrap, itemListWrap), itemImage (iv_item, list_img,
 *       thumbnailImage), itemTitle (tv_item, list_title, titleText), itemDuration
 *       (tv_item_duration, list_duration, durationText), itemMoreWrap (ll_checked_icon,
 *       list_extra_wrap, hiddenLayout), savedLayout (ll_heart, list_saved_wrap), actionLayout
 *       (ll_item, list_menu_wrap, itemPlayWrap)</li>
 *   <li>rv_item_empty1: emptyText (tv_empty, empty_txt), emptyActionLayout (ll_empty,
 *       empty_action_wrap, emptyContainer, emptyItemWrap)</li>
 *   <li>vp_item_advert: advertImage (iv_advert, AD_IMAGE)</li>
 * </ul>
 */
public final class ViewIds {
    /**
     * Only static constants live here; the private constructor keeps the class from being
     * instantiated.
     */
    private ViewIds() {}

    /**
     * Fields run in alphabetical order ignoring case, and each alias sits under its own name, not
     * beside the id it shares.
     */
    public static final int actionLayout = R.id.actionLayout;
    /**
     * Upper case does not mark a distinct id here: AD_IMAGE reads R.id.advertImage, unlike
     * EDIT_BUTTON or GROUP_NAME, which read ids of their own names.
     */
    public static final int AD_IMAGE = R.id.advertImage;  // alias of advertImage
    public static final int addFavoritesButton = R.id.addFavoritesButton;
    public static final int addGroupButton = R.id.addGroupButton;
    public static final int advertImage = R.id.advertImage;
    public static final int advertPager = R.id.advertPager;
    public static final int backButton = R.id.backButton;
    public static final int cardPager = R.id.cardPager;
    /**
     * Each dialog_ field reads the R.id of the same name, and none of them is shared with another
     * field.
     */
    public static final int dialog_adimg = R.id.dialog_adimg;
    public static final int dialog_close = R.id.dialog_close;
    public static final int dialog_content = R.id.dialog_content;
    public static final int dialog_group_edit_positive = R.id.dialog_group_edit_positive;
    public static final int dialog_group_edit_positive_text = R.id.dialog_group_edit_positive_text;
    public static final int dialog_group_edit_root = R.id.dialog_group_edit_root;
    public static final int dialog_group_edit_text = R.id.dialog_group_edit_text;
    public static final int dialog_group_edit_title = R.id.dialog_group_edit_title;
    public static final int dialog_group_more_cancel = R.id.dialog_group_more_cancel;
    public static final int dialog_group_more_edit = R.id.dialog_group_more_edit;
    public static final int dialog_group_more_remove = R.id.dialog_group_more_remove;
    public static final int dialog_group_more_root = R.id.dialog_group_more_root;
    public static final int dialog_group_more_title = R.id.dialog_group_more_title;
    public static final int dialog_group_remove_negative = R.id.dialog_group_remove_negative;
    public static final int dialog_group_remove_positive = R.id.dialog_group_remove_positive;
    public static final int dialog_group_remove_root = R.id.dialog_group_remove_root;
    public static final int dialog_message = R.id.dialog_message;
    public static final int dialog_negative = R.id.dialog_negative;
    public static final int dialog_positive = R.id.dialog_positive;
    public static final int dialog_root = R.id.dialog_root;
    /**
     * Two adapters writing durationText and itemDuration on one row set the same TextView, so the
     * later write is the one shown.
     */
    public static final int durationText = R.id.itemDuration;  // alias of itemDuration
    /**
     * EDIT_BUTTON reads R.id.EDIT_BUTTON, an id of its own, not an alias of another field.
     */
    public static final int EDIT_BUTTON = R.id.EDIT_BUTTON;
    /**
     * empty_action_wrap, emptyContainer, emptyItemWrap and ll_empty all reach emptyActionLayout; a
     * View keeps one click listener, so setting it through any of these names replaces one set
     * through another.
     */
    public static final int empty_action_wrap = R.id.emptyActionLayout;  // alias of emptyActionLayout
    public static final int empty_txt = R.id.emptyText;  // alias of emptyText
    public static final int emptyActionLayout = R.id.emptyActionLayout;
    public static final int emptyContainer = R.id.emptyActionLayout;  // alias of emptyActionLayout
    public static final int emptyItemWrap = R.id.emptyActionLayout;  // alias of emptyActionLayout
    public static final int emptyText = R.id.emptyText;
    /**
     * GROUP_NAME is its own id, R.id.GROUP_NAME, despite the constant-style spelling.
     */
    public static final int GROUP_NAME = R.id.GROUP_NAME;
    public static final int groupList = R.id.groupList;
    /**
     * hiddenLayout, list_extra_wrap and ll_checked_icon read itemMoreWrap, so a visibility change
     * made under one name shows under all of them.
     */
    public static final int hiddenLayout = R.id.itemMoreWrap;  // alias of itemMoreWrap
    public static final int historyActionLayout = R.id.historyActionLayout;
    public static final int historyLayout = R.id.historyLayout;
    public static final int historyText = R.id.historyText;
    /**
     * ITEM_CLICK reads R.id.ITEM_CLICK, its own id.
     */
    public static final int ITEM_CLICK = R.id.ITEM_CLICK;
    /**
     * item_list_wrap and itemListWrap read itemLayout, the view PlayListAdapter colours for the
     * selected row and gives the row's tap listener.
     */
    public static final int item_list_wrap = R.id.itemLayout;  // alias of itemLayout
    public static final int itemBadge = R.id.itemBadge;
    public static final int itemContainer = R.id.itemContainer;
    public static final int itemDuration = R.id.itemDuration;
    public static final int itemImage = R.id.itemImage;
    public static final int itemLayout = R.id.itemLayout;
    public static final int itemListWrap = R.id.itemLayout;  // alias of itemLayout
    public static final int itemMoreWrap = R.id.itemMoreWrap;
    /**
     * itemPlayWrap, list_menu_wrap and ll_item read actionLayout, which PlayListAdapter wires to
     * its menu event 12.
     */
    public static final int itemPlayWrap = R.id.actionLayout;  // alias of actionLayout
    public static final int itemTitle = R.id.itemTitle;
    public static final int iv_advert = R.id.advertImage;  // alias of advertImage
    public static final int iv_item = R.id.itemImage;  // alias of itemImage
    public static final int list_duration = R.id.itemDuration;  // alias of itemDuration
    public static final int list_extra_wrap = R.id.itemMoreWrap;  // alias of itemMoreWrap
    public static final int list_img = R.id.itemImage;  // alias of itemImage
    public static final int list_menu_wrap = R.id.actionLayout;  // alias of actionLayout
    /**
     * list_saved_wrap and ll_heart read savedLayout, which PlayListAdapter shows only for a saved
     * song.
     */
    public static final int list_saved_wrap = R.id.savedLayout;  // alias of savedLayout
    public static final int list_title = R.id.itemTitle;  // alias of itemTitle
    public static final int ll_checked_icon = R.id.itemMoreWrap;  // alias of itemMoreWrap
    public static final int ll_empty = R.id.emptyActionLayout;  // alias of emptyActionLayout
    public static final int ll_heart = R.id.savedLayout;  // alias of savedLayout
    public static final int ll_item = R.id.actionLayout;  // alias of actionLayout
    public static final int moreCloseButton = R.id.moreCloseButton;
    public static final int moreConfirmButton = R.id.moreConfirmButton;
    public static final int moreDuration = R.id.moreDuration;
    public static final int moreGroupCard = R.id.moreGroupCard;
    public static final int moreGroupList = R.id.moreGroupList;
    public static final int moreGroupName = R.id.moreGroupName;
    public static final int moreRoot = R.id.moreRoot;
    public static final int moreScrollView = R.id.moreScrollView;
    public static final int moreThumbnail = R.id.moreThumbnail;
    public static final int moreTitle = R.id.moreTitle;
    /**
     * MUSIC_BUTTON and MUSIC_COUNT read ids of their own names; neither is an alias.
     */
    public static final int MUSIC_BUTTON = R.id.MUSIC_BUTTON;
    public static final int MUSIC_COUNT = R.id.MUSIC_COUNT;
    public static final int pellaVelList = R.id.pellaVelList;
    public static final int playAllButton = R.id.playAllButton;
    public static final int playButton = R.id.playButton;
    public static final int playgroupClose = R.id.playgroupClose;
    public static final int playgroupCount = R.id.playgroupCount;
    public static final int playgroupList = R.id.playgroupList;
    public static final int playgroupManage = R.id.playgroupManage;
    public static final int playgroupPlayAll = R.id.playgroupPlayAll;
    public static final int playgroupPlaySelected = R.id.playgroupPlaySelected;
    public static final int playgroupTitle = R.id.playgroupTitle;
    public static final int playSelectedButton = R.id.playSelectedButton;
    public static final int repeatButton = R.id.repeatButton;
    public static final int savedLayout = R.id.savedLayout;
    /**
     * The search, selected and more fields each read ids of their own names; none of them is
     * shared with another field.
     */
    public static final int searchButton = R.id.searchButton;
    public static final int searchEditText = R.id.searchEditText;
    public static final int searchHistoryLayout = R.id.searchHistoryLayout;
    public static final int searchHistoryList = R.id.searchHistoryList;
    public static final int searchResultDivider = R.id.searchResultDivider;
    public static final int searchResultList = R.id.searchResultList;
    public static final int searchResultMenu = R.id.searchResultMenu;
    public static final int selectedCloseButton = R.id.selectedCloseButton;
    public static final int selectedGroupCard = R.id.selectedGroupCard;
    public static final int selectedGroupList = R.id.selectedGroupList;
    public static final int selectedGroupName = R.id.selectedGroupName;
    public static final int selectedRoot = R.id.selectedRoot;
    public static final int selectedScrollView = R.id.selectedScrollView;
    public static final int shuffleButton = R.id.shuffleButton;
    public static final int songList = R.id.songList;
    /**
     * thumbnailImage, iv_item and list_img read itemImage, the view PlayListAdapter loads the
     * YouTube thumbnail into.
     */
    public static final int thumbnailImage = R.id.itemImage;  // alias of itemImage
    /**
     * titleText, list_title and tv_item read itemTitle, so a row's title set under any of these
     * names lands in the one TextView.
     */
    public static final int titleText = R.id.itemTitle;  // alias of itemTitle
    /**
     * tv_empty and empty_txt read emptyText, so the empty row shows whichever text was set last
     * under either name.
     */
    public static final int tv_empty = R.id.emptyText;  // alias of emptyText
    public static final int tv_item = R.id.itemTitle;  // alias of itemTitle
    /**
     * tv_item_duration shares itemDuration, which PlayListAdapter fills with the elapsed-time form
     * of the song's length.
     */
    public static final int tv_item_duration = R.id.itemDuration;  // alias of itemDuration
    /**
     * web_back and web_title read ids of their own names.
     */
    public static final int web_back = R.id.web_back;
    public static final int web_title = R.id.web_title;
}
