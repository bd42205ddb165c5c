/*
 * Builds the help screen: a header with three actions (chat with a support account, a phone call,
 * and opening FeedbackPostActivity) above a list of grouped questions loaded from
 * api/qa/listAllQuestion. The question reply is flattened into dataList, with each group row
 * marked by tag true and followed by its question rows marked by tag false. That list is handed to
 * FeedbackAdapter as the same object, so filling it and calling notifyDataSetChanged updates the
 * view. The chat action goes through getSystemUser, which asks api/user/getSysCustomer for an
 * account and opens ChatActivity with that account's username, avatar and nickname.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.SystemUserReq;
import com.mivalio.care.chanshiguan.model.response.FAQRes;
import com.mivalio.care.chanshiguan.model.response.SystemUserRes;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.views.chat.activity.ChatActivity;
import com.mivalio.care.chanshiguan.views.ower.adpater.FeedbackAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FeedbackActivity extends AppCompatActivity {

    /**
     * Rows shared with the adapter, in display order: each group header is followed by its own
     * questions.
     */
    private List<FeedbackAdapter.FeedbackBean> dataList = new ArrayList<>();
    private FeedbackAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // back
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView textView_title = (TextView) findViewById(R.id.textView_title);
        textView_title.setText("帮助与反馈");

        ListView feedbackList = (ListView) findViewById(R.id.feedback_list);
        // Inflated without a parent and added as a list header, so it scrolls with the questions
        // and ListView positions of the adapter rows are shifted by one.
        View view = getLayoutInflater().inflate(R.layout.adapter_feedback_header, null);

        view.findViewById(R.id.connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSystemUser();
            }
        });
        view.findViewById(R.id.tele_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly rather than opening the dialer, and Android
                // allows it only when the app holds the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0000-00000000"));
                startActivity(intent);
            }
        });

        view.findViewById(R.id.feedback_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FeedbackActivity.this, FeedbackPostActivity.class));
            }
        });
        // The header is added before setAdapter, which older Android versions require for header
        // views to appear.
        feedbackList.addHeaderView(view);
        adapter = new FeedbackAdapter(this, dataList);
        feedbackList.setAdapter(adapter);


        // No data entity is set, so this request carries only the header with its message type and
        // token.
        BaseRequest request = new BaseRequest();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();

        headerEntity.setClientRes("android");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("listAllQuestion");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken(SPUtils.getParam(FeedbackActivity.this, "token", "") + "");

        request.setHeader(headerEntity);

        OkHttpUtils.getInstance().post("api/qa/listAllQuestion", request, FAQRes.class, new OkHttpUtils.OnOkHttpListener() {
            @Override
            public void onOkResponse(BaseResponse responseObject) {
                // Only code 20010 fills the list; any other code shows a fixed failure toast
                // instead of the server's message.
                if ("20010".equals(responseObject.getResultCode())) {
                    FAQRes faqRes = JsonUtil.getObj(responseObject.getData(), FAQRes.class);
                    if (faqRes.getQaList() != null) {
                        // The list is cleared only when a qaList is present, so a reply without
                        // one leaves the earlier rows in place.
                        dataList.clear();
                        // Each group adds one header row plus one row per question. For example,
                        // two groups with 3 and 2 questions produce 7 rows: header, 3 questions,
                        // header, 2 questions.
                        for (FAQRes.QaListEntity qaListEntity : faqRes.getQaList()) {
                            FeedbackAdapter.FeedbackBean feedbackBean = new FeedbackAdapter.FeedbackBean();
                            feedbackBean.setTag(true);
                            feedbackBean.setCode(String.valueOf(qaListEntity.getCode()));
                            feedbackBean.setName(String.valueOf(qaListEntity.getName()));
                            dataList.add(feedbackBean);
                            for (FAQRes.QaListEntity.QlistEntity qlistEntity : qaListEntity.getQlist()) {
                                FeedbackAdapter.FeedbackBean feedbackBean1 = new FeedbackAdapter.FeedbackBean();
                                feedbackBean1.setTag(false);
                                feedbackBean1.setQuestion(String.valueOf(qlistEntity.getQuestion()));
                                feedbackBean1.setXuid(String.valueOf(qlistEntity.getXuid()));
                                dataList.add(feedbackBean1);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.ToastMakeText(FeedbackActivity.this, "获取问题列表失败");
                }
            }
        });

    }

    // 联系客服
    private void getSystemUser() {
        // Requests the support account with type 4; here success is signalled by 20020 rather than
        // the 20010 used for the question list.
        SystemUserReq request = new SystemUserReq();
        SystemUserReq.DataEntity dataEntity = new SystemUserReq.DataEntity();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();

        dataEntity.setType(4);

        headerEntity.setClientRes("andriod");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("getSysCustomer");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken(SPUtils.getParam(FeedbackActivity.this, "token", "") + "");

        request.setData(dataEntity);
        request.setHeader(headerEntity);

        OkHttpUtils.getInstance().post("api/user/getSysCustomer", request, SystemUserRes.class, new OkHttpUtils.OnOkHttpListener() {
            @Override
            public void onOkResponse(BaseResponse responseObject) {
                if ("20020".equals(responseObject.getResultCode())) {
                    SystemUserRes systemUserRes = JsonUtil.getObj(responseObject.getData(), SystemUserRes.class);
                    // customer holds JSON text inside the data, so it is parsed a second time into
                    // User. A null result opens no chat and shows no message.
                    SystemUserRes.User data = JSON.parseObject(systemUserRes.getCustomer(), SystemUserRes.User.class);

                    if (data != null) {
                        String SysUserName = data.getUsername();
                        String SysUserImg = data.getAvatarImg();
                        String userNick = data.getUserNick();
                        Intent intent = new Intent(FeedbackActivity.this, ChatActivity.class);
                        // The username goes under ChatActivity's own extra key, while the avatar
                        // and nickname use the plain keys icon_url and dataSubject.
                        intent.putExtra(ChatActivity.INTENT_EXTRA_USERNAME, SysUserName);
                        intent.putExtra("icon_url", SysUserImg);
                        intent.putExtra("dataSubject", userNick);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.ToastMakeText(FeedbackActivity.this, responseObject.getResultMsg());
                }
            }
        });
    }

}
