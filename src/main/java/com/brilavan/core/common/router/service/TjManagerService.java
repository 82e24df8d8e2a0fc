/*
 * Interface for reporting a named event with string parameters to the statistics service.
 */
package com.brilavan.core.common.router.service;

import android.content.Context;

import java.util.HashMap;

/**
 * The statistics service.
 */
public interface TjManagerService {

    void event(Context context, String eventId, HashMap<String, String> params);
}
