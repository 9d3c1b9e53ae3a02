package ir.lantevik;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * What the screens of one messenger differ in: its code on the server (chtype), its name, its
 * colour, its search screen and its list adapters.
 */
public enum Messenger {
    TELEGRAM("1", "telegram", "تلگرام", "#179cde", SearchActivity.class) {
        @Override
        RecyclerView.Adapter featured(List<SuperHero> list, Context context) {
            return new CardAdapter(list, context);
        }

        @Override
        RecyclerView.Adapter categories(List<SuperHero> list, Context context) {
            return new CardAdapterCATG_list(list, context);
        }

        @Override
        RecyclerView.Adapter channels(List<SuperHero> list, Context context) {
            return new CardAdapterCATG_channel(list, context);
        }
    },
    SOROUSH("2", "soroush", "سروش", "#1d7692", SearchActivity_soroush.class) {
        @Override
        RecyclerView.Adapter featured(List<SuperHero> list, Context context) {
            return new CardAdapter_soroush(list, context);
        }

        @Override
        RecyclerView.Adapter categories(List<SuperHero> list, Context context) {
            return new CardAdapterCATG_list_soroush(list, context);
        }

        @Override
        RecyclerView.Adapter channels(List<SuperHero> list, Context context) {
            return new CardAdapterCATG_channel_soroush(list, context);
        }
    },
    EITAA("3", "eitaa", "ایتا", "#f27e09", SearchActivity_eitaa.class) {
        @Override
        RecyclerView.Adapter featured(List<SuperHero> list, Context context) {
            return new CardAdapter_eitaa(list, context);
        }

        @Override
        RecyclerView.Adapter categories(List<SuperHero> list, Context context) {
            return new CardAdapterCATG_list_eitaa(list, context);
        }

        @Override
        RecyclerView.Adapter channels(List<SuperHero> list, Context context) {
            return new CardAdapterCATG_channel_eitaa(list, context);
        }
    },
    GAP("4", "gap", "گپ", "#7850d5", SearchActivity_gap.class) {
        @Override
        RecyclerView.Adapter featured(List<SuperHero> list, Context context) {
            return new CardAdapter_gap(list, context);
        }

        @Override
        RecyclerView.Adapter categories(List<SuperHero> list, Context context) {
            return new CardAdapterCATG_list_gap(list, context);
        }

        @Override
        RecyclerView.Adapter channels(List<SuperHero> list, Context context) {
            return new CardAdapterCATG_channel_gap(list, context);
        }
    },
    IGAP("5", "iGap", "آی گپ", "#00897b", SearchActivity_iGap.class) {
        @Override
        RecyclerView.Adapter featured(List<SuperHero> list, Context context) {
            return new CardAdapter_iGap(list, context);
        }

        @Override
        RecyclerView.Adapter categories(List<SuperHero> list, Context context) {
            return new CardAdapterCATG_list_iGap(list, context);
        }

        @Override
        RecyclerView.Adapter channels(List<SuperHero> list, Context context) {
            return new CardAdapterCATG_channel_iGap(list, context);
        }
    },
    RUBIKA("6", "rubika", "روبیکا", "#c2185b", SearchActivity_rubika.class) {
        @Override
        RecyclerView.Adapter featured(List<SuperHero> list, Context context) {
            return new CardAdapter_rubika(list, context);
        }

        @Override
        RecyclerView.Adapter categories(List<SuperHero> list, Context context) {
            return new CardAdapterCATG_list_rubika(list, context);
        }

        @Override
        RecyclerView.Adapter channels(List<SuperHero> list, Context context) {
            return new CardAdapterCATG_channel_rubika(list, context);
        }
    },
    INSTAGRAM("7", "instagram", "اینستاگرام", "#c13584", SearchActivity_instagram.class) {
        @Override
        RecyclerView.Adapter featured(List<SuperHero> list, Context context) {
            return new CardAdapter_instagram(list, context);
        }

        @Override
        RecyclerView.Adapter categories(List<SuperHero> list, Context context) {
            return new CardAdapterCATG_list_instagram(list, context);
        }

        @Override
        RecyclerView.Adapter channels(List<SuperHero> list, Context context) {
            return new CardAdapterCATG_channel_instagram(list, context);
        }
    };

    final String chtype;
    final String key;
    final String name_fa;
    final String color;
    final Class<?> searchActivity;

    Messenger(String chtype, String key, String name_fa, String color, Class<?> searchActivity) {
        this.chtype = chtype;
        this.key = key;
        this.name_fa = name_fa;
        this.color = color;
        this.searchActivity = searchActivity;
    }

    /** The adapter of the featured channels on the messenger's home. */
    abstract RecyclerView.Adapter featured(List<SuperHero> list, Context context);

    /** The adapter of the categories on the messenger's home. */
    abstract RecyclerView.Adapter categories(List<SuperHero> list, Context context);

    /** The adapter of a category's channels and of the search results. */
    abstract RecyclerView.Adapter channels(List<SuperHero> list, Context context);
}
