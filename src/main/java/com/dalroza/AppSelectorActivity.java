/*
 * Shows a dark, scrollable list of installed applications and returns the one the user taps to the
 * activity that started it. onCreate builds the views, then counts the packages other than this
 * one; if none are visible, it shows a dialog that can send the user to system settings, and
 * onResume counts again once the user comes back. Loading runs on a background thread that reads
 * labels and icons, sorts them and hands the list to the UI thread. There, filterApps and
 * displayApps rebuild the rows from appList and filteredAppList, and tapping a row puts its
 * package and label into a RESULT_OK intent and finishes.
 */
package com.dalroza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds every view in code instead of from a layout resource. The list is a plain vertical
 * LinearLayout inside a ScrollView, so every row is created at once.
 */
public class AppSelectorActivity extends Activity {
    private static final String TAG = "AppSelector";
    private static final int REQUEST_CODE_PERMISSIONS = 2001;
    
    /**
     * Container that displayApps empties and refills; createUI must have created it before any
     * load finishes.
     */
    private LinearLayout appListLayout;
    private EditText searchEditText;
    private PackageManager packageManager;
    /**
     * Full sorted result of the last load. It stays null until a load reaches the UI thread, and
     * filterApps uses that null as its cue to do nothing.
     */
    private List<AppInfo> appList;
    /**
     * Subset of appList shown on screen; filterApps clears and refills this same list object on
     * each text change.
     */
    private List<AppInfo> filteredAppList;
    /**
     * Holds the most recent dialog created by loadAppsAsync; the UI-thread callback dismisses and
     * clears whatever it holds when a load finishes.
     */
    private ProgressDialog loadingDialog;
    /**
     * Set only when the user picks the settings button, so onResume counts again once after that
     * trip and not on every resume.
     */
    private boolean permissionRequested = false;
    
    /**
     * Plain holder for one row: package name, display label, icon and whether the system flag was
     * set.
     */
    public static class AppInfo {
        String packageName;
        String appName;
        Drawable icon;
        boolean isSystemApp;
        
        AppInfo(String packageName, String appName, Drawable icon, boolean isSystemApp) {
            this.packageName = packageName;
            this.appName = appName;
            this.icon = icon;
            this.isSystemApp = isSystemApp;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The PackageManager must be stored before checkAndLoadApps uses it, and createUI must run
        // first so appListLayout exists when the loaded list is displayed.
        packageManager = getPackageManager();
        createUI();
        checkAndLoadApps();
    }
    
    /**
     * Chooses between loading now and asking for access, based only on whether any package other
     * than this one is visible.
     */
    private void checkAndLoadApps() {
        // 检查是否可以获取应用列表
        int appCount = 0;
        // Flag 0 asks for no extra data, so this count is cheaper than the full load. Example: if
        // the result holds only this app, appCount stays 0 and the guide is shown; with 40
        // packages including this one, appCount is 39 and loading starts.
        List<ApplicationInfo> apps = packageManager.getInstalledApplications(0);
        for (ApplicationInfo app : apps) {
            if (!app.packageName.equals(getPackageName())) {
                appCount++;
            }
        }
        
        // 无法获取其他应用时显示权限引导
        if (appCount > 0) {
            loadAppsAsync();
        }
        else {
            showPermissionGuide();
        }
    }
    
