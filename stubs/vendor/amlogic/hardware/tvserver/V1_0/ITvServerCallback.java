// Replacement for vendor.amlogic.hardware.tvserver.V1_0.ITvServerCallback (HIDL interface of the Amlogic TV server HAL, not served): a plain stand-in.
package vendor.amlogic.hardware.tvserver.V1_0;

import android.os.IHwBinder;
import android.os.IHwInterface;

/** Only its binder crosses (ITvServer.setCallback); the HAL's callback methods are unknown and nothing calls one. */
public interface ITvServerCallback extends IHwInterface {
    String kInterfaceName = "vendor.amlogic.hardware.tvserver@1.0::ITvServerCallback";

    static ITvServerCallback asInterface(IHwBinder binder) {
        if (binder == null) {
            return null;
        }
        IHwInterface local = binder.queryLocalInterface(kInterfaceName);
        if (local instanceof ITvServerCallback) {
            return (ITvServerCallback) local;
        }
        return () -> binder;
    }
}
