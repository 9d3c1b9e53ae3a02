/*
 * Shows SuperHero items as cards from the superheroes_list layout, filling an image and eight text
 * fields on each bind. A tap on a card opens ChannelActivity_eitaa with the item's fields as
 * extras. Binding and clicking read the same list: the holder keeps the list reference it was
 * created with and looks the item up by adapter position when tapped. The vije and channel values
 * are not written to the card but are sent in the extras.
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

public class CardAdapter_eitaa extends RecyclerView.Adapter<CardAdapter_eitaa.ViewHolder> {
    List<SuperHero> superHeroes;
    private Context context;

    public CardAdapter_eitaa(List<SuperHero> superHeroes, Context context) {
        this.superHeroes = superHeroes;
        this.context = context;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets the adapter's list and context, which its click handler later uses to
        // find the item and start the activity.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.superheroes_list, parent,false);
        return new ViewHolder(v, superHeroes, context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Forces wrap_content width and height on every bind, overriding the params from
        // inflation.
        holder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        // Not final here because no listener is created per bind; the click is handled by the
        // holder itself.
        SuperHero superHero = superHeroes.get(position);
        // The image loads through Glide, with ic_img_2 shown while loading and ic_img shown on
        // failure.
        Glide.with(context).load(superHero.getImageUrl()).placeholder(R.drawable.ic_img_2).error(R.drawable.ic_img).into(holder.thumbnail);

        holder.textViewName.setText(superHero.gettitle_fa());
        holder.TVcatg_fa.setText(superHero.getCatg_fa());
        holder.TVcatg_en.setText(superHero.getCatg_en());
        holder.TVview_ch.setText(superHero.getView_ch());
        holder.TV_date_fa.setText(superHero.getdate_fa());
        holder.TV_current_link.setText(superHero.getcurrent_link());
        holder.TV_have_joinchat.setText(superHero.getHave_joinchat());
        holder.TV_info_text.setText(superHero.getinfo_text());

    }

    @Override
    public int getItemCount() {
        return superHeroes.size();
    }

    /**
     * Implements the click listener itself and registers it on the whole item view, so one
     * listener per holder serves every item it is bound to.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        List<SuperHero> superHeroes;
        public ImageView thumbnail;
        /**
         * TV_vije is looked up in the constructor, but onBindViewHolder never writes to it.
         */
        public TextView textViewName,TVcatg_fa,TVcatg_en,TVview_ch,TV_date_fa,TV_vije,TV_current_link,TV_have_joinchat,TV_info_text;
        public CardView cardView;

        Context context;
        public ViewHolder(View itemView, List<SuperHero> superHeroes, Context context) {
            super(itemView);
            this.context = context;
            this.superHeroes = superHeroes;
            itemView.setOnClickListener(this);
            thumbnail = itemView.findViewById(R.id.thumbnail) ;
            textViewName = itemView.findViewById(R.id.textViewName);
            TVcatg_fa = itemView.findViewById(R.id.TVcatg_fa);
            TVcatg_en = itemView.findViewById(R.id.TVcatg_en);
            TVview_ch = itemView.findViewById(R.id.TVview_ch);
            TV_date_fa = itemView.findViewById(R.id.TV_date_fa);
            TV_vije = itemView.findViewById(R.id.TV_vije);
            TV_current_link = itemView.findViewById(R.id.TV_current_link);
            TV_have_joinchat = itemView.findViewById(R.id.TV_have_joinchat);
            TV_info_text = itemView.findViewById(R.id.TV_info_text);
            cardView = itemView.findViewById(R.id.cardview_vije);

        }

        @Override
        public void onClick(View v) {

            // The position is read at click time, so a recycled holder always opens the item it
            // currently shows. While the item is being removed or is not yet laid out, this
            // returns NO_POSITION (-1), and the tap opens nothing.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The holder's list is the same reference the adapter binds from, so this index picks
            // the item shown in this row.
            SuperHero superHero = this.superHeroes.get(position);

            // startActivity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which is not
            // set here, so the context passed to the adapter is expected to be an Activity.
            Intent intent = new Intent(this.context, ChannelActivity_eitaa.class);
            // These key strings are what the receiving activity gets. Renaming one here changes
            // the extra that is sent under it.
            intent.putExtra("title_fa",superHero.gettitle_fa());
            intent.putExtra("catg_fa",superHero.getCatg_fa());
            intent.putExtra("catg_en",superHero.getCatg_en());
            intent.putExtra("view_ch",superHero.getView_ch());
            intent.putExtra("image",superHero.getImageUrl());
            intent.putExtra("date_fa",superHero.getdate_fa());
            // The vije value appears only in the extras, not on the card.
            intent.putExtra("vije",superHero.getVije());
            intent.putExtra("info_text",superHero.getinfo_text());
            intent.putExtra("current_link",superHero.getcurrent_link());
            intent.putExtra("have_joinchat",superHero.getHave_joinchat());
            // The channel value is sent only as an extra; the card itself shows no channel field.
            intent.putExtra("channel",superHero.getchannel());
            this.context.startActivity(intent);


        }

    }

}
