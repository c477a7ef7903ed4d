/*
 * Runtime annotation placed on a class, giving the action name under which it is registered as a
 * custom room action.
 */
package com.calsazo.livemeeting.sdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a custom room action class (ABCLiveSDK.regsterAction).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ABCExtActionTag {
    String actionName();
}
