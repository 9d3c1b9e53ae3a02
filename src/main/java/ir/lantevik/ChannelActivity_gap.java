/*
 * Shows one channel's details, passed in through intent extras, and lets the user open, report or
 * share that channel. onCreate configures the font interceptor before inflating the layout,
 * records analytics hits, fills the views from the extras, starts a page-view request and starts a
 * background thread that loads an optional ad banner. Network requests run off the main thread,
 * either in AsyncTask subclasses or in a raw Thread, and the ad thread posts its view changes back
 * with runOnUiThread. The menu and the two click handlers read the same extras again through
 * getIntent(), so the launching intent is the state all parts share.
 */
package ir.lantevik;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.StringTokenizer;

public class ChannelActivity_gap extends AppCompatActivity {

    /**
     * Public because the anonymous Glide listener in onCreate hides it once the thumbnail request
     * ends in either success or failure.
     */
    public ProgressBar progressBar;
    public CircleImageView thumbnail;
    TextView TV_catg_fa, TV_date_fa, TV_info_text, textViewName, TV_ch_view;
    ImageView IV_ads, IV_vije_star_2;
    Button BTN_ch_link;
    Context contex;
    /**
     * Taken from the application object in onCreate and used by sendScreenName, so it must be set
     * before that call.
     */
    private Tracker mTracker;
    private FirebaseAnalytics mFirebaseAnalytics;
    private final static String TAG = "ChannelActivity_gap";

    CustomTabsClient mCustomTabsClient;
    CustomTabsServiceConnection mCustomTabsServiceConnection;
    CustomTabsIntent mCustomTabsIntent;
    CustomTabsSession mCustomTabsSession;
    final String CUSTOM_TAB_PACKAGE_NAME = "com.android.chrome";
    /**
     * Static, so one GoogleAnalytics instance and one lazily built tracker are shared by every
     * instance of this activity.
     */
    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;



