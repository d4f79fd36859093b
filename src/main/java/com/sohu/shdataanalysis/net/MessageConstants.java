/*
 * Holds one shared string constant whose text is success.
 */
package com.sohu.shdataanalysis.net;

public class MessageConstants
{
    public static final String SUCCESS = "success";
}
