/*
 * Binds each SuperHero item to a card from the superheroes_list_user layout. Each card shows two
 * Glide-loaded images and a set of text fields. The vije status and block texts decide whether the
 * pay button, the edit button, the price text and the star show. Pay opens PanelPayActivity with
 * the item's fields as extras, and edit opens a panel page in a Chrome Custom Tab. The tab uses a
 * session from a service connection that is bound lazily on the first bind, and the static
 * mCustomTabsOpened flag records that an edit tab was launched.
 */
package ir.lantevik;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;

import java.util.List;

public class CardAdapterUSER extends RecyclerView.Adapter<CardAdapterUSER.ViewHolder> {
    /**
     * The same list reference is handed to every ViewHolder and is indexed by position in
     * onBindViewHolder; getItemCount returns its size.
     */
    List<SuperHero> superHeroes;
    private Context context;
    RequestQueue requestQueue;
    ProgressDialog loading;
    /**
     * Static, so it is shared by every adapter instance and readable without one. It is set true
     * after an edit tab is launched and never reset in this class.
     */
    public static boolean mCustomTabsOpened = false;
    String insertUrl = "https://app-host.example/android/pay_request.php";
    CustomTabsServiceConnection mCustomTabsServiceConnection;
    /**
     * Package passed to bindCustomTabsService; the service connection below binds only to this
     * browser package.
     */
    final String CUSTOM_TAB_PACKAGE_NAME = "com.android.chrome" ;

    CustomTabsClient mCustomTabsClient;
    /**
     * Filled only by the onCustomTabsServiceConnected callback. Until that callback runs, any
     * builder given this field receives null and the tab opens without a session.
     */
    CustomTabsSession mCustomTabsSession;
    CustomTabsIntent mCustomTabsIntent;


