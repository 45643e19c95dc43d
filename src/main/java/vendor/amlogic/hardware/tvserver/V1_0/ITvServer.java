/*
 * Defines a HIDL binder interface for a TV control service, together with both ends of its
 * transport. Proxy turns each call into one HwParcel transaction with a fixed numeric code, and
 * Stub.onTransact decodes that code back into a call on a concrete subclass and writes the reply.
 * Both sides share one wire contract: first the interface token, then the arguments in declaration
 * order; the reply carries a status and then the results in the same order. asInterface, castFrom
 * and getService choose between using a local Stub directly and wrapping a remote binder in a
 * Proxy. The IBase methods at the end support descriptor checks, hash chains, pinging, one-way
 * notifications and death links.
 */
package vendor.amlogic.hardware.tvserver.V1_0;

import android.os.IHwBinder;

public interface ITvServer extends android.hidl.base.V1_0.IBase {
    /**
     * Descriptor written as the interface token by every ITvServer call in Proxy and checked by
     * enforceInterface in Stub.onTransact. It is also the entry asInterface looks for in a peer's
     * interface chain and the only name Stub.queryLocalInterface accepts. Changing it therefore
     * breaks both token checks and lookups against peers built with the old string.
     */
    final static String kInterfaceName = "vendor.amlogic.hardware.tvserver@1.0::ITvServer";

    /**
     * Returns the binder that carries transactions: Proxy hands back the remote handle it wraps,
     * and Stub hands back itself, because a Stub is an HwBinder.
     */
    @Override
    IHwBinder asBinder();

    /**
     * Proxy sends code 256921159 and waits for a status-only reply. Stub answers with success and
     * does nothing else, so a normal return shows that the peer is reachable and dispatching.
     */
    @Override
    void ping()
        throws android.os.RemoteException;

    /**
     * Stub fills pid from HidlSupport.getPidIfSharable and sets ptr and arch to 0. Proxy rebuilds
     * the struct with DebugInfo.readFromParcel.
     */
    @Override
    android.hidl.base.V1_0.DebugInfo getDebugInfo()
        throws android.os.RemoteException;

    /**
     * One-way on the proxy side: no reply status is verified, and the stub case sends no reply. On
     * the stub side the call turns on HwBinder instrumentation.
     */
    @Override
    void notifySyspropsChanged()
        throws android.os.RemoteException;

    /**
     * Proxy forwards to the remote binder's linkToDeath. Stub returns true without registering the
     * recipient.
     */
    @Override
    boolean linkToDeath(android.os.IHwBinder.DeathRecipient recipient, long cookie)
        throws android.os.RemoteException;

    /**
     * Counterpart of linkToDeath, with the same split: Proxy delegates to the remote binder, and
     * Stub returns true with no effect.
     */
    @Override
    boolean unlinkToDeath(android.os.IHwBinder.DeathRecipient recipient)
        throws android.os.RemoteException;

    /**
     * Sent with FLAG_ONEWAY by Proxy. Stub's final version is empty, and its onTransact case sends
     * no reply.
     */
    @Override
    void setHALInstrumentation()
        throws android.os.RemoteException;

    /**
     * Proxy and Stub.onTransact number the methods from here to readPwmFreq as codes 1 to 104, in
     * the order they are declared. The numbers are literals in both places, so the two sides must
     * be kept in step by hand.
     */
    void disconnect()
        throws android.os.RemoteException;

    /**
     * Code 2. Like unlock (code 3) and disconnect (code 1), it carries only the interface token
     * and returns nothing, so the reply holds just the status.
     */
    void lock()
        throws android.os.RemoteException;

    void unlock()
        throws android.os.RemoteException;

    /**
     * Code 4: class_00 and para travel as two int32 values, and a single int32 comes back.
     */
    int processCmd(int class_00, int para)
        throws android.os.RemoteException;

    /**
     * Code 5: the callback crosses as a strong binder, null when callback is null, followed by
     * value as int32. The service side rebuilds a typed callback from that binder.
     */
    void setCallback(vendor.amlogic.hardware.tvserver.V1_0.ITvServerCallback callback, int value)
        throws android.os.RemoteException;

    int startTv()
        throws android.os.RemoteException;

    int stopTv()
        throws android.os.RemoteException;

    /**
     * Code 8: sourceDeviceId is the only argument, and the int32 result is returned as-is from the
     * peer.
     */
    int switchInputSrc(int sourceDeviceId)
        throws android.os.RemoteException;

    int getInputSrcConnectStatus(int sourceDeviceId)
        throws android.os.RemoteException;

    int getCurrentInputSrc()
        throws android.os.RemoteException;

    int getHdmiAvHotplugStatus()
        throws android.os.RemoteException;

    /**
     * Code 12. Two values come back together, so they arrive through
     * getSupportInputDevicesCallback.onValues rather than as a Java return value.
     */
    void getSupportInputDevices(getSupportInputDevicesCallback _hidl_cb)
        throws android.os.RemoteException;

    /**
     * Proxy calls onValues on the caller's thread before getSupportInputDevices returns. Stub
     * passes onValues an implementation that writes the reply, so the service must call it to
     * answer.
     */
    interface getSupportInputDevicesCallback {
        /**
         * Parameters follow reply order: sourceDeviceId is an int32 read first, then deviceName as
         * a string.
         */
        void onValues(int sourceDeviceId, String deviceName);
    }

    int getHdmiPorts(int port)
        throws android.os.RemoteException;

    String getTvSupportCountries()
        throws android.os.RemoteException;

    String getTvDefaultCountry()
        throws android.os.RemoteException;

    String getTvCountryName(String country)
        throws android.os.RemoteException;

    String getTvSearchMode(String country)
        throws android.os.RemoteException;

    /**
     * Boolean answers such as this one travel as HIDL bools through writeBool and readBool, not as
     * int32 values.
     */
    boolean getTvDtvSupport(String country)
        throws android.os.RemoteException;

    String getTvDtvSystem(String country)
        throws android.os.RemoteException;

    boolean getTvAtvSupport(String country)
        throws android.os.RemoteException;

    String getTvAtvColorSystem(String country)
        throws android.os.RemoteException;

    String getTvAtvSoundSystem(String country)
        throws android.os.RemoteException;

    String getTvAtvMinMaxFreq(String country)
        throws android.os.RemoteException;

    boolean getTvAtvStepScan(String country)
        throws android.os.RemoteException;

    /**
     * Struct results such as SignalInfo, and FormatInfo and RRTSearchInfo below, are serialized
     * with writeToParcel on the service side. The proxy side rebuilds them with readFromParcel
     * into a fresh object.
     */
    vendor.amlogic.hardware.tvserver.V1_0.SignalInfo getCurSignalInfo()
        throws android.os.RemoteException;

    int setMiscCfg(String key, String value)
        throws android.os.RemoteException;

    String getMiscCfg(String key, String def)
        throws android.os.RemoteException;

    /**
     * Although the name reads as a question, the answer is an int32, not a bool; its values are
     * set by the service.
     */
    int isDviSIgnal()
        throws android.os.RemoteException;

    int isVgaTimingInHdmi()
        throws android.os.RemoteException;

    int loadEdidData(int type, int port)
        throws android.os.RemoteException;

    int updateEdidData(int port, String data)
        throws android.os.RemoteException;

    int setHdmiEdidVersion(int port, int version)
        throws android.os.RemoteException;

    int getHdmiEdidVersion(int port)
        throws android.os.RemoteException;

    int saveHdmiEdidVersion(int port, int version)
        throws android.os.RemoteException;

    int setHdmiColorRangeMode(int type)
        throws android.os.RemoteException;

    int getHdmiColorRangeMode()
        throws android.os.RemoteException;

    vendor.amlogic.hardware.tvserver.V1_0.FormatInfo getHdmiFormatInfo()
        throws android.os.RemoteException;

    /**
     * Code 38, taking a string and two int32 values. It is separate from handleGpio (code 39),
     * which takes three int32 values.
     */
    int handleGPIO(String name, int value, int mode)
        throws android.os.RemoteException;

    int handleGpio(int gpio_id, int gpio_direction, int gpio_value)
        throws android.os.RemoteException;

    int getAdcValue(int ref_voltage)
        throws android.os.RemoteException;

    int setSourceInput(int sourcetype)
        throws android.os.RemoteException;

    int setSourceInputExt(int sourceinput, int sourcetype)
        throws android.os.RemoteException;

    int it6635SwitchPort(int source, int port)
        throws android.os.RemoteException;

    /**
     * addr goes over the wire as one int8 and mute as a bool; neither is widened to int32.
     */
    int setDu562Mute(byte addr, boolean mute)
        throws android.os.RemoteException;

    int setBlackoutEnable(int enable, int vinlock)
        throws android.os.RemoteException;

    /**
     * Code 46: four int8 header values, then iicData as an int8 vector that carries its own
     * length. Nothing in this class checks regcount against the vector size.
     */
    int setIICData(byte type, byte addr, byte regcount, byte regaddr, java.util.ArrayList<Byte> iicData)
        throws android.os.RemoteException;

    /**
     * Code 47: same four int8 arguments as setIICData. The list size is whatever the service
     * writes.
     */
    java.util.ArrayList<Byte> getIICData(byte type, byte addr, byte regcount, byte regaddr)
        throws android.os.RemoteException;

    int getBlackoutEnable()
        throws android.os.RemoteException;

    int setScreenColorForSignalChange(int fullcolor, int mode)
        throws android.os.RemoteException;

    int getScreenColorForSignalChange()
        throws android.os.RemoteException;

    /**
     * Code 51: three int32 results are delivered through getATVMinMaxFreqCallback.
     */
    void getATVMinMaxFreq(getATVMinMaxFreqCallback _hidl_cb)
        throws android.os.RemoteException;

    interface getATVMinMaxFreqCallback {
        /**
         * Receives the three int32 results in wire order: lastProgNum, minFreq, maxFreq.
         */
        void onValues(int lastProgNum, int minFreq, int maxFreq);
    }

    int setAmAudioPreMute(int unmuteMs)
        throws android.os.RemoteException;

    int setDvbTextCoding(String textCoding)
        throws android.os.RemoteException;

    int operateDeviceForScan(int status)
        throws android.os.RemoteException;

    int atvAutoScan(int videoStd, int audioStd, int fineTune, int signalType)
        throws android.os.RemoteException;

    /**
     * Argument order is startFreq, endFreq, videoStd, audioStd. This differs from atvAutoScan,
     * which starts with videoStd.
     */
    int atvMunualScan(int startFreq, int endFreq, int videoStd, int audioStd)
        throws android.os.RemoteException;

    int Scan(String paras, String scanmode)
        throws android.os.RemoteException;

    int dtvScan(int mode, int startFreq, int endFreq, int audioStd, int param1, int param2)
        throws android.os.RemoteException;

    int pauseScan()
        throws android.os.RemoteException;

    int resumeScan()
        throws android.os.RemoteException;

    int dtvStopScan()
        throws android.os.RemoteException;

    int tvSetFrontEnd(String params, int isDtvScan)
        throws android.os.RemoteException;

    int sendPlayCmd(int classId, String cmd, String value)
        throws android.os.RemoteException;

    int getCurrentSourceInput()
        throws android.os.RemoteException;

    int getCurrentVirtualSourceInput()
        throws android.os.RemoteException;

    int dtvSetAudioChannleMod(int mod)
        throws android.os.RemoteException;

    vendor.amlogic.hardware.tvserver.V1_0.FormatInfo dtvGetVideoFormatInfo()
        throws android.os.RemoteException;

    /**
     * Code 68: the result is a vector of FreqList structs, serialized with the FreqList static
     * vector helpers on both sides.
     */
    java.util.ArrayList<vendor.amlogic.hardware.tvserver.V1_0.FreqList> dtvGetScanFreqListMode(int mode)
        throws android.os.RemoteException;

