package com.eltevik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, by its launcher intent, on a device with a connected Wi-Fi and
 * the feeds' web app serving -Dsheets=DIR (default stubs/sheets), and prints what the home screen
 * shows once both feeds are in. Run: mvn -q test -Dtest=Start (surefire skips it otherwise).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Device.network(true);
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println(home.getClass().getSimpleName());
        print("strip", (AdapterView<?>) home.findViewById(R.id.listView1));
        print("list", (AdapterView<?>) home.findViewById(R.id.listView));
    }

    private static void print(String name, AdapterView<?> list) throws InterruptedException {
        for (String row : Device.rows(list)) {
            System.out.println(name + ": " + row);
        }
    }
}
