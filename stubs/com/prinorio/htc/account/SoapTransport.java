/*
 * Small working replacement for the SOAP client's HTTP transport (the ksoap2 client is not
 * served on Maven Central): posts the envelope of a call to the service's URL and reads the
 * reply into the envelope's bodyIn.
 */
package com.prinorio.htc.account;

import android.util.Xml;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SoapTransport {

    private final String url;
    private final int timeout;

    /** timeout: milliseconds, to connect and to read. */
    public SoapTransport(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /** soapAction: null sends an empty SOAPAction. */
    public void call(String soapAction, SoapSerializationEnvelope envelope)
            throws IOException, XmlPullParserException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        XmlSerializer writer = Xml.newSerializer();
        writer.setOutput(request, "UTF-8");
        envelope.write(writer);
        writer.flush();

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
            OutputStream out = connection.getOutputStream();
            out.write(request.toByteArray());
            out.close();
            // a SOAP fault comes with status 500, its envelope in the error stream
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
                    : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                parser.setInput(in, null);
                envelope.parse(parser);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
