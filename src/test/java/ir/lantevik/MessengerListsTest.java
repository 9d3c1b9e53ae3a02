/*
 * Robolectric tests of each messenger's home and the lists under it: featured channels,
 * categories, channel pages, search, bots and stickers, paging, and taps that come while a list is
 * changing. home() taps a card on the index screen and follows the intent, list() waits until a
 * RecyclerView has a first page, texts() reads one view from each laid-out row, and click() taps a
 * row and follows the intent it starts. Tests change backend.data before opening a screen, and the
 * backend reads that data again at each request.
 */
package ir.lantevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MessengerListsTest extends AppTest {

    /** The home that the messenger's card on the home screen opens. */
    Activity home(int card) throws Exception {
        // The card is tapped without waiting for the flags, since performClick works on a card
        // that is still hidden.
        IndexActivity index = start(IndexActivity.class);
        index.findViewById(card).performClick();
        return follow(index);
    }

    static RecyclerView list(Activity activity, int id) throws Exception {
        RecyclerView list = activity.findViewById(id);
        // Expects the adapter to be set already, and returns once the first page has at least one
        // row.
        waitFor("a page", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The texts of one view of each row that is laid out. */
    static List<String> texts(RecyclerView list, int id) {
        // Rows not laid out yet give null, so the list keeps one entry per adapter position.
        waitForLayout();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            texts.add(row == null ? null : ((TextView) row.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    static void waitForLayout() {
        try {
            waitFor("layout", () -> true);
        } catch (InterruptedException e) {
            // Lets helpers that declare no checked exception, such as texts, wait anyway.
            throw new AssertionError(e);
        }
    }

    static Activity click(Activity from, RecyclerView list, int position) {
        // Throws NullPointerException if the row at that position is not laid out.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return follow(from);
    }

    void addFeaturedSoroushChannels(int n) throws Exception {
        JSONArray channels = backend.data.getJSONArray("channels");
        for (int i = 0; i < n; i++) {
            // Copying through toString gives a separate object, so the source row is not changed
            // by the puts below. The copy keeps the source's cid, chtype and vije.
            JSONObject ch = new JSONObject(channels.getJSONObject(3).toString());   // the featured Soroush channel
            // New title, channel and id make each copy its own row. Appending puts the copies
            // after every existing row in the server's paging order.
            channels.put(ch.put("title_fa", "ویژه " + i).put("channel", "extra" + i).put("id", "x" + i));
        }
    }

    @Test
    public void homeListsItsMessengersFeaturedChannelsAndCategoriesAndPagesOnScroll() throws Exception {
        // The backend reads page_size at each request. With three featured Soroush channels (the
        // source plus two copies), page 1 holds two and page 2 holds one.
        backend.data.put("page_size", 2);
        addFeaturedSoroushChannels(2);
        Activity home = home(R.id.soroush_main_CV);
        RecyclerView vije = list(home, R.id.RV_vije);
        // The second copy ("ویژه 1") is on page 2, which is not loaded yet.
        assertEquals("page 1 only, its last row not yet shown", List.of("اخبار فوری سروش", "ویژه 0"), texts(vije, R.id.textViewName));
        assertEquals(2, vije.getAdapter().getItemCount());

        vije.scrollBy(10000, 0);
        // 3 = the 2 rows of page 1 + the 1 row of page 2, fetched once the scroll reaches the end.
        waitFor("page 2", () -> vije.getAdapter().getItemCount() == 3);

        RecyclerView catg = list(home, R.id.RV_catg);
        waitFor("both categories", () -> catg.getAdapter().getItemCount() == 2);
        assertEquals(List.of("اخبار", "ورزشی"), texts(catg, R.id.TV_name));
        // The copies keep the source channel's category, so they are counted in it.
        assertEquals("4  کانال", texts(catg, R.id.TV_count).get(0));
    }

    @Test
    public void categoryRowOpensItsChannelsAndAChannelRowItsPage() throws Exception {
        Activity home = home(R.id.eitaa_main_CV);
        // Position 0 is the first category; its title must carry over to the next screen.
        Activity category = click(home, list(home, R.id.RV_catg), 0);
        assertEquals(Catg_ChannelActivity_eitaa.class, category.getClass());
        assertEquals("اخبار", ((TextView) category.findViewById(R.id.title_text)).getText().toString());
        RecyclerView channels = list(category, R.id.recyclerView);
        waitFor("both channels", () -> channels.getAdapter().getItemCount() == 2);
        assertEquals(List.of("اخبار فوری ایتا", "خبرگزاری ایتا"), texts(channels, R.id.textViewName));

        // Position 1 is the second channel. Its extras come from that row's server fields.
        Activity page = click(category, channels, 1);
        assertEquals(ChannelActivity_eitaa.class, page.getClass());
        Intent extras = page.getIntent();
        assertEquals("خبرگزاری ایتا", extras.getStringExtra("title_fa"));
        assertEquals("eitaa_ch2", extras.getStringExtra("channel"));
        assertEquals("news", extras.getStringExtra("catg_en"));
        assertEquals("0", extras.getStringExtra("vije"));
    }

    @Test
    public void aRowTappedWhileItsListChangesOpensNothing() throws Exception {
        Activity home = home(R.id.gap_main_CV);
        Activity category = click(home, list(home, R.id.RV_catg), 0);
        // Each pair is the activity that owns the list and the list's view id: featured and
        // categories on the home screen, then the channels of a category.
        for (Object[] at : new Object[][]{{home, R.id.RV_vije}, {home, R.id.RV_catg}, {category, R.id.recyclerView}}) {
            RecyclerView rows = list((Activity) at[0], (Integer) at[1]);
            waitForLayout();
            android.view.View row = rows.findViewHolderForAdapterPosition(0).itemView;
            // The row is clicked after notifyDataSetChanged and before the next layout, while its
            // adapter position is unknown; the app must open nothing.
            rows.getAdapter().notifyDataSetChanged();
            row.performClick();
            assertNull(shadowOf((Activity) at[0]).getNextStartedActivity());
        }
    }

    @Test
    public void searchListsTheMessengersMatchingChannelsOnly() throws Exception {
        Activity home = home(R.id.gap_main_CV);
        // The search screen is reached through the options menu, not a list row.
        shadowOf(home).clickMenuItem(R.id.action_search_channel);
        Activity search = follow(home);
        assertEquals(SearchActivity_gap.class, search.getClass());
        ((EditText) search.findViewById(R.id.ET_search)).setText("فوتبال");
        ((EditText) search.findViewById(R.id.ET_search)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = list(search, R.id.recyclerView);
        // The backend keeps only this messenger's channels whose title or handle contains the
        // query, ignoring case. Of the matches, only Gap's channel may show.
        assertEquals(List.of("فوتبال گپ"), texts(results, R.id.textViewName));

        ((EditText) search.findViewById(R.id.ET_search)).setText("gap_ch1");
        ((EditText) search.findViewById(R.id.ET_search)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // This time the query is a channel handle, so it matches on the channel field rather than
        // the title.
        waitFor("the new results", () -> results.getAdapter().getItemCount() == 1);
        assertEquals(List.of("اخبار فوری گپ"), texts(results, R.id.textViewName));
    }

    @Test
    public void telegramHomeOpensBotAndStickerPages() throws Exception {
        Activity home = home(R.id.telegram_main_CV);
        RecyclerView bots = list(home, R.id.RV_bot);
        // The server returns only bots marked approved, so waiting ones do not count.
        assertEquals("approved bots only", 2, bots.getAdapter().getItemCount());
        Activity bot = click(home, bots, 0);
        assertEquals(BotActivity.class, bot.getClass());
        assertEquals("ربات آب و هوا", bot.getIntent().getStringExtra("title_fa"));
        assertEquals("10", bot.getIntent().getStringExtra("view"));
        assertEquals("bot1_bot", bot.getIntent().getStringExtra("current_link"));

        // Position 1 is the second approved sticker.
        Activity sticker = click(home, list(home, R.id.RV_sticker), 1);
        assertEquals(StickerActivity.class, sticker.getClass());
        assertEquals("استیکر ایموجی", sticker.getIntent().getStringExtra("title_fa"));
        assertEquals("stickers2", sticker.getIntent().getStringExtra("current_link"));
    }

    @Test
    public void pastTheLastPageTheEndOfListToastShows() throws Exception {
        Activity home = home(R.id.rubika_main_CV);
        // The backend answers 404 for an empty page after the first. The test expects that reply
        // to show as the end-of-list toast.
        list(home, R.id.RV_catg);
        // both categories fit on page 1 and show whole, so page 2 is asked for and is past the end
        waitFor("the end-of-list toast", () -> "\u067e\u0627\u06cc\u0627\u0646 \u0644\u06cc\u0633\u062a".equals(ShadowToast.getTextOfLatestToast()));
    }
}
