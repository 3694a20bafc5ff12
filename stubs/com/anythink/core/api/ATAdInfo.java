// Stands in for the TopOn (AnyThink) SDK's description of a shown ad: the network that filled it,
// that network's slot id and the eCPM.
package com.anythink.core.api;

public class ATAdInfo {
    /** The stand-in fills every slot through network 8 (GDT in TopOn's numbering). */
    static final int STUB_NETWORK_FIRM_ID = 8;

    private final String networkPlacementId;
    private final int networkFirmId;
    private final double ecpm;

    public ATAdInfo(String networkPlacementId, int networkFirmId, double ecpm) {
        this.networkPlacementId = networkPlacementId;
        this.networkFirmId = networkFirmId;
        this.ecpm = ecpm;
    }

    /** The ad info the stand-ins report for a TopOn slot. */
    public static ATAdInfo forPlacement(String placementId) {
        return new ATAdInfo(placementId + "_" + STUB_NETWORK_FIRM_ID, STUB_NETWORK_FIRM_ID, 10.0);
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public double getEcpm() {
        return ecpm;
    }

    @Override
    public String toString() {
        return "{\"network_firm_id\":" + networkFirmId + ",\"network_placement_id\":\"" + networkPlacementId
                + "\",\"ecpm\":" + ecpm + "}";
    }
}
