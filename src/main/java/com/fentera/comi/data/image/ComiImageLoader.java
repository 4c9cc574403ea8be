/*
 * Sets up the shared Universal Image Loader once, builds the option sets used to show images, and
 * passes download and load results on to every request queued under the same url. The singleton's
 * constructor reads the app context and initialises ImageLoader with an MD5-named disk cache and
 * the Referer-adding downloader. It also derives display, sample and empty-uri options from
 * optional placeholder resources. Requests wait in pendingLoads as LoaderEntity lists keyed by
 * url. When a completion, failure or cancel callback arrives, each entity's listener or file
 * listener is called and the url's list is removed. Static helpers such as isCachedOnDisk depend
 * on the constructor having run with a context.
 */
package com.fentera.comi.data.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.fentera.comi.download.ComiFileDownloader$ComiFileDownloadListener;
import com.fentera.comi.toolbox.AppInfo;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * ComiImageLoader 图片下载的核心类
 */
public class ComiImageLoader implements ComiFileDownloader$ComiFileDownloadListener, ImageLoadingListener {

	/**
	 * Set only by the constructor; isInitialized treats null as not set up, and that check gates
	 * each use of ImageLoader here.
	 */
	private static Context context;

	/**
	 * Placeholder drawable ids. -1 is not a valid resource id, so getResourceName throws for it
	 * and the matching placeholder is left off the options.
	 */
	private static int loadingImageResId = -1;
	private static int failImageResId = -1;
    private static int emptyImageResId = -1;

	private DisplayImageOptions displayOptions = null;          // 普通图片显示用Options
    private DisplayImageOptions sampleOptions = null;           // 大图显示用Options，图片大的时候加载可以节省内存
	/**
	 * Variant whose loading, empty-uri and fail placeholders are all the empty image, when that
	 * resource exists.
	 */
	private DisplayImageOptions emptyUriOptions = null;
	/**
	 * Base options without placeholders: memory and disk caching, EXIF rotation, RGB_565 and
	 * BaseImageDisplayer.
	 */
	private DisplayImageOptions defaultOptions = null;

	private static final Object lock = new Object();
    private static volatile ComiImageLoader instance = null;                   // volatile 保证双重检查锁的可见性

    /**
     * Creates the shared loader lazily with double-checked locking. The constructor takes the app
     * context, so the first call after ToolBox.init sets everything up.
     */
    public static ComiImageLoader getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ComiImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Requests waiting on a url, in the order they were queued. A url's list is dropped when a
     * completion, failure or cancel callback arrives for it.
     */
    private HashMap<String, ArrayList<ComiImageLoader$LoaderEntity>> pendingLoads;
	/**
	 * The same generator is handed to the disk cache below, so cache file names are MD5 hashes of
	 * the full url.
	 */
	private FileNameGenerator fileNameGenerator;

