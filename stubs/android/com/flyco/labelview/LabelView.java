// Stand-in for FlycoLabelView's com.flyco.labelview.LabelView: a small text label, shown or hidden by
// its owner (the text comes from the layout).
package com.flyco.labelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LabelView extends TextView {

    public LabelView(Context context) {
        super(context);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
