/*
 * Thread pool that keeps its owning executor's runningTasks list current, taking work from the
 * executor's priority queue. Each task is added just before a worker runs it and removed after it
 * finishes, even if it threw. Both steps lock the list, which findTask also locks.
 */
package com.fentera.comi.task;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class ComiTaskExecutor$ComiThreadPoolExecutor extends ThreadPoolExecutor {

    final ComiTaskExecutor executor;

    public ComiTaskExecutor$ComiThreadPoolExecutor(ComiTaskExecutor executor, int coreSize, int maxSize, int idleTime) {
        super(coreSize, maxSize, idleTime, TimeUnit.SECONDS, executor.taskQueue);
        this.executor = executor;
    }

    @Override
    protected void beforeExecute(Thread thread, Runnable runnable) {
        synchronized (executor.runningTasks) {
            executor.runningTasks.add((ComiTaskBase)runnable);
        }
    }

    @Override
    protected void afterExecute(Runnable runnable, Throwable throwable) {
        synchronized (executor.runningTasks) {
            if (runnable instanceof ComiTaskBase) {
                executor.runningTasks.remove(runnable);
            }
        }
    }
}
