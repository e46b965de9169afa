// Stand-in for the AMap location SDK's AMapLocation: an android.location.Location with AMap's address fields and error code;
// toStr() gives the fields as JSON.
package com.amap.api.location;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's AMapLocation has more fields than these (the AOI name and floor among them) and
 * carries its fields through a Parcel; here there is no writeToParcel override or CREATOR, so a
 * copy made through a Parcel keeps only the plain Location data.
 */
public class AMapLocation extends Location {
    private String adCode;
    private String address;
    private String city;
    private String cityCode;
    private String country;
    private String district;
    private String province;
    private String street;
    private String road;
    private String number;
    private String poiName;
    private String errorInfo = "";
    private String locationDetail;
    private int errorCode;
    private int locationType;
    private int satellites;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getAdCode() { return adCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public String getRoad() { return road; }
    public void setRoad(String road) { this.road = road; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getPoiName() { return poiName; }
    public void setPoiName(String poiName) { this.poiName = poiName; }
    public String getErrorInfo() { return errorInfo; }
    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
    public String getLocationDetail() { return locationDetail; }
    public void setLocationDetail(String locationDetail) { this.locationDetail = locationDetail; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public int getLocationType() { return locationType; }
    public void setLocationType(int locationType) { this.locationType = locationType; }
    public int getSatellites() { return satellites; }
    public void setSatellites(int satellites) { this.satellites = satellites; }

    public String toStr() {
        try {
            return new JSONObject().put("provider", getProvider()).put("adCode", adCode).put("address", address)
                    .put("city", city).put("cityCode", cityCode).put("country", country).put("district", district)
                    .put("province", province).put("street", street).put("road", road).put("number", number)
                    .put("poiName", poiName).put("errorCode", errorCode).put("errorInfo", errorInfo)
                    .put("locationDetail", locationDetail).put("locationType", locationType)
                    .put("satellites", satellites).put("latitude", getLatitude()).put("longitude", getLongitude())
                    .put("accuracy", getAccuracy()).put("bearing", getBearing()).put("altitude", getAltitude())
                    .put("speed", getSpeed()).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
