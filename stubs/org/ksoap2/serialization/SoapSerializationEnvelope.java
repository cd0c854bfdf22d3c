/*
 * Small working replacement for the ksoap2 SOAP client (not served on Maven Central): writes
 * bodyOut, a SoapObject whose properties are text, as the SOAP 1.1 envelope of a call, and reads
 * the reply's body into bodyIn, a SoapObject whose properties are the texts of the response
 * element's children. A SOAP fault is thrown as an IOException.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** true puts the properties in the call's namespace, as .NET services want; false in none. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void write(XmlSerializer writer) throws IOException {
        SoapObject call = (SoapObject) bodyOut;
        writer.startDocument("UTF-8", null);
        writer.setPrefix("soapenv", ENV);
        writer.setPrefix("n0", call.namespace);
        writer.startTag(ENV, "Envelope");
        writer.startTag(ENV, "Body");
        writer.startTag(call.namespace, call.name);
        String propertyNamespace = dotNet ? call.namespace : "";
        for (int i = 0; i < call.propertyNames.size(); i++) {
            writer.startTag(propertyNamespace, call.propertyNames.get(i));
            writer.text(String.valueOf(call.propertyValues.get(i)));
            writer.endTag(propertyNamespace, call.propertyNames.get(i));
        }
        writer.endTag(call.namespace, call.name);
        writer.endTag(ENV, "Body");
        writer.endTag(ENV, "Envelope");
        writer.endDocument();
    }

    /** parser: namespace aware. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        int type;
        do {
            type = parser.next();
            if (type == XmlPullParser.END_DOCUMENT) {
                throw new IOException("no SOAP body in the reply");
            }
        } while (type != XmlPullParser.START_TAG || !"Body".equals(parser.getName())
                || !ENV.equals(parser.getNamespace()));
        parser.nextTag();
        SoapObject response = new SoapObject(parser.getNamespace(), parser.getName());
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            response.addProperty(parser.getName(), parser.nextText());
        }
        if ("Fault".equals(response.name) && ENV.equals(response.namespace)) {
            throw new IOException("SOAP fault " + response.propertyNames + " " + response.propertyValues);
        }
        bodyIn = response;
    }
}
