package com.brilavan.stubs;

import android.content.Context;
import android.util.Log;

import com.brilavan.core.common.router.service.TjManagerService;

import java.util.HashMap;

/**
 * Stand-in for the statistics server, which is outside this project: it logs each event.
 */
public class TjLogService implements TjManagerService {

    @Override
    public void event(Context context, String eventId, HashMap<String, String> params) {
        Log.d("TjLogService", eventId + " " + params);
    }
}
