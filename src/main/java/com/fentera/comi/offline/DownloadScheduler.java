/*
 * Holds the StaticHandler that OfflineDownloader.cancel posts its runnable onto.
 */
package com.fentera.comi.offline;

import com.fentera.comi.toolbox.StaticHandler;

public class DownloadScheduler {
    StaticHandler handler;
}
