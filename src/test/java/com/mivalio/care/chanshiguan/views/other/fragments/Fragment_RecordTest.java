/*
 * Tests the record list the main screen shows on start, against the stub backend: row texts and
 * what each row's buttons open, sharing, praise and down-votes, deleting, paging and reloading.
 * Tests start the screen through open or show, which keep the pull-to-refresh widget and its inner
 * ListView in fields for the helpers. rows() counts data rows and row(i) scrolls a row into view
 * and returns its child view. votes and post talk to the backend directly to check or prepare its
 * state.
 */
package com.mivalio.care.chanshiguan.views.other.fragments;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.request.MarkReq;
import com.mivalio.care.chanshiguan.model.request.RecordInfoReq;
import com.mivalio.care.chanshiguan.model.response.RecordInfoRes;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.views.home.activity.ImageBrowseActivity_;
import com.mivalio.care.chanshiguan.views.other.activity.MainActivity_;
import com.mivalio.care.chanshiguan.views.ower.activity.RecordListActivity;
import com.mivalio.care.chanshiguan.views.widget.pullToRefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static com.mivalio.care.chanshiguan.views.widget.pullToRefresh.PullToRefreshListViewTest.pull;
import static com.mivalio.care.chanshiguan.views.widget.pullToRefresh.PullToRefreshListViewTest.scroll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Fragment_RecordTest extends AppTestSupport {

    private MainActivity_ main;
    private PullToRefreshListView pull;
    private ListView list;

    /** Rows newest first with their texts; a picture, "more", share and delete only on one's own rows. */
    @Test
    public void rowsOpenPicturesPraisersAndShare() {
        open(5);
        View own = row(0);
        assertEquals("[ 晒宝宝 ] 豆豆穿上星空连体衣，像个小宇航员。", text(own, R.id.fragment_record_textView_describe1));
        assertEquals(View.VISIBLE, own.findViewById(R.id.fragment_record_image_delete).getVisibility());
        View other = row(1);
        assertEquals(View.INVISIBLE, other.findViewById(R.id.fragment_record_image_delete).getVisibility());
        ((ViewGroup) other.findViewById(R.id.fragment_record_gridView)).getChildAt(1).findViewById(R.id.imageView_img).performClick();
        // The second picture of the row was clicked, so the browser opens at index 1.
        Intent browse = nextStarted(main, ImageBrowseActivity_.class);
        assertEquals(1, browse.getIntExtra("index", -1));
        other.findViewById(R.id.iv_more).performClick();
        // The more button passes the second row's record id, 4, as cfId.
        assertEquals(4L, nextStarted(main, RecordListActivity.class).getLongExtra("cfId", 0));
        other.findViewById(R.id.fragment_record_image_share).performClick();
        PopupWindow share = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing() && share.getContentView().findViewById(R.id.share_weixin) != null);
    }

    /** Signed out, a row's share opens the popup, and a target gets the record's title, text and link. */
    @Test
    public void sharingSignedOut() {
        // show, not open, so no sign-in happens and the session stays empty.
        show(5);
        row(1).findViewById(R.id.fragment_record_image_share).performClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_weixin).performClick();
        // The share target starts a chooser; the intent carrying the text is unwrapped from its
        // EXTRA_INTENT.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("宠物健康\n春天换毛季，每天梳毛十分钟，家里干净多了。\nhttp://app.app-host.example/share/share-list.html?userId=d30004&listId=4",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Praise and down-vote change the row's counts at once and reach the backend. */
    @Test
    public void praiseAndDownVoteReachTheBackend() {
        open(5);
        row(2).findViewById(R.id.fragment_record_imageView_zan2).performClick();
        // The row updates before any backend answer: praise +1, down-vote -0, score 1.
        assertEquals("心情大好赞 +1 宝宝心里苦 -0 1", counts(row(2)));
        // The third row holds record id 3; the backend is polled until it reports the same counts.
        await(() -> "+1 -0".equals(votes(3)));
        // A down-vote after a praise moves the praise back to 0, so the score goes from 1 to -1.
        row(2).findViewById(R.id.fragment_record_imageView_cai2).performClick();
        assertEquals("心情大好赞 +0 宝宝心里苦 -1 -1", counts(row(2)));
        await(() -> "+0 -1".equals(votes(3)));
    }

    /** Praising while one's profile could not be had (it was refused) still counts the praise. */
    @Test
    public void praiseWithoutProfile() {
        signIn();
        // An xuid the backend refuses makes the profile lookup fail; the praise must still count.
        SPUtils.setParam(context(), "xuid", "nobody");
        show(5);
        row(2).findViewById(R.id.fragment_record_imageView_zan2).performClick();
        assertEquals("心情大好赞 +1 宝宝心里苦 -0 1", counts(row(2)));
    }

    /**
     * A reload tells the list at once that its rows are gone, and still shows the page when
     * the top tens of its rows are refused (the session ends just after the page was asked for).
     */
    @Test
    public void reloadWithRefusedTopTens() {
        open(5);
        // The list wraps the records adapter in a header adapter, so the observer goes on the
        // inner one and logs its count at each change.
        BaseAdapter records = (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<Integer> told = new ArrayList<>();
        records.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                told.add(records.getCount());
            }
        });
        // At the top, a downward pull counts as a refresh.
        scroll(list, -1);
        // Queued on the main looper, so the token changes while the pull below is under way rather
        // than before it starts.
        new Handler(Looper.getMainLooper()).post(() -> SPUtils.setParam(context(), "token", "expired"));
        pull(pull, 100, 600);
        await(() -> told.size() == 2);
        // The first change reports 0 for the emptied list at reload start; the second reports the
        // five rows of the new page.
        assertEquals("[0, 5]", told.toString());
    }

    /** Deleting one's own record removes its row, and the backend's (a new main screen lists 4). */
    @Test
    public void deletingOwnRecord() {
        open(5);
        row(0).findViewById(R.id.fragment_record_image_delete).performClick();
        awaitToast("删除记录成功");
        assertEquals(4, rows());
        assertEquals("[ 宠物健康 ] 春天换毛季，每天梳毛十分钟，家里干净多了。", text(row(0), R.id.fragment_record_textView_describe1));
        // A fresh main screen loading four rows shows the backend deleted the record too.
        open(4);
    }

    /** Pulling up at the end loads the next page; pulling down at the top reloads the first. */
    @Test
    public void pullUpLoadsNextPagePullDownReloads() {
        signIn();
        // Six records added to the existing five make eleven, more than one page of ten.
        for (int i = 0; i < 6; i++) {
            MarkReq request = new MarkReq();
            MarkReq.DataEntity data = new MarkReq.DataEntity();
            data.setTag("日常");
            data.setContent("记录" + i);
            request.setData(data);
            request.setHeader(header());
            post("api/msg/addDiary", request);
        }
        open(10);
        // At the end of the list, an upward pull asks for the next page.
        scroll(list, 1);
        // A page refused (the session ended meanwhile) ends the refresh and is asked for again.
        SPUtils.setParam(context(), "token", "expired");
        pull(pull, 600, 100);
        // The refresh indicator stopping is how the refused page shows.
        await(() -> !pull.isRefreshing());
        signIn();
        scroll(list, 1);
        pull(pull, 600, 100);
        // The second page adds the last, oldest record at row 10.
        await(() -> rows() == 11);
        assertEquals("[ 晒宝宝 ] 朵朵第一次和狗狗一起在草地上跑，笑得停不下来。", text(row(10), R.id.fragment_record_textView_describe1));
        scroll(list, -1);
        // Pulling down at the top reloads the first page only, so the count falls back to ten.
        pull(pull, 100, 600);
        await(() -> rows() == 10);
    }

    /**
     * Signs in only when no token is stored, so a session a test set up itself is kept.
     */
    private void open(int rows) {
        if ("".equals(SPUtils.getParam(context(), "token", ""))) {
            signIn();
        }
        show(rows);
    }

    /**
     * Starts a new main screen, stores its list widgets in the fields and waits for exactly that
     * many data rows.
     */
    private void show(int rows) {
        main = start(MainActivity_.class);
        pull = main.findViewById(R.id.fragement_record_listView);
        list = pull.getRefreshableView();
        await(() -> rows() == rows);
    }

    /**
     * Fetches the first ten records from the backend and returns the praise and down-vote counts
     * of the one with this id as "+p -d", or null when it is not among them.
     */
    private static String votes(int id) {
        RecordInfoReq request = new RecordInfoReq();
        RecordInfoReq.DataEntity data = new RecordInfoReq.DataEntity();
        data.setPageSize(10);
        request.setData(data);
        request.setHeader(header());
        RecordInfoRes res = JsonUtil.getObj(post("api/msg/ listDiaryMsgDetail", request).getData(), RecordInfoRes.class);
        for (RecordInfoRes.DmsgListBean.DataListBean row : res.getDmsgList().getDataList()) {
            if (row.getId() == id) {
                return "+" + row.getExtInfo().getStat().getPraiseCount() + " -" + row.getExtInfo().getStat().getDownCount();
            }
        }
        return null;
    }

    private static String counts(View row) {
        return text(row, R.id.fragment_record_textView_zan) + " " + text(row, R.id.fragment_record_textView_cai) + " " + text(row, R.id.record_score);
    }

    private int rows() {
        return list.getAdapter() == null ? 0 : rows(list);
    }

    /**
     * setSelection scrolls the row into view and idling lets the list lay it out; the child index
     * is the adapter position minus the first visible position.
     */
    private View row(int i) {
        list.setSelection(i + list.getHeaderViewsCount());
        ShadowLooper.idleMainLooper();
        return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }
}
