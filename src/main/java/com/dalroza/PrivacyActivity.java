/*
 * Acts as the entry screen that gates the app on privacy consent. If consent was recorded earlier,
 * it forwards straight to SplashActivity. Otherwise it shows PrivacyConsentDialog. Agreeing
 * notifies StubApplication and then forwards, while disagreeing or pressing back ends the process.
 */
package com.dalroza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * 隐私协议Activity
 * 作为应用的第一个页面，显示隐私协议对话框
 * 用户同意后才能进入应用的其他功能页面
 */
public class PrivacyActivity extends Activity {
    private static final String TAG = "PrivacyActivity";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 检查是否已经同意隐私政策
        if (PrivacyConsentDialog.hasConsented(this)) {
            Log.d(TAG, "用户已同意隐私政策，直接跳转到开屏页面");
            // The return keeps the dialog from also being shown after forwarding.
            startSplashActivity();
            return;
        }
        
        // 显示隐私协议对话框
        showPrivacyConsentDialog();
    }
    
    /**
     * 显示隐私协议对话框
     */
    private void showPrivacyConsentDialog() {
        PrivacyConsentDialog dialog = new PrivacyConsentDialog(this);
        dialog.setOnConsentListener(new PrivacyConsentDialog.OnConsentListener() {
            @Override
            public void onAgree() {
                Log.d(TAG, "用户同意隐私政策");
                // 通知StubApplication用户已同意，可以进行初始化
                StubApplication.onUserConsented(PrivacyActivity.this);
                // 用户同意后，跳转到开屏页面
                startSplashActivity();
            }
            
            @Override
            public void onDisagree() {
                Log.d(TAG, "用户不同意隐私政策，退出应用");
                // 用户不同意，退出应用
                finish();
                // System.exit(0) after finish() ends the whole process rather than only this
                // activity.
                System.exit(0);
            }
        });
        dialog.show();
    }
    
    /**
     * 启动开屏Activity
     */
    private void startSplashActivity() {
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish(); // 结束当前Activity，不能返回
    }
    
    @Override
    public void onBackPressed() {
        // 用户按返回键时，退出应用
        Log.d(TAG, "用户按返回键，退出应用");
        finish();
        // Back behaves the same as disagreeing, so the dialog can't be dismissed into an
        // unconsented app.
        System.exit(0);
    }
}
