/*
 * Server replacement, picture upload (multipart "file", "tag"): the picture is kept in table "pictures" (imgaddr,
 * picname, tag, size, content as Base64) and its address handed back; the image paths are then served like every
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
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) {
                return r.fail("没有上传图片");
            }
            String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
            JSONObject pic = new JSONObject(true);
            pic.put("imgaddr", "https://app.store.example/upload/" + name);
            pic.put("picname", name);
            pic.put("tag", r.str("tag"));
            pic.put("size", file.length);
            pic.put("content", Base64.getEncoder().encodeToString(file));
            Db.insert("pictures", pic, null);
            JSONObject data = new JSONObject(true);
            JSONArray list = new JSONArray();
            list.add(Shared.pick(pic, "imgaddr", "picname"));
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
