/*
 * Wraps the ConnectivityManager of a Context. getInstance builds a new object on every call.
 * isOnline asks the manager for the active network each time it is called.
 */
package com.lorvirix.biologymcqs.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network, as the ConnectivityManager reports it.
 */
public class InternetStatus {

    private ConnectivityManager connectivityManager;

    private InternetStatus(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static InternetStatus getInstance(Context context) {
        return new InternetStatus(context);
    }

    public boolean isOnline() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no active network, so the null check alone
        // makes this false; the tests go offline by setting it to null.
        return networkInfo != null && networkInfo.isConnected();
    }
}
