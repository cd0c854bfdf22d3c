package com.cytabex.ppc.widgets.pulllist;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import com.cytabex.ppc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The footer's load-more: one load at a time, a new one once the page is in (requestDone or
 * the adapter's change), none after the last page.
 */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

	private int loads;
	private boolean hasMore = true;

	@Test
	public void footerLoadsOnePageAtATimeAndStopsAtTheLastPage() {
		Context context = RuntimeEnvironment.getApplication();
		XListView list = new XListView(context, null);
		list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh(int id) {
			}

			@Override
			public boolean hasMoreData(int id) {
				return hasMore;
			}

			@Override
			public void onLoadMore(int id) {
				loads++;
			}
		}, 0);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, new String[] { "a", "b" });
		list.setAdapter(adapter);
		View footer = list.findViewById(R.id.xlistview_footer_content);

		footer.performClick();
		footer.performClick();
		assertEquals(1, loads);

		list.requestDone();
		footer.performClick();
		assertEquals(2, loads);

		adapter.notifyDataSetChanged();
		hasMore = false;
		footer.performClick();
		assertEquals(2, loads);
		assertEquals(View.GONE, footer.getVisibility());
	}
}
