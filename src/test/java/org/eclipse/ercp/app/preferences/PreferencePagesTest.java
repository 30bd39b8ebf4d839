/*
 * Drives the two sample preference pages through their controls in a plain shell. performOk should
 * write each text field or checkbox to the page's properties file, and a fresh page should show
 * the saved values. performOk should return false when that file cannot be written. Each test
 * starts and ends with both files deleted, so saved values never pass from one test to the next.
 */
package org.eclipse.ercp.app.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The preference pages keep their values in properties files in the working folder (target/).
 */
public class PreferencePagesTest {
	/**
	 * The names are relative, so they resolve against the working folder. The tests expect the
	 * pages to write to these same names.
	 */
	private static final File PAGE1 = new File("org.eclipse.ercp.app.page1.properties"); //$NON-NLS-1$
	private static final File PAGE2 = new File("org.eclipse.ercp.app.page2.properties"); //$NON-NLS-1$

	private Shell shell;

	@Before
	public void openShell() {
		// Deleting first keeps a file left by an earlier run from seeding the page's initial
		// values. File.delete also removes the empty folders the last test puts in their place.
		PAGE1.delete();
		PAGE2.delete();
		this.shell = new Shell(Display.getDefault());
	}

	@After
	public void closeShell() {
		// Disposing the shell also disposes every page control that fields created on it.
		this.shell.dispose();
		PAGE1.delete();
		PAGE2.delete();
	}

	/** Creates the page's controls as the preference dialog does and returns those of its panel. */
	private Control[] fields(PreferencePage page) {
		// createControl builds the page's top composite on the shell, and its first child is taken
		// as the panel of fields. All indices used below therefore depend on the order in which
		// the page lays out its controls.
		page.createControl(this.shell);
		Control[] panel = ((Composite) page.getControl()).getChildren();
		return ((Composite) panel[0]).getChildren();
	}

	private static Properties load(File file) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		}
		return properties;
	}

	@Test
	public void samplePageSavesAndShowsItsFields() throws IOException {
		SamplePage page = new SamplePage();
		Control[] controls = this.fields(page);
		((Text) controls[1]).setText("one"); //$NON-NLS-1$
		((Text) controls[3]).setText("two"); //$NON-NLS-1$
		((Text) controls[5]).setText("three"); //$NON-NLS-1$
		// A true result means the values were written, so the file can be loaded next.
		assertTrue(page.performOk());

		Properties saved = load(PAGE1);
		assertEquals("one", saved.getProperty("page1.field1")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("two", saved.getProperty("page1.field2")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("three", saved.getProperty("page1.field3")); //$NON-NLS-1$ //$NON-NLS-2$
		// A new page reads the file when its controls are created, so the text typed above shows
		// again, e.g. "one" at index 1.
		controls = this.fields(new SamplePage());
		assertEquals("one", ((Text) controls[1]).getText()); //$NON-NLS-1$
		assertEquals("three", ((Text) controls[5]).getText()); //$NON-NLS-1$
	}

	@Test
	public void sampleSubPageSavesAndShowsItsCheckboxes() throws IOException {
		SampleSubPage page = new SampleSubPage();
		Control[] controls = this.fields(page);
		((Button) controls[0]).setSelection(true);
		((Button) controls[2]).setSelection(true);
		// Only the first and third checkboxes are ticked, so the file holds "true" for page2.check
		// and page2.check3.
		assertTrue(page.performOk());

		Properties saved = load(PAGE2);
		assertEquals("true", saved.getProperty("page2.check")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("true", saved.getProperty("page2.check3")); //$NON-NLS-1$ //$NON-NLS-2$
		controls = this.fields(new SampleSubPage());
		assertTrue(((Button) controls[0]).getSelection());
		// The second checkbox was never ticked, so it reads back unselected.
		assertFalse(((Button) controls[1]).getSelection());
		assertTrue(((Button) controls[2]).getSelection());
	}

	@Test
	public void pagesRefuseOkWhenTheFileCannotBeWritten() {
		// A folder named like each properties file cannot be opened for writing. Both mkdir calls
		// must succeed, which relies on setup having deleted the files.
		assertTrue(PAGE1.mkdir() && PAGE2.mkdir());
		SamplePage page = new SamplePage();
		// Both pages get their controls before performOk, as they would inside the dialog.
		this.fields(page);
		SampleSubPage subPage = new SampleSubPage();
		this.fields(subPage);
		assertFalse(page.performOk());
		assertFalse(subPage.performOk());
	}
}
