/*
 * Public fields pairing a string payload with an ok flag and status code.
 */
package com.draretix.cocospace.bean;

public class FileUrlEntity {
    public String data;
    public boolean ok;
    public int statusCode;
}
