package com.norletia.open.api.model;

/**
 * Base of the SDK's model objects.
 */
public class BaseMo {
}
