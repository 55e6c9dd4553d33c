/*
 * Body of the sucess_prediction call, shaped like ResponsePrediction but typed so that Gson builds
 * SucessPredictionModel rows, which SucessPredictionAdapter takes directly.
 */
package com.norsadex.mobile.sbo999x.model.responses;

import com.google.gson.annotations.SerializedName;
import com.norsadex.mobile.sbo999x.model.models.SucessPredictionModel;

import java.util.List;

public class ResponseSucessPrediction {

    @SerializedName("status")
    private boolean status;

    @SerializedName("detail")
    private List<SucessPredictionModel> detail;

    public boolean getStatus() {
        return status;
    }

    public List<SucessPredictionModel> getDetail() {
        return detail;
    }
}
