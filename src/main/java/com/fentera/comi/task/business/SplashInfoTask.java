/*
 * Refreshes splash-screen data: it reads the cached reply from preferences, sends its update_time
 * to the server, downloads the splash images in the reply into the cache directory and stores the
 * new reply only when every needed download succeeds. Items without a random_list download their
 * own image; items with one download each alternative's image instead.
 */
package com.fentera.comi.task.business;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentera.comi.BaseConfig;
import com.fentera.comi.data.image.ImageUrlCalculator;
import com.fentera.comi.task.ComiTaskBase;
import com.fentera.comi.task.protocol.ProtocolRequest;
import com.fentera.comi.task.protocol.ProtocolRequest$Builder;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.FileTool;
import com.fentera.comi.toolbox.PreferenceTool;
import com.fentera.comi.toolbox.TextTool;

public class SplashInfoTask extends ComiTaskBase {

    @Override
    protected final void runTask() {
        // When no cached reply parses, update_time 0 is sent.
        SplashInfoTask$SplashInfoResult local = ComiParser.fromJson(PreferenceTool.getString("splashinfojson"), SplashInfoTask$SplashInfoResult.class);
        SplashInfoTask$SplahInfoBody body = new SplashInfoTask$SplahInfoBody();

        if (local == null) {
            body.update_time = 0;
        } else {
            body.update_time = local.update_time;
        }

        ProtocolRequest$Builder<SplashInfoTask$SplashInfoResult, SplashInfoTask$SplahInfoBody> builder = new ProtocolRequest$Builder<>(
                BaseConfig.splashInfoUrl(), SplashInfoTask$SplashInfoResult.class);
        builder.method = Request.Method.POST;
        builder.body = body;
        ProtocolRequest<SplashInfoTask$SplashInfoResult, SplashInfoTask$SplahInfoBody> request = builder.build();

        SplashInfoTask$SplashInfoResult remote = null;

        try {
            remote = performRequest(request).result;
        } catch (VolleyError volleyError) {
            volleyError.printStackTrace();
        }

        // Starts true so the loop can only clear it; an empty splash_list keeps it true and the
        // empty reply is stored.
        boolean downloadingSuccess = true;
        // No reply, no cache directory or no list means nothing is downloaded and the stored reply
        // is kept.
        if (remote != null && !TextTool.isEmpty(FileTool.getCacheDirPath()) && remote.splash_list != null) {
            for (SplashInfoTask$SplashItem item : remote.splash_list) {
                boolean tempResult = false;
                if (item.random_list == null) {
                    if (!TextTool.isEmpty(item.splash_url)) {
                        tempResult = downloadFile(ImageUrlCalculator.getImageUrl(item.splash_url), BaseConfig.splashImagePath(item.splash_url), null);
                    } else {
                        // nothing to download
                        tempResult = true;
                    }
                } else {
                    // An empty random_list leaves tempResult false, so the whole reply is not
                    // cached. Otherwise every image must download; an empty splash_url counts as
                    // success.
                    if (item.random_list.size() > 0) {
                        tempResult = true;
                        for (SplashInfoTask$SplashItem random : item.random_list) {
                            if (!TextTool.isEmpty(random.splash_url)) {
                                // downloadFile runs before the && test, so every image is
                                // attempted even after one has failed.
                                tempResult = downloadFile(ImageUrlCalculator.getImageUrl(random.splash_url),
                                        BaseConfig.splashImagePath(random.splash_url), null) && tempResult;
                            }
                        }
                    }
                }

                // Example: three items where the second fails leave this false; the third still
                // downloads, but the reply is not stored, so the old update_time is sent next
                // time.
                downloadingSuccess = downloadingSuccess && tempResult;
            }

            if (downloadingSuccess) {
                // Storing the whole reply also keeps its update_time for the next request.
                PreferenceTool.putString("splashinfojson", ComiParser.toJson(remote));
            }
        }
    }
}
