package com.prinorio.net;

import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.foundation.codec.bean.tlv.decode.decoders.BeanTLVDecoder;
import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.foundation.codec.bean.tlv.encode.encoders.BeanTLVEncoder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test server on 127.0.0.1: answers each POST with the next queued reply (a bean sent TLV-encoded,
 * or a bare HTTP status) and keeps the request bodies.
 */
public class TLVTestServer {
    private final HttpServer server;
    private final LinkedList<Object> replies = new LinkedList<Object>();
    private final List<byte[]> requests = new ArrayList<byte[]>();

    public TLVTestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Object reply;
                synchronized (TLVTestServer.this) {
                    requests.add(readAll(exchange.getRequestBody()));
                    reply = replies.poll();
                }
                if (reply instanceof Integer) {
                    exchange.sendResponseHeaders((Integer) reply, -1);
                } else {
                    byte[] body = encode(reply);
                    exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
                exchange.close();
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/test";
    }

    /** A bean to encode, an Integer HTTP status, or an empty byte array for an empty 200 body. */
    public synchronized void reply(Object reply) {
        replies.add(reply);
    }

    public synchronized Object request(int index, Class<?> beanClass) {
        return decode(beanClass, requests.get(index));
    }

    public synchronized int requestCount() {
        return requests.size();
    }

    public void stop() {
        server.stop(0);
    }

    public static byte[] encode(Object bean) {
        if (bean instanceof byte[]) {
            return (byte[]) bean;
        }
        BeanTLVEncoder encoder = new BeanTLVEncoder();
        TLVEncodeContext context = encoder.getEncodeContextFactory().createEncodeContext(bean.getClass(), null);
        return encoder.encode(bean, context);
    }

    public static Object decode(Class<?> beanClass, byte[] bytes) {
        BeanTLVDecoder decoder = new BeanTLVDecoder();
        TLVDecodeContext context = decoder.getDecodeContextFactory().createDecodeContext(beanClass, null);
        return decoder.decode(0, bytes, context);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    /** Keeps the first result a net source reports; await() waits for it. */
    public static class Result<T> implements NetSourceListener<T> {
        private final CountDownLatch latch = new CountDownLatch(1);
        public volatile int what;
        public volatile T data;

        @Override
        public void sendMessage(int type, T obj) {
            what = type;
            data = obj;
            latch.countDown();
        }

        public Result<T> await() throws InterruptedException {
            if (!latch.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("no result reported");
            }
            return this;
        }
    }
}
