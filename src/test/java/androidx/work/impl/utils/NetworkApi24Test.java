/*
 * A Robolectric test that calls three m overloads and checks each result: the CryptoInfo pattern
 * reports the 1 encrypt and 9 skip blocks passed in, the built TrackChangeEvent keeps the video
 * track type, and the window layout params end with the short-edges cutout mode.
 */
package androidx.work.impl.utils;

import static org.junit.Assert.assertEquals;

import android.media.MediaCodec;
import android.media.metrics.TrackChangeEvent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Robolectric runner supplies the Android classes these calls construct on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkApi24Test {

    @Test
    public void wrappersBuildWhatTheyNameWithTheValuesGiven() {
        MediaCodec.CryptoInfo.Pattern pattern = NetworkApi24$$ExternalSyntheticApiModelOutline0.m(1, 9);
        assertEquals(1, pattern.getEncryptBlocks());
        assertEquals(9, pattern.getSkipBlocks());
        assertEquals(TrackChangeEvent.TRACK_TYPE_VIDEO, NetworkApi24$$ExternalSyntheticApiModelOutline0.m(TrackChangeEvent.TRACK_TYPE_VIDEO).build().getTrackType());

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        NetworkApi24$$ExternalSyntheticApiModelOutline0.m(params, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, params.layoutInDisplayCutoutMode);
    }
}
