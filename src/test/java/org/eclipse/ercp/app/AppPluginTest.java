/*
 * Checks the activator and message fallbacks. Constructing the activator makes it the shared
 * instance. Started with a context that answers null, resource lookup returns the key itself.
 * Stopping clears the shared instance, and Messages wraps an unknown key in exclamation marks.
 */
package org.eclipse.ercp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.osgi.framework.BundleContext;

/**
 * The activator's life cycle and the fallbacks of both message lookups.
 */
public class AppPluginTest {

	@Test
	public void pluginIsSharedUntilStopped() throws Exception {
		// No OSGi framework runs, so the context answers null to every call.
		BundleContext context = (BundleContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { BundleContext.class }, (proxy, method, args) -> null);
		AppPlugin plugin = new AppPlugin();
		// The constructor alone sets the shared instance, before start has run.
		assertSame(plugin, AppPlugin.getDefault());
		plugin.start(context);
		// A key with no message comes back unchanged here, unlike Messages.getString, which marks
		// it.
		assertEquals("some.key", AppPlugin.getResourceString("some.key")); //$NON-NLS-1$ //$NON-NLS-2$
		plugin.stop(context);
		assertNull(AppPlugin.getDefault());
	}

	@Test
	public void missingMessageKeyIsMarked() {
		assertEquals("!no.such.key!", Messages.getString("no.such.key")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
