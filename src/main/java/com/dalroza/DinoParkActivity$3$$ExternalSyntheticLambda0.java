/*
 * Click listener that keeps two strings and three ints from construction. On each click it
 * forwards them, in numeric field order, with the clicked view, to
 * _lambda$onSuccess$0$com_dalroza_DinoParkActivity$3 on the stored DinoParkActivity$3 object.
 */
package com.dalroza;

import android.view.View;

public final /* synthetic */ class DinoParkActivity$3$$ExternalSyntheticLambda0 implements View.OnClickListener {
    public final /* synthetic */ DinoParkActivity$3 f$0;
    public final /* synthetic */ String f$1;
    public final /* synthetic */ String f$2;
    public final /* synthetic */ int f$3;
    public final /* synthetic */ int f$4;
    public final /* synthetic */ int f$5;

    public /* synthetic */ DinoParkActivity$3$$ExternalSyntheticLambda0(DinoParkActivity$3 outer, String str, String str2, int i, int i2, int i3) {
        this.f$0 = outer;
        this.f$1 = str;
        this.f$2 = str2;
        this.f$3 = i;
        this.f$4 = i2;
        this.f$5 = i3;
    }

    @Override
    public final void onClick(View view) {
        // The primitive and string values are fixed when the listener is built, so every click
        // passes the same values.
        this.f$0._lambda$onSuccess$0$com_dalroza_DinoParkActivity$3(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, view);
    }
}
