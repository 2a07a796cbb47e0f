// Stand-in for the Umeng social share SDK's factory (com.umeng.socialize.controller.UMServiceFactory), which Maven
// Central does not serve.
package com.umeng.socialize.controller;

public class UMServiceFactory {
    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
