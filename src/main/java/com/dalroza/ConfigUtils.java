/*
 * Shows a fixed frequently-asked-questions text in a modal dialog over the given Activity.
 */
package com.dalroza;

import android.app.Activity;
import android.app.AlertDialog;

public class ConfigUtils {

    public static void showFAQ(Activity activity) {
        // The nested StringBuffers join the pieces in reading order, innermost first, into one
        // message string.
        String message = new StringBuffer()
                .append(new StringBuffer()
                .append(new StringBuffer()
                .append(new StringBuffer()
                .append(new StringBuffer()
                .append(new StringBuffer().append("常见问题解答\n\n")
                .append("问题：画质不明显？？\n").toString())
                .append("解决办法：\n").toString())
                .append("1. 请把光线、光晕啊阴影啊关闭，分辨率拉到最高，然后图形质量选择高，然后请将画质文件和帧率文件同时使用\n")
                .toString())
                .append("2. 若设备不兼容：联系作者，群里互助等，请勿相信ai给的代码\n\n")
                .toString()).append("注意事项：\n").toString())
                .append("多数设备改帧率后，稳定在40帧左右是最佳状态，帧率过高易出现卡顿/迟钝")
                .toString();
        // A null listener on the positive button makes it simply dismiss the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("常见问题")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }
}
