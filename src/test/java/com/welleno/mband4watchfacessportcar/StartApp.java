/*
 * Acts as the launcher under Robolectric. It asks the package manager for the MAIN/LAUNCHER
 * activities of the app's own package, starts each one by class name, and saves a PNG of its
 * screen. Each activity goes through setup(), and then the main looper is idled repeatedly with
 * short sleeps so that Glide's background decodes can post their results. The decor view is
 * measured and laid out to the display size before drawing, so the image covers the full screen.
 */
package com.welleno.mband4watchfacessportcar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, with Robolectric as its host (run by `mvn test -Dtest=StartApp`; surefire's
 * default includes leave it out of `mvn test`). It does the launcher's part: starts each
 * MAIN/LAUNCHER activity that the manifest declares, lets it draw, and writes
 * target/<activity name>.png of its screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0)) {
            // The class comes from the manifest name, and asSubclass throws ClassCastException if
            // that class is not an Activity.
            Class<? extends Activity> type =
                    Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // The copied launcher intent, made explicit by class name, gives the activity the same
            // action and category that a real launch carries.
            Activity activity = Robolectric.buildActivity(type, new Intent(launcher)
                    .setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
            // Forty rounds of 50 ms wait about two seconds in all. Unlike Previews.shown there is
            // no early exit, since no single view is known to wait on.
            for (int i = 0; i < 40; i++) { // Glide decodes on its own threads
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            View screen = activity.getWindow().getDecorView();
            DisplayMetrics display = activity.getResources().getDisplayMetrics();
            // EXACTLY specs force the decor view to the display's size, so the layout matches the
            // bitmap it is drawn into.
            screen.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, display.widthPixels, display.heightPixels);
            Bitmap bitmap = Bitmap.createBitmap(display.widthPixels, display.heightPixels,
                    Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so the target folder must exist or
            // FileOutputStream throws FileNotFoundException.
            File png = new File("target", type.getSimpleName() + ".png").getAbsoluteFile();
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Prints the absolute path of each image written.
            System.out.println(png);
        }
    }
}
