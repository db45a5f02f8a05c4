/*
 * Holds a status or version record for each hardware component of a device, with one HardwareInfo
 * field per component and one field for the kind of video switch fitted. Callers fill it through
 * setters that each return this, so a single expression can chain many sets, and read it back
 * through getters. Almost every getter passes its field through checkNull, so an unset component
 * reads as a new HardwareInfo with NOT_DEFINE status instead of null; getNFCVersion and
 * getSwitchType are the exceptions and return the raw field. Fields start null and no call order
 * is required: a setter can run any number of times, and the last value wins.
 */
package com.renvivex.sdk.model;

public class SDKHardwareInfo {

    /**
     * Two constants; a value is stored in mSwitchType and returned as is, so a holder whose switch
     * type was never set reports null rather than either constant.
     */
    public enum SwitchType {
        SII9777,
        EP9461
    }

    /**
     * Every HardwareInfo field stays null until its setter runs. The matching getter turns that
     * null into a NOT_DEFINE record, except for this field, whose getter returns it unchanged.
     */
    private HardwareInfo mNFCVersion;
    private HardwareInfo mHDCP1;
    private HardwareInfo mHDCP2;
    private HardwareInfo mVGA1EDID;
    private HardwareInfo mVGA2EDID;

    private HardwareInfo mPS175Version;
    private HardwareInfo mPS176Version;
    private HardwareInfo mNT68411;
    private HardwareInfo mSwitch1Version;
    private HardwareInfo mSwitch2Version;
    private HardwareInfo mRTC;
    private HardwareInfo mLightSensor;
    private HardwareInfo mBackLightSensor;
    private HardwareInfo mInsideCameraVersion;
    private HardwareInfo mEDIDChecksum;
    private HardwareInfo mEmrVersion;
    private HardwareInfo mIC6MX0Version;
    private HardwareInfo mSmartHubMceVersion;
    private HardwareInfo mUsbHubMceVersion;
    private HardwareInfo mCapButtonPanelVersion;
    private HardwareInfo mPs186DpVersion;
    private HardwareInfo mPs186TypeCVersion;
    private HardwareInfo mDTHTypeC2Version;
    private HardwareInfo mFl7102TypeC1Version;
    private HardwareInfo mFl7102TypeC2Version;
    private HardwareInfo mIT6561TypeCVersion;
    private HardwareInfo mIT66311HdmiOutVersion;
    private HardwareInfo mIT6563DpVersion;
    private HardwareInfo mIT66311Version;
    private HardwareInfo mTypeBoardMST6M60Version;
    private HardwareInfo mMSB9100Version;
    private HardwareInfo mTypeCInteg1Version;
    private HardwareInfo mTypeCInteg2Version;
    private HardwareInfo mFrc6M95Version;
    private HardwareInfo mLocalDimmingLeftVersion;
    private HardwareInfo mLocalDimmingRightVersion;
    /**
     * Kept apart from mNFCVersion: setNFC and setNFCVersion write different fields, and of their
     * two getters only getNFC applies the NOT_DEFINE default.
     */
    private HardwareInfo mNFC;
    private HardwareInfo mArrayMicVersion;

    /**
     * No default is substituted on read, so getSwitchType returns null until setSwitchType is
     * called.
     */
    private SwitchType mSwitchType;

    /**
     * Returns the field directly, without checkNull, so callers must handle null when no NFC
     * version was set.
     */
    public HardwareInfo getNFCVersion() {
        return mNFCVersion;
    }

    /**
     * Setters store the given reference as is, including null, and return this; passing null makes
     * a defaulting getter report NOT_DEFINE again. Example: new
     * SDKHardwareInfo().setHDCP1(a).setHDCP2(b) sets both fields and evaluates to that same
     * instance.
     */
    public SDKHardwareInfo setNFCVersion(HardwareInfo NFCVersion) {
        mNFCVersion = NFCVersion;
        return this;
    }

    /**
     * Never returns null. When mHDCP1 is unset, each call builds a separate NOT_DEFINE record, and
     * changes made to that record are not kept in this holder.
     */
    public HardwareInfo getHDCP1() {
        return checkNull(mHDCP1);
    }

