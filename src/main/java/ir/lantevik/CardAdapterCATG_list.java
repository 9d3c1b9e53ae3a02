/*
 * Shows categories as cards holding a name, a count and a cid, and opens Catg_ChannelActivity for
 * the tapped one. The adapter and its holders share one List and Context; onClick reads the item
 * at the row's current adapter position and passes its three category fields as extras named cid,
 * name and count.
 */
package ir.lantevik;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardAdapterCATG_list extends RecyclerView.Adapter<CardAdapterCATG_list.ViewHolder> {


    /**
     * Shared with every holder, so indices in onBindViewHolder and onClick refer to the same
     * entry.
     */
    List<SuperHero> superHeroes;
    private Context context;




    public CardAdapterCATG_list(List<SuperHero> superHeroes, Context context) {
        this.superHeroes = superHeroes;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Uses the superheroes_list_catg layout; attachToRoot is false because RecyclerView
        // attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.superheroes_list_catg, parent, false);
        return new ViewHolder(v, superHeroes, context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Applied on each bind, overriding the inflated row size with wrap_content both ways.
        holder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        SuperHero superHero = superHeroes.get(i);


        // The card also shows the cid, the same identifier that onClick sends.
        holder.TV_name.setText(superHero.getCatg_name());
        holder.TV_count.setText(superHero.getCatg_count());
        holder.TV_cid.setText(superHero.getCatg_cid());

    }

    @Override
    public int getItemCount() {
        return superHeroes.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public TextView TV_name;
        public TextView TV_count;
        public TextView TV_cid;



        public CardView cardView;
        List<SuperHero> superHeroes;
        Context context;

        public ViewHolder(View view, List<SuperHero> superHeroes, Context context) {
            super(view);
            this.context = context;
            this.superHeroes = superHeroes;
            view.setOnClickListener(this);


            TV_name = (TextView) itemView.findViewById(R.id.TV_name);
            TV_count = (TextView) itemView.findViewById(R.id.TV_count);
            TV_cid = (TextView) itemView.findViewById(R.id.TV_cid);

            cardView = (CardView) itemView.findViewById(R.id.cardview_vije);


        }

        @Override
        public void onClick(View view) {
            // NO_POSITION (-1) means the row no longer maps to an item, for example after removal
            // before the next layout; returning avoids get(-1).
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            SuperHero superHero = this.superHeroes.get(position);

            Intent intent = new Intent(this.context, Catg_ChannelActivity.class);
            intent.putExtra("cid", superHero.getCatg_cid());


            intent.putExtra("name", superHero.getCatg_name());
            intent.putExtra("count", superHero.getCatg_count());

            context.startActivity(intent);
        }

    }


}
