/*
 * Shows the user's basket and lets rows be ticked, quantities stepped, edits saved, rows removed
 * and ticked rows sent on to order confirmation. The adapter calls back into this activity for
 * every row action, and the master checkbox and getChoiceData drive each other through setChecked.
 * cartlist is the same list object the adapter renders, and the row checkbox views inside
 * gridView_cart serve as the tick state. The running total cart_allprice is adjusted per tick and
 * per quantity step. All three network calls answer through onOkResponse, keyed by URL, and a
 * successful remove reloads the basket.
 */
package com.mivalio.care.chanshiguan.views.shoppingcart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.dialogs.BaseDialog;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.DelCartReq;
import com.mivalio.care.chanshiguan.model.request.DesignerReq;
import com.mivalio.care.chanshiguan.model.request.UpdateCartReq;
import com.mivalio.care.chanshiguan.model.response.ShopCartRes;
import com.mivalio.care.chanshiguan.model.response.ShopCartResData;
import com.mivalio.care.chanshiguan.utils.FormatRmb;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;
import com.mivalio.care.chanshiguan.views.shoppingcart.adpater.ShopCartEditAdapter;
import com.mivalio.care.chanshiguan.views.widget.GridViewInListView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 购物车Activity
 */
@EActivity(R.layout.activity_cartedit)
public class CartEditActivity extends BaseActivity implements
        ShopCartEditAdapter.onCheckedChanged, ShopCartEditAdapter.onCompleteClick, ShopCartEditAdapter.onDelClick,
