package phone;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

/**
 * Stand-in for the phone's audio effect engine, which Robolectric models too thinly for the
 * equalizer screen: a five-band equalizer with levels from -15 to +15 dB, all bands flat, and a
 * bass boost at strength 0. What the app sets is kept by Robolectric's own audio effect.
 */
public class AudioEffectDevices {
	static final int[][] BANDS = {{30000, 120000}, {120000, 460000}, {460000, 1800000},
			{1800000, 7000000}, {7000000, 20000000}};

	static ByteBuffer values(int size, int... values) {
		ByteBuffer buffer = ByteBuffer.allocate(size * values.length).order(ByteOrder.nativeOrder());
		for (int value : values) {
			if (size == 2) {
				buffer.putShort((short) value);
			} else {
				buffer.putInt(value);
			}
		}
		buffer.rewind();
		return buffer;
	}

	@Implements(Equalizer.class)
	public static class EqualizerDevice extends ShadowEqualizer {
		@Override
		protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
			ByteBuffer p = param.duplicate().order(ByteOrder.nativeOrder());
			switch (p.getInt(0)) {
				case Equalizer.PARAM_LEVEL_RANGE:
					return Optional.of(values(2, -1500, 1500));
				case Equalizer.PARAM_BAND_LEVEL:
					return Optional.of(values(2, 0));
				case Equalizer.PARAM_BAND_FREQ_RANGE:
					return Optional.of(values(4, BANDS[p.getInt(4)]));
				default:
					return super.getDefaultParameter(param);
			}
		}
	}

	@Implements(BassBoost.class)
	public static class BassBoostDevice extends ShadowAudioEffect {
		@Override
		protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
			int id = param.duplicate().order(ByteOrder.nativeOrder()).getInt(0);
			return Optional.of(id == BassBoost.PARAM_STRENGTH_SUPPORTED ? values(4, 1) : values(2, 0));
		}
	}
}
