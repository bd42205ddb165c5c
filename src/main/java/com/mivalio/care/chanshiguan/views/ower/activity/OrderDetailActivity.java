/*
 * Shows one order, fetched from the server by the orderId extra, and lets the user act on it
 * according to its status. onCreate binds the views and sends the detail request. The reply
 * arrives in onOkResponse, which fills the address, product and price fields, picks the bottom
 * button's label and behaviour from the order status, and rebuilds the tracking list. The bottom
 * button either opens the payment screen or, after a confirmation dialog, posts a cancel or delete
 * request; a successful one returns result code 2 and closes the screen. The two contact rows
 * either start a chat with a support account fetched on demand or place a phone call.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.OrderDetailReq;
import com.mivalio.care.chanshiguan.model.request.SystemUserReq;
import com.mivalio.care.chanshiguan.model.response.OrderDetailRes;
import com.mivalio.care.chanshiguan.model.response.SystemUserRes;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.views.chat.activity.ChatActivity;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;
import com.mivalio.care.chanshiguan.views.ower.adpater.OrdersAdapter1;
import com.mivalio.care.chanshiguan.views.shoppingcart.activity.PayActivity_;

import java.util.UUID;

/**
 * Handles clicks on the two contact rows itself. It is also the listener of the detail request, so
 * that reply comes to onOkResponse and is matched there by URL.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout btn_lxkf,btn_bddh;
    /**
     * Holds this activity so the anonymous listeners below can pass it as a Context. It is set in
     * onCreate before any listener can run.
     */
    private OrderDetailActivity activity;
    private TextView textView_receive, textView_tel, textView_address, textView_titletex, textView_size, textView_price, textView_num, textView_num1, real_account;
    private ImageView imageView_img;
    private LinearLayout stream_list;
    /**
     * Label of the status-dependent action. Its text and click handler are assigned only once an
     * order reply has arrived.
     */
    private TextView button;
    /**
     * Container of the action button, shown or hidden according to the order status.
     */
    private View bottom_layout;
    /**
     * One dialog serves both the cancel flow and the delete flow. Each flow resets the content,
     * title, button texts and both handlers before showing it, so the flow that opened it last
     * owns its callbacks.
     */
    private NormalDialog normalDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        activity = this;
        // Created once here so the isShowing checks in the button handler always refer to the same
        // dialog across clicks.
        normalDialog = new NormalDialog(activity);
        String order_id_data = getIntent().getStringExtra("orderId");
        // Without an orderId extra, no views are bound and no request is sent. The screen then
        // stays on the bare layout with no handlers attached, the back arrow included.
        if (order_id_data != null){
            // initView must run before the request, because the response handler writes into the
            // fields that initView assigns.
            initView();
            getOrderDetail(order_id_data);
        }
    }



    private void initView(){
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.textView_title)).setText("订单详情");
        btn_lxkf = (RelativeLayout)findViewById(R.id.btn_lxkf);
        btn_bddh = (RelativeLayout)findViewById(R.id.btn_bddh);
        textView_receive = (TextView)findViewById(R.id.textView_receive);
        textView_tel = (TextView)findViewById(R.id.textView_tel);
        textView_address = (TextView)findViewById(R.id.textView_address);
        imageView_img = (ImageView)findViewById(R.id.imageView_img);
        textView_titletex = (TextView)findViewById(R.id.textView_titletex);
        textView_size = (TextView)findViewById(R.id.textView_size);
        textView_num = (TextView)findViewById(R.id.textView_num);
        textView_price = (TextView)findViewById(R.id.textView_price);
        textView_num1 = (TextView)findViewById(R.id.textView_num1);
        real_account = (TextView)findViewById(R.id.real_account);
        bottom_layout = findViewById(R.id.bottom_layout);
        button = (TextView)findViewById(R.id.button);
        stream_list = (LinearLayout)findViewById(R.id.stream_list);
        // Both rows route to onClick, which tells them apart by view id.
        btn_lxkf.setOnClickListener(this);
        btn_bddh.setOnClickListener(this);
    }

    /**
     * Builds the request envelope. The data part carries only the order id. The header carries a
     * fresh random message id, the message type, the current timestamp and the stored login token.
     */
    private void getOrderDetail(String orderId){
        OrderDetailReq request = new OrderDetailReq();
        OrderDetailReq.DataEntity dataEntity = new OrderDetailReq.DataEntity();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        dataEntity.setOrderId(orderId);
        headerEntity.setClientRes("andriod");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("list");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        // The token is read from preferences with an empty default. Concatenating an empty string
        // turns the returned value into a String.
        headerEntity.setToken(SPUtils.getParam(OrderDetailActivity.this,"token","")+"");
        request.setData(dataEntity);
        request.setHeader(headerEntity);
        // Passing this activity as the listener delivers the reply to onOkResponse below, where it
        // is keyed by this same URL string.
        OkHttpUtils.getInstance().post("api/cforder/getOrderMsg", request, OrderDetailRes.class,this);
    }

    @Override
    public void onOkResponse(final BaseResponse responseObject) {
        // Dispatches on the request URL. Only the order-detail call is answered here, because the
        // cancel, delete and support calls each pass their own callback.
        switch (responseObject.getUrl()) {
            case "api/cforder/getOrderMsg":
                // Only result code 20010 is treated as a usable reply. Any other code shows the
                // server's message in a toast and leaves the views untouched.
                if ("20010".equals(responseObject.getResultCode())) {
                    // Converts the data payload into an OrderDetailRes. A null result skips every
                    // view update, including the tracking list.
                    final OrderDetailRes orderDetailRes = JsonUtil.getObj(responseObject.getData(), OrderDetailRes.class);
                    if (orderDetailRes != null) {
                        // The address section and the order section are filled independently, so a
                        // reply missing one still shows the other.
                        if (orderDetailRes.getAddressInfo() != null) {
                            textView_receive.setText("收货人:" + orderDetailRes.getAddressInfo().getUserName());
                            // Concatenating an empty string converts the phone value to text
                            // whatever its type; a null becomes the text "null".
                            textView_tel.setText(orderDetailRes.getAddressInfo().getUserPhone()+"");
                            textView_address.setText("收货地址:" + orderDetailRes.getAddressInfo().getAddress());
                        }
                        if (orderDetailRes.getOrder() != null) {
                            // Appends the order's picture name to a fixed media base URL and loads
                            // the image asynchronously into the product image view.
                            ImageLoader.getInstance().displayImage("http://res.mediahost.example/media/"+orderDetailRes.getOrder().getCfPicture(), imageView_img);
                            textView_titletex.setText(orderDetailRes.getOrder().getCfTitle() + "");
                            textView_size.setText(orderDetailRes.getOrder().getSizeName() + "");
                            // Quantity label: a num of 3 shows as 3件.
                            textView_num.setText(orderDetailRes.getOrder().getNum() + "件");
                            // Amounts arrive in hundredths and are divided by 100.00 into a double
                            // before being put into the string template. A price of 1999 becomes
                            // 19.99, while 1000 becomes 10.0, because the double is concatenated
                            // rather than formatted to two places.
                            textView_price.setText(String.format(getString(R.string.activity_owner_order_price), orderDetailRes.getOrder().getPrice() / 100.00 + ""));
                            textView_num1.setText(String.format(getString(R.string.activity_owner_order_tip2),orderDetailRes.getOrder().getNum()+""));
                            // The order total uses the same conversion and template as the unit
                            // price.
                            real_account.setText(String.format(getString(R.string.activity_owner_order_price), orderDetailRes.getOrder().getTotal()/100.00+""));

                            // Statuses 1, 2 and 6 show the bottom bar with their own label; any
                            // other status hides it.
                            if(OrdersAdapter1.status_confirm == orderDetailRes.getOrder().getOrderSta()){
                                button.setText("确认付款");
                                bottom_layout.setVisibility(View.VISIBLE);
                            }else if (OrdersAdapter1.status_pay == orderDetailRes.getOrder().getOrderSta()){
                                button.setText("取消订单");
                                bottom_layout.setVisibility(View.VISIBLE);
                            }else if (OrdersAdapter1.status_finish == orderDetailRes.getOrder().getOrderSta()){
                                button.setText("删除订单");
                                bottom_layout.setVisibility(View.VISIBLE);
                            }else{
                                bottom_layout.setVisibility(View.GONE);
                            }
                            // The listener checks the status again at click time against the same
                            // captured reply, so its branches mirror the label choice above. For
                            // any other status the bar is hidden and a click would do nothing.
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (OrdersAdapter1.status_confirm == orderDetailRes.getOrder().getOrderSta()){
                                        // Opens the payment screen with the order title, a fixed
                                        // description, the total divided by 100.00, and the trade
                                        // id rather than the order id.
                                        PayActivity_.intent(activity).CFname(orderDetailRes.getOrder().getCfTitle()).CFDes("衣麻麻众筹").payNum(orderDetailRes.getOrder().getTotal()/100.00).Order(orderDetailRes.getOrder().getTradeId()).start();
                                    }else if(OrdersAdapter1.status_pay == orderDetailRes.getOrder().getOrderSta()){
                                        // The isShowing guard keeps a second tap from
                                        // reconfiguring the dialog while it is open.
                                        if (!normalDialog.isShowing()) {
                                            normalDialog.content("是否取消订单");
                                            normalDialog.title("提示");

                                            // Button texts and handlers pair in order: the first
                                            // button only dismisses, and the second confirms the
                                            // cancel.
                                            normalDialog.btnText("取消", "确定");
                                            normalDialog.setOnBtnClickL(
                                                    new OnBtnClickL() {
                                                        @Override
                                                        public void onBtnClick() {
                                                            normalDialog.dismiss();
                                                        }
                                                    },
                                                    new OnBtnClickL() {
                                                        @Override
                                                        public void onBtnClick() {
                                                            // Dismisses before posting, so the dialog is gone
                                                            // whatever the network result.
                                                            normalDialog.dismiss();
                                                            OrderDetailReq request = new OrderDetailReq();
                                                            OrderDetailReq.DataEntity dataEntity = new OrderDetailReq.DataEntity();
                                                            BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
                                                            // Cancels the order whose id came back in the reply,
                                                            // not the raw extra, with message type cancel.
                                                            dataEntity.setOrderId(orderDetailRes.getOrder().getOrderId());
                                                            headerEntity.setClientRes("andriod");
                                                            headerEntity.setMsgType("cancel");
                                                            headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
                                                            headerEntity.setToken(SPUtils.getParam(activity, "token", "") + "");
                                                            request.setHeader(headerEntity);
                                                            request.setData(dataEntity);
                                                            // Uses its own listener, so this reply bypasses the
                                                            // URL switch in the activity's onOkResponse.
                                                            OkHttpUtils.getInstance().post("api/cforder/cancel", request, BaseResponse.class, new OkHttpUtils.OnOkHttpListener() {
                                                                @Override
                                                                public void onOkResponse(BaseResponse responseObject) {
                                                                    // On code 20010, result code 2 goes to the activity
                                                                    // that started this one for a result, and the screen
                                                                    // closes. Otherwise the server's message is toasted
                                                                    // and the screen stays open.
                                                                    if ("20010".equals(responseObject.getResultCode())) {
                                                                        setResult(2);
                                                                        finish();
                                                                    } else {
                                                                        ToastUtils.ToastMakeText(activity, responseObject.getResultMsg());
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    });
                                            normalDialog.show();
                                        }
                                    }else if (OrdersAdapter1.status_finish == orderDetailRes.getOrder().getOrderSta()){
                                        // Same guard as in the cancel branch: an open dialog is
                                        // left as it is.
                                        if (!normalDialog.isShowing()) {
                                            normalDialog.content("是否删除订单");
                                            normalDialog.title("提示");

                                            normalDialog.btnText("取消", "确定");
                                            normalDialog.setOnBtnClickL(
                                                    new OnBtnClickL() {
                                                        @Override
                                                        public void onBtnClick() {
                                                            normalDialog.dismiss();
                                                        }
                                                    },
                                                    new OnBtnClickL() {
                                                        @Override
                                                        public void onBtnClick() {
                                                            // Mirrors the cancel flow: dismiss first, then post
                                                            // a delete request for the order id from the reply,
                                                            // with message type delete.
                                                            normalDialog.dismiss();
                                                            OrderDetailReq request = new OrderDetailReq();
                                                            OrderDetailReq.DataEntity dataEntity = new OrderDetailReq.DataEntity();
                                                            BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
                                                            dataEntity.setOrderId(orderDetailRes.getOrder().getOrderId());
                                                            headerEntity.setClientRes("android");
                                                            headerEntity.setMsgType("delete");
                                                            headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
                                                            headerEntity.setToken(SPUtils.getParam(activity,"token","")+"");
                                                            request.setHeader(headerEntity);
                                                            request.setData(dataEntity);
                                                            // Has its own listener, like cancel, so the reply
                                                            // never reaches the activity's URL switch.
                                                            OkHttpUtils.getInstance().post("api/cforder/del", request, BaseResponse.class, new OkHttpUtils.OnOkHttpListener() {
                                                                @Override
                                                                public void onOkResponse(BaseResponse responseObject) {
                                                                    // Delete is accepted only on result code 20030,
                                                                    // unlike cancel's 20010. On that code it returns
                                                                    // result 2 and closes, as cancel does.
                                                                    if ("20030".equals(responseObject.getResultCode())) {
                                                                        setResult(2);
                                                                        finish();
                                                                    } else {
                                                                        ToastUtils.ToastMakeText(activity, responseObject.getResultMsg());
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    });
                                            normalDialog.show();
                                        }
                                    }

                                }
                            });
                        }
                        // Clearing first keeps a repeated response from appending duplicate rows.
                        // Every row follows the order's own, so a reply without its order has none.
                        stream_list.removeAllViews();
                        // Stops here when the order is missing, leaving the list empty after the
                        // clear above.
                        if (orderDetailRes.getOrder() == null) {
                            break;
                        }
                        // Without logistics info, the list holds a single row with the order
                        // number and order time.
                        if (orderDetailRes.getLogisticsInfo() == null) {
                            // Inflating with a null parent drops the root layout parameters of the
                            // row layout, so the list's default parameters apply.
                            View view = LayoutInflater.from(activity).inflate(R.layout.item_stream_list, null);
                            TextView accept_station = (TextView) view.findViewById(R.id.accept_station);
                            TextView accept_time = (TextView) view.findViewById(R.id.accept_time);
                            accept_station.setText("订单编号:" + orderDetailRes.getOrder().getOrderId() + "");
                            accept_time.setText("下单时间:" + orderDetailRes.getOrder().getStime() + "");
                            stream_list.addView(view);
                        }else {
                            View view = LayoutInflater.from(activity).inflate(R.layout.item_stream_list, null);
                            TextView accept_station = (TextView) view.findViewById(R.id.accept_station);
                            TextView accept_time = (TextView) view.findViewById(R.id.accept_time);
                            accept_station.setText("订单编号:" + orderDetailRes.getOrder().getOrderId() + "");
                            accept_time.setText("下单时间:" + orderDetailRes.getOrder().getStime() + "");
                            stream_list.addView(view);
                            View view2 = LayoutInflater.from(activity).inflate(R.layout.item_stream_list, null);
                            TextView accept_station2 = (TextView) view2.findViewById(R.id.accept_station);
                            TextView accept_time2 = (TextView) view2.findViewById(R.id.accept_time);
                            accept_station2.setText("物流公司:" + orderDetailRes.getLogisticsInfo().getShipperName());
                            accept_time2.setText("快递单号:" + orderDetailRes.getLogisticsInfo().getLogisticCode());
                            stream_list.addView(view2);
                            // Each trace supplies its station text and time. Concatenating with an
                            // empty string turns a null field into the text "null" rather than an
                            // empty row.
                            for (OrderDetailRes.LogisticsInfoEntity.TracesEntity logistcsItem : orderDetailRes.getLogisticsInfo().getTraces()) {
                                View view3 = LayoutInflater.from(activity).inflate(R.layout.item_stream_list, null);
                                TextView accept_station3 = (TextView) view3.findViewById(R.id.accept_station);
                                TextView accept_time3 = (TextView) view3.findViewById(R.id.accept_time);
                                accept_station3.setText(logistcsItem.getAcceptStation() + "");
                                accept_time3.setText(logistcsItem.getAcceptTime() + "");
                                stream_list.addView(view3);
                            }
                        }
                    }
                } else {
                    ToastUtils.ToastMakeText(OrderDetailActivity.this, responseObject.getResultMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The chat row makes a network call first, while the
        // phone row acts immediately.
        switch (v.getId()){
            case R.id.btn_lxkf:
                getSystemUser();
                break;
            case R.id.btn_bddh:
                // ACTION_CALL places the call directly instead of opening the dialer. Android
                // allows this only with the CALL_PHONE permission; without it, startActivity
                // throws a SecurityException.
                Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:000-00000000"));
                startActivity(intent);
                break;
            default:
                break;
        }

    }


    /**
     * Fetches the support account to chat with. The data part sends type 4, the header sends
     * message type getSysCustomer, and the reply is handled in the listener passed here.
     */
    private void getSystemUser(){
        SystemUserReq request = new SystemUserReq();
        SystemUserReq.DataEntity dataEntity = new SystemUserReq.DataEntity();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        dataEntity.setType(4);
        headerEntity.setClientRes("andriod");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("getSysCustomer");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken(SPUtils.getParam(this, "token", "") + "");
        request.setData(dataEntity);
        request.setHeader(headerEntity);
        // This listener replaces the activity as receiver, so the reply never goes through the URL
        // switch in onOkResponse.
        OkHttpUtils.getInstance().post("api/user/getSysCustomer", request, SystemUserRes.class, new OkHttpUtils.OnOkHttpListener() {
            @Override
            public void onOkResponse(final BaseResponse responseObject) {
                // Result code 20020 marks a usable reply here. Any other code toasts the server's
                // message.
                if ("20020".equals(responseObject.getResultCode())) {
                    SystemUserRes systemUserRes = JsonUtil.getObj(responseObject.getData(), SystemUserRes.class);
                    // The customer field is itself a JSON string, so it is parsed a second time
                    // with fastjson into a User.
                    SystemUserRes.User data = JSON.parseObject(systemUserRes.getCustomer(), SystemUserRes.User.class);
                    // A null user opens nothing and shows no message.
                    if (data != null){
                        String SysUserName = data.getUsername();
                        String SysUserImg = data.getAvatarImg();
                        String userNick = data.getUserNick();
                        // The username goes under ChatActivity's own extra key. The avatar and
                        // nickname go under the plain extra keys icon_url and dataSubject.
                        Intent intent = new Intent(OrderDetailActivity.this, ChatActivity.class);
                        intent.putExtra(ChatActivity.INTENT_EXTRA_USERNAME, SysUserName);
                        intent.putExtra("icon_url",SysUserImg);
                        intent.putExtra("dataSubject",userNick);
                        startActivity(intent);
                    }

                } else {
                    ToastUtils.ToastMakeText(OrderDetailActivity.this, responseObject.getResultMsg());
                }
            }
        });
    }
}
