package com.calsazo.livemeeting.sdk.biz.resp;

/**
 * 接口 返回数据
 */
public interface ApiResponse {

}
