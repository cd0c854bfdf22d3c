package com.prinorio.ui.datamgr;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pelterel.account.JoloAccoutUtil;
import com.prinorio.BaseApplication;
import com.prinorio.beans.UserBean;
import com.prinorio.net.beans.User;
import com.prinorio.net.datasource.modifypersonalinfo.ModifyPersonalInfoData;
import com.prinorio.net.datasource.modifypersonalinfo.ModifyPersonalInfoNetSource;
import com.prinorio.parser.OutputStreamParse;
import com.prinorio.util.FileUtils;
import com.prinorio.util.HttpUtils;
import com.cytabex.ppc.R;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 
 * @Description 该类主要用来帮助修改个人信息界面获取个人信息和修改个人信息
 * 
 * @Klass_name ModifyPersonalInfoDataManager
 */
public class ModifyPersonalInfoDataManager extends AbstractDataManager {
	private User modifyUserInfo;
	private ModifyPersonalInfoNetSource modifyinfoNetSrcInfoNetSource;

	private UserBean nowUserInfo; // 用来保存当前的用户信息

	private ModifyPersonalInfoData modifyResult;

	/**
	 * 当用户修改了一些个人信息的时候,此字段置为true
	 */
	private boolean isModified = false;
	public static final int UPLOAD_PROTRAIT_SUCCESS = 1;
	public static final int UPLOAD_PROTRAIT_FAILED = 0;

	public ModifyPersonalInfoDataManager(DataManagerCallBack manager) {
		super(manager);
		init();
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		// 100 is the message code for the modify result. A result of 1 copies the edited
		// nowUserInfo into the stored account.
		if (100 == what) {
			modifyResult = (ModifyPersonalInfoData) obj;
			if (modifyResult != null) {
				if (1 == modifyResult.result) {
					JoloAccoutUtil.updateCurUserInfo(nowUserInfo,
							0,
							null);
				}
			}
		}
	}

	/**
	 * 
	 * @Description 修改个人信息(昵称,心情,兴趣等信息)
	 */
	public void modifyPersonalInfo() {
		// The request is sent only after at least one modify method has run.
		if (isModified) {
			modifyinfoNetSrcInfoNetSource.modifyPersonalInfo(modifyUserInfo);
		}
	}

	/**
	 * 
	 * @Description 获取nowUserInfo的nickName
	 * @return
	 */
	public String getNickName() {
		return nowUserInfo == null ? null : nowUserInfo.nickName;
	}

	/**
	 * 
	 * @Description 获取nowUserInfo的mood
	 * @return
	 */
	public String getMood() {
		return nowUserInfo == null ? null : nowUserInfo.mood;
	}

	/**
	 * 
	 * @Description 获取nowUserInfo 的age
	 * @return
	 */
	public String getAgeString() {
		// The age is returned as the text "0" when there is no user, unlike the other getters,
		// which return null.
		return nowUserInfo == null ? "0" : String.valueOf(nowUserInfo.age);
	}

	/**
	 * 
	 * @Description 获取nowUserInfo的gender
	 * @return
	 */
	public String getGender() {
		return nowUserInfo == null ? null : nowUserInfo.sex;
	}

	/**
	 * 
	 * @Description 获取nowUserInfo 的province
	 * @return
	 */
	public String getProvince() {
		return nowUserInfo == null ? null : nowUserInfo.province;
	}

	/**
	 * 
	 * @Description 获取nowUserInfo的interest
	 * @return
	 */
	public String getInterest() {
		return nowUserInfo == null ? null : nowUserInfo.intrest;
	}

	/**
	 * 
	 * @Description 获取nowUserInfo的 手机号码
	 * @return
	 */
	public String getMobilephone() {
		return nowUserInfo == null ? null : nowUserInfo.mobilephone;
	}

	/**
	 * 
	 * @Description 获取nowUserInfo的city
	 * @return
	 */
	public String getCity() {
		return nowUserInfo == null ? null : nowUserInfo.city;
	}

	/**
	 * 
	 * @Description 获取nowUserInfo的爆米花文字描述
	 * @param context
	 * @return
	 */
	public String getPMoneyString(Context context) {
		return nowUserInfo == null || context == null ? null
				: (nowUserInfo.currency
						+ context.getString(R.string.my_layout_gmoney_tv));
	}

	/**
	 * 
	 * @Description 获取用户名
	 * @return
	 */
	public String getUserName() {
		return nowUserInfo == null ? null : nowUserInfo.userName;
	}

	/**
	 * 
	 * @Description 获取头像地址
	 * @return
	 */
	public String getUserIcon() {
		return nowUserInfo == null ? null : nowUserInfo.headImg;
	}

