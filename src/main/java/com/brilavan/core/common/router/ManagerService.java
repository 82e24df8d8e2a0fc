/*
 * Finds each service's implementation through java.util.ServiceLoader and keeps it in a public
 * static field. init must run before the fields are read, and each call replaces whatever they
 * held.
 */
package com.brilavan.core.common.router;

import com.brilavan.core.common.router.service.NoLoginAntiAddictionExtService;
import com.brilavan.core.common.router.service.TjManagerService;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Holds the registered implementation of each service interface, null when none is registered.
 */
public class ManagerService {
    public static TjManagerService TjManagerServiceImp;
    public static NoLoginAntiAddictionExtService NoLoginAntiAddictionExtServiceImp;

    public static void init() {
        TjManagerServiceImp = load(TjManagerService.class);
        NoLoginAntiAddictionExtServiceImp = load(NoLoginAntiAddictionExtService.class);
    }

    private static <T> T load(Class<T> service) {
        Iterator<T> implementations = ServiceLoader.load(service, ManagerService.class.getClassLoader()).iterator();
        // Only the first provider found is kept and any further ones are ignored. With none, the
        // field becomes null.
        return implementations.hasNext() ? implementations.next() : null;
    }
}
