package com.welnovo.fxhealth.model;

/**
 * 管家相关操作
 */
public class RequestBean {
	//获取当前用户所有的服务记录
	public ManagerMyRecordBean selReseJson;
	//管家服务请求通用required属性
	public BaseRequestInfoBean requestInfo;
}
