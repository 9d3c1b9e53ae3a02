/*
 * Lists the items registered by the mobile stored at login, paging them from the server through
 * PagedList. Its menu offers logout and a jump to the channel panel. onCreate calls the four
 * package-private hooks title, url, parser and adapter exactly once each. Those hooks are what
 * PanelBotActivity overrides, so a variant changes content without touching the lifecycle.
 */
package ir.lantevik;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.Volley;

import java.util.List;

/**
 * The stickers that the logged-in mobile registered, paged as PanelActivity pages its channels.
 * PanelBotActivity is its variant for bots.
 */
public class PanelStickerActivity extends Screen {

    String title() {
        return "پنل کاربری استیکر";
    }

    String url() {
        return Config.DATA_URL_user_sticker;
    }

    PagedList.Parser parser() {
        return PagedList.STICKER;
    }

    RecyclerView.Adapter adapter(List<SuperHero> list) {
        return new CardAdapterUSER_sticker(list, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_list, "#179cde", title(), getClass().getSimpleName());
        // The mobile is stored under the email key. With no login, the literal fallback string is
        // what gets sent, URL-encoded, as the mob parameter.
        String email = getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE)
                .getString(Config.EMAIL_SHARED_PREF, "Not Available");
        // The owner filter goes in as an extra query fragment beside the list URL. The parser
        // decides how each reply row becomes a SuperHero.
        PagedList items = new PagedList(this, (RecyclerView) findViewById(R.id.recyclerView), RecyclerView.VERTICAL,
                Volley.newRequestQueue(this), url(), "&mob=" + Uri.encode(email), parser());
        // The adapter is built over the same list object that PagedList holds, so both see one
        // list.
        items.start(adapter(items.listSuperHeroes));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_panel, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both ids are checked on their own, and the call then falls through to Screen, which
        // handles the toolbar back arrow.
        if (id == R.id.menuLogout) {
            PanelActivity.logout(this);
        }
        if (id == R.id.menu_channel) {
            startActivity(new Intent(this, PanelActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
