/*
 * Finds installed packages that declare a content provider whose class name contains
 * ArkDocumentsProvider, and reads or rewrites four .ini files under each package's Android/data
 * config folder on shared external storage. Scans and writes are queued on one worker executor and
 * report through ConfigSyncCallback on the main thread, while monitoring loops run on a separate
 * pool. scanInstalledApks launches each matching app before reading its files, and
 * updateConfigFile copies an existing file to a .backup sibling before overwriting it. cleanup
 * stops both executors.
 */
package com.dalroza;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 实时配置管理器
 * 负责读取和修改配置文件
 */
public class LiveConfigManager {
    private static final String TAG = "LiveConfigManager";
    
    // 配置文件路径模板
    private static final String CONFIG_PATH_TEMPLATE = 
        "Android/data/%s/files/UE4Game/ShooterGame/ShooterGame/Saved/Config/Android/%s";
    
    // 支持的配置文件类型
    private static final String[] CONFIG_FILES = {
        "Game.ini",
        "GameUserSettings.ini", 
        "Engine.ini",
        "DeviceProfiles.ini"
    };
    
    /**
     * Used for the package manager and for startActivity, so any Context works as long as intents
     * carry FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    private ExecutorService executor;
    private ExecutorService monitorExecutor;
    private Handler mainHandler;
    
    /**
     * 配置同步回调接口
     */
    public interface ConfigSyncCallback {
        /**
         * Called for every matching package, because scanConfigFiles returns one entry per known
         * file name even when none of the files exist.
         */
        void onConfigFound(String packageName, List<ConfigFile> configs);
        /**
         * success is false when any exception occurs while creating directories, backing up or
         * writing.
         */
        void onConfigUpdated(String fileName, boolean success);
        /**
         * Reports no matching packages, a failed scan, or an unsupported config type.
         */
        void onError(String message);
    }
    
    /**
     * 配置文件信息类
     */
    public static class ConfigFile {
        public String fileName;
        public String filePath;
        /**
         * Null when the file does not exist, empty when reading failed, otherwise every line
         * followed by a newline.
         */
        public String content;
        public boolean exists;
        /**
         * Stays 0 when the file is missing or reading failed, since it is set only after the
         * content is read.
         */
        public long lastModified;
        
        /**
         * exists, content and lastModified keep their defaults until scanConfigFiles fills them.
         */
        public ConfigFile(String fileName, String filePath) {
            this.fileName = fileName;
            this.filePath = filePath;
        }
    }
    
    public LiveConfigManager(Context context) {
        this.context = context;
        // One worker thread, so scans and writes run one at a time in submission order.
        // Monitoring loops run on their own threads. Callbacks are posted to the main looper,
        // so they run on the UI thread.
        this.executor = Executors.newSingleThreadExecutor();
        // shutdownNow in cleanup interrupts these loops, which is their only way to end.
        this.monitorExecutor = Executors.newCachedThreadPool();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }
    
    /**
     * 扫描已安装的APK并检测配置文件
     */
    public void scanInstalledApks(ConfigSyncCallback callback) {
        executor.execute(() -> {
            try {
                PackageManager pm = context.getPackageManager();
                List<ApplicationInfo> installedApps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
                
                List<String> processedPackages = new ArrayList<>();
                
                // Runs sequentially on the single worker, and each match adds about two seconds
                // from tryStartApp, so a long scan delays any queued updateConfigFile.
                for (ApplicationInfo app : installedApps) {
                    // 检查是否是带有DocumentsProvider的已处理APK
                    if (hasDocumentsProvider(app.packageName)) {
                        processedPackages.add(app.packageName);
                        
                        // 尝试启动应用一次
                        tryStartApp(app.packageName);
                        
                        List<ConfigFile> configs = scanConfigFiles(app.packageName);
                        if (!configs.isEmpty()) {
                            mainHandler.post(() -> callback.onConfigFound(app.packageName, configs));
                        }
                    }
                }
                
                // Only fires when no package matched; matches whose files are all missing still
                // count.
                if (processedPackages.isEmpty()) {
                    mainHandler.post(() -> callback.onError("未找到已处理的APK，请先使用「一键编译」功能处理APK"));
                }
                
            } catch (Exception e) {
                Log.e(TAG, "扫描已安装APK失败", e);
                // Any exception from the package manager aborts the rest of the scan; callbacks
                // already posted still run.
                mainHandler.post(() -> callback.onError("扫描失败: " + e.getMessage()));
            }
        });
    }
    
