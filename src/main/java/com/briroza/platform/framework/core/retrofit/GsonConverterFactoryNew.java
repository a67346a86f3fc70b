package com.briroza.platform.framework.core.retrofit;

import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson converter for the app's own server. A failed BaseResponse whose data does not match the
 * expected type (for example "data": "" where an object is declared) still arrives as a response
 * with its code and message, so callers can show the server's reason.
 */
public final class GsonConverterFactoryNew extends Converter.Factory {

    private final Gson gson;

    private final GsonConverterFactory requestFactory;

    private GsonConverterFactoryNew(Gson gson) {
        this.gson = gson;
        this.requestFactory = GsonConverterFactory.create(gson);
    }

    public static GsonConverterFactoryNew create() {
        return new GsonConverterFactoryNew(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return (Converter<ResponseBody, Object>) value -> {
            String json = value.string();
            try {
                return gson.fromJson(json, type);
            } catch (JsonSyntaxException e) {
                if (TypeToken.get(type).getRawType() != BaseResponse.class) {
                    throw e;
                }
                JsonObject envelope = JsonParser.parseString(json).getAsJsonObject();
                BaseResponse<Object> response = new BaseResponse<>();
                JsonElement code = envelope.get("code");
                JsonElement message = envelope.get("message");
                response.setCode(code == null ? 0 : code.getAsInt());
                response.setMessage(message == null || message.isJsonNull() ? null : message.getAsString());
                if (response.isSussess()) {
                    throw e;
                }
                return response;
            } finally {
                value.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return requestFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
