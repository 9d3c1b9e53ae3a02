/*
 * Shows one channel listing whose fields all come from the launching Intent's extras, and gives
 * the user ways to open, share or report that channel. onCreate installs the font setup, logs
 * Firebase and Analytics hits, fills the views, and starts two background jobs: a page-view
 * request and a plain thread that fetches an ad banner and binds it back on the UI thread. The
 * channel button tries the messaging app's own URI scheme first and falls back to a custom tab.
 * Menu items start fire-and-forget report tasks, a share chooser or the search screen, and each
 * task reads its ids from the same Intent.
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

/**
 * Expects string extras named title_fa, catg_fa, image, date_fa, vije, info_text, view_ch,
 * channel, current_link and catg_en on its Intent; several methods read them again from
 * getIntent() rather than caching them.
 */
public class ChannelActivity_eitaa extends AppCompatActivity {
    /**
     * Public because the anonymous Glide listener inside onCreate hides progressBar once loading
     * ends, whether it succeeded or failed.
     */
    public CircleImageView thumbnail;
    public ProgressBar progressBar;
    TextView TV_catg_fa, TV_ch_view,textViewName,TV_date_fa,TV_info_text;
    ImageView IV_vije_star_2,IV_ads;
    Context contex;
    final String CUSTOM_TAB_PACKAGE_NAME = "com.android.chrome";
    CustomTabsClient mCustomTabsClient;
    /**
     * Built once in onCreate and reused by btn_link_onclick and onC_security, so those handlers
     * only work after onCreate has run.
     */
    CustomTabsIntent mCustomTabsIntent;
    Button BTN_ch_link;
    CustomTabsSession mCustomTabsSession;
    CustomTabsServiceConnection mCustomTabsServiceConnection;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Tracker mTracker;
    private static final String TAG = "ChannelActivity_eitaa";
    /**
     * Static and assigned in onCreate; getDefaultTracker dereferences it, so that method must not
     * run before some instance's onCreate.
     */
    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context is what lets ViewPump interceptors see inflation for this
        // activity; without it the font config set in onCreate would not reach these views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView so the default font already applies when the layout is
        // inflated. It runs on every creation of this activity and replaces the process-wide
        // ViewPump configuration each time.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Iransans_LightExpanded.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_channel_eitaa);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Marks the Firebase select_content event with this screen's class name, so these hits can
        // be told apart from those of other listing screens.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"ChannelActivity_eitaa");

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,params);

        mFirebaseAnalytics.setUserProperty("setUserProperty","Channel eitaa");
        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        // mTracker has to be set before sendScreenName below, which calls methods on it directly.
        mTracker = application.getDefaultTracker();

        sAnalytics = GoogleAnalytics.getInstance(this);
        // If the title_fa extra is absent, the concatenation yields the literal text null in the
        // screen name rather than failing.
        sendScreenName("Channel Activity: " + getIntent().getStringExtra("title_fa"));

        // Window.setStatusBarColor only exists from API 21, hence the version guard; older devices
        // keep the theme's status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

            Window window = getWindow();

            // Let the window draw the status bar background.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // set status bar color
            window.setStatusBarColor(Color.parseColor("#f27e09"));
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Installing the toolbar as the support action bar is what makes getSupportActionBar
        // return non-null on the next lines, and routes the back arrow to android.R.id.home in
        // onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        TextView mTitle = (TextView) findViewById(R.id.title_text);
        mTitle.setText("مای چنلز");
        // The toolbar color here matches the status bar color set above, so pages opened in a
        // custom tab keep the same look.
        mCustomTabsIntent = new CustomTabsIntent.Builder(mCustomTabsSession)
                .setShowTitle(true)
                .setToolbarColor(Color.parseColor("#f27e09")).build();
        IV_ads = (ImageView) findViewById(R.id.IV_ads);
        IV_vije_star_2 = (ImageView) findViewById(R.id.IV_vije_star_2);
        TV_catg_fa = (TextView) findViewById(R.id.TV_ch_catg_fa);
        TV_date_fa = (TextView) findViewById(R.id.TV_date_fa);
        TV_info_text = (TextView) findViewById(R.id.TV_info_text);
        textViewName = (TextView) findViewById(R.id.textViewName);
        TV_ch_view = (TextView) findViewById(R.id.TV_ch_view);
        BTN_ch_link = (Button) findViewById(R.id.BTN_ch_link);

        final String title = getIntent().getStringExtra("title_fa");
        final String catg = getIntent().getStringExtra("catg_fa");
        final String image = getIntent().getStringExtra("image");
        final String date_fa = getIntent().getStringExtra("date_fa");
        final String vije = getIntent().getStringExtra("vije");
        final String info_text = getIntent().getStringExtra("info_text");
        final String view_ch = getIntent().getStringExtra("view_ch");

        progressBar = (ProgressBar) findViewById(R.id.progress);
        thumbnail = (CircleImageView) findViewById(R.id.thumbnail);

        // Both listener callbacks return false, so Glide still does its own work: showing the
        // error drawable on failure or setting the image on success, while the listener only hides
        // the spinner.
        Glide.with(this)
                .load(image)
                .error(R.drawable.ic_img)
                .listener(new RequestListener<String, GlideDrawable>() {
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

        TV_catg_fa.setText(catg);
        TV_date_fa.setText(date_fa);
        TV_info_text.setText(info_text);
        textViewName.setText(title);
        TV_ch_view.setText(view_ch);

        // A value of 1 shows the star; any other value hides it with INVISIBLE, which keeps its
        // layout space so neighbouring views do not shift.
        if(vije.equals("1")){
            IV_vije_star_2.setVisibility(View.VISIBLE);
        }else{
            IV_vije_star_2.setVisibility(View.INVISIBLE);
        }


        // A new task runs on each onCreate, so recreating the activity, as on a rotation by
        // default, sends the page-view request again.
        PageViewIncrease pageViewIncrease = new PageViewIncrease();
        pageViewIncrease.execute();

        // load ads
        new Thread() {
            public void run() {
                try{
                    URL url = new URL("https://listing-site.example/android/ads_app.php");
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.connect();
                    InputStream inputStream = httpURLConnection.getInputStream();
                    final ByteArrayOutputStream bo = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    // read returns -1 at end of stream; the loop appends every chunk until then,
                    // building the whole reply in memory.
                    for (int n; (n = inputStream.read(buffer)) > 0; ) {
                        bo.write(buffer, 0, n);
                    }
                    httpURLConnection.disconnect();


                    // Views may only be touched on the UI thread, so parsing and binding the
                    // banner are posted there with the bytes already collected.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // response format: status*image*link*type
                            String html_code = bo.toString().trim();
                            // StringTokenizer skips empty fields, so "1**x*web" yields only three
                            // tokens. A reply of fewer than four tokens shows no banner.
                            StringTokenizer st  = new StringTokenizer(html_code,"*");
                            if (st.countTokens() < 4) {
                                return;
                            }
                            // Example: a reply of 1*banner.png*com.example.app*app gives status 1,
                            // image banner.png, link com.example.app and type app; any tokens
                            // after the fourth are ignored.
                            String html_ads_status = st.nextToken();
                            String html_ads_image = st.nextToken();
                            final String html_ads_link = st.nextToken();
                            final String html_ads_type = st.nextToken();
                            // Only status 1 shows a banner; otherwise IV_ads keeps its layout
                            // image and gets no click listener.
                            if(html_ads_status.equals("1")){
                                // Using the application context ties this Glide request to the
                                // application's lifecycle instead of this activity's.
                                Glide.with(getApplicationContext()).load(html_ads_image)
                                        .fitCenter()
                                        .into(IV_ads);
                                IV_ads.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // For web the link is opened as a full URL; for app it is
                                        // treated as a package id inside a market details URI; any
                                        // other type makes a tap do nothing.
                                        if(html_ads_type.equals("web")){
                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(html_ads_link));
                                            startActivity(browserIntent);
                                        }else if(html_ads_type.equals("app")){
                                            try {
                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("market://details?id="+html_ads_link)));
                                            }catch (ActivityNotFoundException e){
                                                MyToast("هیچ مارکتی در گوشی شما نصب نیست",getApplicationContext());
                                            }
                                        }
                                    }
                                });
                            }
                            try {
                                bo.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }});
                }catch (MalformedURLException e) {
                    e.printStackTrace();
                }catch (ProtocolException e) {
                    e.printStackTrace();
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
                .start();

    }
    /**
     * Builds a resolve URI with current_link as the domain for the messaging app. If no activity
     * handles that scheme, startActivity throws, and the catch shows a toast and opens the
     * channel's public web page in the custom tab instead.
     */
    public void btn_link_onclick(final View v) {
        final String current_link = getIntent().getStringExtra("current_link");
        final String have_joinchat = getIntent().getStringExtra("have_joinchat");
        try {
            Intent eitaa_intent = new Intent(Intent.ACTION_VIEW,Uri.parse("et://resolve?domain="+current_link));
            startActivity(eitaa_intent);
        }catch (android.content.ActivityNotFoundException anfe) {
            MyToast("ایتا در گوشی شما نصب نیست",getApplicationContext());
            mCustomTabsIntent.launchUrl(ChannelActivity_eitaa.this,Uri.parse("https://eitaa.com/" + current_link));
        }
    }
    /**
     * Opens a fixed help page in the shared custom tab; it needs mCustomTabsIntent from onCreate.
     */
    public void onC_security(final View v){
        mCustomTabsIntent.launchUrl(this,Uri.parse("https://listing-site.example/blog/نکات-امنیتی-در-تلگرام"));
    }
    /**
     * Loads the typeface from assets on every call; MyToast uses it to give toast text the heavier
     * font weight.
     */
    public void prepareTextView (TextView tv) {
        final Typeface tf = Typeface.createFromAsset (tv.getContext().getAssets(), "fonts/Iransans_Expanded.ttf");
        tv.setTypeface (tf);
    }
    /**
     * Assumes the toast's default view is a LinearLayout whose first child is the message
     * TextView, then sets 13 sp text and the custom font before showing it for the long duration.
     */
    public void MyToast(String message,Context context)
    {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        TextView toastTV = (TextView) toastLayout.getChildAt(0);
        toastTV.setTextSize(13);
        prepareTextView(toastTV);
        toast.show();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_report, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home and search branches return true immediately; the report and share branches
        // fall through to the call to super at the end.
        int id = item.getItemId();

        if(id == android.R.id.home){
            finish();
            return true;
        }
        if(id== R.id.menu_report_bad){

            // The confirmation toast appears as soon as the task is queued, without waiting for
            // the request or reading its Boolean result.
            my_report_mohtava my_report_mohtava = new my_report_mohtava();
            my_report_mohtava.execute();
            MyToast("گزارش شما ارسال شد",getApplicationContext());
        }
        if(id== R.id.menu_report_link){
            my_report_link my_report_link = new my_report_link();
            my_report_link.execute();
            MyToast("گزارش شما ارسال شد",getApplicationContext());
        }
        if(id == R.id.menu_share){
            final String title_fa = getIntent().getStringExtra("title_fa");
            final String catg_en = getIntent().getStringExtra("catg_en");
            final String channel = getIntent().getStringExtra("channel");

            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);


            // Example: title X, catg_en news and channel abc give a share text of X on the first
            // line and, on the second, the site's eitaa path ending in news/abc.
            i.putExtra(Intent.EXTRA_TEXT, "" + title_fa + "\n" + "https://listing-site.example/eitaa/" + catg_en + "/" + channel);
            i.setType("text/plain");
            startActivity(i);
        }
        if (id == R.id.action_search_channel) {
            Intent intent = new Intent(this,SearchActivity_eitaa.class);
            startActivity(intent);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }
    /**
     * Sends a content report for current_link as a GET request. doInBackground returns true only
     * when a network is connected and the server answers HTTP 200; every other path returns false.
     */
    private class my_report_mohtava extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... f_url) {

            final String channel = getIntent().getStringExtra("channel");
            final String current_link = getIntent().getStringExtra("current_link");

            //get network info
            ConnectivityManager connectivityManager =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, which is why the null
            // check comes before isConnected.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();


            //check connection
            boolean is_conneted;

            if(networkInfo!=null && networkInfo.isConnected()){
                // Starting from false means any exception thrown below leaves the task's result as
                // false.
                is_conneted = false;
                //connection is available
                try {
                    //send the request
                    URL url = new URL("https://listing-site.example/android/report.php" +
                            "?hash=YOUR_API_HASH&type=channel&current_link="+Uri.encode(current_link)+"&report_type=mohtava");
                    HttpURLConnection httpURLConnection;
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    // Only the connect phase is bounded, at 3000 ms; no read timeout is set.
                    httpURLConnection.setConnectTimeout(3000);
                    httpURLConnection.connect();
                    //check connection status
                    int code = httpURLConnection.getResponseCode();
                    httpURLConnection.disconnect();
                    if(code== HttpURLConnection.HTTP_OK){
                        is_conneted = true;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }catch (IOException e) {
                    e.printStackTrace();
                }

            }else{
                is_conneted = false;
            }
            return is_conneted;
        }
    }
    /**
     * Same flow as my_report_mohtava, except the query carries report_type=link to report a bad
     * link rather than bad content.
     */
    private class my_report_link extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... f_url) {

            final String channel = getIntent().getStringExtra("channel");
            final String current_link = getIntent().getStringExtra("current_link");

            //get network info
            ConnectivityManager connectivityManager =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();


            //check connection
            boolean is_conneted;

            if(networkInfo!=null && networkInfo.isConnected()){
                is_conneted = false;
                //connection is available
                try {
                    //send the request
                    URL url = new URL("https://listing-site.example/android/report.php" +
                            "?hash=YOUR_API_HASH&type=channel&current_link="+Uri.encode(current_link)+"&report_type=link");
                    HttpURLConnection httpURLConnection;
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setConnectTimeout(3000);
                    httpURLConnection.connect();
                    //check connection status
                    int code = httpURLConnection.getResponseCode();
                    httpURLConnection.disconnect();
                    if(code== HttpURLConnection.HTTP_OK){
                        is_conneted = true;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }catch (IOException e) {
                    e.printStackTrace();
                }

            }else{
                is_conneted = false;
            }
            return is_conneted;
        }
    }
    /**
     * Sends one page-view hit for the channel extra using the same connectivity check, 3000 ms
     * connect timeout and HTTP 200 test as the report tasks.
     */
    private class PageViewIncrease extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... f_url) {

            final String channel = getIntent().getStringExtra("channel");

            //get network info
            ConnectivityManager connectivityManager =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();


            //check connection
            boolean is_conneted;

            if(networkInfo!=null && networkInfo.isConnected()){
                is_conneted = false;
                //connection is available
                try {
                    //send the request
                    URL url = new URL("https://listing-site.example/android/page_view.php" +
                            "?hash=YOUR_API_HASH&chtype=3&channel="+Uri.encode(channel));
                    HttpURLConnection httpURLConnection;
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setConnectTimeout(3000);
                    httpURLConnection.connect();
                    //check connection status
                    int code = httpURLConnection.getResponseCode();
                    httpURLConnection.disconnect();
                    if(code== HttpURLConnection.HTTP_OK){
                        is_conneted = true;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }catch (IOException e) {
                    e.printStackTrace();
                }

            }else{
                is_conneted = false;
            }
            return is_conneted;
        }
    }
    /**
     * Sets the screen name on mTracker, which the tracker keeps for the hits after it, then sends
     * a screen-view hit followed by an event hit with category Action and action Share.
     */
    private void sendScreenName(String screenName) {
        Log.i(TAG, "Setting screen name: " + screenName);

        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // event
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Share")
                .build());
    }

    /**
     * Creates the static tracker lazily from the XML config on first call and returns the same one
     * afterwards; it needs sAnalytics, which onCreate assigns.
     */
    synchronized public Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }
        return sTracker;
    }

}
