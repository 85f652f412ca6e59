package com.nortatix.offisor;

/**
 * Thrown when a feature is used that is not licensed.
 *
 */

public final class UnlicensedFeatureError extends Error {

  public UnlicensedFeatureError(String featureID) {
    super("Feature '"+featureID+"' is not licensed.");
  }

}
