/*
 * Checks LechuCheckNetwork two ways: the active-network checks, driven by the shadow
 * ConnectivityManager, and a real TCP connect to a loopback socket.
 */
package com.solmevo.lechuza;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class LechuCheckNetworkTest {

    @Test
    public void internetFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(LechuCheckNetwork.isInternetAvailable(context));
        // Robolectric starts with a connected active network, so both checks pass; with it set to
        // null both fail.
        assertTrue(LechuCheckNetwork.isInternetAvailableForHost(context, "http://localhost:8080/"));

        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(LechuCheckNetwork.isInternetAvailable(context));
        assertFalse(LechuCheckNetwork.isInternetAvailableForHost(context, "http://localhost:8080/"));
    }

    @Test
    public void reachableByTcpOnlyWhileSomethingListens() throws Exception {
        // Port 0 asks the system for any free port, and a backlog of 1 is enough for the one
        // connect attempt.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        String host = server.getInetAddress().getHostAddress();
        int port = server.getLocalPort();
        assertTrue(LechuCheckNetwork.isReachableByTcp(host, port, 1000));

        server.close();
        // Once closed, the same host and port refuse the connection, so the check fails within the
        // 1000 ms timeout.
        assertFalse(LechuCheckNetwork.isReachableByTcp(host, port, 1000));
    }
}
