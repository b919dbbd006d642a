package com.zalberel.zjrqv.ulgqba.base;

import com.app.host.sdk.apkload.env.api.LibActivity;

/**
 * 继承自LibActivity的抽象Activity基类
 */
public abstract class BaseActivity extends LibActivity {

}
