/*
 * Shows either a QQ sign-in screen or an account screen, building every view in code and
 * installing it with setContentView. onCreate asks the shared QQLoginManager whether a user is
 * stored and picks the starting screen. A successful login, with its delayed switch, and logout
 * each rebuild the other screen from scratch inside the same activity. The sign-in button stays
 * disabled until the privacy checkbox is ticked, and the loginInFlight flag keeps it disabled
 * while a login is pending. Results coming back under the authorization request code are handed to
 * the manager, and its login callbacks update the status line on the UI thread.
 */
package com.dalroza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class LoginActivity extends Activity {

    private static final String TAG = "LoginActivity";
    /**
     * Shared instance from getInstance; its stored login decides the starting screen, and both
     * login and logout go through it.
     */
    private QQLoginManager loginManager;
    /**
     * These view references are reassigned each time a screen is built. The button, checkbox,
     * progress bar and status text belong to the sign-in screen; the avatar, nickname and ID texts
     * belong to the account screen. Fields of the screen not currently shown may be null or point
     * at detached views.
     */
    private Button qqLoginBtn;
    private CheckBox qqPrivacyCheckBox;
    private ProgressBar progressBar;
    private TextView statusText;
    private ImageView avatarView;
    private TextView nicknameText;
    private TextView openidText;
    private LinearLayout userInfoLayout;
    private ScrollView mainScroll;
    /**
     * Set when startQQLogin hands off to the manager and cleared by whichever of the three
     * callbacks runs. The checkbox listener reads it, so ticking the box mid-login cannot
     * re-enable the button.
     */
    private boolean loginInFlight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, which is why this call
        // and the fullscreen flags come before either screen builder runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        loginManager = QQLoginManager.getInstance(this);

        // A stored user opens straight on the account screen. buildLoggedInUI itself falls back to
        // the sign-in screen if the stored user info turns out to be null.
        if (loginManager.isLoggedIn()) {
            buildLoggedInUI();
        } else {
            buildLoginUI();
        }
    }

    /**
     * Stacks the logo, titles, QQ button, consent row, progress bar, status line, tip and skip
     * button in a vertical layout inside a scroll view. It then installs the result as content,
     * replacing any screen shown before.
     */
    private void buildLoginUI() {
        mainScroll = new ScrollView(this);
        mainScroll.setBackgroundColor(0xFF1A1A1A);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dp(24), dp(60), dp(24), dp(24));

        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.kong);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(dp(80), dp(80));
        logoParams.setMargins(0, 0, 0, dp(16));
        logo.setLayoutParams(logoParams);
        root.addView(logo);

        TextView title = new TextView(this);
        title.setText("苏苏方舟盒子");
        title.setTextSize(24);
        title.setTextColor(0xFFFFFFFF);
        title.setTypeface(null, android.graphics.Typeface.BOLD);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 0, 0, dp(8));
        root.addView(title);

        TextView subtitle = new TextView(this);
        subtitle.setText("登录后可同步数据、解锁更多功能");
        subtitle.setTextSize(14);
        subtitle.setTextColor(0xFF888888);
        subtitle.setGravity(Gravity.CENTER);
        subtitle.setPadding(0, 0, 0, dp(40));
        root.addView(subtitle);

        qqLoginBtn = new Button(this);
        qqLoginBtn.setBackground(getResources().getDrawable(R.drawable.bt_white_76x24));
        qqLoginBtn.setPadding(dp(20), dp(14), dp(20), dp(14));
        // The checkbox starts unchecked, so the button starts disabled and dimmed to 0.45 alpha.
        setQQLoginButtonReady(false);
        qqLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQQLogin();
            }
        });

        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        btnParams.setMargins(dp(20), 0, dp(20), dp(16));
        qqLoginBtn.setLayoutParams(btnParams);
        root.addView(qqLoginBtn);

        LinearLayout agreementRow = new LinearLayout(this);
        agreementRow.setOrientation(LinearLayout.HORIZONTAL);
        agreementRow.setGravity(Gravity.CENTER_VERTICAL);
        agreementRow.setPadding(0, 0, 0, dp(8));
        LinearLayout.LayoutParams agreementParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        agreementParams.setMargins(dp(20), 0, dp(20), dp(8));
        agreementRow.setLayoutParams(agreementParams);

        qqPrivacyCheckBox = new CheckBox(this);
        qqPrivacyCheckBox.setText("");
        qqPrivacyCheckBox.setChecked(false);
        qqPrivacyCheckBox.setMinWidth(0);
        qqPrivacyCheckBox.setMinHeight(0);
        qqPrivacyCheckBox.setPadding(0, 0, 0, 0);
        // Ticking the box enables the button only when no login is pending; unticking it always
        // disables the button.
        qqPrivacyCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> setQQLoginButtonReady(isChecked && !loginInFlight));
        // A 40dp square with zeroed minimum sizes and padding, so the box lines up with the single
        // line of agreement text.
        agreementRow.addView(qqPrivacyCheckBox, new LinearLayout.LayoutParams(dp(40), dp(40)));

        TextView agreementText = new TextView(this);
        agreementText.setText(createAgreementText());
        agreementText.setTextSize(13);
        agreementText.setTextColor(0xFFCCCCCC);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the policy
        // link would not respond. The transparent highlight removes the tap highlight behind the
        // link.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(android.graphics.Color.TRANSPARENT);
        // Width 0 with weight 1 makes the text fill the rest of the row after the 40dp checkbox
        // and wrap inside it.
        agreementRow.addView(agreementText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(agreementRow);

        // Horizontal style, hidden until a login starts. No progress value is ever set on it here,
        // so it only signals that work is under way.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(4)));
        progressBar.setVisibility(View.GONE);
        LinearLayout.LayoutParams pbParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(4));
        pbParams.setMargins(dp(20), 0, dp(20), 0);
        progressBar.setLayoutParams(pbParams);
        root.addView(progressBar);

        // Empty until startQQLogin runs; after that, each login callback rewrites its text and
        // color.
        statusText = new TextView(this);
        statusText.setText("");
        statusText.setTextSize(13);
        statusText.setTextColor(0xFF888888);
        statusText.setGravity(Gravity.CENTER);
        statusText.setPadding(0, dp(8), 0, dp(24));
        root.addView(statusText);

        View divider = new View(this);
        divider.setBackgroundColor(0xFF333333);
        LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(1));
        divParams.setMargins(dp(20), dp(16), dp(20), dp(16));
        divider.setLayoutParams(divParams);
        root.addView(divider);

        TextView tip = new TextView(this);
        tip.setText("勾选同意后才会拉起QQ授权\n你的账号信息将安全保存在本地");
        tip.setTextSize(11);
        tip.setTextColor(0xFF666666);
        tip.setGravity(Gravity.CENTER);
        tip.setLineSpacing(dp(2), 1.0f);
        root.addView(tip);

        Button skipBtn = new Button(this);
        skipBtn.setText("暂不登录");
        skipBtn.setTextSize(14);
        skipBtn.setTextColor(0xFF888888);
        skipBtn.setBackground(createOutlineButtonBackground());
        skipBtn.setPadding(0, dp(10), 0, dp(10));
        LinearLayout.LayoutParams skipParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        skipParams.setMargins(dp(20), dp(24), dp(20), 0);
        skipBtn.setLayoutParams(skipParams);
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping finishes without calling setResult, so a caller waiting for a result
                // gets the default canceled result.
                finish();
            }
        });
        root.addView(skipBtn);

        mainScroll.addView(root);
        setContentView(mainScroll);
    }

    /**
     * Builds the account screen from the stored user. It has a top bar with a back arrow and
     * title, a card with avatar, nickname, shortened ID, gender and login method, and a card
     * holding the logout button.
     */
    private void buildLoggedInUI() {
        QQLoginManager.QQUserInfo userInfo = loginManager.getLoggedInUser();
        // With no stored user, the sign-in screen is shown instead, so this screen is never built
        // from a null object.
        if (userInfo == null) {
            buildLoginUI();
            return;
        }

        mainScroll = new ScrollView(this);
        mainScroll.setBackgroundColor(0xFF1A1A1A);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dp(24), dp(40), dp(24), dp(24));

        LinearLayout topBar = new LinearLayout(this);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setPadding(0, 0, 0, dp(20));

        View backBtn = createBackButton();
        topBar.addView(backBtn);

        TextView pageTitle = new TextView(this);
        pageTitle.setText("账号信息");
        pageTitle.setTextSize(20);
        pageTitle.setTextColor(0xFFFFFFFF);
        pageTitle.setTypeface(null, android.graphics.Typeface.BOLD);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        titleLp.setMargins(dp(16), 0, 0, 0);
        pageTitle.setLayoutParams(titleLp);
        topBar.addView(pageTitle);

        root.addView(topBar);

        LinearLayout card = createCard("已登录");

        LinearLayout avatarRow = new LinearLayout(this);
        avatarRow.setOrientation(LinearLayout.HORIZONTAL);
        avatarRow.setGravity(Gravity.CENTER_VERTICAL);
        avatarRow.setPadding(0, dp(8), 0, dp(16));

        avatarView = new ImageView(this);
        // Shows the same bundled drawable as the sign-in logo; no user picture is loaded here.
        avatarView.setImageResource(R.drawable.kong);
        LinearLayout.LayoutParams avatarLp = new LinearLayout.LayoutParams(dp(56), dp(56));
        avatarLp.setMargins(0, 0, dp(16), 0);
        avatarView.setLayoutParams(avatarLp);
        avatarRow.addView(avatarView);

        LinearLayout nameCol = new LinearLayout(this);
        nameCol.setOrientation(LinearLayout.VERTICAL);

        nicknameText = new TextView(this);
        nicknameText.setText(userInfo.nickname);
        nicknameText.setTextSize(18);
        nicknameText.setTextColor(0xFFFFFFFF);
        nicknameText.setTypeface(null, android.graphics.Typeface.BOLD);
        nameCol.addView(nicknameText);

        openidText = new TextView(this);
        // Shows at most the first 8 characters of the openid, always followed by "...". A
        // 28-character id becomes "ID: " plus its first 8 characters and "...", while a
        // 5-character id appears whole, still with "..." appended. Math.min keeps substring in
        // range for short ids.
        openidText.setText("ID: " + userInfo.openid.substring(
                0, Math.min(8, userInfo.openid.length())) + "...");
        openidText.setTextSize(12);
        openidText.setTextColor(0xFF888888);
        openidText.setPadding(0, dp(4), 0, 0);
        nameCol.addView(openidText);

        avatarRow.addView(nameCol);
        card.addView(avatarRow);

        addInfoRow(card, "性别", userInfo.gender);
        addInfoRow(card, "登录方式", "QQ");

        root.addView(card);

        LinearLayout actionCard = createCard("账号操作");

        Button logoutBtn = new Button(this);
        logoutBtn.setText("注销登录");
        logoutBtn.setTextSize(16);
        logoutBtn.setTextColor(0xFFF44336);
        logoutBtn.setBackground(createOutlineButtonBackground());
        logoutBtn.setPadding(0, dp(12), 0, dp(12));
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs out through the manager, then rebuilds the sign-in screen in place; the
                // activity stays open.
                loginManager.logout();
                Toast.makeText(LoginActivity.this, "已注销登录", Toast.LENGTH_SHORT).show();
                buildLoginUI();
            }
        });
        actionCard.addView(logoutBtn);
        root.addView(actionCard);

        mainScroll.addView(root);
        setContentView(mainScroll);
    }

    /**
     * Builds the consent sentence with only the bracketed policy title clickable and colored. Both
     * spans cover the same range: the prefix is 7 characters and the title 6, so start is 7 and
     * end is 13, the end of the string. EXCLUSIVE_EXCLUSIVE means text inserted at either edge
     * would not extend the spans.
     */
    private SpannableString createAgreementText() {
        String agreementText = "我已阅读并同意《隐私政策》";
        SpannableString spannableString = new SpannableString(agreementText);
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openPrivacyPolicy();
            }
        };
        // The searched title must match the sentence exactly. If it were absent, indexOf would
        // return -1 and setSpan would throw for the negative start.
        int start = agreementText.indexOf("《隐私政策》");
        int end = start + "《隐私政策》".length();
        spannableString.setSpan(privacyClick, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new ForegroundColorSpan(0xFF1890FF),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannableString;
    }

    /**
     * Opens the page in whatever app handles a view intent for it. If no app can, startActivity
     * throws ActivityNotFoundException, which the catch turns into a toast.
     */
    private void openPrivacyPolicy() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(android.net.Uri.parse("http://privacy-policy.example:5555/"));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "无法打开隐私政策", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Enables or disables the button and sets a matching alpha. The null check returns early when
     * the sign-in screen has not been built, as when the activity opened on the account screen.
     */
    private void setQQLoginButtonReady(boolean ready) {
        if (qqLoginBtn == null) return;
        qqLoginBtn.setEnabled(ready);
        qqLoginBtn.setAlpha(ready ? 1.0f : 0.45f);
    }

    /**
     * Re-checks consent before anything else, then enters the busy state and passes this activity
     * and a callback to the manager.
     */
    private void startQQLogin() {
        if (qqPrivacyCheckBox == null || !qqPrivacyCheckBox.isChecked()) {
            Toast.makeText(this, "请先阅读并勾选同意《隐私政策》", Toast.LENGTH_SHORT).show();
            return;
        }

        // The flag is set first so checkbox toggles during the login leave the button off. The 0.5
        // alpha here differs from the 0.45 used for the unticked state.
        loginInFlight = true;
        qqLoginBtn.setEnabled(false);
        qqLoginBtn.setAlpha(0.5f);
        progressBar.setVisibility(View.VISIBLE);
        statusText.setText("正在拉起QQ授权...");
        statusText.setTextColor(0xFF888888);

        // Every callback posts through runOnUiThread, so views are changed on the main thread
        // whatever thread the manager calls back on. All three clear the busy flag, hide the
        // progress bar and re-enable the button only if the box is still ticked.
        loginManager.login(this, new QQLoginManager.LoginCallback() {
            @Override
            public void onSuccess(final QQLoginManager.QQUserInfo userInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        loginInFlight = false;
                        setQQLoginButtonReady(qqPrivacyCheckBox != null && qqPrivacyCheckBox.isChecked());
                        statusText.setText("登录成功！欢迎 " + userInfo.nickname);
                        statusText.setTextColor(0xFF4CAF50);
                        Toast.makeText(LoginActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();

                        // 设置返回结果
                        setResult(RESULT_OK);

                        // 带有 from_dino_park 标记时直接关闭页面，否则显示账号信息
                        boolean fromDinoPark = getIntent().getBooleanExtra("from_dino_park", false);
                        // The extra defaults to false when absent. The 800ms delay before
                        // finishing, or 1000ms before swapping screens, leaves the success text
                        // and toast visible for a moment.
                        if (fromDinoPark) {
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 800);
                        } else {
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The account screen reads the user from the manager rather
                                    // than from the userInfo passed here. If the manager holds
                                    // none, that method falls back to the sign-in screen.
                                    buildLoggedInUI();
                                }
                            }, 1000);
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        loginInFlight = false;
                        setQQLoginButtonReady(qqPrivacyCheckBox != null && qqPrivacyCheckBox.isChecked());
                        // Cancelling shows only the neutral status text, with no toast.
                        statusText.setText("登录已取消");
                        statusText.setTextColor(0xFF888888);
                    }
                });
            }

            @Override
            public void onError(final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        loginInFlight = false;
                        setQQLoginButtonReady(qqPrivacyCheckBox != null && qqPrivacyCheckBox.isChecked());
                        // The error string is shown both in the red status line and in a toast.
                        statusText.setText("登录失败: " + error);
                        statusText.setTextColor(0xFFF44336);
                        Toast.makeText(LoginActivity.this, "登录失败: " + error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11101 为QQ登录授权的请求码
        if (requestCode == 11101) {
            // Only this request code is forwarded to the manager; every result, forwarded or not,
            // still reaches super.
            loginManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns a 40dp clickable view that paints a left-pointing arrow in onDraw and finishes the
     * activity when tapped.
     */
    private View createBackButton() {
        View btn = new View(this) {
            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                int w = getWidth();
                int h = getHeight();
                Paint paint = new Paint();
                paint.setColor(0xFFFFFFFF);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(3));
                paint.setAntiAlias(true);

                // At density 1 on a 40×40 view, size is 12, so all three lines start at (16,20)
                // and end at (28,12), (28,28) and (12,20). That draws a chevron with a short stem
                // pointing left.
                int size = dp(12);
                canvas.drawLine(size + dp(4), h / 2, w - size, size, paint);
                canvas.drawLine(size + dp(4), h / 2, w - size, h - size, paint);
                canvas.drawLine(size + dp(4), h / 2, size, h / 2, paint);
            }
        };
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(40), dp(40));
        btn.setLayoutParams(lp);
        btn.setClickable(true);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back simply finishes, and the account screen sets no result of its own.
                finish();
            }
        });
        return btn;
    }

    /**
     * Returns a rounded card with its title already added as the first child, so callers append
     * rows after it. The 16dp bottom margin spaces stacked cards apart.
     */
    private LinearLayout createCard(String title) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFF252525);
        bg.setCornerRadius(dp(12));
        card.setBackground(bg);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lp.setMargins(0, 0, 0, dp(16));
        card.setLayoutParams(lp);
        card.setPadding(dp(20), dp(16), dp(20), dp(16));

        TextView cardTitle = new TextView(this);
        cardTitle.setText(title);
        cardTitle.setTextSize(18);
        cardTitle.setTextColor(0xFFFFFFFF);
        cardTitle.setTypeface(null, android.graphics.Typeface.BOLD);
        cardTitle.setPadding(0, 0, 0, dp(12));
        card.addView(cardTitle);

        return card;
    }

    /**
     * The label has a fixed 100dp width so values line up across consecutive rows. A null value
     * shows as empty text, since TextView treats setText(null) as an empty string.
     */
    private void addInfoRow(LinearLayout parent, String label, String value) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, dp(4), 0, dp(4));

        TextView labelView = new TextView(this);
        labelView.setText(label + ": ");
        labelView.setTextSize(14);
        labelView.setTextColor(0xFF888888);
        labelView.setLayoutParams(new LinearLayout.LayoutParams(dp(100), ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(labelView);

        TextView valueView = new TextView(this);
        valueView.setText(value);
        valueView.setTextSize(14);
        valueView.setTextColor(0xFFCCCCCC);
        row.addView(valueView);

        parent.addView(row);
    }

    private GradientDrawable createQQButtonBackground() {
        GradientDrawable gd = new GradientDrawable();
        gd.setColors(new int[]{0xFF12B7F5, 0xFF0D8ECF});
        gd.setCornerRadius(dp(25));
        return gd;
    }

    /**
     * Each call returns a fresh drawable with a translucent fill, a 1dp border and 8dp corners, so
     * the skip and logout buttons each own their background.
     */
    private GradientDrawable createOutlineButtonBackground() {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(dp(8));
        gd.setStroke(dp(1), 0xFF666666);
        gd.setColor(0x20FFFFFF);
        return gd;
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and rounding to the nearest
     * integer. At density 2.75, dp(24) becomes 66; at density 1.5, dp(3) is 4.5 and rounds to 5.
     */
    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