    public SDKHardwareInfo setHDCP1(HardwareInfo HDCP1) {
        mHDCP1 = HDCP1;
        return this;
    }

    public HardwareInfo getHDCP2() {
        return checkNull(mHDCP2);
    }

    public SDKHardwareInfo setHDCP2(HardwareInfo HDCP2) {
        mHDCP2 = HDCP2;
        return this;
    }

    public HardwareInfo getPS175Version() {
        return checkNull(mPS175Version);
    }

    public SDKHardwareInfo setPS175Version(HardwareInfo PS175Version) {
        mPS175Version = PS175Version;
        return this;
    }

    public HardwareInfo getNT68411Version() {
        return checkNull(mNT68411);
    }

    public SDKHardwareInfo setNT68411Version(HardwareInfo NT68411) {
        mNT68411 = NT68411;
        return this;
    }

    public SDKHardwareInfo setFrc6M95Version(HardwareInfo frc6M95Version) {
        mFrc6M95Version = frc6M95Version;
        return this;
    }

    public SDKHardwareInfo setLocalDimmingLeftVersion(HardwareInfo localDimmingLeftVersion) {
        mLocalDimmingLeftVersion = localDimmingLeftVersion;
        return this;
    }

    public SDKHardwareInfo setLocalDimmingRightVersion(HardwareInfo localDimmingRightVersion) {
        mLocalDimmingRightVersion = localDimmingRightVersion;
        return this;
    }

    public HardwareInfo getMSB9100Version() {
        return checkNull(mMSB9100Version);
    }

    public SDKHardwareInfo setMSB9100Version(HardwareInfo MSB9100Version) {
        mMSB9100Version = MSB9100Version;
        return this;
    }

    public HardwareInfo getPS176Version() {
        return checkNull(mPS176Version);
    }

    public HardwareInfo getFrc6M95Version() {
        return checkNull(mFrc6M95Version);
    }

    public HardwareInfo getLocalDimmingLeftVersion() {
        return checkNull(mLocalDimmingLeftVersion);
    }

    public HardwareInfo getLocalDimmingRightVersion() {
        return checkNull(mLocalDimmingRightVersion);
    }

    public SDKHardwareInfo setPS176Version(HardwareInfo PS176Version) {
        mPS176Version = PS176Version;
        return this;
    }

    public SwitchType getSwitchType() {
        return mSwitchType;
    }

    public SDKHardwareInfo setSwitchType(SwitchType switchType) {
        mSwitchType = switchType;
        return this;
    }

    /**
     * Switch1 and Switch2 versions are stored independently of mSwitchType; nothing here checks
     * that they agree with the recorded switch type.
     */
    public HardwareInfo getSwitch1Version() {
        return checkNull(mSwitch1Version);
    }

    public SDKHardwareInfo setSwitch1Version(HardwareInfo switch1Version) {
        mSwitch1Version = switch1Version;
        return this;
    }

    public HardwareInfo getSwitch2Version() {
        return checkNull(mSwitch2Version);
    }

    public SDKHardwareInfo setSwitch2Version(HardwareInfo switch2Version) {
        mSwitch2Version = switch2Version;
        return this;
    }

    public HardwareInfo getArrayMicVersion() {
        return checkNull(mArrayMicVersion);
    }

    /**
     * The parameter name differs from the field, but the value goes into mArrayMicVersion, which
     * getArrayMicVersion reads.
     */
    public SDKHardwareInfo setArrayMicVersion(HardwareInfo microArrayVersion) {
        mArrayMicVersion = microArrayVersion;
        return this;
    }

    public HardwareInfo getRTC() {
        return checkNull(mRTC);
    }

    public SDKHardwareInfo setRTC(HardwareInfo RTC) {
        mRTC = RTC;
        return this;
    }

    public HardwareInfo getLightSensor() {
        return checkNull(mLightSensor);
    }

