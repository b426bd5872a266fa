/*
 * Exercises the static calls the game's scripts make on UnityPlayerActivity and checks their
 * effects: messages sent through UnityPlayer.messages, activities started, and files copied. The
 * pause test depends on order. Lifecycle messages are sent only after SoundSystemInitFinish, and
 * the pause right after startSplashActivity sends none. The asset test builds a zip of bundles at
 * run time and adds it as an asset path before asking for the copy.
 */
package com.garranix.xinjigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.go.SLGSanGuo2.SplashActivity;
import com.go.SLGSanGuo2.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The game's other static calls on UnityPlayerActivity, as the Unity scripts make them. */
public class GameCallsTest extends GameTest {

    @Test
    public void theGameLearnsTheSdkHasAnExitBox() {
        UnityPlayer.messages.clear();
        UnityPlayerActivity.CheckHasExitBox();
        // The reply is exactly one message, the exit-box callback with the value 1.
        assertEquals(Collections.singletonList("PlatformInterfaces.CheckExitBoxCallback:1"), UnityPlayer.messages);
    }

    @Test
    public void pauseAndResumeReachTheScriptsOnceTheSoundSystemIsUp() {
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayer.messages.clear();
        game.pause().resume();
        // Before the sound system reports ready, a pause and resume send nothing.
        assertEquals(Collections.emptyList(), UnityPlayer.messages);

        UnityPlayerActivity.SoundSystemInitFinish();
        game.pause().resume();
        // Each pause sends the sound pause and then the game pause; each resume sends the matching
        // resume pair, in that order.
        assertEquals(Arrays.asList("SoundSystem.OnSoundPause:", "GameSystem.OnCustomApplicationPause:pause",
                "SoundSystem.OnSoundResume:", "GameSystem.OnCustomApplicationPause:resume"), UnityPlayer.messages);

        // The pause the extra splash causes pauses the player itself; the next one is a normal pause again.
        UnityPlayerActivity.startSplashActivity();
        UnityPlayer.messages.clear();
        game.pause();
        // The first pause after startSplashActivity sends nothing; the resume and pause that
        // follow send messages again.
        assertEquals(Collections.emptyList(), UnityPlayer.messages);
        game.resume().pause();
        assertTrue(unityGot("SoundSystem.OnSoundPause:"));
    }

    @Test
    public void theExtraSplashShowsThenFinishes() {
        UnityPlayerActivity.startSplashActivity();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        assertTrue(splash.findViewById(R.id.splash_layout) != null);
        assertFalse(splash.isFinishing());
        // The splash ends itself after a delay, and 1500 ms of main-looper time lets it reach
        // finishing.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void assetBundlesAreCopiedAndDataClassOnlyWhenAsked() throws Exception {
        // The bundles the Unity build would ship in the assets, added as an asset-only package.
        File pack = new File(activity.getCacheDir(), "bundles.apk");
        // The zip has an apk name and assets/ paths so the asset manager reads it like a package's
        // assets.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pack))) {
            for (String name : new String[] {"ui.bundle", "dataclass_units.bundle"}) {
                zip.putNextEntry(new ZipEntry("assets/AssetBundles/" + name));
                // Each file's contents are its own name, so matching the length shows the copy is
                // complete.
                zip.write(name.getBytes("UTF-8"));
            }
        }
        activity.getAssets().addAssetPath(pack.getPath());
        File dir = new File(activity.getFilesDir(), "AssetBundles");

        // With false, the dataclass bundle is left uncopied, as the check two steps later shows.
        UnityPlayerActivity.startCopyAssetBundles(false);
        waitFor(() -> new File(dir, "ui.bundle").length() == "ui.bundle".length());
        // Gives any copy still running time to write before checking that the dataclass bundle was
        // left out.
        idle(200);
        assertFalse(new File(dir, "dataclass_units.bundle").exists());

        UnityPlayerActivity.startCopyAssetBundles(true);
        waitFor(() -> new File(dir, "dataclass_units.bundle").length() == "dataclass_units.bundle".length());
    }

    @Test
    public void channelAndVersionComeFromTheManifest() {
        assertEquals("default", UnityPlayerActivity.getChannel());
        // Both values are read from this build's manifest.
        assertEquals("1.6.0", UnityPlayerActivity.getAppVersion());
    }

    @Test
    public void aDownloadOpensTheLinkInAViewer() {
        // A download opens the link in a view intent rather than fetching it inside the app.
        UnityPlayerActivity.StartDownload("http://127.0.0.1/xxsg2.apk");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/xxsg2.apk"), started.getData());
    }
}