    /**
     * 尝试启动应用
     */
    private void tryStartApp(String packageName) {
        // Failures are only logged, so one app that cannot be launched does not stop the scan.
        try {
            android.content.pm.PackageManager pm = context.getPackageManager();
            Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
            
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // The following two-second sleep blocks the scan worker to give the app time to
                // start before its files are read.
                context.startActivity(launchIntent);
                
                // 等待应用启动
                Thread.sleep(2000);
                
                Log.d(TAG, "已启动应用: " + packageName);
            } else {
                Log.w(TAG, "无法获取启动Intent: " + packageName);
            }
        } catch (Exception e) {
            Log.w(TAG, "启动应用失败: " + packageName, e);
        }
    }
    
    /**
     * 检查APK是否有DocumentsProvider（即已被处理过）
     */
    private boolean hasDocumentsProvider(String packageName) {
        try {
            android.content.pm.PackageManager pm = context.getPackageManager();
            // GET_PROVIDERS fills packageInfo.providers, which is null when the package declares
            // none.
            android.content.pm.PackageInfo packageInfo = pm.getPackageInfo(packageName, android.content.pm.PackageManager.GET_PROVIDERS);
            
            if (packageInfo.providers != null) {
                for (android.content.pm.ProviderInfo providerInfo : packageInfo.providers) {
                    // Substring match on the provider class name, so any class whose name contains
                    // this text counts.
                    if (providerInfo.name != null && 
                        providerInfo.name.contains("ArkDocumentsProvider")) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // 忽略异常，认为没有DocumentsProvider
        }
        // A missing package or any other error is treated as no match.
        return false;
    }
    
    /**
     * 扫描指定应用的配置文件
     */
    public List<ConfigFile> scanConfigFiles(String packageName) {
        List<ConfigFile> configs = new ArrayList<>();
        File baseDir = Environment.getExternalStorageDirectory();
        
        // One entry per name in CONFIG_FILES, in that order, so the list always has four entries.
        // For package p and Game.ini the file is <storage
        // root>/Android/data/p/files/UE4Game/ShooterGame/ShooterGame/Saved/Config/Android/Game.ini.
        for (String fileName : CONFIG_FILES) {
            String relativePath = String.format(CONFIG_PATH_TEMPLATE, packageName, fileName);
            File configFile = new File(baseDir, relativePath);
            
            ConfigFile config = new ConfigFile(fileName, configFile.getAbsolutePath());
            config.exists = configFile.exists();
            
            if (config.exists) {
                try {
                    config.content = readFileContent(configFile);
                    config.lastModified = configFile.lastModified();
                } catch (IOException e) {
                    Log.w(TAG, "读取配置文件失败: " + fileName, e);
                    // Empty rather than null lets callers tell a failed read apart from a missing
                    // file.
                    config.content = "";
                }
            }
            
            configs.add(config);
        }
        
        return configs;
    }
    
    /**
     * 更新配置文件
     */
    public void updateConfigFile(String packageName, String fileName, String content, ConfigSyncCallback callback) {
        // Queued behind any scan in progress, so it runs only after that scan finishes.
        executor.execute(() -> {
            try {
                File baseDir = Environment.getExternalStorageDirectory();
                String relativePath = String.format(CONFIG_PATH_TEMPLATE, packageName, fileName);
                File configFile = new File(baseDir, relativePath);
                
                // 确保目录存在
                File parentDir = configFile.getParentFile();
                // If the directories cannot be made, the FileWriter below throws and the callback
                // receives false.
                parentDir.mkdirs();
                
                // 备份原文件
                if (configFile.exists()) {
                    // A single backup slot beside the file, overwritten on every update, so it
                    // only holds the contents from before the latest write.
                    File backupFile = new File(configFile.getAbsolutePath() + ".backup");
                    // A copy failure throws before the write, leaving the original untouched and
                    // reporting false.
                    copyFile(configFile, backupFile);
                }
                
                // 写入新内容
                writeFileContent(configFile, content);
                
                mainHandler.post(() -> callback.onConfigUpdated(fileName, true));
                
            } catch (Exception e) {
                Log.e(TAG, "更新配置文件失败: " + fileName, e);
                mainHandler.post(() -> callback.onConfigUpdated(fileName, false));
            }
        });
    }
    
    /**
     * 从INI编辑器同步配置到配置文件
     */
    public void syncFromIniEditor(String packageName, String configType, String content, ConfigSyncCallback callback) {
        // Examples: "GAME" becomes game and maps to Game.ini; "Engine.INI" maps to Engine.ini;
        // "Input" yields null, so onError is posted and no file is touched.
        String fileName = getFileNameByType(configType);
        if (fileName != null) {
            updateConfigFile(packageName, fileName, content, callback);
        } else {
            mainHandler.post(() -> callback.onError("不支持的配置类型: " + configType));
        }
    }
    
    /**
     * 根据类型获取文件名
     */
    private String getFileNameByType(String type) {
        // A null type throws NullPointerException on the caller's thread before anything is
        // queued.
        switch (type.toLowerCase()) {
            case "game":
            case "game.ini":
                return "Game.ini";
            case "gameusersettings":
            case "gameusersettings.ini":
                return "GameUserSettings.ini";
            case "engine":
            case "engine.ini":
                return "Engine.ini";
            case "deviceprofiles":
            case "deviceprofiles.ini":
                return "DeviceProfiles.ini";
            default:
                return null;
        }
    }
    
    /**
     * 开始定期扫描配置文件
     */
    public void startConfigMonitoring(String packageName, ConfigSyncCallback callback) {
        // Each call starts a new independent loop, so two calls for the same package run two
        // loops.
        monitorExecutor.execute(() -> {
            while (true) {
                try {
                    Thread.sleep(5000); // 每5秒检查一次
                    scanConfigFiles(packageName);
                } catch (InterruptedException e) {
                    // Interruption, such as from cleanup's shutdownNow, ends the loop; other
                    // errors are logged and polling continues.
                    break;
                } catch (Exception e) {
                    Log.e(TAG, "监控配置文件时发生错误", e);
                }
            }
        });
    }
    
    /**
     * 读取文件内容
     */
    private String readFileContent(File file) throws IOException {
        StringBuilder content = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Line endings become a single newline and one is appended even if the file lacked
                // it, so "a\r\nb" reads as "a\nb\n".
                content.append(line).append("\n");
            }
        }
        return content.toString();
    }
    
    /**
     * 写入文件内容
     */
    private void writeFileContent(File file, String content) throws IOException {
        // FileWriter truncates first, so a write that fails midway leaves a partial file, with the
        // .backup copy holding the previous content.
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(content);
        }
    }
    
    /**
     * 复制文件
     */
    private void copyFile(File source, File dest) throws IOException {
        try (FileInputStream in = new FileInputStream(source);
             FileOutputStream out = new FileOutputStream(dest)) {
            // Copies in 8 KB chunks; the destination is truncated when opened, replacing any
            // earlier backup.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        }
    }
    
    /**
     * 打开配置目录
     */
    public void openConfigDirectory(String packageName) {
        try {
            File baseDir = Environment.getExternalStorageDirectory();
            // The empty file name makes the path stop at the Config/Android folder; File drops the
            // trailing separator.
            String configPath = String.format(CONFIG_PATH_TEMPLATE, packageName, "");
            File configDir = new File(baseDir, configPath);
            
            if (!configDir.exists()) {
                configDir.mkdirs();
            }
            
            // 使用Intent打开文件管理器，跳转到配置目录
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The file Uri with the "resource/folder" type only opens in a file manager that
            // handles it; otherwise ActivityNotFoundException sends control to the fallback.
            Uri uri = Uri.fromFile(configDir);
            intent.setDataAndType(uri, "resource/folder");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
            // 如果无法打开文件管理器，尝试使用通用的文件选择器
            try {
                context.startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                // 如果没有文件管理器，尝试使用文档UI
                Intent fallbackIntent = new Intent(Intent.ACTION_GET_CONTENT);
                // The fallback opens a generic document picker, which is not positioned at the
                // config folder.
                fallbackIntent.setType("*/*");
                fallbackIntent.addCategory(Intent.CATEGORY_OPENABLE);
                fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                
                try {
                    context.startActivity(fallbackIntent);
                } catch (Exception fallbackException) {
                    Log.e(TAG, "无法打开配置目录", fallbackException);
                    // The outer catch wraps this again, so the caller sees the path inside a
                    // prefixed message.
                    throw new RuntimeException("无法打开配置目录，请手动导航到: " + configDir.getAbsolutePath());
                }
            }
            
            Log.d(TAG, "已打开配置目录: " + configDir.getAbsolutePath());
            
        } catch (Exception e) {
            Log.e(TAG, "打开配置目录失败", e);
            // Every failure reaches the caller as an unchecked exception, so callers must catch it
            // themselves.
            throw new RuntimeException("打开配置目录失败: " + e.getMessage());
        }
    }
    
    /**
     * 获取配置目录路径
     */
    public String getConfigDirectoryPath(String packageName) {
        // Gives the same path that openConfigDirectory uses, without creating the folder.
        File baseDir = Environment.getExternalStorageDirectory();
        String configPath = String.format(CONFIG_PATH_TEMPLATE, packageName, "");
        File configDir = new File(baseDir, configPath);
        return configDir.getAbsolutePath();
    }
    
    /**
     * 清理资源
     */
    public void cleanup() {
        if (executor != null) {
            // shutdown lets queued scans and writes finish but rejects new ones.
            executor.shutdown();
        }
        if (monitorExecutor != null) {
            // Interrupts the monitoring sleeps, which ends each loop.
            monitorExecutor.shutdownNow();
        }
    }
}