    public SDKHardwareInfo setLightSensor(HardwareInfo lightSensor) {
        mLightSensor = lightSensor;
        return this;
    }

    public HardwareInfo getBackLightSensor() {
        return checkNull(mBackLightSensor);
    }

    public SDKHardwareInfo setBackLightSensor(HardwareInfo backLightSensor) {
        mBackLightSensor = backLightSensor;
        return this;
    }

    public HardwareInfo getNFC() {
        return checkNull(mNFC);
    }

    public SDKHardwareInfo setNFC(HardwareInfo NFC) {
        mNFC = NFC;
        return this;
    }

    public HardwareInfo getVGA1EDID() {
        return checkNull(mVGA1EDID);
    }

    public SDKHardwareInfo setVGA1EDID(HardwareInfo VGA1EDID) {
        mVGA1EDID = VGA1EDID;
        return this;
    }

    public HardwareInfo getVGA2EDID() {
        return checkNull(mVGA2EDID);
    }

    public SDKHardwareInfo setVGA2EDID(HardwareInfo VGA2EDID) {
        mVGA2EDID = VGA2EDID;
        return this;
    }

    public HardwareInfo getEDIDChecksum() {
        return checkNull(mEDIDChecksum);
    }

    public SDKHardwareInfo setEDIDChecksum(HardwareInfo EDIDChecksum) {
        mEDIDChecksum = EDIDChecksum;
        return this;
    }

    public HardwareInfo getInsideCameraVersion() {
        return checkNull(mInsideCameraVersion);
    }

    public SDKHardwareInfo setInsideCameraVersion(HardwareInfo insideCameraVersion) {
        mInsideCameraVersion = insideCameraVersion;
        return this;
    }

    public HardwareInfo getEmrVersion() {
        return checkNull(mEmrVersion);
    }

    public SDKHardwareInfo setEmrVersion(HardwareInfo emrVersion) {
        mEmrVersion = emrVersion;
        return this;
    }

    public HardwareInfo getIC6MX0Version() {
        return checkNull(mIC6MX0Version);
    }

    public SDKHardwareInfo setIC6MX0Version(HardwareInfo IC6MX0Version) {
        mIC6MX0Version = IC6MX0Version;
        return this;
    }

    public HardwareInfo getSmartHubMceVersion() {
        return checkNull(mSmartHubMceVersion);
    }

    public SDKHardwareInfo setSmartHubMceVersion(HardwareInfo smartHubMceVersion) {
        mSmartHubMceVersion = smartHubMceVersion;
        return this;
    }

    public HardwareInfo getUsbHubMceVersion() {
        return checkNull(mUsbHubMceVersion);
    }

    public SDKHardwareInfo setUsbHubMceVersion(HardwareInfo usbHubMceVersion) {
        mUsbHubMceVersion = usbHubMceVersion;
        return this;
    }

    public HardwareInfo getCapButtonPanelVersion() {
        return checkNull(mCapButtonPanelVersion);
    }

    public SDKHardwareInfo setCapButtonPanelVersion(HardwareInfo capButtonPanelVersion) {
        mCapButtonPanelVersion = capButtonPanelVersion;
        return this;
    }

    public HardwareInfo getPs186DpVersion() {
        return checkNull(mPs186DpVersion);
    }

    public SDKHardwareInfo setPs186DpVersion(HardwareInfo ps186DpVersion) {
        mPs186DpVersion = ps186DpVersion;
        return this;
    }

    public HardwareInfo getPs186TypeCVersion() {
        return checkNull(mPs186TypeCVersion);
    }

    public SDKHardwareInfo setPs186TypeCVersion(HardwareInfo ps186TypeCVersion) {
        mPs186TypeCVersion = ps186TypeCVersion;
        return this;
    }

    /**
     * This getter and setDTHypeC2Version both work on mDTHTypeC2Version, and callers must use
     * these exact method names.
     */
    public HardwareInfo getDTHypeC2Version() {
        return checkNull(mDTHTypeC2Version);
    }

    public SDKHardwareInfo setDTHypeC2Version(HardwareInfo DTHTypeC2Version) {
        mDTHTypeC2Version = DTHTypeC2Version;
        return this;
    }

