/*
 * Receives the rows ticked in the basket, shows them with their total, fills in the first saved
 * delivery address and lets the user pick another from AddressActivity. Pay turns each row into an
 * order line and posts the order; a successful reply posts an EventCart(true) on EventBus and
 * opens PayActivity_ with the total and the trade id. initIntent must run before initView, because
 * the adapter and the total are built from cartlist. An order can be placed only after Address_id
 * has been set by either address source.
 */
package com.mivalio.care.chanshiguan.views.shoppingcart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.eventbus.EventCart;
import com.mivalio.care.chanshiguan.model.request.CfOrderReq;
import com.mivalio.care.chanshiguan.model.response.AddressRes;
import com.mivalio.care.chanshiguan.model.response.OrderRes;
import com.mivalio.care.chanshiguan.model.response.ShopCartResData;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;
import com.mivalio.care.chanshiguan.views.ower.activity.AddressActivity;
import com.mivalio.care.chanshiguan.views.shoppingcart.adpater.OrderConfirmAdapter;
import com.mivalio.care.chanshiguan.views.widget.GridViewInListView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 确认订单Activity
 */
@EActivity(R.layout.activity_order_comfirm)
public class OrderConfirmActivity extends BaseActivity {

    @ViewById(R.id.gridView_cart)
    GridViewInListView gridView_cart;//购物车列表
    @ViewById(R.id.imageView_back)
    ImageView imageView_back;//返回按钮
    @ViewById(R.id.textView_title)
    TextView textView_title;//标题
    @ViewById(R.id.textView_total)
    TextView textView_total;//总价
    @ViewById
    TextView textView_receive;
    @ViewById
    TextView textView_address;
    @ViewById
    TextView textView_tel;
    private OrderConfirmAdapter orderadpater;//适配器
    /**
     * Replaced in initIntent by the list CartEditActivity put under "cartlist".
     */
    private ArrayList<ShopCartResData> cartlist = new ArrayList<>();//购物车信息
    /**
     * Rebuilt from cartlist on each order attempt.
     */
    private ArrayList<CfOrderReq.DataEntity.Order> orderList = new ArrayList<>();
    /**
     * Holds price/100 times count, summed over rows; built once in initView.
     */
    private double totalPrice = 0;
    /**
     * 0 means no address chosen yet; set from the first saved address or from the picker's result.
     */
    private long Address_id;
    /**
     * Ends up holding the last row's cfTitle, because the loop overwrites it for each row.
     */
    private String CFname;//传入支付页面的定制口令
    private String CFdes;
    @ViewById(R.id.toggleButton_gesture)
    ToggleButton toggleButton_gesture;
    @ViewById(R.id.textView_total1)
    TextView textView_total1;
    /**
     * Request code matched in onActivityResult to recognise the address picker's reply.
     */
    public static int ADDRESS = 100;



    @AfterViews
    void init() {
        initIntent();
        initView();
    }

    public void initView() {
        // Asynchronous; it fills the address views whenever its reply arrives, independently of
        // the list set up below.
        getAdderssInfo();
        textView_title.setText("确认订单");
        orderadpater = new OrderConfirmAdapter(this, cartlist);
        gridView_cart.setAdapter(orderadpater);

        for(int i = 0; i < cartlist.size(); i++){
            // Dividing by 100.0 avoids integer division: price 1990 with num 2 adds 39.8.
            totalPrice = totalPrice + (cartlist.get(i).getPrice() / 100.0) * cartlist.get(i).getNum();
            CFname = cartlist.get(i).getCfTitle();
        }
        textView_total.setText(formatPrice(totalPrice));
        textView_total1.setText(formatPrice(totalPrice));

    }

    public String formatPrice(double totalprice) {
        // Always two decimals with at least one integer digit: 39.8 shows as "39.80" and 0.5 as
        // "0.50".
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(totalprice);
    }

    public void initIntent(){
        Bundle bundle = getIntent().getExtras();
        cartlist = (ArrayList<ShopCartResData>)bundle.getSerializable("cartlist");
    }

