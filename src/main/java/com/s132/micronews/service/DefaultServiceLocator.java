/*
 * Hands out the four repositories on demand. Each getter fetches its repository from that class's
 * getInstance on first request, initialises it with the locator's context and caches it in a
 * field. Later calls return the cached object without calling init again.
 */
package com.s132.micronews.service;

import android.content.Context;

import com.s132.micronews.repository.AccountRepository;
import com.s132.micronews.repository.ConfigRepository;
import com.s132.micronews.repository.InteractionRepository;
import com.s132.micronews.repository.NewsRepository;

public class DefaultServiceLocator implements ServiceLocator {
	private Context context;
	private AccountRepository accountRepository;
	private InteractionRepository interactionRepository;
	private NewsRepository newsRepository;
	private ConfigRepository configRepository;

	public DefaultServiceLocator(Context context) {
		this.context = context;
	}

	@Override
	public AccountRepository getAccountRepository() {
		// The null check limits init to this locator's first request for the repository.
		if (accountRepository == null) {
			accountRepository = AccountRepository.getInstance();
	    	accountRepository.init(context);
		}
		return accountRepository;
	}

	@Override
	public InteractionRepository getInteractionRepository() {
		if (interactionRepository == null) {
			interactionRepository = InteractionRepository.getInstance();
	    	interactionRepository.init(context);
		}
		return interactionRepository;
	}

	@Override
	public NewsRepository getNewsRepository() {
		if (newsRepository == null) {
			newsRepository = NewsRepository.getInstance();
	    	newsRepository.init(context);
		}
		return newsRepository;
	}

	@Override
	public ConfigRepository getConfigRepository() {
		if (configRepository == null) {
			configRepository = ConfigRepository.getInstance();
	    	configRepository.init(context);
		}
		return configRepository;
	}

}
