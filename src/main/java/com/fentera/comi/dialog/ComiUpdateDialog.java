/*
 * Shows an app update prompt and drives the download that follows it. Clicking update picks a
 * source from the updater's actionSources: either a direct download shown in an in-dialog progress
 * panel, or the market page. When neither works, it falls back to the market page. The dialog
 * registers itself as the download listener, so progress, completion and failure callbacks update
 * the bar, the percent and the buttons. The download ends with an install button that hands the
 * apk to the system installer. The updater field must be set before any button is used.
 */
package com.fentera.comi.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentera.comi.download.ComiFileDownloader$ComiFileDownloadListener;
import com.fentera.comi.toolbox.TextTool;
import com.fentera.comi.toolbox.ThirdPartTool;
import com.fentera.comi.update.ComiUpdater;
import com.fentera.comi.widget.dialog.ComiDialogBase;
import com.fentera.ui.R$id;
import com.fentera.ui.R$layout;
import com.fentera.ui.R$string;
import com.fentera.ui.R$style;

import java.io.File;

public class ComiUpdateDialog extends ComiDialogBase implements View.OnClickListener, ComiFileDownloader$ComiFileDownloadListener {

    public TextView versionText;
    public TextView timeText;
    public TextView sizeText;
    public ListView updateLogList;
    View downloadLayout;
    TextView percentText;
    ProgressBar progressBar;
    public View installButton;
    public View updateButton;
    View retryButton;
    public View cancelButton;
    View updateLogLayout;
    TextView downloadTipText;

    /**
     * Also read by UpdateLogAdapter, whose constructor splits updater.updateLog.
     */
    public ComiUpdater updater;

    public ComiUpdateDialog(Context context) {
        super(context, R$style.ComiDialog);
        setContentView(R$layout.dialog_comi_update);

        versionText = (TextView) findViewById(R$id.tv_package_version);
        timeText    = (TextView) findViewById(R$id.tv_package_time);
        sizeText    = (TextView) findViewById(R$id.tv_package_size);

        updateLogList = (ListView) findViewById(R$id.lv_update_log);

        downloadLayout = findViewById(R$id.layout_update_down);
        progressBar    = (ProgressBar) findViewById(R$id.progress_update_download);

        installButton  = findViewById(R$id.btn_install);
        updateButton   = findViewById(R$id.btn_update);
        retryButton    = findViewById(R$id.btn_update_retry);

        updateLogLayout = findViewById(R$id.layout_update_log);
        downloadTipText = (TextView) findViewById(R$id.tv_update_download_tip);

        percentText = (TextView) findViewById(R$id.update_percent);

        cancelButton = findViewById(R$id.btn_cancel);

        installButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Back presses and outside touches don't close the dialog; only the cancel button or the
        // chosen update path does.
        setCancelable(false);
    }

