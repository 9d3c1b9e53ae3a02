package ir.lantevik;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application: holds the one Tracker that every screen reports through.
 */
public class AnalyticsApplication extends Application {

    private Tracker mTracker;

    /**
     * Creates the tracker from global_tracker on the first call and then reuses it.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }
}
