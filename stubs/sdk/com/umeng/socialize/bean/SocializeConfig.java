// Stand-in for the Umeng social share SDK's share-board settings (com.umeng.socialize.bean.SocializeConfig), which
// Maven Central does not serve. The system's share chooser offers the installed apps itself, so the list is not kept.
package com.umeng.socialize.bean;

public class SocializeConfig {

    public void setPlatforms(SHARE_MEDIA... platforms) {
    }
}
