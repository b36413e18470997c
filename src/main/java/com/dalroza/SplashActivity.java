/*
 * Shows a branded splash screen, tries to place a full-screen splash ad over it, then starts the
 * main screen at most once. onCreate builds the views, arms a 4.5 second timeout and starts ad SDK
 * setup, which either loads at once or polls every 100 ms until ArkBoxApplication reports the SDK
 * ready. loadSplashAd then finds the ad container, and loadSplashAdInternal waits for it to have a
 * size before calling TbManager.loadSplash. Ad failure or dismissal, a load exception, the skip
 * button and the timeout all end in startMainActivity, guarded by hasJumped; delayed work shares
 * one main-looper Handler.
 */
package com.dalroza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tb.mob.TbManager;
import com.tb.mob.bean.Position;
import com.tb.mob.config.TbSplashConfig;

/**
 * 开屏页面
 */
public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";
    
    // 开屏广告位ID
    private static final String SPLASH_CODE_ID = "YOUR_SPLASH_CODE_ID";
    /**
     * Once an ad is exposed the timeout no longer navigates; the ad's onDismiss then ends the
     * splash.
     */
    private static final long MAX_SPLASH_WAIT_MS = 4500L;
    
    private boolean canJump = true;
    /**
     * Set only in startMainActivity and checked before navigating, so the main screen is started
     * at most once per splash instance.
     */
    private boolean hasJumped = false;
    private boolean adLoaded = false;
    /**
     * Bound to the main looper so posted work runs on the UI thread, and shared so onDestroy can
     * cancel every pending runnable at once.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initAdSdkAndLoadAd runs, since loadSplashAd looks up the
        // ad container by id in the content view and gives up when it finds null.
        Log.d(TAG, "开屏页面创建完成");

        // 隐私合规：标记用户已同意
        PrivacyComplianceHelper.setPrivacyConsented(this, true);

        // 创建开屏UI
        createSplashLayout();
        
        // 设置超时机制（使用配置的最大等待时间）
        handler.postDelayed(() -> {
            // Both flags are read when the timer fires, not when it is posted: hasJumped covers an
            // earlier skip or failure, adLoaded an ad already on screen.
            if (!hasJumped && !adLoaded) {
                Log.w(TAG, "开屏广告等待超时，自动进入主页");
                startMainActivity();
            }
        }, MAX_SPLASH_WAIT_MS);
        
        // 初始化广告SDK并加载开屏广告
        initAdSdkAndLoadAd();
    }
    
    /**
     * 创建开屏布局
     */
    private void createSplashLayout() {
        // Children are stacked in add order: branding, then the ad container, then the skip
        // button, so the button is drawn above the ad.
        FrameLayout rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(Color.rgb(18, 22, 28));

        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(android.view.Gravity.CENTER);
        contentLayout.setPadding(dp(24), dp(24), dp(24), dp(24));

        ImageView appIcon = new ImageView(this);
        appIcon.setImageResource(R.drawable.kong);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(88), dp(88));
        iconParams.setMargins(0, 0, 0, dp(18));
        contentLayout.addView(appIcon, iconParams);

        TextView appName = new TextView(this);
        appName.setText("苏苏方舟盒子");
        appName.setTextSize(22);
        appName.setTextColor(Color.WHITE);
        appName.setGravity(android.view.Gravity.CENTER);
        appName.setTypeface(null, android.graphics.Typeface.BOLD);
        contentLayout.addView(appName);

        TextView loadingTip = new TextView(this);
        loadingTip.setText("正在加载内容...");
        loadingTip.setTextSize(13);
        loadingTip.setTextColor(Color.rgb(184, 193, 204));
        loadingTip.setGravity(android.view.Gravity.CENTER);
        loadingTip.setPadding(0, dp(10), 0, 0);
        contentLayout.addView(loadingTip);

        rootLayout.addView(contentLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // 全屏广告容器，曝光前保持透明
        FrameLayout adContainer = new FrameLayout(this);
        // The id is how loadSplashAd finds this container again later.
        adContainer.setId(R.id.splash_container);
        adContainer.setVisibility(View.VISIBLE);
        // Alpha 0 rather than INVISIBLE or GONE keeps the container laid out at full size, which
        // loadSplashAdInternal needs before it loads, while the branding beneath stays visible
        // until exposure sets alpha to 1.
        adContainer.setAlpha(0f);
        rootLayout.addView(adContainer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // 右上角跳过按钮
        TextView skipButton = new TextView(this);
        skipButton.setText("跳过");
        skipButton.setTextSize(14);
        skipButton.setTextColor(Color.WHITE);
        skipButton.setGravity(android.view.Gravity.CENTER);
        skipButton.setPadding(dp(14), dp(7), dp(14), dp(7));
        GradientDrawable skipBg = new GradientDrawable();
        // ARGB colour with alpha 0x66 (102 of 255, about 40%) over black.
        skipBg.setColor(0x66000000);
        skipBg.setCornerRadius(dp(18));
        skipButton.setBackground(skipBg);
        // The skip button goes through startMainActivity too, so tapping after another trigger has
        // navigated does nothing.
        skipButton.setOnClickListener(v -> startMainActivity());
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.TOP | android.view.Gravity.RIGHT);
        skipParams.setMargins(0, dp(36), dp(18), 0);
        rootLayout.addView(skipButton, skipParams);

        setContentView(rootLayout);
    }
    
    /**
     * 初始化广告SDK并加载开屏广告
     */
    private void initAdSdkAndLoadAd() {
        // 检查SDK是否已初始化
        if (ArkBoxApplication.isAdSdkInitialized()) {
            Log.d(TAG, "✅ SDK已初始化，直接加载广告");
            loadSplashAd();
        } else {
            // SDK未初始化，先初始化再轮询等待完成
            Log.d(TAG, "⏳ SDK未初始化，开始初始化...");
            ArkBoxApplication.initAdSdk();

            // Single-element arrays give the anonymous Runnable a mutable counter and a way to
            // re-post itself, because captured locals must be effectively final.
            final int[] retryCount = {0};
            final Runnable[] checkSDK = new Runnable[1];
            
            checkSDK[0] = new Runnable() {
                @Override
                public void run() {
                    retryCount[0]++;
                    if (ArkBoxApplication.isAdSdkInitialized()) {
                        Log.d(TAG, "✅ SDK初始化完成，开始加载广告（重试次数: " + retryCount[0] + "）");
                        loadSplashAd();
                    } else if (retryCount[0] < 50) {
                        if (retryCount[0] % 10 == 0) {
                            Log.d(TAG, "⏳ 等待SDK初始化... (" + retryCount[0] + "/50)");
                        }
                        handler.postDelayed(checkSDK[0], 100);
                    } else {
                        Log.w(TAG, "⚠️ SDK初始化超时，但仍尝试加载广告");
                        // loadSplashAd checks the SDK state again and returns without loading if
                        // it is still not ready; by about 5 seconds in, the 4.5 second timeout has
                        // already run.
                        loadSplashAd();
                    }
                }
            };

            // 初始等待
            handler.postDelayed(checkSDK[0], 100);
        }
    }

    
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "开屏页面恢复");
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "开屏页面暂停");
    }
    
    @Override
    protected void onDestroy() {
        // Clearing with a null token removes the timeout, the SDK polling and the failure delay
        // together, so none of them runs against a finished activity.
        super.onDestroy();
        // 清理Handler，避免内存泄漏
        handler.removeCallbacksAndMessages(null);
        Log.d(TAG, "开屏页面销毁");
    }
    
    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        try {
            android.widget.FrameLayout splashContainer = findViewById(R.id.splash_container);
            
            // Without the container no ad can load; the method returns and navigation is left to
            // the timeout or the skip button.
            if (splashContainer == null) {
                Log.e(TAG, "❌ 广告容器为null，无法加载广告");
                return;
            }
            
            // When the SDK was already initialized this runs inside onCreate, before the first
            // layout pass, so the logged size is 0x0.
            Log.d(TAG, "✓ 广告容器已找到，ID: " + splashContainer.getId());
            Log.d(TAG, "✓ 容器可见性: " + (splashContainer.getVisibility() == View.VISIBLE ? "VISIBLE" : 
                  splashContainer.getVisibility() == View.GONE ? "GONE" : "INVISIBLE"));
            Log.d(TAG, "✓ 容器尺寸: " + splashContainer.getWidth() + "x" + splashContainer.getHeight());
            Log.d(TAG, "✓ 容器父视图: " + (splashContainer.getParent() != null ? 
                  splashContainer.getParent().getClass().getSimpleName() : "null"));
            Log.d(TAG, "✓ 容器子视图数量: " + splashContainer.getChildCount());
            
            // 检查SDK是否已初始化
            if (!ArkBoxApplication.isAdSdkInitialized()) {
                Log.w(TAG, "❌ SDK未初始化完成，跳过广告加载");
                Log.w(TAG, "   SDK初始化状态: false");
                return;
            }
            
            Log.d(TAG, "✓ SDK已初始化，准备加载广告");
            Log.d(TAG, "   SDK初始化状态: true");
            
            // 加载广告
            loadSplashAdInternal(splashContainer);
            
        } catch (Exception e) {
            // Exceptions here are only logged, unlike in loadSplashAdInternal, which also
            // navigates.
            Log.e(TAG, "❌ 开屏广告加载异常", e);
        }
    }
    
    /**
     * 内部加载广告方法（从loadSplashAd中分离出来）
     */
    private void loadSplashAdInternal(ViewGroup splashContainer) {
        try {
            Log.d(TAG, "📱 开始配置开屏广告");
            Log.d(TAG, "  - 广告位ID: " + SPLASH_CODE_ID);
            Log.d(TAG, "  - 容器类型: " + splashContainer.getClass().getSimpleName());
            Log.d(TAG, "  - 容器完整类名: " + splashContainer.getClass().getName());
            Log.d(TAG, "  - 容器HashCode: " + System.identityHashCode(splashContainer));
            Log.d(TAG, "  - 容器布局参数: " + (splashContainer.getLayoutParams() != null ? 
                  splashContainer.getLayoutParams().getClass().getSimpleName() : "null"));
            Log.d(TAG, "  - 容器当前尺寸: " + splashContainer.getWidth() + "x" + splashContainer.getHeight());
            
            // 容器尺寸为0时，等待布局完成后再加载广告
            if (splashContainer.getWidth() == 0 || splashContainer.getHeight() == 0) {
                // View.post runs the retry after the container is attached and laid out, and the
                // method re-enters with the same container, re-posting until both sides are
                // nonzero.
                Log.w(TAG, "⚠️ 容器尺寸为0，等待布局完成后重试...");
                
                // 布局完成后重试
                splashContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "✅ 布局完成，容器新尺寸: " + splashContainer.getWidth() + "x" + splashContainer.getHeight());
                        // 递归调用自己
                        loadSplashAdInternal(splashContainer);
                    }
                });
                return;
            }
            
            // 创建开屏广告配置
            TbSplashConfig splashConfig = new TbSplashConfig.Builder()
                    .codeId(SPLASH_CODE_ID)
                    .container(splashContainer)
                    .build();
            
            Log.d(TAG, "✅ 广告配置对象创建成功");
            Log.d(TAG, "  - Config对象: " + splashConfig);
            Log.d(TAG, "  - Config类名: " + (splashConfig != null ? splashConfig.getClass().getName() : "null"));

            // 加载开屏广告
            Log.d(TAG, "🚀 调用TbManager.loadSplash开始加载开屏广告");
            Log.d(TAG, "  - 当前Activity: " + this.getClass().getSimpleName());
            Log.d(TAG, "  - Activity HashCode: " + System.identityHashCode(this));
            
            // From here navigation is driven by this listener: onFail and onDismiss move to the
            // main screen and onExposure reveals the ad.
            TbManager.loadSplash(splashConfig, this, new TbManager.SplashLoadListener() {
                @Override
                public void onFail(String error) {
                    Log.w(TAG, "❌ 开屏广告加载失败: " + (error != null && !error.isEmpty() ? error : "未知错误"));
                    Log.w(TAG, "   可能原因：");
                    Log.w(TAG, "   1. 广告位ID无效或未审核通过");
                    Log.w(TAG, "   2. 测试设备未加白名单");
                    Log.w(TAG, "   3. 网络连接问题");
                    Log.w(TAG, "   4. 广告填充率低，暂无广告");
                    // 开屏广告加载失败时，稍后跳转到主页
                    handler.postDelayed(() -> {
                        // hasJumped is read when the 300 ms delay ends, so a skip or timeout in
                        // that gap is not followed by a second start.
                        if (!hasJumped) {
                            startMainActivity();
                        }
                    }, 300);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    Log.d(TAG, "⏱ 开屏广告倒计时: " + millisUntilFinished + "ms");
                }

                @Override
                public void onClicked() {
                    Log.d(TAG, "👆 开屏广告被点击");
                }

                @Override
                public void onDismiss() {
                    Log.d(TAG, "🚪 开屏广告关闭");
                    // Normal end of a shown ad; once exposure has set adLoaded the timeout no
                    // longer navigates, so this call is what leaves the splash.
                    startMainActivity();
                }

                @Override
                public void onExposure(Position position) {
                    // Setting adLoaded keeps the timeout from cutting the ad short, and raising
                    // alpha to 1 draws the ad over the branding underneath.
                    Log.d(TAG, "✅ 开屏广告曝光成功！");
                    Log.d(TAG, "   广告位置信息: " + (position != null ? position.toString() : "null"));
                    
                    // 标记广告已加载并显示
                    adLoaded = true;
                    
                    // 显示广告容器
                    splashContainer.setAlpha(1.0f);
                    
                    Log.d(TAG, "   容器透明度已设置为: " + splashContainer.getAlpha());
                }
            });
            
            // The call has only returned here; the load result arrives later through the listener.
            Log.d(TAG, "✅ TbManager.loadSplash 调用成功，等待回调...");
        } catch (Exception e) {
            Log.e(TAG, "❌ 开屏广告加载异常", e);
            Log.e(TAG, "   异常类型: " + e.getClass().getName());
            Log.e(TAG, "   异常消息: " + e.getMessage());
            e.printStackTrace();
            // 异常时也跳转主页
            if (!hasJumped) {
                // A failure while setting up the load would otherwise leave only the timeout, so
                // navigation happens at once.
                startMainActivity();
            }
        }
    }
    
    /**
     * 跳转到主页面（只跳转一次）
     */
    private void startMainActivity() {
        // Every trigger goes through here, so for example onDismiss after a tap on skip returns at
        // once.
        if (hasJumped) {
            return;  // 已经跳转过，不再重复跳转
        }
        hasJumped = true;
        Log.d(TAG, "跳转主界面");
        Intent intent = new Intent(this, TamCal.class);
        // The main screen gets the consent state read from PrivacyConsentDialog at this moment.
        intent.putExtra("PRIVACY_CONSENTED",
                com.dalroza.PrivacyConsentDialog.hasConsented(this));
        // If an instance of the target is already in the task it is brought forward and the
        // activities above it are cleared, rather than a new one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Finishing keeps the splash out of the back stack and leads to onDestroy, which cancels
        // pending handler work.
        finish();
    }

    private int dp(int value) {
        // Multiplies by screen density and truncates: with density 2.75, dp(18) is 49.5 and
        // becomes 49.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * super is not called, so the back key is swallowed; the splash ends only through skip, the ad
     * callbacks or the timeout.
     */
    @Override
    public void onBackPressed() {
        // 开屏页面禁止返回
    }
}
