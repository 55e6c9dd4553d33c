package com.norsadex.mobile.sbo999x.model.responses;

/**
 * The answer to joining an event. The app reads none of its fields.
 */
public class ResponseLogin {
}
