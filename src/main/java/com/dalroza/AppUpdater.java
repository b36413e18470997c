/*
 * Checks a remote endpoint for a newer build of the running app and, when one exists, offers it in
 * a dialog and downloads the APK through the system DownloadManager. A caller wraps an Activity in
 * an AppUpdater, sets an UpdateCallback, then calls check() directly or checkWithInterval(), which
 * skips the request while the last successful check is under six hours old. check() tests
 * connectivity and starts CheckUpdateTask: its background step sends a GET with version, package,
 * SDK level and device id and parses the JSON reply into an UpdateInfo. Its main-thread step
 * records the check time, may show the dialog and reports to the callback. One preferences file
 * holds the last check time, the ignored version code and the last download id.
 */
package com.dalroza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AppUpdater {

    private static final String TAG = "AppUpdater";
    private static final String PREFS_NAME = "app_updater_prefs";
    /**
     * Holds a versionCode the user chose to skip; read back with default 0, so until something is
     * stored every update differs from it.
     */
    private static final String KEY_IGNORE_VERSION = "ignore_version";
    /**
     * Epoch millis of the last check whose reply parsed into an UpdateInfo; failed checks leave it
     * unchanged.
     */
    private static final String KEY_LAST_CHECK = "last_check_time";

    // 更新服务器URL
    private String updateUrl = "http://" + System.getProperty("arkbox.server", "203.0.113.10") + ":4321/update_system/api/check_update.php";

    /**
     * Used for the package lookup, system services, preferences, toasts and the dialog, so it must
     * stay alive while a check is running.
     */
    private Activity activity;
    private UpdateCallback callback;
    /**
     * Only checkWithInterval() reads this; a direct check() always sends a request.
     */
    private boolean forceCheck = false;
    private String packageName;
    /**
     * Sent to the server and used in debug text; it is the manifest versionCode, or 1 if the
     * lookup throws.
     */
    private int currentVersionCode;

    /**
     * Reads the package name and version once here, so later calls reuse these values instead of
     * querying again.
     */
    public AppUpdater(Activity activity) {
        this.activity = activity;
        this.packageName = activity.getPackageName();
        // 获取当前版本号
        try {
            currentVersionCode = activity.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            currentVersionCode = 1; // 默认版本号
            Log.e(TAG, "获取版本号失败: " + e.getMessage());
        }
    }

    // 设置自定义更新URL
    public void setUpdateUrl(String url) {
        this.updateUrl = url;
    }

    // 获取当前使用的更新URL
    public String getUpdateUrl() {
        return updateUrl;
    }

    // 设置是否强制检查（忽略时间间隔）
    public void setForceCheck(boolean forceCheck) {
        this.forceCheck = forceCheck;
    }

    // 更新检查结果回调
    public interface UpdateCallback {
        /**
         * Called on the main thread after a parsed reply with has_update true, whether or not the
         * dialog was shown.
         */
        void onUpdateAvailable(UpdateInfo info);

        void onNoUpdateAvailable();

        /**
         * Receives either the offline message, an HTTP or server error, a parse or IO exception
         * text, or a fallback string when none was set.
         */
        void onError(String error);

        /**
         * Some calls come from the background task but are posted through runOnUiThread, so every
         * call here runs on the main thread.
         */
        void onDebugInfo(String debugInfo);
    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    // 检查更新
    public void check() {
        // 检查网络
        if (!isNetworkAvailable()) {
            // With no active connected network the task never starts and no check time is written.
            if (callback != null) {
                callback.onError("网络不可用，请检查网络连接");
                callback.onDebugInfo("网络检查: 不可用");
            }
            return;
        }

        if (callback != null) {
            callback.onDebugInfo(
                    "开始检查更新...\n" +
                            "当前版本: " + currentVersionCode + "\n" +
                            "包名: " + packageName + "\n" +
                            "服务器: " + updateUrl
            );
        }

        // An AsyncTask instance can run only once, so each call creates a new task.
        new CheckUpdateTask().execute();
    }

    // 执行更新下载
    public void downloadApk(UpdateInfo info) {
        // Guards both the null case and an empty URL, since Uri.parse and DownloadManager need a
        // real address.
        if (info == null || info.downloadUrl == null || info.downloadUrl.isEmpty()) {
            Toast.makeText(activity, "下载链接无效", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            DownloadManager.Request request = new DownloadManager.Request(
                    Uri.parse(info.downloadUrl));

            request.setTitle(info.appName + " " + info.versionName);
            request.setDescription("正在下载更新...");
            request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // 设置下载路径
            String apkName = info.apkName;
            // Parsing fills apkName with "update.apk" when the key is missing, so this fallback
            // applies to an empty server value or an UpdateInfo built elsewhere; versionCode 12
            // gives "dalroza_update_v12.apk".
            if (apkName == null || apkName.isEmpty()) {
                apkName = "dalroza_update_v" + info.versionCode + ".apk";
            }

            // Puts the file in the public Downloads folder under apkName, so a later download with
            // the same name lands in the same folder.
            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    apkName
            );

            // 设置MIME类型
            request.setMimeType("application/vnd.android.package-archive");

            DownloadManager downloadManager = (DownloadManager)
                    activity.getSystemService(Context.DOWNLOAD_SERVICE);

            if (downloadManager != null) {
                // The id is stored so that code outside this class can later find this download in
                // DownloadManager.
                long downloadId = downloadManager.enqueue(request);

                // 保存下载ID
                SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                prefs.edit()
                        .putLong("last_download_id", downloadId)
                        .apply();

                Toast.makeText(activity, "开始下载更新，请在通知栏查看进度", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, "下载服务不可用", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception while building or enqueuing the request falls through to handing the
            // URL to whatever app handles ACTION_VIEW, usually a browser.
            Log.e(TAG, "下载失败", e);
            Toast.makeText(activity, "下载失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();

            // 备用方案：打开浏览器下载
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(info.downloadUrl));
                activity.startActivity(intent);
            } catch (Exception ex) {
                Toast.makeText(activity, "无法启动浏览器下载", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 更新检查信息
    public static class UpdateInfo {
        /**
         * Filled only by CheckUpdateTask; which fields are set depends on hasUpdate, and the rest
         * keep Java defaults (null, 0, false).
         */
        public boolean hasUpdate;
        public String appName;
        public int versionCode;
        public String versionName;
        public String versionDesc;
        public long apkSize;
        public String apkName;
        public String md5;
        public String downloadUrl;
        public boolean isForce;
        public boolean canInstall;
        public int minSdkVersion;
        public int targetSdkVersion;
        public String releaseDate;
        public String updateNotice;
        public int checkInterval;
        public long timestamp;
        public String serverTime;
        public int responseCode;
        public String rawResponse;
        /**
         * Set only on the no-update path, together with latestVersion.
         */
        public int currentVersion;
        public int latestVersion;
    }

    // 异步检查更新任务
    private class CheckUpdateTask extends AsyncTask<Void, Void, UpdateInfo> {

        /**
         * Set on each failure path of doInBackground and read by onPostExecute when the result is
         * null.
         */
        private String errorMessage;
        private String rawResponse;
        /**
         * Holds the HTTP status; the JSON "code" below is read into a separate local of the same
         * name.
         */
        private int responseCode;

        @Override
        protected UpdateInfo doInBackground(Void... voids) {
            try {
                // 构建请求URL
                String urlString = updateUrl +
                        "?version=" + currentVersionCode +
                        "&package=" + packageName +
                        "&sdk=" + Build.VERSION.SDK_INT +
                        "&device_id=" + getDeviceId() +
                        "&time=" + System.currentTimeMillis();

                // 在UI线程显示请求URL
                if (callback != null) {
                    activity.runOnUiThread(() -> {
                        callback.onDebugInfo("请求URL: " + urlString);
                    });
                }

                URL url = new URL(urlString);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // Connect and read each time out after 15 seconds, so a dead server ends in an
                // exception caught below rather than a hang.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestProperty("User-Agent", "DalroZa/" + currentVersionCode);
                connection.setRequestProperty("Accept", "application/json");

                StringBuilder response = new StringBuilder();
                BufferedReader reader = null;
                try {
                    // 获取响应码
                    responseCode = connection.getResponseCode();
                    Log.d(TAG, "HTTP响应码: " + responseCode);

                    // Any 2xx status reads the normal body; other statuses read the error body,
                    // which is still parsed as JSON, so a server may report its own code and
                    // message with an error status.
                    if (responseCode >= 200 && responseCode < 300) {
                        reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                    } else {
                        InputStream errorStream = connection.getErrorStream();
                        // Without an error body there is nothing to parse, so the task ends with
                        // only the HTTP status in the message.
                        if (errorStream == null) {
                            errorMessage = "HTTP错误 [" + responseCode + "]";
                            return null;
                        }
                        reader = new BufferedReader(new InputStreamReader(errorStream, "UTF-8"));
                    }

                    String line;
                    // Lines are joined without separators, which does not change how JSON is
                    // parsed.
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                } finally {
                    if (reader != null) {
                        reader.close();
                    }
                    connection.disconnect();
                }

                rawResponse = response.toString();
                Log.d(TAG, "服务器响应: " + rawResponse);

                // 解析JSON响应
                JSONObject json = new JSONObject(rawResponse);

                // 检查响应代码
                if (json.has("code")) {
                    int responseCode = json.getInt("code");
                    String message = json.getString("message");

                    // Only a JSON code of exactly 200 counts as success; for example code 404 with
                    // message "x" yields "服务器错误 [404]: x".
                    if (responseCode == 200) {
                        JSONObject data = json.getJSONObject("data");

                        UpdateInfo info = new UpdateInfo();
                        info.responseCode = responseCode;
                        info.rawResponse = rawResponse;
                        info.timestamp = json.optLong("timestamp", System.currentTimeMillis());
                        info.serverTime = json.optString("server_time", "");
                        // has_update is required: a missing key throws and the whole check becomes
                        // an error.
                        info.hasUpdate = data.getBoolean("has_update");

                        if (info.hasUpdate) {
                            info.isForce = data.optBoolean("is_force", false);
                            info.canInstall = data.optBoolean("can_install", true);
                            // version_code, version_name, version_desc and download_url are
                            // required on the update path; all other fields fall back to defaults.
                            info.versionCode = data.getInt("version_code");
                            info.versionName = data.getString("version_name");
                            info.versionDesc = data.getString("version_desc");
                            info.apkSize = data.optLong("apk_size", 0);
                            info.apkName = data.optString("apk_name", "update.apk");
                            info.md5 = data.optString("md5", "");
                            info.downloadUrl = data.getString("download_url");
                            info.minSdkVersion = data.optInt("min_sdk_version", 21);
                            info.targetSdkVersion = data.optInt("target_sdk_version", 30);
                            info.releaseDate = data.optString("release_date", "");
                            info.updateNotice = data.optString("update_notice", "有新版本可用");
                            info.appName = data.optString("app_name", "方舟工具");
                            info.checkInterval = data.optInt("check_interval", 6);

                            // 更新时显示新版本信息
                            if (callback != null) {
                                // info is a local of this block, so the posted lambda can capture
                                // it even though it is filled after creation.
                                activity.runOnUiThread(() -> {
                                    callback.onDebugInfo(
                                            "解析成功，发现新版本: " + info.versionName + "\n" +
                                                    "当前版本: " + currentVersionCode + "\n" +
                                                    "服务器版本: " + info.versionCode
                                    );
                                });
                            }
                        } else {
                            // 无更新时显示当前版本信息
                            info.currentVersion = currentVersionCode;
                            // Defaults to the installed version, so a reply without latest_version
                            // reads as current = latest.
                            info.latestVersion = data.optInt("latest_version", currentVersionCode);
                            info.checkInterval = data.optInt("check_interval", 6);
                            info.updateNotice = data.optString("update_notice", "");

                            // 在UI线程显示调试信息
                            if (callback != null) {
                                activity.runOnUiThread(() -> {
                                    callback.onDebugInfo(
                                            "解析成功，已是最新版本\n" +
                                                    "当前: " + currentVersionCode + "\n" +
                                                    "最新: " + info.latestVersion
                                    );
                                });
                            }
                        }

                        // Both success paths return the same UpdateInfo; hasUpdate tells
                        // onPostExecute which branch filled it.
                        return info;
                    } else {
                        // 服务器返回错误
                        errorMessage = "服务器错误 [" + responseCode + "]: " + message;
                        return null;
                    }
                } else {
                    errorMessage = "响应格式错误，缺少code字段";
                    return null;
                }

            } catch (Exception e) {
                Log.e(TAG, "检查更新失败", e);
                // Turns, for example, a read timeout into "SocketTimeoutException: " plus its
                // message for the callback.
                errorMessage = e.getClass().getSimpleName() + ": " + e.getMessage();
                return null;
            }
        }

        @Override
        protected void onPostExecute(UpdateInfo updateInfo) {
            if (updateInfo != null) {
                // Written before the callback check, so the interval logic works even when no
                // callback is set.
                activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                        .putLong(KEY_LAST_CHECK, System.currentTimeMillis()).apply();
            }
            if (callback == null) return;

            if (updateInfo != null) {
                if (updateInfo.hasUpdate) {
                    // 检查是否是忽略的版本
                    SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    int ignoredVersion = prefs.getInt(KEY_IGNORE_VERSION, 0);

                    // Showing an AlertDialog on a finishing or destroyed Activity fails, so the
                    // dialog is skipped in that case while the callback still runs.
                    boolean activityGone = activity.isFinishing() || activity.isDestroyed();
                    // A forced update ignores the stored skip; for example ignored 15 with a reply
                    // of 15 shows nothing unless is_force is true.
                    if ((updateInfo.versionCode != ignoredVersion || updateInfo.isForce) && !activityGone) {
                        // 显示更新对话框
                        showUpdateDialog(updateInfo);
                    }

                    callback.onUpdateAvailable(updateInfo);
                } else {
                    callback.onNoUpdateAvailable();
                }
            } else {
                // Covers a null result with no message set.
                callback.onError(errorMessage != null ? errorMessage : "未知错误");
            }
        }
    }

    // 显示更新对话框
    private void showUpdateDialog(UpdateInfo info) {
        String title = info.appName + " " + info.versionName;
        // Turns literal backslash-n pairs in the description into real line breaks, so servers can
        // send escaped newlines.
        String message = info.updateNotice + "\n\n" +
                "更新内容:\n" + info.versionDesc.replace("\\n", "\n") + "\n\n" +
                "文件大小: " + formatSize(info.apkSize) + "\n\n" +
                "发布时间: " + info.releaseDate + "\n" +
                "最低系统: Android " + info.minSdkVersion + "+";

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        // A forced dialog can't be closed by back or an outside touch and offers only the update
        // button.
        builder.setCancelable(!info.isForce);

        if (info.isForce) {
            // 强制更新
            builder.setPositiveButton("立即更新", new ForceUpdateClickListener(info));
        } else {
            // 可选更新
            builder.setPositiveButton("立即更新", new UpdateClickListener(info));
            builder.setNegativeButton("稍后再说", new DismissClickListener());
            builder.setNeutralButton("忽略此版本", new IgnoreVersionClickListener(info));
        }

        builder.show();
    }

    // 内部点击监听器类
    class ForceUpdateClickListener implements DialogInterface.OnClickListener {
        /**
         * Keeps the UpdateInfo from the dialog that created it, so the click downloads that exact
         * version.
         */
        private final UpdateInfo info;

        ForceUpdateClickListener(UpdateInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Starts the download; the dialog's own button handling closes the dialog afterwards.
            downloadApk(info);
        }
    }

    class UpdateClickListener implements DialogInterface.OnClickListener {
        private final UpdateInfo info;

        UpdateClickListener(UpdateInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            downloadApk(info);
        }
    }

    class DismissClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * Stores this version as skipped; a later reply with the same versionCode then shows no dialog
     * unless forced, while the callback still reports it.
     */
    class IgnoreVersionClickListener implements DialogInterface.OnClickListener {
        private final UpdateInfo info;

        IgnoreVersionClickListener(UpdateInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only one version is remembered, so ignoring a newer one replaces the earlier value.
            SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            prefs.edit()
                    .putInt(KEY_IGNORE_VERSION, info.versionCode)
                    .apply();

            Toast.makeText(activity, "已忽略此版本", Toast.LENGTH_SHORT).show();
        }
    }

    // 格式化文件大小
    private String formatSize(long size) {
        // Zero or negative sizes skip the logarithm, which is undefined there.
        if (size <= 0) return "0 B";
        String[] units = new String[]{"B", "KB", "MB", "GB"};
        // Picks the power of 1024 from the base-1024 logarithm; 1536 gives log10(1536)/log10(1024)
        // ≈ 1.06, so index 1.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        // Continuing the example, 1536 / 1024 = 1.5 and the result is "1.5 KB".
        return String.format("%.1f %s", size / Math.pow(1024, digitGroups), units[digitGroups]);
    }

    // 获取设备唯一ID
    private String getDeviceId() {
        try {
            // Uses the ANDROID_ID secure setting when readable; a null value or an exception falls
            // back to brand, model and serial joined by underscores.
            String androidId = Settings.Secure.getString(
                    activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null) {
                return androidId;
            }
        } catch (Exception e) {
            Log.e(TAG, "获取设备ID失败", e);
        }

        // 备用ID方案
        return Build.BRAND + "_" + Build.MODEL + "_" + Build.SERIAL;
    }

    // 检查网络是否可用
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // Needs an active network that reports connected, not just one that exists.
            return networkInfo != null && networkInfo.isConnected();
        }
        return false;
    }

    // 便捷方法：使用默认日志回调并按间隔检查
    public static void initAutoUpdate(Activity activity) {
        // The updater is not kept anywhere; the running task holds it until it finishes, and only
        // log output results.
        AppUpdater updater = new AppUpdater(activity);
        updater.setCallback(new LoggingUpdateCallback());
        updater.checkWithInterval();
    }

    // 带时间间隔的检查
    public void checkWithInterval() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A default of 0 makes the first check on a device always run.
        long lastCheckTime = prefs.getLong(KEY_LAST_CHECK, 0);
        long currentTime = System.currentTimeMillis();

        // 6小时检查一次
        long checkInterval = TimeUnit.HOURS.toMillis(6);

        if (forceCheck || (currentTime - lastCheckTime) > checkInterval) {
            check();
        } else {
            Log.d(TAG, "检查间隔未到，跳过检查");
            if (callback != null) {
                // lastCheckTime is shown in the device's local time zone.
                callback.onDebugInfo("检查间隔未到，上次检查: " +
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(lastCheckTime)));
            }
        }
    }

    // 默认的日志记录器
    static class LoggingUpdateCallback implements UpdateCallback {
        /**
         * Default callback that only writes each event to the log and shows no UI of its own.
         */
        @Override
        public void onUpdateAvailable(UpdateInfo info) {
            Log.d(TAG, "发现新版本: " + info.versionName + " (v" + info.versionCode + ")");
        }

        @Override
        public void onNoUpdateAvailable() {
            Log.d(TAG, "当前已是最新版本");
        }

        @Override
        public void onError(String error) {
            Log.e(TAG, "检查更新失败: " + error);
        }

        @Override
        public void onDebugInfo(String debugInfo) {
            Log.d(TAG, "调试信息: " + debugInfo);
        }
    }
}
