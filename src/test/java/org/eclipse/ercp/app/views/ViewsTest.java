/*
 * Places each view in a shell as the workbench would and checks its table contents. Opening a row
 * should swap the list page for the message page. The single menu bar command should switch
 * between a view-message command and a back command. The view's parent holds two composites, list
 * first and message second, and only one is visible at a time. Commands are read from the shell's
 * menu bar, where Command adds them, and are chosen by sending a Selection event to their menu
 * item.
 */
package org.eclipse.ercp.app.views;

import static org.junit.Assert.assertEquals;

import org.eclipse.ercp.app.Messages;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.part.ViewPart;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Both views in a shell as the workbench gives them, driven through their table and commands.
 */
public class ViewsTest {
	private Shell shell;
	private Composite parent;

	@Before
	public void openShell() {
		this.shell = new Shell(Display.getDefault());
		this.shell.setLayout(new FillLayout());
		// Views are created inside this composite, so its children are the view's own pages rather
		// than the shell's.
		this.parent = new Composite(this.shell, SWT.NONE);
	}

	@After
	public void closeShell() {
		this.shell.dispose();
	}

	/** Creates the view's controls, opens the shell and gives the view focus. */
	private void show(ViewPart view) {
		view.createPartControl(this.parent);
		this.shell.setSize(400, 300);
		this.shell.open();
		view.setFocus();
	}

	/**
	 * Index 0 and index 1 follow the order in which the view creates its two pages.
	 */
	private Composite listPage() {
		return (Composite) this.parent.getChildren()[0];
	}

	private Composite messagePage() {
		return (Composite) this.parent.getChildren()[1];
	}

	private Table table() {
		return (Table) this.listPage().getChildren()[0];
	}

	/** Asserts that the menu bar holds one command only, with the given text, and returns it. */
	private MenuItem onlyCommand(String key) {
		// If a command were not disposed when the pages switch, the old and new items would both
		// stay in the bar and the count would be 2.
		MenuItem[] items = this.shell.getMenuBar().getItems();
		assertEquals(1, items.length);
		// The text is compared through Messages, so the test follows the bundle's wording.
		assertEquals(Messages.getString(key), items[0].getText());
		return items[0];
	}

	/** Opens a row as a double click or Enter does. */
	private void openRow(int index) {
		Table table = this.table();
		// The row is both selected and passed as event.item, so the view can find the message by
		// either.
		table.setSelection(index);
		Event event = new Event();
		event.item = table.getItem(index);
		table.notifyListeners(SWT.DefaultSelection, event);
	}

	private void assertListShown(boolean shown) {
		assertEquals(shown, this.listPage().getVisible());
		// Exactly one of the two pages is visible at any time.
		assertEquals(!shown, this.messagePage().getVisible());
	}

	@Test
	public void normalViewOpensAMessageAndGoesBack() {
		this.show(new NormalView());
		Table table = this.table();
		// NormalView fills three rows, with localized text in the third column.
		assertEquals(3, table.getItemCount());
		assertEquals("Alex Sample", table.getItem(0).getText(0)); //$NON-NLS-1$
		assertEquals(Messages.getString("NormalView.0"), table.getItem(0).getText(2)); //$NON-NLS-1$
		assertEquals(Messages.getString("NormalView.6"), table.getItem(2).getText(2)); //$NON-NLS-1$
		// Column 1 exists but has width 0, so it is hidden.
		assertEquals(0, table.getColumn(1).getWidth());
		this.onlyCommand("NormalView.10"); //$NON-NLS-1$

		this.openRow(1);
		this.assertListShown(false);
		// Choosing the back command shows the list and brings the view-message command back in its
		// place.
		this.onlyCommand("NormalView.9").notifyListeners(SWT.Selection, new Event()); //$NON-NLS-1$
		this.assertListShown(true);
		this.onlyCommand("NormalView.10"); //$NON-NLS-1$
	}

	@Test
	public void viewMessageCommandNeedsASelectedRow() {
		this.show(new NormalView());
		// With no row selected, the view-message command does nothing: the list stays and the same
		// command remains.
		this.table().deselectAll();
		this.onlyCommand("NormalView.10").notifyListeners(SWT.Selection, new Event()); //$NON-NLS-1$
		this.assertListShown(true);
		this.onlyCommand("NormalView.10"); //$NON-NLS-1$

		// Selecting a row, without opening it, is enough for the command to open it.
		this.table().setSelection(0);
		this.onlyCommand("NormalView.10").notifyListeners(SWT.Selection, new Event()); //$NON-NLS-1$
		this.assertListShown(false);
		this.onlyCommand("NormalView.9"); //$NON-NLS-1$
	}

	@Test
	public void largeViewOpensAMessageAndGoesBack() {
		this.show(new LargeView());
		Table table = this.table();
		assertEquals(5, table.getItemCount());
		assertEquals(4, table.getColumnCount());
		// The third column of row 0 holds the number as text.
		assertEquals("3165", table.getItem(0).getText(2)); //$NON-NLS-1$
		assertEquals(Messages.getString("LargeView.10"), table.getItem(4).getText(3)); //$NON-NLS-1$

		this.openRow(0);
		this.assertListShown(false);
		this.onlyCommand("LargeView.13").notifyListeners(SWT.Selection, new Event()); //$NON-NLS-1$
		this.assertListShown(true);
		// After going back, the only command is LargeView.14.
		this.onlyCommand("LargeView.14"); //$NON-NLS-1$
	}
}
