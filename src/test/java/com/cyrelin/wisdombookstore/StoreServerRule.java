package com.cyrelin.wisdombookstore;

import android.content.Context;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.cyrelin.wisdombookstore.common.MyActivityManager;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.module.MainActivity;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import storeserver.Store;
import storeserver.StoreServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the API server replacement on a free port for one test (fresh data from the data file) and points
 * the app at it through the system property store.api. Use as {@code @Rule public StoreServerRule server = new StoreServerRule();}
 */
public class StoreServerRule extends ExternalResource {

    private StoreServer server;
    private String previous;

    @Override
    protected void before() throws Throwable {
        resetStatics();
        server = StoreServer.start(0);
        previous = System.getProperty("store.api");
        System.setProperty("store.api", server.baseUrl());
    }

    /**
     * The app's statics as a new process has them: they outlive a test in the JVM (done after a test as well,
     * since the next test's Application starts before this rule).
     */
    private static void resetStatics() throws ReflectiveOperationException {
        ApplicationVar.uid = "0";
        // SharedPreferencesUtil keeps the first file it opens in a static field: drop the last test's
        Field prefs = SharedPreferencesUtil.class.getDeclaredField("sharedPreferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
        // and the last test's loading dialog (Utils keeps it in a static field; its window is gone)
        Field dialog = Utils.class.getDeclaredField("loadDialog");
        dialog.setAccessible(true);
        dialog.set(null, null);
        // and the last tap's time, which Utils.isFastDoubleClick keeps (Robolectric's clock starts again each test)
        Field tap = Utils.class.getDeclaredField("lastClickTime");
        tap.setAccessible(true);
        tap.setLong(null, 0);
        ApplicationVar.stock = 2;
        ApplicationVar.isDownload = false;
        ApplicationVar.tokenCode = ApplicationVar.DEFAULTTOKENCODE;
        ApplicationVar.walletTokenData = null;
        ApplicationVar.VersionVar.isNewstVersion = false;
        ApplicationVar.VersionVar.VersionName = "";
        ApplicationVar.VersionVar.downloadPath = "";
        ApplicationVar.VersionVar.details = "";
        MainActivity.tagIndex.clear();
        Field screens = MyActivityManager.class.getDeclaredField("instance");
        screens.setAccessible(true);
        screens.set(null, null);
        // FileProvider keeps the roots it resolved in a static cache, but each test has its own directories
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Override
    protected void after() {
        // a request still on its way would answer into the next test (the main looper outlives the test)
        try {
            for (Thread request : requests()) {
                request.join(10000);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server.stop();
        try {
            resetStatics();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (previous == null) {
            System.clearProperty("store.api");
        } else {
            System.setProperty("store.api", previous);
        }
    }

    /** The network threads of the app's requests (C2BHttpRequest's) still running. */
    private static List<Thread> requests() {
        List<Thread> running = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().startsWith(C2BHttpRequest.class.getName() + "$")) {
                running.add(t);
            }
        }
        return running;
    }

    /**
     * Runs the (paused) main looper until every request the app has sent has been answered and its reply
     * handled, replies that send further requests included. Fails after 10 s.
     */
    public static void awaitReplies() throws InterruptedException {
        do {
            idleUntil(() -> requests().isEmpty());
            // a thread posts its reply before it ends
            shadowOf(Looper.getMainLooper()).idle();
        } while (!requests().isEmpty());
    }

    /** Logs the data file's first member in, storing it as LoginPwdActivity does on a successful login. */
    public Store.Member login(Context context) {
        Store.Member m = store().members.get(0);
        SharedPreferencesUtil.saveStringData(context, "state", "state", "0");
        ApplicationVar.uid = m.userId + "";
        SharedPreferencesUtil.saveStringData(context, ApplicationVar.UserId, ApplicationVar.UserId, m.userId + "");
        SharedPreferencesUtil.saveStringData(context, "UserName", "UserName", m.userName);
        SharedPreferencesUtil.saveStringData(context, "Mobile", "Mobile", m.mobile);
        return m;
    }

    /** Puts a book of a supplier in the member's cart as the server keeps it. */
    public void putInCart(Store.Member member, int bookId, int supplierId, int quantity) {
        Store.CartLine line = new Store.CartLine();
        line.id = store().newId();
        line.bookId = bookId;
        line.supplierId = supplierId;
        line.skuId = store().book(bookId).skuId;
        line.quantity = quantity;
        member.cart.add(line);
    }

    public StoreServer server() {
        return server;
    }

    /** The server's data; tests may change it before sending a request. */
    public Store store() {
        return server.store();
    }

    /** Idles until that toast has been shown, then forgets it (so the same text can be awaited again). */
    public static void awaitToast(String text) throws InterruptedException {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /**
     * Runs the (paused) main looper until {@code done} holds: network replies reach the app as main-thread
     * posts made by C2BHttpRequest's background thread. Fails after 10 s.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("no reply within 10 s", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
