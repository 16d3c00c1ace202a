/*
 * Shows a non-cancelable update dialog with the version and release message from a HouseEntity.
 * The update button downloads the entity's URL through ApkDownloader while a ProgressBar tracks
 * bytes, then launches the package installer on house.apk. installApk rebuilds that path from the
 * external cache directory and the same file name ApkDownloader writes, so the two must agree.
 * Before the download starts, back dismisses the dialog. Once it starts, the key listener is
 * removed and back no longer closes it. A failed download dismisses the dialog and shows a
 * network-error toast.
 */
package com.garnevel.house.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.StrictMode;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.garnevel.house.R;
import com.garnevel.house.common.bean.HouseEntity;
import com.garnevel.house.common.view.IconToast;

import java.io.File;
import java.util.Locale;

public class ForcedUpdateDialog {
    /**
     * 弹出安装已下载apk的activity
     * Android7.0以上适配
     */
    private static void installApk(Context context) {
        // Same path that ApkDownloader writes to. If nothing has been downloaded yet, the method
        // does nothing.
        File file = new File(context.getExternalCacheDir(), "house.apk");
        if (!file.exists()) {
            return;
        }
        // From API 24 on, installs a VmPolicy built with no detections, which replaces whatever
        // policy was active.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets startActivity work from any Context, not only an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri;
        // Above API 23 the file is shared as a content URI from the FileProvider with authority
        // packageName.fileprovider, which must match the manifest, and read access is granted to
        // the installer. Older versions use a plain file URI.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // Standard APK MIME type, so the system package installer handles the intent.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void showForcedUpdateDialog(Activity activity, HouseEntity entity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.forced_update_dialog, null, false);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Together with removing the key listener once the download starts, this keeps the dialog
        // open during the download.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        // The window content is replaced after show(), and the findViewById lookups below depend
        // on that content being set.
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back dismisses the dialog and consumes the event, and other keys fall through to default
        // handling.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog1.dismiss();
                return true;
            }
            return false;
        });

        TextView versionTv = dialog.findViewById(R.id.tv_version);
        TextView messageTV = dialog.findViewById(R.id.tv_message);
        final View btnView = dialog.findViewById(R.id.ll_btn);
        final ProgressBar progressBar = dialog.findViewById(R.id.pb);
        final TextView installTV = dialog.findViewById(R.id.tv_install);

        // new_version_found is a format string that receives the entity's version.
        versionTv.setText(String.format(Locale.getDefault(), activity.getString(R.string.new_version_found), entity.getVersion()));
        // Lets a long release message scroll inside its TextView.
        messageTV.setMovementMethod(ScrollingMovementMethod.getInstance());
        messageTV.setText(entity.getMessage());

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());

        dialog.findViewById(R.id.tv_update).setOnClickListener(v -> {
            // An empty or null URL makes the button do nothing.
            if (!TextUtils.isEmpty(entity.getUrl())) {
                // Swaps the buttons for the progress bar, then drops the key listener so back
                // cannot close the dialog mid-download.
                btnView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                dialog.setOnKeyListener(null);
                ApkDownloader.download(entity.getUrl(), new ApkDownloader.DownloadCallback() {
                    @Override
                    public void onFailure(okhttp3.Request request, Exception e) {
                        dialog.dismiss();
                        IconToast.show(activity, activity.getString(R.string.network_error));
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // Launches the installer at once and also reveals the install link, so
                        // installation can be started again from the same file.
                        installApk(activity);
                        installTV.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onProgress(int total, int progress) {
                        // Max is reset on each tick to the declared length. With total 5000 and
                        // progress 4096, the bar is about 82% full.
                        progressBar.setMax(total);
                        progressBar.setProgress(progress);
                    }
                });
            }
        });

        // Starts installation again from the file already downloaded. If the file is absent,
        // installApk returns without doing anything.
        installTV.setOnClickListener(v -> installApk(activity));
    }
}
