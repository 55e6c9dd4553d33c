/*
 * Reply to join_event: only its status flag is read, and it is false when the key is missing.
 */
package com.norsadex.mobile.sbo999x.model.responses;

import com.google.gson.annotations.SerializedName;

public class ResponseLogin {

    @SerializedName("status")
    private boolean status;

    public boolean getStatus() {
        return status;
    }
}
