package com.mivalio.care.chanshiguan.views.other.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.DesignerReq;
import com.mivalio.care.chanshiguan.model.response.ShopCartRes;
import com.mivalio.care.chanshiguan.model.response.ShopCartResData;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.views.shoppingcart.activity.CartEditActivity_;
import com.mivalio.care.chanshiguan.views.shoppingcart.adpater.ShopCartAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Tab 2 of MainActivity: the cart, reloaded each time the page resumes. Ticking rows sums them up;
 * a row's edit button and the check-out button open CartEditActivity_, where rows are edited and
 * ordered. A row's picture opens its crowdfund (ShopCartAdapter does that).
 */
@EFragment(R.layout.fragment_shopcart)
public class Fragment_ShopCart extends BaseFragment implements ShopCartAdapter.onCheckedChanged, ShopCartAdapter.onEditClick {
    @ViewById(R.id.textView_title)
    TextView textView_title;
    @ViewById(R.id.listView_cart)
    ListView listView_cart;
    @ViewById(R.id.textView_empty)
    TextView textView_empty;
    @ViewById(R.id.textView_total)
    TextView textView_total;
    private ShopCartAdapter shopCartAdapter;
    private ArrayList<ShopCartResData> cartlist = new ArrayList<>();
    /**
     * Sum of price * num of the ticked rows, in hundredths.
     */
    private long cart_allprice = 0;

    @AfterViews
    void init() {
        textView_title.setText("购物车");
        shopCartAdapter = new ShopCartAdapter(getActivity(), cartlist);
        shopCartAdapter.setOnCheckedChanged(this);
        shopCartAdapter.setonEditClick(this);
        listView_cart.setEmptyView(textView_empty);
    }

    /**
     * Also called by MainActivity when the tab is selected again. The cart belongs to a user, so
     * it is asked for only when signed in; signed out it shows empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (shopCartAdapter == null) {
            return;
        }
        if ("".equals(SPUtils.getParam(getActivity(), "token", "") + "")) {
            cartlist.clear();
            showCart();
        } else {
            getCartList();
        }
    }

    /**
     * Asks for the cart as CartEditActivity does; the reply comes to onOkResponse.
     */
    private void getCartList() {
        DesignerReq request = new DesignerReq();
        DesignerReq.DataEntity data = new DesignerReq.DataEntity();
        BaseRequest.HeaderEntity header = new BaseRequest.HeaderEntity();
        header.setClientRes("android");
        header.setMsgId(UUID.randomUUID().toString());
        header.setMsgType("search");
        header.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        header.setToken(SPUtils.getParam(getActivity(), "token", "") + "");
        request.setData(data);
        request.setHeader(header);
        OkHttpUtils.getInstance().post("api/basket/search", request, ShopCartRes.class, this);
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "api/basket/search":
                if ("00000".equals(responseObject.getResultCode())) {
                    ShopCartRes shopCartRes = JsonUtil.getObj(responseObject.getData(), ShopCartRes.class);
                    cartlist.clear();
                    if (shopCartRes != null && shopCartRes.getGoods() != null) {
                        cartlist.addAll(shopCartRes.getGoods());
                    }
                    showCart();
                } else {
                    ToastUtils.ToastMakeText(getActivity(), responseObject.getResultMsg());
                }
                break;
        }
    }

    /**
     * Shows cartlist with no row ticked: setting the adapter again drops the recycled rows, whose
     * boxes would stay ticked.
     */
    private void showCart() {
        cart_allprice = 0;
        showTotal();
        listView_cart.setAdapter(shopCartAdapter);
    }

    private void showTotal() {
        textView_total.setText("合计：￥" + String.format("%.2f", cart_allprice / 100.0));
    }

    @Override
    public void getChoiceData(int position, boolean choice) {
        long rowPrice = (long) cartlist.get(position).getPrice() * cartlist.get(position).getNum();
        cart_allprice += choice ? rowPrice : -rowPrice;
        showTotal();
    }

    @Override
    public void setEditClick(int position) {
        CartEditActivity_.intent(getActivity()).start();
    }

    @Click(R.id.textView_settle)
    void settle() {
        CartEditActivity_.intent(getActivity()).start();
    }
}
