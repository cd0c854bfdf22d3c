/*
 * Gathers device, build, network and channel facts once, in the private constructor of a lazily
 * created singleton. The constructor reads BaseApplication.appContext, so getInstance and
 * initClientInfo must not run before the application's onCreate. Many results go into static
 * fields, such as the package name, versions, imei, imsi, mac, channel code and network type.
 * Screen, memory and CPU values go into instance fields. networkType changes only when getAPNType
 * runs, and netIsConnect and isWifiNet read that last value.
 */
package com.prinorio.beans;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.prinorio.BaseApplication;
import com.prinorio.util.JLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;

public class ClientInfo {
	
	private static final String CHA = "\u4e2d\u56fd\u7535\u4fe1";
	private static final String CHANNELCODE_FILENAME = "channelcode";
	private static final String CHA_IMSI = "46003";
	private static final String CHU = "\u4e2d\u56fd\u8054\u901a";
	private static final String CHU_IMSI = "46001";
	private static final String CMCC = "\u4e2d\u56fd\u79fb\u52a8";
	private static final String CMCC_IMSI_1 = "46000";
	private static final String CMCC_IMSI_2 = "46002";
	
	// network connect type
	public static final int NONET = 0;
	private static final int MOBILE_2G = 2;
	private static final int MOBILE_3G = 1;
	private static final int MOBILE_4G = 4;
	private static final int WIFI = 3;
	
	public static final String UNKNOWN = "unknown";
	/**
	 * Raw ConnectivityManager type of the last connected network that getAPNType saw.
	 */
	public static int typeNet = 1;
	//static params
	public static String packageName = null;
	public static String androidVer = null;
	public static String apkVerName = null;
	public static int apkVerCode = 1;
	public static String imei = null;
	public static String imsi = null;
	public static String mac = null;
	public String cpu = null;
	public String hsman = null;
	public String hstype = null;
	public String provider = null;
	public int ramSize = 0;
	public int romSize = 0;
	public String screenSize = null;
	public int screenWidth = 0;
	public int screenHeight = 0;
	public short dpi = 0;
	public String sdCardSize = null;
	public String localLanguage;
	public String country;
	public static String channelCode;
	
	
	/**
	 * Holds one of the NONET, MOBILE_2G, MOBILE_3G, WIFI or MOBILE_4G codes; getAPNType writes it,
	 * and the constructor calls getAPNType once.
	 */
	public static byte  networkType;
	
	private static ClientInfo instance;
	private ClientInfo() {
		JLog.vipLog("ClientInfo init");
		Context context = BaseApplication.appContext; 

		packageName = context.getPackageName();
		androidVer = Build.VERSION.RELEASE;

		PackageManager manager = context.getPackageManager();
		// One exception anywhere in this block skips every later step in it and leaves those
		// fields at their defaults. The finally still turns a null imei or imsi into "unknown", so
		// getProvider below never sees null.
		try {
			PackageInfo pInfo;
			pInfo = manager.getPackageInfo(packageName, 0);
			apkVerName = pInfo.versionName;
			apkVerCode = pInfo.versionCode;
			cpu = this.getCpuInfo();
			ramSize = getTotalMemory(context);
			// getTotalInternalMemorySize returns bytes, and two divisions by 1024 give megabytes;
			// for example, 8589934592 becomes 8192.
			romSize = (int) (this.getTotalInternalMemorySize() / 1024 / 1024);
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			mac = wifiInfo.getMacAddress();
			mac = mac == null ? ClientInfo.UNKNOWN : mac;
			Configuration cf = context.getResources().getConfiguration();
			localLanguage = cf.locale.getLanguage();
			country = cf.locale.getCountry();

			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = tm.getSubscriberId();
			imei = tm.getDeviceId();
		} catch(Exception e) {
		}finally {
			if(imei == null) {
				imei = ClientInfo.UNKNOWN;
			}
			if(imsi == null) {
				imsi = ClientInfo.UNKNOWN;
			}
		}
		hsman = Build.MANUFACTURER; // 厂商名称
		hstype = Build.MODEL; // 型号 

		// Only the imsi prefix is checked, and "unknown" matches none, so it yields UNKNOWN.
		provider = getProvider(imsi);

		channelCode = getchannelCode(BaseApplication.appContext, CHANNELCODE_FILENAME);

		networkType = (byte)getAPNType(context);
	
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		// Width is always the shorter side: a 1920x1080 landscape display gives screenWidth 1080,
		// screenHeight 1920 and screenSize "1080*1920".
		if(w > h)
		{
			screenWidth = h;
			screenHeight = w;
		}
		else
		{
			screenWidth = w;
			screenHeight = h;
		}
		
		screenSize = String.valueOf(screenWidth) + "*" + String.valueOf(screenHeight);
		
				
		dpi = (short)dm.densityDpi;
	}
	
