package storeserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Site settings: version check, the notices' pages and the introduction. */
public class SiteApi {

    static void register(StoreServer server) {
        server.on("/API/SiteSetting/TerminalVersion", SiteApi::terminalVersion);
        server.on("/Question/index", SiteApi::question);
        server.on("/api/setting/AboutUs", SiteApi::aboutUs);
    }

    /** The introduction of the branch sent as stock (the site's without one), in the JSONP style: Code "OK" and Data. */
    static Object aboutUs(StoreServer.Request request, Store store) {
        Store.Branch branch = store.branch(request.getInt("stock", 0));
        if (branch == null && !StoreServer.empty(request.get("stock"))) {
            return StoreServer.jsonpFail("没有这个书城");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("NotifyContent", branch == null ? store.site.aboutUs : branch.aboutUs);
        return StoreServer.jsonp(data);
    }

    /** A notice's page (HTML, sent as text) for the member uid; null (404) for a notice the data doesn't hold. */
    static Object question(StoreServer.Request request, Store store) {
        Store.Notice notice = store.notice(request.getInt("id", 0));
        if (notice == null) {
            return null;
        }
        Store.Member member = store.member(request.getInt("uid", 0));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(notice.msg_name) + "</title></head><body>"
                + (member == null ? "" : "<p>" + html(member.nickName) + "，您好：</p>")
                + "<h1>" + html(notice.msg_name) + "</h1><p>" + html(notice.msg_intro) + "</p></body></html>";
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The notice, the app update and the area files; result is a list of one. */
    static Object terminalVersion(StoreServer.Request request, Store store) {
        Store.Site site = store.site;
        Store.Notice notice = store.notice(site.msg_id);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("msg_id", notice.msg_id);
        r.put("msg_name", notice.msg_name);
        r.put("param_genre", notice.param_genre);
        r.put("msg_version", site.msg_version);
        r.put("msg_intro", notice.msg_intro);
        r.put("api_url", request.base());
        r.put("applyversion", site.applyversion);
        r.put("applypath", request.url("download/" + site.applyfile));
        r.put("renewalofcontent", site.renewalofcontent);
        r.put("areaversion", site.areaversion);
        r.put("areapath", request.url("download/" + site.areafile));
        r.put("wx_areaversion", site.wx_areaversion);
        r.put("wx_areapath", request.url("download/" + site.wx_areafile));
        List<Object> result = new ArrayList<>();
        result.add(r);
        return StoreServer.success(result);
    }
}
