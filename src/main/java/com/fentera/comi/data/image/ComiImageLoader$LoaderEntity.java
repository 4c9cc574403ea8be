/*
 * Holds one queued request in ComiImageLoader's pendingLoads. Its loadType picks, in onComplete,
 * whether the downloaded url is displayed into imageAware, loaded for listener, or passed to
 * fileListener as a local path.
 */
package com.fentera.comi.data.image;

import com.fentera.comi.download.ComiFileDownloader$ComiFileDownloadListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ComiImageLoader$LoaderEntity {
	public static final int TYPE_LOAD_DISPLAY = 0;
	public static final int TYPE_LOAD_LOAD = 1;
	public static final int TYPE_LOAD_FILE = 2;

	/**
	 * Null options fall back to ComiImageLoader's displayOptions.
	 */
	public DisplayImageOptions options;
	public ImageViewAware imageAware;
	public ImageLoadingListener listener;
	public ComiFileDownloader$ComiFileDownloadListener fileListener;
	public int loadType;
}
