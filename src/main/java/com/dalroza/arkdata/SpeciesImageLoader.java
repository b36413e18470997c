/*
 * Builds species image URLs for a primary CDN and a fallback host, then loads them with Glide in
 * priority order, moving to the next URL whenever a request fails. Each public loader expands a
 * name or alias list into an ordered URL array and hands it to a recursive loader that takes the
 * current index. Failures post the next index onto the shared main-thread Handler, and the
 * placeholder or failure callback is used only after the last URL. All requests share the same
 * options: application context, data disk caching, RGB_565 decoding and an 8-second timeout.
 */
package com.dalroza.arkdata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 恐龙图片加载工具类
 *
 * 主 CDN：jsdelivr
 * 备用 CDN：raw.githubusercontent.com
 */
public class SpeciesImageLoader {

    private static final String TAG = "SpeciesImageLoader";

    // 主 CDN 地址（jsdelivr）
    private static final String CDN_JSDELIVR =
        "https://cdn.jsdelivr.net/gh/arkutils/species-images@main/images/";

    // 备用 CDN（github 直连）
    private static final String CDN_GITHUB_RAW =
        "https://raw.githubusercontent.com/arkutils/species-images/main/images/";

    // 图片加载超时时间（毫秒）
    private static final int TIMEOUT_MS = 8000;

    /**
     * Shared by all retries, so each next attempt runs on the main thread after the failing
     * callback has returned.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Result callback for loadSpeciesBitmap. onImageFailed fires immediately for an empty name, or
     * only after every URL has failed.
     */
    public interface ImageLoadCallback {
        void onImageLoaded(Bitmap bitmap);
        void onImageFailed();
    }

    /**
     * 构建图片 URL（使用 jsdelivr CDN）
     */
    public static String getImageUrl(String speciesName, boolean isAsa) {
        // Produces only the primary CDN URL with a single file name; spaces become %20 and no
        // other characters are escaped. Example: "Dire Bear" with isAsa gives the file name
        // Dire%20Bear_ASA.png.
        if (speciesName == null || speciesName.isEmpty()) return null;
        String fileName = isAsa ? speciesName + "_ASA.png" : speciesName + ".png";
        fileName = fileName.replace(" ", "%20");
        return CDN_JSDELIVR + fileName;
    }

    /**
     * 获取带备用 CDN 的图片 URL 列表
     */
    public static String[] getImageUrlsWithFallback(String speciesName, boolean isAsa) {
        if (speciesName == null || speciesName.isEmpty()) return new String[0];

        String fileNameAsa = (speciesName + "_ASA.png").replace(" ", "%20");
        String fileNamePlain = (speciesName + ".png").replace(" ", "%20");

        // 按优先级排列 CDN 源/文件名
        if (isAsa) {
            // With isAsa, the _ASA file is tried before the plain one on each host, and the
            // primary CDN is exhausted before the fallback host, giving four URLs. Otherwise only
            // the plain file is tried on both hosts.
            return new String[] {
                CDN_JSDELIVR + fileNameAsa,
                CDN_JSDELIVR + fileNamePlain,
                CDN_GITHUB_RAW + fileNameAsa,
                CDN_GITHUB_RAW + fileNamePlain,
            };
        } else {
            return new String[] {
                CDN_JSDELIVR + fileNamePlain,
                CDN_GITHUB_RAW + fileNamePlain,
            };
        }
    }

    // =========================================================================
    // Glide 加载（带自动备用 CDN）
    // =========================================================================

    public static void loadSpeciesImage(Context context, String speciesName,
            boolean isAsa, ImageView imageView, int placeholderResId) {
        // An empty name only sets the placeholder, when it is non-zero, and starts no request.
        if (speciesName == null || speciesName.isEmpty()) {
            if (placeholderResId != 0) imageView.setImageResource(placeholderResId);
            return;
        }
        String[] urls = getImageUrlsWithFallback(speciesName, isAsa);
        loadWithFallback(context, urls, 0, imageView, placeholderResId);
    }

    public static void loadSpeciesImage(Context context, String[] speciesNames,
            boolean isAsa, ImageView imageView, int placeholderResId) {
        String[] urls = getImageUrlsForAliases(speciesNames, isAsa);
        if (urls.length == 0) {
            if (placeholderResId != 0) imageView.setImageResource(placeholderResId);
            return;
        }
        loadWithFallback(context, urls, 0, imageView, placeholderResId);
    }

