package com.norletia.common.api;

/**
 * The outcome that every API response carries.
 */
public interface IApiBaseResponse {

    boolean isSuccess();

    String getErrorMsg();

    int getErrorCode();
}
