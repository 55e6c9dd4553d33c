/*
 * Shows SucessPredictionModel rows exactly as PredictionAdapter does; only the constructor's list
 * type is narrower.
 */
package com.norsadex.mobile.sbo999x.adapter;

import com.norsadex.mobile.sbo999x.model.models.SucessPredictionModel;

import java.util.ArrayList;

public class SucessPredictionAdapter extends PredictionAdapter {

    public SucessPredictionAdapter(ArrayList<SucessPredictionModel> data) {
        super(data);
    }
}
