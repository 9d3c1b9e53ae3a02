/*
 * Binds SuperHero items to cards from the superheroes_list_user_sticker layout, reading only the
 * getters that end in _sticker. Each card gets an image loaded by Glide, a title, an active status
 * and a date, and the status text is colored by its value. No click listener is attached to the
 * rows.
 */
package ir.lantevik;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;

import java.util.List;

public class CardAdapterUSER_sticker extends RecyclerView.Adapter<CardAdapterUSER_sticker.ViewHolder> {
    /**
     * Stored by reference; the list passed to the constructor is the one indexed on each bind and
     * counted by getItemCount.
     */
    List<SuperHero> superHeroes;
    private Context context;
    RequestQueue requestQueue;

    public CardAdapterUSER_sticker(List<SuperHero> superHeroes, Context context) {
        this.superHeroes = superHeroes;
        this.context = context;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.superheroes_list_user_sticker, parent,false);
        return new ViewHolder(v, superHeroes, context);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Width and height are forced to wrap_content on each bind, replacing whatever params the
        // inflated row carried.
        holder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));


        final SuperHero superHero = superHeroes.get(position);
        // ic_img_2 is the placeholder shown while the sticker image loads, and ic_img is shown if
        // the load fails.
        Glide.with(context).load(superHero.getImage_url_sticker()).placeholder(R.drawable.ic_img_2).error(R.drawable.ic_img).into(holder.thumbnail);
        holder.textViewName.setText(superHero.getTitle_fa_sticker());
        holder.active.setText(superHero.getActive_sticker());
        holder.date_fa.setText(superHero.getDate_fa_sticker());
        // The comparison uses the trimmed status text, so surrounding spaces still match. Every
        // value other than the fixed approved string falls to the second color.
        if(holder.active.getText().toString().trim().equals("تایید شده")){
            holder.active.setTextColor(Color.parseColor("#00cc99"));
        }else {
            holder.active.setTextColor(Color.parseColor("#ff0066"));
        }


    }

    @Override
    public int getItemCount() {
        // Returns the list's size at call time, so adding to the list without notifying the
        // adapter leaves rows out of view.
        return superHeroes.size();
    }

    /**
     * Each child view is looked up once in the constructor and reused for every item this holder
     * later shows.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        List<SuperHero> superHeroes;
        public ImageView thumbnail;
        public TextView textViewName,active,date_fa;
        public CardView cardView;

        Context context;
        public ViewHolder(View itemView, List<SuperHero> superHeroes, Context context) {
            super(itemView);
            this.context = context;
            this.superHeroes = superHeroes;
            thumbnail = itemView.findViewById(R.id.thumbnail) ;
            textViewName = itemView.findViewById(R.id.textViewName);
            active = itemView.findViewById(R.id.TV_active);
            date_fa = itemView.findViewById(R.id.TV_date_fa);
            cardView = itemView.findViewById(R.id.cardview_vije);

        }



    }

}
