/*
 * Starts the app's landing screen, which shows one card per messenger section and lets a tap on a
 * card open that section's activity. onCreate sets fonts, status bar colour and analytics. It then
 * starts three background threads, for the version check, the server message and the list of cards
 * to show. Each thread reads its whole HTTP reply and then posts the result to the UI thread,
 * which may show the update or message dialog or reveal cards. The threads run independently, so
 * their results can arrive in any order.
 */
package ir.lantevik;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.cardview.widget.CardView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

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

public class IndexActivity extends AppCompatActivity {

    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press never exits.
     */
    private long mBackPressed;
    /**
     * Window in milliseconds within which a second back press leaves the app.
     */
    private static final int TIME_INTERVAL = 2000;

    private FirebaseAnalytics mFirebaseAnalytics;

    private static final String TAG = "IndexActivity";
    private Tracker mTracker;
    /**
     * Set in onCreate and read by getDefaultTracker, so that method needs onCreate to have run
     * first.
     */
    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;

    /**
     * Wraps the base context so that the interceptors given to ViewPump in onCreate apply when
     * layouts are inflated.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the default font and the attribute that overrides it per view for views inflated
        // through the ViewPump wrapper, so it comes before the layout.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Iransans_LightExpanded.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_index);

        // setStatusBarColor exists only from API 21; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set
        // for the colour to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#f5f5f5"));
        }

        // The offline dialog only offers a retry; the screen still goes on to start its requests,
        // which then fail on their own.
        MyGlobals myGlobals = new MyGlobals(this.getApplicationContext());
        if (!myGlobals.isNetworkConnected()) {
            ShowAlertDialog_online();
        }

        // Logs a select_content event tagged with this screen, then sets a user property, before
        // the classic tracker sends its hits.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("content_type", "IndexActivity");
        mFirebaseAnalytics.logEvent("select_content", params);

        mFirebaseAnalytics.setUserProperty("setUserProperty","index");

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        // The shared tracker comes from the application object, so this cast needs the manifest to
        // name AnalyticsApplication as the application class.
        mTracker = application.getDefaultTracker();
        sAnalytics = GoogleAnalytics.getInstance(this);
        sendScreenName("Index Activity");


        // Version check: the blocking network work runs off the UI thread, and only the dialog
        // decision is posted back to it.
        new Thread() {
            public void run() {
                try {
                    URL url = new URL("https://app-host.example/android/version.php");
                    HttpURLConnection http = (HttpURLConnection) url.openConnection();
                    http.setRequestMethod("GET");
                    http.connect();

                    // HttpURLConnection throws IOException here for error status codes, so a
                    // failed request ends in the catch blocks below and shows nothing.
                    InputStream input = http.getInputStream();
                    // The reply is read to its end, however many reads it arrives in.
                    final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] bytes = new byte[1024];
                    // read returns -1 at end of stream, which ends the loop; each chunk of up to
                    // 1024 bytes is appended in order.
                    for (int n; (n = input.read(bytes)) > 0; ) {
                        buffer.write(bytes, 0, n);
                    }
                    http.disconnect();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            // toString decodes the bytes with the platform default charset.
                            String version = buffer.toString();
                            version = version.trim();

                            // The reply must be a bare number, such as "30002", once trimmed; any
                            // other reply offers no update.
                            double server_version;
                            try {
                                server_version = Double.parseDouble(version);
                            } catch (NumberFormatException e) {
                                return;
                            }

                            // Offer an update when the server reports a newer version than this
                            // build, unless the user has left this screen.
                            if (server_version > 30001 && !isFinishing()) {
                                ShowAlertDialog_update();
                            }

                            // Closing a ByteArrayOutputStream has no effect, so this step only
                            // tidies up.
                            try {
                                buffer.close();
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
        }.start();


        // Server message: unlike the version check, a status other than 200 is only logged, and no
        // dialog is shown.
        new Thread() {
            public void run() {
                try {
                    URL url = new URL("https://mirror-host.example/app-host.example/android/msg_app.php");
                    HttpURLConnection http = (HttpURLConnection) url.openConnection();
                    http.setRequestMethod("GET");
                    http.connect();

                    if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream input = http.getInputStream();
                        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        byte[] bytes = new byte[1024];
                        for (int n; (n = input.read(bytes)) > 0; ) {
                            buffer.write(bytes, 0, n);
                        }
                        http.disconnect();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                String hasMSG = buffer.toString();
                                hasMSG = hasMSG.trim();

                                // StringTokenizer skips empty fields, so "1**Title*Text" still
                                // gives three tokens; an empty title would shift the text into the
                                // title's place.
                                StringTokenizer tokenizer = new StringTokenizer(hasMSG, "*");

                                // Tokens after the third are ignored; with fewer than three
                                // nothing is shown. For example, "1*Notice*Body" shows a dialog
                                // titled Notice.
                                if (tokenizer.countTokens() >= 3) {
                                    String Flag = tokenizer.nextToken();
                                    String title = tokenizer.nextToken();
                                    String message = tokenizer.nextToken();

                                    // Only the flag "1" shows the message; isFinishing keeps the
                                    // dialog off a window that is closing.
                                    if (Flag.equals("1") && !isFinishing()){
                                        ShowAlertDialog_server_msg(title,message);
                                    }
                                }

                                try {
                                    buffer.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else {
                        Log.d("http_code", "NOT 200");
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();


        // Final, so the callbacks posted from the list thread can hide it.
        final ProgressBar PB_index = (ProgressBar) findViewById(R.id.PB_index);
        PB_index.setVisibility(View.VISIBLE);
        // The progress bar stays visible until the messenger list reply has been applied, or has
        // failed.
        setProgressBarIndeterminateVisibility(true);


        // Final, so the UI-thread callback can reveal them; a card whose flag isn't "1" keeps the
        // visibility set in the layout.
        final CardView telegram_main_CV = (CardView) findViewById(R.id.telegram_main_CV);
        final CardView soroush_main_CV = (CardView) findViewById(R.id.soroush_main_CV);
        final CardView eitaa_main_CV = (CardView) findViewById(R.id.eitaa_main_CV);
        final CardView gap_main_CV = (CardView) findViewById(R.id.gap_main_CV);
        final CardView iGap_main_CV = (CardView) findViewById(R.id.iGap_main_CV);
        final CardView rubika_main_CV = (CardView) findViewById(R.id.rubika_main_CV);
        final CardView instagram_main_CV = (CardView) findViewById(R.id.instagram_main_CV);


        // Messenger list: its reply decides which cards appear and when the progress bar is
        // hidden.
        new Thread() {
            public void run() {
                try {
                    URL url = new URL("https://app-host.example/android/payamresan_ha_list.php");
                    HttpURLConnection http = (HttpURLConnection) url.openConnection();
                    http.setRequestMethod("GET");
                    http.connect();

                    InputStream input = http.getInputStream();
                    final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] bytes = new byte[1024];
                    for (int n; (n = input.read(bytes)) > 0; ) {
                        buffer.write(bytes, 0, n);
                    }
                    http.disconnect();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            String payamresan_ha_list = buffer.toString();
                            payamresan_ha_list = payamresan_ha_list.trim();

                            // The reply must hold at least seven "*"-separated flags, in the same
                            // order as the cards below. For example, "1*0*1*0*0*1*0" shows
                            // Telegram, Eitaa and Rubika. A shorter reply is shown as a failed
                            // request.
                            StringTokenizer tokenizer = new StringTokenizer(payamresan_ha_list,"*");
                            // Because empty fields are skipped, "1**1*0*0*1*0*1" counts as six
                            // tokens and is treated as a failed request rather than a list with a
                            // blank flag.
                            if (tokenizer.countTokens() < 7) {
                                PB_index.setVisibility(View.GONE);
                                MyToast("مشکل در برقراری ارتباط",IndexActivity.this.getApplicationContext());
                                return;
                            }

                            String telegram_flag = tokenizer.nextToken();
                            String soroush_flag = tokenizer.nextToken();
                            String eitaa_flag = tokenizer.nextToken();
                            String gap_flag = tokenizer.nextToken();
                            String iGap_flag = tokenizer.nextToken();
                            String rubika_flag = tokenizer.nextToken();
                            String instagram_flag = tokenizer.nextToken();


                            // Each flag is compared with "1" only, so values such as "2" or "true"
                            // leave the card as it is; cards are only ever shown here, never
                            // hidden.
                            if (telegram_flag.equals("1")){
                                telegram_main_CV.setVisibility(View.VISIBLE);
                            }

                            if (soroush_flag.equals("1")){
                                soroush_main_CV.setVisibility(View.VISIBLE);
                            }

                            if (eitaa_flag.equals("1")){
                                eitaa_main_CV.setVisibility(View.VISIBLE);
                            }

                            if (gap_flag.equals("1")){
                                gap_main_CV.setVisibility(View.VISIBLE);
                            }

                            if (iGap_flag.equals("1")){
                                iGap_main_CV.setVisibility(View.VISIBLE);
                            }

                            if (rubika_flag.equals("1")){
                                rubika_main_CV.setVisibility(View.VISIBLE);
                            }

                            if (instagram_flag.equals("1")){
                                instagram_main_CV.setVisibility(View.VISIBLE);
                            }


                            // The progress bar is hidden only after a successful close; on the
                            // IOException path it stays visible and a toast is shown instead.
                            try {
                                buffer.close();
                                PB_index.setVisibility(View.GONE);
                            } catch (IOException e) {
                                e.printStackTrace();
                                MyToast("مشکل در برقراری ارتباط",IndexActivity.this.getApplicationContext());
                            }
                        }
                    });
                } catch (MalformedURLException e) {
                    // On this path and the next, the progress bar is left visible and no toast is
                    // shown.
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    // The UI must be touched from the main thread, so the failure handling is
                    // posted back there rather than run on this worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PB_index.setVisibility(View.GONE);
                            MyToast("مشکل در برقراری ارتباط",IndexActivity.this.getApplicationContext());
                        }
                    });
                }
            }

        }.start();
    }


    /**
     * Click handler wired from the layout; like the others below, it starts that section's
     * activity and keeps this screen on the back stack.
     */
    public void open_telegram(View view) {
        Intent intent = new Intent(IndexActivity.this, MainActivity.class);
        startActivity(intent);
    }

