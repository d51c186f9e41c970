package app.queue.callback;

/** The queue server's answer to one search_queue_info request. */
public interface QueueInfoCallback {
    void onQueueInfo(String response);

    void onFailed(int code, String msg);
}
