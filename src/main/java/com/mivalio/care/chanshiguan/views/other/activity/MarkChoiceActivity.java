/*
 * Collects a tag and a text in a form and posts them as an "addDiary" request. The send button
 * checks the text, reads the checked tag and calls addDiary, which shows the loading dialog and
 * posts with this screen as listener. onOkResponse then closes the dialog and either finishes on
 * success or leaves the form filled for another try.
 */
package com.mivalio.care.chanshiguan.views.other.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.MarkReq;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;

import java.util.UUID;

/**
 * Writes a record for the community list: one of the fixed tags and the content. Sending posts it
 * and closes the screen.
 */
public class MarkChoiceActivity extends BaseActivity implements View.OnClickListener {
    private RadioGroup radioGroup_tag;
    private EditText editText_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_choice);
        ((TextView) findViewById(R.id.textView_title)).setText("写记录");
        // The title bar's right-hand text serves as the send button; it and the back arrow share
        // onClick.
        TextView textView_right = (TextView) findViewById(R.id.textView_right);
        textView_right.setText("发布");
        textView_right.setOnClickListener(this);
        findViewById(R.id.imageView_back).setOnClickListener(this);
        radioGroup_tag = (RadioGroup) findViewById(R.id.radioGroup_tag);
        editText_content = (EditText) findViewById(R.id.editText_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.textView_right:
                // Trimmed, so text of only spaces counts as empty and is refused before any
                // request is made.
                String content = editText_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.ToastMakeText(this, "请输入记录内容");
                    return;
                }
                // The layout always has one tag checked.
                String tag = ((RadioButton) findViewById(radioGroup_tag.getCheckedRadioButtonId())).getText().toString();
                addDiary(tag, content);
                break;
        }
    }

    /**
     * Posts the record; the reply comes to onOkResponse.
     */
    private void addDiary(String tag, String content) {
        showLoading();
        MarkReq request = new MarkReq();
        MarkReq.DataEntity dataEntity = new MarkReq.DataEntity();
        dataEntity.setTag(tag);
        dataEntity.setContent(content);
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        headerEntity.setClientRes("android");
        // A new random id for each request, so every post carries its own msgId.
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("addDiary");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        // The empty default gives a blank token when none is stored; the concatenation turns the
        // stored value into a String.
        headerEntity.setToken("" + SPUtils.getParam(this, "token", ""));
        request.setData(dataEntity);
        request.setHeader(headerEntity);
        // The reply is matched back by this url in onOkResponse.
        OkHttpUtils.getInstance().post("api/msg/addDiary", request, BaseResponse.class, this);
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // Replies for other urls fall through untouched.
        switch (responseObject.getUrl()) {
            case "api/msg/addDiary":
                dismissLoading();
                // Only result code "00000" counts as success; any other code shows the server's
                // message and keeps the screen open with its text.
                if ("00000".equals(responseObject.getResultCode())) {
                    ToastUtils.ToastMakeText(this, "发布成功");
                    finish();
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getResultMsg());
                }
                break;
        }
    }
}
