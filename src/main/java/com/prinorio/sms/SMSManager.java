/*
 * Sends a text message off the calling thread: the shared SingleThreadExecutor runs a task that
 * splits the content with SmsManager and sends the parts as one multipart message to the given
 * port.
 */
package com.prinorio.sms;

import android.telephony.SmsManager;

import com.prinorio.threads.SingleThreadExecutor;

import java.util.List;

public class SMSManager {

	public static void sendMessage(final String smsPort, final String smContent){
		
		  SingleThreadExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				try {
		            SmsManager smsManager = SmsManager.getDefault();
		            List<String> contents = smsManager.divideMessage(smContent);
		            // The cast relies on divideMessage returning an ArrayList; any exception here
		            // is caught and only printed.
		            smsManager.sendMultipartTextMessage(smsPort, null, (java.util.ArrayList<String>) contents, null,null);
		          }catch (Exception e) {
		              e.printStackTrace();
		          }
			}
		    
		}); 
		
	}
	

	
}
