package com.obrevo.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Dns;

/** A DNS lookup that gives up after the timeout instead of waiting for the system's. */
public class TimeOutDns implements Dns {
    private final long timeoutMillis;

    public TimeOutDns(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        FutureTask<List<InetAddress>> task = new FutureTask<>(() -> Dns.SYSTEM.lookup(hostname));
        Thread thread = new Thread(task, "dns-" + hostname);
        thread.setDaemon(true);
        thread.start();
        try {
            return task.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof UnknownHostException) {
                throw (UnknownHostException) cause;
            }
            UnknownHostException error = new UnknownHostException(hostname);
            error.initCause(cause);
            throw error;
        } catch (InterruptedException | TimeoutException e) {
            task.cancel(true);
            UnknownHostException error = new UnknownHostException("dns timeout " + hostname);
            error.initCause(e);
            throw error;
        }
    }
}
