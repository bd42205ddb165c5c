// Stand-in for the Umeng social SDK's com.umeng.socialize.controller.UMServiceFactory: hands out the
// share service (the Umeng service is not rebuilt; sharing goes to Android's own share sheet).
package com.umeng.socialize.controller;

public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
