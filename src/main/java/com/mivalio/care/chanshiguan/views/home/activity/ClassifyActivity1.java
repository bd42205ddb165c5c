/*
 * AndroidAnnotations binds the annotated views and then runs init, which attaches the adapter over
 * productList and asks for the templates. onOkResponse refills that same list from the reply and
 * notifies the adapter. A row click starts the generated editor activity with the chosen
 * template's id.
 */
package com.mivalio.care.chanshiguan.views.home.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.DesignerReq;
import com.mivalio.care.chanshiguan.model.response.DgProductRes;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.views.home.adpater.DgProductAdapter;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The design templates to start a crowdfund from. A row opens EditDescribeActivity_ with the
 * template's id as mlId.
 */
@EActivity(R.layout.activity_classify1)
public class ClassifyActivity1 extends BaseActivity {
    /**
     * Bound by AndroidAnnotations before init runs, so init can use these views directly.
     */
    @ViewById(R.id.textView_title)
    TextView textView_title;
    @ViewById(R.id.listView_product)
    ListView listView_product;
    @ViewById(R.id.textView_empty)
    TextView textView_empty;
    private DgProductAdapter adapter;
    /**
     * The adapter holds this list; replies clear and refill it in place.
     */
    private ArrayList<DgProductRes.DesignList.Product> productList = new ArrayList<>();

    @AfterViews
    void init() {
        textView_title.setText("款样定制");
        // The empty view shows while the list has no rows: before the reply arrives, after a
        // failed reply and after an empty one.
        listView_product.setEmptyView(textView_empty);
        adapter = new DgProductAdapter(this, productList);
        listView_product.setAdapter(adapter);
        // The request goes last, after the adapter is set, because the reply handler notifies that
        // adapter.
        getTemplates();
    }

    @Click(R.id.imageView_back)
    void back() {
        finish();
    }

    @ItemClick(R.id.listView_product)
    void productClick(DgProductRes.DesignList.Product product) {
        // Uses the generated builder of EditDescribeActivity_, passing the template id as its mlId
        // extra.
        EditDescribeActivity_.intent(this).mlId(product.getId()).start();
    }

    /**
     * Asks for all templates; the reply comes to onOkResponse.
     */
    private void getTemplates() {
        // The data entity is left empty, so the request sets no filter.
        DesignerReq request = new DesignerReq();
        DesignerReq.DataEntity data = new DesignerReq.DataEntity();
        BaseRequest.HeaderEntity header = new BaseRequest.HeaderEntity();
        header.setClientRes("android");
        header.setMsgId(UUID.randomUUID().toString());
        header.setMsgType("list");
        header.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        // The session token is read from SPUtils; the + "" turns the returned Object into text,
        // which is "" when no token is stored.
        header.setToken(SPUtils.getParam(this, "token", "") + "");
        request.setData(data);
        request.setHeader(header);
        OkHttpUtils.getInstance().post("api/mt/list", request, DgProductRes.class, this);
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "api/mt/list":
                // "20010" is this list's success code; any other code is toasted with the server's
                // message.
                if ("20010".equals(responseObject.getResultCode())) {
                    DgProductRes dgProductRes = JsonUtil.getObj(responseObject.getData(), DgProductRes.class);
                    productList.clear();
                    // Each level is checked, so a reply missing any of them leaves the list empty
                    // and the empty view shows.
                    if (dgProductRes != null && dgProductRes.getDesignList() != null && dgProductRes.getDesignList().getProductList() != null) {
                        productList.addAll(dgProductRes.getDesignList().getProductList());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getResultMsg());
                }
                break;
        }
    }
}
