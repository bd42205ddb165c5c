/*
 * Renders one crowdfund row through CrowdFundAdapter and checks that a price stored in hundredths
 * is shown in yuan.
 */
package com.mivalio.care.chanshiguan.views.home.adpater;

import android.widget.FrameLayout;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.response.CrowdFundRes.CrowdFundResList.CrowdFundResData;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** Slip: a crowdfund row shows its price (kept in hundredths) in yuan. */
public class CrowdFundAdapterTest extends AppTestSupport {

    @Test
    public void priceIsShownInYuan() {
        CrowdFundResData row = new CrowdFundResData();
        // 1990 hundredths is 19.9 yuan; the expected text has no trailing zero, so the label is
        // not padded to two decimals.
        row.setPrice(1990);
        CrowdFundAdapter adapter = new CrowdFundAdapter(context(), Collections.singletonList(row));
        // A null convertView makes the adapter inflate a fresh row; the FrameLayout only acts as
        // its parent.
        assertEquals("￥19.9", text(adapter.getView(0, null, new FrameLayout(context())), R.id.textView_cfprice));
    }
}
