/*
 * Shows a list of SuperHero records as tappable cards in a RecyclerView, and opens
 * ChannelActivity_iGap with the tapped record's fields. RecyclerView calls onCreateViewHolder to
 * inflate one card and look up its child views, onBindViewHolder to write a record into those
 * views, and getItemCount to size the list. Every ViewHolder gets the adapter's list and context.
 * When a card is tapped, the holder reads the record at its current adapter position from that
 * same list.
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

public class CardAdapter_iGap extends RecyclerView.Adapter<CardAdapter_iGap.ViewHolder> {

    /**
     * Held by reference, not copied, and shared with each ViewHolder; edits to it affect both
     * binding and clicks, but rows redraw only after a notify call.
     */
    List<SuperHero> superHeroes;
    /**
     * Drives Glide loads and starts the detail activity, so it should be an Activity: a
     * non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start one, and that flag is never set
     * here.
     */
    private Context context;

    public CardAdapter_iGap(List<SuperHero> superHeroes, Context context) {
        this.superHeroes = superHeroes;
        this.context = context;
    }


    @Override
    public CardAdapter_iGap.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // RecyclerView attaches the row itself, hence attachToRoot false; parent is still passed
        // so the layout's size attributes resolve. viewType is not used, so all rows share one
        // layout.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.superheroes_list,parent,false);
        return new CardAdapter_iGap.ViewHolder(v,superHeroes,context);
    }

    @Override
    public void onBindViewHolder(final CardAdapter_iGap.ViewHolder holder, final int position) {

        // Applied on each bind, these wrap-content RelativeLayout params replace the ones set at
        // inflation, letting the card take its content's size.
        holder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        SuperHero superHero=superHeroes.get(position);

        // While loading, ic_img_2 is shown, and on failure ic_img; into() also cancels an older
        // request on this recycled ImageView, so a slow image cannot appear on a reused row.
        Glide.with(context).load((superHero.getImageUrl())).placeholder(R.drawable.ic_img_2).error(R.drawable.ic_img).into(holder.thumbnail);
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
        // Zero rows for an empty list; a null list throws NullPointerException here.
        return superHeroes.size();
    }



    /**
     * Caches the card's child views, looked up once per inflated row, and serves as the click
     * listener for the card.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public ImageView thumbnail;
        public TextView textViewName, TVcatg_fa, TVcatg_en, TVview_ch, TV_date_fa, TV_vije, TV_current_link, TV_have_joinchat, TV_info_text;

        Context context;
        List<SuperHero> superHeroes;
        public CardView cardView;

        public ViewHolder(View itemView, List<SuperHero> superHeroes , Context context) {
            super(itemView);

            this.context = context;
            this.superHeroes = superHeroes;

            // Taps anywhere on the card reach onClick, not just on one child.
            itemView.setOnClickListener(this);

            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            textViewName = (TextView) itemView.findViewById(R.id.textViewName);
            TVcatg_fa = (TextView) itemView.findViewById(R.id.TVcatg_fa);
            TVcatg_en = (TextView) itemView.findViewById(R.id.TVcatg_en);
            TVview_ch = (TextView) itemView.findViewById(R.id.TVview_ch);
            TV_date_fa = (TextView) itemView.findViewById(R.id.TV_date_fa);
            TV_vije = (TextView) itemView.findViewById(R.id.TV_vije);
            TV_current_link = (TextView) itemView.findViewById(R.id.TV_current_link);
            TV_have_joinchat = (TextView) itemView.findViewById(R.id.TV_have_joinchat);
            TV_info_text = (TextView) itemView.findViewById(R.id.TV_info_text);

            cardView= (CardView)itemView.findViewById(R.id.cardview_vije);

        }


        @Override
        public void onClick(View v) {
            // NO_POSITION (-1) comes back when the item was removed or the data changed before the
            // next layout; the early return stops get(-1) from throwing.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // Fetched at tap time instead of stored during bind, so the record matches the row's
            // present position.
            SuperHero superHero = this.superHeroes.get(position);

            // Eleven extras travel under fixed string keys, and ChannelActivity_iGap must use the
            // same names to read them; vije and channel are included though the card never
            // displays them.
            Intent intent = new Intent(this.context, ChannelActivity_iGap.class);
            intent.putExtra("title_fa", superHero.gettitle_fa());
            intent.putExtra("catg_fa", superHero.getCatg_fa());
            intent.putExtra("catg_en", superHero.getCatg_en());
            intent.putExtra("view_ch", superHero.getView_ch());
            intent.putExtra("image", superHero.getImageUrl());
            intent.putExtra("date_fa", superHero.getdate_fa());
            intent.putExtra("vije", superHero.getVije());
            intent.putExtra("info_text", superHero.getinfo_text());
            intent.putExtra("current_link", superHero.getcurrent_link());
            intent.putExtra("have_joinchat", superHero.getHave_joinchat());
            intent.putExtra("channel", superHero.getchannel());
            this.context.startActivity(intent);
        }


    }


}
