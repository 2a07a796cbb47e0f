package com.cyrelin.wisdombookstore;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.module.MainActivity;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric, whose TabHost starts no child activity: starts the current tab's
 * content Intent as TabHost does and puts the tab's window into the tab content, lets replies arrive,
 * and reads the texts a screen shows.
 */
public final class AppHost {

    private AppHost() {
    }

    public static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    public static Activity startCurrentTab(MainActivity main) throws ClassNotFoundException {
        TabHost host = main.getTabHost();
        Intent intent = shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity tab = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
        FrameLayout content = (FrameLayout) main.findViewById(android.R.id.tabcontent);
        content.removeAllViews();
        content.addView(tab.getWindow().getDecorView());
        return tab;
    }

    /** Runs the main looper for a while and until the requests sent have been answered and their replies handled. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        StoreServerRule.awaitReplies();
    }

    /** The texts of the shown TextViews below a view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
