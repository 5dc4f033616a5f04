package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import base.AppContextHolder;

/**
 * Tells whether the device has a connected network; the SDK's timers skip their ticks without
 * one.
 */
public class ConnectivityMonitor {

    public static final ConnectivityMonitor instance = new ConnectivityMonitor();

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppContextHolder.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