	/**
	 * 
	 * @Description 修改昵称
	 * @param newNickName
	 */
	public void modifyNickName(String newNickName) {
		// modifyUserInfo is never null after init(), but nowUserInfo can be null when there is no
		// current user, and then this line throws.
		if (modifyUserInfo != null) {
			modifyUserInfo.setNickname(newNickName);

			nowUserInfo.nickName = newNickName;

			// The local copy keeps the plain nickname, while the request carries the URL-encoded
			// form. If encoding fails, the plain text is sent.
			try {
				newNickName = URLEncoder.encode(newNickName, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			modifyUserInfo.setNickname(newNickName);

			isModified = true;
		}
	}

	/**
	 * 
	 * @Description 修改心情
	 * @param newMood
	 */
	public void modifyMood(String newMood) {
		if (modifyUserInfo != null) {
			modifyUserInfo.setMood(newMood);
			nowUserInfo.mood = newMood;
			isModified = true;
		}
	}

	/**
	 * 
	 * @Description 修改兴趣
	 * @param newInterest
	 */
	public void modifyInterest(String newInterest) {
		if (modifyUserInfo != null) {
			modifyUserInfo.setIntrest(newInterest);
			nowUserInfo.intrest = newInterest;
			isModified = true;
		}
	}

	/**
	 * 
	 * @Description 修改手机号码
	 * @param newPhoneNO
	 */
	public void modifyMobilePhone(String newPhoneNO) {
		if (modifyUserInfo != null) {
			modifyUserInfo.setMobilephone(newPhoneNO);
			nowUserInfo.mobilephone = newPhoneNO;
			isModified = true;
		}
	}

	/**
	 * 
	 * @Description 修改性别
	 * @param newGender
	 */
	public void modifyGender(String newGender) {
		if (modifyUserInfo != null) {
			modifyUserInfo.setSex(newGender);
			nowUserInfo.sex = newGender;
			isModified = true;
		}
	}

	/**
	 * 
	 * @Description 修改年龄
	 * @param newAge
	 */
	public void modifyAge(int newAge) {
		if (modifyUserInfo != null) {
			// The age is narrowed to short, so values outside −32768..32767 wrap around.
			modifyUserInfo.setAge((short) newAge);
			nowUserInfo.age = (short) newAge;
			isModified = true;
		}
	}

	/**
	 * 
	 * @Description 修改所在省份
	 * @param newProvince
	 */
	public void modifyProvice(String newProvince) {
		if (modifyUserInfo != null) {
			modifyUserInfo.setProvince(newProvince);
			nowUserInfo.province = newProvince;
			isModified = true;
		}
	}

	/**
	 * 
	 * @Description 修改所在城市
	 * @param newCity
	 */
	public void modifyCity(String newCity) {
		if (modifyUserInfo != null) {
			modifyUserInfo.setCity(newCity);
			nowUserInfo.city = newCity;
			isModified = true;
		}
	}

	/**
	 * @Description 上传用户头像
	 * @param url
	 * @param data
	 * @param callback
	 */
	public static void uploadProtrait(final String url, final byte[] data,
			final DataManagerCallBack callback) {
		// The Handler binds to the caller's Looper, so the callback runs on the calling thread.
		final Handler uploadHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				int result = msg.what;
				if (callback != null) {
					if (result == UPLOAD_PROTRAIT_SUCCESS) {
						callback.onBack(UPLOAD_PROTRAIT_SUCCESS, 0, 0, null);
					} else {
						callback.onBack(UPLOAD_PROTRAIT_FAILED, 0, 0, null);
					}
				}
			}
		};
		new Thread() {
			public void run() {
				boolean result = HttpUtils.upload(url, data,
						new OutputStreamParse<byte[]>() {

							@Override
							public void parser(OutputStream outputStream,
									byte[] data) throws Exception {
								// Body layout: user code as UTF, an empty UTF string, the length
								// as int, then the bytes. For 3 bytes, the length field is 00 00
								// 00 03.
								DataOutputStream ds = new DataOutputStream(
										outputStream);
								ds.writeUTF(BaseApplication.getUserCode());
								ds.writeUTF("");
								ds.writeInt(data.length);
								for (int i = 0; i < data.length; i++) {
									ds.write(data[i]);
								}

							}
						});
				if (result) {
					uploadHandler.sendEmptyMessage(UPLOAD_PROTRAIT_SUCCESS);
				} else {
					uploadHandler.sendEmptyMessage(UPLOAD_PROTRAIT_FAILED);
				}
			};
		}.start();
	}

	/**
	 * 
	 * @Description 保存头像文件
	 * @param pngOS
	 */
	public static void savePngProtrait(ByteArrayOutputStream pngOS) {
		// 头像
		UserBean nowUserInfo = BaseApplication.getCurUser();
		if (nowUserInfo != null) {
			if (pngOS != null) {
				nowUserInfo.headImg = "file://" + BaseApplication.getUserCode();

				FileUtils.savePng(pngOS, nowUserInfo.headImg);
			}
		}
	}

	/**
	 * 初始化
	 */
	public void init() {
		// Setup runs only once, so repeated calls keep pending edits.
		if (nowUserInfo == null) {
			nowUserInfo = BaseApplication.getCurUser();
			modifyUserInfo = new User();
			isModified = false;

			modifyinfoNetSrcInfoNetSource = new ModifyPersonalInfoNetSource();
			DataManagerListener<ModifyPersonalInfoData> listener = new DataManagerListener<ModifyPersonalInfoData>();
			modifyinfoNetSrcInfoNetSource.setListener(listener);
		}
	}
}
