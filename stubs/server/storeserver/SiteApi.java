package storeserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Site settings: version check. */
public class SiteApi {

    static void register(StoreServer server) {
        server.on("/API/SiteSetting/TerminalVersion", SiteApi::terminalVersion);
    }

    /** The notice, the app update and the area files; result is a list of one. */
    static Object terminalVersion(StoreServer.Request request, Store store) {
        Store.Site site = store.site;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("msg_id", site.msg_id);
        r.put("msg_name", site.msg_name);
        r.put("param_genre", site.param_genre);
        r.put("msg_version", site.msg_version);
        r.put("msg_intro", site.msg_intro);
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
