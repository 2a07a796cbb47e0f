package com.cyrelin.wisdombookstore;

import android.os.Looper;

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
