/*
 * Stand-in written for this project: the served viewpagerindicator library (2.4.1) lacks this
 * type. A pager adapter that supplies the view of each tab for TabViewPageIndicator.
 */
package com.viewpagerindicator;

import android.view.View;

public interface InnerViewPagerAdapter {
    /** The tab view shown for page index. */
    View getInnerView(int index);
}