    int dtvGetSignalStrength()
        throws android.os.RemoteException;

    int dtvGetSignalSNR()
        throws android.os.RemoteException;

    int atvdtvGetScanStatus()
        throws android.os.RemoteException;

    int SSMInitDevice()
        throws android.os.RemoteException;

    int FactoryCleanAllTableForProgram()
        throws android.os.RemoteException;

    /**
     * Code 74: eight int32 values, with band placed between para2 and para3 on the wire.
     */
    int tvSetFrontendParms(int mode, int freq, int para1, int para2, int band, int para3, int para4, int para5)
        throws android.os.RemoteException;

    void setTvCountry(String countryName)
        throws android.os.RemoteException;

    int setAudioOutmode(int mode)
        throws android.os.RemoteException;

    int getAudioOutmode()
        throws android.os.RemoteException;

    int getAudioStreamOutmode()
        throws android.os.RemoteException;

    int getAtvAutoScanMode()
        throws android.os.RemoteException;

    int vdinUpdateForPQ(int force3D, int progId, int sourceinput)
        throws android.os.RemoteException;

    int DtvSetAudioAD(int channelfilter, int advol, int ADpan)
        throws android.os.RemoteException;

    int DtvSwitchAudioTrack(int apid, int afmt)
        throws android.os.RemoteException;

    /**
     * Sends atrack_fmt before atrack_pid. DtvSwitchAudioTrack sends its pid argument first, so the
     * two methods are not interchangeable argument-for-argument.
     */
    int DtvSwitchAudioTrack3(int atrack_fmt, int atrack_pid, int achanl_idx)
        throws android.os.RemoteException;

    int setWssStatus(int cgms_status)
        throws android.os.RemoteException;

    vendor.amlogic.hardware.tvserver.V1_0.RRTSearchInfo searchRrtInfo(int DimensionCount, int Base, int filter, int Level)
        throws android.os.RemoteException;

    int updateRRT(int arg1, int arg2, int arg3)
        throws android.os.RemoteException;

    int updateEAS(int arg1, int arg2, int arg3)
        throws android.os.RemoteException;

    int sendRecordingCmd(int classId, String cmd, String value)
        throws android.os.RemoteException;

    int setDeviceIdForCec(int deviceId)
        throws android.os.RemoteException;

    int getTvRunStatus()
        throws android.os.RemoteException;

    int getTvAction()
        throws android.os.RemoteException;

    int setLcdEnable(int bEnable)
        throws android.os.RemoteException;

    /**
     * Code 93: a status and a six-entry array come back through readMacAddressCallback.
     */
    void readMacAddress(readMacAddressCallback _hidl_cb)
        throws android.os.RemoteException;

    interface readMacAddressCallback {
        /**
         * mac must hold exactly six ints. Both sides move it as a fixed 24-byte buffer and throw
         * IllegalArgumentException when writing any other length or null.
         */
        void onValues(int status, int[/* 6 */] mac);
    }

    /**
     * Code 94: the array is validated for null and length 6 before anything is sent.
     */
    int saveMacAddress(int[/* 6 */] mac)
        throws android.os.RemoteException;

    int getIwattRegs()
        throws android.os.RemoteException;

    void setCurrentLanguage(String language)
        throws android.os.RemoteException;

    int setSameSourceEnable(int isEnable)
        throws android.os.RemoteException;

    int setPreviewWindow(int x, int y, int w, int h)
        throws android.os.RemoteException;

    int setPreviewWindowMode(int bmax)
        throws android.os.RemoteException;

    /**
     * Code 100: path and then cmd are sent as strings, and a string is returned.
     */
    String request(String path, String cmd)
        throws android.os.RemoteException;

    int savePwmPol(int pol)
        throws android.os.RemoteException;

    int readPwmPol()
        throws android.os.RemoteException;

    int savePwmFreq(int freq)
        throws android.os.RemoteException;

    int readPwmFreq()
        throws android.os.RemoteException;

    /**
     * For a Stub this lists kInterfaceName first and IBase.kInterfaceName second. asInterface
     * relies on the list to accept a remote binder.
     */
    @Override
    java.util.ArrayList<String> interfaceChain()
        throws android.os.RemoteException;

    @Override
    void debug(android.os.NativeHandle fd, java.util.ArrayList<String> options)
        throws android.os.RemoteException;

    @Override
    String interfaceDescriptor()
        throws android.os.RemoteException;

    /**
     * Each entry is exactly 32 bytes. Stub returns one entry for each entry of interfaceChain.
     */
    @Override
    java.util.ArrayList<byte[/* 32 */]> getHashChain()
        throws android.os.RemoteException;

    /**
     * Resolves a binder into an ITvServer. A local Stub is returned as-is. A remote binder is
     * wrapped in a Proxy only after its interface chain proves that it implements kInterfaceName.
     */
    static ITvServer asInterface(android.os.IHwBinder binder) {
        // A null binder gives null with no remote call.
        if (binder == null) {
            return null;
        }

        // Stub overrides queryLocalInterface to return itself for kInterfaceName, so an in-process
        // service is called directly, without parceling.
        android.os.IHwInterface iface =
                binder.queryLocalInterface(kInterfaceName);

        // The instanceof test guarantees the cast below succeeds even if some other local
        // interface answered the query.
        if ((iface != null) && (iface instanceof vendor.amlogic.hardware.tvserver.V1_0.ITvServer)) {
            return (vendor.amlogic.hardware.tvserver.V1_0.ITvServer)iface;
        }

        // The Proxy is built before the check because the check itself is a remote call made
        // through it.
        vendor.amlogic.hardware.tvserver.V1_0.ITvServer proxy = new vendor.amlogic.hardware.tvserver.V1_0.ITvServer.Proxy(binder);

        try {
            // Accepts the proxy when any descriptor in the peer's chain equals kInterfaceName. For
            // a Stub peer the chain is [kInterfaceName, IBase.kInterfaceName], so the first entry
            // already matches.
            for (String descriptor : proxy.interfaceChain()) {
                if (descriptor.equals(kInterfaceName)) {
                    return proxy;
                }
            }
        } catch (android.os.RemoteException e) {
        }

        // Reached when the chain lacks kInterfaceName, or when interfaceChain threw a
        // RemoteException that was swallowed above. A wrong interface and an unreachable peer both
        // end as null.
        return null;
    }

    static ITvServer castFrom(android.os.IHwInterface iface) {
        // Null stays null. Otherwise the interface is re-resolved through its binder, so casting
        // an object of another HIDL interface yields null unless its peer also lists
        // kInterfaceName.
        return (iface == null) ? null : vendor.amlogic.hardware.tvserver.V1_0.ITvServer.asInterface(iface.asBinder());
    }

    static ITvServer getService(String serviceName, boolean retry) throws android.os.RemoteException {
        // Looks up serviceName registered under kInterfaceName and passes retry through unchanged.
        // The binder found is then vetted by asInterface, so the result can be null.
        return vendor.amlogic.hardware.tvserver.V1_0.ITvServer.asInterface(android.os.HwBinder.getService(kInterfaceName, serviceName, retry));
    }

    static ITvServer getService(boolean retry) throws android.os.RemoteException {
        // Uses the instance name "default" with the given retry flag.
        return getService("default", retry);
    }

    @Deprecated
    static ITvServer getService(String serviceName) throws android.os.RemoteException {
        return vendor.amlogic.hardware.tvserver.V1_0.ITvServer.asInterface(android.os.HwBinder.getService(kInterfaceName, serviceName));
    }

    @Deprecated
    static ITvServer getService() throws android.os.RemoteException {
        // Deprecated shorthand for the instance named "default" without a retry flag.
        return getService("default");
    }

    /**
     * Client side: holds only the remote binder and turns each method into one transaction. Every
     * transaction code equals a case label in Stub.onTransact, and arguments are written in the
     * order that case reads them.
     */
    public static final class Proxy implements ITvServer {
        /**
         * The only state a Proxy keeps. It is set once in the constructor and shared by every
         * call, so one Proxy can serve many calls on the same binder.
         */
        private android.os.IHwBinder mRemote;

        public Proxy(android.os.IHwBinder remote) {
            // requireNonNull makes a null binder fail here with NullPointerException, not at the
            // first call. asInterface never passes null because it returns early on that case.
            mRemote = java.util.Objects.requireNonNull(remote);
        }

        @Override
        public android.os.IHwBinder asBinder() {
            // Returns the wrapped remote binder, not this object; hashCode and castFrom build on
            // it.
            return mRemote;
        }

        @Override
        public String toString() {
            try {
                // interfaceDescriptor is itself a remote call, so building this string talks to
                // the peer each time.
                return this.interfaceDescriptor() + "@Proxy";
            } catch (android.os.RemoteException ex) {
                // A RemoteException from the descriptor call is turned into this fixed text built
                // from kInterfaceName, so toString does not propagate it.
                return "[class or subclass of " + kInterfaceName + "]@Proxy";
            }
        }

        @Override
        public final boolean equals(Object other) {
            // Final, and delegated to HidlSupport.interfacesEqual, so equality is decided by the
            // platform helper and not by Proxy identity.
            return android.os.HidlSupport.interfacesEqual(this, other);
        }

        @Override
        public final int hashCode() {
            // Uses the wrapped binder's hash, so proxies around the same binder object get the
            // same hash code.
            return this.asBinder().hashCode();
        }

