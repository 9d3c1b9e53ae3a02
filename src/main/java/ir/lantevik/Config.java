/*
 * Holds the app's fixed strings: server endpoint addresses, shared-preferences names and keys, and
 * the JSON field names read from server replies. The listing endpoints end in "page=", so a caller
 * appends a page number. Many _bot and _sticker tags hold the same string as the matching channel
 * tag, so different constants read the same JSON field.
 */
package ir.lantevik;

public class Config {


    //Server URLs

    public static final String DATA_URL = "https://catalog-host.example/android/show_channel_vije.php?hash=YOUR_API_HASH&page=";
    public static final String DATA_URL_CATG_CHANNEL = "https://catalog-host.example/android/show_channel_catg.php?hash=YOUR_API_HASH&page=";
    public static final String DATA_URL_CATG_LIST = "https://catalog-host.example/android/show_catg_list.php?hash=YOUR_API_HASH&page=";
    public static final String DATA_URL_user = "https://catalog-host.example/android/show_channel_user.php?hash=YOUR_API_HASH&page=";
    public static final String DATA_URL_STICKER = "https://catalog-host.example/android/show_sticker.php?hash=YOUR_API_HASH&page=";
    public static final String DATA_URL_user_sticker = "https://catalog-host.example/android/show_sticker_user.php?hash=YOUR_API_HASH&page=";
    public static final String DATA_URL_BOT = "https://catalog-host.example/android/show_bot.php?hash=YOUR_API_HASH&page=";
    public static final String DATA_URL_user_bot = "https://catalog-host.example/android/show_bot_user.php?hash=YOUR_API_HASH&page=";
    public static final String DATA_URL_SEARCH = "https://catalog-host.example/android/channel_search.php?hash=YOUR_API_HASH&page=";
    /**
     * Unlike the listing URLs, this one has no query string.
     */
    public static final String LOGIN_URL = "https://catalog-host.example/android/login.php";

    //Keys for Sharedpreferences
    //This would be the name of our shared preferences
    public static final String SHARED_PREF_NAME = "myloginapp";
    //This would be used to store the email of current logged in user
    public static final String EMAIL_SHARED_PREF = "email";
    /**
     * The stored key "mob_f" is a different name from the JSON field "mob" in TAG_mob, so the two
     * are not interchangeable.
     */
    public static final String KEY_MOB = "mob_f";

    //We will use this to store the boolean in sharedpreference to track user is loggedin or not
    public static final String LOGGEDIN_SHARED_PREF = "loggedin";

    //JSON Tags
    public static final String LOGIN_SUCCESS = "success";
    public static final String LOGIN_SUCCESS_bot = "success_bot";
    public static final String LOGIN_SUCCESS_sticker = "success_sticker";
    public static final String TAG_title_fa = "title_fa";
    /**
     * The _bot and _sticker variants have the same value as TAG_title_fa. Changing only one of
     * them would make that item type read a different JSON field from the others; the same holds
     * for the repeated tags below.
     */
    public static final String TAG_title_fa_bot = "title_fa";
    public static final String TAG_title_fa_sticker = "title_fa";
    public static final String TAG_active = "active";
    public static final String TAG_active_bot = "active";
    public static final String TAG_active_sticker = "active";
    public static final String TAG_IMAGE_URL = "image";
    public static final String TAG_IMAGE_URL_bot = "image";
    public static final String TAG_IMAGE_URL_sticker = "image";
    public static final String TAG_category_name = "category_name";
    public static final String TAG_channel = "channel";
    public static final String TAG_current_link = "current_link";
    public static final String TAG_current_link_bot = "current_link";
    public static final String TAG_current_link_sticker = "current_link";
    public static final String TAG_date_fa = "date_fa";
    public static final String TAG_date_fa_bot = "date_fa";
    public static final String TAG_date_fa_sticker = "date_fa";
    public static final String TAG_date_panel = "date_panel";
    public static final String TAG_vije = "vije";
    public static final String TAG_vije_bot = "vije";
    public static final String TAG_vije_sticker = "vije";
    public static final String TAG_vije_status = "vije_status";
    public static final String TAG_info_text = "info_text";
    public static final String TAG_info_text_bot = "info_text";
    public static final String TAG_info_text_sticker = "info_text";
    public static final String TAG_peygiri = "peygiri";
    public static final String TAG_before_vije = "before_vije";
    public static final String TAG_have_joinchat = "have_joinchat";
    public static final String TAG_catg_cid = "cid";
    public static final String TAG_catg_name = "name";
    public static final String TAG_catg_fa = "catg_fa";
    public static final String TAG_mob = "mob";
    public static final String TAG_mob_bot = "mob";
    public static final String TAG_mob_sticker = "mob";
    /**
     * TAG_chtype holds "category_name", the same value as TAG_category_name, so both constants
     * read one JSON field.
     */
    public static final String TAG_chtype = "category_name";
    public static final String TAG_p_icon_url = "p_icon";
    public static final String TAG_id_sticker = "id";
    public static final String TAG_id_bot = "id";
    public static final String TAG_view_sticker = "view";
    public static final String TAG_view_bot = "view";
    /**
     * Channels use "view_ch", while the sticker and bot view tags above use "view".
     */
    public static final String TAG_view_ch = "view_ch";
    public static final String TAG_zaman = "zaman";
    public static final String TAG_joinchat = "joinchat";
    public static final String TAG_channel_id = "channel_id";
    public static final String TAG_catg_count = "count";
    public static final String TAG_catg_en = "catg_en";
    public static final String TAG_block = "block";
}
