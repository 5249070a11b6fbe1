// Stand-in for the host platform's install task type.
package fr.ac6.platform.core.buildsteps.tasks;

public interface IInstallTask extends ITask {
}
