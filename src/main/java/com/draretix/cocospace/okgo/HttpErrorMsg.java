/*
 * Error body shape read by fastjson from unsuccessful replies.
 */
package com.draretix.cocospace.okgo;

public class HttpErrorMsg {

    public int status;
    public String msg;
}
