/*
 * Lists the user's saved addresses in a RecyclerView and reloads them whenever something may have
 * changed them. getAdderssInfo posts a token-bearing request and, on result code "20010", replaces
 * the adapter's contents with the returned list. Reloads happen on create, when the adapter calls
 * back through updateUi, and after any result from AddressInfoActivity. A "CART_ADDRESS_FLAG"
 * extra only sets the adapter's Cart_Flag before data loads.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.response.AddressRes;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;
import com.mivalio.care.chanshiguan.views.ower.adpater.AddressAdapter;

/**
 * 地址管理界面
 */

public class AddressActivity extends BaseActivity implements AddressAdapter.UpdateUi {
    /**
     * Kept so the anonymous listeners can start activities and show toasts.
     */
    private AddressActivity activity;
    private AddressAdapter addressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_address);

        TextView titleTv = (TextView) findViewById(R.id.textView_title);
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleTv.setText("我的地址");
        addressAdapter = new AddressAdapter(this, this);
        // Only the presence of the extra matters, not its value, and it is set before the adapter
        // gets any data.
        if (getIntent().hasExtra("CART_ADDRESS_FLAG"))
            addressAdapter.Cart_Flag = true;
        RecyclerView addressList = (RecyclerView) findViewById(R.id.address_list);
        addressList.setLayoutManager(new LinearLayoutManager(this));
        addressList.setAdapter(addressAdapter);

        findViewById(R.id.add_address_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is not checked: onActivityResult reloads the list after any return
                // from this screen.
                startActivityForResult(new Intent(activity, AddressInfoActivity.class), 1);
            }
        });

        getAdderssInfo();
    }

    private void getAdderssInfo() {
        // A header-only request; the token identifies whose addresses are returned.
        BaseRequest request = new BaseRequest();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        headerEntity.setClientRes("andriod");
        headerEntity.setMsgType("userAddressList");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken(SPUtils.getParam(this, "token", "") + "");
        request.setHeader(headerEntity);

        OkHttpUtils.getInstance().post("api/adr/userAddressList", request, AddressRes.class, new OkHttpUtils.OnOkHttpListener() {
            @Override
            public void onOkResponse(BaseResponse responseObject) {
                // "20010" is the only success code. On any other code the old list stays shown and
                // a failure toast appears.
                if ("20010".equals(responseObject.getResultCode())) {
                    AddressRes addressRes = JsonUtil.getObj(responseObject.getData(), AddressRes.class);
                    if (addressRes != null && addressRes.getAddressList() != null) {
                        // An empty list still goes through clear below, so addresses that were
                        // deleted disappear from the view.
                        if (addressRes.getAddressList().size() == 0) {
                            ToastUtils.ToastMakeText(activity, "还未添加地址");
                        }
                        // Clearing before addAll makes each reload replace the list rather than
                        // append duplicates.
                        addressAdapter.clear();
                        addressAdapter.addAll(addressRes.getAddressList());
                    } else {
                        ToastUtils.ToastMakeText(activity, "获取地址信息失败");
                    }
                } else {
                    ToastUtils.ToastMakeText(activity, "获取地址信息失败");
                }
            }
        });
    }

    @Override
    public void updateUi() {
        // Called back by the adapter, so an action inside a row refreshes the whole list from the
        // server.
        getAdderssInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every result, including cancel, at the cost of one extra request.
        getAdderssInfo();
    }
}
