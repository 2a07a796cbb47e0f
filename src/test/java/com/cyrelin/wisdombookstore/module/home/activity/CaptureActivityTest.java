/*
 * Feeds synthetic camera preview frames to the barcode scanner opened from the product tab. Only a
 * frame with a readable EAN-13 code may end the scan and open the goods list for that ISBN. frame
 * builds each image, and the test pushes it through the Robolectric camera shadow's preview
 * callback. It then follows the started intent into GoodsListActivity and checks the listed book.
 */
package com.cyrelin.wisdombookstore.module.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.cyrelin.wisdombookstore.AppHost;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.module.goods.activity.GoodsListActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    /** A preview frame (NV21) of the camera's preview size: white, or an EAN-13 code across the middle. */
    private static byte[] frame(Camera.Size size, String code) {
        // NV21 stores a full-size luminance plane followed by a half-size interleaved chroma
        // plane, so the buffer is width*height*3/2 bytes; for 640x480 that is 460800.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        // Every byte, luminance and chroma alike, starts at 235. Only luminance bytes are darkened
        // below, and those are the bytes a barcode reader works from.
        Arrays.fill(data, (byte) 235);
        if (code != null) {
            // The bars span the full frame width and one third of its height.
            BitMatrix bars = new EAN13Writer().encode(code, BarcodeFormat.EAN_13, size.width, size.height / 3);
            for (int y = 0; y < bars.getHeight(); y++) {
                for (int x = 0; x < bars.getWidth(); x++) {
                    if (bars.get(x, y)) {
                        // Shifting rows down by height/3 puts the bars in the middle third. Bar
                        // pixels get luminance 16, far from the 235 background.
                        data[(y + size.height / 3) * size.width + x] = 16;
                    }
                }
            }
        }
        return data;
    }

    @Test
    public void aFrameWithoutCodeKeepsScanningAndAnIsbnListsItsGoods() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity tab = AppHost.openTab(R.id.home_tab_product);
        tab.findViewById(R.id.linlayout_camer).performClick();
        Intent scan = shadowOf(tab).getNextStartedActivity();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The camera is read from a private field named camera, so renaming that field breaks this
        // test.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        ShadowCamera shadowCamera = shadowOf(camera);
        // Frames are sized to the preview size the activity configured, so the scanner reads the
        // bytes with the geometry it expects.
        Camera.Size size = camera.getParameters().getPreviewSize();

        // A blank frame must leave the scanner running and start nothing.
        shadowCamera.invokePreviewCallback(frame(size, null));
        assertFalse(capture.isFinishing());
        assertNull(shadowOf(capture).getNextStartedActivity());

        // The ISBN frame must finish the scanner and pass the code on as the isbn extra.
        shadowCamera.invokePreviewCallback(frame(size, "9787000100749"));
        assertTrue(capture.isFinishing());
        Intent next = shadowOf(capture).getNextStartedActivity();
        assertEquals("9787000100749", next.getStringExtra("isbn"));
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, next).setup().get();
        StoreServerRule.idleUntil(() -> list.findViewById(R.id.lv_goods).isShown());
        // settle lets the rows lay out, so texts reads the rendered name and price.
        AppHost.settle(100);
        assertEquals("西游记\n￥37.80\n", AppHost.texts(list.findViewById(R.id.lv_goods)));
    }
}
