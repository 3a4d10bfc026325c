/*
 * Holds a response's code string, success flag and result string as public fields.
 */
package com.jd.drone.share.web.data;

public class UrlData {
	public String code;
	public boolean success;
	public String result;
}
