/*
 * Checks the channel pages of all seven messengers and the bot and sticker pages. Each page is
 * started straight from an intent carrying the extras its list adapter would send. PAGES pairs
 * each page class with its messenger's first channel row in data.json and the app and web links
 * that page must open. browserOnly and handles control which apps the shadow package manager
 * reports as installed, so the same button can be seen choosing the app link or falling back to a
 * Custom Tab. Effects on the server are checked through backend.data and backend.reports.
 */
package ir.lantevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChannelPagesTest extends AppTest {

    /** Each channel page, its messenger's first channel in data.json, its app link and its web page. */
    static final Object[][] PAGES = {
            {ChannelActivity.class, 0, "tg://resolve?domain=telegram_ch1", "https://t.me/telegram_ch1"},
            {ChannelActivity_soroush.class, 3, "soroush://channel/soroush_ch1", "https://sapp.ir/soroush_ch1"},
            {ChannelActivity_eitaa.class, 6, "et://resolve?domain=eitaa_ch1", "https://eitaa.com/eitaa_ch1"},
            {ChannelActivity_gap.class, 9, "gap://@gap_ch1", "https://gap.im/gap_ch1"},
            {ChannelActivity_iGap.class, 12, "igap://resolve?domain=igap_ch1", "https://igap.net/igap_ch1"},
            {ChannelActivity_rubika.class, 15, "rubika://l.rubika.ir/rubika_ch1", "https://rubika.ir/rubika_ch1"},
            {ChannelActivity_instagram.class, 18, "instagram://user?username=instagram_ch1", "https://www.instagram.com/instagram_ch1"},
    };

    /** From here on only installed apps open links: at first a browser alone. */
    void browserOnly() {
        // With checkActivities on, startActivity fails for any intent that no registered activity
        // resolves. An uninstalled messenger's scheme therefore cannot open.
        shadowOf(app).checkActivities(true);
        // An https handler keeps web links, and so Custom Tabs, resolvable.
        handles("https");
    }

    /** Installs an app that opens links of the scheme. */
    void handles(String scheme) {
        // The package name is built from the scheme, so each scheme gets its own viewer, and a
        // second call with the same scheme adds no second activity.
        ComponentName viewer = new ComponentName("org.viewer." + scheme, "Viewer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The DEFAULT category is needed for an implicit VIEW intent started with startActivity to
        // match this filter.
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    JSONObject channel(int row) throws Exception {
        return backend.data.getJSONArray("channels").getJSONObject(row);
    }

    /** The page, started with the extras its adapter sends for the row. */
    Activity page(Object[] page) throws Exception {
        // page[1] is the channel's index in data.json's channels array; a messenger's rows start
        // at 0, 3, 6 and so on.
        JSONObject ch = channel((Integer) page[1]);
        Class<? extends Activity> cls = (Class<? extends Activity>) page[0];
        // The category extras are the same for every row, so the test compares the category with
        // that constant rather than with the data.
        Intent intent = new Intent(app, cls)
                .putExtra("title_fa", ch.getString("title_fa")).putExtra("catg_fa", "اخبار").putExtra("catg_en", "news")
                .putExtra("view_ch", ch.getString("view_ch")).putExtra("image", ch.getString("image"))
                .putExtra("date_fa", ch.getString("date_fa")).putExtra("vije", ch.getString("vije"))
                .putExtra("info_text", ch.getString("info_text")).putExtra("current_link", ch.getString("current_link"))
                .putExtra("have_joinchat", ch.getString("have_joinchat")).putExtra("channel", ch.getString("channel"));
        return start(cls, intent);
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void pageShowsItsExtrasAndTheStarOnlyWhenFeatured() throws Exception {
        for (Object[] p : PAGES) {
            // Row p[1] + 1 is the messenger's second, unfeatured channel. It is renamed so that
            // the two rows' titles differ.
            channel((Integer) p[1] + 1).put("title_fa", "دوم");   // the messenger's second, unfeatured channel
            for (int row : new int[]{(Integer) p[1], (Integer) p[1] + 1}) {
                // A copy is taken before the page opens. Opening counts a view on the server row,
                // and the copy keeps the view_ch the page was given.
                JSONObject ch = new JSONObject(channel(row).toString());
                Activity page = page(new Object[]{p[0], row});
                assertEquals(ch.getString("title_fa"), text(page, R.id.textViewName));
                assertEquals("اخبار", text(page, R.id.TV_ch_catg_fa));
                assertEquals(ch.getString("view_ch"), text(page, R.id.TV_ch_view));
                assertEquals(ch.getString("date_fa"), text(page, R.id.TV_date_fa));
                assertEquals(ch.getString("info_text"), text(page, R.id.TV_info_text));
                // The star is VISIBLE for vije "1" and otherwise INVISIBLE, not GONE.
                assertEquals(p[0] + " star", ch.getString("vije").equals("1") ? View.VISIBLE : View.INVISIBLE,
                        page.findViewById(R.id.IV_vije_star_2).getVisibility());
                // Each page waits until its thumbnail spinner is hidden before the loop moves on.
                waitFor("the thumbnail", () -> page.findViewById(R.id.progress).getVisibility() == View.GONE);
            }
        }
    }

    @Test
    public void linkButtonOpensTheAppElseTheWebPageInACustomTab() throws Exception {
        // With only a browser installed, the first click opens the web page in a Custom Tab and
        // toasts that the app is missing. Once a handler for the app's scheme is installed, the
        // same button opens the app link instead.
        browserOnly();
        for (Object[] p : PAGES) {
            Activity page = page(p);
            page.findViewById(R.id.BTN_ch_link).performClick();
            Intent tab = shadowOf(page).getNextStartedActivity();
            assertEquals(p[3], tab.getDataString());
            assertTrue(p[0] + " opens a Custom Tab", tab.hasExtra("android.support.customtabs.extra.SESSION"));
            assertTrue(p[0] + " says the app is missing", ShadowToast.getTextOfLatestToast().endsWith("در گوشی شما نصب نیست"));

            handles(p[2].toString().substring(0, p[2].toString().indexOf(':')));
            page.findViewById(R.id.BTN_ch_link).performClick();
            assertEquals(p[2], shadowOf(page).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void reportsAndTheViewReachTheServer() throws Exception {
        for (Object[] p : PAGES) {
            JSONObject ch = channel((Integer) p[1]);
            // Opening the page must raise view_ch on the server row by exactly one. The final
            // assert shows that the report menu items do not count another view.
            int views = Integer.parseInt(ch.getString("view_ch"));
            Activity page = page(p);
            waitFor(p[0] + " counting the view", () -> ch.optString("view_ch").equals(String.valueOf(views + 1)));

            String link = ch.getString("current_link");
            shadowOf(page).clickMenuItem(R.id.menu_report_bad);
            // Reports are keyed by the channel link, "*" and the report kind, so the content
            // report and the link report are counted separately.
            waitFor(p[0] + " content report", () -> backend.reports.getOrDefault(link + "*mohtava", 0) == 1);
            assertEquals("گزارش شما ارسال شد", ShadowToast.getTextOfLatestToast());
            shadowOf(page).clickMenuItem(R.id.menu_report_link);
            waitFor(p[0] + " link report", () -> backend.reports.getOrDefault(link + "*link", 0) == 1);
            assertEquals("one view a page", String.valueOf(views + 1), ch.getString("view_ch"));
        }
    }

    @Test
    public void shareSendsTheTitleAndTheSiteLinkAndSearchOpensTheMessengersSearch() throws Exception {
        // Listed in the same order as PAGES, so searches[i] is the search screen that page i must
        // open.
        Class<?>[] searches = {SearchActivity.class, SearchActivity_soroush.class, SearchActivity_eitaa.class, SearchActivity_gap.class,
                SearchActivity_iGap.class, SearchActivity_rubika.class, SearchActivity_instagram.class};
        for (int i = 0; i < PAGES.length; i++) {
            Activity page = page(PAGES[i]);
            JSONObject ch = channel((Integer) PAGES[i][1]);
            shadowOf(page).clickMenuItem(R.id.menu_share);
            Intent share = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            String text = share.getStringExtra(Intent.EXTRA_TEXT);
            // The share text is the title, a newline, and a site URL ending in the catg_en extra
            // "news" and the channel field. The regex leaves the host and the middle path segment
            // open.
            assertTrue(text, text.matches(ch.getString("title_fa") + "\nhttps://[a-z-]+\\.example/[a-zA-Z]+/news/" + ch.getString("channel")));

            shadowOf(page).clickMenuItem(R.id.action_search_channel);
            assertEquals(searches[i].getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void adBannerOpensAWebAdsLinkAndAnAppAdsMarketPage() throws Exception {
        // Each page reads the ad settings from the backend when it opens, so editing ad between
        // the two page calls changes what each page shows.
        JSONObject ad = settings().getJSONObject("ad");
        handles("market");
        for (Object[] p : PAGES) {
            ad.put("type", "web").put("link", "https://shop.example/offer");
            Activity web = page(p);
            // The banner gets its click listener only once the ad reply has arrived, so having a
            // listener marks the load as done.
            waitFor(p[0] + " web ad", () -> web.findViewById(R.id.IV_ads).hasOnClickListeners());
            web.findViewById(R.id.IV_ads).performClick();
            assertEquals("https://shop.example/offer", shadowOf(web).getNextStartedActivity().getDataString());

            ad.put("type", "app").put("link", "org.shop");
            Activity app = page(p);
            waitFor(p[0] + " app ad", () -> app.findViewById(R.id.IV_ads).hasOnClickListeners());
            app.findViewById(R.id.IV_ads).performClick();
            // An app ad opens the market details page of the package named in link.
            assertEquals("market://details?id=org.shop", shadowOf(app).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void aLongAdReplyIsReadWholeAndAShortOneShowsNoBanner() throws Exception {
        JSONObject ad = settings().getJSONObject("ad");
        String image = ad.getString("image");
        // A link of more than 1100 characters makes the reply long. The click must open the exact
        // link, which shows the whole reply was read.
        String link = "https://shop.example/" + "a".repeat(1100);
        for (Object[] p : PAGES) {
            ad.put("status", "1").put("image", image).put("link", link).put("type", "web");
            Activity web = page(p);
            waitFor(p[0] + " web ad", () -> web.findViewById(R.id.IV_ads).hasOnClickListeners());
            web.findViewById(R.id.IV_ads).performClick();
            assertEquals(link, shadowOf(web).getNextStartedActivity().getDataString());

            // Status "0" with an empty image and link is the short reply. After a pause for it to
            // arrive, the banner must have no click listener.
            ad.put("status", "0").put("image", "").put("link", "");
            Activity none = page(p);
            Thread.sleep(300);
            waitFor(p[0] + " short ad reply", () -> true);
            assertFalse(p[0] + " banner", none.findViewById(R.id.IV_ads).hasOnClickListeners());
        }
    }

    @Test
    public void botAndStickerPagesOpenTheBotAndTheStickerSet() throws Exception {
        browserOnly();
        // The bot page shows its view count from the "view" extra, where channel pages use
        // "view_ch".
        Intent bot = new Intent(app, BotActivity.class).putExtra("title_fa", "ربات ترجمه").putExtra("catg_fa", "ربات")
                .putExtra("view", "20").putExtra("image", "https://catalog-host.example/images/telegram.png")
                .putExtra("date_fa", "1405/09/11").putExtra("info_text", "درباره").putExtra("current_link", "bot2_bot").putExtra("vije", "0");
        Activity botPage = start(BotActivity.class, bot);
        assertEquals("20", text(botPage, R.id.TV_ch_view));
        assertEquals(View.INVISIBLE, botPage.findViewById(R.id.IV_vije_star_2).getVisibility());
        // Telegram is not installed yet, so the bot link opens as its t.me web page.
        botPage.findViewById(R.id.BTN_ch_link).performClick();
        assertEquals("https://t.me/bot2_bot", shadowOf(botPage).getNextStartedActivity().getDataString());

        // The sticker intent copies the bot's extras and changes only the class, the link and
        // vije.
        Intent sticker = new Intent(bot).setClass(app, StickerActivity.class).putExtra("current_link", "stickers1").putExtra("vije", "1");
        Activity stickerPage = start(StickerActivity.class, sticker);
        assertEquals(View.VISIBLE, stickerPage.findViewById(R.id.IV_vije_star_2).getVisibility());
        // With a tg handler installed, the sticker button adds the set through the tg link and the
        // bot button resolves the bot in the app.
        handles("tg");
        stickerPage.findViewById(R.id.BTN_ch_link).performClick();
        assertEquals("tg://addstickers?set=stickers1", shadowOf(stickerPage).getNextStartedActivity().getDataString());
        botPage.findViewById(R.id.BTN_ch_link).performClick();
        assertEquals("tg://resolve?domain=bot2_bot", shadowOf(botPage).getNextStartedActivity().getDataString());
    }
}
