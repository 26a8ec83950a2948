package com.quabetor.dao;

import java.util.List;

/**
 * A response envelope carrying a list of payloads under "data".
 */
public class BaseRetList<T> extends BaseReturnBean<T> {
  private List<T> data;

  public List<T> getData() {
    return data;
  }
}
