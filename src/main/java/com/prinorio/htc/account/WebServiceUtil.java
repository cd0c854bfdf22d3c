package com.prinorio.htc.account;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class WebServiceUtil{

	private static String nameSpace = "http://service.vendor.example/";

	@SuppressWarnings("rawtypes")
	public static boolean syncWeibo(String reqInfo) {
		boolean result = false;
		String serviceMethod = "domethodobj";
		SoapObject rpc = new SoapObject(nameSpace, serviceMethod);
		rpc.addProperty("reqarg", reqInfo);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = false;
		envelope.setOutputSoapObject(rpc);
		SoapTransport ht = new SoapTransport(
				"http://game.vendor.example/services/htcCenterService?wsdl", 10000);
		// Transport errors are only logged; the response check below then yields false.
		try {
			ht.call(null, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			SoapObject response = (SoapObject) envelope.bodyIn;
			if (response != null) {
				String re = response.getProperty(0).toString();
				JSONObject obj = new JSONObject(re);
				Object obj1 = obj.get("result");
				if (obj1 != null && "0".equals(obj1.toString())) {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
