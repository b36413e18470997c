/*
 * Unpacks an APK archive with zip4j into an output directory, then moves each top-level
 * classes*.dex file into a "smali" subfolder. A move first tries a rename and falls back to a byte
 * copy followed by a delete. The result is a boolean, and failures are logged rather than thrown.
 * Private helpers copy a directory tree recursively and delete a tree depth-first.
 */
package com.dalroza;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class PureJavaApkDecompiler {
    private static final String TAG = "PureJavaDecompiler";
    
    public static boolean decompileApkWithBaksmali(File apkFile, File outputDir) {
        try {
            Log.d(TAG, "开始使用zip4j解压APK: " + apkFile.getName());
            
            // 检查APK文件是否存在
            if (!apkFile.exists() || !apkFile.canRead()) {
                Log.e(TAG, "APK文件不存在或无法读取");
                return false;
            }
            
            // 确保输出目录存在
            outputDir.mkdirs();
            
            // 使用zip4j解压APK文件
            Log.d(TAG, "正在解压APK...");
            ZipFile zipFile = new ZipFile(apkFile);
            zipFile.extractAll(outputDir.getAbsolutePath());
            
            // 创建smali目录
            File smaliDir = new File(outputDir, "smali");
            smaliDir.mkdirs();
            
            // 查找并移动所有dex文件
            File[] dexFiles = outputDir.listFiles((dir, name) -> name.startsWith("classes") && name.endsWith(".dex"));
            if (dexFiles != null && dexFiles.length > 0) {
                for (File dexFile : dexFiles) {
                    Log.d(TAG, "处理dex文件: " + dexFile.getName());
                    
                    // 直接移动dex文件到smali目录
                    File targetFile = new File(smaliDir, dexFile.getName());
                    // renameTo can fail, for instance across file systems, so the copy-then-delete
                    // branch still completes the move. The delete result is ignored, so a failed
                    // delete leaves a duplicate dex at the top level.
                    if (dexFile.renameTo(targetFile)) {
                        Log.d(TAG, "移动dex文件成功: " + dexFile.getName());
                    } else {
                        // 如果移动失败，直接复制
                        copyFile(dexFile, targetFile);
                        dexFile.delete();
                    }
                }
            }
            
            Log.d(TAG, "APK解压完成");
            return true;
            
        } catch (ZipException e) {
            Log.e(TAG, "ZIP解压失败", e);
            return false;
        } catch (Exception e) {
            // Also catches IOException from copyFile and any runtime error, so callers only ever
            // see false.
            Log.e(TAG, "反编译失败", e);
            return false;
        }
    }
    
    /**
     * Recreates the tree of sourceDir under destDir and returns quietly when the source is
     * missing. Files in destDir with the same names are overwritten.
     */
    private static void copyDirectory(File sourceDir, File destDir) throws IOException {
        if (!sourceDir.exists()) return;
        
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        
        File[] files = sourceDir.listFiles();
        if (files != null) {
            for (File file : files) {
                File destFile = new File(destDir, file.getName());
                if (file.isDirectory()) {
                    copyDirectory(file, destFile);
                } else {
                    copyFile(file, destFile);
                }
            }
        }
    }
    
    private static void copyFile(File source, File dest) throws IOException {
        try (FileInputStream fis = new FileInputStream(source);
             FileOutputStream fos = new FileOutputStream(dest)) {
            // Copies in 8 KB chunks, and try-with-resources closes both streams even when a read
            // or write throws.
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, bytesRead);
            }
        }
    }
    
    private static void deleteDirectory(File directory) {
        // Children are deleted first because File.delete fails on a non-empty directory. The
        // boolean results are ignored, so anything left over goes unreported.
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteDirectory(file);
                }
            }
        }
        directory.delete();
    }
}
