/*
 * Shows a paged list of rows the server returns for the email stored in preferences, plus logout,
 * a share dialog and two info screens. onCreate reads that email, builds the list and asks for
 * page one through Volley, and the scroll listener asks for more whenever the last row is fully
 * visible. getData, getDataFromServer and parseData share requestCount and requestPending, so one
 * page is in flight at a time and the page number moves only on success. Parsed rows are appended
 * to listSuperHeroes, the list handed to CardAdapterUSER, and onResume and onDestroy work with
 * that adapter through its static flag and its Custom Tabs connection.
 */
package ir.lantevik;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PanelActivity extends AppCompatActivity {

    private static final String TAG = "PanelActivity";
    /**
     * Single Volley queue created in onCreate; every page request goes through it.
     */
    RequestQueue requestQueue;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Rows shown in the list; the adapter is built over this list, and parseData appends to it
     * before notifying the adapter.
     */
    private List<SuperHero> listSuperHeroes;
    /**
     * Page number of the next request. It starts at 1 and goes up by one only when a page arrives,
     * so after pages 1 and 2 succeed it is 3.
     */
    private int requestCount = 1;
    /** True while a page request is on its way, so that scrolling asks for one page at a time. */
    private boolean requestPending;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Tracker mTracker;
    /**
     * Static, so shared by every instance; onCreate sets it and getDefaultTracker needs it set.
     */
    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;
    final String CUSTOM_TAB_PACKAGE_NAME = "com.android.chrome";
    String insertUrl = "https://directory.example/android/pay_request.php";
    CustomTabsClient mCustomTabsClient;
    CustomTabsSession mCustomTabsSession;
    CustomTabsIntent mCustomTabsIntent;
    CustomTabsServiceConnection mCustomTabsServiceConnection;

    /**
     * Inner, non-static dialog, so calls such as startActivity below resolve to the enclosing
     * activity.
     */
    public class CustomDialogClass extends Dialog implements
            View.OnClickListener {
        public Activity activity;
        public Dialog dialog;
        public Button btn_dl_1, btn_dl_2;

        public CustomDialogClass(Activity a) {
            super(a);
            this.activity=a;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature has to run before setContentView, or the window throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_dialog);
            btn_dl_1 = (Button) findViewById(R.id.btn_dl_1);
            btn_dl_1.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_dl_1: {
                    try {
                        // A plain-text ACTION_SEND lets the user pick any app that accepts shared
                        // text.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        String yourAppLink = "\u0627\u06cc\u0646 \u06a9\u0627\u0646\u0627\u0644 \u0628\u0647 \u062e\u0627\u0646\u0648\u0627\u062f\u0647 \u0628\u0632\u0631\u06af \u0645\u0627\u06cc \u0686\u0646\u0644\u0632 \u067e\u06cc\u0648\u0633\u062a \n\ud83d\udc47\ud83d\udc47\ud83d\udc47\n https://directory.example \n \u0645\u0627\u06cc \u0686\u0646\u0644\u0632 \n \u0628\u0632\u0631\u06af\u062a\u0631\u06cc\u0646 \u0645\u0631\u062c\u0639 \u06a9\u0627\u0646\u0627\u0644 \u0647\u0627 \n\ud83d\udc47\ud83d\udc47\ud83d\udc47\n https://directory.example/add-list";
                        sendIntent.putExtra(Intent.EXTRA_TEXT, yourAppLink);
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException anfe) {
                        // Thrown when no installed app handles the send intent; a short fixed
                        // message is shown instead of a crash.
                        Toast.makeText(PanelActivity.this, "\u0647\u06cc\u0686 \u067e\u06cc\u0627\u0645 \u0631\u0633\u0627\u0646\u06cc \u0631\u0648\u06cc \u06af\u0648\u0634\u06cc \u0634\u0645\u0627 \u0646\u0635\u0628 \u0646\u0645\u06cc \u0628\u0627\u0634\u062f", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }

            // Runs after every click, whether the share started or failed.
            dismiss();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation, which the Calligraphy
        // interceptor set up in onCreate uses to apply the default font.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised before setContentView so the views inflated from activity_panel already pass
        // through the font interceptor.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Iransans_LightExpanded.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_panel);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = this.getWindow();

            // let the window draw the system bar background, then set the status bar color
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#179cde"));
        }
        //.............. firebase analytics start
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logs one SELECT_CONTENT event per creation, with a content type naming this screen.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "PanelActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        mFirebaseAnalytics.setUserProperty("setUserProperty", "Panel channel");
        //.............. GA start
        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        sAnalytics = GoogleAnalytics.getInstance(this);
        sendScreenName("Panel channel Activity");
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        TextView mTitleTextView = findViewById(R.id.title_text);
        mTitleTextView.setText("\u067e\u0646\u0644 \u06a9\u0627\u0631\u0628\u0631\u06cc \u06a9\u0627\u0646\u0627\u0644");
        SharedPreferences sharedPreferences = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        // The stored email is sent as the mob parameter of every page request; with no stored
        // value the fixed default text is sent instead.
        final String email = sharedPreferences.getString("email", "Not Available");
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        // The list's own size does not depend on its contents, so RecyclerView can skip
        // re-measuring itself when rows are added.
        recyclerView.setHasFixedSize(true);
        layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        listSuperHeroes =new ArrayList<>();
        requestQueue = Volley.newRequestQueue(this);
        // The first request goes out before the adapter is set below; this works because Volley
        // delivers responses on the main thread, which is still busy in onCreate, so adapter is
        // assigned before parseData can run.
        getData(email);

        // load the next page once the last item is fully visible
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled fires on every scroll step. While the last item stays fully visible,
                // each callback asks for the next page; getData sends it when no page is on its way.
                if(isLastItemDisplaying(recyclerView))
                {
                    getData(email);
                }
            }
        });
        adapter = new CardAdapterUSER(listSuperHeroes,this);
        recyclerView.setAdapter(adapter);
    }
    private JsonArrayRequest getDataFromServer(int requestCount,final String mob){
        // The progress bar is shown for every request and hidden in both the success and the error
        // callback.
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.VISIBLE);
        this.setProgressBarIndeterminateVisibility(true);
        String url="https://directory.example/android/show_channel_user.php?hash=YOUR_API_HASH&page="+String.valueOf(requestCount)+"&mob="+Uri.encode(mob);
        JsonArrayRequest jsonArrayRequest=new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Cleared first so later scroll callbacks can ask for the next page once this one
                // is handled.
                requestPending = false;
                //Incrementing the request counter
                PanelActivity.this.requestCount++;
                //Calling method parseData to parse the json response
                parseData(response);
                //Hiding the progressbar
                progressBar.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and JSON parse failures both end here; the rows already loaded
                // stay as they are.
                requestPending = false;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(PanelActivity.this, "\u067e\u0627\u06cc\u0627\u0646 \u0644\u06cc\u0633\u062a", Toast.LENGTH_SHORT).show();
            }
        });
        return jsonArrayRequest;
    }
    /**
     * Asks for the next page unless a page is still on its way. The counter advances when a page
     * arrives, so a page that failed is asked for again on the next call.
     */
    private void getData(String str) {
        if (requestPending) {
            return;
        }
        requestPending = true;
        //Adding the method to the queue by calling the method getDataFromServer
        requestQueue.add(getDataFromServer(requestCount,str));
    }


    private void parseData(JSONArray array){
        // An empty array adds nothing but still notifies the adapter.
        for(int i = 0; i<array.length(); i++) {
            SuperHero superHero = new SuperHero();
            JSONObject json = null;
            // A missing field throws here, and the row is left out.
            try {
                json = array.getJSONObject(i);


                // Every field must be present; getString also turns numbers and booleans into
                // text, so those values are accepted.
                superHero.setImageUrl(json.getString("image"));
                superHero.setP_iconUrl(json.getString("p_icon"));
                superHero.settitle_fa(json.getString("title_fa"));
                superHero.setchannel(json.getString("channel"));
                superHero.setChannel_id(json.getString("channel_id"));
                superHero.setVije_status(json.getString("vije_status"));
                superHero.setMOB(json.getString("mob"));
                superHero.setBefore_vije(json.getString("before_vije"));
                superHero.setZaman(json.getString("zaman"));
                superHero.setPeygiri(json.getString("peygiri"));
                superHero.setActive(json.getString("active"));
                superHero.setChtype(json.getString("category_name"));
                superHero.setBlock(json.getString("block"));
                superHero.setCategory_name(json.getString("category_name"));
                superHero.setDate_panel(json.getString("date_panel"));
                listSuperHeroes.add(superHero);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // One notify per page, after all rows of the array are added, so the list is redrawn once
        // rather than per row.
        adapter.notifyDataSetChanged();
    }

    /**
     * Needs a LinearLayoutManager, as set in onCreate; another manager type would fail the cast.
     * With 10 rows it returns true only when row 9 is fully on screen, while an empty list or
     * NO_POSITION gives false.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }
    /**
     * Static so any activity can show the same confirm dialog; the activity passed in supplies
     * both the preferences and the context for the next screen.
     */
    static void logout(final Activity activity){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("\u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0627\u0632 \u067e\u0646\u0644 \u06a9\u0627\u0631\u0628\u0631\u06cc \u062e\u0627\u0631\u062c \u0634\u0648\u06cc\u062f \u061f");
        builder.setPositiveButton("\u0628\u0644\u06cc", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //clear all saved values
                SharedPreferences sharedPreferences = activity.getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Writes to the same preferences file onCreate reads, so a panel opened afterwards
                // would send an empty mob.
                editor.putBoolean("loggedin", false);
                editor.putString("email", "");
                // commit writes synchronously, so the values are stored before IndexActivity
                // starts.
                editor.commit();

                //call main activity
                Intent intent = new Intent(activity, IndexActivity.class);
                activity.startActivity(intent);
            }
        });
        // No work is needed here; AlertDialog dismisses itself on any button press.
        builder.setNegativeButton("\u062e\u06cc\u0631", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //just close the dialog
            }
        });
        builder.create().show();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_panel, menu);
        return true;
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so instead of finishing, back opens IndexActivity on
        // top of this activity.
        Intent intent= new Intent(PanelActivity.this, IndexActivity.class);
        startActivity(intent);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The two checks are separate ifs and both fall through to the superclass call, so the
        // return value is always that of the default handling.
        if(id==R.id.menuLogout)
        {
            logout(this);
        }
        if(id==R.id.menu_channel)
        {
            // Starts a new instance of this same activity, which reloads the list from page 1.
            Intent intent= new Intent(PanelActivity.this, PanelActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The public void method taking a View is the signature a layout's onClick attribute needs.
     */
    public void OnC_vije_rule(View view) {
        // The tab shows the page title and its toolbar uses the same colour as the status bar set
        // in onCreate.
        mCustomTabsIntent = new CustomTabsIntent.Builder(mCustomTabsSession).setShowTitle(true)
                .setToolbarColor(Color.parseColor("#179cde"))
                .build();
        mCustomTabsIntent.launchUrl(this, Uri.parse("https://directory.example/rules"));
    }
    public void OnC_vije_mazaya(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Html.fromHtml renders the font colour, bold and br tags, so the message shows styled
        // lines; the embedded newlines are plain HTML whitespace and add no breaks.
        builder.setMessage(Html.fromHtml("<font color='#cc0000'><b>\u0645\u0632\u0627\u06cc\u0627\u06cc \u06a9\u0627\u0646\u0627\u0644 \u0648\u06cc\u0698\u0647</b></font><br/><br/>\n" +
                "<small>\n" +
                "- \u0646\u0645\u0627\u06cc\u0634 \u062f\u0631 \u0635\u0641\u062d\u0647 \u0646\u062e\u0633\u062a \u0633\u0627\u06cc\u062a \u0645\u0627\u06cc \u0686\u0646\u0644\u0632 \u0648 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 (\u0628\u0627 \u062a\u0631\u062a\u06cc\u0628 \u0686\u0631\u062e\u0634\u06cc)<br/><br/>\n" +
                "- \u062b\u0628\u062a \u0622\u0646\u06cc \u0648 \u062e\u0648\u062f\u06a9\u0627\u0631 \u0628\u0639\u062f \u0627\u0632 \u067e\u0631\u062f\u0627\u062e\u062a<br/><br/>\n" +
                "- \u0646\u0645\u0627\u06cc\u0634 \u062f\u0631 \u062a\u0645\u0627\u0645\u06cc \u0635\u0641\u062d\u0627\u062a \u0633\u0627\u06cc\u062a<br/><br/>\n" +
                "- \u0646\u0645\u0627\u06cc\u0634 \u062f\u0631 \u0627\u0628\u062a\u062f\u0627\u06cc \u0644\u06cc\u0633\u062a \u06a9\u0627\u0646\u0627\u0644 \u0647\u0627<br/><br/>\n" +
                "- \u0642\u0627\u0628\u0644\u06cc\u062a \u0627\u0641\u0632\u0648\u062f\u0646 \u0644\u06cc\u0646\u06a9 joinchat<br/><br/>\n" +
                "- \u0642\u0627\u0628\u0644\u06cc\u062a \u0648\u06cc\u0631\u0627\u06cc\u0634 \u0639\u06a9\u0633 \u0648 \u0627\u0637\u0644\u0627\u0639\u0627\u062a\n" +
                "</small>"));
        builder.setNegativeButton("\u0628\u0633\u062a\u0646", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //just close the dialog
            }
        });
        builder.create().show();
    }
    @Override
    public void onResume() {
        // The flag lives on the adapter class; clearing it before starting a fresh instance keeps
        // that instance's own onResume from restarting again.
        if (CardAdapterUSER.mCustomTabsOpened) {
            CardAdapterUSER.mCustomTabsOpened = false;
            Intent intent = new Intent(PanelActivity.this, PanelActivity.class);
            startActivity(intent);
        }
        super.onResume();
        // The extra is removed after reading so the share dialog opens once, not on every later
        // resume with the same intent.
        if (getIntent().getBooleanExtra("From_Notic_channel", false)) {
            getIntent().removeExtra("From_Notic_channel");
            CustomDialogClass cdd=new CustomDialogClass(PanelActivity.this);
            cdd.show();
        }
        // Rows are bound again, so a pay spinner left from the gateway goes.
        adapter.notifyDataSetChanged();
    } //onResume
    @Override
    protected void onDestroy() {
        // Released whether or not the bind found a service, as bindService asks.
        CustomTabsServiceConnection connection = ((CardAdapterUSER) adapter).mCustomTabsServiceConnection;
        if (connection != null) {
            unbindService(connection);
        }
        super.onDestroy();
    }
    //............... GA start
    private void sendScreenName(String screenName) {
        Log.i(TAG, "Setting screen name: " + screenName);
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Besides the screen view, each call also sends an event with category Action and action
        // Share.
        mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Share").build());
    }
    /**
     * Creates the tracker on the first call and returns the same one afterwards; sAnalytics must
     * already be set by onCreate.
     */
    public synchronized Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }
        return sTracker;
    }
}
