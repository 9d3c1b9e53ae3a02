/*
 * Shows SuperHero channel records as cards with a star for records whose vije text is "1", and
 * opens ChannelActivity_eitaa for the card that is tapped. onBindViewHolder fills each holder's
 * text views and Glide thumbnail from the record at its position, then reads back the TV_vije text
 * to show or hide the star. Every ViewHolder holds the same list and context as the adapter, so
 * its click handler finds the tapped record by adapter position and sends its channel fields plus
 * vije as Intent extras. A change to the shared list needs a notify call, or bind and click
 * positions can disagree.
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

public class CardAdapterCATG_channel_eitaa extends RecyclerView.Adapter<CardAdapterCATG_channel_eitaa.ViewHolder> {


    /**
     * Glide uses this context, and holders use it to start ChannelActivity_eitaa; with no
     * FLAG_ACTIVITY_NEW_TASK on the Intent, it must be an Activity context.
     */
    private Context context;
    /**
     * Each holder gets this same reference; a null list makes getItemCount throw.
     */
    List<SuperHero> superHeroes;

    //Constructor of this class
    public CardAdapterCATG_channel_eitaa(List<SuperHero> superHeroes, Context context) {
        super();
        //Getting all superheroes
        this.superHeroes = superHeroes;
        this.context = context;
    }

    // SHOWS CARD VIEW
    @Override
    public CardAdapterCATG_channel_eitaa.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflating the layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.superheroes_list, parent, false);
        //Creating the ViewHolder

        ViewHolder viewHolder = new ViewHolder(v, superHeroes, context);
        // The list and context go to the holder at creation; attachToRoot is false because
        // RecyclerView attaches item views itself.
        return viewHolder;

    }

    /**
     * Runs on both new and recycled holders, so each text view and the star are set again here;
     * skipping one would leave the previous record's value visible.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Replaces the params built during inflation with wrap_content in both directions.
        holder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        //getting the superhero of the specified position
        SuperHero superHero = superHeroes.get(position);

        // ic_img_2 shows while the image loads and ic_img shows if it fails; starting this request
        // on the thumbnail drops any earlier request made for a recycled row.
        Glide.with(context)

                .load(superHero.getImageUrl())
                .placeholder(R.drawable.ic_img_2)
                .error(R.drawable.ic_img)
                .into(holder.thumbnail);

        //binding the data with the viewholder views
        holder.textViewName.setText(superHero.gettitle_fa());
        // The star check reads this view's text back, so this call must come before it.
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
            // Only text that equals "1" once trimmed reaches here; for example " 1" shows the
            // star, while "0" or an empty text hides it.
            holder.IV_vije_star.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE keeps the star's space in the layout, and this branch clears a star left
            // on a recycled holder by an earlier record.
            holder.IV_vije_star.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        // Follows the list size on each call, so an empty list shows no cards.
        return superHeroes.size();
    }


    /**
     * Looks up the card's views once per inflation and listens for taps on the whole card.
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

            // Set on the root view, so a tap anywhere on the card reaches onClick.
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
        //sends data from card views to the eitaa channel activity
        @Override
        public void onClick(View view) {
            // NO_POSITION (-1) is returned while the item is being removed or the data is pending
            // an update, and get(-1) would throw IndexOutOfBoundsException.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            SuperHero superHero = this.superHeroes.get(position);
            // The key names must match what ChannelActivity_eitaa reads; for example, a tap on
            // position 1 sends every channel field of superHeroes.get(1), including channel and
            // vije, which the card does not show as such.
            Intent iq = new Intent(context, ChannelActivity_eitaa.class);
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
