/*
 * Shows one listing's detail page from its intent extras and opens its link in a messenger app,
 * falling back to a browser tab. onCreate first sets up the screen through Screen.setUp, then
 * builds a Custom Tabs intent tinted with color(), loads the thumbnail with Glide while the
 * progress bar spins, and copies the text extras into the layout. The hooks color, viewKey,
 * appLink, webLink and notInstalled return Telegram values here and are overridden by subclasses,
 * so the page and link button change per messenger without touching onCreate or btn_link_onclick.
 * MyToast shows long toasts in the asset font.
 */
package ir.lantevik;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The page of one Telegram bot, from the extras CardAdapterBot sends; its button opens the bot.
 * StickerActivity and the channel pages build on it.
 */
public class BotActivity extends Screen {

    /**
     * Built in onCreate, so btn_link_onclick and onC_security work only after onCreate has run.
     */
    CustomTabsIntent mCustomTabsIntent;
    public CircleImageView thumbnail;
    public ProgressBar progressBar;

    /**
     * A hex colour string: Color.parseColor reads it for the tab toolbar and setUp receives it for
     * the screen.
     */
    String color() {
        return Messenger.TELEGRAM.color;
    }

    /** The extra that holds the view count: "view" for bots and stickers, "view_ch" for channels. */
    String viewKey() {
        return "view";
    }

    String appLink() {
        return "tg://resolve?domain=";
    }

    String webLink() {
        return "https://t.me/";
    }

    String notInstalled() {
        return "تلگرام در گوشی شما نصب نیست";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The last argument joins the runtime class name with title_fa, so each subclass yields
        // its own string, e.g. "ChannelActivity: " plus the title.
        setUp(R.layout.activity_channel, color(), "مای چنلز",
                getClass().getSimpleName() + ": " + getIntent().getStringExtra("title_fa"));
        mCustomTabsIntent = new CustomTabsIntent.Builder()
                .setShowTitle(true)
                .setToolbarColor(Color.parseColor(color())).build();

        progressBar = (ProgressBar) findViewById(R.id.progress);
        thumbnail = (CircleImageView) findViewById(R.id.thumbnail);
        Glide.with(this)
                .load(getIntent().getStringExtra("image"))
                .error(R.drawable.ic_img)
                .listener(new RequestListener<String, GlideDrawable>() {
                    // Returning false lets Glide put the ic_img error drawable into the view; the
                    // spinner is hidden on failure as on success.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(thumbnail);

        ((TextView) findViewById(R.id.textViewName)).setText(getIntent().getStringExtra("title_fa"));
        ((TextView) findViewById(R.id.TV_ch_catg_fa)).setText(getIntent().getStringExtra("catg_fa"));
        ((TextView) findViewById(R.id.TV_ch_view)).setText(getIntent().getStringExtra(viewKey()));
        ((TextView) findViewById(R.id.TV_date_fa)).setText(getIntent().getStringExtra("date_fa"));
        ((TextView) findViewById(R.id.TV_info_text)).setText(getIntent().getStringExtra("info_text"));
        // "1".equals tolerates a missing extra, which hides the star; INVISIBLE keeps its space in
        // the layout.
        findViewById(R.id.IV_vije_star_2).setVisibility("1".equals(getIntent().getStringExtra("vije")) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Opens the link in the messenger's app, else says it is not installed and opens its web page.
     */
    public void btn_link_onclick(View v) {
        String current_link = getIntent().getStringExtra("current_link");
        try {
            // Throws ActivityNotFoundException when no installed app handles the scheme; only then
            // does the web link open.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLink() + current_link)));
        } catch (ActivityNotFoundException anfe) {
            MyToast(notInstalled(), getApplicationContext());
            mCustomTabsIntent.launchUrl(this, Uri.parse(webLink() + current_link));
        }
    }

    public void onC_security(View v) {
        mCustomTabsIntent.launchUrl(this, Uri.parse("https://listing-site.example/blog/نکات-امنیتی-در-تلگرام"));
    }

    public void prepareTextView(TextView tv) {
        tv.setTypeface(Typeface.createFromAsset(tv.getContext().getAssets(), "fonts/Iransans_Expanded.ttf"));
    }

    /**
     * Restyles the default toast by taking its first child as the message TextView, shrinking the
     * text to 13sp and setting the asset font.
     */
    public void MyToast(String message, Context context) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        TextView toastTV = (TextView) toastLayout.getChildAt(0);
        toastTV.setTextSize(13);
        prepareTextView(toastTV);
        toast.show();
    }
}
