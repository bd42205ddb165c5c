/*
 * Builds two person-crowdfund rows that differ only in cfSta, 0 and 7, and checks that
 * CrowdUnFinishWorksAdapter sets the button label from that state.
 */
package com.mivalio.care.chanshiguan.views.home.adpater;

import android.widget.FrameLayout;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.response.CrowdFundPersonRes.CrowdFundResList.CrowdFundResData;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** Slip: a work in state 7 says the designer is on it; state 0 may still be edited. */
public class CrowdUnFinishWorksAdapterTest extends AppTestSupport {

    @Test
    public void buttonTextFollowsTheState() {
        ArrayList<CrowdFundResData> rows = new ArrayList<>();
        // Only cfSta is set and every other field keeps its default, so for these two states the
        // label can depend on nothing else.
        for (int sta : new int[]{0, 7}) {
            CrowdFundResData row = new CrowdFundResData();
            row.setCfSta(sta);
            rows.add(row);
        }
        CrowdUnFinishWorksAdapter adapter = new CrowdUnFinishWorksAdapter(context(), rows);
        FrameLayout parent = new FrameLayout(context());
        // Row 0 holds state 0 and row 1 holds state 7, so each position maps to one expected
        // label; the parent can be shared because each call inflates a new view.
        assertEquals("继续编辑", text(adapter.getView(0, null, parent), R.id.textView_commit_btn));
        assertEquals("设计师处理中", text(adapter.getView(1, null, parent), R.id.textView_commit_btn));
    }
}
