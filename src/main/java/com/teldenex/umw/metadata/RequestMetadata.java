/*
 * Holds the device, app, line, customer and location values that go with a request, on top of the
 * fields of CommonMetadata. Only setters are exposed, so a caller builds an instance by setting
 * the fields one by one. Any field left unset keeps its default: null for the strings and 0 for
 * the sequence number.
 */
package com.teldenex.umw.metadata;

/**
 * Device, app and line details sent as "metadata" in every request body.
 */
public class RequestMetadata extends CommonMetadata {

    private String msisdn;
    private String lineType;
    private String userId;
    private String osName;
    private String locale;
    private String osVersion;
    private String appVersion;
    private String appName;
    /**
     * A primitive int, so an unset sequence number reads as 0 and cannot be told apart from a real
     * 0. The String fields stay null until set.
     */
    private int sequenceNumber;
    private String deviceId;
    private String deviceBrand;
    private String deviceModel;
    private String networkType;
    private String hashedCustomerId;
    /**
     * Latitude and longitude are kept as text, not numbers, so no range or format check happens
     * here.
     */
    private String latitude;
    private String longitude;

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Stores the value as given, so negative or repeated numbers are accepted unchanged.
     */
    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setHashedCustomerId(String hashedCustomerId) {
        this.hashedCustomerId = hashedCustomerId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
