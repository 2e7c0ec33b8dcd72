package testsupport;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.zensavan.huilin.bean.UserModel;
import com.zensavan.huilin.help.UserInfoHelp;

import stubserver.Db;

/** The seeded member, logged in the way the app keeps a login (UserInfoHelp's saved user). */
public final class Member {

    public static final String TEL = "13800000000";
    public static final String PASSWORD = "123456";

    private Member() {
    }

    /** Gives the seeded member a fresh token on the server and saves the login in the app. */
    public static JSONObject login(Context context) {
        JSONObject m = Db.one("members", "tel", TEL);
        m.put("token", "test-" + System.nanoTime());
        UserModel user = new UserModel();
        user.setTel(TEL);
        user.setMemberno(m.getString("memberno"));
        user.setUserno(m.getString("memberno"));
        user.setToken(m.getString("token"));
        JSONObject shop = Db.one("shops", "orgid", m.getString("shop_id"));
        if (shop != null) {
            user.setShop_id(shop.getString("orgid"));
            user.setShop_name(shop.getString("shop_name"));
        }
        UserInfoHelp.saveUserInfo(context, user);
        return m;
    }
}
