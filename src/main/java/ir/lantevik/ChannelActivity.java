/*
 * Turns the bot page into a channel page for whichever Messenger messenger() returns: color() and
 * notInstalled() derive from that constant, and viewKey switches to "view_ch". After the parent's
 * onCreate it reports a page view through send and starts a background thread that fetches the ad
 * reply, then shows the ad on the UI thread through showAd. send also carries the two report menu
 * items, while the share item builds a text from the title and a site path made of
 * messenger().key, catg_en and channel. The shown subclasses override only messenger(), appLink
 * and webLink.
 */
package ir.lantevik;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * The page of one Telegram channel, from the extras its adapter sends: the bot page's fields and
 * link button, plus the view count, the ad and the report, share and search menu. The iGap,
 * Rubika and Instagram pages are thin variants.
 */
public class ChannelActivity extends BotActivity {

    /**
     * Subclasses return their own constant, which sets the colour, chtype, key, name and search
     * screen used below.
     */
    Messenger messenger() {
        return Messenger.TELEGRAM;
    }

    @Override
    String color() {
        return messenger().color;
    }

    @Override
    String viewKey() {
        return "view_ch";
    }

    @Override
    String notInstalled() {
        // e.g. for Messenger.IGAP the toast starts with IGAP's name_fa, followed by the fixed
        // phrase.
        return messenger().name_fa + " در گوشی شما نصب نیست";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the parent builds mCustomTabsIntent and fills the views that showAd and
        // the menu rely on.
        super.onCreate(savedInstanceState);

        // The channel extra is URL-encoded so that any name stays one query value; chtype tells
        // the server which messenger's channel was viewed.
        send("page_view.php?hash=YOUR_API_HASH&chtype=" + messenger().chtype + "&channel=" + Uri.encode(getIntent().getStringExtra("channel")));

        // load ads; the server answers "status*image*link*type"
        new Thread() {
            public void run() {
                try {
                    // Runs on its own thread because Android forbids network calls on the main
                    // thread.
                    HttpURLConnection http = (HttpURLConnection) new URL("https://listing-site.example/android/ads_app.php").openConnection();
                    InputStream input = http.getInputStream();
                    final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] bytes = new byte[1024];
                    // read returns -1 at the end of the stream, so the loop ends on any count not
                    // above zero.
                    for (int n; (n = input.read(bytes)) > 0; ) {
                        buffer.write(bytes, 0, n);
                    }
                    http.disconnect();
                    // Views may only be changed on the UI thread, so parsing and showAd are posted
                    // back to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            StringTokenizer st = new StringTokenizer(buffer.toString().trim(), "*");
                            // e.g. "1*img*lnk*web" has four tokens and status 1, so showAd gets
                            // img, lnk and web; the status token is consumed by this check, fewer
                            // than four tokens or any other status leaves the ad unset, and tokens
                            // after the fourth are ignored.
                            if (st.countTokens() >= 4 && st.nextToken().equals("1")) {
                                showAd(st.nextToken(), st.nextToken(), st.nextToken());
                            }
                        }
                    });
                } catch (IOException e) {
                    // On an IOException the error is only logged, and the ad view is left as the
                    // layout has it.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    void showAd(String image, final String link, final String type) {
        ImageView IV_ads = (ImageView) findViewById(R.id.IV_ads);
        // The application context ties the load to the app rather than to this page.
        Glide.with(getApplicationContext()).load(image).fitCenter().into(IV_ads);
        IV_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type other than "web" or "app" leaves the click with no effect.
                if (type.equals("web")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } else if (type.equals("app")) {
                    try {
                        // For "app" the link is used as the package name in a store details URI.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)));
                    } catch (ActivityNotFoundException e) {
                        // Reached when no app handles the market scheme.
                        MyToast("هیچ مارکتی در گوشی شما نصب نیست", getApplicationContext());
                    }
                }
            }
        });
    }

    /**
     * Calls one of the server's counting pages off the main thread, when there is a network; the
     * reply is not read.
     */
    void send(final String page) {
        if (!new MyGlobals(getApplicationContext()).isNetworkConnected()) {
            // With no connection the call is dropped, not queued for later.
            return;
        }
        new Thread() {
            public void run() {
                try {
                    HttpURLConnection http = (HttpURLConnection) new URL("https://listing-site.example/android/" + page).openConnection();
                    http.setConnectTimeout(3000);
                    // Asking for the response code is what sends the request; the connect timeout
                    // is 3 seconds.
                    http.getResponseCode();
                    http.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_report, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Built for every selected item, the current_link extra encoded as one query value.
        String report = "report.php?hash=YOUR_API_HASH&type=channel&current_link=" + Uri.encode(getIntent().getStringExtra("current_link"));
        if (id == R.id.menu_report_bad) {
            // report_type names the kind of report: "mohtava" for this item, "link" for the item
            // below.
            send(report + "&report_type=mohtava");
            MyToast("گزارش شما ارسال شد", getApplicationContext());
            return true;
        }
        if (id == R.id.menu_report_link) {
            send(report + "&report_type=link");
            MyToast("گزارش شما ارسال شد", getApplicationContext());
            return true;
        }
        if (id == R.id.menu_share) {
            Intent i = new Intent(Intent.ACTION_SEND);
            // e.g. under Messenger.TELEGRAM the second line ends in telegram/, then catg_en, a
            // slash and channel.
            i.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("title_fa") + "\n" + "https://listing-site.example/"
                    + messenger().key + "/" + getIntent().getStringExtra("catg_en") + "/" + getIntent().getStringExtra("channel"));
            i.setType("text/plain");
            startActivity(i);
            return true;
        }
        if (id == R.id.action_search_channel) {
            startActivity(new Intent(this, messenger().searchActivity));
            return true;
        }
        // Items not handled here, such as the home button, go to the parent.
        return super.onOptionsItemSelected(item);
    }
}
