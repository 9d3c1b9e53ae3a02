/*
 * Reuses the sticker panel's paging, menu and logout, and swaps in the bot panel's title, list
 * URL, row parser and bot row adapter.
 */
package ir.lantevik;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class PanelBotActivity extends PanelStickerActivity {

    @Override
    String title() {
        return "پنل کاربری ربات";
    }

    @Override
    String url() {
        return Config.DATA_URL_user_bot;
    }

    @Override
    PagedList.Parser parser() {
        return PagedList.BOT;
    }

    @Override
    RecyclerView.Adapter adapter(List<SuperHero> list) {
        return new CardAdapterUSER_bot(list, this);
    }
}
