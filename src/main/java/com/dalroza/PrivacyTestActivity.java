/*
 * Builds a plain-text report of three checks when the activity starts, shows it in a TextView and
 * logs it. The first two checks query installed packages, once directly and once through a nested
 * helper class, and treat at most one result as the restricted outcome. The third checks that the
 * Application instance is a StubApplication. Each check has its own try block, so one failure
 * still lets the others report.
 */
package com.dalroza;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import java.util.List;

/**
 * 隐私合规测试Activity
 * 用于测试Hook效果是否生效
 */
public class PrivacyTestActivity extends Activity {
    private static final String TAG = "PrivacyTest";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView textView = new TextView(this);
        setContentView(textView);

        StringBuilder result = new StringBuilder();
        result.append("=== 隐私合规测试 ===\n\n");

        // 测试1：应用列表获取
        try {
            PackageManager pm = getPackageManager();
            List<PackageInfo> apps = pm.getInstalledPackages(0);
            result.append("测试1：getInstalledPackages()\n");
            result.append("返回数量: ").append(apps.size()).append("\n");
            // A count of 0 or 1 counts as restricted. Otherwise the first five package names are
            // listed, or fewer when the list is shorter.
            if (apps.size() <= 1) {
                result.append("✅ Hook生效！只返回了当前应用\n\n");
            } else {
                result.append("❌ Hook未生效！返回了所有应用\n");
                result.append("前5个应用:\n");
                for (int i = 0; i < Math.min(5, apps.size()); i++) {
                    result.append("  - ").append(apps.get(i).packageName).append("\n");
                }
                result.append("\n");
            }
        } catch (Exception e) {
            result.append("测试1失败: ").append(e.getMessage()).append("\n\n");
        }

        // 测试2：模拟第三方SDK调用
        try {
            result.append("测试2：模拟SDK调用\n");
            // 模拟第三方SDK获取应用列表
            TestSDK sdk = new TestSDK();
            // The helper returns -1 on failure instead of throwing, which is why the negative case
            // is tested before the at-most-one case.
            int count = sdk.getInstalledAppsCount(this);
            result.append("SDK获取到的应用数量: ").append(count).append("\n");
            if (count < 0) {
                result.append("测试2失败: SDK返回错误值 ").append(count).append("\n\n");
            } else if (count <= 1) {
                result.append("✅ Hook生效！SDK无法获取应用列表\n\n");
            } else {
                result.append("❌ Hook未生效！SDK获取到了应用列表\n\n");
            }
        } catch (Exception e) {
            result.append("测试2失败: ").append(e.getMessage()).append("\n\n");
        }

        // 测试3：Application类型检查
        try {
            result.append("测试3：Application类型检查\n");
            Application app = getApplication();
            result.append("Application类名: ").append(app.getClass().getName()).append("\n");
            // A subclass of StubApplication also passes this instanceof test.
            if (app instanceof StubApplication) {
                result.append("✅ StubApplication已正确加载\n\n");
            } else {
                result.append("❌ Application类型不正确\n\n");
            }
        } catch (Exception e) {
            result.append("测试3失败: ").append(e.getMessage()).append("\n\n");
        }

        result.append("=== 测试完成 ===\n");
        result.append("查看Logcat获取详细日志:\n");
        result.append("adb logcat | grep PrivacyTest\n");

        textView.setText(result.toString());
        // The same text goes to logcat under the PrivacyTest tag, which matches the grep hint in
        // the report.
        Log.d(TAG, result.toString());
    }

    // 模拟第三方SDK
    private static class TestSDK {
        /**
         * Queries through the given Activity's PackageManager from a separate class, turning any
         * exception into -1 so the caller can tell failure apart from a count.
         */
        public int getInstalledAppsCount(Activity activity) {
            try {
                PackageManager pm = activity.getPackageManager();
                List<PackageInfo> apps = pm.getInstalledPackages(0);
                Log.d(TAG, "TestSDK获取到 " + apps.size() + " 个应用");
                return apps.size();
            } catch (Exception e) {
                Log.e(TAG, "TestSDK获取失败", e);
                return -1;
            }
        }
    }
}
