/*
 * Shows SuperHero channel records as cards, stars records whose vije text is "1", and opens
 * ChannelActivity_gap for the card that is tapped. For each visible position, onBindViewHolder
 * writes the record's text fields and Glide thumbnail into the holder, then reads the TV_vije text
 * back to set the star's visibility. Each ViewHolder shares the adapter's list and context, finds
 * the tapped record by adapter position, and sends its channel fields plus vije as Intent extras.
 * Because bind and click index the same list, any change to it needs a matching notify call so
 * that positions stay aligned.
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

public class CardAdapterCATG_channel_gap extends RecyclerView.Adapter<CardAdapterCATG_channel_gap.ViewHolder> {


    /**
     * Used for Glide requests and for startActivity in each holder; the Intent carries no
     * FLAG_ACTIVITY_NEW_TASK, so this must be an Activity context.
     */
    private Context context;
    /**
     * The same reference is held by every holder; getItemCount throws if it is null.
     */
    List<SuperHero> superHeroes;

    //Constructor of this class
    public CardAdapterCATG_channel_gap(List<SuperHero> superHeroes, Context context) {
        super();
        //Getting all superheroes
        this.superHeroes = superHeroes;
        this.context = context;
    }

    // SHOWS CARD VIEW
    @Override
    public CardAdapterCATG_channel_gap.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflating the layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.superheroes_list, parent, false);
        //Creating the ViewHolder

        ViewHolder viewHolder = new ViewHolder(v, superHeroes, context);
        // The new holder gets the adapter's list and context; the view is inflated with
        // attachToRoot false because RecyclerView adds it itself.
        return viewHolder;

    }

    /**
     * Called again for recycled holders, so every text view and the star are overwritten from the
     * record at this position.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Drops the params inflation created from the parent so the card wraps its content in both
        // directions.
        holder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        //getting the superhero of the specified position
        SuperHero superHero = superHeroes.get(position);

        // Loads the record's image URL, showing ic_img_2 while it loads and ic_img on failure; the
        // request replaces any earlier one still running on a recycled thumbnail.
        Glide.with(context)

                .load(superHero.getImageUrl())
                .placeholder(R.drawable.ic_img_2)
                .error(R.drawable.ic_img)
                .into(holder.thumbnail);

        //binding the data with the viewholder views
        holder.textViewName.setText(superHero.gettitle_fa());
        // The star condition below reads this text view, so it must be set first.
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
            // Only a trimmed text equal to "1" gets here; for example "1\n" shows the star, while
            // "yes" or an empty text hides it.
            holder.IV_vije_star.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE hides the star but keeps its layout space, and this branch removes a star
            // that a recycled holder kept from an earlier record.
            holder.IV_vije_star.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        // The list size is read on every call, so the count follows the list and an empty list
        // shows no cards.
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

            // The listener sits on the root item view, so the whole card is clickable.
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
        //sends data from card views to the gap channel activity
        @Override
        public void onClick(View view) {
            // NO_POSITION (-1) means the holder has no current item, as during removal, and
            // returning avoids get(-1) throwing.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            SuperHero superHero = this.superHeroes.get(position);
            // ChannelActivity_gap must read these same keys; for example, a tap on position 4
            // sends the title, categories, view value, image URL, date, info, link, join flag,
            // channel and vije of superHeroes.get(4).
            Intent iq = new Intent(context, ChannelActivity_gap.class);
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
