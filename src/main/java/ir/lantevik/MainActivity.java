/*
 * Builds a messenger's home screen from the Messenger that messenger() returns. One Volley queue
 * feeds the paged lists: horizontal featured channels and vertical categories, both filtered by
 * chtype and shown through that messenger's adapters. For TELEGRAM alone it reveals the Telegram
 * section and adds unfiltered horizontal bot and sticker lists. The buttons open the sticker form
 * or the login screen, and the search menu opens the messenger's own search screen.
 */
package ir.lantevik;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * A messenger's home: its featured channels and its categories; Telegram's also lists bots and
 * stickers and leads to adding a sticker and to the user's panel. The other messengers' homes
 * are thin variants that name their Messenger.
 */
public class MainActivity extends Screen {

    Messenger messenger() {
        return Messenger.TELEGRAM;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Messenger messenger = messenger();
        setUp(R.layout.activity_main, messenger.color, messenger.name_fa, "Main Activity " + messenger.key);

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // PagedList appends this after the page number, e.g. page 1 for Messenger.GAP requests
        // Config.DATA_URL + "1&chtype=4".
        String chtype = "&chtype=" + messenger.chtype;

        PagedList vije = new PagedList(this, (RecyclerView) findViewById(R.id.RV_vije), RecyclerView.HORIZONTAL,
                requestQueue, Config.DATA_URL, chtype, PagedList.CHANNEL);
        // The adapter must wrap vije.listSuperHeroes, or parsed rows never appear.
        vije.start(messenger.featured.make(vije.listSuperHeroes, this));

        PagedList catg = new PagedList(this, (RecyclerView) findViewById(R.id.RV_catg), RecyclerView.VERTICAL,
                requestQueue, Config.DATA_URL_CATG_LIST, chtype, PagedList.CATEGORY);
        catg.start(messenger.categories.make(catg.listSuperHeroes, this));

        // An enum identity check, so the subclass homes never show bots or stickers.
        if (messenger == Messenger.TELEGRAM) {
            findViewById(R.id.LL_telegram).setVisibility(View.VISIBLE);

            PagedList bot = new PagedList(this, (RecyclerView) findViewById(R.id.RV_bot), RecyclerView.HORIZONTAL,
                    requestQueue, Config.DATA_URL_BOT, "", PagedList.BOT);
            bot.start(new CardAdapterBot(bot.listSuperHeroes, this));

            PagedList sticker = new PagedList(this, (RecyclerView) findViewById(R.id.RV_sticker), RecyclerView.HORIZONTAL,
                    requestQueue, Config.DATA_URL_STICKER, "", PagedList.STICKER);
            sticker.start(new CardAdapterSticker(sticker.listSuperHeroes, this));
        }
    }

    public void onC_add_sticker(View view) {
        startActivity(new Intent(this, AddStickerActivity.class));
    }

    public void onC_panel(View view) {
        // LoginActivity forwards a user who is already logged in straight to the panel.
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search_channel) {
            startActivity(new Intent(this, messenger().searchActivity));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