    public void open_soroush(View view) {

        Intent intent = new Intent(IndexActivity.this, MainActivity_soroush.class);
        startActivity(intent);
    }

    public void open_eitaa(View view) {

        Intent intent = new Intent(IndexActivity.this, MainActivity_eitaa.class);
        startActivity(intent);
    }

    public void open_gap(View view) {

        Intent intent = new Intent(IndexActivity.this, MainActivity_gap.class);
        startActivity(intent);
    }

    public void open_iGap(View view) {

        Intent intent = new Intent(IndexActivity.this, MainActivity_iGap.class);
        startActivity(intent);
    }

    public void open_rubika(View view) {

        Intent intent = new Intent(IndexActivity.this, MainActivity_rubika.class);
        startActivity(intent);
    }

    public void open_instagram(View view) {

        Intent intent = new Intent(IndexActivity.this, MainActivity_instagram.class);
        startActivity(intent);
    }


    /**
     * Every item is reported as handled; only the home button acts, and it closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }


    /**
     * First press shows a toast and records the time; a second press within TIME_INTERVAL closes
     * this screen and every activity below it in the task with the same affinity.
     */
    @Override
    public void onBackPressed() {
        // For example, a press at 10000 ms and another at 11500 ms gives 12000 > 11500, so the app
        // exits; at 12500 ms a new toast is shown instead.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            finishAffinity();

        } else {
            MyToast("برای خروج ، کلید بازگشت را دوباره فشار دهید", getApplicationContext());
            mBackPressed = System.currentTimeMillis();
        }
    }


    /**
     * Loads the typeface from assets on every call and applies it to the given view.
     */
    public void prepareTextView(TextView textView) {
        Typeface result = Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/Iransans_Expanded.ttf");
        textView.setTypeface(result);
    }

    /**
     * Shows a short toast with smaller text in the expanded font; it relies on the default toast
     * view being a LinearLayout whose first child is the TextView.
     */
    public void MyToast(String text,Context context) {

        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        TextView toastTV = (TextView) toastLayout.getChildAt(0);
        toastTV.setTextSize(11);
        prepareTextView(toastTV);

        toast.show();
    }

    /**
     * State for opening a link in a custom tab; ShowAlertDialog_update builds its intent from
     * mCustomTabsSession as it stands.
     */
    CustomTabsClient mCustomTabsClient;
    CustomTabsIntent mCustomTabsIntent;
    final String CUSTOM_TAB_PACKAGE_NAME = "com.android.chrome";
    CustomTabsSession mCustomTabsSession;
    CustomTabsServiceConnection mCustomTabsServiceConnection;
    /**
     * The "yes" button closes the dialog and opens the download page in a custom tab with a title
     * and a blue toolbar; "no" only closes it.
     */
    public void ShowAlertDialog_update() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.title_update);
        alertDialog.setMessage(R.string.message_update);
        alertDialog.setPositiveButton(R.string.yes_update, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

                // The intent is rebuilt on each tap, so the field always holds the last one
                // launched.
                mCustomTabsIntent = new CustomTabsIntent.Builder(mCustomTabsSession)
                        .setShowTitle(true)
                        .setToolbarColor(Color.parseColor("#179cde"))
                        .build();

                mCustomTabsIntent.launchUrl(IndexActivity.this, Uri.parse("https://app-host.example/app"));
            }
        });
        alertDialog.setNegativeButton(R.string.no_update, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.show();
    }


    /**
     * Title and message come straight from the server reply; the single button only closes the
     * dialog.
     */
    public void ShowAlertDialog_server_msg(String title, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setNegativeButton("تایید", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Has no negative button; the positive one closes the dialog and starts a fresh IndexActivity,
     * which repeats the connection check and all three requests.
     */
    public void ShowAlertDialog_online() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.title_online);
        alertDialog.setMessage(R.string.message_online);
        alertDialog.setPositiveButton(R.string.yes_online, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

                // This starts a new instance on top of the current one without finishing it.
                Intent i = new Intent(IndexActivity.this, IndexActivity.class);
                startActivity(i);
            }
        });

        alertDialog.show();
    }


    /**
     * Sends a screen view under the given name, then an event with category Action and action
     * Share, both through the tracker set in onCreate.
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
     * Lazily creates a single static tracker from the global_tracker configuration; synchronized
     * so that callers on this instance don't create two.
     */
    public synchronized Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }
        return sTracker;
    }


}
