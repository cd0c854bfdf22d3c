/*
 * Small working replacement for the ksoap2 SOAP client (not served on Maven Central), with the
 * members com.prinorio.htc.account.WebServiceUtil uses: a SOAP 1.1 envelope whose body goes out
 * as bodyOut and comes back as bodyIn.
 */
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyIn;
    public Object bodyOut;

    /** Only VER11 is written. */
    public SoapEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