    public HardwareInfo getFl7102TypeC1Version() {
        return checkNull(mFl7102TypeC1Version);
    }

    public SDKHardwareInfo setFl7102TypeC1Version(HardwareInfo padFl7102TypeC1Version) {
        mFl7102TypeC1Version = padFl7102TypeC1Version;
        return this;
    }

    public HardwareInfo getFl7102TypeC2Version() {
        return checkNull(mFl7102TypeC2Version);
    }

    public SDKHardwareInfo setFl7102TypeC2Version(HardwareInfo fl7102TypeC2Version) {
        mFl7102TypeC2Version = fl7102TypeC2Version;
        return this;
    }

    public HardwareInfo getTypeCInteg1Version() {
        return checkNull(mTypeCInteg1Version);
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the
     * assignment reach the field. Without it, the parameter would be assigned to itself and the
     * field would stay null.
     */
    public SDKHardwareInfo setTypeCInteg1Version(HardwareInfo mTypeCInteg1Version) {
        this.mTypeCInteg1Version = mTypeCInteg1Version;
        return this;
    }

    public HardwareInfo getTypeCInteg2Version() {
        return checkNull(mTypeCInteg2Version);
    }

    public SDKHardwareInfo setTypeCInteg2Version(HardwareInfo mTypeCInteg2Version) {
        this.mTypeCInteg2Version = mTypeCInteg2Version;
        return this;
    }

    public HardwareInfo getIT6563DpVersion() {
        return checkNull(mIT6563DpVersion);
    }

    /**
     * The parameter is named after the chip only, but the value is stored in the DP-specific field
     * mIT6563DpVersion.
     */
    public SDKHardwareInfo setIT6563DpVersion(HardwareInfo IT6563Version) {
        this.mIT6563DpVersion = IT6563Version;
        return this;
    }

    public HardwareInfo getIT66311Version() {
        return checkNull(mIT66311Version);
    }

    public SDKHardwareInfo setIT66311Version(HardwareInfo IT66311Version) {
        this.mIT66311Version = IT66311Version;
        return this;
    }

    public HardwareInfo getIT6561TypeCVersion() {
        return checkNull(mIT6561TypeCVersion);
    }

    public SDKHardwareInfo setIT6561TypeCVersion(HardwareInfo IT6561TypeCVersion) {
        this.mIT6561TypeCVersion = IT6561TypeCVersion;
        return this;
    }

    /**
     * mIT66311HdmiOutVersion and mIT66311Version are separate fields with their own setters, so
     * setting one leaves the other reading as NOT_DEFINE until it is set too.
     */
    public HardwareInfo getIT66311HdmiOutVersion() {
        return checkNull(mIT66311HdmiOutVersion);
    }

    public SDKHardwareInfo setIT66311HdmiOutVersion(HardwareInfo IT66311HdmiOutVersion) {
        this.mIT66311HdmiOutVersion = IT66311HdmiOutVersion;
        return this;
    }

    public HardwareInfo getTypeBoardMST6M60Version() {
        return checkNull(mTypeBoardMST6M60Version);
    }

    public SDKHardwareInfo setTypeBoardMST6M60Version(HardwareInfo typeBoardMST6M60Version) {
        mTypeBoardMST6M60Version = typeBoardMST6M60Version;
        return this;
    }

    /**
     * Used by every defaulting getter: returns its argument unchanged when it is present, and
     * otherwise builds a HardwareInfo with NOT_DEFINE status. The default is not written back into
     * the field, so later reads still find null and build another record, and a later setter call
     * simply replaces the null.
     */
    private HardwareInfo checkNull(HardwareInfo hardwareInfo) {
        if (hardwareInfo == null) {
            // A new object is built on each call, so no default instance is shared between getters
            // or holders, and a change a caller makes to the returned record cannot reach other
            // reads.
            return new HardwareInfo(HardwareInfo.HardwareStatus.NOT_DEFINE);
        } else {
            return hardwareInfo;
        }
    }
}