    /**
     * Non-cancelable dialog with two ways out: open settings and mark that a new count is due, or
     * continue with whatever packages are visible.
     */
    private void showPermissionGuide() {
        new AlertDialog.Builder(this)
            .setTitle("需要应用列表权限")
            .setMessage(
                "为了显示所有已安装的应用，需要授予「应用列表」权限。\n\n" +
                "请在设置中找到「应用列表」或「查询所有应用包」权限并允许。"
            )
            .setPositiveButton("前往设置", (dialog, which) -> {
                // Set before starting the settings screen so the next onResume knows to count
                // again.
                permissionRequested = true;
                try {
                    // 直接打开本应用的详细设置页面
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A package URI naming this app makes the settings screen open on this app's
                    // detail page.
                    intent.setData(android.net.Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
                catch (Exception e) {
                    // 备用：打开应用管理列表
                    try {
                        // Reached only if the detail page could not be started; it opens the
                        // general application list instead, and a toast is the last resort.
                        startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                    }
                    catch (Exception e2) {
                        Toast.makeText(this, "请手动前往设置→应用管理→本应用→权限", Toast.LENGTH_LONG).show();
                    }
                }
            })
            .setNegativeButton("仅显示当前应用", (dialog, which) -> {
                // Loads anyway; the list will then hold only the packages the system lets this app
                // see.
                loadAppsAsync();
            })
            .setCancelable(false)
            .show();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // 从设置页面返回后，检查权限是否已授予
        if (permissionRequested) {
            // Cleared first so the recount happens once per trip to settings.
            permissionRequested = false;
            
            // 重新检查应用数量
            int appCount = 0;
            // Same count as checkAndLoadApps, repeated because visibility may have changed while
            // the user was in settings.
            List<ApplicationInfo> apps = packageManager.getInstalledApplications(0);
            for (ApplicationInfo app : apps) {
                if (!app.packageName.equals(getPackageName())) {
                    appCount++;
                }
            }
            
            if (appCount > 0) {
                // 权限已授予，重新加载应用列表
                // 关闭之前的加载对话框
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadAppsAsync();
            }
            else {
                Toast.makeText(this, "权限可能尚未生效，请尝试重启应用", Toast.LENGTH_LONG).show();
                // Reloads even when nothing new is visible, so the screen still gets a list,
                // possibly only this app, instead of staying empty.
                loadAppsAsync();
            }
        }
    }
    
    /**
     * Stacks the title bar, search bar and list area from top to bottom; the order of the three
     * calls is the order on screen.
     */
    private void createUI() {
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(0xFF1E1E1E);
        
        // 标题栏
        createTitleBar(mainLayout);
        
        // 搜索栏
        createSearchBar(mainLayout);
        
        // 应用列表
        createAppListArea(mainLayout);
        
        setContentView(mainLayout);
    }
    
    private void createTitleBar(LinearLayout mainLayout) {
        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setBackgroundColor(0xFF4A7C59);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        // dp converts density-independent units to pixels, so the padding scales with screen
        // density.
        titleBar.setPadding(dp(15), dp(10), dp(15), dp(10));
        
        Button backBtn = new Button(this);
        backBtn.setText("← 返回");
        backBtn.setTextSize(14);
        backBtn.setTextColor(0xFFFFFFFF);
        backBtn.setBackgroundColor(0x00000000);
        // Finishing without setResult leaves the caller with the default canceled result.
        backBtn.setOnClickListener(v -> finish());
        
        TextView title = new TextView(this);
        title.setText("📱 选择应用");
        title.setTextSize(18);
        title.setTextColor(0xFFFFFFFF);
        title.setTypeface(null, android.graphics.Typeface.BOLD);
        // MATCH_PARENT width lets the title take the space to the right of the back button, and
        // CENTER gravity centers the text within that space.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(titleParams);
        title.setGravity(Gravity.CENTER);
        
        titleBar.addView(backBtn);
        titleBar.addView(title);
        mainLayout.addView(titleBar);
    }
    
    private void createSearchBar(LinearLayout mainLayout) {
        LinearLayout searchBar = new LinearLayout(this);
        searchBar.setOrientation(LinearLayout.VERTICAL);
        searchBar.setBackgroundColor(0xFF2C2C2C);
        searchBar.setPadding(dp(15), dp(10), dp(15), dp(10));
        
        // 提示文本
        TextView hint = new TextView(this);
        hint.setText("选择要编辑配置文件的应用");
        hint.setTextSize(12);
        hint.setTextColor(0xFF888888);
        hint.setPadding(0, 0, 0, dp(8));
        searchBar.addView(hint);
        
        // 搜索框
        searchEditText = new EditText(this);
        searchEditText.setHint("🔍 搜索应用名称...");
        searchEditText.setTextColor(0xFFFFFFFF);
        searchEditText.setHintTextColor(0xFF666666);
        searchEditText.setBackgroundColor(0xFF1A1A1A);
        searchEditText.setPadding(dp(12), dp(10), dp(12), dp(10));
        searchEditText.setSingleLine(true);
        
        searchEditText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every change rather than after editing ends, so each keystroke
                // rebuilds the list.
                filterApps(s.toString());
            }
            
            @Override
            public void afterTextChanged(android.text.Editable s) {}
        });
        
