/*
 * Click listener that keeps thirteen values. On each click it passes twelve of them, plus the
 * clicked view, to _lambda$onSuccess$0$com_dalroza_DinoParkActivity$4 on the stored
 * DinoParkActivity$4 object: three strings, an int, a JSONObject, an ImageView, TextViews and
 * ProgressBars. It matches DinoParkActivity$4$$ExternalSyntheticLambda5 except for the method it
 * targets.
 */
package com.dalroza;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONObject;

public final /* synthetic */ class DinoParkActivity$4$$ExternalSyntheticLambda3 implements View.OnClickListener {
    public final /* synthetic */ DinoParkActivity$4 f$0;
    public final /* synthetic */ String f$1;
    /**
     * Fields are declared in name order, so f$10 to f$12 appear before f$2. The constructor still
     * assigns them in numeric parameter order.
     */
    public final /* synthetic */ ProgressBar f$10;
    public final /* synthetic */ TextView f$11;
    public final /* synthetic */ TextView f$12;
    public final /* synthetic */ String f$2;
    public final /* synthetic */ String f$3;
    public final /* synthetic */ int f$4;
    public final /* synthetic */ JSONObject f$5;
    public final /* synthetic */ ImageView f$6;
    public final /* synthetic */ TextView f$7;
    public final /* synthetic */ TextView f$8;
    public final /* synthetic */ ProgressBar f$9;

    public /* synthetic */ DinoParkActivity$4$$ExternalSyntheticLambda3(DinoParkActivity$4 outer, String str, String str2, String str3, int i, JSONObject jSONObject, ImageView imageView, TextView textView, TextView textView2, ProgressBar progressBar, ProgressBar progressBar2, TextView textView3, TextView textView4) {
        this.f$0 = outer;
        this.f$1 = str;
        this.f$2 = str2;
        this.f$3 = str3;
        this.f$4 = i;
        // The JSONObject and the views are shared references, not copies. Changes made through
        // them by the target method remain visible on later clicks.
        this.f$5 = jSONObject;
        this.f$6 = imageView;
        this.f$7 = textView;
        this.f$8 = textView2;
        this.f$9 = progressBar;
        this.f$10 = progressBar2;
        this.f$11 = textView3;
        this.f$12 = textView4;
    }

    @Override
    public final void onClick(View view) {
        // The stored values go in numeric order f$1 to f$12, followed by the view, and must line
        // up with the target method's parameters.
        this.f$0._lambda$onSuccess$0$com_dalroza_DinoParkActivity$4(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, view);
    }
}
