/*
 * Binds one comment per row: avatar, user name, relative post time, text, and a like icon chosen
 * by whether the comment is already liked. Taps are not handled here. The like icon passes its
 * position to the onZanClick listener, and the avatar and name pass theirs to the onPersonClick
 * listener. The click handlers call these listeners directly, so the caller sets both through the
 * setters before rows can be tapped. The comment list is held by reference and read on every
 * getView.
 */
package com.mivalio.care.chanshiguan.views.home.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.response.CommentRes;
import com.mivalio.care.chanshiguan.utils.ImageLoaderUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private List<CommentRes.Comment.CommentList> lists;
	/**
	 * Receives the list position of a tapped like icon; assigned only through setonZanClick.
	 */
	private onZanClick listener;
	private onPersonClick personListener;
	private DisplayImageOptions options;

	private Context context ;
	public CommentAdapter(Context context, List<CommentRes.Comment.CommentList> lists) {
		super();
		options=ImageLoaderUtils.getDisplayImageOption565Df();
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
		return position;
	}

	public View getView(final int position, View convertView,
                        ViewGroup parent) {
		final CommentRes.Comment.CommentList info = lists.get(position);
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			// Inflates against the parent without attaching, so the layout params declared in the
			// row XML are kept while the ListView still adds the view itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_comment,
					parent, false);
			mHolder.imageView_toux = (ImageView) convertView
					.findViewById(R.id.imageView_toux);
			mHolder.imageView_zan = (ImageView) convertView
					.findViewById(R.id.imageView_zan);
			mHolder.textView_usename = (TextView) convertView
					.findViewById(R.id.textView_usename);
			mHolder.textView_committime = (TextView) convertView
					.findViewById(R.id.textView_committime);
			mHolder.textView_content = (TextView) convertView
					.findViewById(R.id.textView_content);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		  // Null or empty avatar paths still reach the loader, as null, with the same rounded
		  // options as real paths, instead of skipping the call.
		  if (info.getUserImg()!=null&&!info.getUserImg().equals("")){
			  ImageLoader.getInstance().displayImage("http://res.example/media/"+info.getUserImg(), mHolder.imageView_toux,ImageLoaderUtils.getDisplayImageOptionRound(R.mipmap.tx_img,9999));
		  }else {
			  ImageLoader.getInstance().displayImage(null, mHolder.imageView_toux,ImageLoaderUtils.getDisplayImageOptionRound(R.mipmap.tx_img,9999));
		  }
		  mHolder.textView_usename.setText(info.getUserName());
		  mHolder.textView_committime.setText(TimeUtil.getChatTime(info.getPostDate()));
		  mHolder.textView_content.setText(info.getPostText());

		  // Only 0 counts as not liked; any other value shows the liked icon. Both branches set an
		  // image, so a recycled row never keeps the previous comment's state.
		  if (info.getIsRaise()==0){
			  mHolder.imageView_zan.setImageResource(R.mipmap.zan);
		  }else {
			  mHolder.imageView_zan.setImageResource(R.mipmap.zan_yes);
		  }
		  // The adapter never changes the like icon itself. It only changes once the list data is
		  // updated and getView runs again for this row.
		  mHolder.imageView_zan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.setZanClick(position);
			}
		});
		  // Avatar and user name both report to the same person callback, so either tap triggers
		  // the same action.
		  mHolder.imageView_toux.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				personListener.setPersonClick(position);
			}
		});
		  mHolder.textView_usename.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				personListener.setPersonClick(position);
			}
		});
		return convertView;
	}
     class ViewHolder{
    	 private ImageView imageView_toux;
    	 private TextView textView_usename;
    	 private TextView textView_committime;
    	 private TextView textView_content;
    	 private ImageView imageView_zan;

     }
     public void setonZanClick(onZanClick listener) {
 		this.listener = listener;
 	}
     /**
      * The callback argument is the list position of the comment whose like icon was tapped.
      */
     public interface onZanClick{
    	 public void setZanClick(int positon);
     }
     public void setonPersonClick(onPersonClick personListener) {
  		this.personListener = personListener;
  	}
     /**
      * The callback argument is the list position of the comment whose avatar or name was tapped.
      */
     public interface onPersonClick{
    	 public void setPersonClick(int positon);
     }
}
