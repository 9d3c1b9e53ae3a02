/*
 * Holds a Context only to ask the system connectivity service whether the active network is
 * connected.
 */
package ir.lantevik;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks the device's connection, as the report and page-view tasks do.
 */
public class MyGlobals {

    Context mContext;

    public MyGlobals(Context context) {
        this.mContext = context;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
