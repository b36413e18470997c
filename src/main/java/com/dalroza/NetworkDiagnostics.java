/*
 * Checks whether an API endpoint is reachable and turns the findings into a readable report.
 * diagnoseConnection runs its steps in order: device online, host extracted from the URL, then
 * host resolved. It stops early when offline and appends advice when a step fails. getNetworkType
 * separately names the active connection type. All methods are static and share no state.
 */
package com.dalroza;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import java.net.InetAddress;

/**
 * 网络诊断工具类
 * 提供网络连通性检查、DNS解析测试和网络类型识别等功能
 */
public class NetworkDiagnostics {

    private static final String TAG = "NetworkDiagnostics";

    /**
     * 检查网络是否可用
     * @param context 上下文
     * @return 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns false when the connectivity service is unavailable or there is no active
        // network; otherwise it returns whether that network is connected.
        ConnectivityManager cm = (ConnectivityManager)
            context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;

        android.net.NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * 尝试DNS解析
     * @param host 主机名
     * @return 解析成功返回true，失败返回false
     */
    public static boolean testDNSResolution(String host) {
        // getByName performs a blocking lookup unless the host is an IP literal, so this belongs
        // off the main thread. On the main thread Android normally throws
        // NetworkOnMainThreadException, which this catch reports as a failed lookup.
        try {
            Log.d(TAG, "DNS解析成功: " + host + " -> " + InetAddress.getByName(host).getHostAddress());
            return true;
        } catch (Exception e) {
            Log.e(TAG, "DNS解析失败: " + host + " - " + e.getMessage());
            return false;
        }
    }

    /**
     * 综合诊断报告
     * @param context 上下文
     * @param apiEndpoint API端点
     * @return 诊断报告字符串
     */
    public static String diagnoseConnection(Context context, String apiEndpoint) {
        StringBuilder report = new StringBuilder();
        report.append("🔍 网络诊断报告\n\n");

        // 1. 检查本地网络
        report.append("1. 网络连接: ");
        // When offline, neither the host step nor the DNS step can succeed, so the report ends
        // after step 1.
        boolean networkOk = isNetworkAvailable(context);
        report.append(networkOk ? "✅ 已连接" : "❌ 未连接").append("\n");

        if (!networkOk) {
            report.append("\n⚠️ 设备未连接到网络，请检查WiFi或移动数据。");
            return report.toString();
        }

        // 2. 提取主机名
        try {
            // java.net.URL throws MalformedURLException for a null endpoint or one without a known
            // protocol. The catch then replaces steps 2 and 3 with a single failure line.
            String host = new java.net.URL(apiEndpoint).getHost();
            report.append("2. 目标主机: ").append(host).append("\n");

            // 3. DNS解析测试
            boolean dnsOk = testDNSResolution(host);
            report.append("3. DNS解析: ").append(dnsOk ? "✅ 成功" : "❌ 失败").append("\n");

            // Cause hints are added only when the lookup fails. The extra provider-specific block
            // sits inside this branch, so a host that resolves gets no such text.
            if (!dnsOk) {
                report.append("\n⚠️ DNS解析失败，可能原因：\n");
                report.append("• DNS服务器无法访问\n");
                report.append("• 域名不存在\n");
                report.append("• 网络防火墙阻止\n");

                // 火山引擎特殊情况
                if (host.contains("volces.com") || host.contains("volcengine.com")) {
                    report.append("\n🔥 火山引擎特殊说明：\n");
                    report.append("火山引擎服务器可能需要特殊网络环境。\n");
                    report.append("如果在国内无法连接，请尝试：\n");
                    report.append("• 使用国外VPN节点\n");
                    report.append("• 检查防火墙设置\n");
                    report.append("• 联系网络管理员");
                }
            }
        } catch (Exception e) {
            report.append("2. 端点解析: ❌ 失败 - ").append(e.getMessage()).append("\n");
        }

        return report.toString();
    }

    /**
     * 获取网络类型
     * @param context 上下文
     * @return 网络类型描述
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
            context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return "未知";

        android.net.NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return "未连接";
        }

        // Only three legacy type constants are mapped; any other type, such as VPN or Bluetooth,
        // falls through to the default label.
        int type = activeNetwork.getType();
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
                return "WiFi";
            case ConnectivityManager.TYPE_MOBILE:
                return "移动数据";
            case ConnectivityManager.TYPE_ETHERNET:
                return "以太网";
            default:
                return "其他";
        }
    }
}
