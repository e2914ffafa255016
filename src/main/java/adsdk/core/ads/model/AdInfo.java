/*
 * Holds the descriptive strings for one ad event, such as type, placement, result code and
 * message, ad source, network placement and network firm ids, as public mutable fields with plain
 * accessors. AdReporter serializes an instance with JsonUtils.toJson and sends it under the info
 * key.
 */
package adsdk.core.ads.model;

public class AdInfo {
    /**
     * Ad type.
     */
    public String type;

    public String placement; // 广告位

    /**
     * Stored as text with no parsing or validation. It pairs with message for describing an
     * outcome.
     */
    public String code;

    public String message;

    public String adSourceId;

    public String networkPlacementId;

    /**
     * Its accessors keep the m prefix in their names: getMNetworkFirmId and setMNetworkFirmId.
     */
    public String mNetworkFirmId;

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMNetworkFirmId() {
        return this.mNetworkFirmId;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public void setMNetworkFirmId(String mNetworkFirmId) {
        this.mNetworkFirmId = mNetworkFirmId;
    }

    public String getPlacement() {
        return this.placement;
    }

    public void setNetworkPlacementId(String networkPlacementId) {
        this.networkPlacementId = networkPlacementId;
    }

    public String getAdSourceId() {
        return this.adSourceId;
    }

    public String getMessage() {
        return this.message;
    }

    @Override
    public String toString() {
        // Every field is printed even when it is null, which shows as the text null inside the
        // quotes. The label before the brace is fixed text.
        return "AdINfo{type='" + this.type + '\'' + ", placement='" + this.placement + '\'' + ", code='" + this.code + '\'' + ", message='" + this.message + '\'' + ", adSourceId='" + this.adSourceId + '\'' + ", networkPlacementId='" + this.networkPlacementId + '\'' + ", mNetworkFirmId='" + this.mNetworkFirmId + '\'' + '}';
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNetworkPlacementId() {
        return this.networkPlacementId;
    }
}
