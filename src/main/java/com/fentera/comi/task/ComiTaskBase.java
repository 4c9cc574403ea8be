/*
 * Base for background jobs that a ComiTaskExecutor runs: a pool worker calls run, which hands
 * straight to the subclass's runTask. From inside runTask a task can make blocking Volley protocol
 * calls, download a file, and post events that come back to onEvent. Requests use the executor's
 * shared Network, and events go through the executor's delivery object. The executor field is set
 * only by ComiTaskExecutor.submit, so events and requests work only on a submitted task. compareTo
 * orders tasks in the executor's priority queue, and the tag field is what findTask matches on.
 */
package com.fentera.comi.task;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.fentera.comi.download.HttpDownloader;
import com.fentera.comi.download.HttpDownloader$DownloadRequst;
import com.fentera.comi.download.HttpDownloader$HttpDownloaderListener;
import com.fentera.comi.stat.BaseStat;
import com.fentera.comi.task.protocol.ProtocolBody;
import com.fentera.comi.task.protocol.ProtocolRequest;
import com.fentera.comi.task.protocol.ProtocolResult;
import com.fentera.comi.toolbox.FileTool;
import com.fentera.comi.toolbox.TextTool;

import java.net.HttpURLConnection;

public abstract class ComiTaskBase implements Comparable, Runnable {

    /**
     * For volley : network
     */
    ComiTaskExecutor executor;

    /**
     * task tag
     */
    public Object tag;

    /**
     * task run inside this class
     */
    protected abstract void runTask();

    //=================================================================================
    // event
    //=================================================================================

    private boolean eventsStopped = false;

    /**
     * Requires executor, which submit sets. Once eventsStopped is true, events are dropped here.
     * Otherwise the executor's delivery decides when onEvent runs, and a task marked cancelled by
     * then never sees the event.
     */
    private void dispatchEvent(final ComiTaskEvent event) {
        if (!eventsStopped) {
            executor.eventDelivery.deliverEvent(this, event);
        }
    }

    public final void sendEvent(int taskEvent) {
        dispatchEvent(new ComiTaskEvent(taskEvent));
    }

    /**
     * The value rides along in the event; e.g. sendEventWithValue(502, 499) yields an event of
     * type 502 whose value is 499.
     */
    public final void sendEventWithValue(int taskEvent, int value) {
        ComiTaskEvent event = new ComiTaskEvent(taskEvent);
        event.value = value;
        dispatchEvent(event);
    }

    /**
     * Empty by default; subclasses override it to react to their own events after they pass
     * through the executor's delivery.
     */
    protected void onEvent(ComiTaskEvent event) {

    }

    //=================================================================================
    // network : volley
    //=================================================================================

    public final <T extends ProtocolResult, K extends ProtocolBody> Response<T> performRequest(ProtocolRequest<T, K> protocolRequest) throws VolleyError {
        // Runs the request synchronously on the calling thread. A null request skips the network
        // step, leaves the response null and ends in a plain VolleyError below.
        NetworkResponse networkResponse = null;
        if (protocolRequest != null) {
            try {
                networkResponse = executor.network.performRequest(protocolRequest);
                // Timing is reported only once a response arrives; a thrown error skips this and
                // goes to the catch.
                BaseStat.reportNetworkTime(protocolRequest.getUrl(), (int) networkResponse.networkTimeMs);

            } catch (VolleyError e) {
                // Failures are reported only for a non-empty URL. The tag is 'timeout' for a
                // TimeoutError, the simple class name of the cause when there is one, or 'unknow'
                // otherwise. The error is then rethrown, so callers still see it.
                if (!TextTool.isEmpty(protocolRequest.getUrl())) {
                    if (e instanceof TimeoutError) {
                        BaseStat.reportNetworkError("protocol", protocolRequest.getUrl(), "timeout");

                    } else if (e.getCause() != null
                            && e.getCause().getClass() != null) {
                        BaseStat.reportNetworkError("protocol", protocolRequest.getUrl(), e.getCause().getClass().getSimpleName());

                    } else {
                        BaseStat.reportNetworkError("protocol", protocolRequest.getUrl(), "unknow");
                    }
                }
                throw e;
            }
            protocolRequest.addMarker("network-http-complete");
        }

        if (networkResponse != null) {
            // Parsing is left to the request. When it yields a result, that result is stamped with
            // the HTTP status, the network time and DATA_FROM_NET, marking where the data came
            // from.
            Response<T> protocolResponse = protocolRequest.parseNetworkResponse(networkResponse);

            if (protocolResponse != null) {
                if (protocolResponse.result != null) {
                    protocolResponse.result.mStatusCode = networkResponse.statusCode;
                    protocolResponse.result.mNetworkTimeMs = networkResponse.networkTimeMs;
                    protocolResponse.result.mDataSource = ProtocolResult.DATA_FROM_NET;
                }
            }

            // A non-200 status is reported as an error under its number, e.g. '304', but the
            // parsed response is still returned to the caller.
            if (!TextTool.isEmpty(protocolRequest.getUrl()) && networkResponse.statusCode != HttpURLConnection.HTTP_OK) {
                BaseStat.reportNetworkError("protocol", protocolRequest.getUrl(), String.valueOf(networkResponse.statusCode));
            }

            return protocolResponse;
        }
        throw new VolleyError();
    }

    //=================================================================================
    // download
    //=================================================================================

    private HttpDownloader downloader;

    /**
     * Blocks until HttpDownloader finishes, and the downloader is held in a field only for the
     * duration of the call. Any result other than RESULT_OK deletes whatever exists at filePath,
     * recursively, and returns false, so a failed download leaves no partial file behind.
     */
    public final boolean downloadFile(String uri, String filePath, HttpDownloader$HttpDownloaderListener listener) {
        downloader = new HttpDownloader(listener);
        int ret = downloader.download(new HttpDownloader$DownloadRequst(uri), filePath);
        downloader = null;

        if (ret == HttpDownloader.RESULT_OK) {
            return true;
        } else {
            //delete file
            FileTool.deleteRecursively(filePath);
            return false;
        }
    }


    //=================================================================================
    //  comparable & runnable
    //=================================================================================

    private int priority = 0; //0 ~ 1

    /**
     * A lower result sorts first in the executor's PriorityBlockingQueue. Only a 1 against a 0
     * changes order: a priority-1 task compared with a priority-0 task returns -1 and is taken
     * first, and the reverse returns 1. Equal priorities, other values and non-task objects all
     * give 0.
     */
    @Override
    public int compareTo(Object another) {
        int result = 0;

        if (another instanceof ComiTaskBase) {
            ComiTaskBase task = (ComiTaskBase)another;

            if (priority != task.priority) {
                if (priority == 1 && task.priority == 0) {result = -1;}
                if (priority == 0 && task.priority == 1) {result = 1;}
            }
        }
        return result;
    }

    /**
     * Read by MainThreadDelivery's event runnable at delivery time; while true, pending events are
     * not handed to onEvent.
     */
    public boolean cancelled = false;

    /**
     * Called by a pool worker, so everything in runTask, including blocking network and database
     * calls, happens on that worker thread.
     */
    @Override
    public void run() {
        runTask();
    }
}
