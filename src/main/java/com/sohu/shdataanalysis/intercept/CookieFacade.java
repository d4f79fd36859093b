/*
 * Contract for an object that supplies a request's cookies as one string.
 */
package com.sohu.shdataanalysis.intercept;

// 获取请求的cookie
public interface CookieFacade {

    String getRequestCookies();
}
