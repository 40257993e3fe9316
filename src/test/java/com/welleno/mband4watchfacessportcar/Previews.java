package com.welleno.mband4watchfacessportcar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: waits for Glide's loads and reads the colour of a drawn preview. */
final class Previews {

    /** The colour of what Glide put into the view; Glide decodes on its own threads. */
    static int shown(ImageView view) throws InterruptedException {
        // Tries up to 200 rounds of 20 ms, about 4 s, before failing with "nothing loaded".
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("nothing loaded", view.getDrawable());
        return colour(view.getDrawable());
    }

    /** The colour at the centre of the drawable, drawn at 16x16 (the faces are solid). */
    static int colour(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        // Keeps the old bounds and puts them back after drawing, so a drawable shared with a view
        // keeps its layout.
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, 16, 16);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);
        // The centre pixel of the 16x16 bitmap.
        return bitmap.getPixel(8, 8);
    }
}