        // Replaces the flat background set above with a rounded one of the same shade.
        GradientDrawable searchBG = new GradientDrawable();
        searchBG.setColor(0xFF1A1A1A);
        searchBG.setCornerRadius(dp(6));
        searchEditText.setBackground(searchBG);
        
        searchBar.addView(searchEditText);
        mainLayout.addView(searchBar);
    }
    
    private void createAppListArea(LinearLayout mainLayout) {
        ScrollView scrollView = new ScrollView(this);
        // MATCH_PARENT height lets the scroll view fill the space below the search bar.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(scrollParams);
        
        appListLayout = new LinearLayout(this);
        appListLayout.setOrientation(LinearLayout.VERTICAL);
        appListLayout.setPadding(dp(10), dp(10), dp(10), dp(10));
        
        scrollView.addView(appListLayout);
        mainLayout.addView(scrollView);
    }
    
    /**
     * Shows a progress dialog, then builds the AppInfo objects off the UI thread because loading
     * every label and icon can be slow, and posts the sorted list back.
     */
    private void loadAppsAsync() {
        // 显示加载提示
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("正在加载应用列表...");
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        
        // 在后台线程加载
        new Thread(() -> {
            List<AppInfo> apps = new ArrayList<>();
            
            // GET_META_DATA also fills each entry's meta-data bundle, which the loop does not
            // read.
            List<ApplicationInfo> installedApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
            
            for (ApplicationInfo appInfo : installedApps) {
                String appName = appInfo.loadLabel(packageManager).toString();
                Drawable icon = appInfo.loadIcon(packageManager);
                // Bitwise test of the system flag; a nonzero result means the package is marked as
                // a system app.
                boolean isSystem = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                
                apps.add(new AppInfo(appInfo.packageName, appName, icon, isSystem));
            }
            
            // 排序：非系统应用在前，系统应用在后，同类按名称排序
            Collections.sort(apps, (a1, a2) -> {
                // Non-system apps sort before system apps, and labels within each group compare
                // case-insensitively. Example: user "beta", system "Alpha" and user "alpha" end up
                // ordered as alpha, beta, Alpha.
                if (a1.isSystemApp != a2.isSystemApp) {
                    return a1.isSystemApp ? 1 : -1;
                }
                return a1.appName.compareToIgnoreCase(a2.appName);
            });
            
            // 在主线程更新UI
            runOnUiThread(() -> {
                // Runs on the UI thread, so the dialog and the list fields are only touched there.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                appList = apps;
                // A separate copy, so filterApps can clear and refill it without emptying appList.
                filteredAppList = new ArrayList<>(appList);
                displayApps();
            });
        }).start();
    }
    
