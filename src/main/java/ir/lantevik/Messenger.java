package ir.lantevik;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * What the screens of one messenger differ in: its code on the server (chtype), its name, its
 * colour, its search screen and its list adapters.
 */
public enum Messenger {
    TELEGRAM("1", "telegram", "تلگرام", "#179cde", SearchActivity.class,
            CardAdapter::new, CardAdapterCATG_list::new, CardAdapterCATG_channel::new),
    SOROUSH("2", "soroush", "سروش", "#1d7692", SearchActivity_soroush.class,
            CardAdapter_soroush::new, CardAdapterCATG_list_soroush::new, CardAdapterCATG_channel_soroush::new),
    EITAA("3", "eitaa", "ایتا", "#f27e09", SearchActivity_eitaa.class,
            CardAdapter_eitaa::new, CardAdapterCATG_list_eitaa::new, CardAdapterCATG_channel_eitaa::new),
    GAP("4", "gap", "گپ", "#7850d5", SearchActivity_gap.class,
            CardAdapter_gap::new, CardAdapterCATG_list_gap::new, CardAdapterCATG_channel_gap::new),
    IGAP("5", "iGap", "آی گپ", "#00897b", SearchActivity_iGap.class,
            CardAdapter_iGap::new, CardAdapterCATG_list_iGap::new, CardAdapterCATG_channel_iGap::new),
    RUBIKA("6", "rubika", "روبیکا", "#c2185b", SearchActivity_rubika.class,
            CardAdapter_rubika::new, CardAdapterCATG_list_rubika::new, CardAdapterCATG_channel_rubika::new),
    INSTAGRAM("7", "instagram", "اینستاگرام", "#c13584", SearchActivity_instagram.class,
            CardAdapter_instagram::new, CardAdapterCATG_list_instagram::new, CardAdapterCATG_channel_instagram::new);

    /** Makes one of the messenger's list adapters on a list. */
    interface Adapter {
        RecyclerView.Adapter make(List<SuperHero> list, Context context);
    }

    final String chtype;
    final String key;
    final String name_fa;
    final String color;
    final Class<?> searchActivity;
    /** The adapter of the featured channels on the messenger's home. */
    final Adapter featured;
    /** The adapter of the categories on the messenger's home. */
    final Adapter categories;
    /** The adapter of a category's channels and of the search results. */
    final Adapter channels;

    Messenger(String chtype, String key, String name_fa, String color, Class<?> searchActivity,
              Adapter featured, Adapter categories, Adapter channels) {
        this.chtype = chtype;
        this.key = key;
        this.name_fa = name_fa;
        this.color = color;
        this.searchActivity = searchActivity;
        this.featured = featured;
        this.categories = categories;
        this.channels = channels;
    }
}
