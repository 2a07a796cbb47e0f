package com.cyrelin.wisdombookstore;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.module.MainActivity;
import com.cyrelin.wisdombookstore.module.member.address.activity.SelectAreaVipCityActivity;
import com.cyrelin.wisdombookstore.module.member.address.entity.Area;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric, whose TabHost starts no child activity: starts the current tab's
 * content Intent as TabHost does and puts the tab's window into the tab content, lets replies arrive,
 * opens the screens the app starts, types and taps, and reads the texts a screen shows.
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

    /** From the launcher, the tab under that radio button as the user taps it. */
    public static Activity openTab(int button) throws ClassNotFoundException {
        MainActivity main = launch();
        main.findViewById(button).performClick();
        return startCurrentTab(main);
    }

    /** The screen {@code from} started last, which must be of that type, as the program joins it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The finished screen's result handed to the one that started it for a result. */
    public static void result(Activity from, ShadowActivity.IntentForResult request, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(request.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** In the area picker {@code from} started for a result, taps province, city and district by name; hands its result back. */
    public static void pickRegion(Activity from, String... names) {
        ShadowActivity.IntentForResult pick = shadowOf(from).getNextStartedActivityForResult();
        SelectAreaVipCityActivity area = Robolectric.buildActivity(SelectAreaVipCityActivity.class, pick.intent).setup().get();
        int[] lists = {R.id.lv_area, R.id.lv_areas, R.id.lv_areass};
        for (int level = 0; level < names.length; level++) {
            choose((ListView) area.findViewById(lists[level]), names[level]);
        }
        result(area, pick, from);
    }

    private static void choose(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Area) list.getAdapter().getItem(i)).getName().equals(name)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name);
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps a view of the screen and waits until the requests sent have been answered (earlier toasts forgotten). */
    public static void tapAndWait(Activity a, int id) throws InterruptedException {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        StoreServerRule.awaitReplies();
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

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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