    /**
     * Same build and sort as loadAppsAsync, but on the calling thread and without a progress
     * dialog.
     */
    private void loadApps() {
        // 同步加载应用列表
        appList = new ArrayList<>();
        
        List<ApplicationInfo> installedApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        
        for (ApplicationInfo appInfo : installedApps) {
            String appName = appInfo.loadLabel(packageManager).toString();
            Drawable icon = appInfo.loadIcon(packageManager);
            boolean isSystem = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            
            appList.add(new AppInfo(appInfo.packageName, appName, icon, isSystem));
        }
        
        Collections.sort(appList, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a1, AppInfo a2) {
                if (a1.isSystemApp != a2.isSystemApp) {
                    return a1.isSystemApp ? 1 : -1;
                }
                return a1.appName.compareToIgnoreCase(a2.appName);
            }
        });
        
        filteredAppList = new ArrayList<>(appList);
        displayApps();
    }
    
    /**
     * Rebuilds filteredAppList from appList and redraws; an empty query restores the full list.
     */
    private void filterApps(String query) {
        // Typing before the first load finishes does nothing, since there is no list yet to
        // filter.
        if (appList == null || filteredAppList == null) {
            return;
        }
        filteredAppList.clear();
        
        if (query.isEmpty()) {
            filteredAppList.addAll(appList);
        }
        else {
            // Lower-casing both sides makes the match ignore case against the label or the package
            // name. Example: "MAP" matches a label "Maps" and also any package name containing
            // "map".
            String lowerQuery = query.toLowerCase();
            for (AppInfo app : appList) {
                if (app.appName.toLowerCase().contains(lowerQuery) ||
                    app.packageName.toLowerCase().contains(lowerQuery)) {
                    filteredAppList.add(app);
                }
            }
        }
        
        displayApps();
    }
    
    private void displayApps() {
        // Every row is discarded and recreated on each call, so a change to filteredAppList only
        // shows after this runs.
        appListLayout.removeAllViews();
        
        // An empty filtered list shows one placeholder message instead of rows.
        if (filteredAppList.isEmpty()) {
            TextView emptyText = new TextView(this);
            emptyText.setText("没有找到匹配的应用");
            emptyText.setTextSize(16);
            emptyText.setTextColor(0xFF888888);
            emptyText.setGravity(Gravity.CENTER);
            emptyText.setPadding(dp(20), dp(40), dp(20), dp(40));
            appListLayout.addView(emptyText);
            return;
        }
        
        for (AppInfo app : filteredAppList) {
            addAppItem(app);
        }
    }
    
    /**
     * Builds one row: an icon, then a column with the label, the package name and an optional
     * system badge; tapping the row selects that app.
     */
    private void addAppItem(AppInfo app) {
        LinearLayout itemLayout = new LinearLayout(this);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout.setPadding(dp(15), dp(12), dp(15), dp(12));
        itemLayout.setBackground(createAppItemBackground());
        itemLayout.setGravity(Gravity.CENTER_VERTICAL);
        
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.setMargins(0, 0, 0, dp(2));
        itemLayout.setLayoutParams(itemParams);
        
        // 应用图标
        ImageView iconImg = new ImageView(this);
        iconImg.setImageDrawable(app.icon);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(48), dp(48));
        iconParams.setMargins(0, 0, dp(15), 0);
        iconImg.setLayoutParams(iconParams);
        itemLayout.addView(iconImg);
        
        // 应用信息
        LinearLayout infoLayout = new LinearLayout(this);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 gives the text column all the width left after the 48dp icon and
        // its margin.
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
            0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        infoLayout.setLayoutParams(infoParams);
        
        // 应用名称
        TextView nameText = new TextView(this);
        nameText.setText(app.appName);
        nameText.setTextSize(16);
        nameText.setTextColor(0xFFFFFFFF);
        nameText.setTypeface(null, android.graphics.Typeface.BOLD);
        infoLayout.addView(nameText);
        
        // 包名
        TextView packageText = new TextView(this);
        packageText.setText(app.packageName);
        packageText.setTextSize(12);
        packageText.setTextColor(0xFF888888);
        infoLayout.addView(packageText);
        
        // 系统应用标记
        if (app.isSystemApp) {
            // Badge shown only for system apps; its background is the text's orange at partial
            // alpha.
            TextView sysText = new TextView(this);
            sysText.setText("系统应用");
            sysText.setTextSize(10);
            sysText.setTextColor(0xFFFF9800);
            sysText.setPadding(dp(6), dp(2), dp(6), dp(2));
            GradientDrawable sysBG = new GradientDrawable();
            sysBG.setColor(0x30FF9800);
            sysBG.setCornerRadius(dp(4));
            sysText.setBackground(sysBG);
            LinearLayout.LayoutParams sysParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sysParams.setMargins(0, dp(4), 0, 0);
            sysText.setLayoutParams(sysParams);
            infoLayout.addView(sysText);
        }
        
        itemLayout.addView(infoLayout);
        
        // 点击事件
        itemLayout.setOnClickListener(v -> {
            // The lambda captures this row's AppInfo, so each row returns its own package.
            onAppSelected(app);
        });
        
        appListLayout.addView(itemLayout);
    }
    
    /**
     * Returns the chosen package and label under the keys "package_name" and "app_name", which the
     * caller reads from the result intent.
     */
    private void onAppSelected(AppInfo app) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("package_name", app.packageName);
        resultIntent.putExtra("app_name", app.appName);
        setResult(RESULT_OK, resultIntent);
        finish();
    }
    
    /**
     * Creates a fresh rounded, outlined drawable for each row.
     */
    private Drawable createAppItemBackground() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFF2C2C2C);
        bg.setCornerRadius(dp(6));
        bg.setStroke(dp(1), 0xFF404040);
        return bg;
    }
    
    /**
     * Converts dp to pixels with the display density, rounding to the nearest integer. Example: at
     * density 2.75, dp(15) = round(41.25) = 41.
     */
    private int dp(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return Math.round(dp * scale);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that is still open so it does not outlive the activity's window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
