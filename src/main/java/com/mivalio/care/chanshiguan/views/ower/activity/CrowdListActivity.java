/*
 * Shows a paged, pull-to-refresh list of the people returned by the getRaiseByCf call for the
 * record whose id arrives as the cfId extra. onCreate reads the id, sets up the list through
 * initView and asks for page 1. After that, a pull-down resets the page counter to 1 and a pull-up
 * advances it, and both call getRaiseList. Replies reach onOkResponse, which stops the refresh
 * indicator and either replaces the rows (page 1) or appends to them (later pages). The listener
 * and the response handler share pageNum, so the handler decides replace or append from the page
 * most recently requested.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.CommentReq;
import com.mivalio.care.chanshiguan.model.response.CrowdRaiseRes;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;
import com.mivalio.care.chanshiguan.views.ower.adpater.CrowdListAdapter;
import com.mivalio.care.chanshiguan.views.widget.pullToRefresh.PullToRefreshBase;
import com.mivalio.care.chanshiguan.views.widget.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CrowdListActivity extends BaseActivity {

    /**
     * Id of the record whose list is loaded and sent as the request's tid; it is 0 when the
     * launching intent has no cfId extra.
     */
    private long cfId;

    PullToRefreshListView pullTo_RefreshView;
    private ListView listView;
    private View emptyView = null;

    private CrowdListAdapter crowdListAdapter;
    /**
     * The adapter holds this same list object, so edits made here appear on screen once
     * notifyDataSetChanged is called.
     */
    private ArrayList<CrowdRaiseRes.CrowdRaiseResDataList.CrowdRaiseResData> raisePersonlist = new ArrayList<CrowdRaiseRes.CrowdRaiseResDataList.CrowdRaiseResData>();
    /**
     * Page last requested, starting at 1; onOkResponse reads this field rather than any page
     * number carried in the reply.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd_list);

        cfId = getIntent().getLongExtra("cfId",0L);

        // back
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView textView_title = (TextView) findViewById(R.id.textView_title);
        textView_title.setText("推荐的人");

        pullTo_RefreshView = (PullToRefreshListView) findViewById(R.id.pullTo_RefreshView_crowd);
        initView();
        getRaiseList(pageNum);
    }

    public void initView() {
        emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        listView = pullTo_RefreshView.getRefreshableView();
        // BOTH turns on pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page.
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        crowdListAdapter = new CrowdListAdapter(CrowdListActivity.this, raisePersonlist);
        listView.setAdapter(crowdListAdapter);

        pullTo_RefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                getRaiseList(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter moves forward before any reply arrives; for example, with pages 1
                // and 2 shown, a pull-up sets it to 3 and requests page 3.
                pageNum++;
                getRaiseList(pageNum);
            }
        });
    }

    // Asks for one page of the people who praised the record; the reply comes to onOkResponse.
    public void getRaiseList(int page){
        CommentReq request = new CommentReq();
        CommentReq.DataEntity data = new CommentReq.DataEntity();
        BaseRequest.HeaderEntity header = new BaseRequest.HeaderEntity();
        data.setTid(cfId);
        data.setPageNo(page);
        header.setClientRes("android");
        header.setMsgId(UUID.randomUUID().toString());
        header.setMsgType("getRaiseByCf");
        header.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        request.setData(data);
        request.setHeader(header);
        // Passing this activity as the listener sends the reply to onOkResponse below, which
        // matches it by this same URL string.
        OkHttpUtils.getInstance().post("api/follow/getRaiseByCf", request, CrowdRaiseRes.class, this);
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // Dispatches on the URL the reply was posted to; the getRaiseByCf path is the only one
        // handled, and every other URL falls through to default.
        switch (responseObject.getUrl()) {
            case "api/follow/getRaiseByCf":
                // The indicator is stopped before the result code is checked, so it also ends when
                // the code is not 20010.
                pullTo_RefreshView.onRefreshComplete();
                if ("20010".equals(responseObject.getResultCode())) {
                    CrowdRaiseRes raiseRes = JsonUtil.getObj(responseObject.getData(), CrowdRaiseRes.class);
                    // The page field holds JSON text of its own, so it is parsed a second time
                    // into the list wrapper.
                    CrowdRaiseRes.CrowdRaiseResDataList raiseResList = JSON.parseObject(raiseRes.getPage(), CrowdRaiseRes.CrowdRaiseResDataList.class);
                    if (raiseResList != null) {
                        List<CrowdRaiseRes.CrowdRaiseResDataList.CrowdRaiseResData> data = raiseResList.getDataList();
                        if (data != null && data.size() > 0) {
                            // On page 1 the old rows are dropped, so a pull-down replaces the
                            // list; later pages are appended after the existing rows.
                            if (pageNum == 1) {
                                raisePersonlist.clear();
                            }
                            raisePersonlist.addAll(data);
                            crowdListAdapter.notifyDataSetChanged();
                        } else {
                            // An empty reply after page 1 tells the user there is nothing more,
                            // while an empty first page reports that there is no data at all.
                            if (pageNum > 1)
                                ToastUtils.ToastMakeText(CrowdListActivity.this, "没有更多数据");
                            else
                                ToastUtils.ToastMakeText(CrowdListActivity.this, "暂无数据");
                        }
                    } else {
                        if (pageNum > 1)
                            ToastUtils.ToastMakeText(CrowdListActivity.this, "没有更多数据");
                        else
                            ToastUtils.ToastMakeText(CrowdListActivity.this, "暂无数据");
                    }
                }
                break;
            default:
                break;
        }
    }

}
