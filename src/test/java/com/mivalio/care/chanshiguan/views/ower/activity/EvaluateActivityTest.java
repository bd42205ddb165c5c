package com.mivalio.care.chanshiguan.views.ower.activity;

import android.content.Intent;
import android.widget.EditText;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.request.AllOrdersReq;
import com.mivalio.care.chanshiguan.model.response.AllOrdersRes;
import com.mivalio.care.chanshiguan.model.response.AllOrdersRes.CfListEntity.DataListEntity;
import com.mivalio.care.chanshiguan.utils.JsonUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 18: reviewing a finished order. */
public class EvaluateActivityTest extends AppTestSupport {

    private static DataListEntity order(long id) {
        AllOrdersReq request = new AllOrdersReq();
        AllOrdersReq.DataEntity data = new AllOrdersReq.DataEntity();
        data.setType("");
        data.setPageNo(1);
        data.setPageSize(10);
        request.setData(data);
        request.setHeader(header());
        for (DataListEntity order : JsonUtil.getObj(post("api/cforder/list", request).getData(), AllOrdersRes.class).getCfList().getDataList()) {
            if (order.getId() == id) {
                return order;
            }
        }
        return null;
    }

    private static EvaluateActivity open() {
        return start(EvaluateActivity.class, new Intent(context(), EvaluateActivity.class).putExtra("order", order(2)));
    }

    /** Empty text: a toast; a review is posted once (a second one gets the server's refusal). */
    @Test
    public void reviewsAFinishedOrderOnce() {
        signIn();
        EvaluateActivity activity = open();
        assertEquals("￥318.0", text(activity, R.id.textView_price));
        activity.findViewById(R.id.textView_right).performClick();
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.evaluate_edit)).setText("质量很好，宝宝很喜欢");
        activity.findViewById(R.id.textView_right).performClick();
        awaitToast("评论成功");
        assertTrue(activity.isFinishing());
        assertEquals(5, order(2).getOrderSta());

        EvaluateActivity again = open();
        ((EditText) again.findViewById(R.id.evaluate_edit)).setText("再评一次");
        again.findViewById(R.id.textView_right).performClick();
        awaitToast("订单已评价");
    }
}
