/*
 * Static helpers for checking connectivity. isInternetAvailable asks ConnectivityManager for the
 * active network, the host variant parses the URL and then defers to that same check, and
 * isReachableByTcp attempts a direct socket connection within a timeout.
 */
package com.solmevo.lechuza;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class LechuCheckNetwork {
    private static final String TAG = LechuCheckNetwork.class.getSimpleName();

    /**
     * Checks whether there is an active, connected network.
     * @return boolean
     */
    public static boolean isInternetAvailable(final Context c) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE));
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // With no active network, for example in airplane mode, the lookup yields null and the
        // device counts as offline; a network that exists but is not yet connected also gives
        // false.
        if(networkInfo == null) {
            return false;
        }

        if(!networkInfo.isConnected()) {
            return false;
        }

        return true;
    }


    public static boolean isInternetAvailableForHost(final Context c, final String strURL) {
        final String host = Uri.parse(strURL).getHost();
        final int port = Uri.parse(strURL).getPort();

        return isInternetAvailable(c);
    }

    public static boolean isReachableByTcp(final String host, final int port, final int timeout) {
        try {
            Socket socket = new Socket();
            SocketAddress socketAddress = new InetSocketAddress(host, port);

            // connect blocks for up to timeout milliseconds, and 0 waits without limit; a timeout,
            // a refused connection or an unresolvable host all surface as IOException and give
            // false.
            socket.connect(socketAddress, timeout);
            socket.close();

            return true;
        } catch(IOException e) {
            return false;
        }
    }
}
