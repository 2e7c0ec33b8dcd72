/*
 * Server replacement, picture upload (multipart "file", "tag"; the older generation's review sends several "file"
 * parts at once): each picture is kept in table "pictures" (imgaddr, picname, tag, size, content as Base64) and
 * their addresses handed back; the image paths are then served like every
 * other picture.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.UUID;

class UploadApi {

    static void register() {
        // 上传图片：返回图片地址（评论晒图、头像）
        StubServer.on("/neighborhoodCircle/upLoadImgs.htm", r -> {
            JSONArray list = new JSONArray();
            for (byte[] file : r.uploads) {
                if (file.length == 0) {
                    continue;
                }
                String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
                JSONObject pic = new JSONObject(true);
                pic.put("imgaddr", "https://app.store.example/upload/" + name);
                pic.put("picname", name);
                pic.put("tag", r.str("tag"));
                pic.put("size", file.length);
                pic.put("content", Base64.getEncoder().encodeToString(file));
                Db.insert("pictures", pic, null);
                list.add(Shared.pick(pic, "imgaddr", "picname"));
            }
            if (list.isEmpty()) {
                return r.fail("没有上传图片");
            }
            JSONObject data = new JSONObject(true);
            data.put("imgaddrlist", list);
            data.put("tag", r.str("tag"));
            return r.ok(data);
        });

        // 上传过的图片：按地址交回存下的内容
        StubServer.on("/upload/*", r -> {
            JSONObject pic = Db.one("pictures", "imgaddr", "https://app.store.example" + r.path);
            if (pic == null) {
                return new Req.Reply(200, "image/png", Placeholder.png());
            }
            return new Req.Reply(200, "image/jpeg", Base64.getDecoder().decode(pic.getString("content")));
        });
    }
}
