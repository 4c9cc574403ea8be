/*
 * Measures partition space with StatFs and finds a writable removable storage directory.
 * findSdCardPath reads the output of the df command and keeps mount points under /mnt or /storage.
 * It filters them by total size, symlink and permission checks. It then proves a candidate
 * writable by creating and deleting a probe file in its app data folder. The result is kept in
 * static state, so the slow scan runs once per process, and lookups are cut short while the
 * external storage state reads checking.
 */
package com.fentera.comi.toolbox;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class SDCardTool {
    /**
     * Chosen removable path; once set it always ends with the separator, and it stays empty until
     * a scan succeeds.
     */
    private static String sdCardPath = "";
    /**
     * Set before the df scan starts, so a scan that finds nothing is not repeated and later calls
     * just return the empty path.
     */
    private static boolean sdCardChecked = false;
    
    /**
     * 获取指定路径所在空间的剩余可用容量字节数
     * @param dir
     * @return 容量字节数 0 表示目录不存在
     */
     public static long getAvailableBytes(String dir) {
        // Zero is the answer for empty input, a missing directory, a symlink and a StatFs failure
        // alike, so callers cannot tell these cases apart.
        long ret = 0;
        if (TextTool.isEmpty(dir)) {
            return ret;
        }

        File f = new File(dir);
        boolean isLink = false;
        try {
            // A failed symlink check is logged and treated as not a link, so the directory may
            // still be measured.
            isLink = FileTool.isSymlink(f);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!f.exists() || !f.isDirectory() || isLink) {
            return ret;
        }

        try {
            StatFs fs = new StatFs(dir);
            // The long getters exist from API 18; older releases use the int getters, whose values
            // are widened into long locals before multiplying. Example: 4096-byte blocks with 1000
            // available give 4,096,000 bytes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                long blockSize = fs.getBlockSizeLong();
                long blocks = fs.getAvailableBlocksLong();
                ret = blocks * blockSize;
            } else {
                long blockSize = fs.getBlockSize();
                long blocks = fs.getAvailableBlocks();
                ret = blocks * blockSize;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 可能缓慢的方式找到可移除的SDCard
     * @return
     */
    public static String findSdCardPath() {

        // While storage is being checked the cached value is returned without validation, so the
        // filesystem is not touched in that state.
        if (isStorageChecking()) {
            return sdCardPath;
        }

        // A cached path is checked again on every call. If its partition reports no size or the
        // folder is gone, empty is returned but the cache is kept, so the path can come back once
        // the card returns.
        if (!TextUtils.isEmpty(sdCardPath)) {
            File f = new File(sdCardPath);
            if (getTotalBytes(sdCardPath) != 0 && f.exists()) {
                return sdCardPath;
            } else {
                return "";
            }
        }

        if (sdCardChecked) {
            return sdCardPath;
        }
        sdCardChecked = true;

        // Its total size is the reference used below to recognise the primary storage when it
        // shows up under another mount name.
        String externaStoragePath = getExternalStoragePath(); //可能是一个链接
        long storsizeext = getTotalBytes(externaStoragePath);

        Runtime runtime = Runtime.getRuntime();
        Process proc = null;
        BufferedReader reader = null;
        try {
            proc = runtime.exec("df");
            reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are split on single spaces, and every token is tested, not one column.
                // Empty tokens from runs of spaces fail the prefix test and drop out.
                String[] tokens = line.split(" ");
                for (String token : tokens) {
                    token = token.trim();
                    if (token.startsWith(File.separator+"mnt") || token.startsWith(File.separator+"storage")) {
                        // Strips trailing colons, e.g. /mnt/sdcard1: becomes /mnt/sdcard1.
                        while (token.endsWith(":")) {
                            token = token.substring(0, token.length() - 1);
                        }

                        String tokenPath = token;
                        if (!tokenPath.endsWith(File.separator)) {
                            tokenPath += File.separator;
                        }

                        // Both sides get a trailing separator, so /storage/emulated/0 and
                        // /storage/emulated/0/ compare equal and the primary storage is skipped.
                        String tmpcheck = externaStoragePath;
                        if (!tmpcheck.endsWith(File.separator)) {
                            tmpcheck += File.separator;
                        }
                        if (tmpcheck.equals(tokenPath)) {
                            continue;
                        }

                        //System info
                        if ("/mnt/secure/asec".equals(token)) {
                            // Skips this one mount by its exact path.
                            continue;
                        }

                        long storsize = getTotalBytes(token);

                        // A partition whose total size equals the primary storage's is taken to be
                        // that storage under another mount. When the primary path is unavailable,
                        // storsizeext is 0 and this test excludes nothing.
                        if (storsize != 0 && storsize != storsizeext && storsize > 0) { //ignore internal storage

                            File stmpf = new File(token);
                            // isSymlink may throw here, and the outer catch then ends the whole
                            // scan, keeping any path already accepted.
                            if (FileTool.isSymlink(stmpf)) {
                                continue;
                            }
                            if (!stmpf.exists()) {
                                continue;
                            }
                            if (!stmpf.canRead()) {
                                continue;
                            }
                            if (!stmpf.canWrite()) {
                                continue;
                            }

                            // The probe goes into the app's own Android/data folder, because that
                            // folder is the path handed back to callers.
                            String realPath = FileTool.joinPath(token,
                                    "Android/data/" + AppInfo.getPackageName());
                            // Creation and deletion must both succeed before the path is accepted.
                            // Later matches overwrite earlier ones, so the last mount that
                            // qualifies wins.
                            File realStorageFile = FileTool.createFile(FileTool.joinPath(realPath, "comicool.tmp")); //确认是否真是可读写
                            if (realStorageFile != null) {
                                if (FileTool.deleteRecursively(FileTool.joinPath(realPath, "comicool.tmp"))) {
                                    sdCardPath = realPath;
                                    if (!realPath.endsWith(File.separator)) {
                                        sdCardPath = sdCardPath + File.separator;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (proc != null) {
                // Ends the df process whether the scan finished or threw.
                proc.destroy();
            }
        }
        return sdCardPath;
    }
    
    /**
     * 获取指定路径所在分区的容量字节数
     * @param dir
     * @return
     */
     private static long getTotalBytes(String dir) {
        // Same zero rules as getAvailableBytes, but the result is the partition's total capacity
        // instead of its free space.
        long ret = 0;
        if (!TextUtils.isEmpty(dir)) {
            File f = new File(dir);
            try {
                boolean isLink = FileTool.isSymlink(f);
                if (f.exists() && f.isDirectory() && !isLink) {
                    StatFs fs = new StatFs(dir);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        long blockSize = fs.getBlockSizeLong();
                        long totalBlocks = fs.getBlockCountLong();
                        ret = totalBlocks * blockSize;
                    } else {
                        long blockSize = fs.getBlockSize();
                        long totalBlocks = fs.getBlockCount();
                        ret = totalBlocks * blockSize;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /*
     * 获得外接存储的路径
     */
    public static String getExternalStoragePath() {
        String ret = "";
        File environmentFile = Environment.getExternalStorageDirectory();
        if (environmentFile != null) {
            ret = environmentFile.getPath();
        }
        // A path that already ends with a slash is rejected and not normalised, so only values
        // without a trailing slash go on.
        if (TextTool.isEmpty(ret) || ret.endsWith("/")) {
            return "";
        }
        ret += "/"; //结尾强制+"/"
        // During checking the path is not measured and empty is returned.
        if (isStorageChecking()) {
            return "";
        }
        long size = getTotalBytes(ret);
        // A partition that measures 0 also gives empty, which findSdCardPath then uses as its size
        // reference.
        if (size == 0) {
            ret = "";
        }

        return ret;
    }

    /**
     * Alias with the same caching and cost as findSdCardPath.
     */
    public static String getSdCardPath() {
        return findSdCardPath();
    }

    /**
     * 判断当前是否正在检查SDCard,一般要规避在这种情况下遍历文件系统
     * @return
     */
    private static boolean isStorageChecking() {
        try {
            // An IllegalArgumentException from the platform call is logged and counted as not
            // checking.
            return "checking".equalsIgnoreCase(Environment.getExternalStorageState());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }
}
