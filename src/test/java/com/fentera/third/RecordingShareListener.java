package com.fentera.third;

/**
 * Test helper: a share listener that writes each result it is told as "kind platform".
 */
public class RecordingShareListener implements IComiThirdShareListener {
    public final StringBuilder results = new StringBuilder();

    public void onShareComplete(int platform) {
        results.append("complete ").append(platform);
    }

    public void onShareCancel(int platform) {
        results.append("cancel ").append(platform);
    }

    public void onShareError(int platform) {
        results.append("error ").append(platform);
    }
}
