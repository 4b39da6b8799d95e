/*
 * Builds the launcher's entry activity under Robolectric, draws its decor view into a bitmap saved
 * as PNG, then names the first shown screen. Native graphics mode is set so that drawing puts real
 * pixels into the bitmap.
 */
package com.solmevo.generalawebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its launcher entry does, writes a PNG of its window to target/ and prints
 * which screen shows. Run with: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> entry =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches and lays out the window, giving the decor view a nonzero size;
        // createBitmap throws on a zero width or height.
        Activity activity = Robolectric.buildActivity(entry, launch).setup().visible().get();

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist there.
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        GameActivity game = (GameActivity) activity;
        // Checks run in this order and the first shown screen wins; "nothing" means none of the
        // four is shown.
        String screen = game.mainMenuScreen.isShown() ? "main menu"
                : game.checkInternetScreen.isShown() ? "no-internet screen"
                : game.webViewOnline.isShown() ? "online game"
                : game.webViewOffline.isShown() ? "offline page" : "nothing";
        System.out.println(entry.getSimpleName() + " is resumed; the " + screen + " shows; screenshot: "
                + png.getAbsolutePath());
    }
}
