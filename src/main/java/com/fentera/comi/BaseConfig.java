/*
 * Keeps the server hosts shared by the whole app and builds every request address and local
 * storage path from them. A static block fills the three hosts once, on first use of the class. In
 * the pre-release environment both protocol hosts point at one fixed address with an optional
 * saved port. Otherwise they are read from preferences, with built-in fallbacks, and each gets a
 * trailing slash. The setters change a host while the app runs and save it, so each URL method
 * reads the current host and appends its fixed endpoint path.
 */
package com.fentera.comi;

import com.fentera.comi.toolbox.AppInfo;
import com.fentera.comi.toolbox.FileTool;
import com.fentera.comi.toolbox.PreferenceTool;
import com.fentera.comi.toolbox.SDCardTool;
import com.fentera.comi.toolbox.TextTool;

public class BaseConfig {
    //-------------------------------------------------------------------
    // 共享数据
    private static String    imgHost;
    /**
     * Base for every endpoint method below; the static block and setBaseHost keep a trailing slash
     * on it so plain concatenation yields a valid path.
     */
    private static String    baseHost;
    private static String    backupHost;

    /*
     * 所有访问协议写在下面
     */

    public static String comicInfoListUrl() {
        return baseHost + "comicinfolist";
    }

    public static String comicEpInfoListUrl() {
        return baseHost + "comic_epinfo_list";
    }

    public static String updateInfoUrl() {
        return baseHost + "updateinfo";
    }

    public static String blackListInfoUrl() {
        return baseHost + "blacklistinfo";
    }

    public static String epInfoUrl() {
        return baseHost + "epinfo";
    }

    public static String  newPraiseUrl() {
        return baseHost + "newpraise";
    }

    public static String leagueVoteStatusUrl() {
        return baseHost + "leaguevotestatus";
    }

    public static String comicDetailUrl() {
        return baseHost + "comicdetail";
    }

    public static String betUrl() {
        return baseHost + "bet";
    }

    public static String betStatusUrl() {
        return baseHost + "betstatus";
    }

    public static String commentCommitUrl() {
        return baseHost + "commentcommit";
    }

    public static String comments2Url() {
        return baseHost + "getcomments2";
    }

    public static String extInfoUrl() {
        return baseHost + "getextinfo";
    }

    public static String allComicUrl() {
        return baseHost + "allcomic";
    }

    public static String eventListInfoUrl() {
        return baseHost + "eventlistinfo";
    }

    public static String authorUrl() {
        return baseHost + "author";
    }

    public static String categoryListUrl() {
        return baseHost + "categorylist";
    }

    public static String newRecommendUrl() {
        return baseHost + "new_recommend";
    }

    public static String leagueUrl() {
        return baseHost + "league";
    }

    public static String splashInfoUrl() {
        return baseHost + "splashinfo";
    }

    public static String wealthListUrl() {
        return baseHost + "wealth_list";
    }

    public static String timeline2Url() {
        return baseHost + "timeline2";
    }

    public static String refreshComicInfoUrl() {
        return baseHost + "refresh_comicinfo";
    }

    public static String searchInfoUrl() {
        return baseHost + "searchinfo";
    }

    public static String searchHotUrl() {
        return baseHost + "searchhot";
    }

    public static String reportDutyUrl() {
        return baseHost + "report_duty";
    }

    public static String dutyListUrl() {
        return baseHost + "duty_list";
    }

    public static String userLabelGuideUrl() {
        return baseHost + "userlabel_guide";
    }

    /**
     * Chooses the backup host only when asked; both hosts end in a slash, so the result is host
     * plus "handshake".
     */
    public static String handshakeUrl(boolean isBackupHost) {
        return isBackupHost ? (backupHost + "handshake") : (baseHost + "handshake");
    }

    public static String getAppDataDir() {
        String rootPath = FileTool.getExternalStoragePath();
        // When external storage gives no path, the app folder falls back to the cache directory.
        if (TextTool.isEmpty(rootPath)) {
            rootPath = FileTool.getCacheDirPath();
        }

        return FileTool.joinPath(rootPath, "comicool");
    }

