/*
 * Declares access to the account, interaction, news and config repositories, so callers can depend
 * on this interface rather than a concrete locator.
 */
package com.s132.micronews.service;

import com.s132.micronews.repository.AccountRepository;
import com.s132.micronews.repository.ConfigRepository;
import com.s132.micronews.repository.InteractionRepository;
import com.s132.micronews.repository.NewsRepository;

public interface ServiceLocator {
	public AccountRepository getAccountRepository();
	public InteractionRepository getInteractionRepository();
	public NewsRepository getNewsRepository();
	public ConfigRepository getConfigRepository();
}
