/*
 * Runs the app's start as a printed walk-through with no assertions. It adds two ads with
 * HomeRoutes, launches WelcomeActivity with a launcher intent, taps its start button and builds
 * IndexActivity from the intent that tap recorded. After the home tab's requests have reached the
 * server, it prints the texts on screen and, in native graphics mode, draws the decor view into a
 * PNG under target.
 */
package com.welnovo.fxhealth;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import com.welnovo.fxhealth.server.HomeRoutes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): the server stand-in on 127.0.0.1, WelcomeActivity launched as the
 * launcher does, on into IndexActivity; prints the texts on screen and writes target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTestBase {

    @Test
    public void start() throws Exception {
        // two ads for the home carousel
        HomeRoutes.of(server).add("2", "", "健康讲座", server.url() + "/ad/1", "", "", "2026-12-01");
        HomeRoutes.of(server).add("2", "", "体检套餐", server.url() + "/ad/2", "", "", "2026-12-02");
        // The same ACTION_MAIN and CATEGORY_LAUNCHER intent a launcher sends, aimed at
        // WelcomeActivity by class name.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        System.out.println("== WelcomeActivity ==\n" + texts(welcome));
        welcome.findViewById(R.id.welcome_btn_start).performClick();
        // The click records the start synchronously, so the intent can be read without running the
        // looper.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class, next).setup();
        // the home tab asks for the campaign flag and the ads
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Two logged requests mean both calls were sent. The sleep and the extra idle
                // afterwards let their replies reach the views before anything is read.
                return server.log.size() >= 2;
            }
        });
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        View root = index.get().getWindow().getDecorView();
        System.out.println("== IndexActivity ==\n" + texts(root));
        // The bitmap is sized to the laid-out decor view. NATIVE graphics mode makes draw produce
        // real pixels.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The path is relative to the working directory, so the target directory must already
        // exist for FileOutputStream to open the file.
        File out = new File("target/start.png");
        FileOutputStream fos = new FileOutputStream(out);
        bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();
        System.out.println("screen written to " + out.getAbsolutePath());
    }
}
