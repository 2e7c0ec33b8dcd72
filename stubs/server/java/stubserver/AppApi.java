/*
 * Server replacement, session and app endpoints: the server clock.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

class AppApi {

    static void register() {
        StubServer.on("/common/queryCurrentTime.htm", r -> {
            JSONObject data = new JSONObject();
            data.put("currentTime", System.currentTimeMillis());
            return r.ok(data);
        });
    }
}
