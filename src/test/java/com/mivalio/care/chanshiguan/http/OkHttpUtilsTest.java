/*
 * Checks the app's HTTP client against the stub backend from AppTestSupport. A login request comes
 * back on the main looper's thread, with the request path as its url and the data as JSON text.
 * The same request with an expired token gets a different result code, and a paged list request
 * returns exactly the page size asked for. Two kinds of failure, an unknown path and a stopped
 * server, still run the callback, each with code "-1" and its own path.
 */
package com.mivalio.care.chanshiguan.http;

import android.os.Looper;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.model.request.LoginReq;
import com.mivalio.care.chanshiguan.model.request.RecordInfoReq;
import com.mivalio.care.chanshiguan.model.response.FastLoginRes;
import com.mivalio.care.chanshiguan.model.response.RecordInfoRes;
import com.mivalio.care.chanshiguan.utils.JsonUtil;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class OkHttpUtilsTest extends AppTestSupport {

    /** OkHttpUtils: header and data reach the server; the reply comes on the main thread with the given path as url and data as JSON text. */
    @Test
    public void postsHeaderAndDataAndAnswersOnMainThread() {
        LoginReq login = new LoginReq();
        LoginReq.DataEntity data = new LoginReq.DataEntity();
        data.setUserName("13800000001");
        data.setPassword("123456");
        login.setData(data);
        login.setHeader(new BaseRequest.HeaderEntity());
        AtomicReference<BaseResponse> answer = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        OkHttpUtils.getInstance().post("api/login", login, FastLoginRes.class, reply -> {
            thread.set(Thread.currentThread());
            answer.set(reply);
        });
        await(() -> answer.get() != null);
        // await idles the main looper, so the callback can only have run on that looper's thread
        // if the client posts its answer there.
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        assertEquals("api/login", answer.get().getUrl());
        assertEquals("10010", answer.get().getResultCode());
        // The seeded account 13800000001 has session user id 1.
        assertEquals(1, JsonUtil.getObj(answer.get().getData(), FastLoginRes.class).getSessionUser().getId());

        // The same request object is reused, so only the token differs from the first call, and
        // the result code changes from 10010 to 10040.
        login.getHeader().setToken("expired");
        assertEquals("10040", post("api/login", login).getResultCode());

        RecordInfoReq records = new RecordInfoReq();
        RecordInfoReq.DataEntity page = new RecordInfoReq.DataEntity();
        page.setPageSize(2);
        records.setData(page);
        records.setHeader(new BaseRequest.HeaderEntity());
        // The path contains a space and goes out as given; the answer's url echoes it unchanged.
        BaseResponse list = post("api/msg/ listDiaryMsgDetail", records);
        assertEquals("api/msg/ listDiaryMsgDetail", list.getUrl());
        // pageSize 2 gives a data list of exactly 2 rows.
        assertEquals(2, JsonUtil.getObj(list.getData(), RecordInfoRes.class).getDmsgList().getDataList().size());
    }

    /** OkHttpUtils: a failed call (no such endpoint, refused connection) still answers "-1" 网络连接失败 with its path. */
    @Test
    public void failedCallsStillAnswer() {
        BaseResponse missing = post("api/none", new BaseRequest());
        assertEquals("-1 网络连接失败 api/none", missing.getResultCode() + " " + missing.getResultMsg() + " " + missing.getUrl());
        // Stopping the server turns the next call into a refused connection rather than a missing
        // endpoint.
        server.stop();
        BaseResponse refused;
        try {
            refused = post("api/login", new BaseRequest());
        } finally {
            // The restart sits in finally and reassigns the static field, so the server is back on
            // 8765 for later tests even if post fails or times out.
            server = StubServer.start(8765);
        }
        assertEquals("-1 网络连接失败 api/login", refused.getResultCode() + " " + refused.getResultMsg() + " " + refused.getUrl());
    }
}