ShopCartEditAdapter.onAddClick, ShopCartEditAdapter.onReduceClick{

    @ViewById
    GridViewInListView gridView_cart;//购物车列表
    @ViewById(R.id.imageView_back)
    ImageView imageView_back;//返回按钮
    @ViewById(R.id.checkbox_select)
    CheckBox checkbox_select;//是否选中
    @ViewById(R.id.textView_title)
    TextView textView_title;//标题
    @ViewById(R.id.textView_total)
    TextView textView_total;//总价
    private ScrollView mScrollView;// 滑动控件

    private ShopCartEditAdapter shopCartAdapter;//适配器
    /**
     * Handed to the adapter once and only cleared and refilled afterwards, so notifyDataSetChanged
     * is enough for the adapter to see new rows.
     */
    private ArrayList<ShopCartResData> cartlist = new ArrayList<>();//购物车信息
    /**
     * Rebuilt on each pay tap and passed whole to OrderConfirmActivity_ as a Serializable extra.
     */
    private ArrayList<ShopCartResData> intent_cartlist = new ArrayList<>();//购物车需要结算的信息
    /**
     * Reallocated to cartlist's size on each successful load; getChoiceData sets entries to true
     * for ticked visible rows and does not reset them.
     */
    private boolean[] is_choice;//控制是否选中的数组
    /**
     * Kept in the same unit as getPrice() and changed only by deltas, so it stays correct only if
     * every tick change and quantity step is reported.
     */
    private double cart_allprice = 0;//总价
    private BaseDialog delDialog;
    /**
     * The reused dialog's yes handler reads this field rather than its captured parameter, so each
     * showing deletes the row most recently asked for.
     */
    private int delPosition;//待删除的商品位置
    boolean isOK = false;

    @AfterViews
    void init() {
        // Runs after view injection, so the @ViewById fields are non-null here.
        initView();
    }

    public void initView() {
        textView_title.setText("购物车");

        shopCartAdapter = new ShopCartEditAdapter(this, cartlist);
        // The activity registers itself for all five adapter callbacks; the row buttons do nothing
        // until these are set.
        shopCartAdapter.setOnCheckedChanged(this);
        shopCartAdapter.setonCompleteClick(this);
        shopCartAdapter.setonDelClick(this);
        shopCartAdapter.setonAddClick(this);
        shopCartAdapter.setonReduceClick(this);
        gridView_cart.setAdapter(shopCartAdapter);
        gridView_cart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            }
        });

        checkbox_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked)// 全选
                {
                    for (int i =0; i < cartlist.size(); i++)
                    {
                        CheckBox is_check = (CheckBox) gridView_cart.getChildAt(i).findViewById(
                                R.id.checkbox_select);
                        is_check.setChecked(true);
                    }

                } else { // 取消选中
                    // getChoiceData unticks the master whenever one row is unticked, which fires
                    // this branch; rows are cleared only when all are still ticked. With 3 rows
                    // and row 2 unticked, the count is 2, not 3, so rows 1 and 3 stay ticked.
                    // Unticking the master while all 3 are ticked clears all three.
                    int isChoice_all = 0;
                    for (int i = 0; i < cartlist.size(); i++) {
                        CheckBox is_check = (CheckBox) gridView_cart.getChildAt(i).findViewById(
                                R.id.checkbox_select);
                        boolean checked = is_check.isChecked();
                        if(checked){
                            isChoice_all++;
                        }
                    }
                    if(isChoice_all == cartlist.size()){
                        for (int i = 0; i < cartlist.size(); i++) {
                            CheckBox is_check = (CheckBox) gridView_cart.getChildAt(i).findViewById(
                                    R.id.checkbox_select);
                            is_check.setChecked(false);
                        }
                    }
                }

            }
        });
        // Called last because its response handler uses shopCartAdapter, which must already exist.
        getCartList();
    }

    /**
     * 获取购物车列表
     */
    public void getCartList() {
        // The search request sends an empty data entity; the basket is chosen by the header's
        // token alone.
        DesignerReq request = new DesignerReq();
        DesignerReq.DataEntity data = new DesignerReq.DataEntity();
        BaseRequest.HeaderEntity header = new BaseRequest.HeaderEntity();
        header.setClientRes("andriod");
        header.setMsgId(UUID.randomUUID().toString());
        header.setMsgType("removeBabyInfo");
        header.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        // Appending "" turns the stored value into a String for the header.
        header.setToken(SPUtils.getParam(this, "token", "") + "");
        request.setData(data);
        request.setHeader(header);
        // The reply comes back to this activity's onOkResponse under the URL "api/basket/search".
        OkHttpUtils.getInstance().post("api/basket/search", request, ShopCartRes.class,this);
    }

    /**
     * 购物车结算
     */
    private void PayCart() {
        // Cleared first so repeated pay taps do not add the same rows twice.
        intent_cartlist.clear();
        for (int i = 0; i < cartlist.size(); i++) {
            // A ticked row goes on only if its getCfSta() is 4; any other ticked row is skipped
            // without notice.
            if (((CheckBox) gridView_cart.getChildAt(i).findViewById(R.id.checkbox_select)).isChecked() && cartlist.get(i).getCfSta() == 4) {
                ShopCartResData data = cartlist.get(i);
                intent_cartlist.add(data);
            }
        }
        // With nothing qualifying, a toast is shown and no screen opens.
        if(intent_cartlist.size() > 0) {
            Intent intent = new Intent(this, OrderConfirmActivity_.class);
            Bundle bundleObject = new Bundle();
            bundleObject.putSerializable("cartlist", intent_cartlist);
            intent.putExtras(bundleObject);
            startActivity(intent);
        } else {
            ToastUtils.ToastMakeText(this,"亲，还没有选择宝贝哟！");
        }
    }

    @Click({R.id.imageView_back,R.id.layout_pay})
    void click(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.layout_pay:
                PayCart();
                break;
        }
    }

    /**
     * The total is kept incrementally: each row adds or removes price * num when toggled. For
     * example, price 500 and num 3 adds 1500. While a row is ticked, each + or - on it moves the
     * total by its price (moveTotal). It is not recomputed from all rows.
     */
    @Override
    public void getChoiceData(int position, boolean isChoice) {
        if (isChoice) {
            // Guards an empty list, where get(position) would throw.
            if (cartlist.size() != 0) {
                cart_allprice = cart_allprice + (cartlist.get(position).getPrice() * cartlist.get(position).getNum());
            }
        } else {//取消选择
            if (cartlist.size() != 0) {
                cart_allprice  = cart_allprice - (cartlist.get(position).getPrice() * cartlist.get(position).getNum());
            }
        }
        // Counts ticked rows among children that exist; child slots that return null are not
        // counted.
        int num_choice = 0;
        for (int i = 0; i < cartlist.size(); i++) {
            if(gridView_cart.getChildAt(i) !=null) {
                CheckBox is_check = (CheckBox) gridView_cart.getChildAt(i).findViewById(
                        R.id.checkbox_select);
                if (is_check.isChecked()) {
                    num_choice ++;
                    is_choice[i] = true;
                }
            }
        }
        // The master is ticked only when every row is ticked, e.g. 3 of 3; 2 of 3 unticks it and
        // fires its listener.
        if(num_choice == cartlist.size()){
            checkbox_select.setChecked(true);
        }
        else{
            checkbox_select.setChecked(false);
        }
        // The total is kept in hundredths and shown in yuan with two decimals.
        textView_total.setText("￥"+ FormatRmb.formatRmb(cart_allprice));
    }

    /**
     * 点击完成
     * @param postion
     */
    @Override
    public void setCompleteClick(int postion) {
        // Quantity steps change only the local row; this save is what sends the current count to
        // the server.
        UpdateCartinfo(postion);
    }

    /**
     * 删除购物车数据
     * @param postion
     */
    @Override
    public void setDelClick(int postion) {
        showDelDialog(postion);
    }

    @Override
    public void setAddClick(int postion) {
        // Increments the local count, redraws and, if the row is ticked, adds one unit price to
        // the total: price 500 at num 2 goes to num 3 and +500.
        int num = cartlist.get(postion).getNum();
        num = num + 1;
        cartlist.get(postion).setNum(num);
        shopCartAdapter.notifyDataSetChanged();
        moveTotal(postion, 1);
    }

    @Override
    public void setReduceClick(int postion) {
        int num = cartlist.get(postion).getNum();
        // Count has a floor of 1: at 1, a reduce tap changes neither the count nor the total.
        if(num > 1) {
            num = num - 1;
            cartlist.get(postion).setNum(num);
            shopCartAdapter.notifyDataSetChanged();
            moveTotal(postion, -1);
        }
    }

    /**
     * A ticked row's quantity step moves the running total by its price; an unticked row's leaves
     * it alone.
     */
    private void moveTotal(int postion, int step) {
        if (((CheckBox) gridView_cart.getChildAt(postion).findViewById(R.id.checkbox_select)).isChecked()) {
            // step is +1 or -1, so a ticked row with price 500 moves the total by 500 either way.
            cart_allprice = cart_allprice + step * cartlist.get(postion).getPrice();
            textView_total.setText("￥"+ FormatRmb.formatRmb(cart_allprice));
        }
    }

    /**
     * 更新购物车中商品数量等信息
     * @param postion
     */
    private void UpdateCartinfo(int postion){
        // Sends the row's cart id and its current local count to api/basket/edit.
        UpdateCartReq request = new UpdateCartReq();
        UpdateCartReq.DataEntity data = new UpdateCartReq.DataEntity();
        BaseRequest.HeaderEntity header = new BaseRequest.HeaderEntity();
        data.setCid(cartlist.get(postion).getId());
        data.setAmount(cartlist.get(postion).getNum());
        header.setClientRes("andriod");
        header.setMsgId(UUID.randomUUID().toString());
        header.setMsgType("edit");
        header.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        header.setToken(SPUtils.getParam(this, "token", "") + "");
        request.setData(data);
        request.setHeader(header);
        // Only a failing result code is acted on, with a toast; success leaves the screen as it
        // is.
        OkHttpUtils.getInstance().post("api/basket/edit", request, BaseResponse.class, this);
    }

    /**
     * 删除购物车中商品信息
     * @param postion
     */
    private void delCartinfo(int postion){
        DelCartReq request = new DelCartReq();
        DelCartReq.DataEntity data = new DelCartReq.DataEntity();
        BaseRequest.HeaderEntity header = new BaseRequest.HeaderEntity();
        // The remove request carries the cart id as a String.
        data.setId(cartlist.get(postion).getId() + "");
        header.setClientRes("andriod");
        header.setMsgId(UUID.randomUUID().toString());
        header.setMsgType("remove");
        header.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        header.setToken(SPUtils.getParam(this, "token", "") + "");
        request.setData(data);
        request.setHeader(header);
        OkHttpUtils.getInstance().post("api/basket/remove", request, BaseResponse.class, this);
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // One listener receives all three requests, so the response URL picks the branch; "00000"
        // marks success.
        switch (responseObject.getUrl()){
            case "api/basket/search" :
                if ("00000".equals(responseObject.getResultCode())) {
                    ShopCartRes shopCartRes = JsonUtil.getObj(responseObject.getData(), ShopCartRes.class);
                    if (shopCartRes != null) {
                        // The reloaded rows start unticked: unticking each row takes its amount
                        // off the total while cartlist still holds the goods they showed.
                        for (int i = 0; i < gridView_cart.getChildCount(); i++) {
                            ((CheckBox) gridView_cart.getChildAt(i).findViewById(R.id.checkbox_select)).setChecked(false);
                        }
                        List<ShopCartResData> shopCartResData = shopCartRes.getGoods();
                        // A non-empty list replaces the rows and gets a fresh is_choice array of
                        // the same length.
                        if (shopCartResData != null && shopCartResData.size() > 0) {
                            cartlist.clear();
                            cartlist.addAll(shopCartResData);
                            is_choice = new boolean[cartlist.size()];
                            shopCartAdapter.notifyDataSetChanged();
                        }
                        else{
                            // An empty or missing goods list empties the basket view; a null
                            // shopCartRes leaves it unchanged.
                            cartlist.clear();
                            shopCartAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    ToastUtils.ToastMakeText(this,responseObject.getResultMsg());
                }
                break;
            case "api/basket/edit":
                if (!"00000".equals(responseObject.getResultCode())) {
                    ToastUtils.ToastMakeText(this,responseObject.getResultMsg());
                }
                break;
            case "api/basket/remove":
                // Ends the loading view that the dialog's yes handler started.
                dismissLoading();
                if("00000".equals(responseObject.getResultCode())) {
                    // On success the basket is fetched again, so the removed row disappears when
                    // the search reply arrives.
                    getCartList();
                    ToastUtils.ToastMakeText(this, "删除成功！");
                }
                else {
                    ToastUtils.ToastMakeText(this,responseObject.getResultMsg());
                }
                break;
        }

    }

    private void showDelDialog(final int postion) {
        delPosition = postion;
        // Built once on first use and reused; later calls only update delPosition and show it.
        if (delDialog == null) {
            delDialog = new BaseDialog(this, R.layout.dialog_cancel_pay,
                    new BaseDialog.OnReturnView() {

                        @Override
                        public void returnView(View view) {
                            view.findViewById(R.id.textView_no).setOnClickListener(
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            delDialog.dismiss();
                                        }
                                    });
                            view.findViewById(R.id.textView_yes).setOnClickListener(
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            delDialog.dismiss();
                                            showLoading();
                                            delCartinfo(delPosition);
                                        }
                                    });
                        }
                    });
        }
        delDialog.show(false);
    }
}
