package com.norsadex.mobile.sbo999x.adapter;

import com.norsadex.mobile.sbo999x.model.models.SucessPredictionModel;

import java.util.ArrayList;

/**
 * Rows of successful predictions, shown like the prediction rows.
 */
public class SucessPredictionAdapter extends PredictionAdapter {

    public SucessPredictionAdapter(ArrayList<SucessPredictionModel> data) {
        super(data);
    }
}
