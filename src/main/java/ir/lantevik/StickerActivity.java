package ir.lantevik;

/**
 * The page of one Telegram sticker set, from the extras CardAdapterSticker sends; its button adds
 * the set.
 */
public class StickerActivity extends BotActivity {

    @Override
    String appLink() {
        return "tg://addstickers?set=";
    }

    @Override
    String webLink() {
        return "https://t.me/addstickers/";
    }
}
