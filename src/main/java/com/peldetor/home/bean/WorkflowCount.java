package com.peldetor.home.bean;

/**
 * Numbers of workflow requests waiting for the user, in the workflow and the CPC systems.
 */
public class WorkflowCount {
    public int todoCount;
    public int cpcTodoCount;
}
