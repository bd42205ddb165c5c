package com.mivalio.care.chanshiguan.views.ower.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.AllOrdersReq;
import com.mivalio.care.chanshiguan.model.response.AllOrdersRes;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.PageUtils;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;
import com.mivalio.care.chanshiguan.views.ower.adpater.OrdersAdapter1;
import com.mivalio.care.chanshiguan.views.widget.pullToRefresh.PullToRefreshBase;
import com.mivalio.care.chanshiguan.views.widget.pullToRefresh.PullToRefreshListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The user's orders, ten per page: all of them when "type" is empty, else those whose status is
 * that type. Pulling down reloads, pulling up loads the next page, and a row opens its
 * OrderDetailActivity, or EvaluateActivity when the order is finished and not yet reviewed. The
 * rows' own buttons (pay, cancel, confirm, delete) are OrdersAdapter1's.
 */
@EActivity(R.layout.activity_my_orders)
public class MyOrdersActivity extends BaseActivity implements OrdersAdapter1.onRefreshListViewByUser {

    /**
     * Request code of OrderDetailActivity, which answers 2 after cancelling or deleting the order.
     */
    private static final int ORDER_DETAIL = 1;
    /**
     * Request code of EvaluateActivity; the list is reloaded when it closes.
     */
    private static final int EVALUATE = 2;

    @Extra
    String type;
    @ViewById(R.id.textView_title)
    TextView textView_title;
    @ViewById(R.id.pullTo_RefreshView)
    PullToRefreshListView pullTo_RefreshView;
    private OrdersAdapter1 ordersAdapter;
    private ArrayList<AllOrdersRes.CfListEntity.DataListEntity> orderList = new ArrayList<>();
    /**
     * Page last requested. A reply to page 1 replaces the rows, a later page is appended.
     */
    private int pageNum = 1;

    @AfterViews
    void init() {
        textView_title.setText("我的订单");
        pullTo_RefreshView.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty, null));
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        ListView listView = pullTo_RefreshView.getRefreshableView();
        ordersAdapter = new OrdersAdapter1(this, orderList);
        // The adapter calls refreshListViewByUser after deleting a finished order.
        ordersAdapter.setonOperClick(this);
        listView.setAdapter(ordersAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read through the list, because its header views shift the positions.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof AllOrdersRes.CfListEntity.DataListEntity) {
                    AllOrdersRes.CfListEntity.DataListEntity order = (AllOrdersRes.CfListEntity.DataListEntity) item;
                    if (order.getOrderSta() == OrdersAdapter1.status_accept) {
                        startActivityForResult(new Intent(MyOrdersActivity.this, EvaluateActivity.class).putExtra("order", order), EVALUATE);
                        return;
                    }
                    Intent intent = new Intent(MyOrdersActivity.this, OrderDetailActivity.class);
                    intent.putExtra("orderId", order.getOrderId());
                    startActivityForResult(intent, ORDER_DETAIL);
                }
            }
        });
        pullTo_RefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                getOrders(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getOrders(++pageNum);
            }
        });
        getOrders(pageNum);
    }

    @Click(R.id.imageView_back)
    void back() {
        finish();
    }

    /**
     * Asks for one page of the orders of this screen's type; the reply comes to onOkResponse.
     */
    private void getOrders(int pageNo) {
        AllOrdersReq request = new AllOrdersReq();
        AllOrdersReq.DataEntity data = new AllOrdersReq.DataEntity();
        data.setPageNo(pageNo);
        data.setPageSize(10);
        data.setType(type == null ? "" : type);
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        headerEntity.setClientRes("android");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("list");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken(SPUtils.getParam(this, "token", "") + "");
        request.setHeader(headerEntity);
        request.setData(data);
        OkHttpUtils.getInstance().post("api/cforder/list", request, AllOrdersRes.class, this);
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "api/cforder/list":
                pullTo_RefreshView.onRefreshComplete();
                if ("20010".equals(responseObject.getResultCode())) {
                    AllOrdersRes allOrdersRes = JsonUtil.getObj(responseObject.getData(), AllOrdersRes.class);
                    List<AllOrdersRes.CfListEntity.DataListEntity> rows = null;
                    if (allOrdersRes != null && allOrdersRes.getCfList() != null) {
                        rows = allOrdersRes.getCfList().getDataList();
                    }
                    pageNum = PageUtils.addPage(this, orderList, rows, pageNum);
                    ordersAdapter.notifyDataSetChanged();
                } else {
                    pageNum = PageUtils.refused(this, responseObject, pageNum);
                }
                break;
        }
    }

    /**
     * Reloads the first page.
     */
    @Override
    public void refreshListViewByUser() {
        pageNum = 1;
        getOrders(pageNum);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OrderDetailActivity answers 2 once the order was cancelled or deleted; EvaluateActivity
        // answers nothing, so its return always reloads.
        if (requestCode == ORDER_DETAIL && resultCode == 2 || requestCode == EVALUATE) {
            refreshListViewByUser();
        }
    }
}
