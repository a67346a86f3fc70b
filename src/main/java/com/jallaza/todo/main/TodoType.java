package com.jallaza.todo.main;

public enum TodoType {
  UN_FINISHED(0),
  FINISHED(1),
  /**
   * value() gives 0, 1 and 2 in declared order, and PUBLISH sends getTodoList to the published
   * list.
   */
  PUBLISH(2);

  private int type = 0;

  TodoType(int type) {
    this.type = type;
  }

  public int value() {
    return type;
  }
}
