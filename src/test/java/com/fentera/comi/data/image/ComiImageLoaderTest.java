/*
 * Checks that getInstance on the shared ComiImageLoader initializes the universal image loader.
 */
package com.fentera.comi.data.image;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComiImageLoaderTest {

    @Test
    public void theSharedLoaderSetsUpTheImageLoaderOnTheAppContext() {
        ComiImageLoader.getInstance();

        assertTrue(ImageLoader.getInstance().isInited());
        // An address that was never fetched must not be reported as cached on disk.
        assertFalse(ComiImageLoader.isCachedOnDisk("http://127.0.0.1/none.png"));
    }
}
