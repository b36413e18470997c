/*
 * Shows a non-cancelable privacy consent dialog and records the user's agreement in
 * SharedPreferences. onCreate builds the policy text and the checkbox label as styled, clickable
 * spans; both links open the full policy in a browser. The agree button stays disabled until the
 * checkbox is ticked. Agreeing saves the consent flag and CONSENT_VERSION before calling the
 * listener and dismissing; disagreeing only notifies and dismisses. The static hasConsented and
 * clearConsent read and wipe the same preference file, so callers can decide whether to show the
 * dialog at all.
 */
package com.dalroza;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

public class PrivacyConsentDialog extends Dialog {

    private static final String PREFS_NAME = "privacy_consent";
    private static final String KEY_CONSENT_GIVEN = "consent_given";
    private static final String KEY_CONSENT_VERSION = "consent_version";
    /**
     * Bumping this value invalidates every stored consent, because hasConsented needs the saved
     * version to be at least this number.
     */
    private static final int CONSENT_VERSION = 9; // 当隐私政策有更新时递增此值

    public interface OnConsentListener {
        void onAgree();
        void onDisagree();
    }

    /**
     * May stay null; both button handlers check it, so the dialog still dismisses without a
     * listener. Set it before the user can tap a button.
     */
    private OnConsentListener listener;

    public PrivacyConsentDialog(Context context) {
        super(context);
        // With both cancel paths blocked, back presses and outside touches do nothing, so the
        // dialog closes only through the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setOnConsentListener(OnConsentListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 透明背景
        if (getWindow() != null) {
            // A transparent window background lets the layout's own background and corners show
            // without the default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setContentView(R.layout.dialog_privacy_consent);

        TextView tvContent = findViewById(R.id.tv_content);
        CheckBox cbAgree = findViewById(R.id.cb_privacy_agree);
        TextView tvAgreeText = findViewById(R.id.tv_privacy_agree_text);
        Button btnDisagree = findViewById(R.id.btn_disagree);
        Button btnAgree = findViewById(R.id.btn_agree);

        // 设置可点击的隐私条款链接
        SpannableString content = createPrivacyContent();
        tvContent.setText(content);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        // 设置同意文本的富文本
        SpannableString agreeText = createAgreementText();
        tvAgreeText.setText(agreeText);
        tvAgreeText.setMovementMethod(LinkMovementMethod.getInstance());
        // Removes the tap highlight that LinkMovementMethod would otherwise draw over the link.
        tvAgreeText.setHighlightColor(Color.TRANSPARENT);

        // 初始化状态：复选框未选中，按钮置灰
        cbAgree.setChecked(false);
        setAgreeButtonState(btnAgree, false);

        // 监听复选框状态
        cbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setAgreeButtonState(btnAgree, isChecked);
        });

