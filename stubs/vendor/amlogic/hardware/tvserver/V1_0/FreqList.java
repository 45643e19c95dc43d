// Replacement for vendor.amlogic.hardware.tvserver.V1_0.FreqList (HIDL struct of the Amlogic TV server HAL, not served): a plain stand-in.
package vendor.amlogic.hardware.tvserver.V1_0;

import android.os.HwParcel;

import java.util.ArrayList;

/** No caller reads a field of the vendor struct, so its layout is unknown here: a vector crosses as its length. */
public final class FreqList {
    public static ArrayList<FreqList> readVectorFromParcel(HwParcel parcel) {
        int size = parcel.readInt32();
        ArrayList<FreqList> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(new FreqList());
        }
        return list;
    }

    public static void writeVectorToParcel(HwParcel parcel, ArrayList<FreqList> list) {
        parcel.writeInt32(list.size());
    }
}
