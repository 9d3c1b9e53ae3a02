/*
 * Lists SuperHero channel entries as cards and opens ChannelActivity_instagram when one is tapped.
 * One List and one Context are held by the adapter and by every ViewHolder it builds, so a tap
 * looks up the item at the row's current adapter position in that shared list. Binding copies an
 * item's fields into the card's views and loads its thumbnail, and a click passes the same fields
 * on as Intent extras whose string keys the opened activity must use to read them.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public class CardAdapterCATG_channel_instagram extends RecyclerView.Adapter<CardAdapterCATG_channel_instagram.ViewHolder> {


    /**
     * The same list reference goes into each holder, so positions used in binding and in onClick
     * point at the same entry.
     */
    List<SuperHero> superHeroes;
    private Context context;

    public CardAdapterCATG_channel_instagram(List<SuperHero> superHeroes, Context context) {
        this.superHeroes = superHeroes;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The row is inflated against the parent without attaching, since RecyclerView attaches
        // it; the int parameter is the view type, unused, so every row shares one layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.superheroes_list, parent, false);
        return new ViewHolder(v, superHeroes, context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Set on each bind, so the row always ends up wrap_content wide and tall whatever the
        // layout file says.
        holder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        SuperHero superHero = superHeroes.get(i);

        // ic_img_2 shows during loading and ic_img on failure; loading into a reused thumbnail
        // supersedes its previous request.
        Glide.with(context)
                .load(superHero.getImageUrl())
                .placeholder(R.drawable.ic_img_2)
                .error(R.drawable.ic_img)
                .into(holder.thumbnail);

        holder.textViewName.setText(superHero.gettitle_fa());
        holder.TV_vije.setText(superHero.getVije());
        holder.TVcatg_fa.setText(superHero.getCatg_fa());
        holder.TVcatg_en.setText(superHero.getCatg_en());
        holder.TVview_ch.setText(superHero.getView_ch());
        holder.TV_date_fa.setText(superHero.getdate_fa());
        holder.TV_current_link.setText(superHero.getcurrent_link());
        holder.TV_have_joinchat.setText(superHero.getHave_joinchat());
        holder.TV_info_text.setText(superHero.getinfo_text());

        // "1" marks a featured channel, shown with a star
        if (holder.TV_vije.getText().toString().trim().equals("1")) {
            // Because of trim, " 1" still shows the star, while "01" or an empty value hides it.
            holder.IV_vije_star.setVisibility(View.VISIBLE);
        } else {
            // Recycled holders keep their last state, so the star must be hidden explicitly here
            // or a featured row's star would carry over. INVISIBLE rather than GONE keeps the
            // layout stable.
            holder.IV_vije_star.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return superHeroes.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView thumbnail;
        public TextView textViewName;

        public TextView TV_vije;
        public TextView TVcatg_fa;
        public TextView TVcatg_en;
        public TextView TVview_ch;
        public TextView TV_date_fa;
        public TextView TV_current_link;
        public TextView TV_have_joinchat;
        public TextView TV_info_text;
        public ImageView IV_vije_star;



        public CardView cardView;
        List<SuperHero> superHeroes;
        Context context;

        public ViewHolder(View view, List<SuperHero> superHeroes, Context context) {
            super(view);
            this.context = context;
            this.superHeroes = superHeroes;
            // Taps anywhere on the row reach onClick.
            view.setOnClickListener(this);

            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            textViewName = (TextView) itemView.findViewById(R.id.textViewName);

            TV_vije = (TextView) itemView.findViewById(R.id.TV_vije);
            TVcatg_fa = (TextView) itemView.findViewById(R.id.TVcatg_fa);
            TVcatg_en = (TextView) itemView.findViewById(R.id.TVcatg_en);
            TVview_ch = (TextView) itemView.findViewById(R.id.TVview_ch);
            TV_date_fa = (TextView) itemView.findViewById(R.id.TV_date_fa);
            TV_current_link = (TextView) itemView.findViewById(R.id.TV_current_link);
            TV_have_joinchat = (TextView) itemView.findViewById(R.id.TV_have_joinchat);
            TV_info_text = (TextView) itemView.findViewById(R.id.TV_info_text);
            IV_vije_star= (ImageView) itemView.findViewById(R.id.IV_vije_star);
            cardView = (CardView) itemView.findViewById(R.id.cardview_vije);


        }

        @Override
        public void onClick(View view) {
            // Returns NO_POSITION (-1) if the item is gone or pending a data change; the early
            // return prevents get(-1).
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            SuperHero superHero = this.superHeroes.get(position);

            // All eleven extras come from the item; "channel" reaches the activity though no row
            // view shows it, and "image" carries the getImageUrl value rather than the picture.
            Intent intent = new Intent(this.context, ChannelActivity_instagram.class);
            intent.putExtra("title_fa", superHero.gettitle_fa());
            intent.putExtra("catg_fa", superHero.getCatg_fa());

            intent.putExtra("catg_en", superHero.getCatg_en());
            intent.putExtra("view_ch", superHero.getView_ch());

            intent.putExtra("image", superHero.getImageUrl());
            intent.putExtra("date_fa", superHero.getdate_fa());

            intent.putExtra("info_text", superHero.getinfo_text());
            intent.putExtra("current_link", superHero.getcurrent_link());
            intent.putExtra("have_joinchat", superHero.getHave_joinchat());

            intent.putExtra("channel", superHero.getchannel());
            intent.putExtra("vije", superHero.getVije());

            context.startActivity(intent);
        }

    }

   
}
