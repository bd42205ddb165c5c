/*
 * Loads the crowdfund list ten rows at a time into cfList, which the adapter reads. Each load,
 * whether from init, a pull down or a pull up, goes through getCrowdFundList, which posts the page
 * with this fragment as listener. onOkResponse ends the pull animation, hands the rows or the
 * refusal to PageUtils and stores the page number it returns in pageNum, so the next pull up asks
 * for the page after that. A row click reads the item back from the list and opens its detail
 * screen.
 */
package com.mivalio.care.chanshiguan.views.other.fragments;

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
import com.mivalio.care.chanshiguan.model.response.CrowdFundRes;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.PageUtils;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.views.home.activity.CrowdFundDetailActivity_;
import com.mivalio.care.chanshiguan.views.home.adpater.CrowdFund1Adapter;
import com.mivalio.care.chanshiguan.views.widget.pullToRefresh.PullToRefreshBase;
import com.mivalio.care.chanshiguan.views.widget.pullToRefresh.PullToRefreshListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Tab 1 of MainActivity: the crowdfund entries one can buy into, ten per page. Pulling down
 * reloads, pulling up loads the next page, and a row opens the entry's CrowdFundDetailActivity.
 */
@EFragment(R.layout.fragment_crowdfund)
public class Fragment_CrowdFund extends BaseFragment {
    @ViewById(R.id.textView_title)
    TextView textView_title;
    @ViewById(R.id.pullTo_RefreshView)
    PullToRefreshListView pullTo_RefreshView;
    private CrowdFund1Adapter adapter;
    /**
     * Shared with the adapter: it is changed in place, and the change shows after
     * notifyDataSetChanged.
     */
    private ArrayList<CrowdFundRes.CrowdFundResList.CrowdFundResData> cfList = new ArrayList<>();
    /**
     * Page last requested. A reply to page 1 replaces the rows, a later page is appended.
     */
    private int pageNum = 1;

    @AfterViews
    void init() {
        textView_title.setText("爱心众筹");
        // The list shows this whenever the adapter has no rows, e.g. when the first page comes
        // back empty.
        pullTo_RefreshView.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null));
        // BOTH turns on pulling down and pulling up, the two refresh callbacks below.
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        ListView listView = pullTo_RefreshView.getRefreshableView();
        adapter = new CrowdFund1Adapter(getActivity(), cfList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read through the list, because its header views shift the positions.
                Object item = parent.getItemAtPosition(position);
                // Positions of header or footer views hold no row, so the type check skips taps on
                // them.
                if (item instanceof CrowdFundRes.CrowdFundResList.CrowdFundResData) {
                    CrowdFundRes.CrowdFundResList.CrowdFundResData info = (CrowdFundRes.CrowdFundResList.CrowdFundResData) item;
                    // labelId carries the entry's state as text, as the cart rows pass it.
                    CrowdFundDetailActivity_.intent(getActivity())
                            .userId(info.getUserId())
                            .cfNum(info.getCfNum())
                            .labelId("" + info.getCfSta())
                            .start();
                }
            }
        });
        pullTo_RefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before asking, so the reply to page 1 replaces the rows instead of adding
                // to them.
                pageNum = 1;
                getCrowdFundList(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Increments first, so after page 2 this asks for page 3, and pageNum already
                // names it when the reply comes.
                getCrowdFundList(++pageNum);
            }
        });
        getCrowdFundList(pageNum);
    }

    /**
     * Asks for one page of the crowdfund entries; the reply comes to onOkResponse. The list is
     * public, so it is asked for signed in or not.
     */
    private void getCrowdFundList(int pageNo) {
        AllOrdersReq request = new AllOrdersReq();
        AllOrdersReq.DataEntity data = new AllOrdersReq.DataEntity();
        data.setPageNo(pageNo);
        data.setPageSize(10);
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        headerEntity.setClientRes("android");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("list");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken(SPUtils.getParam(getActivity(), "token", "") + "");
        request.setHeader(headerEntity);
        request.setData(data);
        OkHttpUtils.getInstance().post("api/cf/list", request, CrowdFundRes.class, this);
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "api/cf/list":
                // Ends the pull animation on every reply of this url, success or not.
                pullTo_RefreshView.onRefreshComplete();
                // Only "20010" counts as success for this list; the rows are parsed again from the
                // reply's data as CrowdFundRes.
                if ("20010".equals(responseObject.getResultCode())) {
                    CrowdFundRes crowdFundRes = JsonUtil.getObj(responseObject.getData(), CrowdFundRes.class);
                    List<CrowdFundRes.CrowdFundResList.CrowdFundResData> rows = null;
                    // A missing body or list leaves rows null, which goes to PageUtils.addPage as
                    // is.
                    if (crowdFundRes != null && crowdFundRes.getCfList() != null) {
                        rows = crowdFundRes.getCfList().getDataList();
                    }
                    // pageNum takes whatever addPage returns rather than keeping the number asked
                    // for.
                    pageNum = PageUtils.addPage(getActivity(), cfList, rows, pageNum);
                    adapter.notifyDataSetChanged();
                } else {
                    // On a refused reply PageUtils.refused likewise decides the page number to
                    // keep.
                    pageNum = PageUtils.refused(getActivity(), responseObject, pageNum);
                }
                break;
        }
    }
}
