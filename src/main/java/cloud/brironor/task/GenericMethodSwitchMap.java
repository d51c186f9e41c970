package cloud.brironor.task;

import com.eldanex.bridge.entity.GenericMethodEnum;

/** Marks (with 1) the generic methods whose queued task gets the higher priority. */
public abstract class GenericMethodSwitchMap {
    public static final int[] ordinals = new int[GenericMethodEnum.values().length];

    static {
        ordinals[GenericMethodEnum.setGameStaticConfig.ordinal()] = 1;
    }
}