    public CardAdapterUSER(List<SuperHero> superHeroes, Context context) {
        this.superHeroes = superHeroes;
        this.context = context;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.superheroes_list_user, parent,false);
        return new ViewHolder(v, superHeroes, context);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Replaces the row's layout params on every bind so the card wraps its content in both
        // width and height instead of using the inflated root's params.
        holder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        // The service connection is created and bound on the first bind, once per adapter, and
        // PanelActivity unbinds it when it is destroyed. The session fields are filled only when
        // the service callback arrives, which happens asynchronously after this call.
        if (mCustomTabsServiceConnection == null) {
            mCustomTabsServiceConnection = new CustomTabsServiceConnection() {
                @Override
                public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
                    mCustomTabsClient = customTabsClient;
                    // warmup asks the browser to start early so the first launch is faster.
                    // newSession(null) opens a session with no navigation callback.
                    mCustomTabsClient.warmup(0L);
                    mCustomTabsSession = mCustomTabsClient.newSession(null);
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    // Only the client is cleared here; mCustomTabsSession keeps its last value
                    // after a disconnect.
                    mCustomTabsClient = null;
                }
            };
            CustomTabsClient.bindCustomTabsService(context, CUSTOM_TAB_PACKAGE_NAME, mCustomTabsServiceConnection);
        }


            // Rebuilt on every bind from whatever session exists at that moment, with the page
            // title shown and a fixed toolbar color.
            mCustomTabsIntent = new CustomTabsIntent.Builder(mCustomTabsSession)
                    .setShowTitle(true)
                    .setToolbarColor(Color.parseColor("#179cde"))
                    .build();
        // The item is final so the click listeners below capture the item bound at this time, not
        // a later position of the holder.
        final SuperHero superHero = superHeroes.get(position);
        // A recycled holder, or one bound again on return from the gateway, shows no spinner.
        holder.PB_vije_pay.setVisibility(View.GONE);
        Glide.with(context).load(superHero.getImageUrl()).placeholder(R.drawable.ic_img_2).error(R.drawable.ic_img).into(holder.thumbnail);
        Glide.with(context).load(superHero.getP_iconUrl()).placeholder(R.drawable.ic_img_2).error(R.drawable.ic_img).into(holder.IV_p_icon);


        holder.textViewName.setText(superHero.gettitle_fa());
        holder.textViewPublisher.setText(superHero.getchannel());
        holder.textViewChannel_id.setText(superHero.getChannel_id());
        holder.tv_vije_mob.setText(superHero.getMOB());
        holder.before_vije.setText(superHero.getBefore_vije());
        holder.zaman.setText(superHero.getzaman());
        holder.peygiri.setText(superHero.getPeygiri());
        holder.active.setText(superHero.getActive());
        holder.chtype.setText(superHero.getChtype());
        holder.block.setText(superHero.getBlock());
        holder.category_name.setText(superHero.getCategory_name());
        holder.date_panel.setText(superHero.getDate_panel());
        holder.textViewVije_status.setText(superHero.getVije_status());
        // Only the exact trimmed text "1" counts as vije; every other value, including empty text,
        // takes the else branch, which shows pay and the price text in a highlight color.
        if(holder.textViewVije_status.getText().toString().trim().equals("1")){
            holder.BTN_pay.setVisibility(View.GONE);
            holder.BTN_edit.setVisibility(View.VISIBLE);
            holder.before_vije.setVisibility(View.GONE);
            holder.IV_vije_star.setVisibility(View.VISIBLE);
        }else {
            holder.BTN_pay.setVisibility(View.VISIBLE);
            holder.BTN_edit.setVisibility(View.GONE);
            holder.before_vije.setVisibility(View.VISIBLE);
            holder.IV_vije_star.setVisibility(View.GONE);
            holder.before_vije.setTextColor(Color.parseColor("#ff0066"));
        }
        // Runs after the status branch so a blocked item always loses both buttons and the price
        // text. For example, status "1" with block "1" hides edit, but the star set visible above
        // stays visible.
        if(holder.block.getText().toString().trim().equals("1")){
            holder.BTN_pay.setVisibility(View.GONE);
            holder.BTN_edit.setVisibility(View.GONE);
            holder.before_vije.setVisibility(View.GONE);
        }

        // The active text is compared, trimmed, with two fixed status strings, each mapped to its
        // own color. Any other value, including empty text, gets the third color.
        if(holder.active.getText().toString().trim().equals("تایید شده")){
            holder.active.setTextColor(Color.parseColor("#00cc99"));
        }else  if(holder.active.getText().toString().trim().equals("غیر قابل ثبت")){
            holder.active.setTextColor(Color.parseColor("#cc3300"));
        }else {
            holder.active.setTextColor(Color.parseColor("#ffa31a"));
        }

        // The listener is replaced on every bind, so a recycled holder never pays for the item it
        // showed before.
        holder.BTN_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner stays visible after the payment activity starts. It is hidden only
                // when this holder is bound again.
                holder.PB_vije_pay.setVisibility(View.VISIBLE);

                Intent i = new Intent(context, PanelPayActivity.class);
                i.putExtra("title_fa",superHero.gettitle_fa());
                i.putExtra("Channel_ID",superHero.getChannel_id());
                i.putExtra("image",superHero.getImageUrl());
                // The price extra is the same before_vije text shown on the card, passed as a
                // string.
                i.putExtra("price",superHero.getBefore_vije());
                i.putExtra("MOB",superHero.getMOB());
                context.startActivity(i);
                loading = ProgressDialog.show(context, "مای چنلز", "در حال اتصال به درگاه بانک", false, false);
                loading.dismiss();

            }
        });
        // A new intent is built at click time so it picks up a session that may have connected
        // after this row was bound.
        holder.BTN_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading = ProgressDialog.show(context, "مای چنلز", "در حال ورود به صفحه ویرایش", false, false);
                loading.show();
                mCustomTabsIntent = new CustomTabsIntent.Builder(mCustomTabsSession)
                        .setShowTitle(true)
                        .setToolbarColor(Color.parseColor("#179cde"))
                        .build();
                // The channel id is trimmed and appended as the chid query value. getChannel_id()
                // must not be null here, or trim throws a NullPointerException.
                mCustomTabsIntent.launchUrl(context, Uri.parse("https://app-panel.example/android/login_edit_app.php?chid="+superHero.getChannel_id().trim()));
                // Set as soon as launchUrl returns, which is before the user has seen or closed
                // the tab.
                mCustomTabsOpened = true;
                loading.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return superHeroes.size();
    }

    /**
     * Looks up each child view once, when the holder is created, so binding only writes into the
     * cached views.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        List<SuperHero> superHeroes;
        public ImageView thumbnail,IV_p_icon;
        public TextView textViewName,textViewPublisher,textViewChannel_id,tv_vije_mob,before_vije,zaman,peygiri,active,category_name,chtype,block,date_panel,textViewVije_status;
        public CardView cardView;
        public Button BTN_pay,BTN_edit;
        public ImageView IV_vije_star;
        public ProgressBar PB_vije_pay;

        Context context;
        public ViewHolder(View itemView, List<SuperHero> superHeroes, Context context) {
            super(itemView);
            this.context = context;
            this.superHeroes = superHeroes;
            thumbnail = itemView.findViewById(R.id.thumbnail) ;
            IV_p_icon = itemView.findViewById(R.id.IV_p_icon) ;
            textViewName = itemView.findViewById(R.id.textViewName);
            textViewPublisher= itemView.findViewById(R.id.textViewPublisher);
            // The channel id text view is bound to the vije_text id, not to an id named after the
            // channel.
            textViewChannel_id = itemView.findViewById(R.id.vije_text);
            tv_vije_mob = itemView.findViewById(R.id.tv_vije_mob);
            before_vije= itemView.findViewById(R.id.TV_before_vije);
            zaman = itemView.findViewById(R.id.TV_zaman);
            peygiri = itemView.findViewById(R.id.TV_peygiri);
            active = itemView.findViewById(R.id.TV_active);
            category_name = itemView.findViewById(R.id.TV_category_name);
            chtype = itemView.findViewById(R.id.chtype);
            block = itemView.findViewById(R.id.block);
            date_panel = itemView.findViewById(R.id.TV_date_panel);
            textViewVije_status = itemView.findViewById(R.id.vije_status);
            cardView = itemView.findViewById(R.id.cardview_vije);
            BTN_pay= itemView.findViewById(R.id.BTN_pay);
            BTN_edit= itemView.findViewById(R.id.BTN_edit);
            IV_vije_star = itemView.findViewById(R.id.IV_vije_star);
            PB_vije_pay = itemView.findViewById(R.id.PB_vije_pay);

        }



    }

}
