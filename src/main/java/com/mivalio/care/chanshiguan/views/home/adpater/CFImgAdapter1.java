/*
 * Supplies the image cells for one crowdfunding message. Each cell loads the media prefix plus the
 * item's url and sizes its ImageView from the screen width and the total image count. A tap opens
 * the image browser on every image in the list, starting at the tapped position. The screen width
 * and the display options are read once in the constructor and reused by every getView call.
 */
package com.mivalio.care.chanshiguan.views.home.adpater;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.activeandroid.util.Log;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.natives.ImageBrowseObject;
import com.mivalio.care.chanshiguan.model.response.CFInfoRes;
import com.mivalio.care.chanshiguan.utils.ImageLoaderUtils;
import com.mivalio.care.chanshiguan.views.home.activity.ImageBrowseActivity_;

import java.util.ArrayList;
import java.util.List;

public class CFImgAdapter1 extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private ArrayList<CFInfoRes.CFInfo_cf.CFInfo_cf_msg.CFInfo_img> list;
	private DisplayImageOptions options;
	LinearLayout.LayoutParams params;
	/**
	 * Pixel width of the display, read once in the constructor; every cell size in getView is
	 * derived from it.
	 */
	private int screenWidth = 0;

	public CFImgAdapter1(Context context,ArrayList<CFInfoRes.CFInfo_cf.CFInfo_cf_msg.CFInfo_img> list){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels; // 获取屏幕分辨率宽度
		this.mInflater=LayoutInflater.from(context);
		this.context=context;
		this.list=list;
		options = ImageLoaderUtils.getDisplayImageOptionLoadImg();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_home_cfimglist,null);
            holder.imageView_img = (ImageView)convertView. findViewById(R.id.imageView_img);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null or empty url is still handed to the loader, as null, rather than skipping the
		// call, so the options decide what the recycled ImageView shows.
		if (list.get(position).getUrl()!=null&&!list.get(position).getUrl().equals("")){
			ImageLoader.getInstance().displayImage("http://res.example/media/"+list.get(position).getUrl(),holder.imageView_img,options);
		}else {
			ImageLoader.getInstance().displayImage(null,holder.imageView_img,options);
		}

		// Size depends on the image count, not the position. With a 1080 px screen and six images,
		// each cell is (1080-48)/3 = 344 px square; with three or four it is (1080-36)/2 = 522 px
		// square.
		if(list.size()>4){
			int img_width = (screenWidth-48)/3;
			int img_height = img_width;
			params= new LinearLayout.LayoutParams(img_width, img_height);
		}else if (list.size()==4||list.size()==3){
			int img_width = (screenWidth-36)/2;
			int img_height = img_width;
			params= new LinearLayout.LayoutParams(img_width, img_height);
		}else if (list.size()==2){
			int img_width = (screenWidth-36)/2;
			Log.i("test",img_width+"");
			int img_height = img_width*480/357;
			params= new LinearLayout.LayoutParams(img_width, img_height);
		}else if (list.size()==1){
			int img_width = screenWidth-24;
			int img_height = img_width*480/726;
			params= new LinearLayout.LayoutParams(img_width, img_height);
		}
		holder.imageView_img.setLayoutParams(params);
		// The listener is replaced on every bind, so a recycled view opens the browser at this
		// row's position, not the one it was first built for.
		holder.imageView_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<String> titles=new ArrayList<String>();
				List<String> imageUrls=new ArrayList<String>();
				for (CFInfoRes.CFInfo_cf.CFInfo_cf_msg.CFInfo_img image:list) {
					// One blank title per image keeps titles and imageUrls the same length.
					titles.add("");
					imageUrls.add("http://res.example/media/"+image.getUrl());
				}
				ImageBrowseObject imageBrowseObject=new ImageBrowseObject(titles,imageUrls);
				ImageBrowseActivity_.intent(context).imageBrowseObject(imageBrowseObject).index(position).start();
			}
		});
		/**
		 *
		 * 以上是根据图片张数设置不同宽高 图片已满宽方式
		 *
		 */
		return convertView;
	}

	public final class ViewHolder {
		public ImageView imageView_img;
	}
}
