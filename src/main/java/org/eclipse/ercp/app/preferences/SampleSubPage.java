/*
 * Shows three checkboxes whose states are kept in their own properties file through a JFace
 * PreferenceStore. createContents stacks the boxes, creates and loads the store and sets each box
 * from its boolean key; performOk writes the selections back and saves. The store and buttons are
 * fields filled in createContents, which must run before performOk uses them.
 */
package org.eclipse.ercp.app.preferences;

import java.io.IOException;

import org.eclipse.ercp.app.Messages;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Second preference page: an example of a sub page
 */
public class SampleSubPage extends PreferencePage implements IWorkbenchPreferencePage
{
    /** Preference keys */
    private static final String CHECK1_KEY = "page2.check"; //$NON-NLS-1$
    /**
     * Read in createContents and written in performOk; a changed key name orphans values already
     * saved.
     */
    private static final String CHECK2_KEY = "page2.check2"; //$NON-NLS-1$
    private static final String CHECK3_KEY = "page2.check3"; //$NON-NLS-1$
    
    /** Some widgets */
    private Button check1;
    /**
     * Created in createContents; performOk reads their current selection.
     */
    private Button check2;
    private Button check3;
    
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
        // A vertical RowLayout stacks the checkboxes in the order they are created.
        panel.setLayout(new RowLayout(SWT.VERTICAL));
        
        // Init store
        this.preferenceStore = new PreferenceStore("org.eclipse.ercp.app.page2.properties"); //$NON-NLS-1$
        try
        {
			// Loading fails with an IOException when the file is absent; it is ignored so the page
			// opens with an empty store.
			this.preferenceStore.load();
		}
        catch (IOException ex)
		{
        	//doing nothing since there might be no properties file yet
		}

        // First checkbox
        this.check1 = new Button(panel, SWT.CHECK);
        this.check1.setText(Messages.getString("SampleSubPage.4")); //$NON-NLS-1$
        // getBoolean returns false for an absent key, so on a first run every box starts
        // unchecked.
        this.check1.setSelection(this.preferenceStore.getBoolean(CHECK1_KEY));
        
        // Second checkbox
        this.check2 = new Button(panel, SWT.CHECK);
        this.check2.setText(Messages.getString("SampleSubPage.5")); //$NON-NLS-1$
        this.check2.setSelection(this.preferenceStore.getBoolean(CHECK2_KEY));
        
        // Third checkbox
        this.check3 = new Button(panel, SWT.CHECK);
        this.check3.setText(Messages.getString("SampleSubPage.6")); //$NON-NLS-1$
        this.check3.setSelection(this.preferenceStore.getBoolean(CHECK3_KEY));
        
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
        // Each selection is stored only if its button exists.
        if (this.check1 != null)
        {
            this.preferenceStore.setValue(CHECK1_KEY, this.check1.getSelection());
        }
        if (this.check2 != null)
        {
            this.preferenceStore.setValue(CHECK2_KEY, this.check2.getSelection());
        }
        if (this.check3 != null)
        {
            this.preferenceStore.setValue(CHECK3_KEY, this.check3.getSelection());
        }
        
        try
        {
			// Saving writes all three booleans to the file; true lets the dialog accept the page.
			this.preferenceStore.save();
			return true;
		}
        catch (IOException ex)
		{
        	// A failed write returns false so the page is not accepted.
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
