/*
 * Runs ComiTaskBase jobs on one of two lazily built shared pools, a main one and a background one.
 * Each pool has its own priority queue, running-task list and Volley Network over HurlStack.
 * submit binds the task to this executor and hands it to the pool, which keeps runningTasks
 * current. findTask looks a task up by tag across queued and running jobs.
 */
package com.fentera.comi.task;

import com.android.volley.Network;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;

import java.util.ArrayList;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

public class ComiTaskExecutor {

    private final static Object mainLock = new Object();
    private final static Object backgroundLock = new Object();

    private static volatile ComiTaskExecutor mainInstance = null;
    private static volatile ComiTaskExecutor backgroundInstance = null;

    public static ComiTaskExecutor getMainInstance() {
        if (mainInstance == null) {

            // The second null check under the lock stops two racing first callers from building
            // two executors; volatile lets no caller see one that is not built yet.
            synchronized (mainLock) {
                if (mainInstance == null) {
                    // Main pool: 10 core threads, up to 20, with idle extra threads dropped after
                    // 2 seconds.
                    mainInstance = new ComiTaskExecutor(10, 20, 2);
                }
            }
        }
        return mainInstance;
    }

    public static ComiTaskExecutor getBackgroundInstance() {
        if (backgroundInstance == null) {

            // Uses its own lock, so building one singleton never blocks callers of the other.
            synchronized (backgroundLock) {
                if (backgroundInstance == null) {
                    // Background pool: 5 core threads, up to 10, with a 1-second idle time.
                    backgroundInstance = new ComiTaskExecutor(5, 10, 1);
                }
            }
        }

        return backgroundInstance;
    }

    private ThreadPoolExecutor threadPool;

    ComiTaskEventDelivery eventDelivery = new MainThreadDelivery();

    /**
     * Shared with the thread pool as its work queue, so findTask sees exactly the tasks still
     * waiting to run.
     */
    final PriorityBlockingQueue<Runnable> taskQueue = new PriorityBlockingQueue<>();
    final ArrayList<ComiTaskBase> runningTasks = new ArrayList<>();

    Network network;

    private ComiTaskExecutor(int coreSize, int maxSize, int idleTime) {
        threadPool = new ComiTaskExecutor$ComiThreadPoolExecutor(this, coreSize, maxSize, idleTime);
        network = new BasicNetwork(new HurlStack());
    }

    /**
     * Queued tasks are checked before running ones. The queue is iterated in no particular order,
     * so with duplicate tags, which queued task comes back is not defined. Returns null when no
     * tag matches.
     */
    public final ComiTaskBase findTask(Object tag) {
        for (Runnable task : taskQueue) {
            if (task != null && ((ComiTaskBase)task).tag != null && ((ComiTaskBase)task).tag.equals(tag)) {
                return (ComiTaskBase)task;
            }
        }

        synchronized (runningTasks) {
            for (ComiTaskBase task : runningTasks) {
                if (task.tag != null && task.tag.equals(tag)) {
                    return task;
                }
            }
        }

        return null;
    }

    /**
     * The executor must be set before execute, because a worker may start the task at once and
     * needs it for events and requests.
     */
    public final void submit(ComiTaskBase task) {
        task.executor = this;
        threadPool.execute(task);
    }
}
