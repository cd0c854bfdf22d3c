/*
 * Sends one request bean over HTTP and reports the raw reply to a listener. run encodes the
 * request bean with the TLV bean encoder and passes the bytes through ByteUtils.union. It then
 * posts them with postMethod, which blocks until the reply is read or a timeout or error occurs. A
 * null result from postMethod becomes onFailed(WHAT_NETERR); otherwise the undecoded reply bytes
 * go to onSucess. The listener is called on whichever thread executes run, so callers that need
 * another thread must switch themselves.
 */
package com.prinorio.net;

import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.foundation.codec.bean.tlv.encode.encoders.BeanTLVEncoder;
import com.pelterel.foundation.util.ByteUtils;
import com.prinorio.net.beans.req.BaseReq;
import com.prinorio.net.beans.req.BaseResp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * 网络请求，通过post的方式，发送byte，获取byte
 **/
public class NetSourceTask<T extends BaseReq, Q extends BaseResp> implements Runnable {
    private static final String GZIP_ENCODING = "gzip";
    /**
     * 30 * 1000 = 30000 milliseconds, used for both the connect and the read timeout.
     */
    private static final int MAX_TIMEOUT_TIME = 30 * 1000;// 超时时间，通信保持30秒
    private OnReslutListener listener = null;
    private String url = null;
    private T req = null;

    /**
     * @param url : 请求的url
     * @param listener : 异步请求的返回值
     * @param req : 请求的bean
     */
    public NetSourceTask(String url, OnReslutListener listener, T req) {
        super();
        this.url = url;
        this.listener = listener;
        this.req = req;
    }

    /**
     * Returns the full response body, unzipped when the server marks it gzip. Returns null for
     * null or empty input, a status other than 200, or any exception, including timeouts.
     */
    private byte[] postMethod(byte[] contentBytes) {
        HttpURLConnection connection = null;
        ByteArrayOutputStream outputStream = null;
        InputStream inputStream = null;
        GZIPInputStream gzipReader = null;
        byte[] result = null;
        try {
            // An empty body returns null before any connection is opened, so run reports it as a
            // network error.
            if (null == contentBytes || contentBytes.length == 0) {
                return result;
            }
            URL url_rul = new URL(url);
            connection = (HttpURLConnection) url_rul.openConnection();
            connection.setReadTimeout(MAX_TIMEOUT_TIME);
            connection.setConnectTimeout(MAX_TIMEOUT_TIME);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/x-tar");
            // The length header is taken from the array, so it matches exactly the bytes written
            // below.
            connection.setRequestProperty("Content-Length", String.valueOf(contentBytes.length));
            connection.setRequestProperty("Accept-Encoding", GZIP_ENCODING);
            connection.setRequestProperty("Charset", "UTF-8");
            OutputStream dataoutputStream = connection.getOutputStream();
            dataoutputStream.write(contentBytes);
            dataoutputStream.flush();
            dataoutputStream.close();
            // For HttpURLConnection, getInputStream throws an IOException on a 4xx or 5xx status,
            // so those replies end in the catch block with a null result rather than reaching the
            // status check.
            inputStream = connection.getInputStream();

            int responseCode = connection.getResponseCode();

            // Any non-200 status that does not throw, such as 204, leaves result null.
            if (HttpURLConnection.HTTP_OK == responseCode) {

                String encoding = connection.getContentEncoding();
                // A missing Content-Encoding header gives null here, and the body is then read as
                // plain bytes.
                boolean isGzip = null != encoding && encoding.equalsIgnoreCase(GZIP_ENCODING);
                if (isGzip) {
                    gzipReader = new GZIPInputStream(inputStream);
                    outputStream = new ByteArrayOutputStream();
                    // The body is copied in 1024-byte chunks until read returns -1 at end of
                    // stream.
                    byte[] buf = new byte[1024];
                    int len = -1;
                    while (-1 != (len = gzipReader.read(buf))) {
                        outputStream.write(buf, 0, len);
                    }
                    result = outputStream.toByteArray();
                } else {
                    outputStream = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    int len = -1;
                    while (-1 != (len = inputStream.read(buf))) {
                        outputStream.write(buf, 0, len);
                    }
                    result = outputStream.toByteArray();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The result is reset to null so that partly read data never reaches the caller.
            result = null;
        } finally {

            // Each resource is null-checked because the failure may happen before it was opened;
            // errors while closing are ignored so they cannot replace the result.
            try {
                if (null != connection) {
                    connection.disconnect();
                }
                if (null != inputStream) {
                    inputStream.close();
                }
                if (null != gzipReader) {
                    gzipReader.close();
                }
                if (null != outputStream) {
                    outputStream.close();
                }
            } catch (Exception e2) {
            }

        }
        return result;
    }

    @Override
    public void run() {

        BeanTLVEncoder beanEncoder = new BeanTLVEncoder();
        // The encode context is built from the runtime class of req, so req must be non-null or
        // getClass throws a NullPointerException here.
        TLVEncodeContext encode = beanEncoder.getEncodeContextFactory().createEncodeContext(req.getClass(), null);

        byte[] bite = beanEncoder.encode(req, encode);
        byte[] all = ByteUtils.union(bite);

        // Blocks this thread for up to the connect timeout plus the read timeout per read.
        byte[] result_all = postMethod(all);

        // 异步返回值写回，网络错误为 NetSourceListener.WHAT_NETERR
        if (null == result_all) {
            // listener must be non-null; run has no fallback if it is missing.
            listener.onFailed(NetSourceListener.WHAT_NETERR);
        } else {
            listener.onSucess(result_all);
        }

    }

    /**
     * onSucess receives the reply bytes still undecoded; onFailed receives a status code, which
     * run only ever sets to NetSourceListener.WHAT_NETERR.
     */
    public interface OnReslutListener {
        public void onSucess(byte[] data);

        public void onFailed(int resultStatus);
    }

}
