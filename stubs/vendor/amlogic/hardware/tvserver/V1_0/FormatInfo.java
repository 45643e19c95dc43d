// Replacement for vendor.amlogic.hardware.tvserver.V1_0.FormatInfo (HIDL struct of the Amlogic TV server HAL, not served): a plain stand-in.
package vendor.amlogic.hardware.tvserver.V1_0;

import android.os.HwParcel;

/** No caller reads a field of the vendor struct, so its layout is unknown here: it crosses the parcel empty. */
public final class FormatInfo {
    public final void readFromParcel(HwParcel parcel) {
    }

    public final void writeToParcel(HwParcel parcel) {
    }
}
