/*
 * Drives one RecyclerView whose rows come from a paged JSON endpoint. The constructor fixes a
 * linear layout manager and a scroll listener; start attaches the caller's adapter, and every
 * scroll that leaves the last row fully visible calls getData. getData requests url, then the page
 * number, then query, keeps one request in flight through pending, and on success advances the
 * page, runs the chosen Parser over every object into listSuperHeroes and refreshes the adapter.
 * restart cancels the pending request before clearing rows, so no stale page lands in the new
 * list. Four static parsers cover channel, category, bot and sticker rows.
 */
package ir.lantevik;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One list filled page by page from a Config list URL, as PanelActivity fills its own: page 1
 * first, then the next page whenever the last row is fully visible, one page at a time. A page
 * that brings no JSON array ends the list with a toast.
 */
public class PagedList {

    /**
     * Copies one row of the reply into a SuperHero under Config's TAG_* names.
     */
    public interface Parser {
        /**
         * Throws when a key is missing; parseData then drops just that row and keeps the rest.
         */
        void parse(JSONObject json, SuperHero superHero) throws JSONException;
    }

    /**
     * Shared with the adapter given to start, which reads this same list; PagedList only appends
     * to it and clears it.
     */
    final List<SuperHero> listSuperHeroes = new ArrayList<>();
    private final Activity activity;
    private final RecyclerView recyclerView;
    private final RequestQueue requestQueue;
    private final String url;
    private final Parser parser;
    private String query;
    /**
     * The next page to fetch; it advances only after a successful reply, so a failed page is asked
     * for again on the next scroll.
     */
    private int requestCount = 1;
    /** The page request on its way, if any. */
    private JsonArrayRequest pending;

