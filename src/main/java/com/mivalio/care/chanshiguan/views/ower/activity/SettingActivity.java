/*
 * Settings screen that shows the app version and the image disk-cache size, and offers share,
 * cache clearing, about, statement and logout actions. onCreate computes the cache size once by
 * walking the ImageLoader disk cache folder with getFileSize and formatting the total with
 * FormetFileSize. Logout posts the stored token and user name. On result "10020" it clears the
 * saved password and token, deletes the chat account through the Chat instance taken in onCreate,
 * and starts the login screen in a fresh task. Both helper methods are static and keep no state.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.LoginoutReq;
import com.mivalio.care.chanshiguan.utils.DeleteFiles;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.ShareUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.views.chat.core.Chat;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;
import com.mivalio.care.chanshiguan.views.other.activity.LoginActivity_;

import java.io.File;
import java.text.DecimalFormat;
import java.util.UUID;

public class SettingActivity extends BaseActivity {


    /**
     * Set in onCreate before any click can happen; only the logout callback uses it.
     */
    private Chat chat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        chat = Chat.getInstance(this);
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });
        ((TextView) findViewById(R.id.textView_title)).setText("设置");

        // The version name comes from the app's own package info; if the lookup fails, the label
        // keeps its layout text.
        try {
            ((TextView) findViewById(R.id.version)).setText("V" + this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        findViewById(R.id.share_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出分享菜单
                ShareUtils.getInstance(SettingActivity.this).showPopWindow(findViewById(R.id.share_tv), "http://www.app-share.example/index.html", "推荐你一个童装定制神器", "我给我家宝贝定制了一款衣服，你也来试试吧");
            }
        });

        final TextView cache_size = (TextView) findViewById(R.id.cache_size);
        // Any failure while reading or sizing the cache leaves the label as laid out.
        try {
            cache_size.setText(FormetFileSize(getFileSize(ImageLoader.getInstance().getDiskCache().getDirectory())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.clear_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the image loader's disk cache, then recursively deletes an app folder on
                // external storage; the label is blanked rather than recomputed.
                ImageLoader.getInstance().clearDiskCache();
                ToastUtils.ToastMakeText(SettingActivity.this, "清除完毕");
                File dir = new File(Environment.getExternalStorageDirectory() + "/yimama/");
                DeleteFiles.delete(dir);
                try {
                    cache_size.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.about_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
            }
        });

        findViewById(R.id.statement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, StatementActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        findViewById(R.id.login_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginoutReq request = new LoginoutReq();

                LoginoutReq.DataEntity data = new LoginoutReq.DataEntity();

                BaseRequest.HeaderEntity header = new BaseRequest.HeaderEntity();

                data.setToken(SPUtils.getParam(SettingActivity.this, "token", "") + "");

                data.setUserName(SPUtils.getParam(SettingActivity.this, "userName", "") + "");

                header.setClientRes("andriod");
                header.setMsgId(UUID.randomUUID().toString());
                header.setMsgType("list");
                header.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
                header.setToken("" + SPUtils.getParam(SettingActivity.this, "token", ""));
                request.setData(data);
                request.setHeader(header);

                OkHttpUtils.getInstance().post("api/logout", request, BaseResponse.class, new OkHttpUtils.OnOkHttpListener() {
                    @Override
                    public void onOkResponse(BaseResponse responseObject) {

                        // Local credentials are wiped only on result "10020"; on any other code
                        // the user stays logged in and sees the server message.
                        if ("10020".equals(responseObject.getResultCode())) {

                            SPUtils.setParam(SettingActivity.this, "login_pwd", "");
                            SPUtils.setParam(SettingActivity.this, "token", "");
                            chat.deleteAccount();

                            ToastUtils.ToastMakeText(SettingActivity.this, "退出成功");
                            // NEW_TASK together with CLEAR_TASK removes every existing activity in
                            // the task, so going back from the login screen cannot return to a
                            // logged-in page.
                            LoginActivity_.intent(SettingActivity.this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
                            SettingActivity.this.finish();

                        } else {
                            ToastUtils.ToastMakeText(SettingActivity.this, responseObject.getResultMsg());
                        }

                    }
                });

            }
        });
    }

    /**
     * Sums file lengths in bytes under f, recursing into subdirectories so that nested files are
     * each counted once. For example, a folder holding a 100-byte file and a subfolder with a
     * 50-byte file gives 150.
     */
    public static long getFileSize(File f) throws Exception {
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSize(flist[i]);
            } else {
                size = size + flist[i].length();
            }
        }
        return size;
    }

    /**
     * Turns a byte count into text with two decimals. Zero and any value under 2000000 give an
     * empty string. Values below 1073741824 are divided by 1048576 and get "M"; larger values are
     * divided by 1073741824 and get "G". For example, 3145728 gives "3.00M" and 1610612736 gives
     * "1.50G".
     */
    public static String FormetFileSize(long fileS) {
        String fileSizeString = "";
        if (fileS == 0) {
            return fileSizeString;
        } else {
            DecimalFormat df = new DecimalFormat("#.00");
            if (fileS < 2000000) {
                return fileSizeString;
            } else if (fileS < 1073741824) {
                fileSizeString = df.format((double) fileS / 1048576) + "M";
            } else {
                fileSizeString = df.format((double) fileS / 1073741824) + "G";
            }
        }
        return fileSizeString;
    }
}
