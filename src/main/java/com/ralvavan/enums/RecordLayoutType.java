package com.ralvavan.enums;

/**
 * How a group of videos is laid out, as the server names it.
 */
public enum RecordLayoutType {
}
