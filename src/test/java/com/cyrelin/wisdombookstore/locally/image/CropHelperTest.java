/*
 * Follows CropHelper through a camera photo and its crop. The camera intent writes to a content
 * URI. handleResult for request 128 hands the CropHandler a crop intent under request 129. That
 * intent reads and writes the same URI and grants write permission. A 129 result reports the crop
 * at the params' uri, and a cancelled result reports onCancel.
 */
package com.cyrelin.wisdombookstore.locally.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CropHelperTest {

    /**
     * Every callback appends here: the crop intent and its request code at 0 and 1, the cropped
     * uri at 2, the cancel at 3.
     */
    private final List<Object> events = new ArrayList<Object>();
    private final CropParams params = new CropParams(RuntimeEnvironment.getApplication());
    private final CropHandler handler = new CropHandler() {
        public CropParams getCropParams() { return params; }
        public void onPhotoCropped(Uri uri) { events.add(uri); }
        public void onCompressed(Uri uri) { events.add("compressed"); }
        public void onCancel() { events.add("cancel"); }
        public void onFailed(String message) { events.add("failed"); }
        public void handleIntent(Intent intent, int requestCode) { events.add(intent); events.add(requestCode); }
    };

    @Test
    public void cameraPhotoIsCroppedAs129ThroughContentUrisAndTheCropLandsInTheParamsUri() {
        Intent camera = CropHelper.buildCameraIntent(params);
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());

        // The result intent is null, yet the crop still reads the photo URI, so the location is
        // not taken from the result data.
        CropHelper.handleResult(handler, 128, Activity.RESULT_OK, null);
        Intent crop = (Intent) events.get(0);
        assertEquals(129, events.get(1));
        assertEquals(photo, crop.getData());
        assertEquals(photo, crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The crop writes its output into that same content URI, so the write-permission flag must
        // be set.
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);

        CropHelper.handleResult(handler, 129, Activity.RESULT_OK, null);
        assertEquals(params.uri, events.get(2));
        // A cancelled result, here for request 127, ends in onCancel.
        CropHelper.handleResult(handler, 127, Activity.RESULT_CANCELED, null);
        assertEquals("cancel", events.get(3));
    }
}
