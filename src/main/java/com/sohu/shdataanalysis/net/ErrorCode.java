/*
 * Maps numeric result codes to enum constants and back. forNumber turns any unlisted int into
 * UNRECOGNIZED, and getNumber refuses to return a number for that constant.
 */
package com.sohu.shdataanalysis.net;

public enum ErrorCode
{
    UndefinedError(0),
    OK(200),
    ErrorServerInternalException(500),
    ErrorParamInvalid(501),
    UNRECOGNIZED(-1),
    ;

    public static final int UndefinedError_VALUE = 0;
    public static final int OK_VALUE = 200;
    public static final int ErrorServerInternalException_VALUE = 500;
    public static final int ErrorParamInvalid_VALUE = 501;

    public final int value;

    private ErrorCode(int value)
    {
        this.value = value;
    }

    /**
     * For example, forNumber(404) gives UNRECOGNIZED, and calling getNumber on it throws
     * IllegalArgumentException, even though its value field reads -1.
     */
    public final int getNumber()
    {
        if (this == UNRECOGNIZED)
        {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static ErrorCode forNumber(int value)
    {
        switch (value)
        {
            case 0:
                return UndefinedError;
            case 200:
                return OK;
            case 500:
                return ErrorServerInternalException;
            case 501:
                return ErrorParamInvalid;
            default:
                return UNRECOGNIZED;
        }
    }

    public static ErrorCode valueOf(int value)
    {
        return forNumber(value);
    }
}
