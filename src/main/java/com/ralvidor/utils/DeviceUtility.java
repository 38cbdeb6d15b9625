/*
 * Collects device facts from the Android build constants, secure settings and the connectivity and
 * telephony services, and renders them either as a small XML request document or as a plain-text
 * support report. Both static methods read the application context through
 * AndroidCore.getContext(), so that context must be available before either one is called.
 */
package com.ralvidor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Xml;

import com.ralvidor.AndroidCore;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * This class is used for getting device specific data 
 * 
 */
public class DeviceUtility {
	/**
	 * Builds a netclient_request element (version 1.0) that wraps a device element with PIN,
	 * Fingerprint, Name and OSVersion children, written through an XmlSerializer into a
	 * StringWriter; the string is read only after endDocument, so an exception at any step leaves
	 * the result as the empty string.
	 */
	public static String getDeviceXMLData() {
		String xmlString = "";
		try {
			XmlSerializer xmlSerializer = Xml.newSerializer();
			StringWriter writer = new StringWriter();
			xmlSerializer.setOutput(writer);
			// Passing true for standalone makes the XML declaration carry standalone='yes'.
			xmlSerializer.startDocument("UTF-8", true);
			xmlSerializer.startTag("", "netclient_request");
			xmlSerializer.attribute("", "version", "1.0");
			xmlSerializer.startTag("", "device");
			
			xmlSerializer.startTag("", "PIN");
			// PIN is filled from Settings.Secure.ANDROID_ID rather than from a hardware
			// identifier.
			xmlSerializer.text(Settings.Secure.getString(AndroidCore.getContext().getContentResolver(),
					Settings.Secure.ANDROID_ID));
			xmlSerializer.endTag("", "PIN");
			
			xmlSerializer.startTag("", "Fingerprint");
			xmlSerializer.text(Build.FINGERPRINT);
			xmlSerializer.endTag("", "Fingerprint");
			
			xmlSerializer.startTag("", "Name");
			xmlSerializer.text(Build.MODEL);
			xmlSerializer.endTag("", "Name");
			
			xmlSerializer.startTag("", "OSVersion");
			// SDK_INT is the integer API level, so for example 19 is written as the text "19"
			// rather than as a release name.
			xmlSerializer.text(String.valueOf(Build.VERSION.SDK_INT));
			xmlSerializer.endTag("", "OSVersion");
			
			
			xmlSerializer.endTag("", "device");
			xmlSerializer.endTag("", "netclient_request");
			xmlSerializer.endDocument();
			xmlString = writer.toString();
		} catch (Exception e) {
		}
		return xmlString;
	}
	
	/**
	 * to be sent for support.
	 * @return a string of info about the current device
	 */
	public static String getSupportString() {
		StringBuffer bffr = new StringBuffer();
		bffr.append("Product: ");bffr.append(Build.PRODUCT);bffr.append("\n");
		bffr.append("Device: ");bffr.append(Build.DEVICE);bffr.append("\n");
		bffr.append("Manufacturer: ");bffr.append(Build.MANUFACTURER);bffr.append("\n");
		
		bffr.append("API Level: ");bffr.append(Build.VERSION.SDK_INT);bffr.append("\n");
		
		ConnectivityManager connManager = (ConnectivityManager) AndroidCore.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		TelephonyManager telMgr = (TelephonyManager) AndroidCore.getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		
		// there is no active network info while the device is offline
		NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
		bffr.append("Active Data Network (mobile, wifi, ...): ");bffr.append(activeNetwork != null ? activeNetwork.getTypeName() : "none");bffr.append("\n");
		
		// getNetworkType and getPhoneType return integer constants, which are appended as raw
		// numbers rather than as names.
		bffr.append("Active Network Type Indicator: ");bffr.append(telMgr.getNetworkType());bffr.append("\n");
		bffr.append("Active Phone Type Indicator: ");bffr.append(telMgr.getPhoneType());bffr.append("\n");
		bffr.append("Network Operator Name: ");bffr.append(telMgr.getNetworkOperatorName());bffr.append("\n");
		return bffr.toString();
	}
}
