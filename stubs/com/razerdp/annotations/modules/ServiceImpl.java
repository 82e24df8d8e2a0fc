package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Stand-in for the router library's marker of a service implementation, which no registry serves.
 * The implementations it marks are registered in META-INF/services.
 */
@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
