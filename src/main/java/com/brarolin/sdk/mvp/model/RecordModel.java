/*
 * Implements RecordContract.Model with an empty body, so it builds and sends no requests.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.RecordContract;

public class RecordModel implements RecordContract.Model {
}
