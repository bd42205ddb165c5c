/*
 * Backs the shopping-cart list: getView inflates or recycles a row, fills it from the record at
 * that position, and wires its checkbox, edit, add, reduce and image controls. Taps are not acted
 * on here but forwarded with the row position to listener interfaces the owner registers through
 * the setters, except the image tap, which opens the detail screen for that record. The adapter's
 * own state is the set of ticked records, while the owner drives the edit display through the
 * public CartItemFlag and index fields, which take effect on the next bind of each row.
 */
package com.mivalio.care.chanshiguan.views.shoppingcart.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.response.ShopCartResData;
import com.mivalio.care.chanshiguan.utils.ImageLoaderUtils;
import com.mivalio.care.chanshiguan.views.home.activity.CrowdFundDetailActivity_;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShopCartAdapter extends BaseAdapter {
    /**
     * Each listener is invoked directly from the matching row control, so it must be registered
     * before such a control is tapped.
     */
    private onCheckedChanged listener;
    private onEditClick editListener;
    private onAddClick addListener;
    private onReduceClick reduceListener;
    private onOnClick clickListener;

    /**
     * Held as given and read on every getCount and getView, so later changes the owner makes to
     * this list appear once the rows rebind.
     */
    private List<ShopCartResData> lists;
    // The ticked items; goods the cart is reloaded with are new items, so they start unticked.
    private Set<ShopCartResData> ticked = new HashSet<>();
    private Context context;
    /**
     * Built once and reused for every row image.
     */
    private DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptionLoadImg();

    public boolean CartItemFlag = false;//是否进入编辑状态
    /**
     * Position of the single row shown with the quantity stepper while CartItemFlag is true; with
     * the default 0 the first row is the one expanded.
     */
    public int index = 0;

    public ShopCartAdapter(Context context, List<ShopCartResData> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        final ShopCartResData info = lists.get(position);
        // A fresh row looks up its views once and stores them as the view's tag; a recycled row
        // reuses that holder, so every field set below has to be set again on each bind.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_cartlist, parent, false);
            mHolder.imageView_product = (ImageView) convertView.findViewById(R.id.imageView_product);
            mHolder.textView_titletex = (TextView) convertView.findViewById(R.id.textView_titletex);
            mHolder.textView_size = (TextView) convertView.findViewById(R.id.textView_size);
            mHolder.textView_num = (TextView) convertView.findViewById(R.id.textView_num);
            mHolder.textView_price = (TextView) convertView.findViewById(R.id.textView_price);
            mHolder.textView_edit = (TextView) convertView.findViewById(R.id.textView_edit);
            mHolder.checkbox_select = (CheckBox) convertView.findViewById(R.id.checkbox_select);
            mHolder.textView_add = (TextView) convertView.findViewById(R.id.textView_add);
            mHolder.textView_reduce = (TextView) convertView.findViewById(R.id.textView_reduce);
            mHolder.textView_number = (TextView) convertView.findViewById(R.id.textView_number);
            mHolder.layout_number = (LinearLayout) convertView.findViewById(R.id.layout_number);
            mHolder.layout_cart = (RelativeLayout)convertView.findViewById(R.id.layout_cart);
            mHolder.textView_edit_display = (TextView)convertView.findViewById(R.id.textView_edit_display);
            mHolder.ll_click = (LinearLayout)convertView.findViewById(R.id.ll_click);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage("http://res.shop-assets.example/media/"+info.getCfDesignSketch(), mHolder.imageView_product, options);
        // Only records with cfSta 4 show and enable the checkbox and edit button. Both branches
        // set visibility and enabled state, so a recycled row does not keep the previous record's
        // controls.
        if (info.getCfSta()== 4){
            mHolder.checkbox_select.setEnabled(true);
            mHolder.textView_edit.setEnabled(true);
            mHolder.checkbox_select.setVisibility(View.VISIBLE);
            mHolder.textView_edit.setVisibility(View.VISIBLE);
        }else{
            mHolder.checkbox_select.setVisibility(View.GONE);
            mHolder.textView_edit.setVisibility(View.GONE);
            mHolder.checkbox_select.setEnabled(false);
            mHolder.textView_edit.setEnabled(false);
        }

        mHolder.textView_titletex.setText(info.getCfTitle());
        mHolder.textView_size.setText("尺码：" + info.getSizeName());
        mHolder.textView_num.setText("数量：" + info.getNum() + "件");
        // The price is divided by 100 as a float: 2599 shows as ￥25.99, 2500 as ￥25.0.
        mHolder.textView_price.setText("￥" + info.getPrice() / 100.0f);
        // Concatenating with an empty string passes text; setText with a bare int would be read as
        // a string resource id.
        mHolder.textView_number.setText("" + info.getNum());
        // The listener is replaced on every bind, and position is captured at bind time. A
        // callback therefore reports the row's position as of its last getView(). The tick
        // belongs to the item: the old listener goes before the box shows this item's tick, so
        // a recycled row neither keeps nor reports the last item's.
        mHolder.checkbox_select.setOnCheckedChangeListener(null);
        mHolder.checkbox_select.setChecked(ticked.contains(info));
        mHolder.checkbox_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean choice) {
                // The shared set is updated before the owner is told, so when this record is bound
                // again the setChecked call above restores its tick.
                if (choice) {
                    ticked.add(info);
                } else {
                    ticked.remove(info);
                }
                listener.getChoiceData(position, choice);
            }
        });
        // Edit, add and reduce change nothing themselves; they hand the bind-time position to the
        // owner, who can then change CartItemFlag, index or the record and refresh the list.
        mHolder.textView_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editListener.setEditClick(position);
            }
        });
        mHolder.textView_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addListener.setAddClick(position);
            }
        });
        mHolder.textView_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reduceListener.setReduceClick(position);
            }
        });

        // The record is stored on the image view at every bind and the click reads it back from
        // the view, so a recycled row opens the record it currently shows.
        mHolder.imageView_product.setTag(info);
        mHolder.imageView_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopCartResData cfinfo = (ShopCartResData)v.getTag();
                // Opens the detail screen with the record's user id, its cfId as cfNum and its
                // cfSta converted to a string as labelId.
                CrowdFundDetailActivity_.intent(context)
                        .userId(cfinfo.getUserId())
                        .cfNum(cfinfo.getCfId())
                        .labelId(""+cfinfo.getCfSta())
                        .start();
            }
        });
        // Example: with CartItemFlag true and index 2, row 2 hides its title, shows the quantity
        // stepper and labels the edit button 完成, while every other row shows its title and 编辑.
        // With the flag false, every row takes that default look.
        if (CartItemFlag){//进入编辑状态
            if (index == position){//在编辑某一条商品
                mHolder.textView_titletex.setVisibility(View.GONE);
                mHolder.layout_number.setVisibility(View.VISIBLE);
                mHolder.textView_edit.setText("完成");
            }else {
                mHolder.textView_edit.setText("编辑");
                mHolder.textView_titletex.setVisibility(View.VISIBLE);
                mHolder.layout_number.setVisibility(View.GONE);
            }
        }else {
            mHolder.textView_edit.setText("编辑");
            mHolder.textView_titletex.setVisibility(View.VISIBLE);
            mHolder.layout_number.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The setters only store the listener. Row callbacks read the field when they fire, so a
     * listener replaced later also serves rows bound earlier.
     */
    public void setOnCheckedChanged(onCheckedChanged listener) {
        this.listener = listener;
    }
    public void setonEditClick(onEditClick editListener) {
        this.editListener = editListener;
    }
    public void setonAddClick(onAddClick addListener) {
        this.addListener = addListener;
    }
    public void setonReduceClick(onReduceClick reduceListener) {
        this.reduceListener = reduceListener;
    }
    public void setonOnClick(onOnClick clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Receives the position captured when the row was last bound, and the new checked state.
     */
    public interface onCheckedChanged {
        public void getChoiceData(int position, boolean choice);
    }

    public interface onEditClick {
        public void setEditClick(int position);
    }

    public interface onAddClick {
        public void setAddClick(int position);
    }

    public interface onReduceClick {
        public void setReduceClick(int position);
    }
    public interface onOnClick {
        public void setOnClick(int position);
    }

    /**
     * Holds the row's views, found once at inflation and kept as the row's tag.
     */
    class ViewHolder {
        private ImageView imageView_product;
        private TextView textView_titletex;
        private TextView textView_size;
        private TextView textView_num;
        private TextView textView_price;
        private TextView textView_edit;
        private TextView textView_edit_display;
        private CheckBox checkbox_select;
        private TextView textView_add;
        private TextView textView_reduce;
        private TextView textView_number;
        private LinearLayout layout_number;
        private RelativeLayout layout_cart;
        private LinearLayout ll_click;
    }
}
