/*
 * Holds the listeners waiting on one running download, plus a tag that ComiFileDownloader never
 * reads.
 */
package com.fentera.comi.download;

import java.util.ArrayList;

/**
 * Who waits for one running download.
 */
public class ComiFileDownloader$DownEntityValue {

    public final ArrayList<ComiFileDownloader$ComiFileDownloadListener> listeners = new ArrayList<>();

    public Object tag;

    public ComiFileDownloader$DownEntityValue() {
    }
}
