/*
 * Shows a list of coin account records, one row per record, with its time, a signed amount and two
 * labels. The labels and the sign both depend on the record's bizType.
 */
package com.mivalio.care.chanshiguan.views.ower.adpater;

import android.content.Context;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.response.CoinListRes;
import com.mivalio.care.chanshiguan.utils.FormatRmb;
import com.mivalio.care.chanshiguan.views.other.adpater.CommAdapter;
import com.mivalio.care.chanshiguan.views.other.adpater.ViewHolder;

import java.util.List;

public class CoinListAdapter extends CommAdapter<CoinListRes.CashoutRecordListEntity> {

    public CoinListAdapter(Context context, List<CoinListRes.CashoutRecordListEntity> lists) {
        super(context, lists, R.layout.adapter_coin_list);
    }

    @Override
    public void convert(ViewHolder holder, CoinListRes.CashoutRecordListEntity record) {
        // The row is cleared first, so a recycled one shows nothing of its last record where this
        // one leaves a view unset. A null or empty bizType skips all other binding.
        holder.setText(R.id.order_time, "");
        holder.setText(R.id.order_coin, "");
        holder.setText(R.id.order_type, "");
        holder.setText(R.id.order_name, "");
        if (record.getBizType() == null || record.getBizType().equals("")) {
            return;
        }
        holder.setText(R.id.order_time, record.getCreateTime() + "");
        // Types "2" and "1" are shown with a minus sign and types "3" and "7" with a plus. For any
        // other type the amount and labels stay blank and only the time is shown. For example,
        // bizType "3" with a total of "12.5" shows "+" followed by FormatRmb's text for 12.5.
        if (record.getBizType().equals("2")) {

            // The total is parsed with Double.valueOf, so it must be a numeric string or binding
            // throws NumberFormatException.
            holder.setText(R.id.order_coin, "-" + FormatRmb.formatRmb(Double.valueOf(record.getOrderTotalSum())));
            holder.setText(R.id.order_type, "提现");
            holder.setText(R.id.order_name, "用户提现");
        } else if (record.getBizType().equals("3")) {

            holder.setText(R.id.order_coin, "+" + FormatRmb.formatRmb(Double.valueOf(record.getOrderTotalSum())));
            holder.setText(R.id.order_type, "返现");
            holder.setText(R.id.order_name, "系统返现");
        } else if (record.getBizType().equals("7")) {

            holder.setText(R.id.order_coin, "+" + FormatRmb.formatRmb(Double.valueOf(record.getOrderTotalSum())));
            holder.setText(R.id.order_type, "退款");
            holder.setText(R.id.order_name, "系统退款");
        } else if (record.getBizType().equals("1")) {

            holder.setText(R.id.order_coin, "-" + FormatRmb.formatRmb(Double.valueOf(record.getOrderTotalSum())));
            holder.setText(R.id.order_type, "付款");
            holder.setText(R.id.order_name, "用户付款");
        }

    }
}
