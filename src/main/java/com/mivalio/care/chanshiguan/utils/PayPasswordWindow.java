/*
 * Reads the amount once when the pop-up opens, shows it, and watches the password field; the sixth
 * digit locks the field and posts the withdrawal with a newly built header. The reply decides the
 * rest: success closes the pop-up and finishes the activity, any other code reopens the field
 * empty for another try.
 */
package com.mivalio.care.chanshiguan.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.CashoutReq;

import java.util.UUID;

/**
 * The pay password pop-up of a withdrawal. Once six digits are typed it asks the server to pay
 * out the amount of amountEdit (in yuan); on success the pop-up and the screen close.
 */
public class PayPasswordWindow {

    /**
     * Hosts the pop-up, supplies the token and is finished on success.
     */
    private final Activity activity;
    /**
     * Read only in showPopWindow, so edits made after the pop-up opens do not change the amount
     * sent.
     */
    private final EditText amountEdit;

    public PayPasswordWindow(Activity activity, EditText amountEdit) {
        this.activity = activity;
        this.amountEdit = amountEdit;
    }

    /**
     * Shows the pop-up at the bottom of the screen with the keyboard up.
     */
    public void showPopWindow() {
        // The field must hold a number here; empty or non-numeric text makes Double.valueOf throw
        // before anything shows. The display multiplies by 100 for FormatRmb, so 12.5 becomes 1250
        // hundredths, shown as "12.50".
        final double amount = Double.valueOf(amountEdit.getText().toString());
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_pay_password, null);
        // Focusable, so the password field can take keyboard input.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Resizes so the keyboard does not cover the pop-up.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ((TextView) view.findViewById(R.id.pay_pwd_amount)).setText("提现金额：￥" + FormatRmb.formatRmb(amount * 100));
        final EditText pwdEdit = (EditText) view.findViewById(R.id.pay_pwd_edit);
        view.findViewById(R.id.pay_pwd_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly six characters triggers the request; disabling the field stops a seventh
                // digit or a second request while the first is out.
                if (s.length() == 6) {
                    pwdEdit.setEnabled(false);
                    cashout(amount, s.toString(), popupWindow, pwdEdit);
                }
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        pwdEdit.requestFocus();
        // Posted so the keyboard is asked for after the pop-up's views are attached; a call made
        // right away may be ignored.
        pwdEdit.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(pwdEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * Posts api/cashout/apply and toasts the server's answer; a refused password can be typed
     * again.
     */
    private void cashout(double amount, String payPwd, final PopupWindow popupWindow, final EditText pwdEdit) {
        CashoutReq request = new CashoutReq();
        CashoutReq.DataEntity data = new CashoutReq.DataEntity();
        BaseRequest.HeaderEntity header = new BaseRequest.HeaderEntity();
        // Sent in yuan as typed, not in hundredths like the display.
        data.setAmount(amount);
        data.setPayPwd(payPwd);
        header.setClientRes("android");
        // A fresh id for every request.
        header.setMsgId(UUID.randomUUID().toString());
        header.setMsgType("apply");
        header.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        // The stored token, or "" when none is saved; + "" makes a String of whatever SPUtils
        // returns.
        header.setToken(SPUtils.getParam(activity, "token", "") + "");
        request.setData(data);
        request.setHeader(header);
        OkHttpUtils.getInstance().post("api/cashout/apply", request, BaseResponse.class, new OkHttpUtils.OnOkHttpListener() {
            @Override
            public void onOkResponse(BaseResponse responseObject) {
                ToastUtils.ToastMakeText(activity, responseObject.getResultMsg());
                // Only "00000" counts as success; the server's message is toasted first in either
                // case.
                if ("00000".equals(responseObject.getResultCode())) {
                    popupWindow.dismiss();
                    activity.finish();
                } else {
                    pwdEdit.setEnabled(true);
                    // Clearing fires afterTextChanged with length 0, so no request is sent; the
                    // user types six digits again.
                    pwdEdit.setText("");
                }
            }
        });
    }
}
