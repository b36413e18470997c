/*
 * Wraps the Tencent QQ SDK for sharing to a QQ friend, to QZone and as plain text, and for opening
 * a fixed download page. Each share method fetches the Tencent instance from QQLoginManager on
 * every call, fills a parameter Bundle and maps the SDK's IUiListener events onto the simpler
 * ShareCallback. The friend and QZone paths report a missing SDK, SDK errors and thrown exceptions
 * through onError. The text path instead falls back to the system share sheet. Every callback use
 * is null-checked, so callers may pass null, and the class holds no state.
 */
package com.dalroza;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * QQ分享助手
 * 封装QQ分享功能
 */
public class QQShareHelper {
    private static final String TAG = "QQShareHelper";
    
    /**
     * 分享回调接口
     */
    public interface ShareCallback {
        /**
         * Called when the SDK's listener reports onComplete; the SDK's result object is not passed
         * on.
         */
        void onSuccess();
        /**
         * Receives a message built by this class: a fixed not-initialized text, or the SDK's
         * errorMessage or the exception message behind one of two fixed prefixes.
         */
        void onError(String message);
        void onCancel();
    }
    
    /**
     * 分享到QQ好友
     */
    public static void shareToQQ(Activity activity, String title, String description, 
                                  String url, String imageUrl, ShareCallback callback) {
        QQLoginManager qqLoginManager = QQLoginManager.getInstance(activity);
        Tencent tencent = qqLoginManager.getTencent();
        
        // A null instance stops the share before any Bundle is built, and the caller hears about
        // it only through onError.
        if (tencent == null) {
            if (callback != null) {
                callback.onError("QQ SDK未初始化");
            }
            return;
        }
        
        // The try covers the synchronous part of the SDK call, so an exception thrown while
        // launching the share arrives as onError with a different prefix from errors the SDK
        // reports later through the listener.
        try {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", description);
            params.putString("targetUrl", url);
            // Here the image goes in as a single string; shareToQzone stores the same key as a
            // list.
            params.putString("imageUrl", imageUrl);
            params.putString("appName", "苏苏方舟盒子");
            
            tencent.shareToQQ(activity, params, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    Log.d(TAG, "分享到QQ成功");
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
                
                @Override
                public void onError(UiError uiError) {
                    Log.e(TAG, "分享到QQ失败: " + uiError.errorMessage);
                    if (callback != null) {
                        callback.onError("分享失败: " + uiError.errorMessage);
                    }
                }
                
                @Override
                public void onCancel() {
                    Log.d(TAG, "分享到QQ取消");
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
                
                @Override
                public void onWarning(int warning) {
                    // Warnings are only logged; the caller's callback receives nothing for them.
                    Log.w(TAG, "分享到QQ警告: " + warning);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "分享到QQ异常", e);
            if (callback != null) {
                callback.onError("分享异常: " + e.getMessage());
            }
        }
    }
    
    /**
     * 分享到QQ空间
     */
    public static void shareToQzone(Activity activity, String title, String description,
                                     String url, String imageUrl, ShareCallback callback) {
        QQLoginManager qqLoginManager = QQLoginManager.getInstance(activity);
        Tencent tencent = qqLoginManager.getTencent();
        
        if (tencent == null) {
            if (callback != null) {
                callback.onError("QQ SDK未初始化");
            }
            return;
        }
        
        try {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", description);
            params.putString("targetUrl", url);
            params.putString("appName", "苏苏方舟盒子");
            // The list always holds exactly one entry, the given imageUrl, even when that is null.
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(imageUrl);
            params.putStringArrayList("imageUrl", imageUrls);
            
            tencent.shareToQzone(activity, params, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    Log.d(TAG, "分享到QQ空间成功");
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
                
                @Override
                public void onError(UiError uiError) {
                    Log.e(TAG, "分享到QQ空间失败: " + uiError.errorMessage);
                    if (callback != null) {
                        callback.onError("分享失败: " + uiError.errorMessage);
                    }
                }
                
                @Override
                public void onCancel() {
                    Log.d(TAG, "分享到QQ空间取消");
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
                
                @Override
                public void onWarning(int warning) {
                    Log.w(TAG, "分享到QQ空间警告: " + warning);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "分享到QQ空间异常", e);
            if (callback != null) {
                callback.onError("分享异常: " + e.getMessage());
            }
        }
    }
    
    /**
     * 分享文本到QQ（失败时通过系统分享）
     */
    public static void shareTextToQQ(Activity activity, String text, ShareCallback callback) {
        QQLoginManager qqLoginManager = QQLoginManager.getInstance(activity);
        Tencent tencent = qqLoginManager.getTencent();
        
        // Unlike the other share methods, a missing SDK instance is not reported through the
        // callback; the text goes straight to the system chooser.
        if (tencent == null) {
            // QQ SDK未初始化，使用系统分享
            shareViaSystem(activity, text);
            return;
        }
        
        try {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", "苏苏方舟盒子");
            params.putString("summary", text);
            // The target link is fixed to the same page openMicroDownload opens, so the caller
            // only controls the summary text.
            params.putString("targetUrl", "https://a.app.qq.com/o/simple.jsp?pkgname=com.dalroza");
            params.putString("appName", "苏苏方舟盒子");
            
            tencent.shareToQQ(activity, params, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
                
                // The callback is told neither about the error nor about the fallback, so a caller
                // waiting on it sees no result in this case.
                @Override
                public void onError(UiError uiError) {
                    // QQ分享失败，使用系统分享
                    shareViaSystem(activity, text);
                }
                
                @Override
                public void onCancel() {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
                
                @Override
                public void onWarning(int warning) {
                    Log.w(TAG, "分享文本到QQ警告: " + warning);
                }
            });
        } catch (Exception e) {
            // 异常，使用系统分享
            shareViaSystem(activity, text);
        }
    }
    
    /**
     * 通过系统分享文本
     */
    private static void shareViaSystem(Activity activity, String text) {
        // Sends the text with ACTION_SEND as text/plain through a chooser; if startActivity fails,
        // the error is only logged and nothing reaches any callback.
        try {
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
            activity.startActivity(android.content.Intent.createChooser(intent, "分享到"));
        } catch (Exception e) {
            Log.e(TAG, "系统分享失败", e);
        }
    }
    
    /**
     * 打开微下载
     */
    public static void openMicroDownload(Activity activity) {
        // ACTION_VIEW on an https URI lets the system pick a browser or another registered
        // handler; a failure such as having no handler is only logged.
        try {
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.dalroza"));
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "打开微下载失败", e);
        }
    }
    
    /**
     * 分享到QQ群（通过分享链接）
     */
    public static void shareToQQGroup(Activity activity, String groupName, String text, String url, ShareCallback callback) {
        // groupName becomes the share title and the image URL is an empty string; everything else,
        // including callback handling, is the friend share in shareToQQ.
        shareToQQ(activity, groupName, text, url, "", callback);
    }
}
