/*
 * Binds a list of delivery address records into RecyclerView rows and wires each row's actions.
 * Each row shows the contact name, phone and a joined address, plus a label when the record's
 * default flag is "0". The set-default and delete buttons post a request built from the record's
 * delivery id and a header carrying the saved token. On the matching result code, the host's
 * UpdateUi callback is called so the list is reloaded. Edit opens AddressInfoActivity for a
 * result, and with Cart_Flag set a row tap hands the record back to the calling activity and
 * finishes it. The context must be an Activity, because the click and response handlers cast it to
 * one.
 */
package com.mivalio.care.chanshiguan.views.ower.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.labelview.LabelView;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.DeleteAddressReq;
import com.mivalio.care.chanshiguan.model.response.AddressRes;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.views.ower.activity.AddressInfoActivity;

public class AddressAdapter extends MBaseAdapter<AddressRes.AddressListEntity, AddressAdapter.AddressViewHolder> {
    /**
     * Host callback, called only after a successful delete or set-default; this class never
     * removes or changes records locally, so the refreshed list must come from the host.
     */
    private final UpdateUi updateUi;
    /**
     * One dialog is shared by every row; each delete tap overwrites its text and both button
     * listeners before showing it.
     */
    private final NormalDialog normalDialog;

    /**
     * true: 从购物车过来，点击条目后返回所选地址
     */
    public boolean Cart_Flag = false;

