/*
 * Shows a list of SuperHero records as cards in a RecyclerView and opens ChannelActivity for the
 * card that is tapped. The adapter inflates superheroes_list for each new holder, fills that
 * card's text views and Glide thumbnail on every bind, and reports the list size as the item
 * count. Each ViewHolder keeps the same list reference and context as the adapter. Its click
 * handler finds the record by adapter position and copies the record's fields into Intent extras.
 * The list should not change without a matching notify call, or a card's bind position and click
 * position can point at different records.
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

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {


    /**
     * Glide uses this context for image requests, and every holder receives it for startActivity;
     * it must be an Activity context because the Intent carries no FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    /**
     * Package-private and shared by reference with each holder; a null list makes getItemCount
     * throw.
     */
    List<SuperHero> superHeroes;

    //Constructor of this class
    public CardAdapter(List<SuperHero> superHeroes, Context context) {
        super();
        //Getting all superheroes
        this.superHeroes = superHeroes;
        this.context = context;
    }

// SHOWS CARD VIEW
    @Override
    public CardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflating the layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.superheroes_list, parent, false);
        //Creating the ViewHolder

        ViewHolder viewHolder = new ViewHolder(v, superHeroes, context);
        // Each holder is given the adapter's list and context when it is created; the view is
        // inflated with attachToRoot false because RecyclerView attaches item views itself.
        return viewHolder;

    }

    /**
     * Runs for each position that scrolls into view, including on recycled holders, so every bound
     * field is reset from the record at that position; a view left unset would keep the previous
     * record's text.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Replaces the params that inflation built from the parent, so the card wraps its content
        // in both directions.
        holder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        //getting the superhero of the specified position
        SuperHero superHero = superHeroes.get(position);

        // Glide shows ic_img_2 while loading and ic_img if the load fails; loading into a view
        // cancels any earlier request on that view, so a recycled thumbnail does not end up with
        // the old row's image.
        Glide.with(context)
                .load(superHero.getImageUrl())
                .placeholder(R.drawable.ic_img_2)
                .error(R.drawable.ic_img)
                .into(holder.thumbnail);

        //binding the data with the viewholder views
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
        // The size is read on each call, so an empty list shows no cards.
        return superHeroes.size();
    }


    /**
     * Looks up the card's views once per inflation and acts as the click listener for the whole
     * card.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public TextView textViewName, TVcatg_fa, TVcatg_en, TVview_ch,TV_date_fa, TV_current_link, TV_have_joinchat, TV_info_text, TV_vije;
        public ImageView thumbnail;
        public CardView cardView;
        Context context;
        List<SuperHero> superHeroes;

        // view holder constructor
        public ViewHolder(View itemView, List<SuperHero> superHeroes, Context context) {
            super(itemView);
            this.context = context;
            this.superHeroes = superHeroes;

            // The listener is set on the root item view, so a tap anywhere on the card reaches
            // onClick.
            itemView.setOnClickListener(this);

            //Views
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


            cardView = (CardView) itemView.findViewById(R.id.cardview_vije);


        }
    //sends data from card views to channelactivity
        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION (-1) while an item is being removed or the
            // data awaits a layout pass; returning early avoids get(-1) throwing
            // IndexOutOfBoundsException.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            SuperHero superHero = this.superHeroes.get(position);
            // The extra keys are what the receiving activity must read; for example, a tap on
            // position 2 sends every field of superHeroes.get(2), including the vije and channel
            // values that the card itself does not display.
            Intent iq = new Intent(context, ChannelActivity.class);
            iq.putExtra("title_fa", superHero.gettitle_fa());
            iq.putExtra("catg_fa", superHero.getCatg_fa());
            iq.putExtra("catg_en", superHero.getCatg_en());
            iq.putExtra("view_ch", superHero.getView_ch());
            iq.putExtra("image", superHero.getImageUrl());
            iq.putExtra("date_fa", superHero.getdate_fa());
            iq.putExtra("vije", superHero.getVije());
            iq.putExtra("info_text", superHero.getinfo_text());
            iq.putExtra("current_link", superHero.getcurrent_link());
            iq.putExtra("have_joinchat", superHero.getHave_joinchat());
            iq.putExtra("channel", superHero.getchannel());
            context.startActivity(iq);

        }
    }


}
