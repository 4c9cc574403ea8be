/*
 * Fetches a url into a local file with a blocking GET, or reads its size with HEAD; both go
 * through open, which sets the method and the timeouts. download streams the body in chunks and
 * reports the running byte total to the optional listener on the calling thread. At the end it
 * checks that total against Content-Length.
 */
package com.fentera.comi.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP download to a local file, over HttpURLConnection.
 */
public class HttpDownloader {

    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = -1;

    /**
     * Applies both to connecting and to each read, so a stalled server fails the download after 15
     * seconds of silence instead of blocking forever.
     */
    private static final int TIMEOUT_MS = 15 * 1000;

    private final HttpDownloader$HttpDownloaderListener listener;

    public HttpDownloader() {
        this(null);
    }

    public HttpDownloader(HttpDownloader$HttpDownloaderListener listener) {
        this.listener = listener;
    }

    /**
     * GETs request.url into path, making the parent folders. Returns RESULT_OK only when the whole
     * body arrived with status 200; the caller removes what a failed download left.
     */
    public int download(HttpDownloader$DownloadRequst request, String path) {
        HttpURLConnection connection = null;
        try {
            connection = open(request.url, "GET");
            // Any status but 200 fails before the file is opened, so an error page never lands in
            // path.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return RESULT_FAILED;
            }
            // This is -1 when the server sends no Content-Length.
            long length = connection.getContentLengthLong();

            File file = new File(path);
            File parent = file.getParentFile();
            // If the parent folder is missing and cannot be made, the download fails; a bare file
            // name has no parent and skips this step.
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                return RESULT_FAILED;
            }

            long size = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8 * 1024];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    size += count;
                    if (listener != null) {
                        // Each call passes the total so far, not the chunk size: chunks of 8192
                        // and then 3000 bytes report 8192 and then 11192.
                        listener.onProgress(size);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // With a Content-Length of 1000, reading 1000 bytes gives RESULT_OK and reading 600
            // gives RESULT_FAILED; with no Content-Length, any count is accepted.
            return (length < 0 || size == length) ? RESULT_OK : RESULT_FAILED;
        } catch (IOException e) {
            e.printStackTrace();
            return RESULT_FAILED;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The Content-Length of a HEAD request, or -1 when it fails or the server gives none.
     */
    public static long getContentLength(String url) {
        HttpURLConnection connection = null;
        try {
            connection = open(url, "HEAD");
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // This also returns -1, so a caller cannot tell an error from a missing length.
                return RESULT_FAILED;
            }
            return connection.getContentLengthLong();
        } catch (IOException e) {
            e.printStackTrace();
            return RESULT_FAILED;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }
}
