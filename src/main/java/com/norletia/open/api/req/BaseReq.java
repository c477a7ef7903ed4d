package com.norletia.open.api.req;

/**
 * Base of the request objects of ABCOpenApi.
 */
public class BaseReq {
}
