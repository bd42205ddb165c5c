/*
 * Backs a list of crowdfunding orders: getView binds each order entity to a recycled row through
 * ViewHolder, picks the status label and button text from the order's state code and remaining
 * time, and runs a countdown where one applies. A tap on the row button reads the order back from
 * the button's tag and hands it to onOrderButtonClick. That method either opens the pay screen or
 * shows a confirm dialog, and the dialog posts to the cancel, confirm-receipt or delete endpoint.
 * Each server callback shows a toast and, on success, restarts the orders screen. The order list
 * is the caller's own instance, and deleteOrder removes rows from it directly.
 */
package com.mivalio.care.chanshiguan.views.ower.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.ConfirmRecipientReq;
import com.mivalio.care.chanshiguan.model.response.AllOrdersRes;
import com.mivalio.care.chanshiguan.model.response.ConfirmRecipientRes;
import com.mivalio.care.chanshiguan.utils.ImageLoaderUtils;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.views.ower.activity.MyOrdersActivity_;
import com.mivalio.care.chanshiguan.views.shoppingcart.activity.PayActivity_;
import com.mivalio.care.chanshiguan.views.widget.CustomDialog;
import com.mivalio.care.chanshiguan.views.widget.TimeTextView;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Expects an Activity as the context, because every server callback casts it to Activity for its
 * toast; any other Context fails with ClassCastException when a reply arrives.
 */
public class OrdersAdapter1 extends BaseAdapter {

    /**
     * State codes compared with getOrderSta(). getStatus, getBtnTip, getView and
     * onOrderButtonClick each branch on them. A code outside these branches gets an empty label,
     * no button and no action.
     */
    public static final int status_cancel = -1;//交易取消
    public static final int status_close = 0;//交易关闭
    public static final int status_confirm = 1;//待付款
    public static final int status_pay = 2;//待发货
    public static final int status_unaccept = 3;//等待收货
    public static final int status_accept = 4;//交易成功
    public static final int status_evaluate = 5;//已评价
    public static final int status_finish = 6;//交易成功
    public static final int status_delete = -2;//删除
    private LayoutInflater mInflater;
    /**
     * Stored as passed, not copied, so getCount, getItem and getView read the caller's list, and
     * deleteOrder's removal is seen by the caller too.
     */
    private ArrayList<AllOrdersRes.CfListEntity.DataListEntity> list;
    private Context context;
    private onRefreshListViewByUser listener;

