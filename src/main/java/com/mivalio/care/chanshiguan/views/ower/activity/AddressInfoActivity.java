/*
 * A form screen with two modes, chosen by whether the "address" extra is present. onCreate reads
 * the extra, sets the title, and in edit mode prefills the six fields. The save text in the title
 * bar calls saveAddress, which checks the input and posts to one of two paths. onOkResponse
 * handles either path the same way, and only a success code ends the screen, so a failed save
 * leaves the form as typed.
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
import com.mivalio.care.chanshiguan.model.request.AddressInfoReq;
import com.mivalio.care.chanshiguan.model.response.AddressRes;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.utils.Verification;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;

import java.util.UUID;

/**
 * Adds a delivery address, or edits the one given as the "address" extra. Once the server has
 * saved it, the screen finishes with RESULT_OK.
 */
public class AddressInfoActivity extends BaseActivity {

    /**
     * The address being edited, or null when a new one is added.
     */
    private AddressRes.AddressListEntity address;
    /**
     * The six input fields; saveAddress needs each one to be non-empty after trimming.
     */
    private EditText editText_fullname, editText_mobilephone, editText_prov, editText_city, editText_areaname, editText_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_info);
        // Without the extra this is null, and the screen adds a new address.
        address = getIntent().getParcelableExtra("address");

        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.textView_title)).setText(address == null ? "新增地址" : "编辑地址");
        TextView textView_right = (TextView) findViewById(R.id.textView_right);
        textView_right.setText("保存");
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });

        editText_fullname = (EditText) findViewById(R.id.editText_fullname);
        editText_mobilephone = (EditText) findViewById(R.id.editText_mobilephone);
        editText_prov = (EditText) findViewById(R.id.editText_prov);
        editText_city = (EditText) findViewById(R.id.editText_city);
        editText_areaname = (EditText) findViewById(R.id.editText_areaname);
        editText_address = (EditText) findViewById(R.id.editText_address);
        // Edit mode prefills every field, so an unchanged field is sent back as it was.
        if (address != null) {
            editText_fullname.setText(address.getFullname());
            editText_mobilephone.setText(address.getMobilephone());
            editText_prov.setText(address.getProv());
            editText_city.setText(address.getCity());
            editText_areaname.setText(address.getAreaname());
            editText_address.setText(address.getAddress());
        }
    }

    /**
     * Checks the fields and sends them: api/adr/addUserAddress for a new address,
     * api/adr/modifyUserAddress with its delivery id for an edited one.
     */
    private void saveAddress() {
        // Each value is trimmed, so a field holding only spaces counts as empty.
        String fullname = editText_fullname.getText().toString().trim();
        String mobilephone = editText_mobilephone.getText().toString().trim();
        String prov = editText_prov.getText().toString().trim();
        String city = editText_city.getText().toString().trim();
        String areaname = editText_areaname.getText().toString().trim();
        String detail = editText_address.getText().toString().trim();
        // Any empty field stops the save here with one message, before the phone check runs.
        if (fullname.equals("") || mobilephone.equals("") || prov.equals("") || city.equals("") || areaname.equals("") || detail.equals("")) {
            ToastUtils.ToastMakeText(this, "请填写完整的地址信息");
            return;
        }
        // The phone format is left to Verification.isMobile; a rejected number sends nothing.
        if (!Verification.isMobile(mobilephone)) {
            ToastUtils.ToastMakeText(this, "请输入正确的手机号");
            return;
        }

        AddressInfoReq request = new AddressInfoReq();
        AddressInfoReq.DataEntity dataEntity = new AddressInfoReq.DataEntity();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        dataEntity.setFullname(fullname);
        dataEntity.setMobilephone(mobilephone);
        dataEntity.setProv(prov);
        dataEntity.setCity(city);
        dataEntity.setAreaname(areaname);
        dataEntity.setAddress(detail);
        // The add path is the default; an address under edit switches to the modify path and
        // carries its delivery id.
        String path = "api/adr/addUserAddress";
        if (address != null) {
            dataEntity.setDeliveryId(address.getDeliveryid());
            path = "api/adr/modifyUserAddress";
        }
        headerEntity.setClientRes("andriod");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        // The message type follows the same choice as the path.
        headerEntity.setMsgType(address == null ? "addUserAddress" : "modifyUserAddress");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken(SPUtils.getParam(this, "token", "") + "");
        request.setHeader(headerEntity);
        request.setData(dataEntity);
        // The reply is read only as a BaseResponse, since just its code and message are used.
        OkHttpUtils.getInstance().post(path, request, BaseResponse.class, this);
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "api/adr/addUserAddress":
            // Both paths share one outcome: success closes the form, and failure shows the
            // server's message and keeps the form open.
            case "api/adr/modifyUserAddress":
                if ("00000".equals(responseObject.getResultCode())) {
                    ToastUtils.ToastMakeText(this, "保存地址成功");
                    // RESULT_OK tells the starting screen that a save happened; backing out
                    // instead leaves the default result.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getResultMsg());
                }
                break;
        }
    }
}
