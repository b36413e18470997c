/*
 * Click listener that keeps six values given at construction. On each click it passes them, with
 * the clicked view, to _lambda$showDinoSelection$36$com_dalroza_DinoParkActivity on the stored
 * DinoParkActivity.
 */
package com.dalroza;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final /* synthetic */ class DinoParkActivity$$ExternalSyntheticLambda23 implements View.OnClickListener {
    public final /* synthetic */ DinoParkActivity f$0;
    /**
     * The arrays are kept by reference. If the target method changes their elements, the next
     * click sees the changed values.
     */
    public final /* synthetic */ int[] f$1;
    public final /* synthetic */ String[] f$2;
    public final /* synthetic */ ImageView f$3;
    public final /* synthetic */ TextView f$4;
    public final /* synthetic */ String[] f$5;

    public /* synthetic */ DinoParkActivity$$ExternalSyntheticLambda23(DinoParkActivity dinoParkActivity, int[] iArr, String[] strArr, ImageView imageView, TextView textView, String[] strArr2) {
        this.f$0 = dinoParkActivity;
        this.f$1 = iArr;
        this.f$2 = strArr;
        this.f$3 = imageView;
        this.f$4 = textView;
        this.f$5 = strArr2;
    }

    @Override
    public final void onClick(View view) {
        // Argument order must match the target method's parameter list exactly: the five stored
        // values in numeric order, then the view.
        this.f$0._lambda$showDinoSelection$36$com_dalroza_DinoParkActivity(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, view);
    }
}
