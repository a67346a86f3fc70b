/*
 * A callback that takes no arguments and returns nothing.
 */
package com.peldetor.fmeeting.demo;

@FunctionalInterface
public interface Action {

    void run();
}
