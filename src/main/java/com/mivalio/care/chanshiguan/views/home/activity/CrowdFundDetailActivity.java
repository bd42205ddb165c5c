/*
 * AndroidAnnotations fills the @Extra fields from the intent and binds the views, then runs init,
 * which sets the title and posts the request for cfNum. onOkResponse decodes the reply in three
 * layers: the data into CFInfoRes, its cf text into CFInfo_cf, and that object's msg text into the
 * entry's fields. The name, the price, the description and a picture grid are filled from that
 * innermost object.
 */
package com.mivalio.care.chanshiguan.views.home.activity;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.CrowdFundInfoReq;
import com.mivalio.care.chanshiguan.model.response.CFInfoRes;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.views.home.adpater.CFImgAdapter1;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;
import com.mivalio.care.chanshiguan.views.widget.GridViewInScrollView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.UUID;

/**
 * One crowdfund entry, loaded by cfNum from api/cf/get: its name, price, description and
 * pictures. Callers also pass the owner (userId) and the entry's state as text (labelId); the
 * screen shows what the server answers.
 */
@EActivity(R.layout.activity_crowdfund_detail)
public class CrowdFundDetailActivity extends BaseActivity {
    @Extra
    long userId;
    @Extra
    String cfNum, labelId;
    @ViewById(R.id.textView_title)
    TextView textView_title;
    /**
     * Without an explicit id, each view is bound to the view whose id has the field's name.
     */
    @ViewById
    TextView textView_cfname, textView_cfprice, textView_cfdes;
    @ViewById
    GridViewInScrollView gridView_cfimg;

    @AfterViews
    void init() {
        textView_title.setText("众筹详情");
        // Sent after the views are bound, since the reply writes into them.
        getCrowdFundinfo();
    }

    @Click(R.id.imageView_back)
    void back() {
        finish();
    }

    /**
     * Asks for the entry; the reply comes to onOkResponse.
     */
    private void getCrowdFundinfo() {
        CrowdFundInfoReq request = new CrowdFundInfoReq();
        CrowdFundInfoReq.DataEntity dataEntity = new CrowdFundInfoReq.DataEntity();
        // The entry's number is the only key sent.
        dataEntity.setCfNum(cfNum);
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        headerEntity.setClientRes("android");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("get");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        // The session token, or "" when none is stored.
        headerEntity.setToken(SPUtils.getParam(this, "token", "") + "");
        request.setData(dataEntity);
        request.setHeader(headerEntity);
        OkHttpUtils.getInstance().post("api/cf/get", request, CFInfoRes.class, this);
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "api/cf/get":
                // This endpoint reports success as "20020", unlike the list endpoints' "20010".
                if ("20020".equals(responseObject.getResultCode())) {
                    // The entry comes as JSON text inside JSON text, as EditDescribeActivity reads it.
                    CFInfoRes mCFInfoRes = JsonUtil.getObj(responseObject.getData(), CFInfoRes.class);
                    // The cf field is itself JSON text, so it gets a second parse.
                    CFInfoRes.CFInfo_cf cf = JSON.parseObject(mCFInfoRes.getCf(), CFInfoRes.CFInfo_cf.class);
                    // The msg inside it is JSON text again; when it yields nothing, the views keep
                    // their layout defaults.
                    CFInfoRes.CFInfo_cf.CFInfo_cf_msg msg = JSON.parseObject(cf.getMsg(), CFInfoRes.CFInfo_cf.CFInfo_cf_msg.class);
                    if (msg != null) {
                        textView_cfname.setText(msg.getCfName());
                        // The price is in hundredths: 1999 shows as ￥19.99.
                        textView_cfprice.setText("￥" + String.format("%.2f", msg.getPrice() / 100.0));
                        textView_cfdes.setText(msg.getDescription());
                        // A fresh list, so a missing picture list gives an empty grid with one
                        // column.
                        ArrayList<CFInfoRes.CFInfo_cf.CFInfo_cf_msg.CFInfo_img> imgList = new ArrayList<>();
                        if (msg.getImgList() != null) {
                            imgList.addAll(msg.getImgList());
                        }
                        // Columns as CFImgAdapter1 sizes its cells: three for more than four
                        // pictures, two for two to four, one for one.
                        gridView_cfimg.setNumColumns(imgList.size() > 4 ? 3 : imgList.size() > 1 ? 2 : 1);
                        // Each reply builds a new adapter over its own list.
                        gridView_cfimg.setAdapter(new CFImgAdapter1(this, imgList));
                    }
                } else {
                    // The server's message is shown as it arrives.
                    ToastUtils.ToastMakeText(this, responseObject.getResultMsg());
                }
                break;
        }
    }
}
