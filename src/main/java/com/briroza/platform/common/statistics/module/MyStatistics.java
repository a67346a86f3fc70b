/*
 * Declares a public class with no fields or methods.
 */
package com.briroza.platform.common.statistics.module;

public class MyStatistics {

}
