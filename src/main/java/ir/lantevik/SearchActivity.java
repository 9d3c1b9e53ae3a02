/*
 * Runs a paged search over one messenger's channels. The keyboard's search action or a button
 * calls onC_search, which builds the query from the trimmed text and the messenger's chtype. The
 * first search creates the PagedList and its adapter. Later searches reuse that list through
 * restart with the new query. Subclasses override only messenger(), which also supplies the
 * toolbar colour, title and analytics name.
 */
package ir.lantevik;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.Volley;

/**
 * Searches one messenger's channels by title or id; Telegram's, and through thin variants the
 * others'.
 */
public class SearchActivity extends Screen {

    EditText ET_search;
    PagedList channels;

    /**
     * Called once in onCreate and again on every search, so each of those reads the same
     * messenger.
     */
    Messenger messenger() {
        return Messenger.TELEGRAM;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Messenger messenger = messenger();
        setUp(R.layout.activity_search, messenger.color, "جستجو در " + messenger.name_fa, "Search Activity " + messenger.key);

        ET_search = (EditText) findViewById(R.id.ET_search);
        ET_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for any other action leaves
                // the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onC_search(v);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Lists the channels that match the query, from page 1.
     */
    public void onC_search(View view) {
        // Encoding keeps a query such as "a&b" from adding a parameter of its own; chtype is
        // appended as it is.
        String query = "&search=" + Uri.encode(ET_search.getText().toString().trim()) + "&chtype=" + messenger().chtype;
        // One list serves the whole screen. A second search, say "news" after "music", hands its
        // query to restart instead of building another list, adapter and request queue.
        if (channels == null) {
            channels = new PagedList(this, (RecyclerView) findViewById(R.id.recyclerView), RecyclerView.VERTICAL,
                    Volley.newRequestQueue(this), Config.DATA_URL_SEARCH, query, PagedList.CHANNEL);
            channels.start(messenger().channels.make(channels.listSuperHeroes, this));
        } else {
            channels.restart(query);
        }
    }
}
