/*
 * Shows SuperHero channel records as cards, puts a star on those whose vije text is "1", and opens
 * ChannelActivity for the card that is tapped. For each position, onBindViewHolder writes the
 * record's text fields and Glide thumbnail into the holder, then reads back the TV_vije text to
 * set the star's visibility. Each ViewHolder holds the same list and context as the adapter, looks
 * up the tapped record by adapter position, and sends the channel fields plus vije as Intent
 * extras. Bind and click both index the shared list, so any change to it needs a matching notify
 * call to keep positions aligned.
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

public class CardAdapterCATG_channel extends RecyclerView.Adapter<CardAdapterCATG_channel.ViewHolder> {


    /**
     * Glide uses this context, and each holder uses it to start ChannelActivity; since no
     * FLAG_ACTIVITY_NEW_TASK is added, it must be an Activity context.
     */
    private Context context;
    /**
     * Shared by reference with every holder; getItemCount throws if it is null.
     */
    List<SuperHero> superHeroes;

    //Constructor of this class
    public CardAdapterCATG_channel(List<SuperHero> superHeroes, Context context) {
        super();
        //Getting all superheroes
        this.superHeroes = superHeroes;
        this.context = context;
    }

    // SHOWS CARD VIEW
    @Override
    public CardAdapterCATG_channel.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflating the layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.superheroes_list, parent, false);
        //Creating the ViewHolder

        ViewHolder viewHolder = new ViewHolder(v, superHeroes, context);
        // Each holder receives the adapter's list and context, and the view is inflated without
        // attaching because RecyclerView attaches it itself.
        return viewHolder;

    }

    /**
     * Runs again on recycled holders, so every text view and the star are overwritten from the
     * record at the current position.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Overrides the params from inflation so the card wraps its content both ways.
        holder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        //getting the superhero of the specified position
        SuperHero superHero = superHeroes.get(position);

        // Shows ic_img_2 while loading and ic_img if the image URL fails; the new request on the
        // thumbnail cancels the one a recycled holder had started.
        Glide.with(context)

                .load(superHero.getImageUrl())
                .placeholder(R.drawable.ic_img_2)
                .error(R.drawable.ic_img)
                .into(holder.thumbnail);

        //binding the data with the viewholder views
        holder.textViewName.setText(superHero.gettitle_fa());
        // The star test below reads this view's text back, so this call must stay before it.
        holder.TV_vije.setText(superHero.getVije());



        holder.TVcatg_fa.setText(superHero.getCatg_fa());
        holder.TVcatg_en.setText(superHero.getCatg_en());



        holder.TVview_ch.setText(superHero.getView_ch());

        holder.TV_date_fa.setText(superHero.getdate_fa());

        holder.TV_current_link.setText(superHero.getcurrent_link());


        holder.TV_have_joinchat.setText(superHero.getHave_joinchat());

        holder.TV_info_text.setText(superHero.getinfo_text());


        // show the star only for featured items
        if(holder.TV_vije.getText().toString().trim().equals("1"))
        {
            // Only a trimmed text of exactly "1" gets here; for example "1 " shows the star, while
            // "01" or an empty text does not.
            holder.IV_vije_star.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE keeps the layout space; without this branch a recycled holder could keep a
            // star from an earlier record.
            holder.IV_vije_star.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        // Read on every call, so the count follows the current list size and an empty list shows
        // no cards.
        return superHeroes.size();
    }


    /**
     * Finds the card's views once per inflation and handles taps on the whole card.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public TextView textViewName, TVcatg_fa, TVcatg_en, TVview_ch,TV_date_fa, TV_current_link, TV_have_joinchat, TV_info_text, TV_vije;
        public ImageView thumbnail, IV_vije_star;
        public CardView cardView;
        Context context;
        List<SuperHero> superHeroes;

        // view holder constructor
        public ViewHolder(View itemView, List<SuperHero> superHeroes, Context context) {
            super(itemView);
            this.context = context;
            this.superHeroes = superHeroes;

            // Set on the root item view, so the whole card responds to taps.
            itemView.setOnClickListener(this);

            //Views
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

            IV_vije_star = (ImageView) itemView.findViewById(R.id.IV_vije_star);


            cardView = (CardView) itemView.findViewById(R.id.cardview_vije);


        }
        //sends data from card views to channelactivity
        @Override
        public void onClick(View view) {
            // getAdapterPosition gives NO_POSITION (-1) for a holder whose item is being removed
            // or is waiting on a data update; returning avoids get(-1) throwing.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            SuperHero superHero = this.superHeroes.get(position);
            // These keys must match what ChannelActivity reads; for example, a tap on position 3
            // sends all channel fields of superHeroes.get(3), including vije, so the next screen
            // can show the same star state.
            Intent iq = new Intent(context, ChannelActivity.class);
            iq.putExtra("title_fa", superHero.gettitle_fa());
            iq.putExtra("catg_fa", superHero.getCatg_fa());
            iq.putExtra("catg_en", superHero.getCatg_en());
            iq.putExtra("view_ch", superHero.getView_ch());
            iq.putExtra("image", superHero.getImageUrl());
            iq.putExtra("date_fa", superHero.getdate_fa());
            iq.putExtra("info_text", superHero.getinfo_text());
            iq.putExtra("current_link", superHero.getcurrent_link());
            iq.putExtra("have_joinchat", superHero.getHave_joinchat());
            iq.putExtra("channel", superHero.getchannel());
            iq.putExtra("vije", superHero.getVije());
            context.startActivity(iq);

        }
    }


}
