/*
 * Activity showing a searchable table of creatures and which of seven capture tools work on each,
 * read from the trap_control SQLite table. onCreate builds the whole view tree in code: a search
 * bar above a table wrapped in vertical and horizontal scrolling. It then posts an initial refresh
 * with empty text. Each text change in the search field calls refreshTable, which clears every row
 * below the header, runs a LIKE query on name and rebuilds one row per record. The header row at
 * child index 0 is the only table content kept across refreshes.
 */
package com.dalroza;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class TrapControlTab extends Activity {
    /**
     * Child 0 is always the header row; refreshTable relies on this when it clears data rows and
     * when it places its error row.
     */
    private TableLayout tableLayout;
    /**
     * Stays null if the constructor at 268 throws; refreshTable then fails on its first call and
     * the catch block shows an error row instead of data.
     */
    private DatabaseHelper dbHelper;
    private EditText searchEditText;
    private LinearLayout tableContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 创建主布局
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(Color.parseColor("#0C1A2A"));
        mainLayout.setPadding(dp(16), dp(16), dp(16), dp(16));

        // 创建搜索布局
        LinearLayout searchLayout = new LinearLayout(this);
        searchLayout.setOrientation(LinearLayout.HORIZONTAL);
        searchLayout.setGravity(Gravity.CENTER_VERTICAL);
        searchLayout.setPadding(dp(8), dp(8), dp(8), dp(12));
        searchLayout.setBackgroundColor(Color.parseColor("#1A2D44"));

        TextView searchLabel = new TextView(this);
        searchLabel.setText("搜索生物: ");
        searchLabel.setTextSize(16);
        searchLabel.setTextColor(Color.WHITE);
        searchLabel.setPadding(0, 0, dp(8), 0);

        searchEditText = new EditText(this);
        searchEditText.setHint("输入生物名称搜索...");
        searchEditText.setTextColor(Color.BLACK);
        searchEditText.setHintTextColor(Color.GRAY);
        searchEditText.setBackgroundColor(Color.WHITE);
        // Width 0 with weight 1 lets the field take all the width left after the label.
        LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(
            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        searchEditText.setLayoutParams(searchParams);
        searchEditText.setPadding(dp(8), dp(8), dp(8), dp(8));

        // 添加文本变化监听器
        searchEditText.addTextChangedListener(new SearchTextWatcher());

        searchLayout.addView(searchLabel);
        searchLayout.addView(searchEditText);
        mainLayout.addView(searchLayout);

        // 创建表格容器
        tableContainer = new LinearLayout(this);
        tableContainer.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 gives the table container all the vertical space below the search
        // bar.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        tableContainer.setLayoutParams(containerParams);
        mainLayout.addView(tableContainer);

        // 初始化数据库
        try {
            // The database is opened and closed once here only so a failure shows up in the log
            // early; the helper is kept for every later query.
            dbHelper = new DatabaseHelper(this);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // 测试数据库连接
            Log.d("TrapControlTab", "数据库连接成功");
            db.close();
        } catch (Exception e) {
            Log.e("TrapControlTab", "数据库初始化失败: " + e.getMessage());
        }

        // 创建表格布局
        tableLayout = new TableLayout(this);
        tableLayout.setStretchAllColumns(true);
        tableLayout.setBackgroundColor(Color.parseColor("#1A2D44"));

        // 创建表头
        TableRow headerRow = new TableRow(this);
        headerRow.setBackgroundColor(Color.parseColor("#3A4B5C"));

        // Eight headers: the name column, then the seven tools in the same order as trapColumns in
        // refreshTable. The span of 8 on message rows also depends on this count.
        String[] headers = {"单位", "套索", "流星锤", "流星锁链", "Y异陷阱", "捕兽夹", "大捕兽夹", "创二网枪"};
        for (String header : headers) {
            TextView tv = createTableCell(header, true);
            headerRow.addView(tv);
        }

        tableLayout.addView(headerRow);

        // 创建滚动容器
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
        // The horizontal scroller wraps the vertical one, so a wide table scrolls sideways and a
        // long one scrolls down.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(tableLayout);
        horizontalScrollView.addView(scrollView);
        tableContainer.addView(horizontalScrollView);

        // 初始加载数据
        searchEditText.post(new InitialRefreshRunnable());

        setContentView(mainLayout);
    }

    class InitialRefreshRunnable implements Runnable {
        public void run() {
            refreshTable("");
        }
    }

    // 搜索框文本变化时刷新表格
    class SearchTextWatcher implements TextWatcher {
        public void afterTextChanged(Editable s) {}

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        /**
         * Every change re-queries the database, one full refresh per typed or deleted character.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            refreshTable(s.toString());
        }
    }

    /**
     * Rebuilds all data rows for the given filter. An empty string lists every record, and any
     * other text adds a bound LIKE argument wrapped in %, e.g. "rex" becomes "%rex%". Inside the
     * search text, % and _ keep their LIKE wildcard meaning.
     */
    private void refreshTable(String searchText) {
        try {
            // 移除所有数据行（保留表头）
            int childCount = tableLayout.getChildCount();
            // Removing from index 1 keeps the header; with only the header present nothing is
            // removed.
            if (childCount > 1) {
                tableLayout.removeViews(1, childCount - 1);
            }

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String selection = null;
            String[] selectionArgs = null;

            // 构建查询条件
            if (!searchText.isEmpty()) {
                selection = "name" + " LIKE ?";
                selectionArgs = new String[]{"%" + searchText + "%"};
            }

            // 手动构建 SQL 查询
            String sql = "SELECT * FROM " + "trap_control";
            if (selection != null) {
                sql += " WHERE " + selection;
            }
            sql += " ORDER BY " + "name";

            Log.d("TrapControlTab", "执行查询: " + sql);
            if (selectionArgs != null) {
                Log.d("TrapControlTab", "查询参数: " + selectionArgs[0]);
            }

            // 使用 rawQuery 执行查询
            Cursor cursor = db.rawQuery(sql, selectionArgs);

            // Returning here leaves only the header visible, with no message row.
            if (cursor == null) {
                Log.e("TrapControlTab", "游标为空，查询失败");
                return;
            }

            Log.d("TrapControlTab", "查询到 " + cursor.getCount() + " 条记录");

            int rowCount = 0;
            // 添加数据行
            while (cursor.moveToNext()) {
                TableRow row = new TableRow(this);

                // 交替行颜色
                if (rowCount % 2 == 0) {
                    row.setBackgroundColor(Color.parseColor("#223344"));
                } else {
                    row.setBackgroundColor(Color.parseColor("#1A2D44"));
                }

                // 单位名称
                String columnName = "name";
                int nameIndex = cursor.getColumnIndex(columnName);
                if (nameIndex != -1) {
                    String name = cursor.getString(nameIndex);
                    TextView nameView = createTableCell(name, false);
                    row.addView(nameView);
                } else {
                    Log.e("TrapControlTab", "找不到列: " + columnName);
                    // A record is dropped without incrementing rowCount; if the name column were
                    // absent, every record would be skipped and the not-found row could appear
                    // despite matches.
                    continue; // 跳过这一行
                }

                // 添加陷阱图标
                String[] trapColumns = {
                    "lasso",
                    "bola",
                    "chainbola",
                    "yplant",
                    "snare",
                    "largesnare",
                    "net"
                };

                for (String trapColumn : trapColumns) {
                    int columnIndex = cursor.getColumnIndex(trapColumn);
                    // A missing column is treated as 0, and only a stored value of exactly 1 shows
                    // a tick, so 0, 2 or any other number shows a red cross.
                    int hasTrap = 0;

                    if (columnIndex != -1) {
                        hasTrap = cursor.getInt(columnIndex);
                    } else {
                        Log.w("TrapControlTab", "找不到列: " + trapColumn);
                    }

                    String symbol = hasTrap == 1 ? "✔" : "✘";
                    int color = hasTrap == 1 ? Color.parseColor("#4CAF50") : Color.parseColor("#F44336");

                    TextView trapView = createTableCell(symbol, false);
                    trapView.setTextColor(color);
                    row.addView(trapView);
                }

                tableLayout.addView(row);
                rowCount++;
            }

            cursor.close();
            db.close();

            // 如果没有找到匹配项，显示提示
            if (rowCount == 0 && !searchText.isEmpty()) {
                TableRow row = new TableRow(this);
                TextView tv = createTableCell("未找到匹配的生物: " + searchText, false);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.parseColor("#FF9800"));
                tv.setPadding(0, dp(20), 0, dp(20));

                TableRow.LayoutParams params = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
                // Spanning all eight columns lets the message stretch across the full header
                // width.
                params.span = 8; // 跨所有列
                tv.setLayoutParams(params);
                row.addView(tv);
                tableLayout.addView(row);
            }

            Log.d("TrapControlTab", "表格刷新完成，添加了 " + rowCount + " 行");

        } catch (Exception e) {
            Log.e("TrapControlTab", "刷新表格时出错: " + e.getMessage(), e);

            // 显示错误信息
            TableRow row = new TableRow(this);
            TextView tv = createTableCell("加载数据出错: " + e.getMessage(), false);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#FF0000"));
            tv.setPadding(0, dp(20), 0, dp(20));

            TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT);
            params.span = 8;
            tv.setLayoutParams(params);
            row.addView(tv);
            // The error row goes directly under the header, or is appended when only the header
            // exists; any rows added before the failure stay below it.
            if (tableLayout.getChildCount() <= 1) {
                tableLayout.addView(row);
            } else {
                tableLayout.addView(row, 1);
            }
        }
    }

    /**
     * Headers use 14sp white text and body cells 12sp grey; the 70dp minimum width keeps narrow
     * tick columns readable.
     */
    private TextView createTableCell(String text, boolean isHeader) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(isHeader ? 14 : 12);
        textView.setTextColor(isHeader ? Color.WHITE : Color.parseColor("#CCCCCC"));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(4), dp(8), dp(4), dp(8));
        textView.setMinWidth(dp(70));
        return textView;
    }

    /**
     * Converts dp to pixels using the screen density, e.g. 16 at density 1.5 gives 24 and at 2.0
     * gives 32.
     */
    private int dp(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return Math.round(dp * scale);
    }
}
