package com.fenvozo.ffmob.common.network;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Sends HttpRequests on a small pool of worker threads. Higher priorities are taken from the queue
 * first; requests of one priority go in order. The answer goes to the request's callback on the
 * worker thread.
 */
public class NetClient {

    public enum Priority {
        Low, Normal, High
    }

    private static final int TIMEOUT_MS = 15000;
    private static final int DEFAULT_RETRIES = 0;

    private final ExecutorService executor;
    private final AtomicLong sequence = new AtomicLong();

    private NetClient() {
        executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
    }

    public static NetClient getInstance() {
        return Holder.INSTANCE;
    }

    public void execute(HttpRequest request, Priority priority) {
        execute(request, priority, DEFAULT_RETRIES);
    }

    /**
     * Queues the request; when it fails without an answer it is tried again up to retries more
     * times before the callback hears of the failure.
     */
    public void execute(HttpRequest request, Priority priority, int retries) {
        executor.execute(new Task(request, priority, retries, sequence.getAndIncrement()));
    }

    /**
     * Same as execute with no retry; used for fire-and-forget reports.
     */
    public void submit(HttpRequest request, Priority priority) {
        execute(request, priority, DEFAULT_RETRIES);
    }

    static void send(HttpRequest request) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(request.getMethod().name());
            if (request.getMethod() == NetRequest.Method.POST && request.getBody() != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(request.getBody().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            try {
                if (request.getCallback() != null) {
                    request.getCallback().onResponse(request, new HttpResponse(code, in));
                }
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } finally {
            conn.disconnect();
        }
    }

    private static final class Task implements Runnable, Comparable<Task> {
        final HttpRequest request;
        final Priority priority;
        final int retries;
        final long seq;

        Task(HttpRequest request, Priority priority, int retries, long seq) {
            this.request = request;
            this.priority = priority == null ? Priority.Normal : priority;
            this.retries = retries;
            this.seq = seq;
        }

        @Override
        public void run() {
            Exception last = null;
            for (int i = 0; i <= retries; i++) {
                try {
                    send(request);
                    return;
                } catch (Exception e) {
                    last = e;
                }
            }
            if (request.getCallback() != null) {
                request.getCallback().onFailure(last);
            }
        }

        @Override
        public int compareTo(Task o) {
            int c = o.priority.compareTo(priority);
            return c != 0 ? c : Long.compare(seq, o.seq);
        }
    }

    private static final class Holder {
        static final NetClient INSTANCE = new NetClient();
    }
}
