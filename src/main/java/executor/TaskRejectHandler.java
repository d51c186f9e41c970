package executor;

import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/** Logs a task the pool refused (after shutdown) instead of throwing into the caller. */
public final class TaskRejectHandler implements RejectedExecutionHandler {
	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		WLLog.e(WLCGTAGUtils.INSTANCE.buildLogTAG("AsyncTask"), "task rejected: " + r);
	}
}