    /**
     * Wrapping the base context lets the ViewPump interceptors configured in onCreate restyle the
     * views when they are inflated.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    protected void onCreate(Bundle savedInstanceState) {




        super.onCreate(savedInstanceState);

        // This sets the process-wide ViewPump configuration, which applies to views inflated after
        // this call, so the layout comes after it. attachBaseContext only wraps the context so
        // that the interceptors get a chance to run.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Iransans_LightExpanded.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_channel_gap);

        //***********************************Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // One SELECT_CONTENT event per creation, with the activity name as its content type.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ChannelActivity_gap" );

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        mFirebaseAnalytics.setUserProperty("setUserProperty","Channel gap");
//****************************Google Analytics
        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        // The cast requires the manifest's application class to be AnalyticsApplication; any other
        // Application subclass would make it fail here.
        mTracker = application.getDefaultTracker();
        sAnalytics = GoogleAnalytics.getInstance(this);

        // If the title_fa extra is missing, string concatenation yields the screen name "Channel
        // Activity: null" rather than failing.
        sendScreenName("Channel Activity: " + getIntent().getStringExtra("title_fa"));


        // setStatusBarColor exists only from API 21. The status bar color takes effect only when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so the flag is added first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#7850d5"));
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar installed just above, so setSupportActionBar
        // must run before these calls.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        TextView myTitle = (TextView) findViewById(R.id.title_text);
        myTitle.setText("مای چنلز");


        // Built once and reused by btn_link_onclick and onC_security to open web pages in a custom
        // tab with the purple toolbar.
        mCustomTabsIntent = new CustomTabsIntent.Builder(mCustomTabsSession)
                .setShowTitle(true)
                .setToolbarColor(Color.parseColor("#7850d5"))
                .build();

        //**********body**********

        IV_ads = (ImageView)findViewById(R.id.IV_ads);
        IV_vije_star_2 = (ImageView)findViewById(R.id.IV_vije_star_2);
        TV_catg_fa = (TextView) findViewById(R.id.TV_ch_catg_fa);
        TV_date_fa = (TextView) findViewById(R.id.TV_date_fa);
        TV_info_text = (TextView) findViewById(R.id.TV_info_text);
        textViewName = (TextView) findViewById(R.id.textViewName);
        TV_ch_view = (TextView) findViewById(R.id.TV_ch_view);
        BTN_ch_link = (Button) findViewById(R.id.BTN_ch_link);


        // Each extra is a String; a missing one yields null, and setText then shows empty text.
        String title_fa=  getIntent().getStringExtra("title_fa");
        String catg_fa=  getIntent().getStringExtra("catg_fa");
        String image=  getIntent().getStringExtra("image");
        String date_fa=  getIntent().getStringExtra("date_fa");
        String vije=  getIntent().getStringExtra("vije");
        String info_text=  getIntent().getStringExtra("info_text");
        String view_ch=  getIntent().getStringExtra("view_ch");

        progressBar = (ProgressBar) findViewById(R.id.progress);
        thumbnail = (CircleImageView) findViewById(R.id.thumbnail);

        // The thumbnail loads asynchronously from the image extra, and the error drawable is used
        // when loading fails. The progress spinner stays visible until one of the two callbacks
        // below runs.
        Glide.with(this)
                .load(image)
                .error(R.drawable.ic_img)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on with its default handling, which places
                        // the error drawable into the thumbnail.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);

                        // False again, so Glide still sets the loaded drawable on the thumbnail
                        // itself.
                        return false;
                    }
                })
                .into(thumbnail);

        TV_catg_fa.setText(catg_fa);
        TV_date_fa.setText(date_fa);
        TV_info_text.setText(info_text);
        textViewName.setText(title_fa);
        TV_ch_view.setText(view_ch);
        // Expects the vije extra to be present, since equals is called on it. Only the exact
        // string "1" shows the star, and INVISIBLE keeps its space in the layout.
        if (vije.equals("1")){
            IV_vije_star_2.setVisibility(View.VISIBLE);
        }else {
            IV_vije_star_2.setVisibility(View.INVISIBLE);
        }

        // Fire-and-forget: the result of the page-view request is never read here.
        PageViewIncrease pageViewIncrease = new PageViewIncrease();
        pageViewIncrease.execute();

                    // Load the ad banner; the server answers "show*image*link*type"
                    new Thread() {
                        // Runs on a worker thread because Android refuses network access on the
                        // main thread. Every view change is deferred to the runOnUiThread block
                        // below.
                        public void run() {
                            HttpURLConnection url_conn;
                            try {
                                URL url = new URL("https://catalog-site.example/android/ads_app.php");
                                url_conn = (HttpURLConnection) url.openConnection();
                                url_conn.setRequestMethod("GET");
                                url_conn.connect();
                                InputStream inputStream = url_conn.getInputStream();
                                final ByteArrayOutputStream output = new ByteArrayOutputStream();
                                // The reply is read to its end, however many reads it takes.
                                byte[] buffer = new byte[1024];
                                for (int n; (n = inputStream.read(buffer)) > 0; ) {
                                    output.write(buffer, 0, n);
                                }
                                // The reply has been fully buffered by this point, so the
                                // connection can be released before parsing.
                                url_conn.disconnect();


                                // Views may only be touched on the main thread, so parsing and
                                // binding the banner happen in this posted Runnable.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String ads_string = output.toString().trim();
                                        String delims = "*";
                                        // StringTokenizer merges consecutive delimiters, so an
                                        // empty field makes the later fields shift left. For
                                        // example, "1**x*web" yields only three tokens, and a
                                        // reply of fewer than four shows no banner.
                                        StringTokenizer tokens = new StringTokenizer(ads_string, delims);
                                        if (tokens.countTokens() < 4) {
                                            return;
                                        }
                                        // Fields are read strictly in order. For example,
                                        // "1*img*pkg*app" gives status "1", image "img", link
                                        // "pkg" and type "app", and any tokens past the fourth are
                                        // ignored.
                                        final String html_ads_status = tokens.nextToken();
                                        final String html_ads_img = tokens.nextToken();
                                        final String html_ads_link = tokens.nextToken();
                                        final String html_ads_type = tokens.nextToken();
                                        // Any status other than "1" leaves IV_ads empty and
                                        // without a click listener.
                                        if (html_ads_status.equals("1")) {
                                            Glide.with(getApplicationContext()).load(html_ads_img)
                                                    .fitCenter()
                                                    .into(IV_ads);

                                            IV_ads.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // With type "web" the link is opened as a URI. With
                                                    // type "app" it is treated as a package name for a
                                                    // store page. Any other type makes the click do
                                                    // nothing.
                                                    if (html_ads_type.equals("web")){
                                                        Intent i_web_ads = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(html_ads_link));
                                                        startActivity(i_web_ads);
                                                    }else if (html_ads_type.equals("app")){

                                                        try {
                                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + html_ads_link)));
                                                        } catch (ActivityNotFoundException anfe) {
                                                            MyToast("هیچ مارکتی در گوشی شما نصب نیست", getApplicationContext());
                                                        }
                                                    }
                                                }
                                            });
                                        }

                                        try {
                                            // The buffer is closed only after its text has been
                                            // taken above, which is why the close happens inside
                                            // the Runnable rather than on the worker thread.
                                            output.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });


                            } catch (MalformedURLException e) {
                                // Each network failure is only logged, so no Runnable is posted
                                // and the banner stays empty.
                                e.printStackTrace();
                            } catch (ProtocolException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();


    }


    public void btn_link_onclick(View view) {
        String current_link =  getIntent().getStringExtra("current_link");
        getIntent().getStringExtra("have_joinchat");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("gap://@"+current_link)));
        } catch (ActivityNotFoundException anfe) {
            MyToast("گپ در گوشی شما نصب نیست", getApplicationContext());
            // The web fallback uses the same current_link value as the deep link, appended as a
            // path after the site root.
            mCustomTabsIntent.launchUrl(ChannelActivity_gap.this, Uri.parse("https://gap.im/"+current_link));
        }
    }

    /**
     * Sends a "link" report for the current channel and yields true only when the server answers
     * HTTP 200. Offline devices and failures yield false.
     */
    private class my_report_link extends AsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... aurl_temp) {// Async Method
            getIntent().getStringExtra("channel");
            String current_link =  getIntent().getStringExtra("current_link");


            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null with no network, so the request is skipped
            // entirely when offline.
            if (netInfo != null && netInfo.isConnected()) {

                URL web_url;
                try {


                    // Uri.encode escapes reserved characters in current_link so they cannot split
                    // or end the query string.
                    web_url = new URL("https://catalog-site.example/android/report.php?hash=YOUR_API_HASH&type=channel&current_link=" + Uri.encode(current_link) + "&report_type=link");
                    HttpURLConnection url_conn = (HttpURLConnection) web_url.openConnection();
                    // The 3000 ms limit applies only to establishing the connection. Reading the
                    // status line uses the default read timeout.
                    url_conn.setConnectTimeout(3000);
                    url_conn.connect();

                    // getResponseCode waits for the server's status line; the body is never read.
                    int http_code = url_conn.getResponseCode();
                    url_conn.disconnect();
                    if (http_code == HttpURLConnection.HTTP_OK) {
                        return true;
                    } else {
                        return false;
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached when offline, or when a MalformedURLException or IOException was caught
            // above.
            return false;
        }
    }

    /**
     * Same flow as my_report_link, but the query sends report_type=mohtava.
     */
    private class my_report_mohtava extends AsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... aurl_temp) {// Async Method
            getIntent().getStringExtra("channel");
            String current_link =  getIntent().getStringExtra("current_link");


            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {

                URL web_url;
                try {


                    web_url = new URL("https://catalog-site.example/android/report.php?hash=YOUR_API_HASH&type=channel&current_link=" + Uri.encode(current_link) + "&report_type=mohtava");
                    HttpURLConnection url_conn = (HttpURLConnection) web_url.openConnection();
                    url_conn.setConnectTimeout(3000);
                    url_conn.connect();

                    int http_code = url_conn.getResponseCode();
                    url_conn.disconnect();
                    if (http_code == HttpURLConnection.HTTP_OK) {
                        return true;
                    } else {
                        return false;
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    }

    /**
     * Opens a fixed article page of the catalog site in the shared custom tab.
     */
    public void onC_security(View view) {
        mCustomTabsIntent.launchUrl(ChannelActivity_gap.this, Uri.parse("https://catalog-site.example/blog/نکات-امنیتی-در-تلگرام"));

    }

    /**
     * Asks the server to count one view of the channel named by the channel extra. It follows the
     * same offline check, timeout and HTTP 200 rule as the report tasks.
     */
    private class PageViewIncrease extends AsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... aurl_temp) {// Async Method
            String channel =  getIntent().getStringExtra("channel");

            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {

                URL web_url;
                try {


                    web_url = new URL("https://catalog-site.example/android/page_view.php?hash=YOUR_API_HASH&chtype=4&channel="+Uri.encode(channel));
                    HttpURLConnection url_conn = (HttpURLConnection) web_url.openConnection();
                    url_conn.setConnectTimeout(3000);
                    url_conn.connect();

                    int http_code = url_conn.getResponseCode();
                    url_conn.disconnect();
                    if (http_code == HttpURLConnection.HTTP_OK) {
                        return true;
                    } else {
                        return false;
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    }

    /**
     * Creates a new Typeface from the bundled asset on each call and applies it to the given view.
     */
    public void prepareTextView(TextView view) {
        // setting typeface (font)
        Typeface typeface = Typeface.createFromAsset(view.getContext().getAssets(),
                "fonts/Iransans_Expanded.ttf");
        view.setTypeface(typeface);

    }

    /**
     * Shows a long toast whose message text is resized to 13 and set in the app's font. It relies
     * on the toast's default view being a LinearLayout whose first child is the message TextView.
     */
    public void MyToast(String message, Context Context) {
        Toast toast = Toast.makeText(Context, message, Toast.LENGTH_LONG);
        LinearLayout linearLayout = (LinearLayout) toast.getView();
        TextView messageTextView = (TextView) linearLayout.getChildAt(0);
        messageTextView.setTextSize(13);
        prepareTextView(messageTextView);
        toast.show();

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates the report menu, which holds the report, share and search items handled below.
        inflater.inflate(R.menu.menu_report, menu);

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //respond to menu item selection
        if (id == android.R.id.home) {

            // The toolbar's home arrow simply closes this screen.
            finish();
            return true;
        }
        if (id == R.id.menu_report_bad) {
            my_report_mohtava my_report_mohtava = new my_report_mohtava();
            my_report_mohtava.execute();
            // The confirmation toast appears as soon as the task starts, before its request
            // finishes and whatever its result.
            MyToast("گزارش شما ارسال شد", getApplicationContext());
        }

        // Same pattern as the content report, but the menu_report_link item starts my_report_link
        // instead.
        if (id == R.id.menu_report_link) {

            my_report_link my_report_link = new my_report_link();
            my_report_link.execute();
            MyToast("گزارش شما ارسال شد", getApplicationContext());

        }
        // Shares plain text made of the title, a newline and a catalog page path ending in
        // /gap/<catg_en>/<channel>. For title "X", category "news" and channel "abc", the path
        // ends in /gap/news/abc.
        if (id == R.id.menu_share) {
            String ch_title_fa =  getIntent().getStringExtra("title_fa");
            String ch_catg_en =  getIntent().getStringExtra("catg_en");
            String ch_channel =  getIntent().getStringExtra("channel");
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, ch_title_fa + "\nhttps://catalog-site.example/gap/" + ch_catg_en + "/" + ch_channel);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
        // Only this branch and the home branch return true. The report and share branches fall
        // through to the superclass call.
        if (id == R.id.action_search_channel) {
            startActivity(new Intent(this, SearchActivity_gap.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends one screen-view hit under the given name, followed by an event with category "Action"
     * and action "Share", on the activity's tracker.
     */
    private void sendScreenName(String name) {
        Log.i(TAG, "Setting screen name: " + name);
        mTracker.setScreenName(name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Share")
                .build());
    }

    /**
     * Lazily builds the shared tracker from the global_tracker XML. Synchronization ensures that
     * concurrent first calls create only one tracker, and sAnalytics must already have been set in
     * onCreate.
     */
    synchronized public Tracker getDefaultTracker() {
        if (sTracker == null) {

            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }

        return sTracker;
    }
}
