// Host stand-in, not part of the app: the device's audio effects (bass boost), for every Robolectric run.
package jp.lorbedex.imusic.stubs;

import android.media.audiofx.BassBoost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

/**
 * Stand-in for a device's bass boost: strength 0 until set (Robolectric's default answer has 4
 * bytes, too long for the short, so getRoundedStrength would throw in MusicEffects.onCreate).
 */
@Implements(BassBoost.class)
public class DeviceBassBoost extends ShadowAudioEffect {
    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
        return key.order(ByteOrder.nativeOrder()).getInt(0) == BassBoost.PARAM_STRENGTH
                ? DeviceEqualizer.shorts(0) : super.getDefaultParameter(key);
    }
}
