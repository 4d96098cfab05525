/*
 * Empty model class that declares no members of its own.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.PointTouchContract;

public class PointTouchModel implements PointTouchContract.Model {
}
