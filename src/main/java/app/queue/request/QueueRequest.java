package app.queue.request;

import app.queue.callback.QueueCallbackDelegate;
import app.queue.callback.QueueInfoCallback;

/** The queue server's requests. */
public interface QueueRequest {
    void cancel(String hostUrl, String token, String channel, String requestId, QueueCallbackDelegate callback);

    void searchQueueInfo(String hostUrl, String token, String channel, String requestId, QueueInfoCallback callback);
}
