/*
 * Backs the cart list in edit mode: getView inflates or recycles a row with a quantity stepper, a
 * complete button, a delete button and a checkbox, and fills it from the record at that position.
 * Each control only forwards the row's bind-time position, plus the checked state for the
 * checkbox, to a listener the owner registers through the setters. Apart from the list and its
 * listeners, the adapter keeps no state, so changes to quantities, deletions and ticks are made by
 * the owner, which then refreshes the list.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.response.ShopCartResData;
import com.mivalio.care.chanshiguan.utils.ImageLoaderUtils;

import java.util.List;

public class ShopCartEditAdapter extends BaseAdapter {
    /**
     * Each listener is called directly from its row control, so it must be set before that control
     * is tapped.
     */
    private onCheckedChanged listener;
    private onDelClick delListener;
    private onCompleteClick completeListener;
    private onAddClick addListener;
    private onReduceClick reduceListener;


    /**
     * Held as given and read on every getCount and getView, so the owner's edits to this list show
     * after the rows rebind.
     */
    private List<ShopCartResData> lists;
    private Context context;
    private DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptionLoadImg();

    public ShopCartEditAdapter(Context context, List<ShopCartResData> lists) {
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
        // The position serves as the id, so ids shift when a row is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        final ShopCartResData info = lists.get(position);
        // A new row looks up its views once and keeps them as the tag; a recycled row reuses them,
        // and every value below is rewritten on each bind.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_cartedit, parent, false);
            mHolder.imageView_product = (ImageView) convertView.findViewById(R.id.imageView_product);
            mHolder.textView_reduce = (TextView) convertView.findViewById(R.id.textView_reduce);
            mHolder.textView_number = (TextView) convertView.findViewById(R.id.textView_number);
            mHolder.textView_add = (TextView) convertView.findViewById(R.id.textView_add);
            mHolder.textView_complete = (TextView) convertView.findViewById(R.id.textView_complete);
            mHolder.textView_size = (TextView) convertView.findViewById(R.id.textView_size);
            mHolder.textView_num = (TextView) convertView.findViewById(R.id.textView_num);
            mHolder.textView_price = (TextView) convertView.findViewById(R.id.textView_price);
            mHolder.checkbox_select = (CheckBox) convertView.findViewById(R.id.checkbox_select);
            mHolder.imageView_delete = (ImageView) convertView.findViewById(R.id.imageView_delete);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // The image address is a fixed media base joined with the record's design sketch path,
        // loaded with the shared display options.
        ImageLoader.getInstance().displayImage("http://res.shop-assets.example/media/"+info.getCfDesignSketch(), mHolder.imageView_product, options);
        // Converted to text first, because setText with a bare int would be read as a resource id.
        mHolder.textView_number.setText("" + info.getNum());
        mHolder.textView_size.setText("尺码：" + info.getSizeName());
        mHolder.textView_num.setText("数量：" + info.getNum() + "件");
        // Divides the stored price by 100 as a float, so 1999 shows as ￥19.99.
        mHolder.textView_price.setText("￥" + info.getPrice() / 100.0f);
        // Each bind replaces the listener with one capturing this row's position; a change is only
        // forwarded, and the adapter records nothing about which rows are ticked.
        mHolder.checkbox_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean choice) {
                listener.getChoiceData(position, choice);
            }
        });

        // Complete only reports the position; leaving edit mode is up to the owner.
        mHolder.textView_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completeListener.setCompleteClick(position);
            }
        });

        // Nothing is removed here: the owner receives the position and must remove the record from
        // the list and refresh for the row to disappear.
        mHolder.imageView_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delListener.setDelClick(position);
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
        return convertView;
    }

    /**
     * The setters just store the listener. Callbacks read the field when they fire, so a
     * replacement also serves rows already bound.
     */
    public void setOnCheckedChanged(onCheckedChanged listener) {
        this.listener = listener;
    }
    public void setonCompleteClick(onCompleteClick completeListener) {
        this.completeListener = completeListener;
    }
    public void setonDelClick(onDelClick delListener) {
        this.delListener = delListener;
    }
    public void setonAddClick(onAddClick addListener) {
        this.addListener = addListener;
    }

    public void setonReduceClick(onReduceClick reduceListener) {
        this.reduceListener = reduceListener;
    }


    /**
     * Receives the row position from its last bind and the new checked state.
     */
    public interface onCheckedChanged {
        public void getChoiceData(int position, boolean choice);
    }

    public interface onCompleteClick {
        public void setCompleteClick(int position);
    }
    public interface onDelClick {
        public void setDelClick(int position);
    }
    public interface onAddClick {
        public void setAddClick(int position);
    }

    public interface onReduceClick {
        public void setReduceClick(int position);
    }


    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    class ViewHolder {
        private ImageView imageView_product;
        private TextView textView_size;
        private TextView textView_num;
        private TextView textView_price;
        private TextView textView_complete;
        private CheckBox checkbox_select;
        private ImageView imageView_delete;
        private TextView textView_add;
        private TextView textView_reduce;
        private TextView textView_number;
    }
}
