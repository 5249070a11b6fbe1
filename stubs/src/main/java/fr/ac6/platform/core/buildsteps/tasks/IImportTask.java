// Stand-in for the host platform's import task type.
package fr.ac6.platform.core.buildsteps.tasks;

public interface IImportTask extends ITask {
}