    public static String getOfflineDir() {
        String rootPath = FileTool.getExternalStoragePath();
        if (TextTool.isEmpty(rootPath)) {
            rootPath = FileTool.getCacheDirPath();
        }

        // The card the user picked, read from preferences; it may be empty.
        String sdcardPath = PreferenceTool.getString("sdcard_selected");   // 用户选择的sd卡
        String externalStoragePath = SDCardTool.getExternalStoragePath();

        // When no SD card is found and the saved choice is not the primary external storage, the
        // choice is replaced by FileTool's external storage path.
        if (TextTool.isEmpty(SDCardTool.findSdCardPath()) && !TextTool.isEqual(externalStoragePath, sdcardPath)) {
            sdcardPath = FileTool.getExternalStoragePath();
        }

        // With no chosen path, the SD card path wins if it reports free bytes, else primary
        // external storage. If both report 0, rootPath keeps the external-or-cache fallback from
        // above.
        if (TextTool.isEmpty(sdcardPath)) {
            long externalAvailable = SDCardTool.getAvailableBytes(SDCardTool.getExternalStoragePath());
            long internalAvailable = SDCardTool.getAvailableBytes(SDCardTool.getSdCardPath());
            if (internalAvailable != 0l) {
                rootPath = SDCardTool.getSdCardPath();
            } else if (externalAvailable != 0L) {
                rootPath = SDCardTool.getExternalStoragePath();
            }
        }
        else {
            rootPath = sdcardPath;
        }
        return FileTool.joinPath(FileTool.joinPath(rootPath, "comicool"), "offline");
    }

    public static String splashImagePath(String url) {
        // The URL is turned into a file name by TextTool.toFileName, so each splash URL maps to
        // its own file under the cache directory.
        return FileTool.joinPath(FileTool.getCacheDirPath(), "splah/" + TextTool.toFileName(url));
    }

    public static String getImgHost() {
        return imgHost;
    }
    //-------------------------------------------------------------------

    public static void setBaseHost(String newHost) {
        // Ignored in the pre-release environment, and for an empty or unchanged host. The raw
        // value is saved, and the static block adds the slash again on the next load.
        if (!AppInfo.isPreEnvironment() && !TextTool.isEmpty(newHost) && !newHost.equals(baseHost)) {
            baseHost = newHost;
            if (!baseHost.endsWith("/")) {
                baseHost += "/";
            }

            PreferenceTool.putString("base_protocol_host", newHost);
        }
    }

    public static void setBackupHost(String newHost) {
        // Same rules as setBaseHost, applied to the backup host and its own preference key.
        if (!AppInfo.isPreEnvironment() && !TextTool.isEmpty(newHost) && !newHost.equals(backupHost)) {
            backupHost = newHost;
            if (!backupHost.endsWith("/")) {
                backupHost += "/";
            }

            PreferenceTool.putString("base_protocol_bak", newHost);
        }
    }

    public static void setImgHost(String newHost) {
        // Unlike the protocol hosts, the image host can also change in the pre-release
        // environment.
        if (!TextTool.isEmpty(newHost) && !newHost.equals(imgHost)) {
            imgHost = newHost;
            if (!imgHost.endsWith("/")) {
                imgHost += "/";
            }
            PreferenceTool.putString("base_img_host", newHost);
        }
    }

    static {
        // Defaults, which the branches below replace before any method can read them.
        imgHost    = "http://cdn.reader.example/";
        baseHost   = "http://proxy.reader.example/";
        backupHost = "http://203.0.113.10/";

        // 设置预发环境入口链接
        if (AppInfo.isPreEnvironment()) {
            // A missing port reads as -1 and adds nothing. For example, port 8080 gives the fixed
            // address followed by ":8080".
            int port = PreferenceTool.getInt("prelease_port", -1);
            baseHost = "http://203.0.113.20" + (port > 0 ? (":" + port) : "");
            backupHost = "http://203.0.113.20" + (port > 0 ? (":" + port) : "");
        }
        // 正式环境在启动时加载本地变量进入内存
        else {
            baseHost = PreferenceTool.getString("base_protocol_host", "http://proxy.reader.example/");
            backupHost = PreferenceTool.getString("base_protocol_bak", "http://203.0.113.10/");
        }
        // The pre-release address has no trailing slash, so this step is what makes endpoint
        // concatenation work there.
        if (!TextTool.isEmpty(baseHost) && !baseHost.endsWith("/")) {
            baseHost += "/";
        }
        if (!TextTool.isEmpty(backupHost) && !backupHost.endsWith("/")) {
            backupHost += "/";
        }
        // Read from preferences in both environments.
        imgHost = PreferenceTool.getString("base_img_host", "http://cdn.reader.example/");
        if (!TextTool.isEmpty(imgHost) && !imgHost.endsWith("/")) {
            imgHost += "/";
        }
    }
}
