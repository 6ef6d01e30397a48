package com.s132.micronews.service;

import android.content.Context;

import com.s132.micronews.repository.ArticleRepository;
import com.s132.micronews.repository.ConfigRepository;
import com.s132.micronews.repository.InteractionRepository;
import com.s132.micronews.repository.NewsRepository;

/**
 * Hands out the four repositories. Each is fetched from its getInstance on first request,
 * initialised once with the stored context, and cached in its field. No locking is done, so first
 * calls from several threads may each run init.
 */
public class DefaultServiceLocator implements ServiceLocator {
	private Context context;
	private ArticleRepository s;
	private InteractionRepository c;
	private NewsRepository p;
	private ConfigRepository l;

	public DefaultServiceLocator(Context context) {
		this.context = context;
	}

	@Override
	public ArticleRepository getSettings() {
		if (s == null) {
			s = ArticleRepository.getInstance();
	    	s.init(context);
		}
		return s;
	}

	@Override
	public InteractionRepository getCache() {
		if (c == null) {
			c = InteractionRepository.getInstance();
	    	c.init(context);
		}
		return c;
	}

	@Override
	public NewsRepository getPreferences() {
		if (p == null) {
			p = NewsRepository.getInstance();
	    	p.init(context);
		}
		return p;
	}

	@Override
	public ConfigRepository getImageLoader() {
		if (l == null) {
			l = ConfigRepository.getInstance();
	    	l.init(context);
		}
		return l;
	}

}
