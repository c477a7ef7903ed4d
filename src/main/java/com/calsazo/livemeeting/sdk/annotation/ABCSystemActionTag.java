package com.calsazo.livemeeting.sdk.annotation;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the socket event of a room or whiteboard message class, its channel and its direction.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ABCSystemActionTag {
    String actionName();

    ABCActionType type();

    ABCMethodType method();
}
