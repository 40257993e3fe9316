/*
 * Runs SpaceGalleryActivity under Robolectric and checks its RecyclerView grid against
 * GifsActivityTest's face list. cell scrolls a position into view and idles the main looper so the
 * recycler binds it before a holder is asked for. faceColour gives the expected centre colour of a
 * face's drawable. The second test follows a tap into SpacePhotoActivity, built from the intent
 * the gallery started, and checks the files its download copies.
 */
package com.welleno.mband4watchfacessportcar;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpaceGalleryActivityTest {

    private SpaceGalleryActivity gallery;
    private RecyclerView grid;

    @Before
    public void start() {
        gallery = Robolectric.buildActivity(SpaceGalleryActivity.class).setup().get();
        grid = gallery.findViewById(R.id.rv_images);
    }

    private View cell(int position) {
        // Without scrolling and idling, an off-screen position has no bound holder, and
        // findViewHolderForAdapterPosition returns null.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private int faceColour(int i) {
        return Previews.colour(gallery.getDrawable(gallery.getResources().getIdentifier(
                GifsActivityTest.FACES[i], "drawable", gallery.getPackageName())));
    }

    @Test
    public void showsOneCellPerFaceWithItsOwnDrawable() throws Exception {
        assertEquals(GifsActivityTest.FACES.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < GifsActivityTest.FACES.length; i++) {
            ImageView photo = cell(i).findViewById(R.id.iv_photo);
            assertEquals(GifsActivityTest.FACES[i], faceColour(i), Previews.shown(photo));
        }
    }

    @Test
    public void tappingACellOpensAndDownloadsThatFace() throws Exception {
        // Position 5 in FACES is mb5_gen_4, which is why the copied folder below has that name.
        cell(5).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        // Building the detail screen only from the captured intent shows that its extras alone are
        // enough to display and download the face.
        SpacePhotoActivity detail = Robolectric.buildActivity(SpacePhotoActivity.class, started).setup().get();
        assertEquals(faceColour(5), Previews.shown(detail.findViewById(R.id.iv_gif7)));

        detail.findViewById(R.id.b300).performClick();
        SpacePhotoActivityTest.assertCopied(detail, "mb5_gen_4", "infos.xml", "mb5_gen_4.bin");
    }
}
