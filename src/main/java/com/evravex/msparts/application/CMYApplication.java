/*
 * Holds the app's shared helpers, each made on first request and then reused for the life of the
 * process. Every getter is synchronized on the application, so two threads asking at once still
 * get one instance. Helpers such as ParamsBuilder and SessionManager fetch others through these
 * getters, so they need no set-up order.
 */
package com.evravex.msparts.application;

import com.evravex.common.application.LXApplication;

/**
 * The app's application object: besides the common services it hands out the request params
 * builder, the saved accounts, the login session and the app's managers.
 */
public class CMYApplication extends LXApplication {

	private ParamsBuilder paramsBuilder;
	private AccountStore accountStore;
	private LoginObserver loginObserver;
	private SessionManager sessionManager;
	private CarManager carManager;
	private CarCategoryCache carCategoryCache;
	private AdManager adManager;
	private StartupManager startupManager;

	/**
	 * The cast holds only when this class is the app's application class.
	 */
	public static CMYApplication getInstance() {
		return (CMYApplication) LXApplication.getInstance();
	}

	public synchronized ParamsBuilder getParamsBuilder() {
		if (paramsBuilder == null)
			paramsBuilder = new ParamsBuilder(this);
		return paramsBuilder;
	}

	public synchronized AccountStore getAccountStore() {
		if (accountStore == null)
			accountStore = new AccountStore(this);
		return accountStore;
	}

	public synchronized LoginObserver getLoginObserver() {
		if (loginObserver == null)
			loginObserver = new LoginObserver(this);
		return loginObserver;
	}

	public synchronized SessionManager getSessionManager() {
		if (sessionManager == null)
			sessionManager = new SessionManager(this);
		return sessionManager;
	}

	public synchronized CarManager getCarManager() {
		if (carManager == null)
			carManager = new CarManager(this);
		return carManager;
	}

	public synchronized CarCategoryCache getCarCategoryCache() {
		// This and AdManager are built without a reference to the application.
		if (carCategoryCache == null)
			carCategoryCache = new CarCategoryCache();
		return carCategoryCache;
	}

	public synchronized AdManager getAdManager() {
		if (adManager == null)
			adManager = new AdManager();
		return adManager;
	}

	public synchronized StartupManager getStartupManager() {
		if (startupManager == null)
			startupManager = new StartupManager(this);
		return startupManager;
	}
}