    /**
     * url ends in "page="; query, appended after the page number, holds the list's filters.
     */
    public PagedList(Activity activity, RecyclerView recyclerView, int orientation, RequestQueue requestQueue,
                     String url, String query, Parser parser) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.requestQueue = requestQueue;
        this.url = url;
        this.query = query;
        this.parser = parser;
        // Must stay a LinearLayoutManager, since isLastItemDisplaying casts to it.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, orientation, false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled fires many times per gesture; the pending check in getData turns
                // these into one request.
                if (isLastItemDisplaying(recyclerView)) {
                    getData();
                }
            }
        });
    }

    /**
     * Shows the rows through the adapter, which must hold listSuperHeroes, and asks for page 1.
     */
    public void start(RecyclerView.Adapter adapter) {
        // The adapter must be set before getData, because parseData and the scroll check call
        // getAdapter().
        recyclerView.setAdapter(adapter);
        getData();
    }

    /**
     * Empties the list and starts again from page 1 with other filters.
     */
    public void restart(String query) {
        this.query = query;
        requestCount = 1;
        if (pending != null) {
            // Volley delivers no response for a cancelled request, so the old page cannot add rows
            // after the clear below.
            pending.cancel();
            pending = null;
        }
        listSuperHeroes.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        getData();
    }

    private void getData() {
        // A request is already in flight; this call is simply dropped.
        if (pending != null) {
            return;
        }
        // Every screen using PagedList needs an R.id.progressBar1 view; lists on one screen share
        // it, so the first reply to arrive hides it.
        final ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.VISIBLE);
        // e.g. url ending in "page=", requestCount 3 and query "&cid=7&chtype=1" request
        // page=3&cid=7&chtype=1.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url + requestCount + query, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                pending = null;
                // Advanced before parsing, so the next scroll fetches the following page even if
                // some rows fail to parse.
                requestCount++;
                parseData(response);
                progressBar.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pending = null;
                progressBar.setVisibility(View.GONE);
                // Any error, a reply that is not a JSON array among them, shows this toast;
                // requestCount is unchanged.
                Toast.makeText(activity, "\u067e\u0627\u06cc\u0627\u0646 \u0644\u06cc\u0633\u062a", Toast.LENGTH_SHORT).show();
            }
        });
        // Set before queuing, so every later scroll is refused until a reply or cancel clears it.
        pending = jsonArrayRequest;
        requestQueue.add(jsonArrayRequest);
    }

    private void parseData(JSONArray array) {
        // An empty array adds nothing, yet the page counter has still advanced.
        for (int i = 0; i < array.length(); i++) {
            SuperHero superHero = new SuperHero();
            try {
                parser.parse(array.getJSONObject(i), superHero);
                listSuperHeroes.add(superHero);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // One full refresh per page instead of range inserts.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        // With no rows, scrolling never fetches; the first page comes only from start or restart.
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findLastCompletelyVisibleItemPosition();
            // e.g. with 20 rows this is true only when row 19 is fully visible; NO_POSITION comes
            // back when no row is fully visible.
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }

    /**
     * A channel row of the featured, category and search lists.
     */
    static final Parser CHANNEL = new Parser() {
        @Override
        public void parse(JSONObject json, SuperHero superHero) throws JSONException {
            // getString throws on a missing key, so a channel row lacking any of these eleven tags
            // is skipped whole.
            superHero.settitle_fa(json.getString(Config.TAG_title_fa));
            superHero.setchannel(json.getString(Config.TAG_channel));
            superHero.setImageUrl(json.getString(Config.TAG_IMAGE_URL));
            superHero.setCatg_fa(json.getString(Config.TAG_catg_fa));
            superHero.setCatg_en(json.getString(Config.TAG_catg_en));
            superHero.setView_ch(json.getString(Config.TAG_view_ch));
            superHero.setdate_fa(json.getString(Config.TAG_date_fa));
            superHero.setVije(json.getString(Config.TAG_vije));
            superHero.setinfo_text(json.getString(Config.TAG_info_text));
            superHero.setcurrent_link(json.getString(Config.TAG_current_link));
            superHero.setHave_joinchat(json.getString(Config.TAG_have_joinchat));
        }
    };

    static final Parser CATEGORY = new Parser() {
        @Override
        public void parse(JSONObject json, SuperHero superHero) throws JSONException {
            // Three fields, the id, name and count, each read as a string.
            superHero.setCatg_cid(json.getString(Config.TAG_catg_cid));
            superHero.setCatg_name(json.getString(Config.TAG_catg_name));
            superHero.setCatg_count(json.getString(Config.TAG_catg_count));
        }
    };

    /**
     * A bot row, of the bot list and of the user's bots.
     */
    static final Parser BOT = new Parser() {
        @Override
        public void parse(JSONObject json, SuperHero superHero) throws JSONException {
            // Same all-or-nothing rule: a bot row missing any of the ten tags is skipped.
            superHero.setTitle_fa_bot(json.getString(Config.TAG_title_fa_bot));
            superHero.setImage_url_bot(json.getString(Config.TAG_IMAGE_URL_bot));
            superHero.setView_bot(json.getString(Config.TAG_view_bot));
            superHero.setDate_fa_bot(json.getString(Config.TAG_date_fa_bot));
            superHero.setInfo_text_bot(json.getString(Config.TAG_info_text_bot));
            superHero.setCurrent_link_bot(json.getString(Config.TAG_current_link_bot));
            superHero.setVije_bot(json.getString(Config.TAG_vije_bot));
            superHero.setActive_bot(json.getString(Config.TAG_active_bot));
            superHero.setId_bot(json.getString(Config.TAG_id_bot));
            superHero.setMob_bot(json.getString(Config.TAG_mob_bot));
        }
    };

    /**
     * A sticker row, of the sticker list and of the user's stickers.
     */
    static final Parser STICKER = new Parser() {
        @Override
        public void parse(JSONObject json, SuperHero superHero) throws JSONException {
            // Same all-or-nothing rule: a sticker row missing any of the ten tags is skipped.
            superHero.setTitle_fa_sticker(json.getString(Config.TAG_title_fa_sticker));
            superHero.setImage_url_sticker(json.getString(Config.TAG_IMAGE_URL_sticker));
            superHero.setView_sticker(json.getString(Config.TAG_view_sticker));
            superHero.setDate_fa_sticker(json.getString(Config.TAG_date_fa_sticker));
            superHero.setInfo_text_sticker(json.getString(Config.TAG_info_text_sticker));
            superHero.setCurrent_link_sticker(json.getString(Config.TAG_current_link_sticker));
            superHero.setVije_sticker(json.getString(Config.TAG_vije_sticker));
            superHero.setActive_sticker(json.getString(Config.TAG_active_sticker));
            superHero.setId_sticker(json.getString(Config.TAG_id_sticker));
            superHero.setMob_sticker(json.getString(Config.TAG_mob_sticker));
        }
    };
}
