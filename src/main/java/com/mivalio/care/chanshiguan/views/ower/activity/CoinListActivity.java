/*
 * Lists the user's cash-out records page by page, ten records per page, in a pull-to-refresh list
 * that can be pulled both ways. Pulling down resets pageNum to 1 and reloads; pulling up
 * increments pageNum and asks for the next page. getCashoutRecords posts to
 * api/cashout/apply_cashout_record with this activity as the listener. onOkResponse, chosen by
 * URL, either replaces the shared recordList (page 1) or appends to it, then notifies the adapter
 * built over that same list. Here success is the result code "20010".
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.AllOrdersReq;
import com.mivalio.care.chanshiguan.model.response.CoinListRes;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;
import com.mivalio.care.chanshiguan.views.ower.adpater.CoinListAdapter;
import com.mivalio.care.chanshiguan.views.widget.pullToRefresh.PullToRefreshBase;
import com.mivalio.care.chanshiguan.views.widget.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.UUID;

public class CoinListActivity extends BaseActivity {

    PullToRefreshListView pullTo_RefreshView;
    private View emptyView = null;
    private ListView listView;
    private CoinListAdapter coinListAdapter;
    /**
     * The adapter holds this same instance, so the list must be changed in place with clear and
     * addAll and then followed by notifyDataSetChanged; assigning a new list would leave the
     * adapter showing the old rows.
     */
    private ArrayList<CoinListRes.CashoutRecordListEntity> recordList = new ArrayList<>();
    /**
     * Page last requested. onOkResponse reads this field, not the argument given to getCashoutRecords,
     * to decide whether to replace or append.
     */
    private int pageNum = 1;
    private ArrayList<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_list);
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.textView_title)).setText("爱心币明细");
        pullTo_RefreshView = (PullToRefreshListView) findViewById(R.id.pullTo_RefreshView);
        initView();
        getCashoutRecords(pageNum);
    }

    public void initView() {
        // Inflated once with no parent; it is only attached as the empty view when a response
        // brings no records.
        emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        listView = pullTo_RefreshView.getRefreshableView();
        // BOTH turns on pull-down (reload) and pull-up (next page), which drive the two callbacks
        // below.
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        coinListAdapter = new CoinListAdapter(this, recordList);
        listView.setAdapter(coinListAdapter);
        pullTo_RefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                getCashoutRecords(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increment: after page 1, pageNum becomes 2 and page 2 is requested, and
                // onOkResponse then appends because the field is no longer 1.
                getCashoutRecords(++pageNum);
            }
        });


    }

    /**
     * The parameter only fills pageNo; both callers pass the field itself, so the request and the
     * response handler see the same page.
     */
    public void getCashoutRecords(int pageNum) {
        BaseRequest request = new BaseRequest();
        AllOrdersReq.DataEntity data = new AllOrdersReq.DataEntity();
        data.setPageNo(pageNum);
        // Fixed page size of 10 records per request.
        data.setPageSize(10);
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        headerEntity.setClientRes("android");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("list");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken(SPUtils.getParam(this, "token", "") + "");
        request.setData(data);
        request.setHeader(headerEntity);
        OkHttpUtils.getInstance().post("api/cashout/apply_cashout_record", request, CoinListRes.class, this);
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // Responses arrive here keyed by their request URL; only the cash-out record URL is
        // handled, and any other response is ignored.
        switch (responseObject.getUrl()) {
            case "api/cashout/apply_cashout_record":
                // The refresh indicator is stopped before the code check, so it also stops when
                // the server returns a failure code; such a code is otherwise dropped without a
                // message.
                pullTo_RefreshView.onRefreshComplete();
                if ("20010".equals(responseObject.getResultCode())) {
                    CoinListRes coinListRes = JsonUtil.getObj(responseObject.getData(), CoinListRes.class);
                    // A body that doesn't parse to an object, or that has no record list, clears
                    // any loaded rows and shows the empty view whatever the page.
                    if (coinListRes == null) {
                        pullTo_RefreshView.setEmptyView(emptyView);
                        recordList.clear();
                        coinListAdapter.notifyDataSetChanged();
                        break;
                    }
                    if (coinListRes.getCashoutRecordList() == null) {
                        pullTo_RefreshView.setEmptyView(emptyView);
                        recordList.clear();
                        coinListAdapter.notifyDataSetChanged();
                        break;
                    }
                    // With records, page 1 replaces the list and later pages append. For example,
                    // pages 1 and 2 with 10 records each leave 20 rows, and a later pull-down
                    // leaves only the new page 1 rows.
                    if (coinListRes.getCashoutRecordList() != null && coinListRes.getCashoutRecordList().size() != 0) {
                        if (pageNum == 1) {
                            recordList.clear();
                        }
                        recordList.addAll(coinListRes.getCashoutRecordList());
                        coinListAdapter.notifyDataSetChanged();
                    } else {
                        // An empty list on a later page keeps the rows already shown and only
                        // shows a toast that there is no more data. On page 1 it sets the empty
                        // view but, unlike the null cases above, leaves recordList as it was.
                        if (pageNum > 1) {
                            ToastUtils.ToastMakeText(CoinListActivity.this, "没有更多数据");
                        } else {
                            pullTo_RefreshView.setEmptyView(emptyView);
                        }
                        break;
                    }
                }
                break;
        }
    }
}
