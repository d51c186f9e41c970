package queuecore;

import android.os.Handler;

import app.queue.api.QueueRequestSender;
import app.queue.callback.QueueCallbackDelegate;
import app.queue.callback.QueueInfoCallback;

import com.obrevo.queue.api.WLCGGameQueueResult;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGSignUtils;
import com.obrevo.utils.log.WLLog;

import org.json.JSONObject;

import java.util.UUID;

/**
 * The state of the game queue (WLCGGameQueueConfig fills it): where to ask, the queue token and
 * seat, the messenger that polls, and the caller's callback. While queued the seat is polled every
 * 2 s and kept alive every 30 s; a poll that brings the dispatch message (sdkMsg) ends the queue.
 */
public final class WLCGGameQueueManager {
	private static final String TAG = "GameQueue";
	public static final long POLL_INTERVAL = 2000;
	public static final long KEEP_ALIVE_INTERVAL = 30000;

	public static volatile String hostUrl;
	public static volatile String tenantKey;
	public static volatile String token;
	public static volatile long seatNo = Long.MAX_VALUE;
	public static volatile QueueMessenger messenger;
	public static final QueueCallbackDelegate resultDispatcher = new QueueCallbackDelegate(null);
	public static final QueueRequestSender httpClient = new QueueRequestSender();

	public static final Runnable pollRequest = WLCGGameQueueManager::poll;
	public static final Runnable keepAliveRequest = WLCGGameQueueManager::keepAlive;

	private WLCGGameQueueManager() {
	}

	private static String requestId() {
		return WLCGSignUtils.md5EncodeContent(UUID.randomUUID().toString());
	}

	private static void send(QueueMessenger current, int what, Runnable request, long delay) {
		if (current != null && current.active) {
			Handler handler = current.handler;
			handler.sendMessageDelayed(handler.obtainMessage(what, request), delay);
		}
	}

	static void poll() {
		final QueueMessenger current = messenger;
		httpClient.searchQueueInfo(hostUrl, token, tenantKey, requestId(), new QueueInfoCallback() {
			@Override
			public void onQueueInfo(String response) {
				if (current != messenger || !current.active) {
					return;
				}
				try {
					JSONObject answer = new JSONObject(response);
					if (answer.optInt("code") != 200) {
						finish(current);
						resultDispatcher.onFailed(6619, "get queue info failed: " + answer.optString("msg"));
						return;
					}
					JSONObject data = answer.optJSONObject("data");
					WLCGGameQueueResult result = new WLCGGameQueueResult();
					if (data != null) {
						seatNo = data.optLong("seatNo", seatNo);
						result.setSeatNo(seatNo);
						result.setQueueSize(data.optLong("queuingSize", 0));
						result.setSdkMsg(data.optString("sdkMsg", ""));
					}
					if (!result.getSdkMsg().isEmpty()) {
						finish(current);
						token = null;
					} else {
						send(current, QueueMessenger.POLL, pollRequest, POLL_INTERVAL);
					}
					resultDispatcher.onSuccess(WLCGGsonUtils.toJSONString(result));
				} catch (Exception e) {
					finish(current);
					resultDispatcher.onFailed(500, "response解析错误");
				}
			}

			@Override
			public void onFailed(int code, String msg) {
				if (current != messenger || !current.active) {
					return;
				}
				WLLog.e(TAG, "search queue info failed: code=" + code + ", msg=" + msg);
				finish(current);
				resultDispatcher.onFailed(6619, "get queue info failed，retry");
			}
		});
	}

	static void keepAlive() {
		final QueueMessenger current = messenger;
		httpClient.searchQueueInfo(hostUrl, token, tenantKey, requestId(), new QueueInfoCallback() {
			@Override
			public void onQueueInfo(String response) {
				send(current, QueueMessenger.KEEP_ALIVE, keepAliveRequest, KEEP_ALIVE_INTERVAL);
			}

			@Override
			public void onFailed(int code, String msg) {
				WLLog.w(TAG, "queue keep-alive failed: code=" + code + ", msg=" + msg);
				send(current, QueueMessenger.KEEP_ALIVE, keepAliveRequest, KEEP_ALIVE_INTERVAL);
			}
		});
	}

	private static void finish(QueueMessenger current) {
		if (current != null) {
			current.stop();
		}
	}
}
