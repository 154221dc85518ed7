package com.eltevik;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import appsscript.SheetsWebApp;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the device's part for the start and the tests: its networks (a real device names them,
 * Robolectric's don't), the feeds' web app, and the wait for a list that a feed fills.
 */
final class Device {

    /** A Wi-Fi, connected or not, beside a mobile network that is not; the feeds' web app answers. */
    static void network(boolean connected) {
        SheetsWebApp.install();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, "WIFI", connected));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
    }

    private static NetworkInfo info(int type, String name, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    /** Waits for the feed to set the list's adapter, then reads each row as "new|title|date". */
    static List<String> rows(AdapterView<?> list) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (list.getAdapter() == null) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the feed never filled the list");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            rows.add(text(row, R.id.txtNew) + "|" + text(row, R.id.txtName) + "|" + text(row, R.id.txtDate));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
