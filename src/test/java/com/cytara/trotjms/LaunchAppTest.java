/*
 * Runs the app's real start under Robolectric on a 360x640dp mdpi screen with native graphics, and
 * passes only if the home song list ends up with rows. AppStart brings up the server, the splash
 * and the main screen. One more idle lets late background work land before the view tree is
 * printed and drawn into a bitmap. The finally block closes the screens and the server even when
 * an assertion fails.
 */
package com.cytara.trotjms;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: starts the app's server from stubs/, launches the manifest's LAUNCHER activity, lets the
 * splash import the playlists and open the main screen (AppStart), prints the main screen's views and saves
 * target/screens/launch.png. Runs in `mvn test` and as a plain main() (README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LaunchAppTest {
    /**
     * Runs the test class through JUnitCore, so it works without a build tool's runner; the exit
     * code is 0 only when every test passed and 1 otherwise, with each failure's trace on stderr.
     */
    public static void main(String[] args) {
        Result r = new JUnitCore().run(LaunchAppTest.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test public void launch() throws Exception {
        AppStart app = AppStart.server();
        try {
            Activity main = app.openMain(app.launchSplash(null));
            AppStart.idle();
            View root = main.getWindow().getDecorView();
            dump(root, "");
            // The bitmap takes the decor view's laid-out size; at mdpi one dp is one pixel, so the
            // width comes out at 360.
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File out = new File("target/screens/launch.png").getAbsoluteFile();
            // mkdirs creates target/screens on a first run; its result is ignored, and if the
            // folder still cannot be made, the stream below fails instead.
            out.getParentFile().mkdirs();
            // PNG is lossless, so the encoder ignores the quality value of 100.
            try (OutputStream os = new FileOutputStream(out)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, os); }
            System.out.println("screenshot: " + out + " " + bmp.getWidth() + "x" + bmp.getHeight());
            assertTrue("the home list shows the imported songs",
                    ((ViewGroup) main.findViewById(R.id.songList)).getChildCount() > 0);
        } finally {
            app.close();
        }
    }

    private static void dump(View v, String indent) {
        // Views that are invisible or gone are skipped along with their whole subtree, so the
        // printout shows only what is visible.
        if (v.getVisibility() != View.VISIBLE) return;
        int[] p = new int[2];
        v.getLocationInWindow(p);
        // Views with no id print no #name, and ids are resolved through the view's own resources.
        String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + " [" + p[0] + "," + p[1] + " "
                + v.getWidth() + "x" + v.getHeight() + "]" + text);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}
