// Part of the stand-in backend (stubs/server) for the app's REST server and the corps' Aliyun OSS
// object store, which are not available here: the STS service that AliClient asks for upload keys
// (smb/rest/oss/policyEncrypt) and the buckets that the OSS SDK uploads to (its multipart
// upload: initiate, upload part, complete; and a plain put). Both answer in their own formats.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import stubs.server.Store.Session;

final class UploadHandlers {

    private static final long STS_TTL_MS = 60 * 60_000;
    /** The key com.jallaza.oss.util.AESUtil decrypts the STS security token with. */
    private static final byte[] STS_AES_KEY = "YOUR_AES_KEY_16B".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] STS_AES_IV = "0102030405060708".getBytes(StandardCharsets.US_ASCII);
    /** The OSS SDK signs with "OSS <access key id>:<signature>". */
    private static final Pattern AUTHORIZATION = Pattern.compile("OSS ([^:]+):.+");
    private static final Pattern PART_NUMBER = Pattern.compile("<PartNumber>(\\d+)</PartNumber>");

    /** The object store's address, for the corps' upload config. */
    private static String endpoint;

    private final Store store;
    /** Multipart uploads under way: upload id to "bucket/objectKey" and its parts by number. */
    private final Map<String, String> uploadKeys = new HashMap<>();
    private final Map<String, TreeMap<Integer, byte[]>> uploadParts = new HashMap<>();

    private UploadHandlers(Store store) {
        this.store = store;
    }

    static void register(StandInServer server) {
        UploadHandlers handlers = new UploadHandlers(server.store());
        server.raw("/smb/rest/oss/policyEncrypt", handlers::policyEncrypt);
        MockWebServer objectStore = new MockWebServer();
        objectStore.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handlers.bucket(request);
            }
        });
        try {
            objectStore.start(InetAddress.getLoopbackAddress(), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        endpoint = "http://127.0.0.1:" + objectStore.getPort();
    }

    static String endpoint() {
        return endpoint;
    }

    /** STS keys for the login the token header names, or the OSS error answer when it has none. */
    private void policyEncrypt(HttpExchange exchange) throws IOException {
        Session session = store.session(exchange.getRequestHeaders().getFirst(StandInServer.TOKEN_HEADER));
        Map<String, Object> answer = new LinkedHashMap<>();
        if (session == null) {
            answer.put("StatusCode", 403);
            answer.put("ErrorCode", "InvalidToken");
            answer.put("ErrorMessage", "登录已失效，请重新登录");
        } else {
            SimpleDateFormat iso8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            iso8601.setTimeZone(TimeZone.getTimeZone("UTC"));
            answer.put("StatusCode", 200);
            answer.put("AccessKeyId", store.issueStsKey(session));
            answer.put("AccessKeySecret", Store.newToken());
            answer.put("SecurityToken", encrypt(session.token));
            answer.put("Expiration", iso8601.format(new Date(System.currentTimeMillis() + STS_TTL_MS)));
        }
        send(exchange, StandInServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * /bucket/objectKey: a GET reads the object (the buckets are public-read, as avatars are shown from them);
     * uploads are signed with a key issued to a login of the bucket's corp. (The OSS SDK reads
     * the response header "Content-Type" by that exact name, which the JDK server would send as "Content-type".)
     */
    private synchronized MockResponse bucket(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        List<String> segments = url.pathSegments();
        String bucket = segments.get(0);
        String objectKey = String.join("/", segments.subList(1, segments.size()));
        byte[] body = request.getBody().readByteArray();
        if ("GET".equals(request.getMethod())) {
            byte[] object = store.object(bucket, objectKey);
            return object == null ? error(404, "NoSuchKey", "文件不存在")
                    : new MockResponse().setBody(new okio.Buffer().write(object));
        }

        Matcher signed = AUTHORIZATION.matcher(String.valueOf(request.getHeader("Authorization")));
        Session session = signed.matches() ? store.stsSession(signed.group(1)) : null;
        if (session == null || !bucket.equals(store.corp(session.member.corpId).ossBucket)) {
            return error(403, "AccessDenied", "没有该存储空间的上传权限");
        }
        String method = request.getMethod();
        String uploadId = url.queryParameter("uploadId");
        if ("POST".equals(method) && url.queryParameterNames().contains("uploads")) {
            uploadId = Store.newToken();
            uploadKeys.put(uploadId, bucket + "/" + objectKey);
            uploadParts.put(uploadId, new TreeMap<>());
            return xml("<InitiateMultipartUploadResult><Bucket>" + bucket + "</Bucket><Key>" + objectKey
                    + "</Key><UploadId>" + uploadId + "</UploadId></InitiateMultipartUploadResult>", null);
        }
        if ("PUT".equals(method) && uploadId == null) {
            store.putObject(bucket, objectKey, body);
            return xml(null, etag(body));
        }
        TreeMap<Integer, byte[]> parts = (bucket + "/" + objectKey).equals(uploadKeys.get(uploadId)) ? uploadParts.get(uploadId) : null;
        if (parts == null) {
            return error(404, "NoSuchUpload", "上传不存在");
        }
        if ("PUT".equals(method)) {
            parts.put(Integer.parseInt(url.queryParameter("partNumber")), body);
            return xml(null, etag(body));
        }
        ByteArrayOutputStream object = new ByteArrayOutputStream();
        Matcher listed = PART_NUMBER.matcher(new String(body, StandardCharsets.UTF_8));
        while (listed.find()) {
            byte[] part = parts.get(Integer.parseInt(listed.group(1)));
            if (part == null) {
                return error(400, "InvalidPart", "分片不存在");
            }
            object.write(part, 0, part.length);
        }
        uploadKeys.remove(uploadId);
        uploadParts.remove(uploadId);
        store.putObject(bucket, objectKey, object.toByteArray());
        String etag = etag(object.toByteArray());
        return xml("<CompleteMultipartUploadResult><Location>" + objectKey + "</Location><Bucket>" + bucket
                + "</Bucket><Key>" + objectKey + "</Key><ETag>" + etag + "</ETag></CompleteMultipartUploadResult>", etag);
    }

    private static String etag(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02X", b));
            }
            return hex.append('"').toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(STS_AES_KEY, "AES"), new IvParameterSpec(STS_AES_IV));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static MockResponse error(int status, String code, String message) {
        return xml(status, "<Error><Code>" + code + "</Code><Message>" + message + "</Message><RequestId>"
                + Store.newToken() + "</RequestId></Error>", null);
    }

    private static MockResponse xml(String xml, String etag) {
        return xml(200, xml, etag);
    }

    private static MockResponse xml(int status, String xml, String etag) {
        MockResponse response = new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/xml")
                .setHeader("x-oss-request-id", Store.newToken())
                .setBody(xml == null ? "" : "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml);
        return etag == null ? response : response.setHeader("ETag", etag);
    }

    private static void send(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
