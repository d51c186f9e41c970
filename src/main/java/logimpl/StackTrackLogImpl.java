package logimpl;

import android.util.Log;

/** Writes the message followed by the stack of the caller. */
public class StackTrackLogImpl extends SimpleLogImpl {
    @Override
    public void e(String tag, String msg) {
        super.e(tag, msg + "\n" + Log.getStackTraceString(new Throwable("stack")));
    }
}
