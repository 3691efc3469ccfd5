package com.fentenex.account;

import static org.junit.Assert.assertEquals;

import com.fentenex.api.ApiErrorResult;
import com.fentenex.api.BaseResponseCallBack;

import org.junit.Test;

import java.lang.reflect.Proxy;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/** BaseResponseCallBack: a failed response's status code comes from its error body, else from HTTP. */
public class BaseResponseCallBackTest {

    @SuppressWarnings("unchecked")
    private static final Call<String> NO_CALL = (Call<String>) Proxy.newProxyInstance(
            Call.class.getClassLoader(), new Class<?>[]{Call.class}, (proxy, method, args) -> null);

    private static ApiErrorResult fail(int http, String body) {
        ApiErrorResult[] got = new ApiErrorResult[1];
        new BaseResponseCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                throw new AssertionError("success for " + response);
            }

            @Override
            public void onFail(ApiErrorResult error) {
                got[0] = error;
            }
        }.onResponse(NO_CALL, Response.error(http, ResponseBody.create(body, MediaType.get("application/json"))));
        return got[0];
    }

    @Test
    public void statusCodeFromTheErrorBodyOrTheHttpCode() {
        assertEquals(new ApiErrorResult("QID required", 101), fail(400, "{\"message\":\"QID required\",\"statusCode\":101}"));
        assertEquals(new ApiErrorResult("No user", 404), fail(404, "{\"message\":\"No user\"}"));
        assertEquals(Integer.valueOf(500), fail(500, "<html>down</html>").getStatusCode());
    }
}
