package com.norsadex.mobile.sbo999x.model.models;

/**
 * A successful prediction: the same fields as a prediction.
 */
public class SucessPredictionModel extends PredictionModel {
}
