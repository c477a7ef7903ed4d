package com.calsazo.livemeeting.sdk.biz.core;

/**
 * 推流分辨率: standard, high or super definition.
 */
public enum ResolutionType {
    STANDARD, HEIGHT, SUPER
}
