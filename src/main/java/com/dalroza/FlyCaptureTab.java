/*
 * Activity that builds its whole screen in code: a search box above a table that lists each
 * creature by name with a ✔ or ✘ mark for each of ten capture columns. Every text change in the
 * search box calls refreshTable. refreshTable removes all rows below the header, queries the
 * fly_capture table through DatabaseHelper with a LIKE filter, and adds one row per result, or a
 * single message row when a non-empty search finds nothing. The header labels and the column list
 * in refreshTable must stay in the same order, because cells are placed by position.
 */
package com.dalroza;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class FlyCaptureTab extends Activity
{
	/**
	 * tableLayout keeps the header as child 0 for the activity's whole life, and refreshTable
	 * replaces only the children after it.
	 */
	private TableLayout tableLayout;
	private EditText searchEditText;
	private DatabaseHelper dbHelper;
	private LinearLayout tableContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 创建主布局
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(Color.parseColor("#0C1A2A"));
		mainLayout.setPadding(dp(16), dp(16), dp(16), dp(16));

		// 创建搜索区域
		LinearLayout searchLayout = new LinearLayout(this);
		searchLayout.setOrientation(LinearLayout.HORIZONTAL);
		searchLayout.setGravity(Gravity.CENTER_VERTICAL);
		searchLayout.setPadding(dp(8), dp(8), dp(8), dp(12));
		searchLayout.setBackgroundColor(Color.parseColor("#1A2D44"));

		//创建搜索标签
		TextView searchLabel = new TextView(this);
		searchLabel.setText("搜索生物: ");
		searchLabel.setTextSize(16);
		searchLabel.setTextColor(Color.WHITE);
		searchLabel.setPadding(0, 0, dp(8), 0);

		//创建搜索输入框
		searchEditText = new EditText(this);
		searchEditText.setHint("输入生物名称搜索...");
		searchEditText.setTextColor(Color.BLACK);
		searchEditText.setHintTextColor(Color.GRAY);
		searchEditText.setBackgroundColor(Color.WHITE);
		// A width of 0 with weight 1 makes the input take all the width left over after the label.
		LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(
			0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		searchEditText.setLayoutParams(searchParams);
		searchEditText.setPadding(dp(8), dp(8), dp(8), dp(8));
		searchEditText.addTextChangedListener(new SearchTextWatcher());

		searchLayout.addView(searchLabel);
		searchLayout.addView(searchEditText);
		mainLayout.addView(searchLayout);

		// 创建表格容器
		tableContainer = new LinearLayout(this);
		tableContainer.setOrientation(LinearLayout.VERTICAL);
		// A height of 0 with weight 1 lets the table area take all the vertical space below the
		// search bar.
		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
		tableContainer.setLayoutParams(containerParams);
		mainLayout.addView(tableContainer);


		//初始化数据库
		dbHelper = new DatabaseHelper(this);

		//创建表格
		tableLayout = new TableLayout(this);
		tableLayout.setStretchAllColumns(true);
		tableLayout.setBackgroundColor(Color.parseColor("#1A2D44"));

		// 表头
		TableRow headerRow = new TableRow(this);
		headerRow.setBackgroundColor(Color.parseColor("#3A4B5C"));

		// There are eleven labels: the first heads the name column, and the other ten line up, in
		// the same order, with the ten columns read in refreshTable.
		String[] headers = {"单位", "无齿翼龙", "脊颌翼龙", "古神翼龙", "狮鹫", "吸血蝠", "巨鹰",
							   "水晶飞龙", "飞龙", "风神翼龙", "莱尼虫"};
		for (int i = 0; i < headers.length; i++)
		{
			TextView cell = createTableCell(headers[i], true);
			headerRow.addView(cell);
		}
		tableLayout.addView(headerRow);

		// 创建滚动视图
		HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
		ScrollView verticalScrollView = new ScrollView(this);
		// The vertical ScrollView sits inside the HorizontalScrollView, so a table that is both
		// wide and long scrolls both ways; each scroll view holds a single child.
		verticalScrollView.addView(tableLayout);
		horizontalScrollView.addView(verticalScrollView);
		tableContainer.addView(horizontalScrollView);

		//初始化表格数据（显示全部）
		refreshTable("");

		setContentView(mainLayout);
	}

	private class SearchTextWatcher implements TextWatcher
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// This runs on every change, so each typed or deleted character runs a fresh query and
			// rebuilds the rows.
			refreshTable(s.toString());
		}

		@Override
		public void afterTextChanged(Editable s) {}
	}

	private void refreshTable(String searchText)
	{
		//清除旧行
		int childCount = tableLayout.getChildCount();
		// Only child 0, the header, is kept; data rows and any earlier message row are removed, so
		// rows never pile up across searches.
		if (childCount > 1)
		{
			tableLayout.removeViews(1, childCount - 1);
		}

		//查询数据库
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String query;
		String[] selectionArgs = null;

		if (searchText.isEmpty())
		{
			// Builds SELECT * FROM fly_capture ORDER BY name, which lists every row sorted by
			// name.
			query = new StringBuffer().append(new StringBuffer().append(new StringBuffer().append("SELECT * FROM ").append("fly_capture").toString()).append(" ORDER BY ").toString()).append("name").toString();
		}
		else
		{
			query = new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append("SELECT * FROM ").append("fly_capture").toString()).append(" WHERE ").toString()).append("name").toString()).append(" LIKE ? ORDER BY ").toString()).append("name").toString();
			// The search text is bound as a parameter, not spliced into the SQL. For example, a
			// search for 龙 becomes %龙% and matches any name containing it. A typed % or _ still
			// acts as a LIKE wildcard.
			selectionArgs = new String[]{
				new StringBuffer().append(new StringBuffer().append("%").append(searchText).toString()).append("%").toString()
			};
		}

		Cursor cursor = db.rawQuery(query, selectionArgs);

		int rowCount = 0;
		while (cursor.moveToNext())
		{
			TableRow row = new TableRow(this);
			// Row shades alternate by count: row 0 gets #223344, row 1 gets #1A2D44, and so on.
			row.setBackgroundColor(Color.parseColor(rowCount % 2 == 0 ?
														"#223344" : "#1A2D44"));

			// 生物名称
			String name = cursor.getString(cursor.getColumnIndex("name"));
			TextView nameCell = createTableCell(name, false);
			row.addView(nameCell);

			// 生物是否可捕获
			int[] columnIndexes = {
				cursor.getColumnIndex("ptera"), cursor.getColumnIndex("tapy"),
				cursor.getColumnIndex("tape"), cursor.getColumnIndex("griffin"),
				cursor.getColumnIndex("bat"), cursor.getColumnIndex("eagle"),
				cursor.getColumnIndex("crystal"), cursor.getColumnIndex("wyvern"),
				cursor.getColumnIndex("quetzal"), cursor.getColumnIndex("leeds")
			};

			for (int i = 0; i < columnIndexes.length; i++)
			{
				// Only a stored 1 shows a green ✔; any other value shows a red ✘.
				int captureValue = cursor.getInt(columnIndexes[i]);
				TextView captureCell = createTableCell(captureValue == 1 ? "✔" : "✘", false);
				captureCell.setTextColor(Color.parseColor(captureValue == 1 ? "#4CAF50" : "#F44336"));
				row.addView(captureCell);
			}

			tableLayout.addView(row);
			rowCount++;
		}

		cursor.close();
		// Because the database is closed here, each refresh obtains it again through
		// getReadableDatabase.
		db.close();

		// An empty search that finds nothing leaves only the header, since the message row appears
		// only for a non-empty search.
		if (rowCount == 0 && !searchText.isEmpty())
		{
			TableRow noResultRow = new TableRow(this);
			TextView noResultCell = createTableCell(
				new StringBuffer().append("未找到匹配的生物: ").append(searchText).toString(), false);
			noResultCell.setGravity(Gravity.CENTER);
			noResultCell.setTextColor(Color.parseColor("#FF9800"));
			noResultCell.setPadding(0, dp(20), 0, dp(20));

			TableRow.LayoutParams params = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
			// A span of 11 matches the header's column count, so the message stretches across the
			// whole table.
			params.span = 11;
			noResultCell.setLayoutParams(params);

			noResultRow.addView(noResultCell);
			tableLayout.addView(noResultRow);
		}
	}

	private TextView createTableCell(String text, boolean isHeader)
	{
		TextView cell = new TextView(this);
		cell.setText(text);
		cell.setTextSize(isHeader ? 14 : 12);
		cell.setTextColor(isHeader ? Color.WHITE : Color.parseColor("#CCCCCC"));
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(dp(4), dp(8), dp(4), dp(8));
		// Eleven columns of at least 70 dp come to 770 dp, wider than a typical phone screen,
		// which is why the table sits inside a horizontal scroll view.
		cell.setMinWidth(dp(70));
		return cell;
	}

	private int dp(int dp)
	{
		float density = getResources().getDisplayMetrics().density;
		// Converts dp to pixels: at density 2.0, dp(16) gives 32 px, and at density 1.5, dp(70)
		// gives 105 px.
		return Math.round(dp * density);
	}
}
