package com.prinorio.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.cytabex.ppc.R;
import com.prinorio.net.datasource.report.GetReportData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The report screen marks the tapped reason through setSelectId(reasonId): one reason at a time
 * in the single-choice list, a toggle per reason in the multiple-choice one.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportAdaptersTest {

	private static String checked(ReportSingleAdapter adapter) {
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			CheckBox box = (CheckBox) adapter.getView(i, null, parent).findViewById(R.id.report_reason_cb);
			marks.append(box.isChecked() ? 'x' : '-');
		}
		return marks.toString();
	}

	private static void fill(ReportSingleAdapter adapter) {
		ArrayList<GetReportData.GetReportItem> reasons = new ArrayList<GetReportData.GetReportItem>();
		for (int id : new int[] {1, 2, -1}) {
			GetReportData.GetReportItem reason = new GetReportData.GetReportItem();
			reason.reasonId = id;
			reason.reasonName = "reason " + id;
			reasons.add(reason);
		}
		adapter.setContext(RuntimeEnvironment.getApplication());
		adapter.setDatas(reasons);
	}

	@Test
	public void singleChoiceMarksOnlyTheLastChosenReason() {
		ReportSingleAdapter adapter = new ReportSingleAdapter();
		fill(adapter);
		assertEquals("---", checked(adapter));

		adapter.setSelectId(2);
		assertEquals("-x-", checked(adapter));
		adapter.setSelectId(-1);
		assertEquals("--x", checked(adapter));
	}

	@Test
	public void multipleChoiceTogglesEachReason() {
		ReportMutipleAdapter adapter = new ReportMutipleAdapter();
		fill(adapter);

		adapter.setSelectId(1);
		adapter.setSelectId(-1);
		assertEquals("x-x", checked(adapter));
		adapter.setSelectId(1);
		assertEquals("--x", checked(adapter));
	}
}
