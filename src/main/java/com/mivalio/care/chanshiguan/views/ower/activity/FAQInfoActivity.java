/*
 * Shows one question and its answer, fetched from api/qa/getQAInfo with the xuid extra as soon as
 * the screen is created. onCreate builds and posts the request directly, and an anonymous listener
 * fills the views when the reply arrives. The listener sets the question text, then shows the
 * answer either as an image or as text. Any result other than 00000 only shows the server message,
 * and the fields stay as the layout left them.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.FeedbackInfoReq;
import com.mivalio.care.chanshiguan.model.response.FeedbackInfoRes;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;

import java.util.UUID;

public class FAQInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_info);

        // back
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();

        TextView textView_title = (TextView) findViewById(R.id.textView_title);
        textView_title.setText("问题答疑");

        // Declared final so the anonymous response listener can fill them once the reply arrives.
        final TextView question = (TextView) findViewById(R.id.question);
        final TextView answer = (TextView) findViewById(R.id.answer);
        final ImageView answerpic = (ImageView) findViewById(R.id.answerpic);

        FeedbackInfoReq request = new FeedbackInfoReq();
        FeedbackInfoReq.DataEntity dataEntity = new FeedbackInfoReq.DataEntity();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();

        // getStringExtra returns null when the xuid extra is absent, and that null is what gets
        // set here.
        dataEntity.setXuid(intent.getStringExtra("xuid"));

        headerEntity.setClientRes("android");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("getQAInfo");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        // The token is read from shared preferences with an empty default and turned into a String
        // by appending "".
        headerEntity.setToken(SPUtils.getParam(FAQInfoActivity.this, "token", "") + "");

        request.setData(dataEntity);
        request.setHeader(headerEntity);

        OkHttpUtils.getInstance().post("api/qa/getQAInfo", request, FeedbackInfoRes.class, new OkHttpUtils.OnOkHttpListener() {
            @Override
            public void onOkResponse(BaseResponse responseObject) {
                if ("00000".equals(responseObject.getResultCode())) {
                    FeedbackInfoRes feedbackInfoRes = JsonUtil.getObj(responseObject.getData(), FeedbackInfoRes.class);
                    question.setText(feedbackInfoRes.getQa().getQuestion());
                    // A non-null, non-empty answerUrl wins: the image is loaded and the text
                    // answer is hidden. Otherwise the text answer is shown and the image is
                    // hidden. Setting both visibilities in each branch keeps exactly one of the
                    // two on screen.
                    if(feedbackInfoRes.getQa().getAnswerUrl()!=null&&!feedbackInfoRes.getQa().getAnswerUrl().equals("")){
                        answerpic.setVisibility(View.VISIBLE);
                        answer.setVisibility(View.GONE);
                        ImageLoader.getInstance().displayImage(feedbackInfoRes.getQa().getAnswerUrl(), answerpic);
                    }else{
                        answerpic.setVisibility(View.GONE);
                        answer.setVisibility(View.VISIBLE);
                        answer.setText(feedbackInfoRes.getQa().getAnswer());
                    }
                } else {
                    ToastUtils.ToastMakeText(FAQInfoActivity.this, responseObject.getResultMsg());
                }
            }
        });

    }
}
