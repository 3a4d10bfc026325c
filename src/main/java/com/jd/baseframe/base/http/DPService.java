/*
 * Declares an interface with no methods, so it defines no endpoints.
 */
package com.jd.baseframe.base.http;

public interface DPService {
}
