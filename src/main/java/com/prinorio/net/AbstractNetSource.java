package com.prinorio.net;

import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.foundation.codec.bean.tlv.decode.decoders.BeanTLVDecoder;
import com.prinorio.BaseApplication;
import com.prinorio.beans.ClientInfo;
import com.prinorio.net.beans.UserAgent;
import com.prinorio.net.beans.req.BaseReq;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.threads.WorkThreadExecutor;

/**
 * 网络数据源：子类给出请求、返回包类型、解析和url，doRequest在工作线程发送请求，
 * 结果通过NetSourceListener在该工作线程返回
 */
public abstract class AbstractNetSource<T extends AbstractNetData, V extends BaseReq, Q extends BaseResp> {

	private NetSourceListener<T> listener = null;

	public AbstractNetSource() {
		super();
	}

	protected abstract V getRequest();

	protected abstract Class<? extends BaseResp> getRespClass();

	protected abstract T parseResp(Q resp);

	public abstract String getUrl();

	/**
	 * null时不再回调结果
	 */
	public void setListener(NetSourceListener<T> listener) {
		this.listener = listener;
	}

	/**
	 * 请求中未设置的公共字段按当前用户和客户端信息填写
	 */
	public void doRequest() {
		V req = getRequest();
		if (req.getUsercode() == null) {
			req.setUsercode(BaseApplication.getUserCode());
		}
		if (req.getSessionid() == null) {
			req.setSessionid(BaseApplication.getSessionId());
		}
		if (req.getUserAgent() == null) {
			req.setUserAgent(createUserAgent());
		}
		NetSourceTask<V, Q> task = new NetSourceTask<V, Q>(getUrl(), resultListener, req);
		WorkThreadExecutor.getInstance().execute(task);
	}

	private UserAgent createUserAgent() {
		ClientInfo info = ClientInfo.getInstance();
		UserAgent userAgent = new UserAgent();
		userAgent.setHsman(info.hsman);
		userAgent.setHstype(info.hstype);
		userAgent.setAndroidSystemVer(ClientInfo.androidVer);
		userAgent.setCpu(info.cpu);
		userAgent.setRamSize(info.ramSize);
		userAgent.setRomSize(info.romSize);
		userAgent.setScreenSize(info.screenSize);
		userAgent.setDpi(info.dpi);
		userAgent.setImei(ClientInfo.imei);
		userAgent.setImsi(ClientInfo.imsi);
		userAgent.setProvider(info.provider);
		userAgent.setNetworkType(ClientInfo.networkType);
		userAgent.setPackegeName(ClientInfo.packageName);
		userAgent.setApkVer(ClientInfo.apkVerName);
		userAgent.setQudaoCode(ClientInfo.channelCode);
		userAgent.setLocalLanguage(info.localLanguage);
		return userAgent;
	}

	private void sendMessage(int what, T data) {
		NetSourceListener<T> curListener = listener;
		if (curListener != null) {
			curListener.sendMessage(what, data);
		}
	}

	private NetSourceTask.OnReslutListener resultListener = new NetSourceTask.OnReslutListener() {

		@SuppressWarnings("unchecked")
		@Override
		public void onSucess(byte[] data) {
			Q resp = null;
			if (data.length > 0) {
				try {
					BeanTLVDecoder decoder = new BeanTLVDecoder();
					TLVDecodeContext context = decoder.getDecodeContextFactory().createDecodeContext(getRespClass(), null);
					resp = (Q) decoder.decode(0, data, context);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
			if (resp == null) {
				sendMessage(NetSourceListener.WHAT_NONE_DATA, null);
			} else if (AbstractNetData.RESPONSE_CODE_ERROR_SESSION_OUT_DATE == resp.getResponseCode()) {
				sendMessage(NetSourceListener.WHAT_NOT_LOGIN, null);
			} else {
				T result = parseResp(resp);
				// 子类未填写返回码时，带上返回包的返回码和返回信息
				if (result != null && result.reponseCode == 0) {
					result.reponseCode = resp.getResponseCode();
					result.responseMsg = resp.getResponseMsg();
				}
				sendMessage(NetSourceListener.WHAT_SUCCESS, result);
			}
		}

		@Override
		public void onFailed(int resultStatus) {
			sendMessage(resultStatus, null);
		}
	};
}
