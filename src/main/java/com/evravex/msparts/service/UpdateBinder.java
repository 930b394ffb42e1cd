/*
 * Binder returned by UpdateService.onBind, so bound clients can reach the running UpdateService
 * instance through getService.
 */
package com.evravex.msparts.service;

import android.os.Binder;

/**
 * 版本更新服务通讯类
 */
public final class UpdateBinder extends Binder {

	final UpdateService service;

	public UpdateBinder(UpdateService updateService) {
		super();
		service = updateService;
	}

	public final UpdateService getService() {
		// 返回当前的更新服务
		return service;
	}

}
