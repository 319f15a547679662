/*
 * Finds the launch intent through the package manager, loads the activity class that intent names,
 * and drives it to resumed with that intent. It then draws the decor view into a bitmap the size
 * of the view and writes it out as a PNG.
 */
package com.syriFen;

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
 * The app's start, with Robolectric as its Android host: launches the activity that the manifest
 * marks MAIN/LAUNCHER through the package's launch intent, as a device's launcher does, and writes
 * a PNG of what its window shows to target/start.png. Surefire's default includes leave it out of
 * plain `mvn test`; run it alone with `mvn -B test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The same launch intent is handed to the activity, and setup() runs it through resume, so
        // the decor view has been laid out and has a size.
        View window = Robolectric.buildActivity(launcher, launch).setup().get().getWindow().getDecorView();
        // The bitmap takes the decor view's measured size; createBitmap rejects a width or height
        // of 0, so an unlaid-out window fails here.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Under the NATIVE graphics mode this draw produces real pixels in the bitmap.
        window.draw(new Canvas(screen));
        // The path is resolved against the working directory, and the target directory must
        // already exist for the stream to open.
        File png = new File("target/start.png").getAbsoluteFile();
        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The first screen is in " + png);
    }
}
