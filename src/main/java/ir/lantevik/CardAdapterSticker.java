/*
 * Lists stickers as cards with a thumbnail, title, view count, date, link, info text and a star
 * mark, and opens StickerActivity for the tapped one. The adapter and each ViewHolder share one
 * list reference. onBindViewHolder reads an item by position to fill the row, and onClick reads
 * the same index again to copy its fields into Intent extras. The list must therefore change only
 * together with adapter notifications. Thumbnails are loaded through Glide using the adapter's
 * context.
 */
package ir.lantevik;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public class CardAdapterSticker extends RecyclerView.Adapter<CardAdapterSticker.ViewHolder> {
    /**
     * getItemCount returns its size, so an empty list shows no cards.
     */
    List<SuperHero> superHeroes;
    private Context context;

    public CardAdapterSticker(List<SuperHero> superHeroes, Context context) {
        this.superHeroes = superHeroes;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against parent without attaching, so it gets parent-type params
        // while RecyclerView adds it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.superheroes_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, superHeroes,context);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // This is reapplied on each bind and overrides the inflated params so the card wraps its
        // content.
        holder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        ));
        SuperHero superHero = superHeroes.get(position);
        // Glide shows ic_img_2 while loading and ic_img if the load fails, so a recycled card
        // stops showing the previous sticker's image right away.
        Glide.with(context).load(superHero.getImage_url_sticker()).placeholder(R.drawable.ic_img_2).error(R.drawable.ic_img).into(holder.thumbnail);
        holder.textViewName.setText(superHero.getTitle_fa_sticker());
        holder.TV_vije.setText(superHero.getVije_sticker());
        // Every row shows the same fixed category label, and the same text is sent as catg_fa on
        // click.
        holder.TVcatg_fa.setText("استیکر");
        holder.TVview_ch.setText(superHero.getView_sticker());
        holder.TV_date_fa.setText(superHero.getDate_fa_sticker());
        holder.TV_current_link.setText(superHero.getCurrent_link_sticker());
        holder.TV_info_text.setText(superHero.getInfo_text_sticker());
        // The star follows the text just set. A trimmed value of "1" (for example " 1 ") shows it,
        // and anything else, including empty, hides it. Both branches are needed because holders
        // are recycled: a card bound to "1" and then rebound to "0" must lose its star.
        if (holder.TV_vije.getText().toString().trim().equals("1")) {
            holder.IV_vije_star.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the star's space, so the card layout does not
            // shift.
            holder.IV_vije_star.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return superHeroes.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Context context;
        List<SuperHero> superHeroes;
        public ImageView thumbnail;
        public TextView textViewName;
        public TextView TV_vije;
        public TextView TVcatg_fa;
        public TextView TVview_ch;
        public TextView TV_date_fa;
        public TextView TV_current_link;
        public TextView TV_info_text;
        public ImageView IV_vije_star;
        public CardView cardView;

        public ViewHolder(View view, List<SuperHero> superHeroes, Context context) {
            super(view);
            this.context = context;
            this.superHeroes=superHeroes;
            // The whole card is the click target, and one listener serves every item the holder is
            // rebound to.
            view.setOnClickListener(this);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            textViewName = (TextView) view.findViewById(R.id.textViewName);
            TV_vije = (TextView) view.findViewById(R.id.TV_vije);
            TVcatg_fa = (TextView) view.findViewById(R.id.TVcatg_fa);
            TVview_ch = (TextView) view.findViewById(R.id.TVview_ch);
            TV_date_fa = (TextView) view.findViewById(R.id.TV_date_fa);
            TV_current_link = (TextView) view.findViewById(R.id.TV_current_link);
            TV_info_text = (TextView) view.findViewById(R.id.TV_info_text);
            IV_vije_star = (ImageView) view.findViewById(R.id.IV_vije_star);
            cardView = (CardView) view.findViewById(R.id.cardview_vije);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the item was removed or the data changed before layout. Returning
            // avoids reading a stale or missing entry.
            int position=getAdapterPosition();
            if(position==RecyclerView.NO_POSITION){
                return;
            }
            SuperHero superHero=this.superHeroes.get(position);
            Intent intent=new Intent(this.context,StickerActivity.class);
            // Eight values go out under these keys, and the receiving activity must use the same
            // keys to read them.
            intent.putExtra("title_fa", superHero.getTitle_fa_sticker());
            intent.putExtra("catg_fa", "استیکر");
            intent.putExtra("view", superHero.getView_sticker());
            intent.putExtra("image",superHero.getImage_url_sticker());
            intent.putExtra("date_fa",superHero.getDate_fa_sticker());
            intent.putExtra("info_text",superHero.getInfo_text_sticker());
            intent.putExtra("current_link",superHero.getCurrent_link_sticker());
            intent.putExtra("vije",superHero.getVije_sticker());
            this.context.startActivity(intent);
        }
    }

}
