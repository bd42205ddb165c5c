/*
 * Shows a paged, pull-to-refresh list of raise records for the id passed in the launching intent
 * under "cfId". onCreate wires the back button and title, initView attaches the adapter to the
 * shared raisePersonlist, and getRaiseList posts a page request whose reply arrives in
 * onOkResponse. The field pageNum is shared state: pull-down resets it to 1, pull-up increments
 * it, and the response handler reads it to decide whether to replace or append rows and which
 * empty message to show. Rows are changed in place in the list the adapter holds, and then the
 * adapter is notified.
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

public class RecordListActivity extends BaseActivity {
    PullToRefreshListView pullTo_RefreshView;
    private ListView listView;
    private View emptyView = null;//数据为空的View
    /**
     * Backing list given to CrowdListAdapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same instance.
     */
    private ArrayList<CrowdRaiseRes.CrowdRaiseResDataList.CrowdRaiseResData> raisePersonlist = new ArrayList<>();
    private int pageNum = 1;//当前加载的页码
    private CrowdListAdapter crowdListAdapter;
    private long cfId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_list);

        // Defaults to 0 when the extra is absent; the value is sent as the tid of every page
        // request.
        cfId = getIntent().getLongExtra("cfId", 0);

        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.textView_title)).setText("推荐的人");
        pullTo_RefreshView = (PullToRefreshListView)findViewById(R.id.pullTo_RefreshView_record);
        initView();
        // Loads the first page once the views exist; initView has to run first because the
        // response handler uses the adapter and the refresh view.
        getRaiseList(pageNum);

    }

    //初始化listview控件，并设置刷新监听
    public void initView(){
        emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        listView = pullTo_RefreshView.getRefreshableView();
        // Mode BOTH enables the pull-down gesture (reload from page 1) and the pull-up gesture
        // (next page).
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        crowdListAdapter = new CrowdListAdapter(this,raisePersonlist);
        listView.setAdapter(crowdListAdapter);
        pullTo_RefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1; //当从新刷新时，设置起始页为刚开始的第一页
                getRaiseList(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum++;//设置数据起始页为下一页
                getRaiseList(pageNum);
            }
        });
    }

    //请求推荐记录列表
    public void getRaiseList(int pageNum) {
        CommentReq request = new CommentReq();
        CommentReq.DataEntity data = new CommentReq.DataEntity();
        BaseRequest.HeaderEntity header = new BaseRequest.HeaderEntity();
        data.setTid(cfId);
        data.setPageNo(pageNum);
        header.setClientRes("android");
        header.setMsgId(UUID.randomUUID().toString());
        header.setMsgType("getRaiseByCf");
        header.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        request.setData(data);
        request.setHeader(header);
        OkHttpUtils.getInstance().post("api/follow/getRaiseByCf", request, CrowdRaiseRes.class, this);
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // Dispatches on the URL the response belongs to; only the raise-list endpoint is handled.
        switch (responseObject.getUrl()) {
            case "api/follow/getRaiseByCf":
                // Ends the refresh animation before the result code is checked, so the indicator
                // stops whether the call succeeded or not.
                pullTo_RefreshView.onRefreshComplete();
                // Any other result code is ignored without a message.
                if ("20010".equals(responseObject.getResultCode())) {
                    CrowdRaiseRes crowdRaiseRes = JsonUtil.getObj(responseObject.getData(), CrowdRaiseRes.class);
                    // The page field of the response is itself a JSON string, parsed a second time
                    // into the list wrapper.
                    CrowdRaiseRes.CrowdRaiseResDataList crowdRaiseResDateList = JSON.parseObject(crowdRaiseRes.getPage(), CrowdRaiseRes.CrowdRaiseResDataList.class);
                    if (crowdRaiseResDateList != null) {
                        List<CrowdRaiseRes.CrowdRaiseResDataList.CrowdRaiseResData> list = crowdRaiseResDateList.getDataList();
                        if (list != null && list.size() > 0) {
                            // Page 1 replaces the rows, which is what a pull-down refresh needs;
                            // later pages are appended. For example, after two pull-ups pageNum is
                            // 3 and the new rows follow those of pages 1 and 2.
                            if (pageNum == 1) {
                                raisePersonlist.clear();
                            }
                            raisePersonlist.addAll(list);
                            crowdListAdapter.notifyDataSetChanged();
                        } else {
                            // An empty reply on a later page means the end of the data; on page 1
                            // it means there are no records at all.
                            if (pageNum > 1) {
                                ToastUtils.ToastMakeText(this, "没有更多数据");
                            } else {
                                ToastUtils.ToastMakeText(this, "暂无数据");
                            }
                        }
                    } else {
                        if (pageNum > 1) {
                            ToastUtils.ToastMakeText(this, "没有更多数据");
                        } else {
                            ToastUtils.ToastMakeText(this, "暂无数据");
                        }
                    }

                }
                break;
            default:break;
        }


    }
}
