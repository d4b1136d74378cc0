// Host stand-in, not part of the app: the device's audio effects (equalizer), for every Robolectric run.
package jp.lorbedex.imusic.stubs;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Optional;

/**
 * Stand-in for a device's equalizer: Robolectric's 5 bands, with levels from -1500 to 1500 (each
 * at 0 until set) and the presets "Rock" (every band at 600) and "Pop" (every band at -300).
 */
@Implements(Equalizer.class)
public class DeviceEqualizer extends ShadowEqualizer {
    @RealObject
    Equalizer equalizer;

    @Override
    protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
        int result = super.native_setParameter(psize, param, vsize, value);
        if (ByteBuffer.wrap(param).order(ByteOrder.nativeOrder()).getInt() == Equalizer.PARAM_CURRENT_PRESET) {
            short preset = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort();
            for (short band = 0; band < 5; band++) {
                equalizer.setBandLevel(band, (short) (preset == 0 ? 600 : -300));
            }
        }
        return result;
    }

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
        switch (key.order(ByteOrder.nativeOrder()).getInt(0)) {
            case Equalizer.PARAM_LEVEL_RANGE:
                return shorts(-1500, 1500);
            case Equalizer.PARAM_BAND_LEVEL:
                return shorts(0);
            case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                return shorts(2);
            case Equalizer.PARAM_GET_PRESET_NAME:
                String name = key.getInt(4) == 0 ? "Rock" : "Pop";
                return Optional.of(ByteBuffer.wrap(Arrays.copyOf(name.getBytes(), 32)));
            default:
                return super.getDefaultParameter(key);
        }
    }

    static Optional<ByteBuffer> shorts(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 2).order(ByteOrder.nativeOrder());
        for (int value : values) {
            buffer.putShort((short) value);
        }
        buffer.rewind();
        return Optional.of(buffer);
    }
}
