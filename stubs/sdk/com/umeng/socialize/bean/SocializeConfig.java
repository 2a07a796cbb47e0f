// Stand-in for the Umeng social share SDK's share-board settings (com.umeng.socialize.bean.SocializeConfig), which
// Maven Central does not serve. It only keeps the platform list.
package com.umeng.socialize.bean;

public class SocializeConfig {
    private SHARE_MEDIA[] platforms = SHARE_MEDIA.values();

    public void setPlatforms(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
    }

    public SHARE_MEDIA[] getPlatforms() {
        return platforms;
    }
}