    /**
     * Inflater and context both come from the given context, which is also used later for dialogs,
     * toasts, resources and starting activities.
     */
    public OrdersAdapter1(Context context, ArrayList<AllOrdersRes.CfListEntity.DataListEntity> list) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    /**
     * Dispatches on the order's state. Cancelled, closed, accepted and finished orders get a
     * "删除订单" dialog leading to deleteOrder. An unpaid order opens PayActivity_ while time remains.
     * A paid order gets a cancel dialog while time remains. An awaiting-receipt order gets a
     * confirm-receipt dialog. An evaluated order only gets a toast.
     */
    private void onOrderButtonClick(final AllOrdersRes.CfListEntity.DataListEntity order) {
        int status = order.getOrderSta();
        if (status == status_cancel){
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setMessage("删除订单");
            builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setRightButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The row is removed once the server has deleted its order (deleteOrder).
                    dialog.dismiss();
                    // The dialog is passed on so deleteOrder can dismiss it again in its success
                    // path.
                    deleteOrder(context,order.getOrderId(),dialog);
                }
            });
            builder.create().show();
        }else if(status == status_close){
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setMessage("删除订单");
            builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setRightButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    deleteOrder(context,order.getOrderId(),dialog);
                }
            });
            builder.create().show();
        }else if(status == status_confirm){
            // Same test getView uses to label the button: with no remaining time the button reads
            // "众筹已结束" and a tap ends here in the toast.
            if (order.getRemainTime()>0){
                // The title fills both name and description, and the trade id, not the order id,
                // identifies the payment. Total is divided by 100.0, so a total of 1990 is passed
                // as 19.9.
                PayActivity_.intent(context).CFname(order.getCfTitle()).CFDes(order.getCfTitle()).payNum(order.getTotal()/100.0).Order(order.getTradeId()).start();
            }else {
                Toast.makeText(context,"众筹结束,请刷新界面", Toast.LENGTH_LONG).show();
            }

        }else if(status == status_pay){
            // Cancelling is offered only while the remaining time is positive; otherwise only a
            // toast is shown.
            if (order.getRemainTime()>0){
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setMessage("取消订单");
                builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setRightButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Posts to the cancel endpoint; the dialog reference lets the callback
                        // dismiss it again.
                        cancelOrder(context,order.getOrderId(),dialog);
                    }
                });
                builder.create().show();
            }else {
                Toast.makeText(context,"众筹倒计时结束如果显示改条信息则证明众筹成功了否则则改订单改为交易取消", Toast.LENGTH_LONG).show();
            }

        }else if(status == status_unaccept){
            // Orders awaiting receipt are the only ones routed to confirmRecipient.
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setMessage("确认收货");
            builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setRightButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // On success the callback restarts the orders screen with type "1", unlike
                    // cancel and delete, which pass "".
                    confirmRecipient(context,order.getOrderId(),dialog);
                }
            });
            builder.create().show();
        }else if(status == status_accept){
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setMessage("删除订单");
            builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setRightButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    deleteOrder(context,order.getOrderId(),dialog);
                }
            });
            builder.create().show();
        }
        else if(status == status_evaluate){
            Toast.makeText(context,"删除订单(已评价)", Toast.LENGTH_LONG).show();
        }else if(status == status_finish){
            // Finished orders follow the same delete dialog as cancelled, closed and accepted
            // ones, but also call the registered listener.
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setMessage("删除订单");
            builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setRightButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    deleteOrder(context,order.getOrderId(),dialog);
                    // Runs right after deleteOrder is called, without waiting for deleteOrder's
                    // callback.
                    listener.refreshListViewByUser();
                }
            });
            builder.create().show();
        }
    }



    //确认收货
    private void confirmRecipient(Context context,String OderId,DialogInterface dialog) {
        // Wraps the order id and a header, posts to "api/cforder/confirmRecipient", and treats the
        // call as successful only when the result code is "20010" and the decoded response's
        // isResult() is true. Every other outcome ends in the "操作失败" toast, and the dialog is left
        // as it is.
        ConfirmRecipientReq request = new ConfirmRecipientReq();
        ConfirmRecipientReq.DataEntity data = new ConfirmRecipientReq.DataEntity();
        BaseRequest.HeaderEntity header = new BaseRequest.HeaderEntity();
        data.setOrderId(OderId);
        // The header fields are set identically in every request this class builds; only the
        // endpoint and the order id differ.
        header.setClientRes("android");
        // A fresh random UUID gives each posted message its own id, even when the same order is
        // retried.
        header.setMsgId(UUID.randomUUID().toString());
        header.setMsgType("list");
        // The timestamp is taken at build time, so it reflects when the request was prepared.
        header.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        // Concatenating with "" turns the stored token, read with an empty default, into a String.
        header.setToken("" + SPUtils.getParam(context, "token", ""));
        request.setData(data);
        request.setHeader(header);
        OkHttpUtils.getInstance().post("api/cforder/confirmRecipient", request, ConfirmRecipientRes.class, new OkHttpUtils.OnOkHttpListener() {
            @Override
            public void onOkResponse(BaseResponse responseObject) {
                if ("20010".equals(responseObject.getResultCode())) {
                    // The payload is decoded from the response's data field into
                    // ConfirmRecipientRes before isResult() is checked.
                    ConfirmRecipientRes response = JsonUtil.getObj(responseObject.getData(), ConfirmRecipientRes.class);
                    if (response.isResult()){
                        ToastUtils.ToastMakeText((Activity) context, "操作成功");
                        dialog.dismiss();
                        MyOrdersActivity_.intent(context).type("1").start();
                    }else {
                        ToastUtils.ToastMakeText((Activity) context, "操作失败");
                    }
                } else {
                    ToastUtils.ToastMakeText((Activity) context,"操作失败");
                }
            }
        });
    }
    /**
     * Deletes an order on the server. Unlike cancel and confirm, success here is result code
     * "20030". On success the order's row is removed and the orders screen is restarted with an
     * empty type.
     */
    private void deleteOrder(Context context,String OderId,DialogInterface dialog) {
        // Reuses the confirm-receipt request type, since the delete call also sends only an order
        // id.
        ConfirmRecipientReq request = new ConfirmRecipientReq();
        ConfirmRecipientReq.DataEntity data = new ConfirmRecipientReq.DataEntity();
        BaseRequest.HeaderEntity header = new BaseRequest.HeaderEntity();
        data.setOrderId(OderId);
        header.setClientRes("android");
        header.setMsgId(UUID.randomUUID().toString());
        header.setMsgType("list");
        header.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        header.setToken("" + SPUtils.getParam(context, "token", ""));
        request.setData(data);
        request.setHeader(header);
        OkHttpUtils.getInstance().post("api/cforder/del", request, ConfirmRecipientRes.class, new OkHttpUtils.OnOkHttpListener() {
            @Override
            public void onOkResponse(BaseResponse responseObject) {
                if ("20030".equals(responseObject.getResultCode())) {
                    ConfirmRecipientRes response = JsonUtil.getObj(responseObject.getData(), ConfirmRecipientRes.class);
                    if (response.isResult()){
                        // Only now does the order's row go, found by its id.
                        for (int i = 0; i < list.size(); i++) {
                            if (OderId.equals(list.get(i).getOrderId())) {
                                list.remove(i);
                                // Tells the list view that the list shrank, so getCount and
                                // getView match it again.
                                notifyDataSetChanged();
                                break;
                            }
                        }
                        ToastUtils.ToastMakeText((Activity) context, "操作成功");
                        dialog.dismiss();
                        MyOrdersActivity_.intent(context).type("").start();
                    }else {
                        ToastUtils.ToastMakeText((Activity) context, "操作失败");
                    }
                } else {
                    ToastUtils.ToastMakeText((Activity) context,"操作失败");
                }
            }
        });
    }
    /**
     * Mirrors confirmRecipient: the same header and success code "20010", but it posts to
     * "api/cforder/cancel" and restarts the orders screen with an empty type.
     */
    private void cancelOrder(Context context,String OderId,DialogInterface dialog) {
        ConfirmRecipientReq request = new ConfirmRecipientReq();
        ConfirmRecipientReq.DataEntity data = new ConfirmRecipientReq.DataEntity();
        BaseRequest.HeaderEntity header = new BaseRequest.HeaderEntity();
        data.setOrderId(OderId);
        header.setClientRes("android");
        header.setMsgId(UUID.randomUUID().toString());
        header.setMsgType("list");
        header.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        header.setToken("" + SPUtils.getParam(context, "token", ""));
        request.setData(data);
        request.setHeader(header);
        OkHttpUtils.getInstance().post("api/cforder/cancel", request, ConfirmRecipientRes.class, new OkHttpUtils.OnOkHttpListener() {
            @Override
            public void onOkResponse(BaseResponse responseObject) {
                if ("20010".equals(responseObject.getResultCode())) {
                    ConfirmRecipientRes response = JsonUtil.getObj(responseObject.getData(), ConfirmRecipientRes.class);
                    if (response.isResult()){
                        ToastUtils.ToastMakeText((Activity) context, "操作成功");
                        dialog.dismiss();
                        // The local list is not changed here; the refreshed orders screen shows
                        // the new state.
                        MyOrdersActivity_.intent(context).type("").start();
                    }else {
                        ToastUtils.ToastMakeText((Activity) context, "操作失败");
                    }
                } else {
                    ToastUtils.ToastMakeText((Activity) context,"操作失败");
                }
            }
        });
    }

    private int CheckBuyorNot(String OderId) {
        int result = 0;
        ConfirmRecipientReq request = new ConfirmRecipientReq();
        ConfirmRecipientReq.DataEntity data = new ConfirmRecipientReq.DataEntity();
        BaseRequest.HeaderEntity header = new BaseRequest.HeaderEntity();
        data.setOrderId(OderId);
        header.setClientRes("android");
        header.setMsgId(UUID.randomUUID().toString());
        header.setMsgType("list");
        header.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        header.setToken("" + SPUtils.getParam(context, "token", ""));
        request.setData(data);
        request.setHeader(header);
        OkHttpUtils.getInstance().post("api/cforder/confirmRecipient", request, ConfirmRecipientRes.class, new OkHttpUtils.OnOkHttpListener() {
            @Override
            public void onOkResponse(BaseResponse responseObject) {
                if ("20010".equals(responseObject.getResultCode())) {
                    ConfirmRecipientRes response = JsonUtil.getObj(responseObject.getData(), ConfirmRecipientRes.class);
                    if (response.isResult()){
                        ToastUtils.ToastMakeText((Activity) context, "操作成功");
                        MyOrdersActivity_.intent(context).type("").start();
                    }else {
                        ToastUtils.ToastMakeText((Activity) context, "操作失败");
                    }
                } else {
                    ToastUtils.ToastMakeText((Activity) context,"操作失败");
                }
            }
        });
        return  result;
    }
    /**
     * Maps a state code to its display label. Accepted and finished orders both show "交易成功", and
     * an unknown code gives "".
     */
    private String getStatus(int status){
        String statusReturn = "";
        if (status == status_cancel){
            statusReturn = "交易取消";
        }else if(status == status_close){
            statusReturn = "交易关闭";
        }else if(status == status_confirm){
            statusReturn = "待付款";
        }else if(status == status_pay){
            statusReturn = "待发货";
        }else if(status == status_unaccept){
            statusReturn = "等待收货";
        }else if(status == status_accept){
            statusReturn = "交易成功";
        }else if(status == status_evaluate){
            statusReturn = "已评价";
        }else if(status == status_finish){
            statusReturn = "交易成功";
        }
        return statusReturn;
    }
    /**
     * An empty string is the signal getView uses to hide the whole button area. For unpaid and
     * paid orders, getView replaces this text with labels based on the remaining time.
     */
    private String getBtnTip(int status){
        String statusReturn = "";
        if (status == status_cancel){
            statusReturn = "删除订单";
        }else if(status == status_close){
            statusReturn = "删除订单";
        }else if(status == status_confirm){
            statusReturn = "付款";
        }else if(status == status_pay){
            statusReturn = "待收货";
        }else if(status == status_unaccept){
            statusReturn = "确认收货";
        }else if(status == status_accept){
            statusReturn = "删除订单";
        }else if(status == status_evaluate){
            // Evaluated orders get no button, because getView hides the button area for an empty
            // tip.
            statusReturn = "";
        }else if(status == status_finish){
            statusReturn = "删除订单";
        }
        return statusReturn;
    }


    @Override
    public int getCount() {
        // Reads the shared list live, so a row removed in deleteOrder lowers the count at once.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever an earlier row is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AllOrdersRes.CfListEntity.DataListEntity info = list.get(position);
        ViewHolder holder;
        // Inflates and looks up views only for a fresh row. A recycled row reuses the holder
        // stored in its tag, so every field below must be set again for each bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_owner_orders,null);
            holder.order_num =  (TextView) convertView.findViewById(R.id.order_num);
            holder.order_status =  (TextView) convertView.findViewById(R.id.order_status);
            holder.imageView_img =  (ImageView) convertView.findViewById(R.id.imageView_img);
            holder.textView_titletex =  (TextView) convertView.findViewById(R.id.textView_titletex);
            holder.textView_size =  (TextView) convertView.findViewById(R.id.textView_size);
            holder.textView_num =  (TextView) convertView.findViewById(R.id.textView_num);
            holder.textView_num1 =  (TextView) convertView.findViewById(R.id.textView_num1);
            holder.textView_price =  (TextView) convertView.findViewById(R.id.textView_price);
            holder.order_price =  (TextView) convertView.findViewById(R.id.order_price);
            holder.order_tip =  (TextView) convertView.findViewById(R.id.order_tip);
            holder.cf_time_end = (TimeTextView) convertView.findViewById(R.id.cf_time_end);
            holder.line = convertView.findViewById(R.id.line);
            holder.btn_layout = (RelativeLayout) convertView.findViewById(R.id.btn_layout);
            holder.btn_submit = (TextView) convertView.findViewById(R.id.btn_submit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Fills the order number template with the order id.
        holder.order_num.setText(String.format(context.getResources().getString(R.string.activity_owner_order_num),info.getOrderId()));
        holder.order_status.setText(getStatus(info.getOrderSta()));
        // A non-empty picture name is appended to a fixed base address. Otherwise null is
        // displayed, so a recycled row does not keep the previous order's image.
        if (info.getCfPicture()!=null&&!info.getCfPicture().equals("")){
            ImageLoader.getInstance().displayImage("http://img.example/media/"+info.getCfPicture(),holder.imageView_img, ImageLoaderUtils.getDisplayImageOptionLoadImg());
        }else {
            ImageLoader.getInstance().displayImage(null,holder.imageView_img, ImageLoaderUtils.getDisplayImageOptionLoadImg());
        }
        holder.textView_titletex.setText(info.getCfTitle());
        holder.textView_size.setText(info.getSizeName());
        holder.textView_num.setText("数量:"+info.getNum()+"件");
        // Price arrives as a String of hundredths and is parsed before dividing, so "1990" shows
        // as 19.9. A non-numeric price throws NumberFormatException here.
        holder.textView_price.setText(String.format(context.getResources().getString(R.string.activity_owner_order_price),Integer.parseInt(info.getPrice())/100.0));
        holder.textView_num1.setText(String.format(context.getResources().getString(R.string.activity_owner_order_tip2),info.getNum()));
        holder.order_tip.setText(String.format(context.getResources().getString(R.string.activity_owner_order_tip),info.getNum()));
        // Total is numeric and is shown the same way: 2500 becomes 25.0.
        holder.order_price.setText(String.format(context.getResources().getString(R.string.activity_owner_order_price),info.getTotal()/100.00));
        if (info.getOrderSta()== status_cancel||info.getOrderSta()==status_close){
            holder.cf_time_end.setVisibility(View.GONE);
        }
        // Paid orders show the countdown while remaining time is positive and hide it otherwise.
        // Each branch below sets the visibility explicitly, so a recycled row never keeps another
        // order's countdown.
        if (info.getOrderSta()==status_pay){
            if (info.getRemainTime()>0){
                holder.cf_time_end.setVisibility(View.VISIBLE);
                // Remaining time is turned into a string with getTime2 and then getReduceTime
                // before it is handed to the timer view.
                holder.cf_time_end.setTimes(TimeUtil.getReduceTime(TimeUtil.getTime2(info.getRemainTime())));
                // run() is called only when isRun() is false, so a recycled row that is already
                // counting down is not started a second time.
                if (!holder.cf_time_end.isRun()){
                    holder.cf_time_end.run();
                }
            }else {
                holder.cf_time_end.setVisibility(View.GONE);
            }
        }else {
            // For the other states the countdown is hidden when time has run out or the order is
            // cancelled or closed, and shown otherwise.
            if (info.getRemainTime()<=0||info.getOrderSta()== status_cancel||info.getOrderSta()==status_close){
                holder.cf_time_end.setVisibility(View.GONE);
            }else {
                holder.cf_time_end.setVisibility(View.VISIBLE);
                holder.cf_time_end.setTimes(TimeUtil.getReduceTime(TimeUtil.getTime2(info.getRemainTime())));
                if (!holder.cf_time_end.isRun()){
                    holder.cf_time_end.run();
                }
            }
        }



        // With no tip, the button, its layout and the divider line are all hidden, and the text is
        // cleared.
        if (getBtnTip(info.getOrderSta()).equals("")){
            holder.btn_layout.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
            holder.btn_submit.setText("");
        }else {
            holder.btn_layout.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            // Set back to visible on each bind, because the expired-paid branch below may have
            // hidden this button in a previous use of the recycled row.
            holder.btn_submit.setVisibility(View.VISIBLE);
            if (info.getOrderSta() == status_confirm){
                if (info.getRemainTime()>0){
                    holder.btn_submit.setText("付款");
                }else {
                    // The button stays visible and tappable; onOrderButtonClick then finds no
                    // remaining time and shows a toast.
                    holder.btn_submit.setText("众筹已结束");
                }
            }else if(info.getOrderSta() == status_pay){
                if (info.getRemainTime()>0){
                    holder.btn_submit.setText("取消订单");
                }else {
                    // Only the button is hidden here; its layout and the divider line stay
                    // visible.
                    holder.btn_submit.setVisibility(View.GONE);
                }

            }else {
                holder.btn_submit.setText(getBtnTip(info.getOrderSta()));
            }
            // The click handler reads the order from the tag at click time, so a tap acts on the
            // order most recently bound to this row.
            holder.btn_submit.setTag(info);
            holder.btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AllOrdersRes.CfListEntity.DataListEntity order = (AllOrdersRes.CfListEntity.DataListEntity)v.getTag();
                    onOrderButtonClick(order);
                }
            });
        }


        return convertView;
    }

    /**
     * Registers the callback that onOrderButtonClick invokes after a finished order is deleted.
     */
    public void setonOperClick(onRefreshListViewByUser listener){
        // Replaces any earlier listener; only one is kept.
        this.listener= listener;
    }
    /**
     * Callback the finished-order delete path uses to ask the owner to refresh the list.
     */
    public interface onRefreshListViewByUser {
        void refreshListViewByUser();
    }
    /**
     * Holds the row's view references, looked up once at inflation and stored in the row's tag for
     * reuse.
     */
    public final class ViewHolder{
        public TextView order_num,order_status;
        public ImageView imageView_img;
        public TextView textView_titletex,textView_size,textView_num,textView_num1,textView_price,order_price,order_tip,btn_submit;
        public View line;
        public RelativeLayout btn_layout;
        public TimeTextView cf_time_end;

    }
}
