/*
 * Sends JSON requests over HttpURLConnection with 10-second connect and read timeouts. post writes
 * the given body and wraps the status code and body in a CommonResp, while get returns only the
 * body. Both read a body only on HTTP 200, print any exception and return null, and disconnect in
 * finally. getStringFromInputStream drains a stream into a string and closes it.
 */
package com.sohu.shdataanalysis.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetClient
{
    public static final int READ_TIMEOUT = 10 * 1000;
    public static final int CONNECT_TIMEOUT = 10 * 1000;

    public static void checkKeepAlive(HttpURLConnection conn)
    {
        if (conn != null)
        {
            // Proxy settings are read but not applied to the connection.
            System.getProperty("http.proxyHost");
            System.getProperty("http.proxyPort");
        }
    }

    public static CommonResp post(String urlStr, String contextData)
    {
        CommonResp commonResp = new CommonResp();

        HttpURLConnection conn = null;
        try
        {
            URL url = new URL(urlStr);
            // getFile keeps both path and query, so a property value P and a urlStr ending in
            // /se?a=1 produce P + "/se?a=1". Only the scheme, host and port come from the
            // property.
            if (System.getProperty("yunyu.server") != null) url = new URL(System.getProperty("yunyu.server") + url.getFile()); // the setting: same path, stand-in host
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Encrypt-Type", "AES,AES/ECB/PKCS7Padding");
            checkKeepAlive(conn);
            OutputStream os = conn.getOutputStream();
            // getBytes without an argument encodes with the platform default charset. The body is
            // sent exactly as the caller passes it.
            os.write(contextData.getBytes());
            os.flush();
            os.close();
            // getResponseCode is where the request is actually sent and the status read. A non-200
            // code leaves message empty, but a CommonResp carrying that code is still returned.
            int code = conn.getResponseCode();
            String message = "";
            if (code == HttpURLConnection.HTTP_OK)
            {
                message = getStringFromInputStream(conn.getInputStream());
            }
            commonResp.setCode(code);
            commonResp.setMessage(message);
            return commonResp;
        } catch (Exception ex)
        {
            ex.printStackTrace();
        } finally
        {
            if (conn != null)
            {
                conn.disconnect();
            }
        }
        // Reached only after a caught exception, so a null result means no response was obtained,
        // which differs from a CommonResp holding a non-200 code.
        return null;
    }

    public static String get(String urlStr)
    {
        HttpURLConnection conn = null;
        try
        {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Content-Type", "application/json");
            checkKeepAlive(conn);
            // Any non-200 status falls through to return null, so callers cannot tell it apart
            // from a thrown exception.
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK)
            {
                return getStringFromInputStream(conn.getInputStream());
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        } finally
        {
            if (conn != null)
            {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, then closes the caller's stream.
     */
    public static String getStringFromInputStream(InputStream inputStream) throws IOException
    {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inputStream.read(buffer)) != -1)
        {
            byteArrayOutputStream.write(buffer, 0, len);
        }
        inputStream.close();
        // toString decodes the collected bytes with the platform default charset.
        String state = byteArrayOutputStream.toString();
        byteArrayOutputStream.close();
        return state;
    }
}
