/*
 * One prediction row read by Gson from the keys title, keterangan and gambar; gambar is the value
 * PredictionAdapter passes to Glide to load.
 */
package com.norsadex.mobile.sbo999x.model.models;

import com.google.gson.annotations.SerializedName;

public class PredictionModel {

    @SerializedName("title")
    private String title;

    @SerializedName("keterangan")
    private String keterangan;

    @SerializedName("gambar")
    private String gambar;

    public String getTitle() {
        return title;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public String getGambar() {
        return gambar;
    }
}