	/**
	 * All setup depends on context, taken from the app the way AppInfo does. If it is still null,
	 * every field stays null and getInstance keeps returning this same instance.
	 */
	private ComiImageLoader() {
		context = AppInfo.getContext();

		//所有的初始化放到context初始化之后
		if (isInitialized()) {

			pendingLoads = new HashMap<String, ArrayList<ComiImageLoader$LoaderEntity>>();
			fileNameGenerator = new Md5FileNameGenerator();

            // 逐项填写加载器配置，未设置的项由 build() 填入默认值
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(ImageLoaderConfiguration.Builder.DEFAULT_THREAD_PRIORITY)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(fileNameGenerator)
                    .diskCacheSize(279969792)
                    .tasksProcessingOrder(QueueProcessingType.FIFO)
                    .imageDownloader(new ComiImageDownloader(context))
                    .build();
            // ImageLoader is a process-wide singleton, so this configures it for every caller; it
            // must run before ImageLoader is used for display, loading or disk cache lookups.
            ImageLoader.getInstance().init(configuration);

			//default options
			DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
			// The same builder is reused below for displayOptions, so these settings carry over to
			// it.
			options.cacheInMemory(true);
			options.cacheOnDisk(true);
			options.considerExifParams(true);
			options.bitmapConfig(Bitmap.Config.RGB_565).displayer(new BaseImageDisplayer());
			// build copies the builder's current settings, so the placeholder changes made later
			// do not reach defaultOptions.
			defaultOptions = options.build();

			boolean haveLoadImage = false;
			boolean haveFailedImage = false;
            boolean haveEmptyImage = false;
			// The three lookups share one try, so the first id that throws skips the rest: a
			// missing loading image leaves the empty and fail flags false even when those
			// resources exist.
			try {
				if (context.getResources().getResourceName(loadingImageResId) != null) {
					haveLoadImage = true;
				}

                if (context.getResources().getResourceName(emptyImageResId) != null) {
                    haveEmptyImage = true;
                }

                if (context.getResources().getResourceName(failImageResId) != null) {
                    haveFailedImage = true;
                }
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}

			//display options，在default options的基础上继续设置
			{
				if (haveLoadImage) {
					options.showImageOnLoading(loadingImageResId);
					// The loading image also stands in when the uri is empty.
					options.showImageForEmptyUri(loadingImageResId);
				}

                if (haveFailedImage) {
                    options.showImageOnFail(failImageResId);
                }

				options.displayer(new BaseImageDisplayer());
				displayOptions = options.build();
			}

            {
                // A fresh builder, so none of the default settings carry over. No displayer is
                // set, so the library default is used rather than BaseImageDisplayer.
                DisplayImageOptions.Builder sampleBuilder = new DisplayImageOptions.Builder();
                if (haveLoadImage) {
                    sampleBuilder.showImageOnLoading(loadingImageResId);
                    sampleBuilder.showImageForEmptyUri(loadingImageResId);
                }

                if (haveFailedImage) {
                    sampleBuilder.showImageOnFail(failImageResId);
                }

                sampleBuilder.cacheInMemory(true);
                sampleBuilder.cacheOnDisk(true);
                sampleBuilder.considerExifParams(true);
                // Decodes at a power-of-two subsample that stays at least the target size; for
                // example, a 4000 px wide image for a 1000 px target decodes at 1/4, because 1/8
                // would give only 500 px.
                sampleBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
                sampleBuilder.bitmapConfig(Bitmap.Config.RGB_565);
                sampleOptions = sampleBuilder.build();
            }

            {
                // The empty image id, when it exists, is given to all three slots: loading, empty uri and fail.
                DisplayImageOptions.Builder emptyBuilder = new DisplayImageOptions.Builder();
                if (haveEmptyImage) {
                    emptyBuilder.showImageOnLoading(emptyImageResId);
                    emptyBuilder.showImageForEmptyUri(emptyImageResId);
                    emptyBuilder.showImageOnFail(emptyImageResId);
                }

                emptyBuilder.cacheInMemory(true);
                emptyBuilder.cacheOnDisk(true);
                emptyBuilder.considerExifParams(true);
                emptyBuilder.bitmapConfig(Bitmap.Config.RGB_565).displayer(new BaseImageDisplayer());  // 默认ARGB_8888 占内存是二倍
                emptyUriOptions = emptyBuilder.build();
            }
		}
	}

    /**
     * Reads only the static context, so it turns true once a constructor run has found a context.
     */
    private static boolean isInitialized() {
        return ComiImageLoader.context != null;
    }

	/**
	 * 用于查看一个url在disk中是否存在，未初始化时返回false
	 *
	 * @param url
	 * @return
	 */
	public static boolean isCachedOnDisk(String url) {

		boolean result = false;
		if (isInitialized()) {
			ImageLoader loader = ImageLoader.getInstance();
			// Lookups go by the full url, so each size or format variant built by
			// ImageUrlCalculator is a separate entry.
			File file = loader.getDiskCache().get(url);
			if (file != null) {
				// A null result or a file that is not a regular file counts as not cached.
				if (file.isFile()) {
					result = true;
				}
			}
		}

		return result;
	}

	// ComiFileDownload ImageLoad
    @Override
    public final void onLoadingComplete(String url, View loadingView, Bitmap loadedBitmap) {

        // Forwards the loaded bitmap to each queued listener for the url. Each listener gets its
        // own entity's wrapped view, or null when the entity has none, instead of the loadingView
        // passed in.
        ArrayList<ComiImageLoader$LoaderEntity> entityList = this.pendingLoads.get(url);
        if (entityList != null) {
            // Removing the list before dispatch means a listener that requests the same url again
            // starts a new list instead of joining the one being delivered.
            this.pendingLoads.remove(url);

            // Iterating a copy keeps the loop independent of later changes to the list.
            ComiImageLoader$LoaderEntity[] images = new ComiImageLoader$LoaderEntity[entityList.size()];
            entityList.toArray(images);
            for (ComiImageLoader$LoaderEntity entity : images) {

                if (null != entity.listener) {
                    View view = null;
                    if (null != entity.imageAware) {
                        view = entity.imageAware.getWrappedView();
                    }
                    entity.listener.onLoadingComplete(url, view, loadedBitmap);
                }

            }
        }
    }

    @Override
    public final void onLoadingFailed(String url, View loadingView, FailReason failReason) {

        // Same pattern as onLoadingComplete: the list is removed, then each listener gets the
        // failure with its own entity's view.
        ArrayList<ComiImageLoader$LoaderEntity> entityList = this.pendingLoads.get(url);
        if (entityList != null) {
            this.pendingLoads.remove(url);

            ComiImageLoader$LoaderEntity[] images = new ComiImageLoader$LoaderEntity[entityList.size()];
            entityList.toArray(images);
            for (ComiImageLoader$LoaderEntity entity : images) {

                if (null != entity.listener) {
                    View view = null;
                    if (null != entity.imageAware) {
                        view = entity.imageAware.getWrappedView();
                    }
                    entity.listener.onLoadingFailed(url, view, failReason);
                }
            }
        }
    }

