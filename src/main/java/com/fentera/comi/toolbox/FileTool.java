package com.fentera.comi.toolbox;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

//======================================================================
/**
 * 本地文件操作
 */
public class FileTool {


    private static Context context = null;
    private static String separator = File.separator;

    static {
        context = ToolBox.appContext;
    }

    /**
     * Prefers the external cache when media is mounted. The internal cache is used only if it
     * exists. Returns null without a context or when neither is available.
     */
    public static String getCacheDirPath() {
        String dirPath = null;

        if (null != context) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File externalCache = context.getExternalCacheDir();
                if (null != externalCache) {
                    dirPath = externalCache.getPath();
                }
            }

            // fall back to internal cache
            if (null == dirPath) {
                File internalCache = context.getCacheDir();
                if (null != internalCache && internalCache.exists()) {
                    dirPath = internalCache.getPath();
                }
            }
        }

        return dirPath;
    }

    /**
     * Get file's schemed path.
     *
     * @param file - the valid local file
     * @return    "file://" + file's schemed path
     */
    public static String toFileUri(String file) {
        if (TextTool.isEmpty(file)) {
            return null;
        }

        if (!file.startsWith("file://")) {
            return Uri.fromFile(new File(file)).toString();
        }

        return file;
    }

    /**
     * Join path1 & path2
     *
     * @param path1 - path1
     * @param path2 - path2
     * @return "path1/path2"
     */
    public static String joinPath(String path1, String path2) {
        // A null on either side yields "" rather than a partial path.
        if (null == path1 || null == path2) {
            return "";
        }

        StringBuilder path = new StringBuilder(path1);
        // Examples: ("/a", "/b") gives "/a/b" and ("/a/", "b") gives "/a/b". A one-character path1
        // such as "/" gets no separator added.
        if (path.length() > 1 && path.charAt(path.length() - 1) != separator.charAt(0)) {
            path.append(separator);
        }

        if (path2.length() > 1 && path2.startsWith(separator)) {
            path.append(path2.substring(1));
        } else {
            path.append(path2);
        }

        return path.toString();
    }

    /**
     * Copy "src" to "dst"
     * "src" must be an existing local file
     *
     * @param src - source file
     * @param dst - destination file
     * @throws IOException
     */
    public static void copyFile(File src, File dst) throws IOException {
        // A missing src or a dst that can't be opened throws FileNotFoundException, like every
        // other IOException. An existing dst is overwritten.
        FileInputStream is = null;
        FileOutputStream os = null;
        FileChannel fci = null;
        FileChannel fco = null;

        try {
            is = new FileInputStream(src);
            fci = is.getChannel();
            os = new FileOutputStream(dst);
            fco = os.getChannel();

            fci.transferTo(0, fci.size(), fco);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (null != fci) {
                fci.close();
            }
            if (null != fco) {
                fco.close();
            }
        }
    }

    /**
     * Checks whether the supplied file may be a symbolic link.
     */
    public static boolean isSymlink(File file) throws IOException {
        // The parent is resolved to its canonical form first, so only a link in the last path
        // component makes this true.
        File actual = file;

        // If a file's parent directory is itself or any ancestor a symlink
        // then we do not consider the file to be a symlink itself.
        if (file.getParent() != null) {
            File parentDir = file.getParentFile().getCanonicalFile();
            actual = new File(parentDir, file.getName());
        }

        File canon = actual.getCanonicalFile();
        return !canon.equals(actual.getAbsoluteFile());
    }

    /**
     * Get external storage path
     *
     * @return  the path of external storage
     */
    public static String getExternalStoragePath() {
        // Returns "" rather than null when storage is unavailable.
        if (isStorageUnavailable()) {
            return "";
        }

        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Strip off the "file://" prefix of a file uri string.
     *
     * @param uriOrFilePath - the uri or file path
     * @return the file path part of the uri
     */
    public static String stripFileScheme(String uriOrFilePath) {
        String strippedPath = uriOrFilePath;
        if (uriOrFilePath.startsWith("file://")) {
            strippedPath = uriOrFilePath.substring(7);
        }
        return strippedPath;
    }

    /**
     * Test if external storage is unavailable
     *
     * @return true if external storage is unavailable, otherwise false
     */
    private static boolean isStorageUnavailable() {
        try {
            final String state = Environment.getExternalStorageState();
            return TextTool.isEqual(Environment.MEDIA_CHECKING, state)
                    || TextTool.isEqual(Environment.MEDIA_REMOVED, state)
                    || TextTool.isEqual(Environment.MEDIA_UNMOUNTED, state)
                    || TextTool.isEqual(Environment.MEDIA_UNMOUNTABLE, state);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * checks if the supplied string is a file uri.
     *
     * @param fileUri - the string to check
     * @return true, if it starts with "file://", otherwise, false
     */
    public static boolean isFileUri(String fileUri) {
        return !TextTool.isEmpty(fileUri) && fileUri.startsWith("file://");
    }

    /**
     * Test if the input path/uri is a regular local file
     *
     * @param pathOrUri - the path/uri string
     * @return true if the path is a regular local file, else otherwise
     */
    public static boolean isRegularFile(String pathOrUri) {
        boolean isRegularFile = false;

        if (!TextTool.isEmpty(pathOrUri)) {
            String strippedPath = FileTool.stripFileScheme(pathOrUri);
            File targetFile = new File(strippedPath);
            if (targetFile.exists() && targetFile.isFile()) {
                isRegularFile = true;
            }
        }

        return isRegularFile;
    }

    /**
     * Get the file's size
     *
     * @param path - the path of file
     * @return  file's length, 0 if failed
     */
    public static long getFileSize(String path) {
        long size = 0;

        if (!TextTool.isEmpty(path)) {
            File f = new File(path);
            // Directories and missing paths report 0, the same as an empty file.
            if (f.isFile()) {
                size = f.length();
            }
        }

        return size;
    }

    /**
     * Get file's parent path
     *
     * @param path - the file path
     * @return parent's path, or empty
     */
    public static String getParentPath(String path) {
        String parent = "";

        if (!TextTool.isEmpty(path)) {
            // "/a/b.txt" gives "/a", while "/b.txt" and a name without a separator both give "".
            int index = path.lastIndexOf(separator);
            if (-1 != index) {
                parent = path.substring(0, index);
            }
        }

        return parent;
    }

    /**
     * Create directory
     *
     * @param path - the directory
     * @return true if successfully, otherwise false
     */
    public static boolean makeDirs(String path) {
        boolean success = false;

        if (!TextTool.isEmpty(path)) {
            File dir = new File(path);
            // An existing directory counts as success. A regular file at the path makes mkdirs
            // fail and return false.
            if (dir.exists() && dir.isDirectory()) {
                success = true;
            } else {
                try {
                    success = dir.mkdirs();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }

        return success;
    }

    /**
     * Create file by path
     *
     * @param fileName - the filename
     * @return  the file, or null
     */
    public static File createFile(String fileName) {
        File f = null;

        if (!TextTool.isEmpty(fileName)) {
            // A file at the root or a bare name has an empty parent, which makeDirs rejects, so
            // null is returned.
            String parentPath = getParentPath(fileName);

            if (makeDirs(parentPath)) {
                f = new File(fileName);

                // An existing regular file is returned untouched. An existing directory at the
                // path makes createNewFile return false, giving null.
                if (!f.exists() || !f.isFile()) {
                    try {
                        if (!f.createNewFile()) {
                            f = null;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        f = null;
                    }
                }
            }
        }

        return f;
    }

    /**
     * Delete Directory or file (for directory, the files in that will be deleted)
     *
     * @param path - the target path
     * @return true, if successful or if the path is neither a file nor a directory
     */
    public static boolean deleteRecursively(String path) {
        boolean success = false;

        if (null != path) {
            File f = new File(path);
            if (f.isFile()) {
                success = f.delete();
            } else if (f.isDirectory()) {
                File[] files = f.listFiles();
                // The directory is empty, just delete
                if (null == files || files.length == 0) {
                    success = f.delete();
                } else {
                    success = true;
                    for (File child : files) {
                        // After the first failure the remaining children are skipped and the
                        // directory itself is kept.
                        if (!success || !deleteRecursively(child.getPath())) {
                            success = false;
                        }
                    }
                    if (success) {
                        success = f.delete();
                    }
                }
            } else {
                // A path that does not exist counts as success.
                success = true;
            }
        }

        return success;
    }
}
