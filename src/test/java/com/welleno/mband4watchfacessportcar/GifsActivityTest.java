/*
 * Drives GifsActivity under Robolectric with native graphics, building a new activity before each
 * test. Views and drawables are found by resource name: tile turns a face's index into its
 * row_column suffix and id resolves the name at run time, so FACES must follow the layout's grid
 * order. Tests check the bar colour and the preview pixels, that each tile starts
 * SpacePhotoActivity with realname and resId extras, and that a loaded interstitial holds that
 * start back until onAdClosed. They also cover the privacy menu dialog and stripExtension.
 */
package com.welleno.mband4watchfacessportcar;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifsActivityTest {

    /** The faces in tile order: row by row, four a row. */
    static final String[] FACES = {"mb5_aven_1", "mb5_aven_2", "mb5_gen_1", "mb5_gen_2",
            "mb5_gen_3", "mb5_gen_4", "mb5_gen_5", "mb5_gen_6",
            "mb5_gen_7", "mb5_gen_8", "mb5_gen_9", "mb5_gen_10"};

    private GifsActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(GifsActivity.class).setup().get();
    }

    /**
     * getIdentifier returns 0 for an unknown name, so a misspelt name fails later, at the lookup
     * that uses it.
     */
    private int id(String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    private String tile(int i) {
        // Turns an index into a one-based row_column with four tiles a row. Index 5 gives 5/4+1 =
        // 2 and 5%4+1 = 2, so "2_2", and index 11 gives "3_4".
        return (i / 4 + 1) + "_" + (i % 4 + 1);
    }

    @Test
    public void opensWithDarkBlueBarBannerAndTwelvePreviews() throws Exception {
        View bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar_container);
        // The bar is drawn off screen at its laid-out size, which needs setup() to have laid it
        // out, because a zero width or height makes createBitmap throw.
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        assertEquals(Color.parseColor("#00008B"), drawn.getPixel(bar.getWidth() / 2, 2));
        assertTrue(activity.findViewById(R.id.adView).isShown());
        for (int i = 0; i < FACES.length; i++) {
            ImageView preview = activity.findViewById(id("iv_gif" + tile(i), "id"));
            // Compares colours rather than drawables, because Glide puts its own drawable into the
            // view. Previews.shown waits for that load before sampling.
            assertEquals(FACES[i], Previews.colour(activity.getDrawable(id(FACES[i], "drawable"))),
                    Previews.shown(preview));
        }
    }

    @Test
    public void eachTileOpensItsFaceAtOnceWhenNoAdIsLoaded() {
        for (int i = 0; i < FACES.length; i++) {
            activity.findViewById(id("btn" + tile(i), "id")).performClick();
            // getNextStartedActivity pops the queue, so each pass sees only the intent its own
            // click started. The default InterstitialAd reports isLoaded false, so the click
            // starts the face directly.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(SpacePhotoActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(FACES[i], started.getStringExtra("realname"));
            // The default of 0 makes a missing extra fail, since no resource has id 0.
            assertEquals(id(FACES[i], "drawable"), started.getIntExtra("resId", 0));
        }
    }

    /** An interstitial that is ready, as the ad service would give one. */
    static class LoadedAd extends InterstitialAd {
        /**
         * Captures the listener the click path registers, so the test can fire onAdClosed itself.
         */
        AdListener listener;
        /**
         * These count calls to show and loadAd. The overrides never reach an ad service.
         */
        int shows;
        int loads;

        LoadedAd(GifsActivity activity) {
            super(activity);
        }

        @Override public boolean isLoaded() { return true; }
        @Override public void show() { shows++; }
        @Override public void setAdListener(AdListener adListener) { listener = adListener; }
        @Override public void loadAd(AdRequest adRequest) { loads++; }
    }

    @Test
    public void aLoadedAdIsShownAndTheFaceOpensOnlyOnceItCloses() {
        LoadedAd ad = new LoadedAd(activity);
        // The ad is swapped in after setup(), so listener is only non-null if the click path
        // itself calls setAdListener, and the onAdClosed call below depends on that.
        activity.mInterstitialAd = ad;
        activity.findViewById(R.id.btn1_2).performClick();
        assertEquals(1, ad.shows);
        assertNull(shadowOf(activity).getNextStartedActivity());

        ad.listener.onAdClosed();
        assertEquals("mb5_aven_2", shadowOf(activity).getNextStartedActivity().getStringExtra("realname"));
        // Exactly one loadAd is expected by the time the ad closes, so a second reload anywhere on
        // this path would make the count 2.
        assertEquals(1, ad.loads);
    }

    private AlertDialog privacyPrompt() {
        // getLatestDialog returns the most recently shown dialog, so each call relies on the menu
        // handler creating and showing a new one.
        shadowOf(activity).clickMenuItem(R.id.privacy);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void menuPromptOpensThePolicyOnYesAndNothingOnNo() {
        // No is tried first, and a null from getNextStartedActivity confirms that it queued no
        // intent.
        privacyPrompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        AlertDialog dialog = privacyPrompt();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the dismissal the button click posts, before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://watchfaces-policy.example/2020/09/12/privacy-policy-mi-band-5-watch-faces/"),
                browser.getData());
    }

    @Test
    public void stripExtensionCutsAtTheLastDotOnly() {
        // The cases are one dot, several dots (cut at the last), a leading dot that leaves an
        // empty string, no dot (returned whole), and null passed through.
        assertEquals("face", GifsActivity.stripExtension("face.gif"));
        assertEquals("a.b", GifsActivity.stripExtension("a.b.c"));
        assertEquals("", GifsActivity.stripExtension(".gif"));
        assertEquals("mb5_gen_1", GifsActivity.stripExtension("mb5_gen_1"));
        assertNull(GifsActivity.stripExtension(null));
    }
}
