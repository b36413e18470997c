/*
 * Shows a dark menu page with a title and three stacked buttons, each opening another activity
 * that is looked up by class name when clicked. onCreate builds the views with createMenuButton
 * and createSpace, sizing padding and gaps through dp so they scale with screen density. It
 * attaches one listener class per button. Before setting the content view, it creates a
 * DatabaseHelper, requests a readable database and closes the helper again.
 */
package com.dalroza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GrabControlAct extends Activity {

    /**
     * Wrap-content sizing makes each button as wide as its label plus 40 dp of padding on each
     * side; the container's centre gravity lines them up.
     */
    private Button createMenuButton(String text) {
        Button button = new Button(this);
        button.setText(text);
        button.setTextSize(18);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.parseColor("#2A3B4C"));
        button.setPadding(dp(40), dp(15), dp(40), dp(15));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        button.setLayoutParams(lp);
        return button;
    }

    /**
     * height is in pixels; the callers pass dp(15), so the gaps scale with density.
     */
    private View createSpace(int height) {
        View view = new View(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            height
        );
        view.setLayoutParams(lp);
        return view;
    }

    class OpenFlyCaptureListener implements View.OnClickListener {
        private final GrabControlAct activity;

        OpenFlyCaptureListener() {
            // Holds the enclosing activity instance, which both builds the Intent and starts the
            // target.
            this.activity = GrabControlAct.this;
        }

        public void onClick(View v) {
            try {
                // The target is resolved by name at click time. If that class is absent, the
                // checked ClassNotFoundException is rethrown as NoClassDefFoundError, an Error
                // that propagates out of onClick uncaught.
                Class<?> targetClass = Class.forName("com.dalroza.FlyCaptureTab");
                Intent intent = new Intent(this.activity, targetClass);
                this.activity.startActivity(intent);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
    }

    class OpenTrapControlListener implements View.OnClickListener {
        private final GrabControlAct activity;

        OpenTrapControlListener() {
            this.activity = GrabControlAct.this;
        }

        public void onClick(View v) {
            try {
                Class<?> targetClass = Class.forName("com.dalroza.TrapControlTab");
                Intent intent = new Intent(this.activity, targetClass);
                this.activity.startActivity(intent);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
    }

    class OpenLandCaptureListener implements View.OnClickListener {
        private final GrabControlAct activity;

        OpenLandCaptureListener() {
            this.activity = GrabControlAct.this;
        }

        public void onClick(View v) {
            try {
                Class<?> targetClass = Class.forName("com.dalroza.LandCaptureTab");
                Intent intent = new Intent(this.activity, targetClass);
                this.activity.startActivity(intent);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
    }

    /**
     * Multiplies the count by the display density and rounds to the nearest pixel: at density
     * 2.625, dp(15) is 15 × 2.625 = 39.375, which rounds to 39.
     */
    private int dp(int px) {
        return Math.round(this.getResources().getDisplayMetrics().density * (float) px);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(Color.parseColor("#0C1A2A"));
        mainLayout.setPadding(dp(16), dp(16), dp(16), dp(16));

        TextView title = new TextView(this);
        title.setText("方舟单位抓取控制能力表");
        title.setTextSize(24);
        title.setTextColor(Color.parseColor("#4CC9F0")); // 天蓝色文字
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, dp(20), 0, dp(30));
        mainLayout.addView(title);

        LinearLayout buttonContainer = new LinearLayout(this);
        buttonContainer.setOrientation(LinearLayout.VERTICAL);
        // Centre gravity places the wrap-content buttons in the horizontal middle of the column.
        buttonContainer.setGravity(Gravity.CENTER);

        Button btnFly = createMenuButton("飞行抓取表");
        Button btnTrap = createMenuButton("陷阱控制表");
        Button btnLand = createMenuButton("水陆抓取表");
        
        btnFly.setOnClickListener(new OpenFlyCaptureListener());
        btnTrap.setOnClickListener(new OpenTrapControlListener());
        btnLand.setOnClickListener(new OpenLandCaptureListener());

        buttonContainer.addView(btnFly);
        // A 15 dp gap goes between neighbouring buttons only, with none after the last one.
        buttonContainer.addView(createSpace(dp(15)));
        buttonContainer.addView(btnTrap);
        buttonContainer.addView(createSpace(dp(15)));
        buttonContainer.addView(btnLand);

        mainLayout.addView(buttonContainer);
        
        // The helper is opened and closed within onCreate, and the database object it returns is
        // not kept. This runs before setContentView, so the page is shown only after these calls
        // return.
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        dbHelper.getReadableDatabase();
        dbHelper.close();
        
        setContentView(mainLayout);
    }
}
