package com.belsavik.hayaalassalah;

	public final class BuildConfig {
	/** Use this to determine if you're in a debug state (true) or release state (false). */
	public static final boolean DEBUG = true;
	}
