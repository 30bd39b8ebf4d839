package org.eclipse.ercp.app;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Activator for the plug-in. A single instance is shared through a static field.
 */
public class AppPlugin extends AbstractUIPlugin {
	private static AppPlugin plugin;
	private ResourceBundle resourceBundle;
	/**
	 * The constructor.
	 */
	public AppPlugin() {
		super();
		// Publishing the instance here means getDefault() works from construction until stop(). It
		// returns null before that and afterwards.
		plugin = this;
	}

	/**
	 * This method is called upon plug-in activation
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	/**
	 * This method is called when the plug-in is stopped
	 */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		// Clearing the shared instance makes getDefault() return null after stop.
		plugin = null;
		resourceBundle = null;
	}

	/**
	 * Returns the shared instance.
	 */
	public static AppPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the string from the plugin's resource bundle, or 'key' if not
	 * found.
	 */
	public static String getResourceString(String key) {
		// Call only while the plug-in is active, because getDefault() is null before construction
		// and after stop.
		ResourceBundle bundle = AppPlugin.getDefault().getResourceBundle(); 
		try {
			return (bundle != null) ? bundle.getString(key) : key;
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * Returns the plugin's resource bundle.
	 */
	public ResourceBundle getResourceBundle() {
		try {
			if (resourceBundle == null)
				resourceBundle = ResourceBundle.getBundle("org.eclipse.ercp.app.AppPluginResources"); //$NON-NLS-1$
		} catch (MissingResourceException x) {
			// A missing bundle leaves the field null. The lookup is then retried on every call,
			// and getResourceString falls back to the key.
			resourceBundle = null;
		}
		return resourceBundle;
	}
	
	/**
	 * Convenience method for getting an image descriptor for 
	 * this plugin.
	 * 
	 * @param path - plugin-relative path to the image
	 * 
	 * @return ImageDescriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return AbstractUIPlugin.imageDescriptorFromPlugin("org.eclipse.ercp.app", path);
	}	
}
