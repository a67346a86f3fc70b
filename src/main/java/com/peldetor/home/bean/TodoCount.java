package com.peldetor.home.bean;

/**
 * Number of open tasks in the todo centre.
 */
public class TodoCount {
    public int count;
}
