/*
 * Stand-in for the mobile SWT extension's Command widget, which no registry serves. On a desktop
 * a living Command is a push item in its shell's menu bar; choosing the item selects the Command.
 */
package org.eclipse.ercp.swt.mobile;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

/**
 * A command shown as an item of the menu bar of the control's shell.
 */
public class Command extends Item {
	private MenuItem menuItem;

	/**
	 * Adds an item for the new command to the menu bar of the control's shell, creating the bar
	 * when the shell has none. The type and priority only matter on a mobile device.
	 */
	public Command(Control control, int type, int priority) {
		super(control, SWT.NONE);
		Shell shell = control.getShell();
		Menu bar = shell.getMenuBar();
		if (bar == null) {
			bar = new Menu(shell, SWT.BAR);
			shell.setMenuBar(bar);
		}
		this.menuItem = new MenuItem(bar, SWT.PUSH);
		this.menuItem.addListener(SWT.Selection, e -> this.notifyListeners(SWT.Selection, new Event()));
		this.addListener(SWT.Dispose, e -> this.menuItem.dispose());
	}

	/**
	 * Sets the command's text, which labels its menu item.
	 */
	public void setText(String text) {
		super.setText(text);
		this.menuItem.setText(text);
	}

	/**
	 * Adds a listener that is told when the command is chosen.
	 */
	public void addSelectionListener(SelectionListener listener) {
		this.addTypedListener(listener, SWT.Selection);
	}

	protected void checkSubclass() {
	}
}
