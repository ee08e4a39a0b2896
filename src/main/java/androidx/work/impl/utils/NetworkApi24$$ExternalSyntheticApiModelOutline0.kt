/*
 * Wraps Android platform constructors and one field setter in static helpers, each returning a new
 * builder, crypto pattern or class loader, or writing a single window parameter. The helpers keep
 * no state, so calls need no order.
 */
package androidx.work.impl.utils

import android.media.MediaCodec
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.view.WindowManager
import dalvik.system.DelegateLastClassLoader

object `NetworkApi24$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(blocksToEncrypt: Int, blocksToSkip: Int): MediaCodec.CryptoInfo.Pattern {
        // The two counts set a repeating pattern, so (1, 9) encrypts one block, then leaves nine
        // clear.
        return MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip)
    }

    @JvmStatic
    fun m(): NetworkEvent.Builder {
        return NetworkEvent.Builder()
    }

    @JvmStatic
    fun m_2(): PlaybackErrorEvent.Builder {
        return PlaybackErrorEvent.Builder()
    }

    @JvmStatic
    fun m_3(): PlaybackMetrics.Builder {
        return PlaybackMetrics.Builder()
    }

    @JvmStatic
    fun m_4(): PlaybackStateEvent.Builder {
        return PlaybackStateEvent.Builder()
    }

    @JvmStatic
    fun m(trackType: Int): TrackChangeEvent.Builder {
        return TrackChangeEvent.Builder(trackType)
    }

    @JvmStatic
    fun m(libName: String?, parent: ClassLoader?): DelegateLastClassLoader {
        // This loader looks up classes in its own path before asking parent.
        return DelegateLastClassLoader(libName, parent)
    }

    @JvmStatic
    fun m_5() {}

    @JvmStatic
    fun m(
        params: WindowManager.LayoutParams,
        i: Int
    ) {
        // Changes the caller's params object in place and returns nothing.
        params.layoutInDisplayCutoutMode = i
    }

    @JvmStatic
    fun `m$1`() {}
}
