/*
 * Pages through the user's crowdfund entries in a pull-to-refresh list. init builds the list and
 * its listeners and asks for page 1. Each pull calls getMyWorks with a page number, and
 * onOkResponse hands the returned rows to PageUtils.addPage, which returns the page number to
 * keep. pageNum is the state these share: the pull handlers set it before asking, and the reply
 * handler overwrites it with what PageUtils returns.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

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
import com.mivalio.care.chanshiguan.model.response.CrowdFundPersonRes;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.PageUtils;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.views.home.activity.EditDescribeActivity_;
import com.mivalio.care.chanshiguan.views.home.adpater.MyCrowdWorksAdapter;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;
import com.mivalio.care.chanshiguan.views.widget.pullToRefresh.PullToRefreshBase;
import com.mivalio.care.chanshiguan.views.widget.pullToRefresh.PullToRefreshListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The user's own crowdfund entries, ten per page. Pulling down reloads, pulling up loads the next
 * page, and a row opens the entry in EditDescribeActivity_ by its cfNum, with its template's mlId.
 */
@EActivity(R.layout.activity_my_works)
public class MyWorksActivity extends BaseActivity {
    @ViewById(R.id.textView_title)
    TextView textView_title;
    @ViewById(R.id.pullTo_RefreshView)
    PullToRefreshListView pullTo_RefreshView;
    private MyCrowdWorksAdapter adapter;
    /**
     * The adapter's backing list; the field is never reassigned, so the adapter keeps seeing the
     * same list as it changes.
     */
    private ArrayList<CrowdFundPersonRes.CrowdFundResList.CrowdFundResData> worksList = new ArrayList<>();
    /**
     * Page last requested. A reply to page 1 replaces the rows, a later page is appended.
     */
    private int pageNum = 1;

    @AfterViews
    void init() {
        textView_title.setText("我的作品");
        // Shown by the pull-to-refresh view while worksList is empty.
        pullTo_RefreshView.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty, null));
        // BOTH lets a pull down and a pull up each fire, matching the two handlers below.
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        ListView listView = pullTo_RefreshView.getRefreshableView();
        adapter = new MyCrowdWorksAdapter(this, worksList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read through the list, because its header views shift the positions.
                Object item = parent.getItemAtPosition(position);
                // Header or footer rows give back other objects and are ignored.
                if (item instanceof CrowdFundPersonRes.CrowdFundResList.CrowdFundResData) {
                    CrowdFundPersonRes.CrowdFundResList.CrowdFundResData work = (CrowdFundPersonRes.CrowdFundResList.CrowdFundResData) item;
                    // The entry is opened by its cfNum together with the mlId of its template. No
                    // result is awaited, and the list is not reloaded on return.
                    EditDescribeActivity_.intent(MyWorksActivity.this)
                            .cfNum(work.getCfNum())
                            .mlId(work.getMlId())
                            .start();
                }
            }
        });
        pullTo_RefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 first makes the reply replace the rows rather than append to
                // them.
                pageNum = 1;
                getMyWorks(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increment: with pageNum 3 this asks for page 4, and pageNum is already 4
                // before the reply; onOkResponse then sets it from PageUtils.
                getMyWorks(++pageNum);
            }
        });
        // The first page is asked for as soon as the views are ready.
        getMyWorks(pageNum);
    }

    @Click(R.id.imageView_back)
    void back() {
        finish();
    }

    /**
     * Asks for one page of the user's entries; the reply comes to onOkResponse.
     */
    private void getMyWorks(int pageNo) {
        // The orders request type is reused for its paging fields; its type field is left unset.
        AllOrdersReq request = new AllOrdersReq();
        AllOrdersReq.DataEntity data = new AllOrdersReq.DataEntity();
        data.setPageNo(pageNo);
        data.setPageSize(10);
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        headerEntity.setClientRes("android");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("myList");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken(SPUtils.getParam(this, "token", "") + "");
        request.setHeader(headerEntity);
        request.setData(data);
        // The reply is parsed as CrowdFundPersonRes and comes back to onOkResponse under this
        // path.
        OkHttpUtils.getInstance().post("api/cf/myList", request, CrowdFundPersonRes.class, this);
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "api/cf/myList":
                // The spinner is stopped before the result is checked, so it also stops on
                // failure.
                pullTo_RefreshView.onRefreshComplete();
                // Only "20010" leads to the rows; any other code goes to PageUtils.refused, whose
                // return becomes the page number.
                if ("20010".equals(responseObject.getResultCode())) {
                    CrowdFundPersonRes crowdFundPersonRes = JsonUtil.getObj(responseObject.getData(), CrowdFundPersonRes.class);
                    List<CrowdFundPersonRes.CrowdFundResList.CrowdFundResData> rows = null;
                    // A missing reply or list passes null rows to PageUtils.addPage.
                    if (crowdFundPersonRes != null && crowdFundPersonRes.getCfList() != null) {
                        rows = crowdFundPersonRes.getCfList().getDataList();
                    }
                    pageNum = PageUtils.addPage(this, worksList, rows, pageNum);
                    // The adapter is notified after addPage so the list shows the merged rows.
                    adapter.notifyDataSetChanged();
                } else {
                    pageNum = PageUtils.refused(this, responseObject, pageNum);
                }
                break;
        }
    }
}