        // Methods from ::vendor::amlogic::hardware::tvserver::V1_0::ITvServer follow.
        @Override
        public void disconnect()
                throws android.os.RemoteException{
            // Code 1. Every proxy call starts with a fresh request parcel whose first item is the
            // interface token; the stub's enforceInterface reads that token before any argument,
            // so it must be written first.
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            // Flags 0 means transact waits for the reply. verifySuccess then turns a failure
            // status into an exception, and the finally releases the reply parcel on both the
            // success path and the exception path.
            try {
                mRemote.transact(1 /* disconnect */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                // Frees the request's temporary storage once the call has returned successfully;
                // the request parcel is not used after this.
                _hidl_request.releaseTemporaryStorage();
            } finally {
                _hidl_reply.release();
            }
        }

        /**
         * Code 2 with only the token as payload. The reply holds just a status, so nothing is read
         * after verifySuccess.
         */
        @Override
        public void lock()
                throws android.os.RemoteException{
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(2 /* lock */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();
            } finally {
                _hidl_reply.release();
            }
        }

        /**
         * Code 3, shaped like lock. Nothing in this class pairs the two, so ordering between lock
         * and unlock is left to callers and the service.
         */
        @Override
        public void unlock()
                throws android.os.RemoteException{
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(3 /* unlock */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();
            } finally {
                _hidl_reply.release();
            }
        }

        /**
         * Code 4: writes class_00 then para as int32. Stub case 4 reads them in that order, so
         * swapping these writes would swap the arguments on the service side.
         */
        @Override
        public int processCmd(int class_00, int para)
                throws android.os.RemoteException{
            // Declared without a value and assigned only inside the try. An exception there leaves
            // the method before the return, so the return never sees an unassigned value.
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(class_00);
            _hidl_request.writeInt32(para);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(4 /* processCmd */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                // Read only after verifySuccess passed, so a failure status raises before any
                // result bytes are consumed.
                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 5: writes the callback's binder, then value. There is no return value, so only the
         * status is checked.
         */
        @Override
        public void setCallback(vendor.amlogic.hardware.tvserver.V1_0.ITvServerCallback callback, int value)
                throws android.os.RemoteException{
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            // A null callback is sent as a null binder instead of failing on asBinder. Only the
            // binder crosses the boundary, which lets the service keep it and call back through
            // it.
            _hidl_request.writeStrongBinder(callback == null ? null : callback.asBinder());
            _hidl_request.writeInt32(value);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(5 /* setCallback */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();
            } finally {
                _hidl_reply.release();
            }
        }

        /**
         * Code 6, no arguments. The int32 result follows the status in the reply.
         */
        @Override
        public int startTv()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(6 /* startTv */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 7, the same shape as startTv: token only out, status and one int32 back.
         */
        @Override
        public int stopTv()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(7 /* stopTv */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 8: one int32, sourceDeviceId, after the token; one int32 is read back.
         */
        @Override
        public int switchInputSrc(int sourceDeviceId)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(sourceDeviceId);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(8 /* switchInputSrc */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 9: the same request shape as switchInputSrc, one int32 sourceDeviceId. The int32
         * reply is returned unchanged.
         */
        @Override
        public int getInputSrcConnectStatus(int sourceDeviceId)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(sourceDeviceId);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(9 /* getInputSrcConnectStatus */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 10: no arguments and an int32 result.
         */
        @Override
        public int getCurrentInputSrc()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(10 /* getCurrentInputSrc */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 11: no arguments. The int32 read from the reply is returned with no mapping applied
         * here.
         */
        @Override
        public int getHdmiAvHotplugStatus()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(11 /* getHdmiAvHotplugStatus */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 12. Results go to _hidl_cb instead of a return value, and the callback runs on the
         * calling thread before this method returns.
         */
        @Override
        public void getSupportInputDevices(getSupportInputDevicesCallback _hidl_cb)
                throws android.os.RemoteException{
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(12 /* getSupportInputDevices */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                // sourceDeviceId is read before deviceName because the stub's onValues writes them
                // in that order; reading in another order would misparse the reply.
                int sourceDeviceId = _hidl_reply.readInt32();
                String deviceName = _hidl_reply.readString();
                // The callback runs inside the try, so if it throws, the finally still releases
                // the reply and the exception reaches the caller.
                _hidl_cb.onValues(sourceDeviceId, deviceName);
            } finally {
                _hidl_reply.release();
            }
        }

        /**
         * Code 13: port is sent as int32 and an int32 comes back.
         */
        @Override
        public int getHdmiPorts(int port)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(port);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(13 /* getHdmiPorts */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 14: no arguments; the reply string is read with readString after the status.
         */
        @Override
        public String getTvSupportCountries()
                throws android.os.RemoteException{
            String _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(14 /* getTvSupportCountries */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readString();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 15: token-only request, with a string result read after verifySuccess.
         */
        @Override
        public String getTvDefaultCountry()
                throws android.os.RemoteException{
            String _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(15 /* getTvDefaultCountry */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readString();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 16: country is written as a string after the token, and a string is returned.
         */
        @Override
        public String getTvCountryName(String country)
                throws android.os.RemoteException{
            String _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeString(country);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(16 /* getTvCountryName */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readString();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 17: takes the same single-string argument as getTvCountryName and returns a string.
         */
        @Override
        public String getTvSearchMode(String country)
                throws android.os.RemoteException{
            String _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeString(country);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(17 /* getTvSearchMode */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readString();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 18: country as a string; the answer is read with readBool, matching the writeBool
         * in Stub case 18.
         */
        @Override
        public boolean getTvDtvSupport(String country)
                throws android.os.RemoteException{
            boolean _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeString(country);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(18 /* getTvDtvSupport */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readBool();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 19: country in, string out, using the same request layout as the other per-country
         * queries.
         */
        @Override
        public String getTvDtvSystem(String country)
                throws android.os.RemoteException{
            String _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeString(country);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(19 /* getTvDtvSystem */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readString();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 20: country in, and a bool read with readBool; the stub writes it with writeBool.
         */
        @Override
        public boolean getTvAtvSupport(String country)
                throws android.os.RemoteException{
            boolean _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeString(country);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(20 /* getTvAtvSupport */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readBool();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 21: country as a string in, and a string result read after the status.
         */
        @Override
        public String getTvAtvColorSystem(String country)
                throws android.os.RemoteException{
            String _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeString(country);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(21 /* getTvAtvColorSystem */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readString();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 22: same layout as code 21, a single string argument and a string reply.
         */
        @Override
        public String getTvAtvSoundSystem(String country)
                throws android.os.RemoteException{
            String _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeString(country);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(22 /* getTvAtvSoundSystem */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readString();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 23: country in, and the result comes back as a single string, not as separate
         * numbers.
         */
        @Override
        public String getTvAtvMinMaxFreq(String country)
                throws android.os.RemoteException{
            String _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeString(country);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(23 /* getTvAtvMinMaxFreq */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readString();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 24: country in, and a bool out through readBool.
         */
        @Override
        public boolean getTvAtvStepScan(String country)
                throws android.os.RemoteException{
            boolean _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeString(country);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(24 /* getTvAtvStepScan */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readBool();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 25: no arguments; the reply holds a SignalInfo struct after the status.
         */
        @Override
        public vendor.amlogic.hardware.tvserver.V1_0.SignalInfo getCurSignalInfo()
                throws android.os.RemoteException{
            vendor.amlogic.hardware.tvserver.V1_0.SignalInfo _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(25 /* getCurSignalInfo */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                // A new SignalInfo per call, so a caller can keep the result without later calls
                // overwriting it.
                _hidl_ret_val = new vendor.amlogic.hardware.tvserver.V1_0.SignalInfo();
                // Consumes the struct's fields from the reply in the layout
                // SignalInfo.writeToParcel produced in Stub case 25.
                _hidl_ret_val.readFromParcel(_hidl_reply);
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 26: key then value as two strings, with an int32 reply.
         */
        @Override
        public int setMiscCfg(String key, String value)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeString(key);
            _hidl_request.writeString(value);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(26 /* setMiscCfg */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 27: key then def as two strings. The returned string comes straight from the reply;
         * how def is used is up to the service.
         */
        @Override
        public String getMiscCfg(String key, String def)
                throws android.os.RemoteException{
            String _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeString(key);
            _hidl_request.writeString(def);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(27 /* getMiscCfg */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readString();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 28: no arguments, and the answer is read as an int32 rather than a bool.
         */
        @Override
        public int isDviSIgnal()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(28 /* isDviSIgnal */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 29: token-only request and an int32 result.
         */
        @Override
        public int isVgaTimingInHdmi()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(29 /* isVgaTimingInHdmi */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 30: type then port as int32, matching the read order in Stub case 30.
         */
        @Override
        public int loadEdidData(int type, int port)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(type);
            _hidl_request.writeInt32(port);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(30 /* loadEdidData */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 31: port as int32 first, then data as a string; the int32 reply is returned.
         */
        @Override
        public int updateEdidData(int port, String data)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(port);
            _hidl_request.writeString(data);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(31 /* updateEdidData */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 32: port then version as int32 values. Code 34, saveHdmiEdidVersion, uses the
         * identical layout, so only the code tells the two apart.
         */
        @Override
        public int setHdmiEdidVersion(int port, int version)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(port);
            _hidl_request.writeInt32(version);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(32 /* setHdmiEdidVersion */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 33: port as the single int32 argument, and an int32 reply.
         */
        @Override
        public int getHdmiEdidVersion(int port)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(port);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(33 /* getHdmiEdidVersion */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 34: same two int32 arguments as setHdmiEdidVersion, sent under its own code.
         */
        @Override
        public int saveHdmiEdidVersion(int port, int version)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(port);
            _hidl_request.writeInt32(version);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(34 /* saveHdmiEdidVersion */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 35: type as int32 in and an int32 out.
         */
        @Override
        public int setHdmiColorRangeMode(int type)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(type);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(35 /* setHdmiColorRangeMode */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 36: no arguments and an int32 result.
         */
        @Override
        public int getHdmiColorRangeMode()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(36 /* getHdmiColorRangeMode */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 37: no arguments; a new FormatInfo is filled from the reply.
         */
        @Override
        public vendor.amlogic.hardware.tvserver.V1_0.FormatInfo getHdmiFormatInfo()
                throws android.os.RemoteException{
            vendor.amlogic.hardware.tvserver.V1_0.FormatInfo _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(37 /* getHdmiFormatInfo */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                // Fresh FormatInfo per call; its contents come entirely from readFromParcel below.
                _hidl_ret_val = new vendor.amlogic.hardware.tvserver.V1_0.FormatInfo();
                _hidl_ret_val.readFromParcel(_hidl_reply);
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 38: name as a string, then value and mode as int32, in that order.
         */
        @Override
        public int handleGPIO(String name, int value, int mode)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeString(name);
            _hidl_request.writeInt32(value);
            _hidl_request.writeInt32(mode);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(38 /* handleGPIO */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 39: three int32 values in the order gpio_id, gpio_direction, gpio_value. This is a
         * different call from handleGPIO despite the near-identical name.
         */
        @Override
        public int handleGpio(int gpio_id, int gpio_direction, int gpio_value)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(gpio_id);
            _hidl_request.writeInt32(gpio_direction);
            _hidl_request.writeInt32(gpio_value);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(39 /* handleGpio */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 40: ref_voltage as int32, and one int32 reading back.
         */
        @Override
        public int getAdcValue(int ref_voltage)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(ref_voltage);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(40 /* getAdcValue */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 41: sourcetype as the only int32 argument.
         */
        @Override
        public int setSourceInput(int sourcetype)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(sourcetype);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(41 /* setSourceInput */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 42: sourceinput first, then sourcetype. This is the reverse of what one might
         * expect from setSourceInput's single argument.
         */
        @Override
        public int setSourceInputExt(int sourceinput, int sourcetype)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(sourceinput);
            _hidl_request.writeInt32(sourcetype);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(42 /* setSourceInputExt */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 43: source then port as int32, with an int32 result.
         */
        @Override
        public int it6635SwitchPort(int source, int port)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(source);
            _hidl_request.writeInt32(port);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(43 /* it6635SwitchPort */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 44: addr as int8 and mute as bool. The stub reads them with readInt8 and readBool,
         * so the narrow types must stay on both ends.
         */
        @Override
        public int setDu562Mute(byte addr, boolean mute)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt8(addr);
            _hidl_request.writeBool(mute);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(44 /* setDu562Mute */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 45: enable then vinlock as int32.
         */
        @Override
        public int setBlackoutEnable(int enable, int vinlock)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(enable);
            _hidl_request.writeInt32(vinlock);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(45 /* setBlackoutEnable */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 46: four int8 values, then a byte vector.
         */
        @Override
        public int setIICData(byte type, byte addr, byte regcount, byte regaddr, java.util.ArrayList<Byte> iicData)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt8(type);
            _hidl_request.writeInt8(addr);
            _hidl_request.writeInt8(regcount);
            _hidl_request.writeInt8(regaddr);
            // The vector carries its own length on the wire, separate from regcount.
            _hidl_request.writeInt8Vector(iicData);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(46 /* setIICData */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 47: the same four int8 arguments as setIICData, with a byte vector returned.
         */
        @Override
        public java.util.ArrayList<Byte> getIICData(byte type, byte addr, byte regcount, byte regaddr)
                throws android.os.RemoteException{
            java.util.ArrayList<Byte> _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt8(type);
            _hidl_request.writeInt8(addr);
            _hidl_request.writeInt8(regcount);
            _hidl_request.writeInt8(regaddr);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(47 /* getIICData */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                // The list size is set by what the service wrote, not by regcount.
                _hidl_ret_val = _hidl_reply.readInt8Vector();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 48: no arguments, and an int32 result.
         */
        @Override
        public int getBlackoutEnable()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(48 /* getBlackoutEnable */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 49: fullcolor then mode as int32.
         */
        @Override
        public int setScreenColorForSignalChange(int fullcolor, int mode)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(fullcolor);
            _hidl_request.writeInt32(mode);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(49 /* setScreenColorForSignalChange */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 50: token-only request and an int32 reply.
         */
        @Override
        public int getScreenColorForSignalChange()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(50 /* getScreenColorForSignalChange */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 51: no arguments; three int32 results go to _hidl_cb instead of being returned.
         */
        @Override
        public void getATVMinMaxFreq(getATVMinMaxFreqCallback _hidl_cb)
                throws android.os.RemoteException{
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(51 /* getATVMinMaxFreq */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                // Read order lastProgNum, minFreq, maxFreq must match the writes in Stub case 51's
                // onValues.
                int lastProgNum = _hidl_reply.readInt32();
                int minFreq = _hidl_reply.readInt32();
                int maxFreq = _hidl_reply.readInt32();
                // Called before the finally runs, so the reply parcel is still live while the
                // callback executes.
                _hidl_cb.onValues(lastProgNum, minFreq, maxFreq);
            } finally {
                _hidl_reply.release();
            }
        }

        /**
         * Code 52: unmuteMs is a single int32.
         */
        @Override
        public int setAmAudioPreMute(int unmuteMs)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(unmuteMs);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(52 /* setAmAudioPreMute */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 53: textCoding as a string, and an int32 result.
         */
        @Override
        public int setDvbTextCoding(String textCoding)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeString(textCoding);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(53 /* setDvbTextCoding */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 54: status as int32 in and an int32 out.
         */
        @Override
        public int operateDeviceForScan(int status)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(status);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(54 /* operateDeviceForScan */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 55: four int32 values in the order videoStd, audioStd, fineTune, signalType.
         */
        @Override
        public int atvAutoScan(int videoStd, int audioStd, int fineTune, int signalType)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(videoStd);
            _hidl_request.writeInt32(audioStd);
            _hidl_request.writeInt32(fineTune);
            _hidl_request.writeInt32(signalType);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(55 /* atvAutoScan */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 56: frequencies first (startFreq, endFreq), then videoStd, audioStd. The order
         * differs from atvAutoScan.
         */
        @Override
        public int atvMunualScan(int startFreq, int endFreq, int videoStd, int audioStd)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(startFreq);
            _hidl_request.writeInt32(endFreq);
            _hidl_request.writeInt32(videoStd);
            _hidl_request.writeInt32(audioStd);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(56 /* atvMunualScan */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 57: paras then scanmode as strings.
         */
        @Override
        public int Scan(String paras, String scanmode)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeString(paras);
            _hidl_request.writeString(scanmode);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(57 /* Scan */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 58: six int32 values, written in parameter order.
         */
        @Override
        public int dtvScan(int mode, int startFreq, int endFreq, int audioStd, int param1, int param2)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(mode);
            _hidl_request.writeInt32(startFreq);
            _hidl_request.writeInt32(endFreq);
            _hidl_request.writeInt32(audioStd);
            _hidl_request.writeInt32(param1);
            _hidl_request.writeInt32(param2);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(58 /* dtvScan */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 59: no arguments and an int32 result.
         */
        @Override
        public int pauseScan()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(59 /* pauseScan */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 60: same shape as pauseScan, under its own code.
         */
        @Override
        public int resumeScan()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(60 /* resumeScan */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 61: token-only request and an int32 reply.
         */
        @Override
        public int dtvStopScan()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(61 /* dtvStopScan */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 62: params as a string, then isDtvScan as int32 rather than a bool.
         */
        @Override
        public int tvSetFrontEnd(String params, int isDtvScan)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeString(params);
            _hidl_request.writeInt32(isDtvScan);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(62 /* tvSetFrontEnd */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 63: classId as int32, then cmd and value as strings. sendRecordingCmd (code 88)
         * uses the same layout.
         */
        @Override
        public int sendPlayCmd(int classId, String cmd, String value)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(classId);
            _hidl_request.writeString(cmd);
            _hidl_request.writeString(value);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(63 /* sendPlayCmd */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 64: no arguments and an int32 result.
         */
        @Override
        public int getCurrentSourceInput()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(64 /* getCurrentSourceInput */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 65: same shape as code 64, under its own code.
         */
        @Override
        public int getCurrentVirtualSourceInput()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(65 /* getCurrentVirtualSourceInput */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 66: mod as the only int32.
         */
        @Override
        public int dtvSetAudioChannleMod(int mod)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(mod);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(66 /* dtvSetAudioChannleMod */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 67: no arguments, and a FormatInfo struct in the reply, read the same way as
         * getHdmiFormatInfo.
         */
        @Override
        public vendor.amlogic.hardware.tvserver.V1_0.FormatInfo dtvGetVideoFormatInfo()
                throws android.os.RemoteException{
            vendor.amlogic.hardware.tvserver.V1_0.FormatInfo _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(67 /* dtvGetVideoFormatInfo */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = new vendor.amlogic.hardware.tvserver.V1_0.FormatInfo();
                _hidl_ret_val.readFromParcel(_hidl_reply);
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 68: mode as int32; the result is a list of FreqList structs.
         */
        @Override
        public java.util.ArrayList<vendor.amlogic.hardware.tvserver.V1_0.FreqList> dtvGetScanFreqListMode(int mode)
                throws android.os.RemoteException{
            java.util.ArrayList<vendor.amlogic.hardware.tvserver.V1_0.FreqList> _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(mode);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(68 /* dtvGetScanFreqListMode */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                // FreqList.readVectorFromParcel builds the whole list from the reply. Its layout
                // must match FreqList.writeVectorToParcel in Stub case 68.
                _hidl_ret_val = vendor.amlogic.hardware.tvserver.V1_0.FreqList.readVectorFromParcel(_hidl_reply);
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 69: no arguments and an int32 result.
         */
        @Override
        public int dtvGetSignalStrength()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(69 /* dtvGetSignalStrength */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 70: token-only request and an int32 reply.
         */
        @Override
        public int dtvGetSignalSNR()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(70 /* dtvGetSignalSNR */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 71: same shape as codes 69 and 70.
         */
        @Override
        public int atvdtvGetScanStatus()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(71 /* atvdtvGetScanStatus */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 72: no arguments and an int32 result.
         */
        @Override
        public int SSMInitDevice()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(72 /* SSMInitDevice */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 73: token-only request and an int32 reply.
         */
        @Override
        public int FactoryCleanAllTableForProgram()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(73 /* FactoryCleanAllTableForProgram */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 74: eight int32 values written in parameter order, so band sits fifth, between
         * para2 and para3.
         */
        @Override
        public int tvSetFrontendParms(int mode, int freq, int para1, int para2, int band, int para3, int para4, int para5)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(mode);
            _hidl_request.writeInt32(freq);
            _hidl_request.writeInt32(para1);
            _hidl_request.writeInt32(para2);
            _hidl_request.writeInt32(band);
            _hidl_request.writeInt32(para3);
            _hidl_request.writeInt32(para4);
            _hidl_request.writeInt32(para5);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(74 /* tvSetFrontendParms */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 75: countryName as a string. There is no result, so only the status is checked.
         */
        @Override
        public void setTvCountry(String countryName)
                throws android.os.RemoteException{
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeString(countryName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(75 /* setTvCountry */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();
            } finally {
                _hidl_reply.release();
            }
        }

        /**
         * Code 76: mode as int32 in and an int32 out.
         */
        @Override
        public int setAudioOutmode(int mode)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(mode);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(76 /* setAudioOutmode */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 77: no arguments and an int32 result.
         */
        @Override
        public int getAudioOutmode()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(77 /* getAudioOutmode */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 78: same token-only shape as getAudioOutmode, under its own code.
         */
        @Override
        public int getAudioStreamOutmode()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(78 /* getAudioStreamOutmode */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 79: no arguments and an int32 reply.
         */
        @Override
        public int getAtvAutoScanMode()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(79 /* getAtvAutoScanMode */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 80: force3D, progId, sourceinput as three int32 values.
         */
        @Override
        public int vdinUpdateForPQ(int force3D, int progId, int sourceinput)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(force3D);
            _hidl_request.writeInt32(progId);
            _hidl_request.writeInt32(sourceinput);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(80 /* vdinUpdateForPQ */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 81: channelfilter, advol, ADpan as int32 values in that order.
         */
        @Override
        public int DtvSetAudioAD(int channelfilter, int advol, int ADpan)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(channelfilter);
            _hidl_request.writeInt32(advol);
            _hidl_request.writeInt32(ADpan);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(81 /* DtvSetAudioAD */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 82: apid then afmt.
         */
        @Override
        public int DtvSwitchAudioTrack(int apid, int afmt)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(apid);
            _hidl_request.writeInt32(afmt);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(82 /* DtvSwitchAudioTrack */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 83: atrack_fmt, atrack_pid, achanl_idx. The format comes before the pid here, the
         * reverse of DtvSwitchAudioTrack.
         */
        @Override
        public int DtvSwitchAudioTrack3(int atrack_fmt, int atrack_pid, int achanl_idx)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(atrack_fmt);
            _hidl_request.writeInt32(atrack_pid);
            _hidl_request.writeInt32(achanl_idx);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(83 /* DtvSwitchAudioTrack3 */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 84: cgms_status as the only int32.
         */
        @Override
        public int setWssStatus(int cgms_status)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(cgms_status);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(84 /* setWssStatus */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 85: four int32 values in the order DimensionCount, Base, filter, Level; an
         * RRTSearchInfo struct comes back.
         */
        @Override
        public vendor.amlogic.hardware.tvserver.V1_0.RRTSearchInfo searchRrtInfo(int DimensionCount, int Base, int filter, int Level)
                throws android.os.RemoteException{
            vendor.amlogic.hardware.tvserver.V1_0.RRTSearchInfo _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(DimensionCount);
            _hidl_request.writeInt32(Base);
            _hidl_request.writeInt32(filter);
            _hidl_request.writeInt32(Level);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(85 /* searchRrtInfo */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                // A new RRTSearchInfo per call, filled from the reply.
                _hidl_ret_val = new vendor.amlogic.hardware.tvserver.V1_0.RRTSearchInfo();
                _hidl_ret_val.readFromParcel(_hidl_reply);
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 86: arg1, arg2, arg3 as int32 values. updateEAS (code 87) uses the same layout.
         */
        @Override
        public int updateRRT(int arg1, int arg2, int arg3)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(arg1);
            _hidl_request.writeInt32(arg2);
            _hidl_request.writeInt32(arg3);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(86 /* updateRRT */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 87: the same three int32 arguments as updateRRT, under a different code.
         */
        @Override
        public int updateEAS(int arg1, int arg2, int arg3)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(arg1);
            _hidl_request.writeInt32(arg2);
            _hidl_request.writeInt32(arg3);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(87 /* updateEAS */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 88: classId, cmd, value, the same layout as sendPlayCmd, under its own code.
         */
        @Override
        public int sendRecordingCmd(int classId, String cmd, String value)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(classId);
            _hidl_request.writeString(cmd);
            _hidl_request.writeString(value);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(88 /* sendRecordingCmd */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 89: deviceId as a single int32.
         */
        @Override
        public int setDeviceIdForCec(int deviceId)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(deviceId);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(89 /* setDeviceIdForCec */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 90: no arguments and an int32 result.
         */
        @Override
        public int getTvRunStatus()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(90 /* getTvRunStatus */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 91: token-only request and an int32 reply.
         */
        @Override
        public int getTvAction()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(91 /* getTvAction */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 92: bEnable travels as int32, not as a bool.
         */
        @Override
        public int setLcdEnable(int bEnable)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(bEnable);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(92 /* setLcdEnable */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 93: no arguments. The reply holds an int32 status followed by a fixed 24-byte
         * buffer.
         */
        @Override
        public void readMacAddress(readMacAddressCallback _hidl_cb)
                throws android.os.RemoteException{
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(93 /* readMacAddress */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                // status is read first because Stub case 93 writes it ahead of the buffer.
                int status = _hidl_reply.readInt32();
                int[/* 6 */] mac = new int[6];
                // readBuffer(6 * 4) takes exactly 24 bytes, six int32 values. This must match the
                // 6 * 4 HwBlob the stub writes; no length is carried on the wire.
                _hidl_reply.readBuffer(6 * 4).copyToInt32Array(0 /* offset */, mac, /* size */6);
                _hidl_cb.onValues(status, mac);
            } finally {
                _hidl_reply.release();
            }
        }

        /**
         * Code 94: mac is sent as a fixed 24-byte buffer, and an int32 comes back.
         */
        @Override
        public int saveMacAddress(int[/* 6 */] mac)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
                // A fixed-size buffer rather than a vector, so no length travels with it and both
                // sides assume six entries.
                android.os.HwBlob _hidl_blob = new android.os.HwBlob(6 * 4);
                {
                    // Checked before any transaction: null, or any length other than 6 (for
                    // example a 5-entry array), throws IllegalArgumentException and nothing is
                    // sent.
                    if (mac == null || mac.length != 6) {
                        throw new IllegalArgumentException("Array element is not of the expected length");
                    }

                    long _hidl_array_offset_0 = 0;
                    // Packs the six ints back to back from offset 0, filling all 24 bytes.
                    _hidl_blob.putInt32Array(_hidl_array_offset_0, mac);
                }
            _hidl_request.writeBuffer(_hidl_blob);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(94 /* saveMacAddress */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 95: no arguments and an int32 result.
         */
        @Override
        public int getIwattRegs()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(95 /* getIwattRegs */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 96: language as a string; there is no result beyond the status.
         */
        @Override
        public void setCurrentLanguage(String language)
                throws android.os.RemoteException{
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeString(language);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(96 /* setCurrentLanguage */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();
            } finally {
                _hidl_reply.release();
            }
        }

        /**
         * Code 97: isEnable as int32.
         */
        @Override
        public int setSameSourceEnable(int isEnable)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(isEnable);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(97 /* setSameSourceEnable */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 98: x, y, w, h as four int32 values in that order.
         */
        @Override
        public int setPreviewWindow(int x, int y, int w, int h)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(x);
            _hidl_request.writeInt32(y);
            _hidl_request.writeInt32(w);
            _hidl_request.writeInt32(h);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(98 /* setPreviewWindow */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 99: bmax as a single int32.
         */
        @Override
        public int setPreviewWindowMode(int bmax)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(bmax);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(99 /* setPreviewWindowMode */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 100: path then cmd as strings, and a string reply.
         */
        @Override
        public String request(String path, String cmd)
                throws android.os.RemoteException{
            String _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeString(path);
            _hidl_request.writeString(cmd);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(100 /* request */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readString();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 101: pol as int32. readPwmPol (code 102) returns an int32 with no arguments.
         */
        @Override
        public int savePwmPol(int pol)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(pol);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(101 /* savePwmPol */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 102: token-only request and an int32 reply.
         */
        @Override
        public int readPwmPol()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(102 /* readPwmPol */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 103: freq as int32. It is paired by name with readPwmFreq, code 104.
         */
        @Override
        public int savePwmFreq(int freq)
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);
            _hidl_request.writeInt32(freq);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(103 /* savePwmFreq */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Code 104, the highest ITvServer code and the last one Stub.onTransact handles before the
         * IBase codes.
         */
        @Override
        public int readPwmFreq()
                throws android.os.RemoteException{
            int _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(104 /* readPwmFreq */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readInt32();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }


        // Methods from ::android::hidl::base::V1_0::IBase follow.
        @Override
        public java.util.ArrayList<String> interfaceChain()
                throws android.os.RemoteException{
            // Uses IBase.kInterfaceName as the token instead of kInterfaceName, because the stub
            // checks IBase's name for every IBase code.
            java.util.ArrayList<String> _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(android.hidl.base.V1_0.IBase.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                // The code is far above the 1 to 104 range of ITvServer methods, so the IBase
                // cases in onTransact cannot collide with them.
                mRemote.transact(256067662 /* interfaceChain */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                // The descriptor list arrives as a string vector. asInterface scans it for
                // kInterfaceName.
                _hidl_ret_val = _hidl_reply.readStringVector();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * Writes the native handle, then the options as a string vector; the reply carries only a
         * status.
         */
        @Override
        public void debug(android.os.NativeHandle fd, java.util.ArrayList<String> options)
                throws android.os.RemoteException{
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(android.hidl.base.V1_0.IBase.kInterfaceName);
            _hidl_request.writeNativeHandle(fd);
            _hidl_request.writeStringVector(options);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(256131655 /* debug */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();
            } finally {
                _hidl_reply.release();
            }
        }

        /**
         * One remote round trip per call; Proxy.toString calls this each time it is used.
         */
        @Override
        public String interfaceDescriptor()
                throws android.os.RemoteException{
            String _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(android.hidl.base.V1_0.IBase.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(256136003 /* interfaceDescriptor */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = _hidl_reply.readString();
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        /**
         * The reply is a vector of 32-byte arrays, decoded by hand from its header and element
         * buffer below.
         */
        @Override
        public java.util.ArrayList<byte[/* 32 */]> getHashChain()
                throws android.os.RemoteException{
            java.util.ArrayList<byte[/* 32 */]> _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(android.hidl.base.V1_0.IBase.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                mRemote.transact(256398152 /* getHashChain */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                // Starts with an empty list that the loop below fills.
                _hidl_ret_val = new java.util.ArrayList<byte[/* 32 */]>();
                // A vector arrives as a 16-byte header; the element count is read from offset 8.
                android.os.HwBlob _hidl_blob = _hidl_reply.readBuffer(16 /* size */);
                {
                    int _hidl_vec_size = _hidl_blob.getInt32(0 + 8 /* offsetof(hidl_vec<T>, mSize) */);
                    // The elements sit in a separate embedded buffer of count times 32 bytes,
                    // found through the header's handle at offset 0. For example, a count of 2
                    // asks for 64 bytes.
                    android.os.HwBlob childBlob = _hidl_reply.readEmbeddedBuffer(
                            _hidl_vec_size * 32 /* size */,
                        _hidl_blob.handle(),
                        0 /* offset */ + 0 /* offsetof(hidl_vec<T>, mBuffer) */,
                        true /* nullable */);

                    _hidl_ret_val.clear();
                    for (int _hidl_index_0 = 0; _hidl_index_0 < _hidl_vec_size; ++_hidl_index_0) {
                        byte[/* 32 */] _hidl_vec_element = new byte[32];
                        {
                            // Element i starts at byte i times 32, so with two entries the second
                            // is copied from bytes 32 to 63.
                            long _hidl_array_offset_0 = _hidl_index_0 * 32;
                            childBlob.copyToInt8Array(_hidl_array_offset_0, _hidl_vec_element, 32 /* size */);
                        }
                        _hidl_ret_val.add(_hidl_vec_element);
                    }
                }
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        @Override
        public void setHALInstrumentation()
                throws android.os.RemoteException{
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(android.hidl.base.V1_0.IBase.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                // FLAG_ONEWAY makes transact return without waiting. No status comes back, so
                // verifySuccess is not called.
                mRemote.transact(256462420 /* setHALInstrumentation */, _hidl_request, _hidl_reply, android.os.IBinder.FLAG_ONEWAY /* flags */);
                _hidl_request.releaseTemporaryStorage();
            } finally {
                _hidl_reply.release();
            }
        }

        @Override
        public boolean linkToDeath(android.os.IHwBinder.DeathRecipient recipient, long cookie)
                throws android.os.RemoteException{
            // Not a transaction: death notification is registered directly on the wrapped binder.
            return mRemote.linkToDeath(recipient, cookie);
        }
        @Override
        public void ping()
                throws android.os.RemoteException{
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(android.hidl.base.V1_0.IBase.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                // No arguments and no result; a successful verifySuccess is the whole answer.
                mRemote.transact(256921159 /* ping */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();
            } finally {
                _hidl_reply.release();
            }
        }

        @Override
        public android.hidl.base.V1_0.DebugInfo getDebugInfo()
                throws android.os.RemoteException{
            android.hidl.base.V1_0.DebugInfo _hidl_ret_val;
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(android.hidl.base.V1_0.IBase.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                // The reply's DebugInfo is rebuilt into a new object with readFromParcel.
                mRemote.transact(257049926 /* getDebugInfo */, _hidl_request, _hidl_reply, 0 /* flags */);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();

                _hidl_ret_val = new android.hidl.base.V1_0.DebugInfo();
                _hidl_ret_val.readFromParcel(_hidl_reply);
            } finally {
                _hidl_reply.release();
            }

            return _hidl_ret_val;
        }

        @Override
        public void notifySyspropsChanged()
                throws android.os.RemoteException{
            android.os.HwParcel _hidl_request = new android.os.HwParcel();
            _hidl_request.writeInterfaceToken(android.hidl.base.V1_0.IBase.kInterfaceName);

            android.os.HwParcel _hidl_reply = new android.os.HwParcel();
            try {
                // Sent one-way like setHALInstrumentation, so the caller does not wait for the
                // stub to act.
                mRemote.transact(257120595 /* notifySyspropsChanged */, _hidl_request, _hidl_reply, android.os.IBinder.FLAG_ONEWAY /* flags */);
                _hidl_request.releaseTemporaryStorage();
            } finally {
                _hidl_reply.release();
            }
        }

        @Override
        public boolean unlinkToDeath(android.os.IHwBinder.DeathRecipient recipient)
                throws android.os.RemoteException{
            // Delegates to the wrapped binder, the counterpart of linkToDeath.
            return mRemote.unlinkToDeath(recipient);
        }
    }

    /**
     * Service side: a concrete subclass implements the ITvServer methods, and onTransact turns
     * each incoming code into one of those calls. Most IBase methods are final here, so a subclass
     * cannot change the descriptor, chain or hash answers that asInterface and peers rely on;
     * debug is left overridable.
     */
    public static abstract class Stub extends android.os.HwBinder implements ITvServer {
        @Override
        public IHwBinder asBinder() {
            // A Stub is its own binder, which is what queryLocalInterface and asInterface hand
            // back for in-process callers.
            return this;
        }

        @Override
        public final java.util.ArrayList<String> interfaceChain() {
            // A new list per call with two entries, kInterfaceName then IBase's name. asInterface
            // matches on the first entry.
            return new java.util.ArrayList<String>(java.util.Arrays.asList(
                    kInterfaceName,
                    android.hidl.base.V1_0.IBase.kInterfaceName));
        }

        /**
         * Does nothing by default; debug is not final, so a subclass may override it.
         */
        @Override
        public void debug(android.os.NativeHandle fd, java.util.ArrayList<String> options) {
        }

        @Override
        public final String interfaceDescriptor() {
            // Answered locally with no transaction. Stub.toString builds on it.
            return kInterfaceName;
        }

        @Override
        public final java.util.ArrayList<byte[/* 32 */]> getHashChain() {
            // Two fixed 32-byte entries, the same count as interfaceChain returns. Stub case
            // 256398152 rejects any entry whose length is not 32.
            return new java.util.ArrayList<byte[/* 32 */]>(java.util.Arrays.asList(
                    new byte[/* 32 */]{-110,68,26,-100,4,55,-117,127,15,-18,-69,95,80,-76,-95,-81,-20,58,39,15,57,-124,118,116,63,-81,40,85,7,34,37,86},
                    new byte[/* 32 */]{-20,127,-41,-98,-48,45,-6,-123,-68,73,-108,38,-83,-82,62,-66,35,-17,5,36,-13,-51,105,87,19,-109,36,-72,59,24,-54,76}
            ));
        }

        /**
         * Final and empty, so a one-way setHALInstrumentation request changes nothing on this
         * side.
         */
        @Override
        public final void setHALInstrumentation() {
        }

        @Override
        public final void ping() {
            // Final, with no work: reaching it through onTransact already shows the service is
            // dispatching.
            return;
        }

        @Override
        public final android.hidl.base.V1_0.DebugInfo getDebugInfo() {
            android.hidl.base.V1_0.DebugInfo info = new android.hidl.base.V1_0.DebugInfo();
            // pid comes from HidlSupport.getPidIfSharable. ptr and arch are fixed at 0.
            info.pid = android.os.HidlSupport.getPidIfSharable();
            info.ptr = 0;
            info.arch = 0;
            return info;
        }

        @Override
        public final void notifySyspropsChanged() {
            // Reacts to the one-way notification by turning on HwBinder instrumentation.
            android.os.HwBinder.enableInstrumentation();
        }

        @Override
        public final boolean linkToDeath(android.os.IHwBinder.DeathRecipient recipient, long cookie) {
            // Returns true without storing the recipient, so a local Stub never delivers death
            // notifications.
            return true;
        }
        @Override
        public final boolean unlinkToDeath(android.os.IHwBinder.DeathRecipient recipient) {
            // Also returns true without any bookkeeping, consistent with linkToDeath storing
            // nothing.
            return true;
        }

        @Override
        public android.os.IHwInterface queryLocalInterface(String descriptor) {
            // Returns this only for kInterfaceName. Any other descriptor, including IBase's, gets
            // null, which sends asInterface down the Proxy path.
            if (kInterfaceName.equals(descriptor)) {
                return this;
            }
            return null;
        }

        public void registerAsService(String serviceName) throws android.os.RemoteException {
            // Registers this binder through HwBinder.registerService under serviceName, so
            // getService with the same name and kInterfaceName can find it.
            registerService(serviceName);
        }

        @Override
        public String toString() {
            // interfaceDescriptor is local here, so unlike Proxy.toString there is no remote call
            // or fallback.
            return this.interfaceDescriptor() + "@Stub";
        }

        /**
         * Every case checks the token, reads arguments in the order Proxy wrote them, calls the
         * subclass, then writes STATUS_SUCCESS before any results and sends. _hidl_reply is final
         * so the anonymous callbacks below can capture it and send the reply from inside onValues.
         */
        @Override
        public void onTransact(int _hidl_code, android.os.HwParcel _hidl_request, final android.os.HwParcel _hidl_reply, int _hidl_flags)
                throws android.os.RemoteException {
            // Codes 1 to 104 are ITvServer methods; the codes from 256067662 up belong to IBase.
            // _hidl_flags is not consulted.
            switch (_hidl_code) {
                case 1 /* disconnect */:
                {
                    // Checks the token Proxy wrote first, before any argument is read. Every
                    // ITvServer case opens with this check, and the IBase cases check IBase's name
                    // instead.
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    disconnect();
                    // The status must precede any result, because Proxy's verifySuccess reads it
                    // first. disconnect returns nothing, so only the status is written.
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    // Sends the reply to the waiting caller; no more writes to _hidl_reply are
                    // expected after this.
                    _hidl_reply.send();
                    break;
                }

                // Code 2: no arguments to read and no result to write, the same as unlock.
                case 2 /* lock */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    lock();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.send();
                    break;
                }

                // Code 3: the same token, call, status and send sequence as lock.
                case 3 /* unlock */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    unlock();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.send();
                    break;
                }

                // Code 4: reads class_00 then para in Proxy.processCmd's write order, and replies
                // with one int32.
                case 4 /* processCmd */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int class_00 = _hidl_request.readInt32();
                    int para = _hidl_request.readInt32();
                    int _hidl_out_ret_val = processCmd(class_00, para);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 5: a strong binder, then an int32.
                case 5 /* setCallback */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    // ITvServerCallback.asInterface rebuilds a typed callback from the strong
                    // binder Proxy.setCallback wrote, which is null when the caller passed null.
                    vendor.amlogic.hardware.tvserver.V1_0.ITvServerCallback callback = vendor.amlogic.hardware.tvserver.V1_0.ITvServerCallback.asInterface(_hidl_request.readStrongBinder());
                    int value = _hidl_request.readInt32();
                    setCallback(callback, value);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.send();
                    break;
                }

                // Code 6: no arguments. startTv's int32 is written after the status.
                case 6 /* startTv */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = startTv();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 7: same shape as startTv.
                case 7 /* stopTv */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = stopTv();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 8: one int32 in, one int32 out.
                case 8 /* switchInputSrc */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int sourceDeviceId = _hidl_request.readInt32();
                    int _hidl_out_ret_val = switchInputSrc(sourceDeviceId);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 9: reads sourceDeviceId the same way as code 8 but calls
                // getInputSrcConnectStatus.
                case 9 /* getInputSrcConnectStatus */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int sourceDeviceId = _hidl_request.readInt32();
                    int _hidl_out_ret_val = getInputSrcConnectStatus(sourceDeviceId);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 10: no arguments and an int32 reply.
                case 10 /* getCurrentInputSrc */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = getCurrentInputSrc();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 11: token check, call, status, int32, send.
                case 11 /* getHdmiAvHotplugStatus */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = getHdmiAvHotplugStatus();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 12: reply written only from the callback below.
                case 12 /* getSupportInputDevices */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    // The case itself writes nothing. If the implementation returns without
                    // calling onValues, this case sends no reply.
                    getSupportInputDevices(new getSupportInputDevicesCallback() {
                        @Override
                        public void onValues(int sourceDeviceId, String deviceName) {
                            // Status first, then sourceDeviceId and deviceName, matching
                            // Proxy.getSupportInputDevices' read order.
                            _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                            _hidl_reply.writeInt32(sourceDeviceId);
                            _hidl_reply.writeString(deviceName);
                            _hidl_reply.send();
                        }
                    });
                    break;
                }

                // Code 13: port in, int32 out.
                case 13 /* getHdmiPorts */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int port = _hidl_request.readInt32();
                    int _hidl_out_ret_val = getHdmiPorts(port);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 14: no arguments, and the string result is written with writeString.
                case 14 /* getTvSupportCountries */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    String _hidl_out_ret_val = getTvSupportCountries();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeString(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 15: same shape as code 14.
                case 15 /* getTvDefaultCountry */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    String _hidl_out_ret_val = getTvDefaultCountry();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeString(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 16: reads country as a string, then writes the string result.
                case 16 /* getTvCountryName */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    String country = _hidl_request.readString();
                    String _hidl_out_ret_val = getTvCountryName(country);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeString(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 17: country in, string out.
                case 17 /* getTvSearchMode */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    String country = _hidl_request.readString();
                    String _hidl_out_ret_val = getTvSearchMode(country);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeString(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 18: country in, and the result goes out with writeBool to match Proxy's
                // readBool.
                case 18 /* getTvDtvSupport */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    String country = _hidl_request.readString();
                    boolean _hidl_out_ret_val = getTvDtvSupport(country);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeBool(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 19: country in, string out.
                case 19 /* getTvDtvSystem */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    String country = _hidl_request.readString();
                    String _hidl_out_ret_val = getTvDtvSystem(country);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeString(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 20: country in, bool out.
                case 20 /* getTvAtvSupport */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    String country = _hidl_request.readString();
                    boolean _hidl_out_ret_val = getTvAtvSupport(country);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeBool(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 21: country in, string out.
                case 21 /* getTvAtvColorSystem */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    String country = _hidl_request.readString();
                    String _hidl_out_ret_val = getTvAtvColorSystem(country);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeString(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 22: country in, string out.
                case 22 /* getTvAtvSoundSystem */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    String country = _hidl_request.readString();
                    String _hidl_out_ret_val = getTvAtvSoundSystem(country);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeString(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 23: country in, string out.
                case 23 /* getTvAtvMinMaxFreq */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    String country = _hidl_request.readString();
                    String _hidl_out_ret_val = getTvAtvMinMaxFreq(country);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeString(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 24: country in, bool out through writeBool.
                case 24 /* getTvAtvStepScan */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    String country = _hidl_request.readString();
                    boolean _hidl_out_ret_val = getTvAtvStepScan(country);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeBool(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 25: no arguments; a SignalInfo struct is written after the status.
                case 25 /* getCurSignalInfo */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    vendor.amlogic.hardware.tvserver.V1_0.SignalInfo _hidl_out_ret_val = getCurSignalInfo();
                    // If getCurSignalInfo returns null, the writeToParcel call that follows throws
                    // NullPointerException after the status is written and before send.
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    ((vendor.amlogic.hardware.tvserver.V1_0.SignalInfo) _hidl_out_ret_val).writeToParcel(_hidl_reply);
                    _hidl_reply.send();
                    break;
                }

                // Code 26: reads key then value, the order Proxy.setMiscCfg wrote them.
                case 26 /* setMiscCfg */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    String key = _hidl_request.readString();
                    String value = _hidl_request.readString();
                    int _hidl_out_ret_val = setMiscCfg(key, value);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 27: reads key then def and writes the string result.
                case 27 /* getMiscCfg */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    String key = _hidl_request.readString();
                    String def = _hidl_request.readString();
                    String _hidl_out_ret_val = getMiscCfg(key, def);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeString(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 28: no arguments, and the int32 reply comes from isDviSIgnal.
                case 28 /* isDviSIgnal */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = isDviSIgnal();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 29: same shape as code 28.
                case 29 /* isVgaTimingInHdmi */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = isVgaTimingInHdmi();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 30: type then port.
                case 30 /* loadEdidData */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int type = _hidl_request.readInt32();
                    int port = _hidl_request.readInt32();
                    int _hidl_out_ret_val = loadEdidData(type, port);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 31: port as int32, then data as a string.
                case 31 /* updateEdidData */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int port = _hidl_request.readInt32();
                    String data = _hidl_request.readString();
                    int _hidl_out_ret_val = updateEdidData(port, data);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 32: port then version; same layout as code 34.
                case 32 /* setHdmiEdidVersion */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int port = _hidl_request.readInt32();
                    int version = _hidl_request.readInt32();
                    int _hidl_out_ret_val = setHdmiEdidVersion(port, version);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 33: port in, int32 out.
                case 33 /* getHdmiEdidVersion */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int port = _hidl_request.readInt32();
                    int _hidl_out_ret_val = getHdmiEdidVersion(port);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 34: reads the same two int32 values as code 32 but calls
                // saveHdmiEdidVersion.
                case 34 /* saveHdmiEdidVersion */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int port = _hidl_request.readInt32();
                    int version = _hidl_request.readInt32();
                    int _hidl_out_ret_val = saveHdmiEdidVersion(port, version);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 35: type in, int32 out.
                case 35 /* setHdmiColorRangeMode */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int type = _hidl_request.readInt32();
                    int _hidl_out_ret_val = setHdmiColorRangeMode(type);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 36: no arguments and an int32 reply.
                case 36 /* getHdmiColorRangeMode */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = getHdmiColorRangeMode();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 37: a FormatInfo struct is written after the status. A null result would
                // throw at writeToParcel before send.
                case 37 /* getHdmiFormatInfo */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    vendor.amlogic.hardware.tvserver.V1_0.FormatInfo _hidl_out_ret_val = getHdmiFormatInfo();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    ((vendor.amlogic.hardware.tvserver.V1_0.FormatInfo) _hidl_out_ret_val).writeToParcel(_hidl_reply);
                    _hidl_reply.send();
                    break;
                }

                // Code 38: a string, then two int32 values.
                case 38 /* handleGPIO */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    String name = _hidl_request.readString();
                    int value = _hidl_request.readInt32();
                    int mode = _hidl_request.readInt32();
                    int _hidl_out_ret_val = handleGPIO(name, value, mode);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 39: three int32 values, read in the order gpio_id, gpio_direction,
                // gpio_value.
                case 39 /* handleGpio */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int gpio_id = _hidl_request.readInt32();
                    int gpio_direction = _hidl_request.readInt32();
                    int gpio_value = _hidl_request.readInt32();
                    int _hidl_out_ret_val = handleGpio(gpio_id, gpio_direction, gpio_value);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 40: ref_voltage in, int32 out.
                case 40 /* getAdcValue */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int ref_voltage = _hidl_request.readInt32();
                    int _hidl_out_ret_val = getAdcValue(ref_voltage);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 41: sourcetype in, int32 out.
                case 41 /* setSourceInput */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int sourcetype = _hidl_request.readInt32();
                    int _hidl_out_ret_val = setSourceInput(sourcetype);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 42: sourceinput is read before sourcetype.
                case 42 /* setSourceInputExt */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int sourceinput = _hidl_request.readInt32();
                    int sourcetype = _hidl_request.readInt32();
                    int _hidl_out_ret_val = setSourceInputExt(sourceinput, sourcetype);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 43: source then port.
                case 43 /* it6635SwitchPort */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int source = _hidl_request.readInt32();
                    int port = _hidl_request.readInt32();
                    int _hidl_out_ret_val = it6635SwitchPort(source, port);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 44: addr through readInt8 and mute through readBool, matching Proxy's
                // writeInt8 and writeBool.
                case 44 /* setDu562Mute */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    byte addr = _hidl_request.readInt8();
                    boolean mute = _hidl_request.readBool();
                    int _hidl_out_ret_val = setDu562Mute(addr, mute);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 45: enable then vinlock.
                case 45 /* setBlackoutEnable */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int enable = _hidl_request.readInt32();
                    int vinlock = _hidl_request.readInt32();
                    int _hidl_out_ret_val = setBlackoutEnable(enable, vinlock);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 46: four int8 header values, then the byte vector.
                case 46 /* setIICData */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    byte type = _hidl_request.readInt8();
                    byte addr = _hidl_request.readInt8();
                    byte regcount = _hidl_request.readInt8();
                    byte regaddr = _hidl_request.readInt8();
                    // The vector is read with its own wire length, and that list is what
                    // setIICData receives.
                    java.util.ArrayList<Byte> iicData = _hidl_request.readInt8Vector();
                    int _hidl_out_ret_val = setIICData(type, addr, regcount, regaddr, iicData);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 47: four int8 values in; the returned byte list goes out with
                // writeInt8Vector.
                case 47 /* getIICData */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    byte type = _hidl_request.readInt8();
                    byte addr = _hidl_request.readInt8();
                    byte regcount = _hidl_request.readInt8();
                    byte regaddr = _hidl_request.readInt8();
                    java.util.ArrayList<Byte> _hidl_out_ret_val = getIICData(type, addr, regcount, regaddr);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt8Vector(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 48: no arguments and an int32 reply.
                case 48 /* getBlackoutEnable */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = getBlackoutEnable();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 49: fullcolor then mode.
                case 49 /* setScreenColorForSignalChange */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int fullcolor = _hidl_request.readInt32();
                    int mode = _hidl_request.readInt32();
                    int _hidl_out_ret_val = setScreenColorForSignalChange(fullcolor, mode);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 50: no arguments and an int32 reply.
                case 50 /* getScreenColorForSignalChange */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = getScreenColorForSignalChange();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 51: like code 12, the reply is written only from the callback.
                case 51 /* getATVMinMaxFreq */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    // The case sends nothing by itself; getATVMinMaxFreq must call onValues for
                    // the caller to receive a reply.
                    getATVMinMaxFreq(new getATVMinMaxFreqCallback() {
                        @Override
                        public void onValues(int lastProgNum, int minFreq, int maxFreq) {
                            // Status, then lastProgNum, minFreq, maxFreq, the order
                            // Proxy.getATVMinMaxFreq reads them.
                            _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                            _hidl_reply.writeInt32(lastProgNum);
                            _hidl_reply.writeInt32(minFreq);
                            _hidl_reply.writeInt32(maxFreq);
                            _hidl_reply.send();
                        }
                    });
                    break;
                }

                // Code 52: unmuteMs in, int32 out.
                case 52 /* setAmAudioPreMute */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int unmuteMs = _hidl_request.readInt32();
                    int _hidl_out_ret_val = setAmAudioPreMute(unmuteMs);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 53: textCoding as a string in, int32 out.
                case 53 /* setDvbTextCoding */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    String textCoding = _hidl_request.readString();
                    int _hidl_out_ret_val = setDvbTextCoding(textCoding);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 54: status in, int32 out.
                case 54 /* operateDeviceForScan */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int status = _hidl_request.readInt32();
                    int _hidl_out_ret_val = operateDeviceForScan(status);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 55: four int32 values, videoStd first.
                case 55 /* atvAutoScan */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int videoStd = _hidl_request.readInt32();
                    int audioStd = _hidl_request.readInt32();
                    int fineTune = _hidl_request.readInt32();
                    int signalType = _hidl_request.readInt32();
                    int _hidl_out_ret_val = atvAutoScan(videoStd, audioStd, fineTune, signalType);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 56: startFreq and endFreq first, then videoStd and audioStd.
                case 56 /* atvMunualScan */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int startFreq = _hidl_request.readInt32();
                    int endFreq = _hidl_request.readInt32();
                    int videoStd = _hidl_request.readInt32();
                    int audioStd = _hidl_request.readInt32();
                    int _hidl_out_ret_val = atvMunualScan(startFreq, endFreq, videoStd, audioStd);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 57: paras then scanmode.
                case 57 /* Scan */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    String paras = _hidl_request.readString();
                    String scanmode = _hidl_request.readString();
                    int _hidl_out_ret_val = Scan(paras, scanmode);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 58: six int32 values, in Proxy.dtvScan's order.
                case 58 /* dtvScan */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int mode = _hidl_request.readInt32();
                    int startFreq = _hidl_request.readInt32();
                    int endFreq = _hidl_request.readInt32();
                    int audioStd = _hidl_request.readInt32();
                    int param1 = _hidl_request.readInt32();
                    int param2 = _hidl_request.readInt32();
                    int _hidl_out_ret_val = dtvScan(mode, startFreq, endFreq, audioStd, param1, param2);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 59: no arguments and an int32 reply.
                case 59 /* pauseScan */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = pauseScan();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 60: same shape as code 59.
                case 60 /* resumeScan */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = resumeScan();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 61: no arguments and an int32 reply.
                case 61 /* dtvStopScan */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = dtvStopScan();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 62: a string, then an int32.
                case 62 /* tvSetFrontEnd */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    String params = _hidl_request.readString();
                    int isDtvScan = _hidl_request.readInt32();
                    int _hidl_out_ret_val = tvSetFrontEnd(params, isDtvScan);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 63: classId, then cmd and value; same read sequence as code 88.
                case 63 /* sendPlayCmd */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int classId = _hidl_request.readInt32();
                    String cmd = _hidl_request.readString();
                    String value = _hidl_request.readString();
                    int _hidl_out_ret_val = sendPlayCmd(classId, cmd, value);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 64: no arguments and an int32 reply.
                case 64 /* getCurrentSourceInput */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = getCurrentSourceInput();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 65: same shape as code 64.
                case 65 /* getCurrentVirtualSourceInput */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = getCurrentVirtualSourceInput();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 66: mod in, int32 out.
                case 66 /* dtvSetAudioChannleMod */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int mod = _hidl_request.readInt32();
                    int _hidl_out_ret_val = dtvSetAudioChannleMod(mod);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 67: a FormatInfo struct is written after the status, as in code 37.
                case 67 /* dtvGetVideoFormatInfo */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    vendor.amlogic.hardware.tvserver.V1_0.FormatInfo _hidl_out_ret_val = dtvGetVideoFormatInfo();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    ((vendor.amlogic.hardware.tvserver.V1_0.FormatInfo) _hidl_out_ret_val).writeToParcel(_hidl_reply);
                    _hidl_reply.send();
                    break;
                }

                // Code 68: mode in; the FreqList list is written with
                // FreqList.writeVectorToParcel.
                case 68 /* dtvGetScanFreqListMode */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int mode = _hidl_request.readInt32();
                    java.util.ArrayList<vendor.amlogic.hardware.tvserver.V1_0.FreqList> _hidl_out_ret_val = dtvGetScanFreqListMode(mode);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    vendor.amlogic.hardware.tvserver.V1_0.FreqList.writeVectorToParcel(_hidl_reply, _hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 69: no arguments and an int32 reply.
                case 69 /* dtvGetSignalStrength */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = dtvGetSignalStrength();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 70: same shape as code 69.
                case 70 /* dtvGetSignalSNR */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = dtvGetSignalSNR();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 71: no arguments and an int32 reply.
                case 71 /* atvdtvGetScanStatus */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = atvdtvGetScanStatus();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 72: no arguments and an int32 reply.
                case 72 /* SSMInitDevice */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = SSMInitDevice();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 73: no arguments and an int32 reply.
                case 73 /* FactoryCleanAllTableForProgram */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = FactoryCleanAllTableForProgram();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 74: eight int32 values, with band read fifth.
                case 74 /* tvSetFrontendParms */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int mode = _hidl_request.readInt32();
                    int freq = _hidl_request.readInt32();
                    int para1 = _hidl_request.readInt32();
                    int para2 = _hidl_request.readInt32();
                    int band = _hidl_request.readInt32();
                    int para3 = _hidl_request.readInt32();
                    int para4 = _hidl_request.readInt32();
                    int para5 = _hidl_request.readInt32();
                    int _hidl_out_ret_val = tvSetFrontendParms(mode, freq, para1, para2, band, para3, para4, para5);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 75: countryName in; the reply is status only.
                case 75 /* setTvCountry */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    String countryName = _hidl_request.readString();
                    setTvCountry(countryName);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.send();
                    break;
                }

                // Code 76: mode in, int32 out.
                case 76 /* setAudioOutmode */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int mode = _hidl_request.readInt32();
                    int _hidl_out_ret_val = setAudioOutmode(mode);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 77: no arguments and an int32 reply.
                case 77 /* getAudioOutmode */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = getAudioOutmode();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 78: same shape as code 77.
                case 78 /* getAudioStreamOutmode */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = getAudioStreamOutmode();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 79: no arguments and an int32 reply.
                case 79 /* getAtvAutoScanMode */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = getAtvAutoScanMode();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 80: three int32 values.
                case 80 /* vdinUpdateForPQ */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int force3D = _hidl_request.readInt32();
                    int progId = _hidl_request.readInt32();
                    int sourceinput = _hidl_request.readInt32();
                    int _hidl_out_ret_val = vdinUpdateForPQ(force3D, progId, sourceinput);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 81: three int32 values, ADpan last.
                case 81 /* DtvSetAudioAD */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int channelfilter = _hidl_request.readInt32();
                    int advol = _hidl_request.readInt32();
                    int ADpan = _hidl_request.readInt32();
                    int _hidl_out_ret_val = DtvSetAudioAD(channelfilter, advol, ADpan);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 82: apid then afmt.
                case 82 /* DtvSwitchAudioTrack */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int apid = _hidl_request.readInt32();
                    int afmt = _hidl_request.readInt32();
                    int _hidl_out_ret_val = DtvSwitchAudioTrack(apid, afmt);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 83: atrack_fmt first, unlike code 82.
                case 83 /* DtvSwitchAudioTrack3 */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int atrack_fmt = _hidl_request.readInt32();
                    int atrack_pid = _hidl_request.readInt32();
                    int achanl_idx = _hidl_request.readInt32();
                    int _hidl_out_ret_val = DtvSwitchAudioTrack3(atrack_fmt, atrack_pid, achanl_idx);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 84: cgms_status in, int32 out.
                case 84 /* setWssStatus */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int cgms_status = _hidl_request.readInt32();
                    int _hidl_out_ret_val = setWssStatus(cgms_status);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 85: four int32 values in; an RRTSearchInfo struct goes out through
                // writeToParcel.
                case 85 /* searchRrtInfo */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int DimensionCount = _hidl_request.readInt32();
                    int Base = _hidl_request.readInt32();
                    int filter = _hidl_request.readInt32();
                    int Level = _hidl_request.readInt32();
                    vendor.amlogic.hardware.tvserver.V1_0.RRTSearchInfo _hidl_out_ret_val = searchRrtInfo(DimensionCount, Base, filter, Level);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    ((vendor.amlogic.hardware.tvserver.V1_0.RRTSearchInfo) _hidl_out_ret_val).writeToParcel(_hidl_reply);
                    _hidl_reply.send();
                    break;
                }

                // Code 86: three int32 values.
                case 86 /* updateRRT */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int arg1 = _hidl_request.readInt32();
                    int arg2 = _hidl_request.readInt32();
                    int arg3 = _hidl_request.readInt32();
                    int _hidl_out_ret_val = updateRRT(arg1, arg2, arg3);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 87: the same read sequence as code 86, dispatched to updateEAS.
                case 87 /* updateEAS */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int arg1 = _hidl_request.readInt32();
                    int arg2 = _hidl_request.readInt32();
                    int arg3 = _hidl_request.readInt32();
                    int _hidl_out_ret_val = updateEAS(arg1, arg2, arg3);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 88: classId, cmd, value.
                case 88 /* sendRecordingCmd */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int classId = _hidl_request.readInt32();
                    String cmd = _hidl_request.readString();
                    String value = _hidl_request.readString();
                    int _hidl_out_ret_val = sendRecordingCmd(classId, cmd, value);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 89: deviceId in, int32 out.
                case 89 /* setDeviceIdForCec */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int deviceId = _hidl_request.readInt32();
                    int _hidl_out_ret_val = setDeviceIdForCec(deviceId);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 90: no arguments and an int32 reply.
                case 90 /* getTvRunStatus */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = getTvRunStatus();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 91: no arguments and an int32 reply.
                case 91 /* getTvAction */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = getTvAction();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 92: bEnable in, int32 out.
                case 92 /* setLcdEnable */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int bEnable = _hidl_request.readInt32();
                    int _hidl_out_ret_val = setLcdEnable(bEnable);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 93: the reply is written from the callback as an int32 status and a 24-byte
                // buffer.
                case 93 /* readMacAddress */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    // The case itself sends nothing; readMacAddress must call onValues for a reply
                    // to go out.
                    readMacAddress(new readMacAddressCallback() {
                        @Override
                        public void onValues(int status, int[/* 6 */] mac) {
                            _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                            _hidl_reply.writeInt32(status);
                            // A fixed six-int buffer, which Proxy.readMacAddress reads back with
                            // readBuffer(6 * 4).
                            android.os.HwBlob _hidl_blob = new android.os.HwBlob(6 * 4);
                            {
                                // A null or wrong-sized mac passed to onValues throws
                                // IllegalArgumentException here. By then the status and status int
                                // are already written, but nothing has been sent.
                                if (mac == null || mac.length != 6) {
                                    throw new IllegalArgumentException("Array element is not of the expected length");
                                }

                                long _hidl_array_offset_0 = 0;
                                _hidl_blob.putInt32Array(_hidl_array_offset_0, mac);
                            }
                            _hidl_reply.writeBuffer(_hidl_blob);
                            _hidl_reply.send();
                        }
                    });
                    break;
                }

                // Code 94: the array comes in as a fixed 24-byte buffer.
                case 94 /* saveMacAddress */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    // A fresh six-entry array, so saveMacAddress always receives exactly six
                    // values whatever the caller held.
                    int[/* 6 */] mac = new int[6];
                    {
                        // Takes exactly 24 bytes; no length field is read because none was
                        // written.
                        android.os.HwBlob _hidl_blob = _hidl_request.readBuffer(6 * 4 /* size */);
                        {
                            long _hidl_array_offset_0 = 0;
                            _hidl_blob.copyToInt32Array(_hidl_array_offset_0, mac /* dst */, 6 /* size */);
                        }
                    }
                    int _hidl_out_ret_val = saveMacAddress(mac);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 95: no arguments and an int32 reply.
                case 95 /* getIwattRegs */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = getIwattRegs();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 96: language in; the reply is status only.
                case 96 /* setCurrentLanguage */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    String language = _hidl_request.readString();
                    setCurrentLanguage(language);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.send();
                    break;
                }

                // Code 97: isEnable in, int32 out.
                case 97 /* setSameSourceEnable */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int isEnable = _hidl_request.readInt32();
                    int _hidl_out_ret_val = setSameSourceEnable(isEnable);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 98: x, y, w, h in that order.
                case 98 /* setPreviewWindow */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int x = _hidl_request.readInt32();
                    int y = _hidl_request.readInt32();
                    int w = _hidl_request.readInt32();
                    int h = _hidl_request.readInt32();
                    int _hidl_out_ret_val = setPreviewWindow(x, y, w, h);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 99: bmax in, int32 out.
                case 99 /* setPreviewWindowMode */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int bmax = _hidl_request.readInt32();
                    int _hidl_out_ret_val = setPreviewWindowMode(bmax);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 100: path then cmd in, string out.
                case 100 /* request */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    String path = _hidl_request.readString();
                    String cmd = _hidl_request.readString();
                    String _hidl_out_ret_val = request(path, cmd);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeString(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 101: pol in, int32 out.
                case 101 /* savePwmPol */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int pol = _hidl_request.readInt32();
                    int _hidl_out_ret_val = savePwmPol(pol);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 102: no arguments and an int32 reply.
                case 102 /* readPwmPol */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = readPwmPol();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 103: freq in, int32 out.
                case 103 /* savePwmFreq */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int freq = _hidl_request.readInt32();
                    int _hidl_out_ret_val = savePwmFreq(freq);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // Code 104: no arguments and an int32 reply; this is the last ITvServer code.
                case 104 /* readPwmFreq */:
                {
                    _hidl_request.enforceInterface(vendor.amlogic.hardware.tvserver.V1_0.ITvServer.kInterfaceName);

                    int _hidl_out_ret_val = readPwmFreq();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeInt32(_hidl_out_ret_val);
                    _hidl_reply.send();
                    break;
                }

                // IBase code: checks IBase's token, not kInterfaceName, because Proxy writes
                // IBase's name for these calls.
                case 256067662 /* interfaceChain */:
                {
                    _hidl_request.enforceInterface(android.hidl.base.V1_0.IBase.kInterfaceName);

                    java.util.ArrayList<String> _hidl_out_descriptors = interfaceChain();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    // Written as a string vector, the form Proxy.interfaceChain reads with
                    // readStringVector.
                    _hidl_reply.writeStringVector(_hidl_out_descriptors);
                    _hidl_reply.send();
                    break;
                }

                // Reads the native handle, then the options, in Proxy.debug's write order.
                case 256131655 /* debug */:
                {
                    _hidl_request.enforceInterface(android.hidl.base.V1_0.IBase.kInterfaceName);

                    android.os.NativeHandle fd = _hidl_request.readNativeHandle();
                    java.util.ArrayList<String> options = _hidl_request.readStringVector();
                    debug(fd, options);
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.send();
                    break;
                }

                // Answers with kInterfaceName through the final interfaceDescriptor.
                case 256136003 /* interfaceDescriptor */:
                {
                    _hidl_request.enforceInterface(android.hidl.base.V1_0.IBase.kInterfaceName);

                    String _hidl_out_descriptor = interfaceDescriptor();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.writeString(_hidl_out_descriptor);
                    _hidl_reply.send();
                    break;
                }

                // Serializes the hash chain by hand as a vector header plus an element buffer,
                // mirroring Proxy.getHashChain's decoding.
                case 256398152 /* getHashChain */:
                {
                    _hidl_request.enforceInterface(android.hidl.base.V1_0.IBase.kInterfaceName);

                    java.util.ArrayList<byte[/* 32 */]> _hidl_out_hashchain = getHashChain();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    {
                        // hidl_vec layout: buffer pointer at 0, size at 8, ownership flag at 12
                        android.os.HwBlob _hidl_blob = new android.os.HwBlob(16 /* size */);
                        {
                            // The count comes from the list itself, so it matches the number of
                            // elements packed below.
                            int _hidl_vec_size = _hidl_out_hashchain.size();
                            // Count at offset 8, the same offset Proxy.getHashChain reads with
                            // getInt32.
                            _hidl_blob.putInt32(0 + 8 /* offsetof(hidl_vec<T>, mSize) */, _hidl_vec_size);
                            // ownsBuffer false at offset 12.
                            _hidl_blob.putBool(0 + 12 /* offsetof(hidl_vec<T>, mOwnsBuffer) */, false);
                            // One contiguous buffer of count times 32 bytes; for the two entries
                            // this Stub returns, 64 bytes.
                            android.os.HwBlob childBlob = new android.os.HwBlob(_hidl_vec_size * 32);
                            for (int _hidl_index_0 = 0; _hidl_index_0 < _hidl_vec_size; ++_hidl_index_0) {
                                // Entry i goes at byte i times 32, matching the offsets
                                // Proxy.getHashChain copies from.
                                long _hidl_array_offset_0 = _hidl_index_0 * 32;
                                byte[/* 32 */] _hidl_array_item_0 = _hidl_out_hashchain.get(_hidl_index_0);

                                // Any null entry or one not exactly 32 bytes aborts with
                                // IllegalArgumentException after the status is written and before
                                // send.
                                if (_hidl_array_item_0 == null || _hidl_array_item_0.length != 32) {
                                    throw new IllegalArgumentException("Array element is not of the expected length");
                                }

                                childBlob.putInt8Array(_hidl_array_offset_0, _hidl_array_item_0);
                            }
                            // Links the element buffer into the header at offset 0, where
                            // Proxy.getHashChain looks for the embedded buffer.
                            _hidl_blob.putBlob(0 + 0 /* offsetof(hidl_vec<T>, mBuffer) */, childBlob);
                        }
                        _hidl_reply.writeBuffer(_hidl_blob);
                    }
                    _hidl_reply.send();
                    break;
                }

                // One-way code: no status is written and nothing is sent, matching Proxy's
                // FLAG_ONEWAY call that waits for nothing.
                case 256462420 /* setHALInstrumentation */:
                {
                    _hidl_request.enforceInterface(android.hidl.base.V1_0.IBase.kInterfaceName);

                    setHALInstrumentation();
                    break;
                }

                // ping writes only the success status; its arrival is the whole answer.
                case 256921159 /* ping */:
                {
                    _hidl_request.enforceInterface(android.hidl.base.V1_0.IBase.kInterfaceName);

                    ping();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_reply.send();
                    break;
                }

                // The DebugInfo struct from getDebugInfo follows the status.
                case 257049926 /* getDebugInfo */:
                {
                    _hidl_request.enforceInterface(android.hidl.base.V1_0.IBase.kInterfaceName);

                    android.hidl.base.V1_0.DebugInfo _hidl_out_info = getDebugInfo();
                    _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                    _hidl_out_info.writeToParcel(_hidl_reply);
                    _hidl_reply.send();
                    break;
                }

                // One-way like setHALInstrumentation: the call runs, and no reply is written or
                // sent.
                case 257120595 /* notifySyspropsChanged */:
                {
                    _hidl_request.enforceInterface(android.hidl.base.V1_0.IBase.kInterfaceName);

                    notifySyspropsChanged();
                    break;
                }

                // An unknown code falls through to here and nothing is written or sent.
                default:
                {
                    break;
                }
            }
        }
    }
}