    private void startUpdate() {
        String updateMode = null;

        // Registers this dialog for the download callbacks below, on every update or retry click.
        updater.downloadListener = this;
        Context context = getContext();

        // 按配置顺序选择第一个可用的更新来源
        String source = null;
        // Sources are tried in list order, and the loop stops at the next candidate once one is
        // chosen. With ["fentera", "market"] and an empty downloadUrl, fentera is skipped and the
        // market page is opened; unknown names are ignored.
        if (updater.actionSources != null) {
            for (String candidate : updater.actionSources) {
                if (!TextTool.isEmpty(source)) {
                    break;
                }
                switch (candidate) {
                    case "fentera":
                        // A direct download needs both a URL and an apk path.
                        if (!TextTool.isEmpty(updater.downloadUrl) && !TextTool.isEmpty(updater.localPath)) {
                            source = "fentera";
                        }
                        break;
                    case "market":
                        // Opening the market page is the test itself, so choosing this source has
                        // already launched it.
                        if (ThirdPartTool.openMarketPage(context)) {
                            source = "market";
                        } else {
                            source = null;
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // With no source chosen, the market page is tried once more, and if it still can't open,
        // the dialog just closes.
        if (TextTool.isEmpty(source)) {
            if (ThirdPartTool.openMarketPage(context)) {
                updateMode = "market";
            }
        } else {
            updateMode = source;
        }

        if (updateMode == null) {
            dismiss();
            return;
        }

        switch (updateMode) {
            case "fentera":
                updateLogLayout.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.VISIBLE);
                // fileSize is a long. The bar works in int units of the same scale.
                progressBar.setMax((int) updater.fileSize);
                updateButton.setEnabled(false);
                retryButton.setEnabled(false);
                downloadTipText.setText("");
                // Seeds the bar and the percent at one unit; with a fileSize of 1,024,000 this
                // shows 0%.
                onProgress("", "", 1);
                // Started after the panel is set up, since a download that fails or is already on
                // disk calls back at once. An update started while a download is running does not
                // start a second download.
                if (!updater.downloading) {
                    updater.startDownload();
                }
                break;

            case "market":
                // After opening the market, the dialog stays open only when updateType is 3.
                if (updater.updateType != 3) {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public final void onProgress(String url, String savePath, long size) {
        // Clamps so that neither the bar nor the percent passes the full size.
        if (size > updater.fileSize) {
            size = updater.fileSize;
        }

        progressBar.setProgress((int) size);

        // For example, 512,000 of 1,024,000 gives 50%. When fileSize is 0, size is clamped to 0
        // and the percent shows 100.
        int percent = (int)(size / (float) updater.fileSize * 100);
        // Forces an exact 100 at the end, so float rounding can't show 99%.
        if (size == updater.fileSize) {
            percent = 100;
        }

        percentText.setText(String.format("%d%%", percent));
    }

    @Override
    public final void onComplete(String url, String filePath) {
        // Pushes the full size through onProgress so the percent reads 100, then swaps the update
        // and retry buttons for install.
        onProgress(url, filePath, updater.fileSize);
        progressBar.setProgress((int) updater.fileSize);
        updateButton.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        installButton.setVisibility(View.VISIBLE);
        downloadTipText.setText(R$string.update_donwloadend);
    }

    @Override
    public final void onFailed(String url, String savePath) {
        // Shows and enables only retry. Retry reruns startUpdate, which resets the panel and
        // starts the download again unless one is still running.
        downloadTipText.setText(R$string.update_donwloadfail);
        retryButton.setVisibility(View.VISIBLE);
        updateButton.setVisibility(View.GONE);
        retryButton.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R$id.btn_cancel) {
            dismiss();
        } else if (v.getId() == R$id.btn_update) {
            startUpdate();
        } else if (v.getId() == R$id.btn_install) {
            Context context = getContext();
            // Hands the downloaded apk to the system installer through an ACTION_VIEW intent with
            // the Android package MIME type; without a local path, nothing happens.
            if (!TextTool.isEmpty(updater.localPath)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(updater.localPath)), "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        } else if (v.getId() == R$id.btn_update_retry) {
            startUpdate();
        }
    }

    /**
     * Lists the update notes, one row per line of updater.updateLog, numbered from 1.
     */
    static public class UpdateLogAdapter extends BaseAdapter {

        final ComiUpdateDialog dialog;
        private LayoutInflater inflater;

        private String[] logLines;

        public UpdateLogAdapter(ComiUpdateDialog dialog) {
            this.dialog = dialog;
            // The updater and its updateLog must be set before the adapter is built. For example,
            // "Faster load\nFixes" gives two rows, "1、 Faster load" and "2、 Fixes".
            logLines = dialog.updater.updateLog.split("\n");
            inflater = LayoutInflater.from(this.dialog.getContext());
        }

        @Override
        public int getCount() {
            return logLines != null ? logLines.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return logLines[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String logLine = (String) getItem(position);
            View view;
            TextView tvLogLine;

            // Recycled rows are reused as they are; only a missing row is inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R$layout.list_item_update_log, null);
            }

            view = convertView;
            tvLogLine  = (TextView) view.findViewById(R$id.tv_update_log_line);

            tvLogLine.setText(String.valueOf(position + 1) + "、 " + logLine);
            return view;
        }
    }
}
