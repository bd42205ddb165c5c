/*
 * Renders the first row of many home-screen list adapters and of two gallery pager adapters, then
 * checks the texts and the image urls they request. Rows are built from JSON strings with
 * fastjson's parseArray and passed to each adapter. Each row is then inflated with a null
 * convertView under a ListView parent that uses an AboutUsActivity as its context. The shows
 * helper reads each listed view and joins the results with "|": a TextView gives its text, and an
 * ImageView gives the uri Universal Image Loader was asked to load, with the size suffix removed.
 * Relative image paths are expected back with the CDN prefix.
 */
package com.mivalio.care.chanshiguan.views.home.adpater;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.request.ImgURLBean;
import com.mivalio.care.chanshiguan.model.response.CFImgData;
import com.mivalio.care.chanshiguan.model.response.CommentRes;
import com.mivalio.care.chanshiguan.model.response.CrowdFundPersonRes;
import com.mivalio.care.chanshiguan.model.response.CrowdFundRes;
import com.mivalio.care.chanshiguan.model.response.DesignerRes;
import com.mivalio.care.chanshiguan.model.response.ListFollowRes;
import com.mivalio.care.chanshiguan.model.response.NewProjectRes;
import com.mivalio.care.chanshiguan.model.response.RecordRaiseTop10Res;
import com.mivalio.care.chanshiguan.model.response.TopicListRes;
import com.mivalio.care.chanshiguan.model.response.ZanRes;
import com.mivalio.care.chanshiguan.views.chat.bean.LastChatMsg;
import com.mivalio.care.chanshiguan.views.ower.activity.AboutUsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeAdaptersTest extends AppTestSupport {

    /**
     * Expected prefix for each relative image path; the CrowdWorksAdapter row is the one row
     * checked against a different base.
     */
    private static final String CDN = "http://res.media-cdn.example/media/";
    /**
     * Set at the start of the test; the row and gallery helpers use it as the adapters' context.
     */
    private Activity screen;
    /**
     * Parent passed to every getView call; it must be set before any row is built.
     */
    private ListView parent;

    // Each adapter shows the rows it is handed (texts and the pictures it asks for).
    @Test
    public void adaptersRenderTheirRows() {
        // The started AboutUsActivity serves as the themed activity context for every adapter and
        // view built below.
        screen = start(AboutUsActivity.class);
        parent = new ListView(screen);
        View r = row(new DesignerAdapter(screen, list(DesignerRes.DesignList.Designer.class,
                "{userNick:'设计师小林',userSig:'专注童装',avatarImg:'d/1.png'}")));
        assertEquals("设计师小林|专注童装|" + CDN + "d/1.png", shows(r, R.id.textView_usename, R.id.textView_sign, R.id.imageView_head));
        r = row(new Follow_FansiAdapter(screen, list(ListFollowRes.Follows.Follow.class, "{userName:'阳光爸爸',userSig:'带娃中',userImg:'u/2.png'}")));
        assertEquals("阳光爸爸|带娃中|" + CDN + "u/2.png", shows(r, R.id.textView_name, R.id.textView_des, R.id.imageView_headimg));
        // The expected day is computed in the default time zone rather than written out, so the
        // check holds wherever the test runs, as long as the adapter formats with a yyyy-MM-dd
        // pattern in that same zone.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(1459339200000L));
        r = row(new TopicAdapter(screen, list(TopicListRes.TopicList.Topic.class, "{userImg:'t.png',created:1459339200000,topicTitle:'晒娃'}")));
        assertEquals("晒娃|" + day + "|" + CDN + "t.png", shows(r, R.id.textView_content, R.id.textView_time, R.id.imageView_contentimg));
        r = row(new TopicImgListAdapter(screen, list(ImgURLBean.class, "{url:'p/3.png'}")));
        assertEquals(CDN + "p/3.png", shows(r, R.id.imageView_head));
        r = row(new MessageCenterAdapter(screen, list(LastChatMsg.class, "{headerImg:'k.png',subject:'客服',msg:'您好'}")));
        assertEquals("客服|您好|" + CDN + "k.png", shows(r, R.id.textView_name, R.id.textView_des, R.id.imageView_titlephoto));
        r = row(new ZanListAdapter(screen, list(ZanRes.ZanFollow.ZanUser.class, "{userImg:'z.png'}")));
        assertEquals(CDN + "z.png", shows(r, R.id.imageView_head));
        r = row(new ZanListAdapter1(screen, list(RecordRaiseTop10Res.FollowListBean.class, "{userImg:'z1.png'}")));
        // Expected avatar side, in integer division: the screen width minus 24, times 307/497,
        // minus 100, divided by 7, minus 5. For a 480 px screen this gives (456*307/497 - 100)/7 -
        // 5 = (281 - 100)/7 - 5 = 25 - 5 = 20.
        int side = ((screen.getResources().getDisplayMetrics().widthPixels - 24) * 307 / 497 - 100) / 7 - 5;
        assertEquals(CDN + "z1.png " + side, shows(r, R.id.imageView_head) + " " + r.findViewById(R.id.imageView_head).getLayoutParams().width);
        r = row(new NewProjectAdapter(screen, list(NewProjectRes.NewProjectResdata.class,
                "{avatarImg:'a.png',userNickname:'小鱼妈妈',cfName:'星空连体衣',price:1999,num:30,payNum:5}")));
        // A price of 1999 hundredths is shown as ￥19.99, while num and payNum fill the target and
        // sold counts.
        assertEquals("小鱼妈妈|星空连体衣|￥19.99|30|5|" + CDN + "a.png",
                shows(r, R.id.textview_owner_name, R.id.textview_src_name, R.id.textview_money, R.id.textview_target_num, R.id.textview_sale_num, R.id.imageview_project));

        // One JSON row is shared by four adapters; fastjson skips any field the target class does
        // not declare.
        String cf = "{designSketchFront:'cf/1.png',cfName:'小熊卫衣',cfShortDescription:'同款卫衣',price:12900,payNum:12,num:50,cfSta:5,"
                + "ownerHeader:'o.png',userNickname:'阳光爸爸',approvedTime:'2016-03-30 10:00:00'}";
        r = row(new CrowdFundAdapter(screen, list(CrowdFundRes.CrowdFundResList.CrowdFundResData.class, cf)));
        // With cfSta 5 this adapter and CrowdFundPersonAdapter both show the same finished label
        // in textView_time.
        assertEquals("小熊卫衣|同款卫衣|已售：12|目标：50|已完成", shows(r, R.id.textView_cfname, R.id.textView_cfshortdes, R.id.textView_sale, R.id.textView_goal, R.id.textView_time));
        r = row(new CrowdFundPersonAdapter(screen, list(CrowdFundPersonRes.CrowdFundResList.CrowdFundResData.class, cf)));
        assertEquals("小熊卫衣|￥129.0|已完成", shows(r, R.id.textView_cfname, R.id.textView_cfprice, R.id.textView_time));
        r = row(new CrowdWorksAdapter(screen, new ArrayList<>(list(CrowdFundRes.CrowdFundResList.CrowdFundResData.class, cf))));
        // The sketch image is expected under a base other than CDN, with the relative path
        // cf/1.png appended.
        assertEquals("小熊卫衣|阳光爸爸|￥129.0|12|50|http://res.example/media/cf/1.png",
                shows(r, R.id.textview_crowd_name, R.id.textview_owner_name, R.id.crowd_price, R.id.textview_sale_num, R.id.textview_target_num, R.id.lt_imgbg));
        // The same row with cfSta 3 gives the in-review label, and approvedTime appears exactly as
        // given.
        r = row(new CrowdUnFinishWorksAdapter(screen, new ArrayList<>(list(CrowdFundPersonRes.CrowdFundResList.CrowdFundResData.class, cf.replace("cfSta:5", "cfSta:3")))));
        assertEquals("小熊卫衣|2016-03-30 10:00:00|审核中", shows(r, R.id.textview_crowd_title, R.id.textview_crowd_time, R.id.textView_commit_btn));

        CommentAdapter comments = new CommentAdapter(screen, list(CommentRes.Comment.CommentList.class,
                "{userName:'糖糖',postDate:1459339200000,postText:'好看',isRaise:1}", "{userName:'豆豆',postDate:1459339200000,postText:'想要',isRaise:0}"));
        List<Integer> praised = new ArrayList<>();
        // Collects the values passed to the praise listener; a click on row 1's icon must pass 1,
        // the same as that row's position.
        comments.setonZanClick(praised::add);
        r = comments.getView(1, null, parent);
        assertEquals("豆豆|" + day + "|想要", shows(r, R.id.textView_usename, R.id.textView_committime, R.id.textView_content));
        // Row 0 has isRaise 1, so its praise icon is created from the zan_yes mipmap.
        assertEquals(R.mipmap.zan_yes, shadowOf(((ImageView) comments.getView(0, null, parent).findViewById(R.id.imageView_zan)).getDrawable()).getCreatedFromResId());
        r.findViewById(R.id.imageView_zan).performClick();
        assertEquals("[1]", praised.toString());

        // Both gallery adapters must behave the same way, so the same checks run once for each.
        for (boolean second : new boolean[]{false, true}) {
            LinearLayout dots = new LinearLayout(screen);
            ViewPager pager = new ViewPager(screen);
            List<CFImgData> images = list(CFImgData.class, "{mediaUrl:'g/1.png'}", "{mediaUrl:'g/2.png'}", "{mediaUrl:'g/3.png'}");
            // Position 4 over three images shows the second one (4 % 3 = 1, g/2.png), so positions
            // wrap around the list.
            ImageView page = (ImageView) gallery(second, dots, images).instantiateItem(pager, 4);
            assertEquals(3, dots.getChildCount());
            assertEquals(CDN + "g/2.png", ImageLoader.getInstance().getLoadingUriForView(page).replaceAll("_\\d+x\\d+$", ""));
            // Two images: a page and its two neighbours each keep a view of their own; no image: no page.
            PagerAdapter two = gallery(second, dots, images.subList(0, 2));
            ViewPager few = new ViewPager(screen);
            for (int position = 0; position < 3; position++) {
                // Over two images, position 2 maps back to image 0, yet the pager must still end
                // with three children, so no view is shared between pages.
                two.instantiateItem(few, position);
            }
            assertEquals(3, few.getChildCount());
            // An empty list gives a count of zero, so the pager never asks for a page.
            assertEquals(0, gallery(second, dots, new ArrayList<>()).getCount());
        }
    }

    /**
     * Returns GalleryPagerAdapter1 when second is true, otherwise GalleryPagerAdapter, with the
     * same arguments.
     */
    private PagerAdapter gallery(boolean second, LinearLayout dots, List<CFImgData> images) {
        return second ? new GalleryPagerAdapter1(screen, dots, images) : new GalleryPagerAdapter(screen, dots, images);
    }

    /**
     * Wraps the JSON objects in one array literal and parses it into the given type; with no rows
     * it parses "[]" into an empty list.
     */
    private static <T> List<T> list(Class<T> type, String... rows) {
        return JSON.parseArray("[" + String.join(",", rows) + "]", type);
    }

    /**
     * Always inflates position 0 with no view to recycle, under the shared parent.
     */
    private View row(BaseAdapter adapter) {
        return adapter.getView(0, null, parent);
    }

    /** The texts of the views, and for pictures the url the image loader was asked for, joined by "|". */
    private static String shows(View row, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            View v = row.findViewById(id);
            // Any view that is not a TextView is cast to ImageView; a trailing _WxH size suffix is
            // stripped so the url compares the same on any screen size.
            out.append(out.length() == 0 ? "" : "|").append(v instanceof TextView ? ((TextView) v).getText()
                    : ImageLoader.getInstance().getLoadingUriForView((ImageView) v).replaceAll("_\\d+x\\d+$", ""));
        }
        return out.toString();
    }
}
