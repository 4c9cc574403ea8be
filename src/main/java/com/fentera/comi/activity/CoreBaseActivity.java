/*
 * A base activity that tints the status bar on KitKat and newer and wraps runtime permission
 * requests. requestPermission gives each request a new code and stores its name and callback under
 * that code. onRequestPermissionsResult looks the code up: a grant runs the callback. A denial
 * that arrives within 800 ms of the latest request, with no dialog already up, opens one dialog
 * offering the app's settings page. Both paths drop the stored entry.
 */
package com.fentera.comi.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.View;

import com.fentera.comi.toolbox.AppInfo;
import com.fentera.comi.toolbox.TextTool;
import com.fentera.comi.widget.dialog.HorizontalConfirmDialog;
import com.fentera.comi.widget.dialog.HorizontalConfirmDialog$HorizontalConfirmDialogListener;
import com.fentera.widget.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class CoreBaseActivity extends FragmentActivity {

    /**
     * Read only in onCreate, so a subclass must change it before calling super.onCreate.
     */
    protected boolean tintStatusBar = true;
    public boolean hideStatusBar = false;
    public boolean showStatusBarFlag = true;

    /**
     * One value for all requests, so the 800 ms check measures from the latest request, not from
     * the one being answered.
     */
    private long lastPermissionTime;   // 上次弹出权限的时间
    // 权限请求队列
    static class PermissioniRequest {
        public String permissionName;
        public Runnable callback;
    }
    /**
     * Static, so codes keep rising across all activity instances. The first request gets 10, the
     * next 11.
     */
    private static int requestCodeBase = 10;
    /**
     * Pending requests keyed by request code; each entry is removed when its result arrives.
     */
    private SparseArray<PermissioniRequest> permissionRequests = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.tintStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);

            int color = getResources().getColor(R.color.common_color_rose);
            tintManager.setStatusBarTintColor(color);
            int nav_color = getResources().getColor(android.R.color.transparent);
            tintManager.setNavigationBarTintColor(nav_color);
        }
    }

    /**
     * Asks for one permission; callback runs once it is granted. The time of the request tells
     * a refusal that came at once, without asking the user, in onRequestPermissionsResult.
     */
    public void requestPermission(String permission, String permissionName, Runnable callback) {
        PermissioniRequest request = new PermissioniRequest();
        request.permissionName = permissionName;
        request.callback = callback;
        int requestCode = requestCodeBase++;
        permissionRequests.put(requestCode, request);
        lastPermissionTime = System.currentTimeMillis();
        // Only one permission is sent, so the result handler checks just grantResults[0].
        requestPermissions(new String[] {permission}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String permissions[], final int[] grantResults) {
        if (grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (permissionRequests.get(requestCode) != null) {
                if (permissionRequests.get(requestCode).callback != null) {
                    permissionRequests.get(requestCode).callback.run();
                }
                // Removing after the callback means a repeated result for the same code finds
                // nothing and runs nothing.
                permissionRequests.remove(requestCode);
            }
        }
        else {
            String permissionName = null;
            if (permissionRequests.get(requestCode) != null) {
                permissionName = permissionRequests.get(requestCode).permissionName;
                // A denied request is removed too; its name is kept only to fill the dialog text.
                permissionRequests.remove(requestCode);
            }

            // 禁止弹出权限弹窗
            if (System.currentTimeMillis() - lastPermissionTime < 800
                    && permissionDialog == null) {
                // Reached only when the denial came under 800 ms after the latest request and no
                // dialog is showing. For example, a request at 1000 ms and a result at 1500 ms
                // shows it; a result at 2000 ms does not.
                permissionDialog = new HorizontalConfirmDialog(CoreBaseActivity.this);
                permissionDialog.setTitle(R.string.permission_bocked_dialog_title);
                permissionDialog.leftButton.setText(R.string.cancel);
                permissionDialog.rightButton.setText(R.string.confirm);
                // The generic text is used when the code had no stored entry or the name is empty.
                if (TextTool.isEmpty(permissionName)) {
                    permissionDialog.contentView.setText(R.string.permission_bocked_dialog_content_default);
                }
                else {
                    String content = getString(R.string.permission_bocked_dialog_content, permissionName);
                    permissionDialog.contentView.setText(content);
                }
                permissionDialog.listener = new HorizontalConfirmDialog$HorizontalConfirmDialogListener() {
                    @Override
                    public final void onLeftClick() {
                        // The null check matters because dismiss also fires the dismiss listener,
                        // which clears the field as well.
                        if (permissionDialog != null) {
                            permissionDialog.dismiss();
                            permissionDialog = null;
                        }
                    }

                    @Override
                    public final void onRightClick() {
                        if (permissionDialog != null) {
                            permissionDialog.dismiss();
                            permissionDialog = null;
                        }

                        // 需要进入设置
                        Intent intent = new Intent();
                        // Opens the system page for this app's details, where the user can grant
                        // the permission by hand.
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", AppInfo.getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                };

                permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Cleared on every kind of dismissal, including back press, so a later
                        // quick denial can show the dialog again.
                        permissionDialog = null;
                    }
                });
                permissionDialog.show();
            }
        }
    }

    /**
     * 重复弹出问题
     */
    HorizontalConfirmDialog permissionDialog = null;

}
