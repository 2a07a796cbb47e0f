package com.cyrelin.wisdombookstore;

import android.content.Context;
import android.os.Looper;

import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;

import org.junit.rules.ExternalResource;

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
        ApplicationVar.uid = "0";
        server = StoreServer.start(0);
        previous = System.getProperty("store.api");
        System.setProperty("store.api", server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        if (previous == null) {
            System.clearProperty("store.api");
        } else {
            System.setProperty("store.api", previous);
        }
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

    public StoreServer server() {
        return server;
    }

    /** The server's data; tests may change it before sending a request. */
    public Store store() {
        return server.store();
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
