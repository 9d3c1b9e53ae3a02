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

public class ChannelActivity_soroush extends AppCompatActivity {

    private static final String TAG = "ChannelActivity_soroush";
    private FirebaseAnalytics mFirebaseAnalytics;
    private Tracker mTracker;
    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping lets ViewPump take part in inflation; the Calligraphy interceptor it applies is
        // installed later by ViewPump.init in onCreate, which runs before setContentView, so the
        // layout still gets the default font.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    TextView TV_catg_fa , TV_date_fa , TV_info_text ,textViewName , TV_ch_view;
    Button BTN_ch_link;
    public CircleImageView thumbnail;
    public ProgressBar progressBar;
    ImageView IV_vije_star_2 , IV_ads ;
    CustomTabsIntent mCustomTabsIntent;

    CustomTabsServiceConnection mCustomTabsServiceConnection;
    CustomTabsSession mCustomTabsSession;
    CustomTabsClient mCustomTabsClient;

    Context contex;
    final String CUSTOM_TAB_PACKAGE_NAME = "com.android.chrome";




    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // font style, set before the layout is inflated
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Iransans_LightExpanded.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        // Every findViewById call below depends on this layout being set first.
        setContentView(R.layout.activity_channel_soroush);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Each time this screen is created it logs one SELECT_CONTENT event whose content type is
        // this class's name, and it sets a fixed user property value.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ChannelActivity_soroush");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        mFirebaseAnalytics.setUserProperty("setUserProperty", "Channel soroush");

        // google analytic set
        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        // This tracker comes from the application's getDefaultTracker and not from this class's
        // own method; sendScreenName uses it, so it must be set before the call below.
        mTracker = application.getDefaultTracker();

        // Obtain the shared instance of GoogleAnalytics
        sAnalytics = GoogleAnalytics.getInstance(this);

        // The screen name is built from the "title_fa" extra; if that extra is absent, string
        // concatenation yields "Channel Activity: null".
        sendScreenName("Channel Activity: " + getIntent().getStringExtra("title_fa"));

