/*
 * Shows a paged feed of records in a pull-to-refresh list, each row with its top praisers. A page
 * request goes out on resume, on pull-down (page 1) and on pull-up (next page). Its reply sends
 * one praiser request per row. Once every reply is in, the rows and praiser entries are added to
 * two parallel lists, each sorted by id descending, so index i of one matches index i of the
 * other. The row adapter reads both lists at the same position, and deletion removes from both.
 * Praise and down taps update a row locally, send a mark request and rebind that row.
 */
package com.mivalio.care.chanshiguan.views.other.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.natives.ImageBrowseObject;
import com.mivalio.care.chanshiguan.model.request.MamaInfoReq;
import com.mivalio.care.chanshiguan.model.request.MarkRaiseReq;
import com.mivalio.care.chanshiguan.model.request.RecordInfoReq;
import com.mivalio.care.chanshiguan.model.request.RecordRaiseTop10Req;
import com.mivalio.care.chanshiguan.model.request.RemoveDiaryReq;
import com.mivalio.care.chanshiguan.model.response.MamaInfoRes;
import com.mivalio.care.chanshiguan.model.response.RecordInfoRes;
import com.mivalio.care.chanshiguan.model.response.RecordRaiseTop10Res;
import com.mivalio.care.chanshiguan.utils.ImageLoaderUtils;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.ShareUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.views.home.activity.ImageBrowseActivity_;
import com.mivalio.care.chanshiguan.views.home.adpater.ZanListAdapter1;
import com.mivalio.care.chanshiguan.views.other.activity.MarkChoiceActivity;
import com.mivalio.care.chanshiguan.views.ower.activity.RecordListActivity;
import com.mivalio.care.chanshiguan.views.widget.GridViewInScrollView;
import com.mivalio.care.chanshiguan.views.widget.pullToRefresh.PullToRefreshBase;
import com.mivalio.care.chanshiguan.views.widget.pullToRefresh.PullToRefreshListView;
import com.mivalio.care.chanshiguan.widget.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * The fragment is the one callback for every request it posts, so replies are told apart by their
 * URL string. The feed state below is shared by that callback, the refresh listener and the row
 * adapter.
 */
@EFragment(R.layout.fragment_fragment_record)
public class Fragment_Record extends BaseFragment implements View.OnClickListener {
    public static final int CHAT_BACK = 401;
    @ViewById(R.id.imageView_more)
    ImageView imageView_more;
    @ViewById(R.id.fragment_record_floatImage)
    ImageView floatImage;
    @ViewById(R.id.textView_title)
    TextView textView_title;
    @ViewById(R.id.fragement_record_listView)
    PullToRefreshListView pullTo_RefreshView;
    @ViewById(R.id.rel)
    RelativeLayout rel;
    /**
     * Inflated once in init and set on the list only when page 1 comes back with no rows.
     */
    private View emptyView = null;
    private ListView record_listview;
    private RecordAdapter adapter;
    /**
     * The latest page from the server. The praiser merge later walks this list, so it has to still
     * hold the page whose praiser replies are being counted.
     */
    private List<RecordInfoRes.DmsgListBean.DataListBean> dataList;
    /**
     * Every row loaded so far, sorted by id descending. The adapter holds this same list object,
     * so it is changed in place and never reassigned.
     */
    private List<RecordInfoRes.DmsgListBean.DataListBean> dataListAll;
    /**
     * Index of the row whose delete was tapped. It is read back when the delete reply arrives, to
     * remove that index from both lists.
     */
    private int pos;
    private String myUserId;
    /**
     * Last page asked for, starting at 1. Pull-up increments it before the request, and an empty
     * or refused later page steps it back.
     */
    int pageNum;
    /**
     * Pixel width of the display, used by the image grid to size each picture.
     */
    int screenWidth;
    /**
     * One praiser entry per row of dataListAll, at the same index. The merge sorts it by tid
     * descending just as rows are sorted by id, and a delete removes the same index from both.
     */
    private List<RecordRaiseTop10Res> zanAllList;
    private ZanListAdapter1 zanAdapter;
    /**
     * Size that zanAllList must reach before the merge runs: its size when the page arrived plus
     * the page's row count.
     */
    private int length;
    private int markId;
    Handler handler = new Handler();
    /**
     * The signed-in user's profile from getMamaInfo. It stays null until that reply succeeds, and
     * share and praise both check it for null.
     */
    private MamaInfoRes mamaInfoRes;
    /**
     * A single entry standing for the current user, shared by all rows. A praise adds this same
     * object to a row's follow list, and removing a praise removes it by identity.
     */
    RecordRaiseTop10Res.FollowListBean followListBeanMine = new RecordRaiseTop10Res.FollowListBean();