    @Click({R.id.imageView_back,R.id.layout_order,R.id.rlayout_address})
    void click(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.rlayout_address:
                Intent intent = new Intent(this, AddressActivity.class);
                // The picked address comes back under "CART_ADDRESS" in onActivityResult.
                intent.putExtra("CART_ADDRESS_FLAG",1);
                startActivityForResult(intent, ADDRESS);
                break;
            case R.id.layout_order:
                // Blocks ordering until an address id is known.
                if(Address_id != 0) {
                    Pay();
                }else{
                    ToastUtils.ToastMakeText(this,"请选择收货地址");
                }
                break;
        }
    }

    private void Pay(){
        orderList.clear();
        for(int i = 0; i < cartlist.size(); i++) {
            CfOrderReq.DataEntity.Order order = new CfOrderReq.DataEntity.Order();
            // The cart id is set only when present.
            if(cartlist.get(i).getId() !=null){
                order.setCartId(cartlist.get(i).getId());
            }
            order.setCfNum(cartlist.get(i).getCfId());
            order.setCfTitle(cartlist.get(i).getCfTitle());
            order.setCfPicture(cartlist.get(i).getCfDesignSketch());
            order.setSizeId(cartlist.get(i).getSizeId());
            order.setSizeName(cartlist.get(i).getSizeName());
            order.setAddressId(Address_id);
            order.setPrice(cartlist.get(i).getPrice());
            order.setNum(cartlist.get(i).getNum());
            // The line total stays in the raw price unit, not divided: 1990 × 2 gives 3980.
            int price=cartlist.get(i).getPrice();
            order.setTotal(cartlist.get(i).getNum() * price);
            orderList.add(order);
        }
        CfOrderReq request = new CfOrderReq();
        CfOrderReq.DataEntity data = new CfOrderReq.DataEntity();
        BaseRequest.HeaderEntity header = new BaseRequest.HeaderEntity();
        data.setBusinessType("1");
        // Counts rows, not items: two rows with num 3 each give 2.
        data.setOrderAmount(cartlist.size());
        // The decimal total is turned back into hundredths and rounded, so 39.8 gives 3980.
        data.setPayNum(Math.round(totalPrice * 100));
        data.setOrderList(orderList);
        header.setClientRes("andriod");
        header.setMsgId(UUID.randomUUID().toString());
        header.setMsgType("add");
        header.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        header.setToken(SPUtils.getParam(this, "token", "") + "");
        request.setData(data);
        request.setHeader(header);
        OkHttpUtils.getInstance().post("api/cforder/add", request, OrderRes.class, this);
    }

    private void getAdderssInfo() {
        BaseRequest request = new BaseRequest();
        BaseRequest.HeaderEntity header = new BaseRequest.HeaderEntity();
        header.setClientRes("android");
        header.setMsgType("userAddressList");
        header.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        header.setToken(SPUtils.getParam(this, "token", "") + "");
        request.setHeader(header);
        // This request has its own listener, so its reply never reaches the activity's
        // onOkResponse.
        OkHttpUtils.getInstance().post("api/adr/userAddressList", request, AddressRes.class, new OkHttpUtils.OnOkHttpListener() {
            @Override
            public void onOkResponse(BaseResponse responseObject) {
                // Only result code "20010" is accepted here, not "00000"; any other code leaves
                // the address empty.
                if ("20010".equals(responseObject.getResultCode())) {
                    AddressRes addressRes = JsonUtil.getObj(responseObject.getData(), AddressRes.class);
                    if (addressRes != null && addressRes.getAddressList() != null && addressRes.getAddressList().size() > 0) {
                        // The first address in the list is used as the default.
                        AddressRes.AddressListEntity addressdata = addressRes.getAddressList().get(0);
                        Address_id = Long.parseLong(addressdata.getDeliveryid());
                        textView_receive.setText("收货人：" + addressdata.getFullname());
                        textView_tel.setText(addressdata.getMobilephone());
                        textView_address.setText("收货地址：" + addressdata.getProv()+addressdata.getCity()+addressdata.getAreaname()+addressdata.getAddress());
                    }
                }
            }
        });
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()){
            case "api/cforder/add" :
                if ("00000".equals(responseObject.getResultCode())) {
                    OrderRes orderRes = JsonUtil.getObj(responseObject.getData(), OrderRes.class);
                    if (orderRes != null) {
                        ToastUtils.ToastMakeText(this,"下单成功！");
                        // The event goes to the default EventBus for any subscriber.
                        EventCart cart = new EventCart(true);
                        EventBus.getDefault().post(cart);
                        // PayActivity_ gets the divided decimal total, the last row's title, a
                        // fixed description and the server's trade id; finish removes this screen
                        // from the back stack.
                        PayActivity_.intent(this).CFname(CFname).CFDes("云朵众筹").payNum(totalPrice).Order(orderRes.getTradeId()).start();
                        finish();
                    }
                }
                else {
                    ToastUtils.ToastMakeText(this,responseObject.getResultMsg());
                }
                break;

        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK for the ADDRESS request is handled; a cancelled picker keeps the current
        // address.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == ADDRESS) {
                    AddressRes.AddressListEntity addressdata = data.getParcelableExtra("CART_ADDRESS");
                    if (addressdata != null) {
                        Address_id = Long.parseLong(addressdata.getDeliveryid());
                        textView_receive.setText("收货人：" + addressdata.getFullname());
                        textView_tel.setText(addressdata.getMobilephone());
                        textView_address.setText("收货地址：" + addressdata.getProv()+addressdata.getCity()+addressdata.getAreaname()+addressdata.getAddress());
                    }
                }
                break;
        }


    }

}
