/*
 * Builds a read-only screen, entirely in code without layout XML, that shows a table of which trap
 * or restraint items work on which units. onCreate assembles the whole view tree: a title, a
 * description, a horizontally scrollable table, a footnote and a close button, all stacked in one
 * vertical layout inside a vertical ScrollView. Each cell is made by createTableCell, and every
 * size goes through dp so spacing scales with screen density. The only interaction is the close
 * button, whose listener finishes the activity.
 */
package com.dalroza;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * All state lives in the views built during onCreate; the class keeps no fields, so a recreated
 * activity (for example after rotation) simply rebuilds the same table.
 */
public class TrapControlAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getActionBar can return null, for example under a theme without an action bar, so it is
        // checked before hide is called.
        if (getActionBar() != null) {
            getActionBar().hide();
        }

        // A ScrollView may hold only one direct child, so every section goes into mainLayout,
        // which is then added as that single child.
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.parseColor("#0C1A2A"));

        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(dp(16), dp(16), dp(16), dp(16));

        TextView titleText = new TextView(this);
        titleText.setText("工具陷阱控制能力表");
        titleText.setTextSize(24);
        titleText.setTextColor(Color.parseColor("#4CC9F0"));
        titleText.setGravity(Gravity.CENTER);
        titleText.setPadding(0, 0, 0, dp(20));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        titleText.setLayoutParams(titleParams);
        mainLayout.addView(titleText);

        TextView descriptionText = new TextView(this);
        descriptionText.setText("数据参考自 dododex.com/capabilities/affected-by\n表格首行为具有限制能力的道具陷阱\n套索:仅骑马时可使用的道具\nY异陷阱:种植Y异种植物结的果实陷阱");
        descriptionText.setTextSize(14);
        descriptionText.setTextColor(Color.parseColor("#CCCCCC"));
        descriptionText.setGravity(Gravity.START);
        descriptionText.setPadding(dp(8), dp(8), dp(8), dp(20));
        // The first argument is extra spacing in pixels, converted from dp, and the multiplier of
        // 1.0 leaves normal line height unchanged.
        descriptionText.setLineSpacing(dp(4), 1.0f);
        mainLayout.addView(descriptionText);

        // The table needs its own horizontal scroller because eight columns with a 60dp minimum
        // each need at least 480dp of width, which is more than many phone screens.
        HorizontalScrollView horizontalScroll = new HorizontalScrollView(this);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        scrollParams.bottomMargin = dp(20);
        horizontalScroll.setLayoutParams(scrollParams);

        TableLayout tableLayout = new TableLayout(this);
        // Stretching lets the columns share any extra width when the screen is wider than the
        // table's minimum; on narrower screens the HorizontalScrollView handles the overflow
        // instead.
        tableLayout.setStretchAllColumns(true);
        tableLayout.setBackgroundColor(Color.parseColor("#1A2D44"));

        // 表头设置
        TableRow headerRow = new TableRow(this);
        headerRow.setBackgroundColor(Color.parseColor("#2A3B4C"));
        
        // The order here must match the column order in rowData: index 0 is the unit name and
        // indexes 1 to 7 are the seven items, so a reordered header silently mislabels every
        // column.
        String[] headers = {"单位", "套索", "流星锤", "流星锁链", "Y异陷阱", "捕兽夹", "大捕兽夹", "创二网枪"};
        for (String header : headers) {
            TextView headerCell = createTableCell(header, true);
            // This replaces the transparent background that createTableCell gives every cell, so
            // header cells stand out from the darker header row behind them.
            headerCell.setBackgroundColor(Color.parseColor("#3A4B5C"));
            headerRow.addView(headerCell);
        }
        tableLayout.addView(headerRow);

        // Each row is one unit name followed by seven ✔ or ✘ marks, one per item in headers. Cells
        // are created from each row's own length, so a row with the wrong count just shows fewer
        // or extra cells rather than failing.
        String[][] rowData = {
            {"渡渡鸟", "✔", "✔", "✘", "✔", "✔", "✘", "✔"},
            {"庞马", "✔", "✔", "✘", "✔", "✔", "✔", "✔"},
            {"独角兽", "✔", "✔", "✘", "✔", "✔", "✔", "✔"},
            {"迅猛龙", "✔", "✔", "✘", "✔", "✔", "✔", "✔"},
            {"无齿翼龙", "✔", "✔", "✘", "✘", "✔", "✔", "✔"},
            {"古神翼龙", "✘", "✔", "✔", "✔", "✔", "✔", "✔"},
            {"脊颌翼龙", "✘", "✔", "✔", "✔", "✔", "✔", "✔"},
            {"虚空海豚", "✘", "✘", "✔", "✔", "✔", "✔", "✔"},
            {"蜘蛛", "✔", "✔", "✘", "✔", "✔", "✘", "✔"},
            {"秃鹫", "✘", "✔", "✔", "✔", "✔", "✘", "✔"},
            {"剑齿虎", "✔", "✔", "✘", "✘", "✔", "✔", "✔"},
            {"恐狼", "✔", "✔", "✘", "✘", "✔", "✔", "✔"},
            {"芬里尔", "✘", "✘", "✔", "✔", "✔", "✔", "✘"},
            {"大角鹿", "✔", "✔", "✘", "✘", "✔", "✔", "✔"},
            {"巨蝎", "✔", "✔", "✘", "✘", "✔", "✔", "✔"},
            {"渐新象", "✔", "✔", "✘", "✘", "✔", "✔", "✔"},
            {"劫掠者", "✘", "✔", "✘", "✔", "✔", "✔", "✔"},
            {"禽龙", "✘", "✔", "✘", "✔", "✔", "✔", "✔"},
            {"骇鸟", "✘", "✔", "✘", "✔", "✔", "✔", "✔"},
            {"似鸡龙", "✘", "✘", "✔", "✔", "✔", "✔", "✔"},
            {"吸血蝠", "✘", "✔", "✔", "✔", "✘", "✔", "✔"},
            {"狮鹫", "✘", "✘", "✔", "✔", "✔", "✔", "✔"},
            {"影鬃", "✘", "✘", "✔", "✔", "✔", "✔", "✔"},
            {"重爪龙", "✘", "✘", "✔", "✔", "✔", "✔", "✔"},
            {"伤齿龙", "✔", "✔", "✘", "✘", "✔", "✘", "✔"},
            {"双坚颌龙", "✔", "✔", "✘", "✘", "✔", "✘", "✔"},
            {"肿头龙", "✔", "✔", "✘", "✘", "✔", "✘", "✔"},
            {"魔鬼蛙", "✔", "✔", "✘", "✘", "✔", "✘", "✔"},
            {"阿根廷巨鹰", "✔", "✘", "✔", "✘", "✘", "✔", "✔"},
            {"发光虫", "✘", "✔", "✘", "✔", "✔", "✘", "✔"},
            {"古巨蜥", "✘", "✔", "✘", "✔", "✔", "✘", "✔"},
            {"壶虫", "✘", "✔", "✘", "✔", "✔", "✘", "✔"},
            {"诺格林", "✘", "✔", "✘", "✔", "✔", "✘", "✔"},
            {"水獭", "✘", "✔", "✘", "✔", "✔", "✘", "✔"},
            {"灯泡犬", "✘", "✔", "✘", "✔", "✔", "✘", "✔"},
            {"耀尾兽", "✘", "✔", "✘", "✔", "✔", "✘", "✔"},
            {"闪角兽", "✘", "✔", "✘", "✔", "✔", "✘", "✔"},
            {"鬣齿兽", "✘", "✔", "✘", "✔", "✔", "✘", "✔"},
            {"鱼鸟", "✘", "✔", "✘", "✔", "✔", "✘", "✔"},
            {"副栉龙", "✘", "✔", "✘", "✔", "✘", "✔", "✔"},
            {"猿狐", "✘", "✔", "✘", "✔", "✘", "✔", "✔"},
            {"袋狮", "✔", "✘", "✘", "✘", "✔", "✔", "✔"},
            {"刺面龙", "✘", "✘", "✔", "✔", "✘", "✔", "✔"},
            {"披毛犀", "✘", "✘", "✔", "✔", "✘", "✔", "✔"},
            {"斑龙", "✘", "✘", "✔", "✔", "✘", "✔", "✔"},
            {"玛纳加尔姆", "✘", "✘", "✔", "✔", "✘", "✔", "✔"},
            {"镰刀龙", "✘", "✘", "✔", "✔", "✘", "✔", "✔"},
            {"雪鸮", "✘", "✘", "✔", "✔", "✘", "✔", "✔"},
            {"猪鳄", "✘", "✘", "✔", "✘", "✔", "✔", "✔"},
            {"恐爪龙", "✘", "✔", "✘", "✔", "✔", "✔", "✔"},
            {"毒蜥", "✘", "✘", "✘", "✔", "✔", "✔", "✔"},
            {"伪齿鸟", "✔", "✔", "✘", "✘", "✘", "✘", "✔"},
            {"双型齿翼龙", "✔", "✔", "✘", "✘", "✘", "✘", "✔"},
            {"始祖鸟", "✔", "✔", "✘", "✘", "✘", "✘", "✔"},
            {"沙蛾", "✔", "✔", "✘", "✘", "✘", "✘", "✔"},
            {"窃蛋龙", "✔", "✔", "✘", "✘", "✘", "✘", "✔"},
            {"绵羊", "✔", "✔", "✘", "✘", "✘", "✘", "✔"},
            {"泰坦巨蟒", "✔", "✘", "✘", "✘", "✔", "✘", "✔"},
            {"跳鼠", "✘", "✔", "✘", "✔", "✘", "✘", "✔"},
            {"凶齿豨", "✘", "✔", "✘", "✘", "✔", "✘", "✔"},
            {"双脊龙", "✘", "✔", "✘", "✘", "✔", "✘", "✔"},
            {"蜣螂", "✘", "✔", "✘", "✘", "✔", "✘", "✔"},
            {"菲尤尔峡鹰", "✘", "✔", "✘", "✔", "✔", "✘", "✘"},
            {"大眼翼龙", "✘", "✔", "✘", "✔", "✔", "✘", "✘"},
            {"巨河狸", "✘", "✔", "✘", "✘", "✘", "✔", "✔"},
            {"执行者", "✘", "✔", "✘", "✘", "✘", "✔", "✔"},
            {"水晶飞龙", "✘", "✘", "✔", "✘", "✘", "✔", "✔"},
            {"恐狒", "✘", "✘", "✔", "✘", "✘", "✔", "✔"},
            {"三角龙", "✘", "✘", "✔", "✘", "✘", "✔", "✔"},
            {"兽头兽", "✘", "✘", "✔", "✘", "✘", "✔", "✔"},
            {"剑龙", "✘", "✘", "✔", "✘", "✘", "✔", "✔"},
            {"厚鼻龙", "✘", "✘", "✔", "✘", "✘", "✔", "✔"},
            {"嘎查", "✘", "✘", "✔", "✘", "✘", "✔", "✔"},
            {"大地懒", "✘", "✘", "✔", "✘", "✘", "✔", "✔"},
            {"巨犀", "✘", "✘", "✔", "✘", "✘", "✔", "✔"},
            {"巨蟹怪", "✘", "✘", "✔", "✘", "✘", "✔", "✔"},
            {"棘背龙", "✘", "✘", "✔", "✘", "✘", "✔", "✘"},
            {"熔喉龙", "✘", "✘", "✔", "✘", "✘", "✔", "✘"},
            {"阿马加龙", "✘", "✘", "✔", "✘", "✘", "✔", "✘"},
            {"安氏兽", "✘", "✘", "✔", "✘", "✘", "✔", "✘"},
            {"牛龙", "✘", "✘", "✔", "✘", "✘", "✔", "✔"},
            {"猛犸象", "✘", "✘", "✔", "✘", "✘", "✔", "✔"},
            {"砂犷兽", "✘", "✘", "✔", "✘", "✘", "✔", "✔"},
            {"羽暴龙", "✘", "✘", "✔", "✘", "✘", "✔", "✔"},
            {"肯氏龙", "✘", "✘", "✔", "✘", "✘", "✔", "✔"},
            {"鸭嘴飞鼠", "✘", "✘", "✔", "✘", "✘", "✔", "✔"},
            {"霸王龙", "✘", "✘", "✔", "✘", "✘", "✔", "✘"},
            {"风神翼龙", "✘", "✘", "✔", "✘", "✘", "✔", "✔"},
            {"莱尼虫", "✘", "✘", "✔", "✘", "✘", "✔", "✔"},
            {"驼峰兽", "✘", "✘", "✔", "✘", "✘", "✔", "✔"},
            {"螳螂", "✘", "✘", "✘", "✔", "✔", "✘", "✔"},
            {"古马陆", "✔", "✘", "✘", "✘", "✘", "✘", "✔"},
            {"棘蜥", "✔", "✘", "✘", "✘", "✘", "✘", "✔"},
            {"中猴", "✘", "✔", "✘", "✘", "✘", "✘", "✔"},
            {"小盗龙", "✘", "✔", "✘", "✘", "✘", "✘", "✔"},
            {"水龙兽", "✘", "✔", "✘", "✘", "✘", "✘", "✔"},
            {"玛瑙螺", "✘", "✔", "✘", "✘", "✘", "✘", "✔"},
            {"盗首螈", "✘", "✔", "✘", "✘", "✘", "✘", "✔"},
            {"美颌龙", "✘", "✔", "✘", "✘", "✔", "✘", "✔"},
            {"企鹅", "✘", "✔", "✘", "✘", "✘", "✘", "✔"},
            {"麝足兽", "✘", "✔", "✘", "✘", "✘", "✘", "✔"},
            {"梁龙", "✘", "✘", "✔", "✘", "✘", "✘", "✘"},
            {"飞龙", "✘", "✘", "✔", "✘", "✘", "✘", "✘"},
            {"凤凰", "✘", "✘", "✘", "✘", "✔", "✘", "✔"},
            {"虚空飞龙", "✘", "✘", "✔", "✘", "✘", "✘", "✔"},
            {"南方巨兽龙", "✘", "✘", "✘", "✘", "✘", "✔", "✘"},
            {"鲨齿龙", "✘", "✘", "✘", "✘", "✘", "✔", "✘"},
            {"岛龟", "✘", "✘", "✘", "✘", "✘", "✔", "✘"},
            {"巨猿", "✘", "✘", "✘", "✘", "✘", "✔", "✔"},
            {"帝鳄", "✘", "✘", "✘", "✘", "✘", "✔", "✔"},
            {"异特龙", "✘", "✘", "✘", "✘", "✘", "✔", "✔"},
            {"异齿龙", "✘", "✘", "✘", "✘", "✘", "✔", "✔"},
            {"恐熊", "✘", "✘", "✔", "✘", "✘", "✘", "✔"},
            {"星尾兽", "✘", "✘", "✘", "✘", "✘", "✔", "✔"},
            {"死神", "✘", "✘", "✘", "✘", "✘", "✔", "✘"},
            {"跨步者", "✘", "✘", "✘", "✘", "✘", "✔", "✘"},
            {"气囊虫", "✘", "✘", "✘", "✘", "✘", "✔", "✔"},
            {"甲龙", "✘", "✘", "✘", "✘", "✘", "✔", "✔"},
            {"血蛛", "✘", "✘", "✘", "✘", "✘", "✔", "✔"},
            {"袋鼠", "✘", "✘", "✔", "✘", "✘", "✔", "✔"},
            {"雪人", "✘", "✘", "✘", "✘", "✘", "✔", "✔"},
            {"菊石", "✘", "✘", "✘", "✘", "✘", "✘", "✔"},
            {"安康鱼", "✘", "✘", "✘", "✘", "✘", "✘", "✔"},
            {"水母", "✘", "✘", "✘", "✘", "✘", "✘", "✔"},
            {"邓氏鱼", "✘", "✘", "✘", "✘", "✘", "✘", "✔"},
            {"电鳗", "✘", "✘", "✘", "✘", "✘", "✘", "✔"},
            {"轻羽鸟", "✘", "✘", "✘", "✘", "✘", "✘", "✔"},
{"巨型蜜蜂", "✘", "✘", "✘", "✘", "✘", "✘", "✔"},
    {"滑齿龙", "✘", "✘", "✘", "✘", "✘", "✘", "✔"},
    {"七鳃鳗", "✘", "✘", "✘", "✘", "✘", "✘", "✔"},
    {"水蛭", "✘", "✘", "✘", "✘", "✘", "✘", "✔"},
    {"巨齿鲨", "✘", "✘", "✘", "✘", "✘", "✘", "✔"},
    {"巨脉蜻蜓", "✘", "✘", "✘", "✘", "✘", "✘", "✔"},
    {"爪蝠", "✘", "✘", "✘", "✘", "✘", "✘", "✔"},
    {"蛇颈龙", "✘", "✘", "✘", "✘", "✘", "✘", "✔"},
    {"岩龙", "✘", "✘", "✘", "✘", "✘", "✘", "✔"},
    {"翻滚鼠", "✘", "✘", "✘", "✘", "✘", "✘", "✔"},
    {"无人机", "✘", "✘", "✘", "✘", "✘", "✘", "✔"},
    {"追寻者", "✘", "✘", "✘", "✘", "✘", "✘", "✔"},
    {"巨型兵蚁", "✘", "✘", "✘", "✘", "✘", "✘", "✔"},
    {"三叶虫", "✘", "✘", "✘", "✘", "✘", "✘", "✔"}
        };

        for (String[] rowData2 : rowData) {
            TableRow dataRow = new TableRow(this);
            
            // The child count includes the header row, so the first data row is added when the
            // count is 1 and gets #1A2D44, the second when it is 2 and gets #223344, and so on.
            // This gives alternating stripes, with odd rows matching the table's own background.
            if (tableLayout.getChildCount() % 2 == 0) {
                dataRow.setBackgroundColor(Color.parseColor("#223344"));
            } else {
                dataRow.setBackgroundColor(Color.parseColor("#1A2D44"));
            }

            for (int j = 0; j < rowData2.length; j++) {
                TextView dataCell = createTableCell(rowData2[j], false);
                // Column 0 holds the unit name and keeps the default grey. Only an exact ✔ or ✘ is
                // recolored green or red; any other text keeps the default color.
                if (j > 0) {
                    if ("✔".equals(rowData2[j])) {
                        dataCell.setTextColor(Color.parseColor("#4CAF50"));
                    } else if ("✘".equals(rowData2[j])) {
                        dataCell.setTextColor(Color.parseColor("#F44336"));
                    }
                }
                dataRow.addView(dataCell);
            }
            tableLayout.addView(dataRow);
        }

        // The table is the HorizontalScrollView's single child, and the scroller, not the table,
        // is what is placed in the vertical layout.
        horizontalScroll.addView(tableLayout);
        mainLayout.addView(horizontalScroll);

        TextView footnoteText = new TextView(this);
        // The footnote says that units missing from the table are affected by none of the items,
        // so a missing row means every item fails on that unit.
        footnoteText.setText("提示：使用Ctrl+F搜索功能快速定位查阅，未列出的单位表示所有道具陷阱都无效。\n数据来源：dododex.com/capabilities/affected-by");
        footnoteText.setTextSize(12);
        footnoteText.setTextColor(Color.parseColor("#888888"));
        footnoteText.setGravity(Gravity.START);
        footnoteText.setPadding(dp(8), dp(16), dp(8), dp(8));
        footnoteText.setLineSpacing(dp(2), 1.0f);
        mainLayout.addView(footnoteText);

        Button closeButton = new Button(this);
        closeButton.setText("返回主页");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setBackgroundColor(Color.parseColor("#2A3B4C"));
        // Clicking finishes this activity, which returns to whichever screen started it.
        closeButton.setOnClickListener(new FinishOnClickListener());
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dp(48)
        );
        buttonParams.topMargin = dp(20);
        closeButton.setLayoutParams(buttonParams);
        mainLayout.addView(closeButton);

        scrollView.addView(mainLayout);
        // The whole tree is built before setContentView, so the screen is set once with its final
        // content.
        setContentView(scrollView);
    }

    /**
     * Gives header and data cells shared padding, centering and minimum width; header cells get
     * larger white text, and data cells smaller grey text that the caller may recolor. The
     * background starts transparent so the row's stripe color shows through.
     */
    private TextView createTableCell(String text, boolean isHeader) {
        TextView cell = new TextView(this);
        cell.setText(text);
        cell.setTextSize(isHeader ? 14 : 12);
        cell.setTextColor(isHeader ? Color.WHITE : Color.parseColor("#CCCCCC"));
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(dp(4), dp(8), dp(4), dp(8));
        // This 60dp minimum sets the table's base width and is why the table can need horizontal
        // scrolling.
        cell.setMinWidth(dp(60));
        cell.setBackgroundColor(Color.TRANSPARENT);
        return cell;
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and rounding to the nearest int.
     * For example, at density 2.625, dp(16) is 42.0, giving 42 pixels, and dp(60) is 157.5, which
     * rounds up to 158.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Android creates activities through a public no-argument constructor, so this must stay
     * public and take no arguments.
     */
    public TrapControlAct() {}

    /**
     * A non-static inner class, so finish() is called on the enclosing activity instance that owns
     * the button.
     */
    class FinishOnClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(android.view.View v) {
            finish();
        }
    }
}
