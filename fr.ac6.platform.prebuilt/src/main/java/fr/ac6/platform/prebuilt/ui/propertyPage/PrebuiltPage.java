/*
 * Property page titled "Prebuilt Settings" whose content is an empty one-column composite;
 * performDefaults and initializeContents do nothing and performOk always returns true, so it
 * stores no settings.
 */
package fr.ac6.platform.prebuilt.ui.propertyPage;

import fr.ac6.platform.ui.dialogs.packageproperty.PackagePropertyPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class PrebuiltPage extends PackagePropertyPage {

	public static final String PAGE_ID = "fr.ac6.platform.prebuilt.ui.propertyPage.PrebuiltPage";

	public static final String PAGE_TITLE = "Prebuilt Settings";
	public static final String PAGE_DESCRIPTION = "Prebuilt extra settings";

	/*
	* (non-Javadoc)
	* @see org.eclipse.jface.preference.PreferencePage#createContents
	* (org.eclipse.swt.widgets.Composite)
	*/
	public Control createContents(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setFont(parent.getFont());

		// Zero margins make the page's content line up with the parent's edges.
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 1;
		compositeLayout.marginHeight = 0;
		compositeLayout.marginWidth = 0;
		composite.setLayout(compositeLayout);
    	// Lays out the composite and all its descendants at once.
    	composite.layout(true, true);

		return composite;
	}

	@Override
	public String getTitle() {
		return PAGE_TITLE;
	}


	@Override
	public String getDescription() {
		return PAGE_DESCRIPTION;
	}

	@Override
	protected void performDefaults() {
	}

	@Override
	public boolean performOk() {
		return true;
	}

	public void initializeContents() {
	}
}