    @Override
    public final void onComplete(String url, String localPath) {

        // Called when a file download finishes. Each entity's loadType decides whether the url is
        // now displayed, loaded as a bitmap, or just reported back as a local file path.
        ArrayList<ComiImageLoader$LoaderEntity> entityList = this.pendingLoads.get(url);
        if (entityList != null) {
            this.pendingLoads.remove(url);

            ComiImageLoader$LoaderEntity[] images = new ComiImageLoader$LoaderEntity[entityList.size()];
            entityList.toArray(images);

            for (ComiImageLoader$LoaderEntity entity : images) {

                // An entity without its own options uses displayOptions.
                DisplayImageOptions options = entity.options == null ? displayOptions : entity.options ;
                switch (entity.loadType){
                    case ComiImageLoader$LoaderEntity.TYPE_LOAD_DISPLAY:{
                        if (isInitialized()) {

                            ImageLoader loader = ImageLoader.getInstance();
                            // A display entity must carry an imageAware; its view is wrapped in a
                            // new ImageViewAware for this request.
                            ImageView view = entity.imageAware.getWrappedView();
                            loader.displayImage(url, new ImageViewAware(view), options, entity.listener);
                        }
                    }
                    break;
                    case ComiImageLoader$LoaderEntity.TYPE_LOAD_LOAD:{
                        if (isInitialized()) {

                            ImageLoader loader = ImageLoader.getInstance();
                            // Options are null here only when displayOptions is also null; then
                            // the loader's default options are used instead.
                            loader.loadImage(url, options, entity.listener);
                        }
                    }
                    break;
                    case ComiImageLoader$LoaderEntity.TYPE_LOAD_FILE:{
                        // A file entity must have fileListener set; it gets the local path
                        // directly and no bitmap is decoded.
                        entity.fileListener.onComplete(url, localPath);
                    }
                    break;
                    // Any other loadType gets no callback, but its list is still removed with the
                    // others.
                    default:
                        break;
                }
            }
        }
	}

	/**
	 * Progress is not forwarded to queued requests.
	 */
	@Override
	public final void onProgress(String url, String localPath, long sum) {

	}

	@Override
	public final void onLoadingStarted(String url, View loadingView) {

		// Unlike the other callbacks, the list stays queued because loading continues, and it is
		// iterated directly without a copy.
		ArrayList<ComiImageLoader$LoaderEntity> entityList = this.pendingLoads.get(url);
		if (entityList != null) {
			for (ComiImageLoader$LoaderEntity entity : entityList) {

				if (null != entity.listener) {
					View view = null;
					if (null != entity.imageAware) {
						view = entity.imageAware.getWrappedView();
					}
					entity.listener.onLoadingStarted(url, view);
				}

			}
		}
	}

	@Override
	public final void onFailed(String url, String localPath) {

		// A failed file download is reported to an image listener as IO_ERROR with no cause. An
		// entity falls back to its fileListener only when it has no listener.
		ArrayList<ComiImageLoader$LoaderEntity> entityList = this.pendingLoads.get(url);
		if (entityList != null) {
			this.pendingLoads.remove(url);

			ComiImageLoader$LoaderEntity[] images = new ComiImageLoader$LoaderEntity[entityList.size()];
			entityList.toArray(images);
			for (ComiImageLoader$LoaderEntity entity : images) {

				if (null != entity.listener) {
					View view = null;
					if (null != entity.imageAware) {
						view = entity.imageAware.getWrappedView();
					}
					FailReason reason = new FailReason(FailReason.FailType.IO_ERROR, null);
					entity.listener.onLoadingFailed(url, view, reason);
				}else if(null != entity.fileListener){
                    entity.fileListener.onFailed(url, localPath);
                }
			}
		}
	}

    @Override
    public final void onLoadingCancelled(String url, View loadingView) {

        // Cancellation ends the request: the list leaves the map, and each listener is told with
        // its own entity's view.
        ArrayList<ComiImageLoader$LoaderEntity> entityList = this.pendingLoads.get(url);
        if (entityList != null) {
            this.pendingLoads.remove(url);

            for (ComiImageLoader$LoaderEntity entity : entityList) {

                if (null != entity.listener) {
                    View view = null;
                    if (null != entity.imageAware) {
                        view = entity.imageAware.getWrappedView();
                    }
                    entity.listener.onLoadingCancelled(url, view);
                }

            }
        }
    }
}
