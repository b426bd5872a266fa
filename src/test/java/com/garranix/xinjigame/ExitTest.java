/*
 * Opens the exit box through the game's quit call. It checks that the advert image came from the
 * backend server by looking for the image's address among the image loader's memory-cache keys.
 * Continue closes the box without leaving the game.
 */
package com.garranix.xinjigame;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.go.SLGSanGuo2.UnityPlayerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;

/** The game's quit call shows the SDK's exit box. (Its exit button ends the process: never pressed here.) */
public class ExitTest extends GameTest {

    @Test
    public void exitBoxShowsTheServersAdvertAndContinueClosesIt() {
        UnityPlayerActivity.SdkQuit();
        ImageView advert = (ImageView) view("img_advert");
        waitFor(() -> advert.getDrawable() != null);
        boolean fromServer = false;
        for (String key : ImageLoader.getInstance().getMemoryCache().keys()) {
            // Matches only the start of each key, so any text following the address is ignored.
            fromServer |= key.startsWith(server.url() + "/img/AD1003.png");
        }
        // On failure, the message lists the cache keys that were found.
        assertTrue(ImageLoader.getInstance().getMemoryCache().keys().toString(), fromServer);

        click("btn_continue");
        assertNull(screenWith("btn_continue"));
    }
}
