/*
 * Gives each screen a shared setup. The base context is wrapped for ViewPump so the Calligraphy
 * font interceptor can act on inflation. A subclass calls setUp once from onCreate, after
 * super.onCreate. It installs the font config, inflates the layout, tints the status bar, logs a
 * Firebase select-content event and a tracker screen view, and turns the toolbar into the action
 * bar with a back arrow and a custom title view. onOptionsItemSelected closes the screen on that
 * arrow and passes every other item up.
 */
package ir.lantevik;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * What every screen of the given code repeats: the font wrapper, and in onCreate the layout,
 * fonts, status bar colour, analytics and a toolbar whose back arrow closes the screen.
 */
public abstract class Screen extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrap has to happen here, before any view is inflated; otherwise the interceptor
        // registered in setUp never sees the layout's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    void setUp(int layout, String color, String title, String screenName) {
        // ViewPump.init comes before setContentView so that the layout's text views are inflated
        // with the default font. It runs again on every setUp call.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Iransans_LightExpanded.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(layout);

        // setStatusBarColor exists only from API 21, so older devices keep their default bar.
        // color must be a string that parseColor accepts, such as "#179cde", or it throws
        // IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(color));
        }

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        // The event's content type is the concrete subclass name, so each screen is logged
        // separately even when it shares this code.
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getClass().getSimpleName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        // The application object must be an AnalyticsApplication, or this cast fails.
        Tracker mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Every layout passed in must contain toolbar and title_text. The built-in title is hidden
        // so that only title_text shows the given title.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.title_text)).setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id of the back arrow enabled in setUp. Returning true marks the
        // item as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
