package app.util;

/**
 * Helpers for the int constants that stand for small enums here: the patch creator types
 * (1 apk, 2 dex, 3 default; see app.update.PluginCreatorType) and the delta record type.
 */
public final class IntHasher {
    private IntHasher() {
    }

    public static int hash(int value) {
        return Integer.hashCode(value);
    }

    /** The constants 1..count, in order. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /** The applier a creator type selects: 1 apk, 2 dex, anything else the default applier. */
    public static int creatorTypeOf(int type) {
        return type == 1 || type == 2 ? type : 3;
    }
}
