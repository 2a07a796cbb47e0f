/*
 * Checks that CacheThread, run on its own thread, posts exactly one message to the given Handler
 * with what 101 and the cache's byte size as a Long. With clearing on, the cached files are
 * deleted first and the size posted is 0. Before each test a 1500-byte file is written under the
 * app cache directory. The run helper starts and joins the thread, then idles the main looper so
 * the posted message reaches handleMessage before the assertions.
 */
package com.cyrelin.wisdombookstore.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CacheThreadTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Message> messages = new ArrayList<Message>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The looper recycles the dispatched message after handleMessage returns, which would
            // reset what and obj, so a copy is stored instead.
            messages.add(Message.obtain(msg));
        }
    };
    private File cached;

    @Before
    public void putAFileInTheCache() throws Exception {
        // The file sits in a subdirectory, so the expected 1500 holds only if the size is summed
        // over nested files.
        File dir = new File(context.getCacheDir(), "uil-images");
        dir.mkdirs();
        cached = new File(dir, "cover.jpg");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[1500]);
        out.close();
    }

    private Message run(boolean clear) throws InterruptedException {
        CacheThread thread = new CacheThread(context, handler, clear);
        thread.start();
        // Joining first guarantees the message is queued before the looper is idled; otherwise
        // idle could run with nothing posted yet.
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.size());
        return messages.get(0);
    }

    @Test
    public void postsTheCacheSizeAs101() throws Exception {
        Message msg = run(false);
        assertEquals(101, msg.what);
        assertEquals(Long.valueOf(1500), msg.obj);
    }

    @Test
    public void clearingEmptiesTheCacheFirst() throws Exception {
        Message msg = run(true);
        assertEquals(101, msg.what);
        assertEquals(Long.valueOf(0), msg.obj);
        assertFalse(cached.exists());
    }
}