    @AfterViews
    void init() {
        // Runs once the annotated views are bound, so the list and title views exist here.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        dataListAll = new ArrayList<>();
        zanAllList = new ArrayList<>();
        // An empty string means no signed-in user. Praise and down then only show a toast, and no
        // row counts as the user's own.
        myUserId = SPUtils.getParam(getActivity(), "id", "").toString();
        initView();
        floatImage.setOnClickListener(this);
        imageView_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the floating image has a case here; it opens MarkChoiceActivity.
        switch (v.getId()) {
            case R.id.fragment_record_floatImage:
                Intent intent = new Intent(getActivity(), MarkChoiceActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // The case labels must equal the URL strings passed to post, character for character,
        // since that string is the only way a reply is routed.
        switch (responseObject.getUrl()) {
            case "api/msg/ listDiaryMsgDetail":
                // For this URL, success is result code 20010; the other endpoints below check
                // their own codes.
                if ("20010".equals(responseObject.getResultCode())) {
                    pullTo_RefreshView.onRefreshComplete();
                    RecordInfoRes recordInfoRes = JsonUtil.getObj(responseObject.getData(), RecordInfoRes.class);
                    // dataList becomes null when the body cannot be parsed, which sends control to
                    // the empty branch.
                    dataList = recordInfoRes != null ? recordInfoRes.getDmsgList().getDataList() : null;
                    if (recordInfoRes != null && dataList != null && !dataList.isEmpty()) {
                        // Page 1 means a fresh load or a pull-down, so earlier rows and their
                        // top-10 entries are dropped before the new ones are added, and the list is
                        // told at once, as it may be showing them.
                        if (pageNum == 1) {
                            dataListAll.clear();
                            zanAllList.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Example: on page 2, with 10 rows already merged and 10 new rows, length
                        // is 10 + 10 = 20. On page 1 the lists were just cleared, so length is the
                        // page's row count alone.
                        length = zanAllList.size() + dataList.size();
                        // Replies are not assumed to come back in request order; the merge below
                        // pairs them with rows by tid, not by arrival.
                        for (int i = 0; i < dataList.size(); i++) {
                            queryTop10(dataList.get(i).getId());
                        }
                    } else {
                        // This branch is reached on a missing body as well as on an empty list.
                        if (pageNum > 1) {
                            ToastUtils.ToastMakeText(getActivity(), "没有更多数据");
                            // Undoes the increment made by the pull-up, so the next pull-up asks
                            // for the same page again. For example, an empty page 3 leaves pageNum
                            // at 2.
                            pageNum--;
                        } else {
                            pullTo_RefreshView.setEmptyView(emptyView);
                        }
                    }
                } else {
                    // A refused page ends the refresh and, like an empty one, is not counted.
                    pullTo_RefreshView.onRefreshComplete();
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    ToastUtils.ToastMakeText(getActivity(), responseObject.getResultMsg());
                }
                break;
            case "api/follow/raise":
                // Mark replies are not checked here, because the row was already changed locally
                // when it was tapped.
                break;
            case "api/msg/removeDiary":
                // For this URL, success is result code 20030.
                if ("20030".equals(responseObject.getResultCode())) {
                    ToastUtils.ToastMakeText(getActivity(), "删除记录成功");
                    // Both lists drop the same index, so the rows after it stay paired with their
                    // praiser entries.
                    dataListAll.remove(pos);
                    zanAllList.remove(pos);
                    L.e("pos " + pos);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.ToastMakeText(getActivity(), responseObject.getResultMsg());
                }
                break;
            case "api/follow/diaryRaiseTopx":
                // For this URL, success is result code 00000. The parsed entry carries the tid the
                // server answered for.
                if ("00000".equals(responseObject.getResultCode())) {
                    RecordRaiseTop10Res recordRaiseTop10Res = JsonUtil.getObj(responseObject.getData(), RecordRaiseTop10Res.class);
                    zanAllList.add(recordRaiseTop10Res);
                } else {
                    ToastUtils.ToastMakeText(getActivity(), responseObject.getResultMsg());
                    // A refused reply still counts toward length, as an entry with no praisers
                    // (tid 0) that takes the id of the new row left without a reply.
                    RecordRaiseTop10Res none = new RecordRaiseTop10Res();
                    none.setFollowList(new ArrayList<RecordRaiseTop10Res.FollowListBean>());
                    zanAllList.add(none);
                }
                // The merge runs once, on the reply that brings zanAllList up to length; earlier
                // replies only append.
                if (zanAllList.size() == length) {
                    // A page row with no entry whose tid equals its id claims the first entry with
                    // tid 0. Example: rows 30 and 31, with a reply for 31 and one refusal; row 30
                    // takes the refusal's entry.
                    for (RecordInfoRes.DmsgListBean.DataListBean row : dataList) {
                        boolean answered = false;
                        for (RecordRaiseTop10Res zan : zanAllList) {
                            answered = answered || zan.getTid() == row.getId();
                        }
                        for (int i = 0; !answered && i < zanAllList.size(); i++) {
                            if (zanAllList.get(i).getTid() == 0) {
                                zanAllList.get(i).setTid(row.getId());
                                answered = true;
                            }
                        }
                    }
                    // Sorting both lists by id descending is what pairs them. Example: tids 12,
                    // 30, 7 become 30, 12, 7, matching rows with ids 30, 12, 7.
                    Collections.sort(zanAllList, new Fragment_Record.SortComparator1());
                    // Rows are added only after their praiser entries are in, so getView never
                    // finds a row without an entry at its index.
                    dataListAll.addAll(dataList);
                    Collections.sort(dataListAll, new SortComparator());
                    if (adapter == null) {
                        // Created on the first merge with the dataListAll object itself; later
                        // merges only notify it.
                        adapter = new RecordAdapter(dataListAll);
                        record_listview.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    if (pageNum > 1) {
                        // Example: a list count of 22 after a 10-row page gives position 22 - 2 -
                        // 10 = 10. This keeps the view near where the earlier rows end, instead of
                        // jumping to the top.
                        record_listview.setSelection(record_listview.getCount() - 2 - dataList.size());
                    }
                }
                break;
            case "api/mama/getMamaInfo":
                // On failure the error is only logged, and any earlier profile is kept.
                if ("00000".equals(responseObject.getResultCode())) {
                    mamaInfoRes = JsonUtil.getObj(responseObject.getData(), MamaInfoRes.class);
                } else {
                    L.e(responseObject.getResultMsg());
                }
                break;
        }
    }


    /**
     * Page 1 is loaded each time the page shows (MainActivity also calls this when its tab is
     * chosen again), so a record written meanwhile heads the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageNum = 1;
        queryRecrod(pageNum);
    }

    private void initView() {
        pageNum = 1;
        textView_title.setText("热门宠物社区");
        record_listview = pullTo_RefreshView.getRefreshableView();
        // BOTH enables pull-down and pull-up. Pull-down restarts at page 1; pull-up asks for the
        // next page.
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        pullTo_RefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                queryRecrod(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The increment happens before sending. The response handler steps it back if that
                // page is empty or refused.
                queryRecrod(++pageNum);
            }

        });
        // The profile is fetched once here, not on every resume.
        getMamaInfo();
    }

    /**
     * 查询记录
     */
    private void queryRecrod(int pageNum) {
        // Uses the argument, not the field of the same name. It asks for 10 rows per page.
        RecordInfoReq request = new RecordInfoReq();
        RecordInfoReq.DataEntity dataEntity = new RecordInfoReq.DataEntity();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        dataEntity.setPageNo(pageNum);
        dataEntity.setPageSize(10);
        // Rereads the stored id on every page load, so a sign-in since init is used by this
        // request and by later row binding.
        myUserId = SPUtils.getParam(getActivity(), "id", "").toString();
        dataEntity.setUserId(myUserId);
        headerEntity.setClientRes("andriod");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("listDiaryMsgDetail");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken("" + SPUtils.getParam(getActivity(), "token", ""));
        request.setData(dataEntity);
        request.setHeader(headerEntity);
        // The URL, including its space, is the key the reply is routed by in onOkResponse.
        OkHttpUtils.getInstance().post("api/msg/ listDiaryMsgDetail", request, RecordInfoRes.class, this);
    }

    /**
     * 点赞、踩
     */
    private void queryMarkRaiseReq(int xtype, long tid) {
        // Marks record tid with xcate 4. Callers pass xtype 1 to praise, 0 to remove a praise, 2
        // to down and 3 to remove a down.
        MarkRaiseReq request = new MarkRaiseReq();
        MarkRaiseReq.DataEntity dataEntity = new MarkRaiseReq.DataEntity();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        dataEntity.setTid(tid);
        dataEntity.setXcate(4);
        dataEntity.setXtype(xtype);
        headerEntity.setClientRes("andriod");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("raise");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken("" + SPUtils.getParam(getActivity(), "token", ""));

        request.setData(dataEntity);
        request.setHeader(headerEntity);
        OkHttpUtils.getInstance().post("api/follow/raise", request, BaseResponse.class, this);
    }

    /**
     * 记录前十的
     */
    private void queryTop10(int id) {
        // The reply is routed to the diaryRaiseTopx case, where it counts toward length whether it
        // succeeds or not.
        RecordRaiseTop10Req request = new RecordRaiseTop10Req();
        RecordRaiseTop10Req.DataEntity dataEntity = new RecordRaiseTop10Req.DataEntity();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        dataEntity.setTid(id);
        headerEntity.setClientRes("andriod");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("diaryRaiseTopx");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken("" + SPUtils.getParam(getActivity(), "token", ""));
        request.setData(dataEntity);
        request.setHeader(headerEntity);
        OkHttpUtils.getInstance().post("api/follow/diaryRaiseTopx", request, RecordRaiseTop10Res.class, this);
    }

    /**
     * 删除记录
     */

    private void queryRemoveDiaryRes(RecordInfoRes.DmsgListBean.DataListBean msg) {
        RemoveDiaryReq request = new RemoveDiaryReq();
        RemoveDiaryReq.DataEntity dataEntity = new RemoveDiaryReq.DataEntity();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        // The record is named by the row's xuid. Which local row to remove is kept in pos, not in
        // the request.
        dataEntity.setXuid(msg.getXuid());
        headerEntity.setClientRes("andriod");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("removeDiary");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken("" + SPUtils.getParam(getActivity(), "token", ""));
        request.setData(dataEntity);
        request.setHeader(headerEntity);
        OkHttpUtils.getInstance().post("api/msg/removeDiary", request, BaseResponse.class, this);
    }

    private void getMamaInfo() {
        MamaInfoReq request = new MamaInfoReq();
        MamaInfoReq.DataEntity dataEntity = new MamaInfoReq.DataEntity();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        // Identifies the profile by the stored xuid, or "" when none is stored.
        dataEntity.setXuid("" + SPUtils.getParam(getActivity(), "xuid", ""));
        headerEntity.setClientRes("android");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("getMamaInfo");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken("" + SPUtils.getParam(getActivity(), "token", ""));
        request.setData(dataEntity);
        request.setHeader(headerEntity);
        OkHttpUtils.getInstance().post("api/mama/getMamaInfo", request, MamaInfoRes.class, this);
    }

    /**
     * Binds each row from the list it was given, together with zanAllList at the same position.
     * Both lists must therefore be the same length and in the same order whenever the list is
     * drawn.
     */
    private class RecordAdapter extends BaseAdapter {

        private final List<RecordInfoRes.DmsgListBean.DataListBean> dataList1;

        public RecordAdapter(List<RecordInfoRes.DmsgListBean.DataListBean> dataList) {
            // Keeps the reference it is given, so in-place changes to dataListAll show after
            // notifyDataSetChanged.
            this.dataList1 = dataList;
        }

        @Override
        public int getCount() {
            return dataList1.size();
        }

        @Override
        public RecordInfoRes.DmsgListBean.DataListBean getItem(int i) {
            return dataList1.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }


        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final RecordInfoRes.DmsgListBean.DataListBean dataListBean = dataList1.get(position);
            // Relies on the pairing from the merge: index position in zanAllList holds the entry
            // for this row's id.
            final RecordRaiseTop10Res recordRaiseTop10Res = zanAllList.get(position);
            final List<RecordRaiseTop10Res.FollowListBean> followListBeans = zanAllList.get(position).getFollowList();
            final ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(viewGroup.getContext(), R.layout.fragment_record_list_item, null);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // All views are looked up again on every bind, not only when the row is first
            // inflated.
            viewHolder.initView(viewHolder, view);
            // A row whose userId equals the signed-in id shows the delete control. Other rows hide
            // it with INVISIBLE, which keeps its space in the layout.
            if (!myUserId.equals("") && Integer.parseInt(myUserId) == dataListBean.getUserId()) {
                viewHolder.fragmentRecordTextViewDescribe1.setVisibility(View.VISIBLE);
                viewHolder.fragmentRecordDelete.setVisibility(View.VISIBLE);
                viewHolder.iv_focus.setVisibility(View.GONE);
            } else {
                viewHolder.fragmentRecordTextViewDescribe1.setVisibility(View.VISIBLE);
                viewHolder.fragmentRecordDelete.setVisibility(View.INVISIBLE);
                viewHolder.iv_focus.setVisibility(View.GONE);
            }
            viewHolder.rlayoutCommunity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            viewHolder.fragmentRecordDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the index before sending, so the delete reply knows which index to
                    // drop from both lists.
                    pos = position;
                    queryRemoveDiaryRes(dataListBean);
                }
            });
            viewHolder.fragmentRecordShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The link combines the author's xuid with the paired entry's tid, which
                    // equals this row's id after the merge.
                    String article_url = "http://app.app-host.example/share/share-list.html?userId=" + dataListBean.getXuid() + "&listId=" + zanAllList.get(position).getTid();
                    String article_title = dataListBean.getTag();
                    String article_content = dataListBean.getContent();
                    // Without a header image (none signed out), the share popup is opened without one.
                    if (mamaInfoRes == null || mamaInfoRes.getMama().getMamaInfo().getHeaderImg() == null) {
                        ShareUtils.getInstance(getActivity()).showPopWindow(rel, article_url, article_title, article_content);
                    } else {
                        ShareUtils.getInstance(getActivity()).showPopWindow(rel, article_url, article_title, article_content, mamaInfoRes.getMama().getMamaInfo().getHeaderImg());
                    }

                }
            });
            // 点赞
            viewHolder.fragmentRecordImageViewZan2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no signed-in id only a toast is shown. Otherwise the priv flags choose
                    // the branch, and the score moves with praise minus down. Switching from down
                    // to praise adds 2 (a score of 5 becomes 7), a new praise adds 1, and removing
                    // a praise subtracts 1. If priv is null or both flags are set, no branch runs,
                    // but the row is still rebound.
                    if (myUserId.equals("")) {
                        ToastUtils.ToastMakeText(getActivity(), "您还没有登录，登录后才可以赞哦！");
                    } else {
                        // 先踩，再点赞
                        if (dataListBean.getExtInfo().getPriv() != null && dataListBean.getExtInfo().getPriv().isDowned() && !dataListBean.getExtInfo().getPriv().isPraised()) {
                            dataListBean.getExtInfo().getPriv().setDowned(false);
                            int downCount = dataListBean.getExtInfo().getStat().getDownCount();
                            downCount-=1;
                            dataListBean.getExtInfo().getStat().setDownCount(downCount);
                            dataListBean.getExtInfo().getPriv().setPraised(true);
                            int praiseCount = dataListBean.getExtInfo().getStat().getPraiseCount();
                            praiseCount+=1;
                            dataListBean.getExtInfo().getStat().setPraiseCount(praiseCount);
                            int score = dataListBean.getExtInfo().getStat().getScore();
                            score+=2;
                            dataListBean.getExtInfo().getStat().setScore(score);

                            // The shared entry gets the user's image and id only when the profile
                            // has a header image. Otherwise it is added with whatever it held
                            // before.
                            if (mamaInfoRes != null && mamaInfoRes.getMama().getMamaInfo().getHeaderImg() != null) {
                                followListBeanMine.setUserImg(mamaInfoRes.getMama().getMamaInfo().getHeaderImg());
                                followListBeanMine.setUserId(Integer.parseInt(myUserId));
                            }
                            // The same object is appended to this row's follow list, so the
                            // current user appears among its praisers at once.
                            followListBeans.add(followListBeanMine);
                            queryMarkRaiseReq(1, dataListBean.getId());
                            // 添加赞
                        } else if (dataListBean.getExtInfo().getPriv() != null && !dataListBean.getExtInfo().getPriv().isPraised() && !dataListBean.getExtInfo().getPriv().isDowned()) {
                            dataListBean.getExtInfo().getPriv().setPraised(true);
                            int praiseCount = dataListBean.getExtInfo().getStat().getPraiseCount();
                            praiseCount+=1;
                            dataListBean.getExtInfo().getStat().setPraiseCount(praiseCount);
                            int score = dataListBean.getExtInfo().getStat().getScore();
                            score+=1;
                            dataListBean.getExtInfo().getStat().setScore(score);

                            if (mamaInfoRes != null && mamaInfoRes.getMama().getMamaInfo().getHeaderImg() != null) {
                                followListBeanMine.setUserImg(mamaInfoRes.getMama().getMamaInfo().getHeaderImg());
                                followListBeanMine.setUserId(Integer.parseInt(myUserId));
                            }
                            followListBeans.add(followListBeanMine);
                            queryMarkRaiseReq(1, dataListBean.getId());
                            //删除赞
                        } else if (dataListBean.getExtInfo().getPriv() != null && dataListBean.getExtInfo().getPriv().isPraised() && !dataListBean.getExtInfo().getPriv().isDowned()) {
                            dataListBean.getExtInfo().getPriv().setPraised(false);
                            int praiseCount = dataListBean.getExtInfo().getStat().getPraiseCount();
                            praiseCount-=1;
                            dataListBean.getExtInfo().getStat().setPraiseCount(praiseCount);
                            int score = dataListBean.getExtInfo().getStat().getScore();
                            score-=1;
                            dataListBean.getExtInfo().getStat().setScore(score);

                            // First removes the shared object by identity, then any entry carrying
                            // the signed-in user id, such as one that came from the server.
                            followListBeans.remove(followListBeanMine);
                            for (int i = 0; i < followListBeans.size(); i++) {
                                if (followListBeans.get(i).getUserId() == Integer.parseInt(myUserId)) {
                                    followListBeans.remove(followListBeans.get(i));
                                }
                            }
                            queryMarkRaiseReq(0, dataListBean.getId());
                        }
                        markId = dataListBean.getId();
                        // Rebinds only this row to show the new counts and icons, without
                        // notifying the whole list.
                        updateSingleRow(record_listview, position);
                    }

                }
            });
            // 点踩
            viewHolder.fragmentRecordImageViewCai2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the praise handler. Switching from praise to down subtracts 2 from
                    // the score, a new down subtracts 1, and removing a down adds 1. Each change
                    // to down also removes the user from the row's praisers.
                    if (myUserId.equals("")) {
                        ToastUtils.ToastMakeText(getActivity(), "您还没有登录，登录后才可以踩哦！");
                    } else {
                        //先赞，再踩
                        if (dataListBean.getExtInfo().getPriv() != null && dataListBean.getExtInfo().getPriv().isPraised() && !dataListBean.getExtInfo().getPriv().isDowned()) {
                            dataListBean.getExtInfo().getPriv().setPraised(false);
                            dataListBean.getExtInfo().getPriv().setDowned(true);
                            int praiseCount = dataListBean.getExtInfo().getStat().getPraiseCount();
                            praiseCount-=1;
                            dataListBean.getExtInfo().getStat().setPraiseCount(praiseCount);
                            followListBeans.remove(followListBeanMine);
                            int downCount = dataListBean.getExtInfo().getStat().getDownCount();
                            downCount+=1;
                            dataListBean.getExtInfo().getStat().setDownCount(downCount);
                            int score = dataListBean.getExtInfo().getStat().getScore();
                            score-=2;
                            dataListBean.getExtInfo().getStat().setScore(score);
                            for (int i = 0; i < followListBeans.size(); i++) {
                                if (followListBeans.get(i).getUserId() == Integer.parseInt(myUserId)) {
                                    followListBeans.remove(followListBeans.get(i));
                                }
                            }
                            // Only xtype 2 is sent for the switch. The praise removal is applied
                            // locally.
                            queryMarkRaiseReq(2, dataListBean.getId());
                            // 加踩
                        } else if (dataListBean.getExtInfo().getPriv() != null && !dataListBean.getExtInfo().getPriv().isDowned() && !dataListBean.getExtInfo().getPriv().isPraised()) {
                            dataListBean.getExtInfo().getPriv().setDowned(true);
                            int downCount = dataListBean.getExtInfo().getStat().getDownCount();
                            downCount+=1;
                            dataListBean.getExtInfo().getStat().setDownCount(downCount);
                            int score = dataListBean.getExtInfo().getStat().getScore();
                            score-=1;
                            dataListBean.getExtInfo().getStat().setScore(score);
                            queryMarkRaiseReq(2, dataListBean.getId());
                            //再次踩，删除踩
                        } else if (dataListBean.getExtInfo().getPriv() != null && dataListBean.getExtInfo().getPriv().isDowned() && !dataListBean.getExtInfo().getPriv().isPraised()) {
                            dataListBean.getExtInfo().getPriv().setDowned(false);
                            int downCount = dataListBean.getExtInfo().getStat().getDownCount();
                            downCount-=1;
                            dataListBean.getExtInfo().getStat().setDownCount(downCount);
                            int score = dataListBean.getExtInfo().getStat().getScore();
                            score+=1;
                            dataListBean.getExtInfo().getStat().setScore(score);
                            queryMarkRaiseReq(3, dataListBean.getId());
                        }
                        markId = dataListBean.getId();
                        // Same single-row rebind as for praise.
                        updateSingleRow(record_listview, position);
                    }

                }
            });

            initItem(dataListBean, viewHolder, recordRaiseTop10Res);

            return view;
        }

        /**
         * 根据getView()方法对每个item项的数据处理
         *
         * @param dmsg
         * @param viewHolder
         */
        private void initItem(RecordInfoRes.DmsgListBean.DataListBean dmsg, ViewHolder viewHolder, RecordRaiseTop10Res recordRaiseTop10Res) {
            // Fills one row from its record and its paired praiser entry; the tid is kept for the
            // more-arrow click.
            final List<RecordRaiseTop10Res.FollowListBean> followListBeans = recordRaiseTop10Res.getFollowList();
            final int tid = recordRaiseTop10Res.getTid();
            ArrayList<RecordInfoRes.DmsgListBean.DataListBean.ImgListBean> imgList = (ArrayList<RecordInfoRes.DmsgListBean.DataListBean.ImgListBean>) dmsg.getImgList();
            viewHolder.userNickName.setText(dmsg.getUserNick());
            // Example: tag "Walk" and content "Sunny" render as "[ Walk ] Sunny", with the
            // bracketed tag in pink.
            handString(viewHolder.fragmentRecordTextViewDescribe1, dmsg.getTag(), dmsg.getContent());
            // Counts are shown with a sign prefix, for example "+3" for praises and "-1" for
            // downs.
            handString2(viewHolder.fragmentRecordTextViewZan, "心情大好赞 ", "+" + dmsg.getExtInfo().getStat().getPraiseCount());
            handString2(viewHolder.fragmentRecordTextViewCai, "宝宝心里苦 ", "-" + dmsg.getExtInfo().getStat().getDownCount());
            viewHolder.fragmentRecordScore.setText("" + dmsg.getExtInfo().getStat().getScore());
            viewHolder.fragmentRecordTextViewTime.setText(TimeUtil.getChatTime(dmsg.getPostTime()));
            // The avatar URL is the media base address with the record's header image path
            // appended.
            ImageLoader.getInstance().displayImage("http://res.app-host.example/media/" + dmsg.getUserHeaderImg(), viewHolder.imageViewTitlephoto, ImageLoaderUtils.getDisplayImageOptionRound(R.mipmap.people1, 9999));
            viewHolder.lvTv.setText(dmsg.getExtInfo().getBabyInfo().getRankTitle());
            // Gender 0 gets the first label; any other value gets the second.
            if (dmsg.getExtInfo().getBabyInfo().getBabyGender() == 0) {
                viewHolder.nickName.setText("小公举");
            } else {
                viewHolder.nickName.setText("小王纸");
            }
            viewHolder.userNl.setText(dmsg.getExtInfo().getBabyInfo().getBabyAgeDesc());
            // 判断是否赞过
            if (dmsg.getExtInfo().getPriv() != null && dmsg.getExtInfo().getPriv().isPraised()) {
                viewHolder.fragmentRecordImageViewZan2.setImageResource(R.mipmap.zan_2);
            } else {
                viewHolder.fragmentRecordImageViewZan2.setImageResource(R.mipmap.zan_2_default);
            }
            // 判断是踩过
            if (dmsg.getExtInfo().getPriv() != null && dmsg.getExtInfo().getPriv().isDowned()) {
                viewHolder.fragmentRecordImageViewCai2.setImageResource(R.mipmap.cai_2);
            } else {
                viewHolder.fragmentRecordImageViewCai2.setImageResource(R.mipmap.cai_2_default);
            }

            // 图片最长边4，宽3比例，最窄边2，宽1
            if (imgList.size() > 4) {
                viewHolder.fragmentRecordGridView.setNumColumns(3);
            } else if (imgList.size() == 4 || imgList.size() == 3) {
                viewHolder.fragmentRecordGridView.setNumColumns(2);
            } else if (imgList.size() == 2) {
                viewHolder.fragmentRecordGridView.setNumColumns(2);
            } else if (imgList.size() == 1) {
                viewHolder.fragmentRecordGridView.setNumColumns(1);
            }
            // A new image adapter is built on each bind, since the images differ per row.
            viewHolder.fragmentRecordGridView.setAdapter(new Fragment_Record.CFImgAdapter1(getActivity(), imgList));

            // The more arrow is wired only when the entry has a follow list; it opens the list for
            // this row's tid.
            if (followListBeans != null) {
                if (followListBeans.size() > 6) {
                    followListBeans.subList(0, 6);
                }
                viewHolder.iv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), RecordListActivity.class);
                        // The row's tid is passed to RecordListActivity under the key "cfId", as
                        // the long that it reads.
                        intent.putExtra("cfId", (long) tid);
                        startActivity(intent);
                    }
                });
            }
        }

        // 重新绑定单行（列表头部占一行）
        private void updateSingleRow(ListView listView, int position) {
            // Child indexes count only visible views, and the list's first position is the header.
            // Example: position 5 with first visible 3 gives child 5 + 1 - 3 = 3. When the row is
            // off screen, getChildAt yields null and getView builds a view that is not attached to
            // the list.
            View view = listView.getChildAt(position + 1 - listView.getFirstVisiblePosition());
            getView(position, view, listView);
        }
    }

    /**
     * Orders praiser entries by tid, largest first, to line up with rows sorted by id.
     */
    private class SortComparator1 implements Comparator {
        public int compare(Object o1, Object o2) {
            RecordRaiseTop10Res s1 = (RecordRaiseTop10Res) o1;
            RecordRaiseTop10Res s2 = (RecordRaiseTop10Res) o2;
            return -(s1.getTid() - s2.getTid());
        }

    }

    /**
     * Orders rows by id, largest first, so the newest records head the list.
     */
    private class SortComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            RecordInfoRes.DmsgListBean.DataListBean s1 = (RecordInfoRes.DmsgListBean.DataListBean) o1;
            RecordInfoRes.DmsgListBean.DataListBean s2 = (RecordInfoRes.DmsgListBean.DataListBean) o2;
            return -(s1.getId() - s2.getId());
        }
    }

    /**
     * Holds one row's views. Its fields are all refilled by initView on each bind.
     */
    public class ViewHolder {
        TextView fragmentRecordTextViewDescribe1;
        TextView fragmentRecordTextViewTime;
        LinearLayout fragmentRecordShare;
        LinearLayout fragmentRecordDelete;
        GridViewInScrollView fragmentRecordGridView;
        TextView fragmentRecordTextViewDescribe2;
        ImageView fragmentRecordImageViewZan2;
        TextView fragmentRecordScore;
        ImageView fragmentRecordImageViewCai2;
        LinearLayout recordLlOne;
        TextView fragmentRecordTextViewZan;
        TextView fragmentRecordTextViewCai;
        RelativeLayout rlayoutCommunity;
        TextView userNickName;
        ImageView iv_focus;
        ImageView imageViewTitlephoto;
        TextView lvTv;
        TextView nickName;
        TextView userXb;
        TextView userNl;
        LinearLayout llBaby;
        ImageView iv_more;

        public void initView(ViewHolder viewHolder, View view) {
            //获取控件
            viewHolder.imageViewTitlephoto = view.findViewById(R.id.imageView_titlephoto);
            viewHolder.userNickName = view.findViewById(R.id.user_nick_name);
            viewHolder.lvTv = view.findViewById(R.id.lv_tv);
            viewHolder.nickName = view.findViewById(R.id.nick_name);
            viewHolder.userXb = view.findViewById(R.id.user_xb);
            viewHolder.userNl = view.findViewById(R.id.user_nl);
            viewHolder.llBaby = view.findViewById(R.id.ll_baby);
            viewHolder.rlayoutCommunity = view.findViewById(R.id.rlayout_community);
            viewHolder.fragmentRecordTextViewDescribe1 = view.findViewById(R.id.fragment_record_textView_describe1);
            viewHolder.fragmentRecordGridView = view.findViewById(R.id.fragment_record_gridView);
            viewHolder.fragmentRecordTextViewTime = view.findViewById(R.id.fragment_record_textView_time);
            viewHolder.fragmentRecordShare = view.findViewById(R.id.fragment_record_image_share);
            viewHolder.fragmentRecordDelete = view.findViewById(R.id.fragment_record_image_delete);
            viewHolder.fragmentRecordTextViewDescribe2 = view.findViewById(R.id.fragment_record_textView_describe2);
            viewHolder.fragmentRecordImageViewZan2 = view.findViewById(R.id.fragment_record_imageView_zan2);
            viewHolder.fragmentRecordImageViewCai2 = view.findViewById(R.id.fragment_record_imageView_cai2);
            viewHolder.recordLlOne = view.findViewById(R.id.record_ll_one);
            viewHolder.fragmentRecordTextViewZan = view.findViewById(R.id.fragment_record_textView_zan);
            viewHolder.fragmentRecordTextViewCai = view.findViewById(R.id.fragment_record_textView_cai);
            viewHolder.fragmentRecordScore = view.findViewById(R.id.record_score);
            viewHolder.iv_focus = view.findViewById(R.id.fragment_record_imageView_focus);
            viewHolder.iv_more = view.findViewById(R.id.iv_more);
        }
    }

    /**
     * Shows a record's pictures in its grid, sized by the picture count, and opens the image
     * browser on a tap.
     */
    public class CFImgAdapter1 extends BaseAdapter {

        private ArrayList<RecordInfoRes.DmsgListBean.DataListBean.ImgListBean> imgList;
        private LayoutInflater mInflater;
        private DisplayImageOptions options;
        private Context context;

        public CFImgAdapter1(Context context, ArrayList<RecordInfoRes.DmsgListBean.DataListBean.ImgListBean> imgList) {
            mInflater = LayoutInflater.from(context);
            this.context = context;
            this.imgList = imgList;
            options = ImageLoaderUtils.getDisplayImageOptionLoadImg();
        }

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public Object getItem(int position) {
            return imgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            LinearLayout.LayoutParams params = null;
            // Example for screenWidth 1080: more than 4 images are 360 by 360, 3 or 4 are 540 by
            // 540, 2 are 540 by 540 * 480 / 357 = 726, and 1 is 1080 by 1080 * 480 / 726 = 714,
            // all with integer division.
            if (imgList.size() > 4)
                params = new LinearLayout.LayoutParams(screenWidth / 3, screenWidth / 3);
            else if (imgList.size() == 4 || imgList.size() == 3)
                params = new LinearLayout.LayoutParams(screenWidth / 2, screenWidth / 2);
            else if (imgList.size() == 2)
                params = new LinearLayout.LayoutParams(screenWidth / 2, (screenWidth / 2) * 480 / 357);
            else if (imgList.size() == 1)
                params = new LinearLayout.LayoutParams(screenWidth, (screenWidth  * 480) / 726);
            ViewHolder1 holder = null;
            if (convertView == null) {
                holder = new ViewHolder1();
                convertView = mInflater.inflate(R.layout.adapter_home_cfimglist2, null);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            // Looked up again on each call, even for a reused view.
            holder.imageView_img = (ImageView) convertView.findViewById(R.id.imageView_img);
            holder.imageView_img.setLayoutParams(params);
            // A missing or empty URL still goes through displayImage with null, so the options
            // decide what a reused view shows instead of keeping the previous picture.
            if (imgList.get(position).getUrl() != null && !imgList.get(position).getUrl().equals(""))
                ImageLoader.getInstance().displayImage("http://res.app-host.example/media/" + imgList.get(position).getUrl(), holder.imageView_img, options);
            else
                ImageLoader.getInstance().displayImage(null, holder.imageView_img, options);
            holder.imageView_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes every picture of the record with empty titles and starts the browser
                    // at the tapped index.
                    List<String> titles = new ArrayList<>();
                    List<String> imageUrls = new ArrayList<>();
                    for (RecordInfoRes.DmsgListBean.DataListBean.ImgListBean image : imgList) {
                        titles.add("");
                        imageUrls.add("http://res.app-host.example/media/" + image.getUrl());
                    }
                    ImageBrowseObject imageBrowseObject = new ImageBrowseObject(titles, imageUrls);
                    ImageBrowseActivity_.intent(context).imageBrowseObject(imageBrowseObject).index(position).start();
                }
            });
            return convertView;
        }
    }

    public class ViewHolder1 {
        public ImageView imageView_img;
    }

    /**
     * 处理String1
     *
     * @param message_one
     * @param message_two
     */
    public void handString(TextView textView, String message_one, String message_two) {
        // Example: tag "Walk" and content "Sunny" give a pink bold "[ Walk ] " followed by dark
        // bold "Sunny", parsed by Html.fromHtml.
        String newMessageInfo = "<font color='#fc92a4'><b>[ " + message_one + " ] </b></font>" + "<font color='#333333'><b>" + message_two + "</b></font>";
        textView.setText(Html.fromHtml(newMessageInfo));
    }

    /**
     * 处理String2
     *
     * @param message_one
     * @param message_two
     */
    public void handString2(TextView textView, String message_one, String message_two) {
        // A grey bold label, two spaces, then the value in pink bold. For example, label "A" and
        // value "+3" show as "A   +3".
        String newMessageInfo = "<font color='#666666'><b>" + message_one + "  </b></font>" + "<font color='#fc92a4'><b>" + message_two + "</b></font>";
        textView.setText(Html.fromHtml(newMessageInfo));
    }
}