	//此方法可以用于获取渠道号
	public static String getchannelCode(Context context, String filename) {
		// Returned when the asset cannot be opened or read.
		String code = "jolo";
		InputStreamReader inputStreamReader = null;
		BufferedReader reader = null;
		try {
			inputStreamReader = new InputStreamReader(context.getResources().getAssets().open(filename));
			reader = new BufferedReader(inputStreamReader);
			String tempString = null;
			StringBuilder line = new StringBuilder();
			// Lines are joined with no separator, so lines "ab" and "c" give "abc".
			while ((tempString = reader.readLine()) != null) {
				line.append(tempString);
			}
			code = line.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStreamReader != null) {
				try {
					inputStreamReader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Also overwrites the static channelCode, so every call updates the shared value.
		channelCode = code;
		return code;
	}
	
	private String getSDCardMemory() {
		long[] sdCardInfo = new long[2];
		String state = Environment.getExternalStorageState();

		if(android.os.Environment.MEDIA_MOUNTED.equals(state)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long bSize = sf.getBlockSize();
			long bCount = sf.getBlockCount();
			long availBlocks = sf.getAvailableBlocks();

			sdCardInfo[0] = bSize * bCount;// 总大小
			sdCardInfo[1] = bSize * availBlocks;// 可用大小
		}
		// The array starts zeroed, so an unmounted card gives "0"; otherwise the total is given in
		// megabytes.
		return String.valueOf(sdCardInfo[0]/1024/1024);
	}
	
	/**
	 * 获取手机内部存储的总空间大小
	 * 
	 * @return 大小，字节为单位
	 */
	private long getTotalInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		// Counts used and free blocks of the data partition alike.
		return totalBlocks * blockSize;
	}
	
	private String getProvider(String imsi) {
		String provider = ClientInfo.UNKNOWN;
		// The prefixes are tested in order, and an imsi matching none keeps UNKNOWN.
		if (imsi != null) {
			// 中国移动
			if (imsi.startsWith(CMCC_IMSI_1)
					|| imsi.startsWith(CMCC_IMSI_2)) {
				provider = CMCC;
			} else if (imsi.startsWith(CHU_IMSI)) {// 中国联通
				provider = CHU;
			} else if (imsi.startsWith(CHA_IMSI)) { // 中国电信
				provider = CHA;
			}
		}
		return provider;
	}

	/** 
	 * 读取系统内存大小 
	 * @param context 
	 * @return Mb 
	 */
	private int getTotalMemory(Context context) {

		String str1 = "/proc/meminfo";// 系统内存信息文件 
		String str2; 
		String[] arrayOfString; 
		long initial_memory = 0;                                        // 系统总内存，单位是KB，除以1024转换为MB 

		try { 
			FileReader localFileReader = new FileReader(str1); 
			BufferedReader localBufferedReader = new BufferedReader( localFileReader, 8192); 
			if (localBufferedReader != null) {
				str2 = localBufferedReader.readLine();  
				
				// The first line reads like "MemTotal: 2048000 kB"; the second whitespace token is
				// kilobytes, and 2048000 becomes 2000 after the division below.
				if (str2 != null) {
						arrayOfString = str2.split("\\s+");
						initial_memory = Integer.valueOf(arrayOfString[1]);
					localBufferedReader.close();
				}
			}
		} catch (Exception e) { 
			e.printStackTrace(); 
		} 
		// Gives 0 when the file cannot be read or parsed.
		return (int)initial_memory/1024; 
	} 

	private static int check2GOr3GNet(Context context) {
		// NONET comes back only for a null context. Every mobile type, NETWORK_TYPE_UNKNOWN
		// included, maps to a 2G, 3G or 4G code, and unlisted types fall to the 3G code.
		int networkType = NONET;
		if(context != null){
			TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			int net = tMgr.getNetworkType();
			JLog.i("net", "net is " + net);
			switch(net) {
			case TelephonyManager.NETWORK_TYPE_UNKNOWN://0
			case TelephonyManager.NETWORK_TYPE_1xRTT://7	
			case TelephonyManager.NETWORK_TYPE_CDMA://4	
			case TelephonyManager.NETWORK_TYPE_EDGE://2
			case TelephonyManager.NETWORK_TYPE_GPRS://1
			case TelephonyManager.NETWORK_TYPE_IDEN://11	
			{ networkType = MOBILE_2G; break;}
			case TelephonyManager.NETWORK_TYPE_EHRPD://14
			case  TelephonyManager.NETWORK_TYPE_EVDO_0: // 5
			case  TelephonyManager.NETWORK_TYPE_EVDO_A: // 6						支持EVDO rev.A 版本移动网络 
			case TelephonyManager.NETWORK_TYPE_EVDO_B://12
			case TelephonyManager.NETWORK_TYPE_HSDPA://8
			case TelephonyManager.NETWORK_TYPE_HSPA://10
			case TelephonyManager.NETWORK_TYPE_HSPAP://15
			case TelephonyManager.NETWORK_TYPE_UMTS://3	
			case TelephonyManager.NETWORK_TYPE_HSUPA: //9
			{ networkType = MOBILE_3G; break;}
			case TelephonyManager.NETWORK_TYPE_LTE: { networkType = MOBILE_4G; break;}// 13
			default: {networkType = MOBILE_3G ; break; }
			}
		}
		return networkType;
	}
	
	/*
	 * 返回值：
	 * 0：未连接
	 * 1：3G
	 * 2：2G
	 * 3：Wifi
	 * 4：4G
	 */
	public static int getAPNType(Context context){
	    // Reset first, so a null context or an absent or unconnected network leaves NONET.
	    networkType = NONET;
		if(context != null){
			ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if(networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
				typeNet = networkInfo.getType();
				if (typeNet == ConnectivityManager.TYPE_MOBILE) {
					networkType =  (byte)check2GOr3GNet(context);
				} else if (typeNet == ConnectivityManager.TYPE_WIFI) {
					networkType = WIFI;// wifi
				} else {
					// Other valid network types count as the 3G code.
					networkType =  (byte)(ConnectivityManager.isNetworkTypeValid(typeNet) ? MOBILE_3G : NONET);  
				}
				JLog.info("networkType is " + networkType);
			}
		}
		return networkType;
	}
	
	private String getCpuInfo() {
		String str1 = "/proc/cpuinfo";
		String str2 = "";
		String[] cpuInfo = {"", ""};
		try {
			FileReader fr = new FileReader(str1);
			BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
			// A first line "Processor : ARMv7 rev 1" splits into tokens, and those from index 2 on
			// are joined with trailing spaces: "ARMv7 rev 1 ".
			if ((str2 = localBufferedReader.readLine()) != null){
				String[] arrayOfString = str2.split("\\s+");
				for (int i = 2; i < arrayOfString.length; i++) {
					cpuInfo[0] = cpuInfo[0] + arrayOfString[i] + " ";

				}
			}
			str2 = localBufferedReader.readLine();
			if (str2 != null){
				String[] arrayOfString1 = str2.split("\\s+");
				cpuInfo[1] = cpuInfo[1] + arrayOfString1[2];

			}
			localBufferedReader.close();
		} catch (Exception localIOException) {
		}
		// Only the first-line result is returned, and a read failure leaves it empty.
		return cpuInfo[0];
	}

	public static ClientInfo getInstance() {
		// Built on first use; later calls return the same object without collecting again.
		if(instance == null) {
			instance = new ClientInfo();
		}
		return instance;
	}
	
	public static void initClientInfo() {
		getInstance();
	}
	

	public static boolean isHTCChannel(){
		// An empty or null code triggers one more asset read before the two exact comparisons.
		if(TextUtils.isEmpty(ClientInfo.channelCode)){
			//如果为空，说明没有读取到，读取一次
			ClientInfo.channelCode = getchannelCode(BaseApplication.appContext, CHANNELCODE_FILENAME);
		}
		return "htc".equals(channelCode) || "htc_m".equals(channelCode);
	}
	
	/**
	 * 网络是否连接
	 * @return
	 */
	public static boolean netIsConnect(){
		// Reflects the last getAPNType result, not a live check.
		return networkType != NONET;
	}
	
	public static boolean isWifiNet(){
		return WIFI == networkType;
	}
}
