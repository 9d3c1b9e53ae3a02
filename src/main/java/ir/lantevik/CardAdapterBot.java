/*
 * Shows SuperHero records as cards through their bot getters and opens BotActivity for the card
 * that is tapped. onBindViewHolder reads the bot fields, puts a fixed label in the category view,
 * and sets the star's visibility from the text it has just written into TV_vije. Each ViewHolder
 * shares the adapter's list and context, finds the tapped record by adapter position, and sends
 * its bot fields as Intent extras. The keys differ from the channel adapters: the view value goes
 * under "view", and there are no catg_en, have_joinchat or channel extras.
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

public class CardAdapterBot extends RecyclerView.Adapter<CardAdapterBot.ViewHolder> {


    /**
     * Glide uses this context, and it is passed to each holder for startActivity; the Intent has
     * no FLAG_ACTIVITY_NEW_TASK, so this must be an Activity context.
     */
    private Context context;
    /**
     * The same reference is passed to every holder; a null list makes getItemCount throw.
     */
    List<SuperHero> superHeroes;

    //Constructor of this class
    public CardAdapterBot(List<SuperHero> superHeroes, Context context) {
        super();
        //Getting all superheroes
        this.superHeroes = superHeroes;
        this.context = context;
    }

// SHOWS CARD VIEW
    @Override
    public CardAdapterBot.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflating the layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.superheroes_list, parent, false);
        //Creating the ViewHolder

        ViewHolder viewHolder = new ViewHolder(v, superHeroes, context);
        // Inflation uses the parent only to resolve layout params, and attachToRoot is false
        // because RecyclerView adds the view itself.
        return viewHolder;

    }

    /**
     * Recycled holders come back through this method, so every view, including the star, is set
     * again for the new position.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Swaps the inflated params for wrap_content RelativeLayout params, so the card sizes to
        // its content.
        holder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        //getting the superhero of the specified position
        SuperHero superHero = superHeroes.get(position);

        // The bot image URL is loaded with ic_img_2 as the loading placeholder and ic_img on
        // failure; a new request on the same view replaces the recycled row's earlier one.
        Glide.with(context)

                .load(superHero.getImage_url_bot())
                .placeholder(R.drawable.ic_img_2)
                .error(R.drawable.ic_img)
                .into(holder.thumbnail);

        //binding the data with the viewholder views
        holder.textViewName.setText(superHero.getTitle_fa_bot());
        holder.TV_vije.setText(superHero.getVije_bot());

        // The category view always gets this fixed string rather than a value from the record, and
        // onClick sends the same string under "catg_fa".
        holder.TVcatg_fa.setText("ربات");



        holder.TVview_ch.setText(superHero.getView_bot());

        holder.TV_date_fa.setText(superHero.getDate_fa_bot());

        holder.TV_current_link.setText(superHero.getCurrent_link_bot());


        holder.TV_info_text.setText(superHero.getInfo_text_bot());

        // show the star only for featured items
        if(holder.TV_vije.getText().toString().trim().equals("1"))
        {
            // Reached only when the TV_vije text, once trimmed, equals "1": " 1 " shows the star,
            // while "0", "true" or an empty string hide it.
            holder.IV_vije_star.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE keeps the star's space in the layout; this branch is needed because a
            // recycled holder may still show the star from an earlier record.
            holder.IV_vije_star.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        // The count follows the list size on each call, so an empty list shows nothing.
        return superHeroes.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public TextView textViewName, TVcatg_fa, TVview_ch,TV_date_fa, TV_current_link, TV_info_text, TV_vije;
        public ImageView thumbnail, IV_vije_star;
        public CardView cardView;
        Context context;
        List<SuperHero> superHeroes;

        // view holder constructor
        public ViewHolder(View itemView, List<SuperHero> superHeroes, Context context) {
            super(itemView);
            this.context = context;
            this.superHeroes = superHeroes;

            // Registering on the root item view makes the whole card clickable.
            itemView.setOnClickListener(this);

            //Views
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            textViewName = (TextView) itemView.findViewById(R.id.textViewName);
            TV_vije = (TextView) itemView.findViewById(R.id.TV_vije);

            TVcatg_fa = (TextView) itemView.findViewById(R.id.TVcatg_fa);

            TVview_ch = (TextView) itemView.findViewById(R.id.TVview_ch);
            TV_date_fa = (TextView) itemView.findViewById(R.id.TV_date_fa);


            TV_current_link = (TextView) itemView.findViewById(R.id.TV_current_link);




            TV_info_text = (TextView) itemView.findViewById(R.id.TV_info_text);

            IV_vije_star = (ImageView) itemView.findViewById(R.id.IV_vije_star);


            cardView = (CardView) itemView.findViewById(R.id.cardview_vije);


        }
    //sends data from card views to botactivity
        @Override
        public void onClick(View view) {
            // NO_POSITION (-1) means the holder no longer maps to an item, for example during
            // removal, and get(-1) would throw.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            SuperHero superHero = this.superHeroes.get(position);
            // The keys "view" and "catg_fa" must match what BotActivity reads; for example, a tap
            // on position 0 sends the bot fields of superHeroes.get(0) together with the fixed
            // label.
            Intent iq = new Intent(context, BotActivity.class);
            iq.putExtra("title_fa", superHero.getTitle_fa_bot());
            iq.putExtra("catg_fa", "ربات");
            iq.putExtra("view", superHero.getView_bot());
            iq.putExtra("image", superHero.getImage_url_bot());
            iq.putExtra("date_fa", superHero.getDate_fa_bot());
            iq.putExtra("info_text", superHero.getInfo_text_bot());
            iq.putExtra("current_link", superHero.getCurrent_link_bot());
            iq.putExtra("vije", superHero.getVije_bot());

            context.startActivity(iq);

        }
    }


}
