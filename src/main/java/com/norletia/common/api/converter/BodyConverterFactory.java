/*
 * Gives Retrofit one response converter for every type: Gson reads the body into the requested
 * type, and results implementing IApiBaseResponse are checked for success before they reach the
 * caller. All converters made by one factory share its Gson instance.
 */
package com.norletia.common.api.converter;

import com.google.gson.Gson;
import com.norletia.common.api.IApiBaseResponse;
import com.norletia.common.api.exception.ResultException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Parses a JSON body with Gson. A response that reports no success becomes a ResultException, which
 * Retrofit hands to the callback's onFailure.
 */
public class BodyConverterFactory extends Converter.Factory {

    private final Gson gson = new Gson();

    public static BodyConverterFactory create() {
        return new BodyConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    // Reads the body as a character stream rather than as one string.
                    Object result = gson.fromJson(value.charStream(), type);
                    // Types that don't implement IApiBaseResponse pass through unchecked.
                    if (result instanceof IApiBaseResponse && !((IApiBaseResponse) result).isSuccess()) {
                        IApiBaseResponse resp = (IApiBaseResponse) result;
                        throw new ResultException(resp.getErrorCode(), resp.getErrorMsg());
                    }
                    return result;
                } finally {
                    // Closing in finally frees the body whether parsing succeeds, fails or ends in
                    // ResultException.
                    value.close();
                }
            }
        };
    }
}
