/*
 * Holds two title-and-value text pairs, one for overs left and one for partnership, read and
 * written through plain accessors.
 */
package com.zenvatix.dream11.models;

public class MoreLayout {

    /**
     * Every field starts as null, and each pair is set independently. Unlike the other models,
     * this class is not Serializable.
     */
    private String oversLeftData;
    private String oversLeftTitle;
    private String partnerShipData;
    private String partnerShipTitle;

    public String getPartnerShipTitle() {
        return partnerShipTitle;
    }

    public void setPartnerShipTitle(String partnerShipTitle) {
        this.partnerShipTitle = partnerShipTitle;
    }

    public String getPartnerShipData() {
        return partnerShipData;
    }

    public void setPartnerShipData(String partnerShipData) {
        this.partnerShipData = partnerShipData;
    }

    public String getOversLeftTitle() {
        return oversLeftTitle;
    }

    public void setOversLeftTitle(String oversLeftTitle) {
        this.oversLeftTitle = oversLeftTitle;
    }

    public String getOversLeftData() {
        return oversLeftData;
    }

    public void setOversLeftData(String oversLeftData) {
        this.oversLeftData = oversLeftData;
    }
}
