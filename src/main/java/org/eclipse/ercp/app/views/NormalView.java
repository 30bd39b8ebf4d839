/*
 * Shows three fixed sample emails in a table with sender, date and subject columns, the date
 * column packed and then set to zero width. A layoutless parent holds a list page and a message
 * page of fixed text, stacked at its origin and sized to it on each resize and focus, so
 * visibility decides which one shows. Opening a row, or choosing the list page's command, hides
 * the list and shows the message page, whose command reverses this. Each switch disposes the
 * command on the page being left and creates a new one on the page being shown, also recording
 * that page in current.
 */
package org.eclipse.ercp.app.views;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import org.eclipse.ercp.app.Messages;
import org.eclipse.ercp.swt.mobile.Command;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IOpenListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.OpenEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * A workbench view that shows a list of sample emails in a table. The view is
 * connected to the model using a content provider and uses a label provider
 * to define how model objects are presented.
 * <p>
 * Opening an email switches to a message page; a command switches back to
 * the list.
 */

public class NormalView extends ViewPart implements ControlListener,
		IOpenListener, SelectionListener {

	private TableViewer viewer;

	/**
	 * Created with the view, before createPartControl passes its array to the viewer as input.
	 */
	private EmailTableModel model = new EmailTableModel();

	/**
	 * Both pages copy this size in setFocus and controlResized, because its null layout does not
	 * size them.
	 */
	private Composite parent;

	private Composite messagePage;

	private Composite listPage;

	/**
	 * Set only when a page's command is created; setFocus relies on it being non-null after
	 * createPartControl.
	 */
	private Composite current;

	/**
	 * Replaced by a fresh instance each time the message page is shown; widgetSelected matches
	 * events against the current one.
	 */
	private Command emailListCommand;

	private Command viewMessageCommand;

	/*
	 * This class provides the content for the table: a hard-coded list of
	 * emails. The icon and text for each row is specified by the
	 * ViewLabelProvider class below.
	 */
	class EmailTableModel {
		/**
		 * All three slots are filled by the constructor, in the order the rows appear.
		 */
		Email[] emails = new Email[3];

		public EmailTableModel() {
			emails[0] = new Email("Alex Sample", this.getDate(2005, 9, 16,
					9, 32), Messages.getString("NormalView.0")); //$NON-NLS-1$
			emails[1] = new Email("Jordan Doe", this.getDate(2005, 9, 8, 4,
					21), Messages.getString("NormalView.4")); //$NON-NLS-1$
			emails[2] = new Email("Casey Roe", this.getDate(2005, 8, 7,
					19, 2), Messages.getString("NormalView.6")); //$NON-NLS-1$
		}

		/**
		 * GregorianCalendar months are zero-based, so month 8 prints as 09; the time uses the
		 * default locale's short style.
		 */
		public String getDate(int year, int month, int day, int hour, int minute) {
			Date d = new GregorianCalendar(year, month, day, hour, minute)
					.getTime();
			DateFormat dateFormat = new SimpleDateFormat("MM/dd/yy");
			DateFormat timeFormat = DateFormat
					.getTimeInstance(DateFormat.SHORT);
			String dateString = dateFormat.format(d);
			String timeString = timeFormat.format(d);
			return dateString + " " + timeString;
		}

	}

	class Email {
		private String name;// sender's name
		private String date;
		private String subject;

		public Email(String name, String date, String subject) {
			this.setName(name);
			this.setDate(date);
			this.setSubject(subject);
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getSubject() {
			return subject;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}
	}

	/*
	 * The content provider class is responsible for providing objects to the
	 * view. Here it returns the email array given as input as-is.
	 */
	class ViewContentProvider implements IStructuredContentProvider {

		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		}

		public void dispose() {
		}

		/**
		 * Hands back the input array unchanged; any other input type fails the cast.
		 */
		public Object[] getElements(Object inputModel) {
			return (Email[]) inputModel;
		}
	}

	/**
	 * Showing builds the back command on the message page and makes that page current and focused;
	 * hiding disposes the last one built.
	 */
	private void enableListCommand(boolean show) {
		if (show) {
			emailListCommand = new Command(messagePage, 2, 1);
			emailListCommand.setText(Messages.getString("NormalView.9"));
			emailListCommand.addSelectionListener(this);
			current = this.messagePage;
			this.messagePage.setFocus();
		} else {
			if (emailListCommand != null)
				emailListCommand.dispose();
		}
	}

	/**
	 * Showing builds the open command on the list page and makes the list current and focused;
	 * hiding disposes the last one built.
	 */
	private void enableLaunchCommand(boolean show) {
		if (show) {
			viewMessageCommand = new Command(listPage, 2, 1);
			viewMessageCommand.setText(Messages.getString("NormalView.10"));			
			viewMessageCommand.addSelectionListener(this);
			current = this.listPage;
			this.listPage.setFocus();
		} else {
			this.viewMessageCommand.dispose();
		}
	}

	
	/**
	 * The list command is created last, after both pages exist, since it sets current and focuses
	 * the list page.
	 */
	public void createPartControl(Composite parent) {
		this.parent = parent;
		parent.addControlListener(this);
		// With no layout, children keep whatever size is set on them, so the resize and focus
		// handlers size the pages directly.
		parent.setLayout(null);
		this.listPage = new Composite(parent, SWT.NONE);
		this.listPage.setLayout(new FillLayout());
		this.listPage.setVisible(true);

		// Single selection, so at most one row is selected when a message is launched.
		this.viewer = new TableViewer(this.listPage, SWT.SINGLE
				| SWT.H_SCROLL | SWT.V_SCROLL);

		Table table = this.viewer.getTable();
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		TableColumn col0 = new TableColumn(table, SWT.LEFT);
		col0.setText(Messages.getString("NormalView.11"));
		TableColumn col1 = new TableColumn(table, SWT.LEFT);
		col1.setText(Messages.getString("NormalView.12"));
		TableColumn col2 = new TableColumn(table, SWT.LEFT);
		col2.setText(Messages.getString("NormalView.13"));

		this.viewer.setContentProvider(new ViewContentProvider());
		this.viewer.setLabelProvider(new ViewLabelProvider(this));
		// Input comes before packing so widths fit the rows, and the date width is zeroed only
		// after the pack loop, which would otherwise widen it again.
		this.viewer.setInput(model.emails);
		this.viewer.addOpenListener(this);
		int columnCount = table.getColumnCount();
		for (int i = 0; i < columnCount; i++) {
			table.getColumn(i).pack();
		}
		// hide the date column
		col1.setWidth(0);
		table.setHeaderVisible(true);

		// Starts hidden at the list page's position and becomes visible only when the pages swap.
		this.messagePage = new Composite(parent, SWT.NONE);
		this.messagePage.setLayout(new FillLayout());
		this.messagePage.setVisible(false);
		Text text = new Text(messagePage, SWT.NONE);
		text.setText(Messages.getString("NormalView.14"));	
		
		this.enableLaunchCommand(true);

		this.messagePage.layout();
		this.listPage.layout();
	}

	/**
	 * Resizes both pages to the parent and passes the focus to the current
	 * page.
	 */
	public void setFocus() {
		// Resizing here covers a first focus that arrives before any resize event.
		this.messagePage.setSize(this.parent.getSize());
		this.listPage.setSize(this.parent.getSize());
		current.setFocus();
	}

	public void controlMoved(ControlEvent e) {
	}

	/**
	 * Keeps the hidden page sized too, so it fills the parent as soon as it is shown.
	 */
	public void controlResized(ControlEvent e) {
		this.messagePage.setSize(this.parent.getSize());
		this.listPage.setSize(this.parent.getSize());
	}

	/**
	 * The ViewLabelProvider class defines the text and the icon for an
	 * object to be presented in the table. The icon is a shared image from the
	 * workbench image registry.
	 */

	static class ViewLabelProvider extends LabelProvider implements
			ITableLabelProvider {

		final NormalView normalView;

		ViewLabelProvider(NormalView normalView) {
			this.normalView = normalView;
		}

		/**
		 * Index 0 is sender, 1 date, 2 subject, matching column creation order; the date still
		 * gets text even though its column has zero width.
		 */
		public String getColumnText(Object obj, int index) {
			Email email = (Email) obj;
			String columnText = "";
			switch (index) {
			case 0:
				columnText = email.getName();
				break;
			case 1:
				columnText = email.getDate();
				break;
			case 2:
				columnText = email.getSubject();
				break;
			// Any other index yields an empty string, never null.
			default:
				break;
			}
			return columnText;
		}

		public Image getColumnImage(Object obj, int index) {
			return null;
		}

		public Image getImage(Object obj) {
			return PlatformUI.getWorkbench().getSharedImages().getImage(
					ISharedImages.IMG_OBJ_ELEMENT);
		}

		public void addListener(ILabelProviderListener listener) {
		}

	}

	public void open(OpenEvent event) {
		launchSelection(event.getSelection());
	}

	/**
	 * Returns early on an empty or non-structured selection; otherwise it swaps pages without
	 * reading which email was chosen.
	 */
	private void launchSelection(ISelection sel) {
		if (sel.isEmpty()) {
			return;
		}

		if (!(sel instanceof IStructuredSelection)) {
			return;
		}
		this.messagePage.setVisible(true);
		this.listPage.setVisible(false);
		this.enableLaunchCommand(false);
		this.enableListCommand(true);
	}

	/**
	 * Compares the event source by identity with the command fields, which each hold the newest
	 * instance.
	 */
	public void widgetSelected(SelectionEvent event) {
		if (event.widget == this.viewMessageCommand) {
			launchSelection(this.viewer.getSelection());
		} else if (event.widget == this.emailListCommand) {
			// Reverse of launchSelection: show the list and create its command, then dispose the
			// back command.
			this.messagePage.setVisible(false);
			this.listPage.setVisible(true);
			this.enableLaunchCommand(true);
			this.enableListCommand(false);
		}
	}

	public void widgetDefaultSelected(SelectionEvent event) {
	}

}
