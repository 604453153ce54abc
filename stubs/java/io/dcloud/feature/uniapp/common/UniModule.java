package io.dcloud.feature.uniapp.common;

/**
 * Stand-in for the uni-app (DCloud) runtime's UniModule: base class of a native module that
 * the JS side calls.
 */
public class UniModule {
}
