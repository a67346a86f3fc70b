// Part of the stand-in backend (stubs/server) for the app's REST server, which is not available
// here: the safety audit's records (screenshots and screen recordings, file downloads, uploads and
// forwards), whose paths arrive AES-encrypted as com.briroza.platform.common.utils.AESUtil writes
// them, and the server clock the app calibrates its time against.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Call;

final class SafetyHandlers {

    /** The key and vector com.briroza.platform.common.utils.AESUtil encrypts the records' paths with. */
    private static final byte[] AES_KEY = "REPLACE_WITH_KEY".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] AES_IV = "0102030405060708".getBytes(StandardCharsets.US_ASCII);

    private SafetyHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/smb/rest/safety/addScreenRecord", SafetyHandlers::addScreenRecord);
        server.route("/smb/rest/safety/addFileOptRecord", SafetyHandlers::addFileOptRecord);
        server.route("/smb/rest/app/imRest/getSystemTimeStamp", call -> String.valueOf(call.store().now()));
    }

    /** A capture of the login's screen: the uploaded images' urls, start and end time. */
    private static Object addScreenRecord(Call call) {
        String userId = call.session().userId();
        call.store().addSafetyRecord(userId, "screen", String.join(",", decrypt(list(call.param("imgs")))),
                call.require("startTime"), call.require("endTime"));
        return null;
    }

    /** A file the login downloaded, uploaded or forwarded: paths, names, the kind (0, 1, 2) and a remark. */
    private static Object addFileOptRecord(Call call) {
        String userId = call.session().userId();
        String optType = call.require("optType");
        String remark = call.param("remark");
        call.store().addSafetyRecord(userId, "file", String.join(",", decrypt(list(call.param("filePaths")))),
                String.join(",", list(call.param("fileNames"))), optType, remark == null ? "" : remark);
        return null;
    }

    /** A JSON array of strings sent as a string; empty when the app sent "". */
    private static List<String> list(String json) {
        List<String> values = new ArrayList<>();
        if (json != null && !json.isEmpty()) {
            for (JsonElement value : JsonParser.parseString(json).getAsJsonArray()) {
                values.add(value.getAsString());
            }
        }
        return values;
    }

    private static List<String> decrypt(List<String> encrypted) {
        List<String> plain = new ArrayList<>();
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"), new IvParameterSpec(AES_IV));
            for (String value : encrypted) {
                plain.add(new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8));
            }
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new ApiError(Codes.BAD_PARAM, "无法解密的路径");
        }
        return plain;
    }
}
