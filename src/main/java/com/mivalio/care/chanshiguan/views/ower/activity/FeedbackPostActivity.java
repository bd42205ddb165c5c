/*
 * A one-field form. onCreate sets up the title bar, whose right-hand text calls sendFeedback to
 * post the trimmed text. onOkResponse closes the screen on success and otherwise shows the
 * server's message, leaving the text in place.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.FeedbackReq;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;

import java.util.UUID;

/**
 * Sends the typed feedback to api/qa/addFeedback and finishes once the server has it.
 */
public class FeedbackPostActivity extends BaseActivity {

    private EditText editText_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_post);
        // Back discards the typed text without asking.
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.textView_title)).setText("意见反馈");
        // Kept as a field because sendFeedback reads it when the send text is tapped.
        editText_content = (EditText) findViewById(R.id.editText_content);
        TextView textView_right = (TextView) findViewById(R.id.textView_right);
        textView_right.setText("发送");
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });
    }

    private void sendFeedback() {
        String content = editText_content.getText().toString().trim();
        // Text made only of spaces is trimmed to empty and sends nothing.
        if (content.equals("")) {
            ToastUtils.ToastMakeText(this, "请输入反馈内容");
            return;
        }
        FeedbackReq request = new FeedbackReq();
        FeedbackReq.DataEntity dataEntity = new FeedbackReq.DataEntity();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        // The body carries only the content; the header carries the stored token.
        dataEntity.setContent(content);
        headerEntity.setClientRes("andriod");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("addFeedback");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken(SPUtils.getParam(this, "token", "") + "");
        request.setHeader(headerEntity);
        request.setData(dataEntity);
        // Only the code and message of the reply are used, so a plain BaseResponse is enough.
        OkHttpUtils.getInstance().post("api/qa/addFeedback", request, BaseResponse.class, this);
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "api/qa/addFeedback":
                // Only "00000" closes the screen; any other code keeps the typed text for another
                // try.
                if ("00000".equals(responseObject.getResultCode())) {
                    ToastUtils.ToastMakeText(this, "感谢您的反馈");
                    finish();
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getResultMsg());
                }
                break;
        }
    }
}
