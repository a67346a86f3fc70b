package com.jallaza.todo.main;

public enum TodoDealType {
  /**
   * value() returns the declared code, 0 or 1, not the ordinal.
   */
  UN_FINISHED(0),
  FINISHED(1);

  private int type = 0;

  TodoDealType(int type) {
    this.type = type;
  }

  public int value() {
    return type;
  }
}
