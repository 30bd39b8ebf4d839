/*
 * Shows three labelled text fields whose values are kept in a properties file through a JFace
 * PreferenceStore. createContents builds the widgets, creates the store, loads it and fills each
 * field from its key; performOk copies the field texts back under the same keys and saves the
 * file. The store and the widgets are shared fields set only in createContents, so performOk
 * relies on that having run first.
 */
package org.eclipse.ercp.app.preferences;

import java.io.IOException;

import org.eclipse.ercp.app.Messages;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * First preference page
 */
public class SamplePage extends PreferencePage implements IWorkbenchPreferencePage
{
    /** Preference keys */
    private static final String FIELD1_KEY = "page1.field1"; //$NON-NLS-1$
    /**
     * Each key is read in createContents and written in performOk, so renaming one leaves values
     * saved under the old name unread.
     */
    private static final String FIELD2_KEY = "page1.field2"; //$NON-NLS-1$
    private static final String FIELD3_KEY = "page1.field3"; //$NON-NLS-1$
    
    /** Some widgets */
    private Text field1;
    /**
     * Set in createContents and read back in performOk; they hold the live text the user edited.
     */
    private Text field2;
    private Text field3;
    
    /** Preference store */
    private PreferenceStore preferenceStore;
    
    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
     */
    public void init(IWorkbench workbench)
    {
    	// Not used
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createContents(Composite parent)
    {
        final Composite panel = new Composite(parent, SWT.NONE);
        // Two columns with label and text added in pairs, so each label lands in column one and
        // its field in column two; an unpaired widget would shift every later row.
        panel.setLayout(new GridLayout(2, false));
        
        // Init store
        this.preferenceStore = new PreferenceStore("org.eclipse.ercp.app.page1.properties"); //$NON-NLS-1$
        try
        {
			// A fresh store is loaded on every createContents call; if the file does not exist yet
			// the IOException is ignored and the store stays empty.
			this.preferenceStore.load();
		}
        catch (IOException ex)
		{
        	//doing nothing since there might be no properties file yet
		}

        // First field
        Label label = new Label(panel, SWT.LEFT);
        label.setText(Messages.getString("SamplePage.4")); //$NON-NLS-1$
        this.field1 = new Text(panel, SWT.BORDER);
        this.field1.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // getString gives an empty string for an absent key, so on a first run every field starts
        // blank.
        this.field1.setText(this.preferenceStore.getString(FIELD1_KEY));
        
        // Second field
        label = new Label(panel, SWT.LEFT);
        label.setText(Messages.getString("SamplePage.5")); //$NON-NLS-1$
        this.field2 = new Text(panel, SWT.BORDER);
        this.field2.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        this.field2.setText(this.preferenceStore.getString(FIELD2_KEY));
        
        // Third field
        label = new Label(panel, SWT.LEFT);
        label.setText(Messages.getString("SamplePage.6")); //$NON-NLS-1$
        this.field3 = new Text(panel, SWT.BORDER);
        this.field3.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        this.field3.setText(this.preferenceStore.getString(FIELD3_KEY));
        
        return panel;
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.jface.preference.PreferencePage#performOk()
     */
    @Override
    public boolean performOk()
    {
        // Each value is written only if its widget exists.
        if (this.field1 != null)
        {
            this.preferenceStore.setValue(FIELD1_KEY, this.field1.getText());
        }
        if (this.field2 != null)
        {
            this.preferenceStore.setValue(FIELD2_KEY, this.field2.getText());
        }
        if (this.field3 != null)
        {
            this.preferenceStore.setValue(FIELD3_KEY, this.field3.getText());
        }
        
        try
        {
			// save writes every key in the store back to the file; returning true lets the dialog
			// accept the page.
			this.preferenceStore.save();
			return true;
		}
        catch (IOException ex)
		{
        	// A failed write returns false, which JFace treats as the page refusing OK.
        	return false;
		}
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.jface.preference.PreferencePage#performCancel()
     */
    @Override
    public boolean performCancel()
    {
        // Nothing to undo since values are only stored in performOk.
        return true;
    }
}