        // setStatusBarColor exists only from API 21. The FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag is
        // needed for the window to paint the status bar in that color.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#1d7692"));
        }

        //toolbar custom
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The home button is handled in onOptionsItemSelected, where android.R.id.home finishes
        // the activity.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        TextView textView_title_toolbar = (TextView) findViewById(R.id.title_text);
        textView_title_toolbar.setText("مای چنلز");

        // creat Custom Tabs
        mCustomTabsIntent = new CustomTabsIntent.Builder(mCustomTabsSession)
                .setShowTitle(true)
                .setToolbarColor(Color.parseColor("#1d7692"))
                .build();

        IV_ads = (ImageView) findViewById(R.id.IV_ads);

        //vije star view
        IV_vije_star_2 = (ImageView) findViewById(R.id.IV_vije_star_2);

        TV_catg_fa = (TextView) findViewById(R.id.TV_ch_catg_fa);
        TV_date_fa = (TextView) findViewById(R.id.TV_date_fa);
        TV_info_text = (TextView) findViewById(R.id.TV_info_text);
        textViewName = (TextView) findViewById(R.id.textViewName);
        TV_ch_view = (TextView) findViewById(R.id.TV_ch_view);
        BTN_ch_link = (Button) findViewById(R.id.BTN_ch_link);

        //recive datas

        String title_fa = getIntent().getStringExtra("title_fa");
        String catg_fa = getIntent().getStringExtra("catg_fa");
        String image = getIntent().getStringExtra("image");
        String date_fa = getIntent().getStringExtra("date_fa");
        String vije = getIntent().getStringExtra("vije");
        String info_text = getIntent().getStringExtra("info_text");
        String view_ch = getIntent().getStringExtra("view_ch");

        progressBar = (ProgressBar) findViewById(R.id.progress);
        thumbnail = (CircleImageView) findViewById(R.id.thumbnail);

        // push image to imageview

        Glide.with(this).load(image).error(R.drawable.ic_img).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(thumbnail);

        TV_catg_fa.setText(catg_fa);
        TV_date_fa.setText(date_fa);
        TV_info_text.setText(info_text);
        textViewName.setText(title_fa);
        TV_ch_view.setText(view_ch);

        // Only the exact string "1" shows the star. INVISIBLE still reserves the star's space in
        // the layout, unlike GONE.
        if (vije.equals("1")) {
            IV_vije_star_2.setVisibility(View.VISIBLE);
        }else{
            IV_vije_star_2.setVisibility(View.INVISIBLE);
        }


        // The task makes its request off the main thread. It has no onPostExecute, so its Boolean
        // result is discarded and the screen does not depend on it.
        PageViewIncrease PageViewIncrease = new PageViewIncrease();
        PageViewIncrease.execute();


        // load the ad banner: "switch*image*link*type"
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL("https://catalog-host.example/android/ads_app.php");
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                    urlConnection.setRequestMethod("GET");
                    urlConnection.connect();
                    InputStream inputStream = urlConnection.getInputStream();

                    final ByteArrayOutputStream bo = new ByteArrayOutputStream();
                    int j;
                    byte[] ba = new byte[1024];

                    // Reads until the reply ends, keeping just the bytes each read returns.
                    while ((j = inputStream.read(ba)) > 0) {
                        bo.write(ba, 0, j);
                    }
                    // The whole reply is already buffered in bo, so the connection can be closed
                    // before parsing.
                    urlConnection.disconnect();
                    // Parsing runs here because it ends in view calls (Glide into IV_ads,
                    // setOnClickListener), and those must run on the UI thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            String ads_string = bo.toString().trim();
                            // Four tokens are needed; a reply of fewer shows no banner. Empty
                            // fields are skipped: "1**x*web" yields three tokens.
                            StringTokenizer tokens = new StringTokenizer(ads_string, "*");
                            if (tokens.countTokens() < 4) {
                                return;
                            }
                            // The fields are read in order: switch, image URL, link, type. Any
                            // tokens after the fourth are ignored.
                            String html_ads_swich = tokens.nextToken();
                            String html_ads_img = tokens.nextToken();
                            final String html_ads_link = tokens.nextToken();
                            final String html_ads_type = tokens.nextToken();

                            // Any switch value other than "1" leaves IV_ads empty and without a
                            // click listener.
                            if (html_ads_swich.equals("1")) {
                                Glide.with(getApplicationContext()).load(html_ads_img).fitCenter().into(IV_ads);
                                IV_ads.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        if (html_ads_type.equals("web")) {
                                            Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(html_ads_link));
                                            startActivity(i);
                                        } else if (html_ads_type.equals("app")) {
                                            try {
                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + html_ads_link));
                                                startActivity(intent);
                                            } catch (android.content.ActivityNotFoundException anfe) {
                                                MyToast("هیچ مارکتی در گوشی شما نصب نیست", getApplicationContext());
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
                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    public void btn_link_onclick (View view) {
        String current_link = getIntent().getStringExtra("current_link");
        getIntent().getStringExtra("have_joinchat");


        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("soroush://channel/" + current_link));
            startActivity(i);
        } catch (android.content.ActivityNotFoundException anfe) {
            MyToast("سروش در گوشی شما نصب نیست", getApplicationContext());
            mCustomTabsIntent.launchUrl(ChannelActivity_soroush.this, Uri.parse("https://sapp.ir/" + current_link));
        }
    }


    /**
     * Opens a fixed blog page in the same Custom Tab intent built in onCreate.
     */
    public void onC_security(View view) {
        mCustomTabsIntent.launchUrl(ChannelActivity_soroush.this, Uri.parse("https://catalog-host.example/blog/نکات-امنیتی-در-تلگرام"));
    }


    //font toast
    public void prepareTextView(TextView tv) {
        Typeface tf = Typeface.createFromAsset(tv.getContext().getAssets(), "fonts/Iransans_Expanded.ttf");
        tv.setTypeface(tf);
    }

    //Toast maker
    public void MyToast(String s, Context context) {
        Toast toast = Toast.makeText(context, s, Toast.LENGTH_LONG);
        LinearLayout group = (LinearLayout) toast.getView();
        TextView messageTextView = (TextView) group.getChildAt(0);
        messageTextView.setTextSize(13);
        prepareTextView(messageTextView);
        toast.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_report, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }


        // The report task is only started. The toast appears at once and does not wait for the
        // task's result.
        if (id == R.id.menu_report_bad) {
            my_report_mohtava my_report_mohtava = new my_report_mohtava();
            my_report_mohtava.execute();
            MyToast("گزارش شما ارسال شد", getApplicationContext());
        }

        // Works like the content report, but the task sends report_type=link.
        if (id == R.id.menu_report_link) {
            my_report_link my_report_link= new my_report_link();
            my_report_link.execute();
            MyToast("گزارش شما ارسال شد", getApplicationContext());



        }

        if (id == R.id.menu_share) {

            String title_fa = getIntent().getStringExtra("title_fa");
            String catg_en = getIntent().getStringExtra("catg_en");
            String channel = getIntent().getStringExtra("channel");

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The shared text is the title, a newline, then the catalog's soroush web path with
            // catg_en and channel appended. For example, catg_en "news" and channel "abc" end the
            // link in "/soroush/news/abc".
            sendIntent.putExtra(Intent.EXTRA_TEXT, title_fa + "\nhttps://catalog-host.example/soroush/" + catg_en + "/" + channel);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }


        // This branch returns true. The report and share branches fall through to the superclass
        // call instead.
        if (id == R.id.action_search_channel) {

            Intent activity_search_channel = new Intent(this, SearchActivity_soroush.class);
            startActivity(activity_search_channel);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /****
     ================================================ Googleanalytic Method ========================================================
     ****/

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
     * Provides the entry point to Google Analytics.
     *
     * @return The default tracker instance.
     */
    public synchronized Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }
        return sTracker;
    }




    // Report AsyncTasks  ================================================================================
    private class my_report_mohtava extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(final String... strings) {

            getIntent().getStringExtra("channel");
            String current_link = getIntent().getStringExtra("current_link");

            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, so the null test must
            // come before isConnected.
            if (ni == null || !ni.isConnected()) {
                return false;
            } else { // if we are connected to a net
                try {
                    // Uri.encode escapes the link so its characters cannot break the query string;
                    // for example, "a b&c" becomes "a%20b%26c".
                    URL url = new URL("https://catalog-host.example/android/report.php?hash=YOUR_API_HASH&type=channel&current_link=" + Uri.encode(current_link) + "&report_type=mohtava");

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Only the connect phase is limited to 3000 ms; the read timeout is left at
                    // its default.
                    conn.setConnectTimeout(3000);
                    conn.connect();
                    // getResponseCode sends the request and reads the status line. The response
                    // body is never read.
                    int code = conn.getResponseCode();
                    conn.disconnect();
                    if (code == HttpURLConnection.HTTP_OK) {
                        return true;
                    }
                } catch (MalformedURLException ex) {
                    ex.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return false;
            }
        }
    }

    /**
     * Same flow as my_report_mohtava, except the query sends report_type=link.
     */
    private class my_report_link extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(final String... strings) {

            getIntent().getStringExtra("channel");
            String current_link = getIntent().getStringExtra("current_link");

            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null || !ni.isConnected()) {
                return false;
            } else { // if we are connected to a net
                try {
                    URL url = new URL("https://catalog-host.example/android/report.php?hash=YOUR_API_HASH&type=channel&current_link=" + Uri.encode(current_link) + "&report_type=link");

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(3000);
                    conn.connect();
                    int code = conn.getResponseCode();
                    conn.disconnect();
                    if (code == HttpURLConnection.HTTP_OK) {
                        return true;
                    }
                } catch (MalformedURLException ex) {
                    ex.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return false;
            }
        }
    }

    // Page view Increase AsyncTask  ================================================================================
    private class PageViewIncrease extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(final String... strings) {

            String channel = getIntent().getStringExtra("channel");

            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null || !ni.isConnected()) {
                return false;
            } else { // if we are connected to a net
                try {
                    URL url = new URL("https://catalog-host.example/android/page_view.php?hash=YOUR_API_HASH&chtype=2&channel=" + Uri.encode(channel));

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(3000);
                    conn.connect();
                    int code = conn.getResponseCode();
                    conn.disconnect();
                    if (code == HttpURLConnection.HTTP_OK) {
                        return true;
                    }
                } catch (MalformedURLException ex) {
                    ex.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return false;
            }
        }
    }

}
