package ir.lantevik;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.Volley;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The channels of the category that the "cid" and "name" extras name, of one messenger;
 * Telegram's, and through thin variants the others'.
 */
public class Catg_ChannelActivity extends AppCompatActivity {

    Messenger messenger() {
        return Messenger.TELEGRAM;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Messenger messenger = messenger();
        String name = getIntent().getStringExtra("name");
        Screen.setUp(this, R.layout.activity_list, messenger.color, name, "Category Activity " + messenger.key + ": " + name);

        PagedList channels = new PagedList(this, (RecyclerView) findViewById(R.id.recyclerView), RecyclerView.VERTICAL,
                Volley.newRequestQueue(this), Config.DATA_URL_CATG_CHANNEL,
                "&cid=" + getIntent().getStringExtra("cid") + "&chtype=" + messenger.chtype, PagedList.CHANNEL);
        channels.start(messenger.channels(channels.listSuperHeroes, this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
