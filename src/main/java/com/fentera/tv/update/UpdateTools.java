package com.fentera.tv.update;

import com.fentera.comi.task.ComiTaskExecutor;
import com.fentera.comi.update.UpdateInfoTask;

/**
 * Starts the update check. Its answer arrives as an AppUpdateEvent.
 */
public class UpdateTools {

    /**
     * After the handshake: the server's version_update_time decides whether the cached update info
     * is asked for again.
     */
    public static void handleVersionUpdateTime(long versionUpdateTime) {
        ComiTaskExecutor.getMainInstance().submit(new UpdateInfoTask(versionUpdateTime));
    }

    /**
     * Manual check from the page: always asks the server.
     */
    public static void refreshUpdate() {
        UpdateInfoTask task = new UpdateInfoTask(0);
        task.forceRefresh = true;
        ComiTaskExecutor.getMainInstance().submit(task);
    }
}
