// Stand-in for the host platform's base of package property pages.
package fr.ac6.platform.ui.dialogs.packageproperty;

import org.eclipse.ui.dialogs.PropertyPage;

public abstract class PackagePropertyPage extends PropertyPage {
}
