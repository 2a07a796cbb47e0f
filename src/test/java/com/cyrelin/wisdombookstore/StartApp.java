package com.cyrelin.wisdombookstore;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.PopupWindow;

import com.cyrelin.wisdombookstore.module.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import storeserver.StoreServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the API server replacement on the port of store.api, then the
 * app from its launcher MainActivity in Robolectric with the current tab started as TabHost would, lets
 * the replies arrive and writes the screen to target/start.png and its texts to target/start.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StoreServer server = StoreServer.start(URI.create(System.getProperty("store.api")).getPort());
        try {
            MainActivity main = AppHost.launch();
            Activity tab = AppHost.startCurrentTab(main);
            AppHost.settle(3000);
            View screen = main.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder("[" + tab.getClass().getSimpleName() + "]\n").append(AppHost.texts(screen));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup != null && popup.isShowing()) {
                texts.append("[popup]\n").append(AppHost.texts(popup.getContentView()));
            }
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File("target/start.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            Files.write(new File("target/start.txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
            System.out.print(texts);
        } finally {
            server.stop();
        }
    }
}
