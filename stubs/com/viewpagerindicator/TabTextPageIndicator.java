/*
 * Stand-in written for this project: the served viewpagerindicator library (2.4.1) lacks this
 * class. The library's TabPageIndicator (text tabs from the adapter's page titles) with a red
 * dot beside the title of tabs marked by setNewsCirle, and tabs of equal width when
 * setLayoutWeight(true). Both take effect on the next notifyDataSetChanged.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabTextPageIndicator extends TabPageIndicator {

    private final SparseBooleanArray mNewsCircles = new SparseBooleanArray();
    private final ShapeDrawable mNewsCircle;
    private boolean mLayoutWeight;

    public TabTextPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        mNewsCircle = new ShapeDrawable(new OvalShape());
        mNewsCircle.getPaint().setColor(0xffff3b30);
        mNewsCircle.setIntrinsicWidth(size);
        mNewsCircle.setIntrinsicHeight(size);
    }

    public void setNewsCirle(int position, boolean show) {
        mNewsCircles.put(position, show);
    }

    public void setLayoutWeight(boolean layoutWeight) {
        mLayoutWeight = layoutWeight;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // TabPageIndicator keeps its tabs, TextViews, in its single child layout.
        ViewGroup tabLayout = (ViewGroup) getChildAt(0);
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, null, mNewsCircles.get(i) ? mNewsCircle : null, null);
            tab.setLayoutParams(mLayoutWeight
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }
}
