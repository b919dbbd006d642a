package com.zalberel.zjrqv.ulgqba.base;

import com.app.host.sdk.apkload.env.api.LibService;

/**
 * 继承自LibService的抽象Service基类
 */
public abstract class BaseService extends LibService {

}
