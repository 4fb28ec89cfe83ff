package com.meltavan.benefit.model;

import java.io.Serializable;

/**
 * desc: model基类
 */
class BaseBean implements Serializable{
}