    /**
     * The context is kept by the base class as mContext and is later cast to Activity, so passing
     * a non-Activity context fails at the first click or response.
     */
    public AddressAdapter(Context context, UpdateUi updateUi) {
        super(context);
        this.updateUi = updateUi;
        normalDialog = new NormalDialog(context);
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself while the parent's layout
        // params still apply.
        return new AddressViewHolder(layoutInflater.inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        holder.user_name.setText(mData.get(position).getFullname());

        // Only cart mode sets a row click listener; the record goes into the view's tag so the
        // listener reads the record bound now, not one captured by position.
        if (Cart_Flag) {
            holder.itemView.setTag(mData.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddressRes.AddressListEntity data = (AddressRes.AddressListEntity) v.getTag();
                    Intent intent = new Intent();
                    // putExtra accepts the entity only as a Serializable or Parcelable, and the
                    // caller reads it back under the "CART_ADDRESS" key.
                    intent.putExtra("CART_ADDRESS", data);
                    ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                    ((Activity) mContext).finish();
                }
            });
        }
        holder.user_phone.setText(mData.get(position).getMobilephone());
        // The four parts are concatenated with no separator; a null part is printed as the text
        // "null" by Java string concatenation.
        holder.address.setText(mData.get(position).getProv() + mData.get(position).getCity() + mData.get(position).getAreaname() + mData.get(position).getAddress());
        // Both branches are needed because rows are recycled: a flag of exactly "0" shows the
        // label, and any other value must hide it again.
        if (mData.get(position).getDefaultdeliveraddress().equals("0")) {
            holder.is_defult.setVisibility(View.VISIBLE);
        } else {
            holder.is_defult.setVisibility(View.GONE);
        }
        // The same tag pattern is used for each button, so a recycled row's listener acts on the
        // record bound last.
        holder.set_defult.setTag(mData.get(position));
        holder.set_defult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressRes.AddressListEntity data = (AddressRes.AddressListEntity) v.getTag();
                setDefultAddress(data);
            }
        });
        holder.edit.setTag(mData.get(position));
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddressInfoActivity.class);
                intent.putExtra("address", (AddressRes.AddressListEntity) v.getTag());
                ((Activity) mContext).startActivityForResult(intent, 1);
            }
        });

        holder.delete.setTag(mData.get(position));
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the dialog is already open, further delete taps are ignored instead of
                // rebuilding it.
                if (!normalDialog.isShowing()) {
                    // It is final because the confirm listener below captures it.
                    final AddressRes.AddressListEntity data = (AddressRes.AddressListEntity) v.getTag();

                    normalDialog.content("是否删除地址");
                    normalDialog.title("提示");
                    normalDialog.btnText("取消", "确定");
                    // The first listener belongs to the first label given to btnText and only
                    // closes the dialog; the second sends the delete request.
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
                                    // The dialog is closed before the request, so it is not left
                                    // open while the network call runs.
                                    normalDialog.dismiss();

                                    DeleteAddressReq request = new DeleteAddressReq();
                                    DeleteAddressReq.DataEntity dataEntity = new DeleteAddressReq.DataEntity();
                                    BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();

                                    // Appending "" turns the delivery id into the string the
                                    // request field takes.
                                    dataEntity.setDeliveryId(data.getDeliveryid() + "");

                                    headerEntity.setClientRes("andriod");
                                    headerEntity.setMsgType("concentrate");
                                    headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
                                    // The token comes from saved preferences with "" as the
                                    // default, and appending "" turns the returned object into a
                                    // String.
                                    headerEntity.setToken(SPUtils.getParam(mContext, "token", "") + "");

                                    request.setHeader(headerEntity);
                                    request.setData(dataEntity);
                                    OkHttpUtils.getInstance().post("api/adr/deleteUserAddress", request, AddressRes.class, new OkHttpUtils.OnOkHttpListener() {
                                        @Override
                                        public void onOkResponse(BaseResponse responseObject) {
                                            // Only result code "20030" leads to a refresh and a
                                            // success toast; any other code shows the server's own
                                            // message and leaves the list unchanged.
                                            if ("20030".equals(responseObject.getResultCode())) {
                                                updateUi.updateUi();
                                                ToastUtils.ToastMakeText((Activity) mContext, "删除地址成功");
                                            } else {
                                                ToastUtils.ToastMakeText((Activity) mContext, responseObject.getResultMsg());
                                            }
                                        }
                                    });
                                }
                            }
                    );
                    normalDialog.show();
                }
            }
        });
    }


    /**
     * Looks up each row's views once, when it is inflated, so binding does no further findViewById
     * calls.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {
        private final TextView user_name;
        private final TextView user_phone;
        private final TextView address;
        private final TextView set_defult;
        private final TextView edit;
        private final TextView delete;
        private final LabelView is_defult;
        private final FrameLayout Flayout_address;

        public AddressViewHolder(View itemView) {
            super(itemView);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            user_phone = (TextView) itemView.findViewById(R.id.user_phone);
            address = (TextView) itemView.findViewById(R.id.address);
            set_defult = (TextView) itemView.findViewById(R.id.set_defult);
            edit = (TextView) itemView.findViewById(R.id.edit);
            delete = (TextView) itemView.findViewById(R.id.delete);
            is_defult = (LabelView) itemView.findViewById(R.id.is_defult);
            Flayout_address = (FrameLayout) itemView.findViewById(R.id.Flayout_address);
        }
    }


    /**
     * Called by each row's set-default button. It builds the same request shape as delete, a
     * DeleteAddressReq carrying only the delivery id, and posts it to the default-address
     * endpoint. Result code "20040" triggers the host refresh and a success toast; any other code
     * shows the server message.
     */
    public void setDefultAddress(AddressRes.AddressListEntity data) {
        DeleteAddressReq request = new DeleteAddressReq();
        DeleteAddressReq.DataEntity dataEntity = new DeleteAddressReq.DataEntity();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();

        dataEntity.setDeliveryId(data.getDeliveryid() + "");

        headerEntity.setClientRes("andriod");
        headerEntity.setMsgType("concentrate");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken(SPUtils.getParam(mContext, "token", "") + "");

        request.setHeader(headerEntity);
        request.setData(dataEntity);
        OkHttpUtils.getInstance().post("api/adr/defaultUserAddress", request, AddressRes.class, new OkHttpUtils.OnOkHttpListener() {
            @Override
            public void onOkResponse(BaseResponse responseObject) {
                if ("20040".equals(responseObject.getResultCode())) {
                    updateUi.updateUi();
                    ToastUtils.ToastMakeText((Activity) mContext, "设置默认地址成功");
                } else {
                    ToastUtils.ToastMakeText((Activity) mContext, responseObject.getResultMsg());
                }
            }
        });
    }

    /**
     * Implemented by the host so the adapter can ask it to reload the addresses after a change on
     * the server.
     */
    public interface UpdateUi {
        void updateUi();
    }
}
