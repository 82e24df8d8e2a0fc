/*
 * Application startup runs in a fixed order: preferences first, then Activity tracking and service
 * loading. Only after those are ready does the anti-addiction service's init run.
 */
package ii1iiiiI.i11Ii1i1.ii1iiiiI.ii1iiiiI.iiiI1i11;

import android.app.Application;

import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.common.utils.SPUtil;
import com.brilavan.core.kinetic.api.CoreManager;

/**
 * The SDK's Application: sets the SDK core going and starts the registered services.
 */
public class iiiI1i11_2 extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SPUtil.init(this);
        CoreManager.getInstance().init(this);
        ManagerService.init();
        // With no registered anti-addiction provider the field is null and that step is skipped.
        if (ManagerService.NoLoginAntiAddictionExtServiceImp != null) {
            try {
                ManagerService.NoLoginAntiAddictionExtServiceImp.init(this);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so code further up can still see the interruption.
                Thread.currentThread().interrupt();
            }
        }
    }
}
