package com.briroza.platform.framework.core.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briroza.platform.framework.core.okhttp.BaseResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import stubs.server.StandInServer;

/**
 * The response envelope the REST jobs rest on, read through the app's converter (GsonConverterFactoryNew) from the
 * stand-in server: one success test for every caller's name of it, failures that keep their code and message.
 */
public class ResponseEnvelopeTest {
    interface LoginApi {
        @POST("/smb/rest/home/common/checkLoginTypeByMobile")
        Call<BaseResponse<Map<String, Object>>> checkLoginType(@Body Map<String, String> body);

        @POST("/smb/rest/home/common/checkLoginTypeByMobile")
        Call<BaseResponse<List<String>>> checkLoginTypeAsList(@Body Map<String, String> body);
    }

    private static StandInServer server;
    private static LoginApi api;

    @BeforeClass
    public static void start() throws Exception {
        server = StandInServer.start(0);
        api = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + server.port() + "/")
                .addConverterFactory(GsonConverterFactoryNew.create()).build().create(LoginApi.class);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void codeZeroIsSuccessUnderAllThreeNamesTheCallersUse() throws Exception {
        BaseResponse<Map<String, Object>> ok = api.checkLoginType(
                Collections.singletonMap("mobile", "13800000001")).execute().body();

        assertTrue(ok.isSussess());
        assertTrue(ok.isSuccess());
        assertTrue(ok.isSuccessful());
        assertEquals(1.0, ok.getData().get("type"));
    }

    @Test
    public void aRefusalIsAFailureThatKeepsItsCodeAndMessage() throws Exception {
        BaseResponse<Map<String, Object>> refused = api.checkLoginType(Collections.emptyMap()).execute().body();

        assertFalse(refused.isSussess());
        assertFalse(refused.isSuccess());
        assertFalse(refused.isSuccessful());
        assertEquals(200001, refused.getCode());
        assertEquals("缺少参数: mobile", refused.getMessage());
    }

    @Test(expected = com.google.gson.JsonSyntaxException.class)
    public void aSuccessWhoseDataDoesNotFitIsAnErrorNotASuccess() throws Exception {
        api.checkLoginTypeAsList(Collections.singletonMap("mobile", "13800000001")).execute();
    }
}
