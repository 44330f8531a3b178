package com.zalletix.kwj.secure.lock.screen;

import java.io.File;

import org.junit.rules.ExternalResource;

/**
 * The app keeps its state under a fixed path: each test gets that folder new and empty, and it is
 * deleted afterwards.
 */
public class AppDataFolder extends ExternalResource {

	public static final String PATH = "/data/data/com.zalletix.kwj.secure.lock.screen";

	@Override
	protected void before() {
		// Cleared first, so files left behind by an earlier run never reach the next test.
		delete(new File(PATH));
		new File(PATH).mkdirs();
	}

	@Override
	protected void after() {
		delete(new File(PATH));
	}

	public File file(String relative) {
		return new File(PATH, relative);
	}

	private static void delete(File f) {
		// listFiles gives null for a plain file or a missing path, which ends the recursion there.
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}
}
