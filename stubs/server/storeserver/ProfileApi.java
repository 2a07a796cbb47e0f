package storeserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The member's profile: nickname, gender, birthday and head portrait. */
public class ProfileApi {

    static void register(StoreServer server) {
        server.on("/API/Member/ModifiedInfo", ProfileApi::modifiedInfo);
        server.on("/API/Member/ModifiedHeadPortrait", ProfileApi::modifiedHeadPortrait);
    }

    /** nice_user, gender (1 male, 2 female) and birthdate (yyyy-M-d, before today); an empty one keeps its value. */
    static Object modifiedInfo(StoreServer.Request request, Store store) {
        Store.Member m = store.member(request.getInt("user_id", 0), request.get("op_user"));
        if (m == null) {
            return StoreServer.fail("请先登录");
        }
        String nickName = request.text("nice_user");
        int gender = request.getInt("gender", 0);
        String birth = request.text("birthdate");
        if (gender != 1 && gender != 2) {
            return StoreServer.fail("请选择性别");
        }
        Date birthDate = null;
        if (!birth.isEmpty()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
            format.setLenient(false);
            try {
                birthDate = format.parse(birth);
            } catch (ParseException e) {
                return StoreServer.fail("出生日期格式不正确");
            }
            if (!birthDate.before(new Date())) {
                return StoreServer.fail("出生日期不正确");
            }
        }
        if (!nickName.isEmpty()) {
            m.nickName = nickName;
        }
        m.gender = gender;
        if (birthDate != null) {
            m.birthDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(birthDate);
        }
        return StoreServer.success(null);
    }

    /** The multipart part "file" is kept as the member's head portrait, served under /upload/. */
    static Object modifiedHeadPortrait(StoreServer.Request request, Store store) {
        Store.Member m = store.member(request.getInt("user_id", 0), request.get("op_user"));
        if (m == null) {
            return StoreServer.fail("请先登录");
        }
        if (request.file == null || request.file.length == 0) {
            return StoreServer.fail("请选择头像图片");
        }
        String name = "head_" + m.userId + "_" + store.newId() + ".png";
        store.uploads.put(name, request.file);
        m.headImg = "upload/" + name;
        return StoreServer.success(request.url(m.headImg));
    }
}
