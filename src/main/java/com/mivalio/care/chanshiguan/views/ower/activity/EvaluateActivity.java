/*
 * Lets the user write a comment on one order, passed in as the order parcelable extra, and posts
 * the text to api/comments/add. The screen also shows that order's picture, title, size, quantity
 * and price. All of this, including the submit button's listener, is set up only when the extra is
 * present; without it only the layout and the back button work. On a 00000 result the screen shows
 * a toast and closes; any other code shows the server's message and leaves the screen open for
 * another try.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.CommentOrderReq;
import com.mivalio.care.chanshiguan.model.response.AllOrdersRes;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;

import java.util.UUID;

public class EvaluateActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // Declared final so the submit listener created below can still read it when the button is
        // pressed.
        final AllOrdersRes.CfListEntity.DataListEntity order = getIntent().getParcelableExtra("order");

        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView imageView_img = (ImageView) findViewById(R.id.imageView_img);
        TextView textView_titletex = (TextView) findViewById(R.id.textView_titletex);
        TextView textView_size = (TextView) findViewById(R.id.textView_size);
        TextView textView_num = (TextView) findViewById(R.id.textView_num);
        TextView textView_price = (TextView) findViewById(R.id.textView_price);
        TextView textView_num1 = (TextView) findViewById(R.id.textView_num1);

        final EditText evaluate_edit = (EditText) findViewById(R.id.evaluate_edit);

        // The send handler and the order display both need the order, so with a null extra the
        // right-hand button gets no listener and the fields keep their layout defaults.
        if (order != null) {
            findViewById(R.id.textView_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only empty text is rejected; text made of spaces has a length above zero and
                    // is sent unchanged.
                    if (evaluate_edit.getText().toString().length() == 0) {
                        ToastUtils.ToastMakeText(EvaluateActivity.this, "请输入评论");
                    } else {
                        CommentOrderReq request = new CommentOrderReq();
                        CommentOrderReq.DataEntity dataEntity = new CommentOrderReq.DataEntity();
                        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
                        dataEntity.setPostText(evaluate_edit.getText().toString());
                        // The comment is tied to the order by sending the order's id as tid
                        // together with a fixed refType of 3.
                        dataEntity.setRefType(3);
                        dataEntity.setTid(order.getId());
                        headerEntity.setClientRes("andriod");
                        headerEntity.setMsgId(UUID.randomUUID().toString());
                        headerEntity.setMsgType("list");
                        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
                        // The token comes from shared preferences with an empty default, and
                        // appending "" turns the stored value into a String.
                        headerEntity.setToken(SPUtils.getParam(EvaluateActivity.this, "token", "") + "");
                        request.setData(dataEntity);
                        request.setHeader(headerEntity);

                        // AllOrdersRes is passed as the reply type, but only the result code and
                        // message are read, so the shape of the reply body does not matter here.
                        OkHttpUtils.getInstance().post("api/comments/add", request, AllOrdersRes.class, new OkHttpUtils.OnOkHttpListener() {
                            @Override
                            public void onOkResponse(BaseResponse responseObject) {
                                if ("00000".equals(responseObject.getResultCode())) {
                                    ToastUtils.ToastMakeText(EvaluateActivity.this, "评论成功");
                                    finish();
                                } else {
                                    ToastUtils.ToastMakeText(EvaluateActivity.this, responseObject.getResultMsg());
                                }

                            }
                        });
                    }
                }
            });

            // 有数据返回

            ImageLoader.getInstance().displayImage("http://res.media-host.example/media/" + order.getCfPicture(), imageView_img);
            textView_titletex.setText(order.getCfTitle());
            textView_size.setText(order.getSizeName());
            textView_num.setText("数量:" + order.getNum() + "件");
            // getTotal is divided by 100.00 before formatting; for example, a stored total of 1999
            // is shown as 19.99 through the price format string.
            textView_price.setText(String.format(getResources().getString(R.string.activity_owner_order_price), order.getTotal() / 100.00));
            textView_num1.setText(String.format(getResources().getString(R.string.activity_owner_order_tip2), order.getNum()));
        }

    }
}
