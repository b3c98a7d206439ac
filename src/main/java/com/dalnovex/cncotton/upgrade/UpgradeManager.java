/*
 * Checks a server for a newer app version, offers it in a dialog and, if the user accepts,
 * downloads the APK and opens an installer. checkUpdate sends the request. The HttpAPIResponser
 * onSuccess parses the JSON reply into updateCheckResult and shows the dialog when its versionCode
 * is above the installed one. onRightClick builds the file name from that result and starts
 * FileHandler.asyncDownload with this object as the callback; its onProgress, onSuccess and
 * onFailed drive the progress dialog and the install. flag records whether the user asked for the
 * check, which controls the loading dialog and the no-update toast.
 */
package com.dalnovex.cncotton.upgrade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.common.app.BaseActivity;
import com.dalnovex.cncotton.common.app.Constant;
import com.dalnovex.cncotton.common.app.URLConstant;
import com.dalnovex.cncotton.common.compoment.CustomDialog;
import com.dalnovex.cncotton.common.compoment.CustomDialog.OnOperationListener;
import com.dalnovex.cncotton.common.compoment.CustomProgressDialog;
import com.dalnovex.cncotton.common.network.HttpAPIRequester;
import com.dalnovex.cncotton.common.network.HttpAPIResponser;
import com.dalnovex.cncotton.common.util.AppUtils;
import com.dalnovex.cncotton.entity.Page;
import com.dalnovex.cncotton.upgrade.FileHandler.OnFileDownloadCallBack;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpgradeManager implements HttpAPIResponser, OnOperationListener, OnFileDownloadCallBack {

    private static String tag = "UpgradeManager";
    /**
     * Two fixed decimals, e.g. 25 formats as 25.00.
     */
    final DecimalFormat format = new DecimalFormat("0.00");

    Context context;

    HttpAPIRequester requester;

    CustomDialog customDialog;

    CustomProgressDialog progressDialog;

    boolean flag = false;

    JSONObject updateCheckResult;

    File file;

    public UpgradeManager(Context context) {
        this.context = context;
        requester = new HttpAPIRequester(this);
        customDialog = new CustomDialog(context);
        customDialog.setButtonsText(context.getString(R.string
                .common_cancel), context.getString(R.string.common_upgrade));
        customDialog.setTitle(context.getString(R.string
                .tip_find_newversion_title));
        customDialog.setOperationListener(this);
        progressDialog = new CustomProgressDialog(context);
    }

    public void checkUpdate(boolean displayTips) {
        Log.d(tag, "正在检查是否有新版本...");
        this.flag = displayTips;
        // The reply is requested as a raw String, which onSuccess parses as JSON itself.
        requester.execute(new TypeReference<String>() {
        }.getType(), null, URLConstant.APP_UPDATE_CHECK_URL);
    }

    @Override
    public void onSuccess(Object data, List<?> itemList, Page page,
                          String successMsg, String reviewStatus) {
        progressDialog.dismiss();
        String updateInfo = (String) data;
        updateCheckResult = JSONObject.parseObject(updateInfo);
        String newVersionCode = updateCheckResult.getString("versionCode");
        Log.d(tag, "发现新新版本:" + updateCheckResult.toJSONString());
        // Integer.parseInt throws for a non-numeric versionCode; an empty or missing one is
        // treated as no update.
        if (!TextUtils.isEmpty(newVersionCode) && Integer.parseInt(newVersionCode) > AppUtils.getVersionCode(context)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(context.getString(R.string
                    .tip_find_newversion_desc, updateCheckResult.getString
                    ("versionName")) + "\n\n" + updateCheckResult.getString
                    ("description"));
            // The span runs from index 6 to 6 plus the version name's length, which relies on
            // tip_find_newversion_desc placing the name at offset 6; a versionName of 2.1.0 covers
            // indices 6 to 11.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#3C568B")),
                    6, 6 + updateCheckResult.getString
                            ("versionName").length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 6, 6 + updateCheckResult.getString
                            ("versionName").length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            customDialog.setMessage(ssb);
            customDialog.show();
        } else {
            Log.d(tag, "没有新新版本！");
            // Only a check the user asked for shows this toast, and in that case context must be a
            // BaseActivity.
            if (flag) {
                ((BaseActivity) context).showShortToast(context.getString(R
                        .string.tip_no_new_version));
            }
        }
    }

    /**
     * A failed check only dismisses the loading dialog; no message is shown.
     */
    @Override
    public void onFailed(Exception ex) {
        Log.d(tag, "检查新版本失败！");
        progressDialog.dismiss();
    }

    @Override
    public Map<String, Object> getRequestParams() {
        Map<String, Object> params = new HashMap<>();
        // The only parameter sent with the check is domain=version.
        params.put("domain", "version");
        return params;
    }

    @Override
    public void onRequest() {
        // A silent check (flag false) shows no loading dialog.
        if (flag) {
            progressDialog.setMessage(context.getString(R.string.tip_loading,
                    context.getString(R.string.common_detection)));
            progressDialog.show();
        }
    }

    @Override
    public void onLeftClick() {
        customDialog.dismiss();
    }

    @Override
    public void onRightClick() {
        Log.d(tag, "开始下载新版本...");
        customDialog.dismiss();
        progressDialog.show();
        progressDialog.setMessage(context.getString(R.string.tip_begin_download));
        // Needs updateCheckResult from the check; versionName 2.1.0 gives cncic-2.1.0.apk in
        // Constant.DOWNLOAD_DIR, and that same name is appended to the handler's base URL.
        file = new File(Constant.DOWNLOAD_DIR + "/cncic-" + updateCheckResult.get("versionName") + ".apk");
        // If a file of that name already exists, FileHandler reports success at once and the
        // installer opens without a new download.
        FileHandler.asyncDownload(FileHandler.TYPE_HTTP, file.getName(), Constant.DOWNLOAD_DIR, this);
    }

    static UpgradeManager upgradeManager;


    /**
     * Download callback, distinct from the request onSuccess above; HttpFileHandler posts it on
     * the main looper, while the existing-file case calls it directly on the caller's thread.
     */
    @Override
    public void onSuccess(String saveName, File file) {
        Log.d(tag, "新版本下载完成，开始安装...");
        progressDialog.dismiss();
        // 生成intent，并安装apk
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 指定apk的Uri资源路径和应用类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // 授予读取Uri的权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 在新的任务中启动Activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 指定要启动的Activity的包名，和类名。
        intent.setClassName("com.android.packageinstaller","com.android.packageinstaller.PackageInstallerActivity");
        // 该包名下没有安装器时，交给系统选择能打开apk的安装器
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            intent.setComponent(null);
        }
        context.startActivity(intent);
    }

    @Override
    public void onFailed(Exception e, String saveName) {
        Log.d(tag, "新版本下载失败...");
        progressDialog.dismiss();
        e.printStackTrace();
    }


    @Override
    public void onProgress(int downloadSize, int totalSize) {
        // The cast to double avoids integer division, so 512 of 2048 gives 25.00% rather than
        // 0.00%.
        String process = format.format((double) downloadSize / totalSize * 100) + "%";
        Log.d(tag, "正在下载新版本，进度：" + process);
        progressDialog.setMessage(context.getString(R.string.label_file_download, process));
    }

}