    /**
     * Recursive step where index selects the URL to try. Past the end the placeholder is shown;
     * this is the only point where a failed chain touches the view.
     */
    private static void loadWithFallback(Context context, String[] urls,
            int index, ImageView imageView, int placeholderResId) {
        if (index >= urls.length) {
            if (placeholderResId != 0) imageView.setImageResource(placeholderResId);
            return;
        }

        final String url = urls[index];
        final int currentIdx = index;

        Log.d(TAG, "Loading image [" + currentIdx + "/" + urls.length + "]: " + url);

        // The application context ties the request to the app lifecycle rather than to an
        // Activity, so the retry chain keeps running after the screen closes.
        Glide.with(context.getApplicationContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .format(DecodeFormat.PREFER_RGB_565)
                .timeout(TIMEOUT_MS)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                            Target<Drawable> target, boolean isFirstResource) {
                        Log.w(TAG, "Image load failed [" + currentIdx + "]: " + url
                                + (e != null ? " - " + e.getMessage() : ""));
                        // 尝试下一个 CDN 源
                        mainHandler.post(() -> loadWithFallback(context, urls,
                                currentIdx + 1, imageView, placeholderResId));
                        // Returning true tells Glide the failure is handled, so Glide skips its
                        // own error handling on the view while the next URL is queued.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                            Target<Drawable> target, DataSource dataSource,
                            boolean isFirstResource) {
                        Log.d(TAG, "Image loaded from [" + currentIdx + "]: " + url);
                        // Returning false lets Glide set the drawable into imageView as usual.
                        return false;
                    }
                })
                .into(imageView);
    }

    // =========================================================================
    // 异步回调加载
    // =========================================================================

    public static void loadSpeciesBitmap(Context context, String speciesName,
            boolean isAsa, ImageLoadCallback callback) {
        // For an empty name the callback runs synchronously on the caller's thread.
        if (speciesName == null || speciesName.isEmpty()) {
            callback.onImageFailed();
            return;
        }
        String[] urls = getImageUrlsWithFallback(speciesName, isAsa);
        loadBitmapWithFallback(context, urls, 0, callback);
    }

    private static void loadBitmapWithFallback(Context context, String[] urls,
            int index, ImageLoadCallback callback) {
        if (index >= urls.length) {
            callback.onImageFailed();
            return;
        }

        String url = urls[index];
        final int currentIdx = index;
        // Loads into a CustomTarget rather than a view, so success hands the bitmap straight to
        // the callback and no view is involved in retries.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .format(DecodeFormat.PREFER_RGB_565)
                .timeout(TIMEOUT_MS)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        callback.onImageLoaded(resource);
                    }
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Failure moves on to the next URL through the main-thread handler.
                        // onImageFailed fires only once the index passes the end.
                        mainHandler.post(() -> loadBitmapWithFallback(
                                context, urls, currentIdx + 1, callback));
                    }
                    // Nothing is held after the bitmap is passed on, so clearing needs no cleanup
                    // here.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    // =========================================================================
    // 带渐变动画的加载
    // =========================================================================

    /**
     * 加载图片并以淡出淡入动画切换
     * @param context          Context
     * @param speciesName      物种名称
     * @param isAsa            ASA 标志
     * @param imageView        目标 ImageView
     * @param placeholderResId 加载失败或名称为空时使用的图片资源（0 表示不设置）
     * @param onFinish         图片显示动画结束或全部源加载失败时的回调
     */
    public static void loadSpeciesImageIntoImageView(Context context, String speciesName,
            boolean isAsa, ImageView imageView, int placeholderResId, Runnable onFinish) {
        // Unlike the alias overload, an empty name returns without running onFinish.
        if (speciesName == null || speciesName.isEmpty()) {
            if (placeholderResId != 0) imageView.setImageResource(placeholderResId);
            return;
        }
        String[] urls = getImageUrlsWithFallback(speciesName, isAsa);
        loadImageIntoImageViewWithFallback(context, urls, 0, imageView, placeholderResId, onFinish);
    }

    /**
     * 多别名图片加载（带渐变动画）
     * 逻辑与 loadSpeciesImage(String[], ...) 一致，外加 onFinish 回调
     */
    public static void loadSpeciesImageIntoImageView(Context context, String[] speciesNames,
            boolean isAsa, ImageView imageView, int placeholderResId, Runnable onFinish) {
        // Uses the same alias URL expansion as loadSpeciesImage. When no URL is usable, the
        // placeholder and onFinish run at once.
        String[] urls = getImageUrlsForAliases(speciesNames, isAsa);
        if (urls.length == 0) {
            if (placeholderResId != 0) imageView.setImageResource(placeholderResId);
            if (onFinish != null) onFinish.run();
            return;
        }
        loadImageIntoImageViewWithFallback(context, urls, 0, imageView, placeholderResId, onFinish);
    }

    private static void loadImageIntoImageViewWithFallback(Context context, String[] urls,
            int index, ImageView imageView, int placeholderResId, Runnable onFinish) {
        // After every URL fails, the placeholder and onFinish run together, so onFinish marks the
        // end of either outcome.
        if (index >= urls.length) {
            if (placeholderResId != 0) imageView.setImageResource(placeholderResId);
            if (onFinish != null) onFinish.run();
            return;
        }

        final String url = urls[index];
        final int currentIdx = index;

        Glide.with(context.getApplicationContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .format(DecodeFormat.PREFER_RGB_565)
                .timeout(TIMEOUT_MS)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                            Target<Drawable> target, boolean isFirstResource) {
                        Log.w(TAG, "Image load failed [" + currentIdx + "]: " + url);
                        // 尝试下一个 CDN 源
                        mainHandler.post(() -> loadImageIntoImageViewWithFallback(
                                context, urls, currentIdx + 1, imageView, placeholderResId, onFinish));
                        // Same handled-failure return as the plain loader, with the next URL
                        // queued on the main thread.
                        return true;
                    }

                    // The view fades out over 200 ms, swaps in the drawable, then fades in over
                    // 300 ms. onFinish runs right after the fade-in starts, not when it finishes.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                            Target<Drawable> target, DataSource dataSource,
                            boolean isFirstResource) {
                        // 渐变过渡：淡出旧图 → 淡入新图
                        imageView.animate().alpha(0f).setDuration(200).withEndAction(() -> {
                            imageView.setImageDrawable(resource);
                            imageView.animate().alpha(1f).setDuration(300).start();
                            if (onFinish != null) onFinish.run();
                        }).start();
                        return true; // 淡出结束后再设置新图片
                    }
                })
                .into(imageView);
    }

    // =========================================================================
    // 预加载
    // =========================================================================

    public static void preloadImage(Context context, String speciesName, boolean isAsa) {
        // Warms Glide's disk cache for the primary URL only, using the same options as display
        // requests; no fallback URL is tried.
        if (speciesName == null || speciesName.isEmpty()) return;
        String url = getImageUrl(speciesName, isAsa);
        if (url == null) return;

        Glide.with(context.getApplicationContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .format(DecodeFormat.PREFER_RGB_565)
                .timeout(TIMEOUT_MS)
                .preload();
    }

    /**
     * Only the first URL of the merged alias list is preloaded, which is the first alias on the
     * primary CDN.
     */
    public static void preloadImage(Context context, String[] speciesNames, boolean isAsa) {
        String[] urls = getImageUrlsForAliases(speciesNames, isAsa);
        if (urls.length == 0) return;

        Glide.with(context.getApplicationContext())
                .load(urls[0])
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .format(DecodeFormat.PREFER_RGB_565)
                .timeout(TIMEOUT_MS)
                .preload();
    }

    /**
     * A LinkedHashSet keeps first-seen order and drops URLs repeated across aliases; null or empty
     * aliases contribute nothing. Example: aliases A and B without ASA give A on both hosts, then
     * B on both hosts.
     */
    private static String[] getImageUrlsForAliases(String[] speciesNames, boolean isAsa) {
        if (speciesNames == null || speciesNames.length == 0) return new String[0];

        Set<String> urls = new LinkedHashSet<>();
        for (String speciesName : speciesNames) {
            for (String url : getImageUrlsWithFallback(speciesName, isAsa)) {
                if (url != null && !url.isEmpty()) urls.add(url);
            }
        }
        return urls.toArray(new String[0]);
    }

    // =========================================================================
    // 缓存清理
    // =========================================================================

    public static void clearCache(Context context) {
        // Glide's disk-cache clear must run off the main thread. Any exception is logged rather
        // than passed to the caller.
        try {
            Glide.get(context.getApplicationContext()).clearDiskCache();
        } catch (Exception e) {
            Log.e(TAG, "Clear cache failed", e);
        }
    }
}
