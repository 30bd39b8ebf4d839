/*
 * Stand-in for the embedded workbench that hosts the plug-in, which no registry serves. It does
 * the host's part and no more: it reads the plug-in's manifest and plugin.xml, starts and stops
 * the activator, and shows one view or the preference pages.
 */
package host;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.jar.Manifest;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.part.ViewPart;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Starts the plug-in and opens the view whose id is given, or the preference dialog.
 */
public class WorkbenchHost {
	private static final String PREFERENCES = "preferences"; //$NON-NLS-1$

	/**
	 * Returns the element of the given tag whose id is the given one, or null.
	 */
	private static Element find(Document plugin, String tag, String id) {
		NodeList elements = plugin.getElementsByTagName(tag);
		for (int i = 0; i < elements.getLength(); i++) {
			Element element = (Element) elements.item(i);
			if (element.getAttribute("id").equals(id)) //$NON-NLS-1$
				return element;
		}
		return null;
	}

	public static void main(String[] args) throws Exception {
		URL pluginXml = WorkbenchHost.class.getClassLoader().getResource("plugin.xml"); //$NON-NLS-1$
		Document plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(pluginXml.toString());
		Manifest manifest;
		try (InputStream in = new URL(pluginXml, "META-INF/MANIFEST.MF").openStream()) { //$NON-NLS-1$
			manifest = new Manifest(in);
		}
		String id = args.length > 0 ? args[0] : ""; //$NON-NLS-1$
		// Views, and the pages read further down, are found by tag name anywhere in plugin.xml,
		// whatever extension holds them. The Eclipse workbench reads each only from its own
		// extension point.
		Element view = find(plugin, "view", id); //$NON-NLS-1$
		if (view == null && !PREFERENCES.equals(id)) {
			System.err.println("Give one of these ids:"); //$NON-NLS-1$
			NodeList views = plugin.getElementsByTagName("view"); //$NON-NLS-1$
			for (int i = 0; i < views.getLength(); i++)
				System.err.println("  " + ((Element) views.item(i)).getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$
			System.err.println("  " + PREFERENCES); //$NON-NLS-1$
			System.exit(1);
		}

		// No OSGi framework runs, so the context answers null to every call.
		BundleContext context = (BundleContext) Proxy.newProxyInstance(WorkbenchHost.class.getClassLoader(),
				new Class<?>[] { BundleContext.class }, (proxy, method, arguments) -> null);
		BundleActivator activator = (BundleActivator) Class
				.forName(manifest.getMainAttributes().getValue("Bundle-Activator")) //$NON-NLS-1$
				.getDeclaredConstructor().newInstance();
		activator.start(context);
		Display display = new Display();
		if (view != null) {
			ViewPart part = (ViewPart) Class.forName(view.getAttribute("class")) //$NON-NLS-1$
					.getDeclaredConstructor().newInstance();
			Shell shell = new Shell(display);
			shell.setLayout(new FillLayout());
			shell.setText(view.getAttribute("name")); //$NON-NLS-1$
			// The part is never given a site. The Eclipse workbench calls init with a view site
			// before createPartControl, and this host does not.
			part.createPartControl(new Composite(shell, SWT.NONE));
			// Under GTK a shell left at its default size does not show menu items added later.
			shell.setSize(480, 320);
			shell.open();
			part.setFocus();
			while (!shell.isDisposed()) {
				if (!display.readAndDispatch())
					display.sleep();
			}
		} else {
			// Page ids hold dots, so a category names its parent's id with '/' as the separator.
			PreferenceManager manager = new PreferenceManager('/');
			NodeList pages = plugin.getElementsByTagName("page"); //$NON-NLS-1$
			for (int i = 0; i < pages.getLength(); i++) {
				Element page = (Element) pages.item(i);
				PreferenceNode node = new PreferenceNode(page.getAttribute("id"), //$NON-NLS-1$
						page.getAttribute("name"), null, page.getAttribute("class")); //$NON-NLS-1$ //$NON-NLS-2$
				if (page.hasAttribute("category")) //$NON-NLS-1$
					manager.addTo(page.getAttribute("category"), node); //$NON-NLS-1$
				else
					manager.addToRoot(node);
			}
			new PreferenceDialog(null, manager).open();
		}
		display.dispose();
		activator.stop(context);
	}
}
