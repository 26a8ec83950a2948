/*
 * Base envelope for server responses, holding timestamp, status, message and error code for
 * subclasses to extend with a payload. Because a Class object loses generic arguments to erasure,
 * fromJson and toJson build a ParameterizedType at runtime so Gson reads or writes the payload as
 * its concrete class.
 */
package com.quabetor.dao;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BaseReturnBean<T> implements Serializable {
  private String timestamp;
  private String status;
  private String message;
  private String errorCode;

  /*
   * 转换为实体JavaBean类
   * beanItem为基类，不是list<>中entity  BaseRetBean<OrdInfoEntity>
   * clazz为将要转换为JavaBean的Class类名  OrdInfoEntity.class
   * */
  public static BaseReturnBean fromJson(String jsonStr, Class<?> clazz, BaseReturnBean beanItem) {
    Gson gson = new Gson();
    Type type = null;
    // beanItem is used only for these instanceof checks; its field values are never read.
    if (beanItem instanceof BaseRetList) {
      type = type(BaseRetList.class, clazz);
    }
    if (beanItem instanceof BaseRetBean) {
      type = type(BaseRetBean.class, clazz);
    }
    return (BaseReturnBean) gson.fromJson(jsonStr, type);
  }

  /**
   * Pairs a raw class with explicit type arguments, giving Gson the generic parameter a plain
   * Class cannot carry.
   */
  static ParameterizedType type(final Class raw, final Type... args) {
    return new ParameterizedTypeImpl(raw, args);
  }

  public String getErrorCode() {
    return errorCode;
  }

  public String getMessage() {
    return message;
  }

  public String getStatus() {
    return status;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  /**
   * Serializes against this object's own class with clazz as its type argument, for example
   * BaseRetBean<clazz>, so the subclass's payload is written too.
   */
  public String toJson(Class<T> clazz) {
    Gson gson = new Gson();
    Type parameterizedType = type(getClass(), clazz);
    return gson.toJson(this , parameterizedType);
  }


  @Override public String toString() {
    return "BaseReturnBean{" +
        "timestamp='" + timestamp + '\'' +
        ", status='" + status + '\'' +
        ", message='" + message + '\'' +
        ", errorCode='" + errorCode + '\'' +
        '}';
  }
}
