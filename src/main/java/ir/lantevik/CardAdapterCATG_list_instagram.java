/*
 * Displays categories in a card list and opens Catg_ChannelActivity_instagram for the chosen one.
 * The adapter and each ViewHolder hold one shared list reference plus the context. Binding fills
 * the name, count and id text from the item at a position. A tap reads the same position in the
 * list to put those values into Intent extras. The list therefore must change only alongside
 * adapter notifications, or the index can miss.
 */
package ir.lantevik;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardAdapterCATG_list_instagram extends RecyclerView.Adapter<CardAdapterCATG_list_instagram.ViewHolder> {
    /**
     * getItemCount is this list's size, so an empty list draws no rows.
     */
    List<SuperHero> superHeroes;
    private Context context;

    public CardAdapterCATG_list_instagram(List<SuperHero> superHeroes, Context context) {
        this.superHeroes = superHeroes;
        this.context = context;
    }

    @NonNull
    @Override
    public CardAdapterCATG_list_instagram.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToParent false, the parent supplies the layout params type, but RecyclerView
        // performs the attach.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.superheroes_list_catg, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, superHeroes,context);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final CardAdapterCATG_list_instagram.ViewHolder holder, int position) {
        // This is replaced on each bind, so every row wraps its content no matter what inflation
        // set.
        holder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        ));
        SuperHero superHero = superHeroes.get(position);
        holder.TV_name.setText(superHero.getCatg_name());
        holder.TV_count.setText(superHero.getCatg_count());
        holder.TV_cid.setText(superHero.getCatg_cid());

    }

    @Override
    public int getItemCount() {
        return superHeroes.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Context context;
        List<SuperHero> superHeroes;
        public TextView TV_name;
        public TextView TV_count;
        public TextView TV_cid;

        public CardView cardView;

        public ViewHolder(View view, List<SuperHero> superHeroes, Context context) {
            super(view);
            this.context = context;
            this.superHeroes=superHeroes;
            // A single listener on the row view covers each item the holder is rebound to.
            view.setOnClickListener(this);
            TV_name = (TextView) view.findViewById(R.id.TV_name);
            TV_count = (TextView) view.findViewById(R.id.TV_count);
            TV_cid = (TextView) view.findViewById(R.id.TV_cid);
            cardView = (CardView) view.findViewById(R.id.cardview_vije);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION signals a removed item or a pending data change. Bailing out avoids a
            // get() on a stale or out-of-range index.
            int position=getAdapterPosition();
            if(position==RecyclerView.NO_POSITION){
                return;
            }
            SuperHero superHero=this.superHeroes.get(position);
            Intent intent=new Intent(this.context,Catg_ChannelActivity_instagram.class);
            // The receiver has to read these values back under the keys cid, name and count.
            intent.putExtra("cid",superHero.getCatg_cid());
            intent.putExtra("name",superHero.getCatg_name());
            intent.putExtra("count",superHero.getCatg_count());
            this.context.startActivity(intent);
        }
    }

}
