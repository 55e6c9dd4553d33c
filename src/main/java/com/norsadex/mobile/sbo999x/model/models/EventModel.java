/*
 * Holds one event as Gson fills it from JSON, each field taken from the key named in its
 * @SerializedName; keys absent from the JSON leave the strings null and isJoin false.
 */
package com.norsadex.mobile.sbo999x.model.models;

import com.google.gson.annotations.SerializedName;

public class EventModel {

    @SerializedName("title")
    private String title;

    @SerializedName("keterangan")
    private String keterangan;

    @SerializedName("waktu_berakhir")
    private String waktuBerakhir;

    @SerializedName("status")
    private String status;

    /**
     * Gson binds this from is_join through the annotation rather than the field name, and expects
     * a JSON boolean there.
     */
    @SerializedName("is_join")
    private boolean isJoin;

    public String getTitle() {
        return title;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public String getWaktuBerakhir() {
        return waktuBerakhir;
    }

    public String getStatus() {
        return status;
    }

    public boolean getIsJoin() {
        return isJoin;
    }
}
