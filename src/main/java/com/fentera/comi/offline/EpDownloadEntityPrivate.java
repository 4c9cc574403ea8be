/*
 * Holds the per-resource state behind an EpDownloadEntity, maps resource URLs to files under the
 * offline directory, and saves an entity to the database. The resource list is a list of
 * ResourceItemInfo, each identified by its URL, while resources holds the byte progress of each
 * file. getLocalPath builds offlineDir/comicId/epId/name. EpEntitySaveTask runs on a task executor
 * and copies the entity's ids, status, total bytes and finish time, plus the JSON of its resource
 * list, into a ComicDownloadData row.
 */
package com.fentera.comi.offline;

import com.fentera.comi.BaseConfig;
import com.fentera.comi.data.BaseDB;
import com.fentera.comi.data.IUnProguardComi;
import com.fentera.comi.data.db.ComicDownloadData;
import com.fentera.comi.task.ComiTaskBase;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.FileTool;
import com.fentera.comi.toolbox.TextTool;

import java.util.List;

public class EpDownloadEntityPrivate {
    public ResouceListJsonData resourceList;
    public ResourceDownInfo[] resources;

    public static class ResouceListJsonData implements IUnProguardComi {
        public List<ResourceItemInfo> resouce_list;
    }

    // 单个文件的进度信息
    public static class ResourceDownInfo {
        // 验证通过的文件大小
        public int completedBytes;
        // 写入中的字节数量
        public int pendingBytes;
    }

    public static class ResourceItemInfo implements IUnProguardComi {
        public static final int TYPE_IMAGE = 0;
        public static final int TYPE_SOUND = 1;

        public String mUrl;
        public int mType;
        public long mDownEndbytes = 0;
        public boolean mHaveDownend = false;

        public ResourceItemInfo(String url, int type) {
            this.mUrl = url;
            this.mType = type;
        }

        @Override
        public boolean equals(Object obj) {
            if(obj == null || ! (obj instanceof ResourceItemInfo)) {
                return false;
            }

            ResourceItemInfo item = (ResourceItemInfo) obj;
            // Equality and hashCode use mUrl alone, so entries with the same URL but a different
            // type or progress count as the same item. mUrl must be non-null.
            return item.mUrl.equals(mUrl);
        }

        @Override
        public int hashCode() {
            return mUrl.hashCode();
        }
    }

    /**
     * 将一张图片的下载地址解析成本地地址
     * SDCARD/OFFLINE/COMIC_ID/EPID/LOCAL_FILE
     * @param url 下载时的URL地址.
     */
    public static String getLocalPath(long comicId, long epId, String url) {
        String localDir;
        String localPath;

        // A URL that already names a local file is returned unchanged, with no offline directory
        // added.
        if (! TextTool.isEmpty(url) && url.startsWith("file://")) {
            // local
            return url;
        }

        localDir = FileTool.joinPath(BaseConfig.getOfflineDir(), String.valueOf(comicId));
        localDir = FileTool.joinPath(localDir, String.valueOf(epId));

        String fileName = url;
        // Only one trailing .jpg, .webp or .mp3 is cut off. For comicId 5, epId 7 and url p.jpg
        // the result is offlineDir/5/7/p; other extensions stay in the name.
        if (!TextTool.isEmpty(url) && url.endsWith(".jpg")) {
            fileName = url.substring(0, url.length() - 4);
        } else if (!TextTool.isEmpty(url) && url.endsWith(".webp")) {
            fileName = url.substring(0, url.length() - 5);
        } else if (!TextTool.isEmpty(url) && url.endsWith(".mp3")) {
            fileName = url.substring(0, url.length() - 4);
        }

        // Empty names and names still shaped like URLs go through TextTool.toFileName before the
        // join. Plain names are joined as they are.
        if(TextTool.isEmpty(fileName) || fileName.startsWith("http://") || fileName.startsWith("https://")
                || fileName.startsWith("file://")) {
            fileName = TextTool.toFileName(fileName);
        }
        localPath = FileTool.joinPath(localDir, fileName);
        return localPath;
    }

    /**
     * 将下载实体保存到数据库
     */
    public static class EpEntitySaveTask extends ComiTaskBase {
        EpDownloadEntity entity;

        /**
         * The entity is read only when the task runs, so changes made to it before then are saved
         * as well.
         */
        EpEntitySaveTask(EpDownloadEntity e) {
            this.entity = e;
        }

        @Override
        protected final void runTask() {
            ComicDownloadData data = new ComicDownloadData();
            data.setComic_id(entity.comicId);
            data.setEp_id(entity.epId);
            data.setStatus(entity.status);
            // entity.detail must be set before the task runs; its resource list is stored as JSON
            // in frameinfo.
            data.setFrameinfo(ComiParser.toJson(entity.detail.resourceList));
            data.setTotalbytes(entity.totalBytes);
            data.setFinish_time(entity.finishTime);

            BaseDB.saveComicDownload(data);
            // Drops the reference after the save, so the finished task no longer keeps the entity
            // reachable.
            entity = null;
        }
    }
}
