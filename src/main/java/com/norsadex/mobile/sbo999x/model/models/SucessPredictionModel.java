/*
 * A separate type with PredictionModel's fields, used for the sucess_prediction list.
 */
package com.norsadex.mobile.sbo999x.model.models;

public class SucessPredictionModel extends PredictionModel {
}
