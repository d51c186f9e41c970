/*
 * Lookup table indexed by SdkChannelEnum ordinal: MAIN maps to 1 and every other constant to 0.
 */
package channel;

import com.eldanex.bridge.entity.SdkChannelEnum;

public abstract class ChannelCodes {
	public static final int[] codes = new int[SdkChannelEnum.values().length];

	static {
		try {
			codes[SdkChannelEnum.MAIN.ordinal()] = 1;
		} catch (NoSuchFieldError ignore) {
		}
	}
}
