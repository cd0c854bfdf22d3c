package com.prinorio.beans;

import com.prinorio.net.AbstractNetData;

/**
 * 应用安装情况返回的bean
 */
public class UploadAppsBean extends AbstractNetData {

}
