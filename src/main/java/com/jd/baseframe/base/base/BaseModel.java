package com.jd.baseframe.base.base;

/**
 * MVP 中 Model 的基类
 */
public class BaseModel {
}
