/*
 * Tests SpacePhotoActivity's download screen, opened with realname and resId extras as the
 * galleries send them. folder builds the external-storage path a face is copied into for one band,
 * and assertCopied checks that both band folders, 58 and 59, hold exactly the expected asset names
 * with bytes equal to the Files/ assets. Tests cover a fresh download, a face whose 58 folder
 * already exists, and the companion button, which starts something only once the package manager
 * resolves a launcher activity for the companion package.
 */
package com.welleno.mband4watchfacessportcar;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpacePhotoActivityTest {

    static final String COMPANION = "com.xiaomi.hm.health";

    /**
     * For band 58 and face mb5_gen_1, the path ends in files/watch_skin_file/58/mb5_gen_1 under
     * the companion's Android/data folder.
     */
    static File folder(String band, String face) {
        return new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + COMPANION + "/files/watch_skin_file/" + band + "/" + face);
    }

    /** Asserts that the face's folders for both bands hold exactly these assets, byte for byte. */
    static void assertCopied(SpacePhotoActivity activity, String face, String... assets) throws Exception {
        for (String band : new String[]{"58", "59"}) {
            // list returns null for a missing folder, so Arrays.sort then throws instead of
            // failing an assertion.
            String[] names = folder(band, face).list();
            Arrays.sort(names);
            // The assets must be given in sorted order, because names is sorted before the
            // comparison.
            assertArrayEquals(band, assets, names);
            for (String asset : assets) {
                try (InputStream in = activity.getAssets().open("Files/" + asset)) {
                    // The expected bytes come from the app's own asset, so this is a full content
                    // match and not just a size check.
                    assertArrayEquals(in.readAllBytes(), Files.readAllBytes(new File(folder(band, face), asset).toPath()));
                }
            }
        }
    }

    private SpacePhotoActivity open(String face, int resId) {
        Intent intent = new Intent().putExtra("realname", face).putExtra("resId", resId);
        return Robolectric.buildActivity(SpacePhotoActivity.class, intent).setup().get();
    }

    @Test
    public void downloadCopiesTheFaceAndInfosIntoBothFolders() throws Exception {
        SpacePhotoActivity activity = open("mb5_gen_1", R.drawable.mb5_gen_1);
        // The ad view is hidden before the download and is checked as shown after it.
        assertFalse(activity.findViewById(R.id.adView).isShown());
        Button download = activity.findViewById(R.id.b300);
        download.performClick();

        // The match is a substring one, so mb5_gen_1 takes mb5_gen_10's file too.
        assertCopied(activity, "mb5_gen_1", "infos.xml", "mb5_gen_1.bin", "mb5_gen_10.bin");
        assertEquals("Success!", download.getText().toString());
        assertFalse(download.isEnabled());
        assertTrue(activity.findViewById(R.id.bmifit).isShown());
        assertTrue(activity.findViewById(R.id.adView).isShown());
    }

    @Test
    public void aFaceWhose58FolderExistsShowsDownloadedBefore() {
        // mkdirs returns false if the folder already exists, so this step fails unless storage
        // starts empty.
        assertTrue(folder("58", "mb5_aven_1").mkdirs());
        SpacePhotoActivity activity = open("mb5_aven_1", R.drawable.mb5_aven_1);
        Button download = activity.findViewById(R.id.b300);
        assertEquals("Downloaded Before!", download.getText().toString());
        // The cast assumes the button's background is a plain ColorDrawable.
        assertEquals(Color.GRAY, ((ColorDrawable) download.getBackground()).getColor());
        assertFalse(download.isEnabled());
        assertTrue(activity.findViewById(R.id.adView).isShown());
    }

    @Test
    public void companionButtonStartsTheCompanionOnlyWhenInstalled() {
        SpacePhotoActivity activity = open("mb5_aven_2", R.drawable.mb5_aven_2);
        View companion = activity.findViewById(R.id.bmifit);
        companion.performClick();
        // Before the package manager knows the companion package, a click starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName main = new ComponentName(COMPANION, COMPANION + ".MainActivity");
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        // Registers the companion's main activity with a MAIN/LAUNCHER filter, which is what a
        // launch-intent lookup for that package resolves.
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        companion.performClick();
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
