package com.mivalio.care.chanshiguan.views.home.adpater;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.response.CFImgData;
import com.mivalio.care.chanshiguan.utils.BackgroundUtils;
import com.mivalio.care.chanshiguan.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 首页滑动
 */
public class GalleryPagerAdapter1 extends PagerAdapter {

    /**
     * One ImageView per image, and at least three, built once and reused for every wrapped pager
     * position: the pager keeps a page and its two neighbours attached at once.
     */
    private List<ImageView> lists;//流畅循环ImageView的数组
    private LinearLayout layout_point_container;//圆点容器
    private List<View> points;//圆点数组
    private Context context;//上下文
    private List<CFImgData> listObjects;//图片所对应的对象
    private DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions565(R.drawable.loading_img);//设置图片格式
    private LinearLayout.LayoutParams imageViewParams;//imageView布局
    private LinearLayout.LayoutParams paramsSmall;//小圆点布局
    private LinearLayout.LayoutParams paramsLarge;//大圆点布局

    //初始化控件
    private void initView() {
        lists = new ArrayList<ImageView>();
        points = new ArrayList<View>();
        //设置ImageView的参数，平铺
        imageViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        //设置圆点的参数，左上右下
        paramsSmall = new LinearLayout.LayoutParams(20, 20);
        paramsSmall.setMargins(10, 10, 10, 10);
        //设置圆点的参数
        paramsLarge = new LinearLayout.LayoutParams(20, 20);
        paramsLarge.setMargins(10, 10, 10, 10);

        // A null or empty list leaves lists and points empty and adds no dots.
        if (listObjects != null && listObjects.size() > 0)//如果图片数不为0，则进行处理
        {
            for (int i = 0; i < Math.max(listObjects.size(), 3); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(imageViewParams);// 设置布局参数
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//充满整个控件
                lists.add(imageView);// 初始化ImageView，并添加到数组里面
                imageView.setOnClickListener(new View.OnClickListener() {// 设置ImageView的点击事件

                    @Override
                    public void onClick(View v) {
                    }
                });

                // One dot per image is added, in image order, so dot i matches image i.
                if (i < listObjects.size()) {
                    View view = new View(context);
                    view.setLayoutParams(paramsSmall);//在布局里设置小圆点参数
                    layout_point_container.addView(view);// 在圆点容器里面添加
                    points.add(view);// 初始化view，并添加到数组里面
                }
            }
        }

        // Marks the first dot as selected; with no images this does nothing.
        initPointColor(0);
    }

    /*
     * 设置圆点的颜色
     */
    public void initPointColor(int selectItem) {
        // selectItem may be a raw pager position. With 3 images, position 7 selects dot 1, since 7
        // % 3 = 1.
        int size = listObjects == null ? 0 : listObjects.size();
        //最少有一张图片，防止除数为0的错误
        if (listObjects != null && size > 0) {
            //将所有的背景的小圆点（实际为View）换成不被选中的背景样式
            for (int i = 0; i < size; i++) {
                // Depends on points holding one dot per entry of listObjects, as built in
                // initView.
                BackgroundUtils.setBackground(context, points.get(i), R.drawable.shape_circle_small_1);
                points.get(i).setLayoutParams(paramsSmall);
            }
            //将某个圆点换成被选中的背景样式，要用余数
            BackgroundUtils.setBackground(context, points.get(selectItem % size), R.drawable.shape_circle_small_2);
            points.get(selectItem % size).setLayoutParams(paramsLarge);
        }
    }


    /**
     * @param context  上下文
     * @param iPoint   圆点容器
     * @param iObjects 圆点对应的图片对象数组
     */
    public GalleryPagerAdapter1(Context context, LinearLayout iPoint, List<CFImgData> iObjects) {
        this.context = context;
        layout_point_container = iPoint;
        listObjects = iObjects;
        // Must run after the fields above are set, because it reads listObjects and adds dots to
        // layout_point_container.
        initView();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public int getCount() {
        // Makes paging effectively endless; instantiateItem wraps every position back onto the
        // real images. Without images there is no page.
        return lists.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // ImageView循环复用，这里不移除
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Java's % keeps the dividend's sign, so a negative result is shifted into 0..size-1. p
        // picks the view; p wrapped onto the images picks its CFImgData.
        int p = position % lists.size();
        if (p < 0) {
            p = p + lists.size();
        }
        ImageView view = lists.get(p);
        ImageLoader.getInstance().displayImage("http://res.media-cdn.example/media/" + listObjects.get(p % listObjects.size()).getMediaUrl(), view, options);
        // Views are never removed in destroyItem, so one may still be attached. It is detached
        // first because a View can have only one parent.
        ViewParent vp = view.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }
        container.addView(view);

        return view;
    }
}