        // Disagreeing writes nothing, so any earlier stored consent is left as it was.
        btnDisagree.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDisagree();
            }
            dismiss();
        });

        btnAgree.setOnClickListener(v -> {
            // A second guard beside the disabled state, so agreement is never saved without the
            // box ticked.
            if (!cbAgree.isChecked()) {
                return; // 未勾选复选框时不允许点击同意
            }
            // Saved before onAgree, so a hasConsented call inside the listener already sees the
            // new value, since apply updates the in-memory preferences at once.
            saveConsent(true);
            if (listener != null) {
                listener.onAgree();
            }
            dismiss();
        });

        // 设置固定宽度为320dp
        if (getWindow() != null) {
            // For example, at density 2.75 this gives 880 pixels. The height still wraps the
            // content.
            int dialogWidth = dp(320);
            getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private SpannableString createAgreementText() {
        String fullText = "我已阅读并同意《隐私政策》";
        SpannableString spannableString = new SpannableString(fullText);

        // 《隐私政策》蓝色链接
        int privacyStart = 7;
        // These offsets are tied to fullText: the first seven characters come before the opening
        // bracket at 7, and the closing bracket at 12 ends the exclusive range at 13. Change them
        // if the text changes.
        int privacyEnd = 13;

        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openFullPrivacyPolicy();
            }
        };

        spannableString.setSpan(privacyClick, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置《隐私政策》为蓝色
        ForegroundColorSpan privacyColor = new ForegroundColorSpan(Color.parseColor("#1890FF"));
        spannableString.setSpan(privacyColor, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    private void setAgreeButtonState(Button btnAgree, boolean enabled) {
        btnAgree.setEnabled(enabled);
        // The text stays white in both states; only the background drawable and the alpha set the
        // disabled look.
        btnAgree.setTextColor(Color.WHITE);
        btnAgree.setBackgroundResource(enabled ? R.drawable.btn_agree_bg : R.drawable.btn_agree_disabled_bg);
        btnAgree.setAlpha(enabled ? 1.0f : 0.75f); // 禁用时降低不透明度
    }

    private SpannableString createPrivacyContent() {
        String fullText = "欢迎您使用苏苏方舟盒子!\n\n" +
                "苏苏方舟盒子是由张三向您提供的方舟游戏一站式辅助攻略工具服务。我们十分尊重您的个人信息和数据，将会按照业界成熟的安全标准，采取相应的安全保护措施来保护您的个人信息。\n\n" +
                "【我们收集的个人信息】\n" +
                "1. 核心功能所需信息:\n" +
                "   • 设备型号、操作系统版本、屏幕分辨率(用于设备适配)\n" +
                "   • IP地址(收集目的:网络连接;收集方式:网络请求自动获取;收集范围:仅在联网时收集)\n" +
                "   • 网络类型、状态和SSID(收集目的:判断网络环境、网络诊断、优化数据加载;收集方式:通过系统网络状态接口读取;收集范围:仅当前连接Wi-Fi名称/网络状态,不收集Wi-Fi密码,不后台持续收集)\n\n" +
                "2. 广告服务所需信息(仅在您同意后收集):\n" +
                "   • Android ID、OAID(用于广告投放和效果统计)\n" +
                "   • IP地址(用于地域定向广告)\n" +
                "   • 设备型号、操作系统版本(用于广告适配)\n\n" +
                "【重要说明】\n" +
                "• 本应用不会收集您的已安装应用列表信息\n" +
                "• 在您同意前，所有广告SDK均被拦截，不会收集任何信息\n" +
                "• 本应用不会收集您的传感器信息\n" +
                "• 本应用不会收集您的相册图片\n" +
                "• 本应用不会收集您的通讯录、短信、通话记录等敏感信息\n" +
                "• 本应用不会收集您的位置信息\n" +
                "• 本应用不会收集您的剪切板信息\n" +
                "• 本应用不会收集您的IMEI、IMSI、设备MAC地址、MEID、ICCID、SN等敏感设备信息\n" +
                "• 本应用不会在后台监听您的应用安装、卸载、更新情况\n" +
                "• 所有广告SDK的监听应用安装/卸载/更新的行为均已被禁用和拦截\n" +
                "• 本应用提供QQ登录功能（可选），登录信息由腾讯QQ SDK提供，我们仅获取您的QQ昵称和OpenID用于标识身份，不会获取您的QQ密码\n" +
                "• 本应用不提供个性化推荐功能\n\n" +
                "【第三方SDK信息公示】\n" +
                "为了提供广告服务,我们接入了以下第三方SDK(仅在您同意后收集信息):\n\n" +
                "收集频率说明:\n" +
                "• Android ID、OAID、设备型号:仅在应用启动或首次加载广告时获取一次,不会定时重复获取\n" +
                "• IP地址:在每次网络请求时自动携带,不会后台持续收集\n\n" +
                "1. AdGain SDK - 开发者:北京数字悦动科技有限公司\n" +
                "   收集信息:Android ID、OAID、IP地址、设备型号\n\n" +
                "2. AdScope SDK - 开发者:上海倍孜网络技术有限公司\n" +
                "   收集信息:Android ID、OAID、IP地址、设备型号\n\n" +
                "3. 快手联盟SDK - 开发者:北京快手科技有限公司\n" +
                "   收集信息:Android ID、OAID、IP地址、设备型号\n\n" +
                "5. 优量汇SDK - 开发者:深圳市腾讯计算机系统有限公司\n" +
                "   收集信息:Android ID、OAID、IP地址、设备型号\n\n" +
                "6. 穿山甲SDK - 开发者:北京巨量引擎网络技术有限公司\n" +
                "   收集信息:Android ID、OAID、IP地址、设备型号\n\n" +
                "7. 百度移动广告SDK - 开发者:北京百度网讯科技有限公司\n" +
                "   收集信息:Android ID、OAID、IP地址、设备型号\n\n" +
                "8. OAID SDK - 开发者:中国信息通信研究院\n" +
                "   收集信息:OAID\n\n" +
                "9. Sigmob广告SDK - 开发者:北京数见科技有限公司\n" +
                "   收集信息:Android ID、OAID、IP地址、设备型号\n\n" +
                "10. QQ互联SDK - 开发者:深圳市腾讯计算机系统有限公司\n" +
                "   收集信息:QQ昵称、OpenID（仅用户主动点击QQ登录时收集）\n\n" +
                "以上SDK收集的信息仅用于广告投放和效果统计。\n" +
                "以上SDK均不会在后台监听您的应用安装、卸载、更新情况，相关行为已被禁用。\n\n" +
                "【自启动说明】\n" +
                "本应用会在设备开机时自启动,用于恢复以下服务:\n" +
                "• 飞龙岩龙喂食提醒\n" +
                "• 泰克发电机到期提醒\n" +
                "这些功能需要在后台运行以确保及时提醒。\n\n" +
                "【您的权利】\n" +
                "您可以随时撤回同意、删除应用以停止信息收集。\n\n" +
                "【联系我们】\n" +
                "开发者:张三\n" +
                "邮箱:developer@mail.example\n" +
                "电话:13800000000\n\n" +
                "点击\"查看完整隐私政策\"了解详细信息。\n\n" +
                "点击\"同意\"即表示您已阅读并同意上述内容。";

        SpannableString spannableString = new SpannableString(fullText);

        // 将IP地址、Android ID、OAID加粗并加下划线
        String[] boldStrings = {"IP地址", "Android ID", "OAID"};
        // Styles every occurrence of each term, not just the first. indexOf resumes from the
        // previous match's end.
        for (String boldStr : boldStrings) {
            int index = 0;
            while (index < fullText.length() && (index = fullText.indexOf(boldStr, index)) != -1) {
                spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                        index, index + boldStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new UnderlineSpan(),
                        index, index + boldStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Skipping past the match keeps the loop moving forward; without it, indexOf would
                // find the same position forever.
                index += boldStr.length();
            }
        }

        // The quoted phrase must remain in fullText, because the link range is taken from its
        // first occurrence.
        int linkStart = fullText.indexOf("查看完整隐私政策");
        int linkEnd = linkStart + "查看完整隐私政策".length();

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openFullPrivacyPolicy();
            }
        };

        spannableString.setSpan(clickableSpan, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    private void openFullPrivacyPolicy() {
        try {
            // An ACTION_VIEW intent with the policy address lets whatever handles web links open
            // it.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://privacy-policy.example:5555/"));
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveConsent(boolean agreed) {
        // The same file and keys as hasConsented and clearConsent. apply writes to disk in the
        // background.
        SharedPreferences prefs = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit()
                .putBoolean(KEY_CONSENT_GIVEN, agreed)
                .putInt(KEY_CONSENT_VERSION, CONSENT_VERSION)
                .apply();
    }

    /**
     * 检查用户是否已经同意隐私政策
     */
    public static boolean hasConsented(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean consented = prefs.getBoolean(KEY_CONSENT_GIVEN, false);
        int savedVersion = prefs.getInt(KEY_CONSENT_VERSION, 0);
        // Both conditions must hold. A stored version of 8 against the current 9 returns false and
        // the user is asked again, and an empty file gives false and 0.
        return consented && savedVersion >= CONSENT_VERSION;
    }

    /**
     * 清除同意记录
     */
    public static void clearConsent(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Clears the whole preference file, removing both the flag and the version, so
        // hasConsented returns false afterward.
        prefs.edit().clear().apply();
    }

    private int dp(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; 320 at density 1.5 gives exactly 480.
        return Math.round(dp * density);
    }
}
