package com.example.huilin;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.example.huilin.wode.bean.UserModel;

import stubserver.Db;

/**
 * The older generation's login for tests: the seeded member logged in the way its LoginActivity keeps a login
 * (HLApplication.loginUser and the prefs "user"), and the static state its screens keep between tests.
 */
public final class OldMember {

    public static final String TEL = "13800000000";
    public static final String PASSWORD = "123456";

    private OldMember() {
    }

    /** No one logged in, the shop and flags as a fresh process has them. Call it in @Before. */
    public static void visitor() {
        HLApplication.loginUser = null;
        HLApplication.lastORGID = "819089";
        HLApplication.lastORGNAME = "";
        HLApplication.REGIONID = null;
        HLApplication.latitude = 0;
        HLApplication.longitude = 0;
    }

    /** Gives the seeded member a fresh token on the server and saves the login as LoginActivity.saveLoginUser does. */
    public static JSONObject login(Context context) {
        JSONObject m = Db.one("members", "tel", TEL);
        m.put("token", "test-" + System.nanoTime());
        JSONObject shop = Db.one("shops", "orgid", m.getString("shop_id"));
        UserModel user = new UserModel();
        user.tel = TEL;
        user.password = PASSWORD;
        user.memberno = m.getString("memberno");
        user.userno = m.getString("memberno");
        user.token = m.getString("token");
        user.shop_id = shop == null ? "" : shop.getString("orgid");
        user.shop_name = shop == null ? "" : shop.getString("shop_name");
        user.accountnumber = m.getString("accountnumber");
        user.typemark = "2".equals(m.getString("agentStatus")) || "3".equals(m.getString("agentStatus")) ? 2 : 1;
        HLApplication.loginUser = user;
        HLApplication.lastORGID = user.shop_id;
        HLApplication.lastORGNAME = user.shop_name;
        SharedPreferences.Editor editor = context.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
        editor.putString("tel", user.tel);
        editor.putString("password", user.password);
        editor.putString("memberno", user.memberno);
        editor.putString("userno", user.userno);
        editor.putString("token", user.token);
        editor.putString("shop_id", user.shop_id);
        editor.putString("shop_name", user.shop_name);
        editor.putString("accountnumber", user.accountnumber);
        editor.putInt("typemark", user.typemark);
        editor.commit();
        return m;
    }
}
