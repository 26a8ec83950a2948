package com.quabetor.dao;

/**
 * A response envelope carrying one payload under "data".
 */
public class BaseRetBean<T> extends BaseReturnBean<T> {
  private T data;

  public T getData() {
    return data;
  }
}
