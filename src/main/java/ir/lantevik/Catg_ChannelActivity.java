package ir.lantevik;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.Volley;

/**
 * The channels of the category that the "cid" and "name" extras name, of one messenger;
 * Telegram's, and through thin variants the others'.
 */
public class Catg_ChannelActivity extends Screen {

    Messenger messenger() {
        return Messenger.TELEGRAM;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Messenger messenger = messenger();
        String name = getIntent().getStringExtra("name");
        setUp(R.layout.activity_list, messenger.color, name, "Category Activity " + messenger.key + ": " + name);

        PagedList channels = new PagedList(this, (RecyclerView) findViewById(R.id.recyclerView), RecyclerView.VERTICAL,
                Volley.newRequestQueue(this), Config.DATA_URL_CATG_CHANNEL,
                "&cid=" + getIntent().getStringExtra("cid") + "&chtype=" + messenger.chtype, PagedList.CHANNEL);
        channels.start(messenger.channels.make(channels.listSuperHeroes, this));
    }
}
