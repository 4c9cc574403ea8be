package com.fentera.comi.update;

import android.os.Parcel;
import android.os.Parcelable;

import com.fentera.comi.BaseConfig;
import com.fentera.comi.download.ComiFileDownloader;
import com.fentera.comi.download.ComiFileDownloader$ComiFileDownloadListener;
import com.fentera.comi.download.ComiFileDownloader$DownEntityValue;
import com.fentera.comi.download.ComiFileDownloader$DownloadEntity;
import com.fentera.comi.download.FileDownloadTask;
import com.fentera.comi.task.ComiTaskExecutor;
import com.fentera.comi.toolbox.FileTool;
import com.fentera.comi.toolbox.TextTool;

import java.io.File;
import java.io.IOException;

public class ComiUpdater implements Parcelable, ComiFileDownloader$ComiFileDownloadListener{
	public String			version;    //版本号
	public long				fileSize;   //下载大小
	public String			updateLog;  //更新日志
	public String			downloadUrl;//下载地址
	public boolean			manual = false;//手工检查更新
	public boolean          downloaded = false;
	public boolean          downloading = false;
	public ComiFileDownloader$ComiFileDownloadListener downloadListener;//下载进度回调
	public long 			packageTime;    //安装包构建时间
	public int            	updateType;     //升级方式
	public String			localPath; //下载到本地的路径

	public String[] actionSources; //更新渠道

	public ComiUpdater(){
	}
	
    @Override
    public int describeContents() { 
        return 0; 
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the format ComiUpdater(Parcel) reads back. downloading and
        // downloadListener are not written, so a copy starts idle and with no listener.
        dest.writeString(version);
        dest.writeLong(fileSize);
        dest.writeString(updateLog);
        dest.writeString(downloadUrl);
        dest.writeValue(manual);
        dest.writeValue(downloaded);
        dest.writeLong(packageTime);
        dest.writeInt(updateType);
        dest.writeString(localPath);

		// The count tells the reader whether an array follows; null writes 0 and no array.
		if (actionSources == null) {
			dest.writeInt(0);
		} else {
			dest.writeInt(actionSources.length);
			dest.writeStringArray(actionSources);
		}

    }

    public static final Parcelable.Creator<ComiUpdater> CREATOR = new Parcelable.Creator<ComiUpdater>() {
		@Override
		public final ComiUpdater createFromParcel(Parcel source) {
			return new ComiUpdater(source);
		}

		@Override
		public final ComiUpdater[] newArray(int size) {
			return new ComiUpdater[size];
		}
	};

    
    public ComiUpdater(Parcel p){
    	version = p.readString();
    	fileSize = p.readLong();
    	updateLog = p.readString();
    	downloadUrl = p.readString();
    	// The casts unbox the Boolean values written with writeValue.
    	manual = (boolean) p.readValue(getClass().getClassLoader());
        downloaded = (boolean) p.readValue(getClass().getClassLoader());
    	packageTime = p.readLong();
    	updateType = p.readInt();
    	localPath = p.readString();
    	int actionCount = p.readInt();
    	// The array is allocated at the written size for readStringArray to fill; a count of 0
    	// leaves actionSources null.
    	if (actionCount > 0) {
			actionSources = new String[actionCount];
			p.readStringArray(actionSources);
		}
    }
    
    public final void startDownload(){
    	// Ignores calls while a download is running; onComplete or onFailed clear the flag.
    	if (downloading) return;
   
    	// A fileSize of 0 or less is reported as a failure without any transfer.
    	if (fileSize>0) {
			downloading = true;

			ComiFileDownloader fileDownloader = ComiFileDownloader.getInstance();
			String realUrl = downloadUrl;
			String realLocalPath = localPath;

			if (TextTool.isEmpty(realUrl) || TextTool.isEmpty(realLocalPath)) {
				onFailed(realUrl, realLocalPath);
			} else {
				// Relative URLs are resolved against BaseConfig's image host before use.
				realUrl = TextTool.resolveUrl(realUrl, BaseConfig.getImgHost());

				if (realUrl.startsWith("file://")) {
					boolean needCompleted = true;
					if (!TextTool.isEmpty(realLocalPath) && !FileTool.isRegularFile(realLocalPath)) {
						try {
							FileTool.makeDirs(FileTool.getParentPath(realLocalPath));
							FileTool.copyFile(new File(FileTool.stripFileScheme(realUrl)), new File(realLocalPath));
						} catch (IOException e) {
							e.printStackTrace();
						    needCompleted = false;
						}
					}

					// Success also needs the source file to exist with a size above zero.
					if (FileTool.isRegularFile(FileTool.stripFileScheme(realUrl))
							&& FileTool.getFileSize(FileTool.stripFileScheme(realUrl)) > 0 && needCompleted) {
						onComplete(realUrl, realLocalPath);
					} else {
						onFailed(realUrl, realLocalPath);
					}
				} else if (FileTool.isRegularFile(realLocalPath) && FileTool.getFileSize(realLocalPath) > 0) {
					onComplete(realUrl, realLocalPath);
				} else {
					ComiFileDownloader$DownloadEntity entity = new ComiFileDownloader$DownloadEntity(realUrl, realLocalPath);

					// Looked up by URL and local path, so a second updater for the same pair joins
					// the running download instead of starting another.
					ComiFileDownloader$DownEntityValue entityValue = fileDownloader.downloadMap.get(entity);

					if (entityValue == null) {

						entityValue = new ComiFileDownloader$DownEntityValue();
						entityValue.listeners.add(this);
						entityValue.tag = null;
						fileDownloader.downloadMap.put(entity, entityValue);

						// The task reports to the shared downloader, whose entry for this pair
						// lists this updater as a listener.
						final FileDownloadTask task = new FileDownloadTask(realUrl, realLocalPath);
						task.tag = realUrl;
						task.listener = fileDownloader;
						task.progressEnabled = true;
						ComiTaskExecutor.getBackgroundInstance().submit(task);

					} else {
						if (!entityValue.listeners.contains(this)) {
							entityValue.listeners.add(this);
						}
					}
				}
			}
		}
		else
			onFailed(downloadUrl, localPath);
    }

	@Override
	public final void onComplete(String downloadUrl, String localPath) {
		downloading = false;
		// Keeps the path that the download reported.
		this.localPath = localPath;
		if (downloadListener != null)
			downloadListener.onComplete(downloadUrl, localPath);
	}

	@Override
	public final void onProgress(String downloadUrl, String localPath, long dataCount) {
		if (downloadListener != null) {
			downloadListener.onProgress(downloadUrl, localPath, dataCount);
		}
	}

	@Override
	public final void onFailed(String downloadUrl, String localPath) {
		// Clearing the flag lets startDownload be called again.
		downloading = false;
		if (downloadListener != null) {
			downloadListener.onFailed(downloadUrl, localPath);
		}
	}
}
