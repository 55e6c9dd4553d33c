/*
 * Body of the prediction call: a status flag and the detail array as PredictionModel rows; detail
 * is null if the key is absent and empty for [].
 */
package com.norsadex.mobile.sbo999x.model.responses;

import com.google.gson.annotations.SerializedName;
import com.norsadex.mobile.sbo999x.model.models.PredictionModel;

import java.util.List;

public class ResponsePrediction {

    @SerializedName("status")
    private boolean status;

    @SerializedName("detail")
    private List<PredictionModel> detail;

    public boolean getStatus() {
        return status;
    }

    public List<PredictionModel> getDetail() {
        return detail;
    }
}
