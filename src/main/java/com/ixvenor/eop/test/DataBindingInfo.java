/*
 * Empty class with no fields or methods; nothing in it runs.
 */
package com.ixvenor.eop.test;

@SuppressWarnings("unused")
public class DataBindingInfo {
}
