/*
 * Body of the event call: a status flag and the detail array, which Gson turns into EventModel
 * objects; detail is null when the key is absent.
 */
package com.norsadex.mobile.sbo999x.model.responses;

import com.google.gson.annotations.SerializedName;
import com.norsadex.mobile.sbo999x.model.models.EventModel;

import java.util.List;

public class ResponseEvent {

    @SerializedName("status")
    private boolean status;

    @SerializedName("detail")
    private List<EventModel> detail;

    public boolean getStatus() {
        return status;
    }

    public List<EventModel> getDetail() {
        return detail;
    }
}
